/*
 * Default helpers for showing dialogs and toggling the soft keyboard, usable by any class that
 * implements the interface. The dialog helpers act only when the implementer is a Fragment with an
 * attached activity. The smart cast from `this is Fragment` is what gives access to activity and
 * getString.
 */
package com.sysabex.gollercepte.view.widgets

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import com.sysabex.resourcemodule.R
import com.sysabex.utils.showAlert

@Suppress("DEPRECATION")
interface BaseView {

    fun showErrorMessage(errorMessage: String?){
        errorMessage ?: return
        // Null messages and messages under two characters, such as "" or "x", show nothing.
        if(errorMessage.length < 2) return
        if(this !is Fragment) return
        activity?.also { ctx ->
            ctx.showAlert(
                title = getString(R.string.warning),
                message = errorMessage,
                positiveButtonText = getString(android.R.string.ok)
            )
        }
    }

    /**
     * The dialog cannot be cancelled, so f runs only after the user presses OK and the dialog is
     * dismissed.
     */
    fun showSuccessDialog(message: String, f: (() -> Unit)? = null){
        if(this !is Fragment) return
        activity?.also { ctx ->
            ctx.showAlert(
                title = getString(R.string.info),
                message = message,
                positiveButtonText = getString(R.string.ok),
                positiveButtonListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    f?.invoke()
                },
                isCancelable = false
            )
        }
    }

    fun softKeyboardShowed(view: View? = null, show: Boolean){
        // Fragments reach the input method service through their activity, and any other
        // implementer gets null, which makes the call do nothing.
        val im = when {
            this is Fragment -> activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            this is Activity -> getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            else -> null
        }
        im?.also {
            // Hiding uses the given view's window token, so a null view passes a null token.
            if(show) it.showSoftInput(view, 0)
            else it.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }
}
