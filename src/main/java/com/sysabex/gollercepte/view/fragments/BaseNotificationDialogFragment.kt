/*
 * Base for notification dialog fragments: it ignores onFailCreate and requires subclasses to
 * handle save and bottom-sheet cancel.
 */
package com.sysabex.gollercepte.view.fragments

import com.weltato.sysabexGollerCepte.component.RefreshableFragment

abstract class BaseNotificationDialogFragment : RefreshableFragment() {
    override fun onFailCreate(isOK: Boolean) {

    }
    abstract fun onSaveClick()
    abstract fun onBottomSheetCancel()
}
