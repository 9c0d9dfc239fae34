/*
 * Callback for start, end and cancel; AnimatorCompat.Animator forwards its lifecycle events here.
 */
package unnamed;

/**
 * Hears an animation start, end and be cancelled.
 */
public interface AnimatorListenerProxy {
    void onAnimationStart();

    void onAnimationEnd();

    void onAnimationCancel();
}
