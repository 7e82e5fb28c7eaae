package com.weltato.sysabexGollerCepte

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Opens the sign-in screen (LoginSDKActivity) for screens that need a signed-in user; with a request
 * code the caller gets the result in onActivityResult.
 */
object AccountAccessManager {

    /**
     * All three entry points build the same intent, so they open the sign-in screen in the same
     * way.
     */
    private fun loginIntent(context: Context) = LoginSDKActivity.createIntent(context, null)

    fun startLogin(activity: Activity) {
        activity.startActivity(loginIntent(activity))
    }

    fun startLoginForResult(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(loginIntent(activity), requestCode)
    }

    fun startLoginForResult(fragment: Fragment, requestCode: Int) {
        // requireContext throws if the fragment is not attached. The result goes to the fragment's
        // own onActivityResult.
        fragment.startActivityForResult(loginIntent(fragment.requireContext()), requestCode)
    }
}
