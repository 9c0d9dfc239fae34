/*
 * Defines two abstract animator contracts. Impl is shaped like the platform's value animator, with
 * duration, float or int ranges, interpolator, listeners, start and cancel. Animator adds a
 * frame-driven API of progress, color, point values and single listeners, and implements each Impl
 * method that has a counterpart by forwarding to it. Code written against Impl can therefore drive
 * an Animator subclass, which must still supply cancel, start, running state, duration and
 * interpolator.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * The contract of an animator implementation. Impl is the platform-style contract; Animator is the
 * frame-driven one, which also serves as an Impl.
 */
public class AnimatorCompat {

    public abstract static class Impl {
        public abstract void cancel();

        public abstract float getAnimatedFraction();

        public abstract int getAnimatedValue();

        public abstract long getDuration();

        public abstract boolean isRunning();

        public abstract void setDuration(int duration);

        public abstract void setFloatValues(float from, float to);

        public abstract void setIntValues(int from, int to);

        public abstract void setInterpolator(Interpolator interpolator);

        public abstract void addListener(AnimatorListenerProxy listener);

        public abstract void addUpdateListener(AnimatorUpdateListenerProxy listener);

        public abstract void start();
    }

    public abstract static class Animator extends Impl {
        public interface UpdateListener {
            void onUpdate();
        }

        public interface AnimationListener {
            void onAnimationStart();

            void onAnimationEnd();

            void onAnimationCancel();
        }

        public abstract float getProgress();

        public abstract int getCurrentColor();

        public abstract void setPointValues(float startPoint, float endPoint);

        public abstract void setStartValues(int startColor, int endColor);

        public abstract void setListener(AnimationListener listener);

        public abstract void setUpdateListener(UpdateListener listener);

        @Override
        public float getAnimatedFraction() {
            return getProgress();
        }

        @Override
        public int getAnimatedValue() {
            // The int value is the current color, so an Animator's int range is the color pair
            // handed to setStartValues().
            return getCurrentColor();
        }

        @Override
        public void setFloatValues(float from, float to) {
            setPointValues(from, to);
        }

        @Override
        public void setIntValues(int from, int to) {
            setStartValues(from, to);
        }

        @Override
        public void addListener(final AnimatorListenerProxy listener) {
            // Each call passes one new wrapper to setListener(), forwarding start, end and cancel
            // to the proxy; whether an earlier listener survives depends on the subclass's
            // setListener().
            setListener(new AnimationListener() {
                @Override
                public void onAnimationStart() {
                    listener.onAnimationStart();
                }

                @Override
                public void onAnimationEnd() {
                    listener.onAnimationEnd();
                }

                @Override
                public void onAnimationCancel() {
                    listener.onAnimationCancel();
                }
            });
        }

        @Override
        public void addUpdateListener(final AnimatorUpdateListenerProxy listener) {
            // Each onUpdate() of the frame-driven animator becomes onAnimationUpdate() on the
            // proxy.
            setUpdateListener(new UpdateListener() {
                @Override
                public void onUpdate() {
                    listener.onAnimationUpdate();
                }
            });
        }
    }
}
