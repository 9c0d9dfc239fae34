/*
 * Per-frame callback; AnimatorCompat.Animator calls it from each onUpdate().
 */
package unnamed;

/**
 * Hears each frame of an animation.
 */
public interface AnimatorUpdateListenerProxy {
    void onAnimationUpdate();
}
