// Stand-in for Fragmentation's FragmentAnimator: the enter and exit animation resources of a fragment (0 = none).
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    public int enter;
    /**
     * There are no popEnter or popExit animations here, unlike Fragmentation.
     */
    public int exit;

    public FragmentAnimator(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
    }
}
