/*
 * Each call begins and commits one transaction with commitAllowingStateLoss, so it does not throw
 * after the host's state is saved, but the change can be lost if that state is restored.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Adds, shows and hides fragments in a container, each in its own transaction.
 */
public class FragmentSwitcher {

    public static void add(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Uses the fragment's parent manager, so the fragment must already be attached to one, as
     * after add.
     */
    public static void show(Fragment fragment) {
        fragment.getParentFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public static void hide(Fragment fragment) {
        fragment.getParentFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
