// Stand-in for Fragmentation's ISupportFragment: a fragment whose animation, visibility and back key go through FragmentSupportHelper.
package unnamed;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface FragmentSupportHost {

    FragmentSupportHelper getSupportDelegate();

    FragmentAnimator onCreateFragmentAnimator();

    void onEnterAnimationEnd();

    void onFragmentInit(Bundle savedInstanceState);

    void onFragmentResume(Bundle savedInstanceState);

    void onSupportInvisible();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    boolean onBackPressedSupport();

    boolean onBackPressed();
}
