/*
 * Callback pair that is told when a Target is attached or detached.
 */
package unnamed;

public interface Listener {

    void onAttached(Target target);

    void onDetached(Target target);
}
