/*
 * Replaces whatever fragment is in a container view with the given fragment in one transaction,
 * with optional enter and exit animations and an optional back-stack entry. The plain variant
 * passes 0 for both animations, which means none. The commit uses commitAllowingStateLoss, so it
 * does not throw after the host's state is saved, but that change can be lost if the state is
 * later restored.
 */
package com.sysabex.dssgate.util;

import androidx.annotation.AnimRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {

    public static void replaceFragment(FragmentManager fragmentManager,
                                       @IdRes int containerViewId,
                                       @NonNull Fragment fragment,
                                       @NonNull String tag,
                                       boolean backStack) {

        replaceFragmentWithAnimation(fragmentManager, containerViewId, fragment, tag, backStack, 0, 0);
    }

    public static void replaceFragmentWithAnimation(FragmentManager fragmentManager,
                                                    @IdRes int containerViewId,
                                                    @NonNull Fragment fragment,
                                                    @NonNull String tag,
                                                    boolean backStack,
                                                    @AnimRes int enter,
                                                    @AnimRes int exit) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(enter, exit);
        fragmentTransaction.replace(containerViewId, fragment, tag);
        if (backStack) {
            // The tag also names the back-stack entry, so popBackStack with this tag can return to
            // the state before this replacement.
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }
}
