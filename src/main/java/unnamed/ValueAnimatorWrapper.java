/*
 * Adapts AnimatorCompat.Impl to a platform ValueAnimator that this wrapper owns. Each call passes
 * straight through to that animator. The listener methods wrap the proxies in platform listener
 * types whose callbacks drop the Animator argument.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public class ValueAnimatorWrapper extends AnimatorCompat.Impl {
    public final ValueAnimator animator = new ValueAnimator();

    @Override
    public void cancel() {
        this.animator.cancel();
    }

    @Override
    public float getAnimatedFraction() {
        return this.animator.getAnimatedFraction();
    }

    /**
     * Unboxes the value as an Integer, so it only works after setIntValues; after setFloatValues
     * the animated value is a Float and the cast throws ClassCastException.
     */
    @Override
    public int getAnimatedValue() {
        return ((Integer) this.animator.getAnimatedValue()).intValue();
    }

    @Override
    public long getDuration() {
        return this.animator.getDuration();
    }

    @Override
    public boolean isRunning() {
        return this.animator.isRunning();
    }

    /**
     * Widens the int millisecond duration to the long the platform expects.
     */
    @Override
    public void setDuration(int i) {
        this.animator.setDuration((long) i);
    }

    @Override
    public void setFloatValues(float f, float f2) {
        this.animator.setFloatValues(new float[]{f, f2});
    }

    @Override
    public void setIntValues(int i, int i2) {
        this.animator.setIntValues(new int[]{i, i2});
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.animator.setInterpolator(interpolator);
    }

    /**
     * Each call registers another adapter, so adding the same proxy twice makes it fire twice.
     * onAnimationRepeat is not forwarded.
     */
    @Override
    public void addListener(final AnimatorListenerProxy listener) {
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }
        });
    }

    /**
     * Adds a new platform listener per call; the proxy is told only that a frame changed and reads
     * values through this wrapper.
     */
    @Override
    public void addUpdateListener(final AnimatorUpdateListenerProxy listener) {
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onAnimationUpdate();
            }
        });
    }

    @Override
    public void start() {
        this.animator.start();
    }
}
