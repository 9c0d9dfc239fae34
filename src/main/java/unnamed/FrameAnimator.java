/*
 * Drives a time-based animation on the main thread by re-posting one Runnable every 10 ms until
 * the configured duration has passed. start records the start time and posts the first frame. Each
 * update computes interpolated progress, notifies the update listener, and ends the run once the
 * duration has elapsed. cancel stops the run and removes pending frames. getCurrentColor blends
 * the two color endpoints by the current progress.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class FrameAnimator extends AnimatorCompat.Animator {
    public final int[] intValues = new int[2];
    public final float[] floatValues = new float[2];
    public long startTime;
    public int duration = 200;
    public float progress;
    public boolean running;
    public Interpolator mInterpolator;
    public AnimatorCompat.Animator.UpdateListener listener;
    public AnimatorCompat.Animator.AnimationListener animationListener;

    /**
     * Static, so all instances share the main-looper Handler, and listeners are called on the main
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            FrameAnimator.doFrame(FrameAnimator.this);
        }
    };

    public FrameAnimator() {}

    public static void doFrame(FrameAnimator animator) {
        animator.update();
    }

    @Override
    public void cancel() {
        running = false;
        mainHandler.removeCallbacks(frameRunnable);
        if (animationListener != null) {
            animationListener.onAnimationCancel();
        }
    }

    @Override
    public float getProgress() {
        return progress;
    }

    @Override
    public int getCurrentColor() {
        return ColorEvaluator.evaluate(intValues[0], intValues[1], getProgress());
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void setPointValues(float startPoint, float endPoint) {
        floatValues[0] = startPoint;
        floatValues[1] = endPoint;
    }

    @Override
    public void setStartValues(int startColor, int endColor) {
        intValues[0] = startColor;
        intValues[1] = endColor;
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.mInterpolator = interpolator;
    }

    @Override
    public void setListener(AnimatorCompat.Animator.AnimationListener listener) {
        this.animationListener = listener;
    }

    @Override
    public void setUpdateListener(AnimatorCompat.Animator.UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        // A second start while running is ignored, so neither the start time nor the start
        // callback is repeated.
        if (running) {
            return;
        }
        if (mInterpolator == null) {
            mInterpolator = new AccelerateDecelerateInterpolator();
        }
        startTime = SystemClock.uptimeMillis();
        running = true;
        if (animationListener != null) {
            animationListener.onAnimationStart();
        }
        mainHandler.postDelayed(frameRunnable, 10);
    }

    public final void update() {
        if (running) {
            // Raw fraction of elapsed time: with the default 200 ms and 100 ms elapsed, f is 0.5,
            // and the accelerate-decelerate curve maps 0.5 to 0.5. The value is not clamped, so
            // the last frame can pass 1 before interpolation.
            float f = (SystemClock.uptimeMillis() - startTime) / (float) duration;
            if (mInterpolator != null) {
                f = mInterpolator.getInterpolation(f);
            }
            progress = f;
            if (listener != null) {
                listener.onUpdate();
            }
            // The end is judged from the clock, not from progress, so the final update listener
            // call happens before onAnimationEnd.
            if (SystemClock.uptimeMillis() >= startTime + duration) {
                running = false;
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        }
        if (running) {
            mainHandler.postDelayed(frameRunnable, 10);
        }
    }

}
