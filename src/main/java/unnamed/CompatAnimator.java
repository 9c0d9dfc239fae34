package unnamed;

/**
 * An animator that runs on whichever implementation the platform supports.
 */
public class CompatAnimator {
    public final AnimatorCompat.Impl impl;

    public CompatAnimator(AnimatorCompat.Impl impl) {
        this.impl = impl;
    }

    public interface Creator {
        CompatAnimator createAnimator();
    }
}
