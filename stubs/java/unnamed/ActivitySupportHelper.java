// Stand-in for Fragmentation's SupportActivityDelegate: keeps the activity's fragment animator and routes the back key.

package unnamed;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/** The back key goes to the top fragment, then to the host's back action: the fragment back stack, then closing the activity. */
public class ActivitySupportHelper {
    private final FragmentActivity activity;
    private final ActivitySupportHost host;
    private FragmentAnimator fragmentAnimator;

    public ActivitySupportHelper(ActivitySupportHost host) {
        this.host = host;
        this.activity = (FragmentActivity) host;
    }

    public FragmentAnimator getFragmentAnimator() {
        return new FragmentAnimator(fragmentAnimator.enter, fragmentAnimator.exit);
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    /** The host's back action (its initAnimator hands on here), run when no fragment takes the back key. */
    public void initAnimator() {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            activity.finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = host.onCreateFragmentAnimator();
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onBackPressed() {
        FragmentManager manager = activity.getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        // Only the activity's own fragments are asked, and the top visible host decides, while
        // Fragmentation offers the key to the active child fragment first and then to its parents.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof FragmentSupportHost && fragment.isVisible()) {
                if (((FragmentSupportHost) fragment).onBackPressed()) {
                    return;
                }
                break;
            }
        }
        host.initAnimator();
    }

    public void onDestroy() {
    }

    /** Returns true to swallow the event; touches always reach the screen here. */
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }
}
