// Stand-in for the old support library's Fragment: arouter-compiler 1.5.2 looks this type up by name while it
// generates the route tables, and the app itself is on androidx.
package android.support.v4.app;

/**
 * Empty here, unlike the support library's Fragment, which is a full fragment class.
 */
public class Fragment {
}
