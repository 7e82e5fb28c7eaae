package com.weltato.sysabexGollerCepte.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Opens a fragment over the whole content of the activity that owns the fragment manager.
 */
public final class NavigationUtils {

    private NavigationUtils() {
    }

    /**
     * Adds fragment on top of the activity's content view. With addToBackStack, back closes it
     * again; otherwise it stays until the activity ends.
     */
    public static void navigateTo(FragmentManager fragmentManager, Fragment fragment, boolean addToBackStack) {
        // The class's simple name is both the fragment's tag and its back stack name, so two
        // fragments of one class share it.
        String tag = fragment.getClass().getSimpleName();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // Once state is saved, commit() throws IllegalStateException; this commit still goes
        // through, but the change may be lost if the activity is restored from that state.
        if (fragmentManager.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
