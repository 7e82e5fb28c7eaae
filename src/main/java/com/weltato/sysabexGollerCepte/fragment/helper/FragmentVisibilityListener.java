/*
 * Callback for telling a fragment that it has become visible.
 */
package com.weltato.sysabexGollerCepte.fragment.helper;

public interface FragmentVisibilityListener {
    void onFragmentVisible();

}
