/*
 * Default no-op hooks let implementers override only the attach or detach callback they need.
 */
package com.weltato.sysabexGollerCepte.interfaces

interface FragmentCommunicator {
    fun fragmentAttached(fragment: androidx.fragment.app.Fragment) {}
    fun fragmentDetached(fragment: androidx.fragment.app.Fragment) {}
}
