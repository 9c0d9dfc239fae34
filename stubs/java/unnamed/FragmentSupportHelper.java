// Stand-in for Fragmentation's SupportFragmentDelegate: plays a fragment's animations and tells it when it shows, hides and gets the back key.

package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class FragmentSupportHelper {
    private final Fragment fragment;
    private final FragmentSupportHost host;
    private FragmentActivity activity;
    private Bundle savedState;
    private boolean initialized;
    private boolean visible;

    public FragmentSupportHelper(FragmentSupportHost host) {
        this.host = host;
        this.fragment = (Fragment) host;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /** The activity's animator when it has one, else none. */
    public FragmentAnimator onCreateFragmentAnimator() {
        if (activity instanceof ActivitySupportHost) {
            return ((ActivitySupportHost) activity).getFragmentAnimator();
        }
        return new DefaultNoAnimator();
    }

    public void onEnterAnimationEnd() {
    }

    public void onFragmentInit(Bundle savedInstanceState) {
    }

    public void onFragmentResume(Bundle savedInstanceState) {
    }

    public void onSupportInvisible() {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    public boolean onBackPressed() {
        return host.onBackPressedSupport();
    }

    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        updateVisibility();
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        FragmentAnimator animator = host.onCreateFragmentAnimator();
        // The same enter and exit resources serve pushes and pops alike, while Fragmentation uses
        // popEnter and popExit for pops.
        int res = enter ? animator.enter : animator.exit;
        if (res == 0) {
            if (enter) {
                host.onEnterAnimationEnd();
            }
            return null;
        }
        Animation animation = AnimationUtils.loadAnimation(activity, res);
        if (enter) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    host.onEnterAnimationEnd();
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        return animation;
    }

    public void onResume() {
        updateVisibility();
    }

    public void onPause() {
        if (visible) {
            visible = false;
            host.onSupportInvisible();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        updateVisibility();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        updateVisibility();
    }

    private void updateVisibility() {
        // The parent fragment is not checked here, while Fragmentation also requires the parent
        // fragment to be visible.
        boolean nowVisible = fragment.isResumed() && !fragment.isHidden() && fragment.getUserVisibleHint();
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        if (!visible) {
            host.onSupportInvisible();
        } else if (!initialized) {
            initialized = true;
            host.onFragmentInit(savedState);
        } else {
            host.onFragmentResume(savedState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
        visible = false;
    }

    public void onDestroy() {
    }
}
