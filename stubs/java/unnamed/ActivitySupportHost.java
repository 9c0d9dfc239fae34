// Stand-in for Fragmentation's ISupportActivity: an activity whose fragment animation and back key go through ActivitySupportHelper.
package unnamed;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ActivitySupportHost {

    ActivitySupportHelper getSupportDelegate();

    FragmentAnimator getFragmentAnimator();

    FragmentAnimator onCreateFragmentAnimator();

    void initAnimator();
}
