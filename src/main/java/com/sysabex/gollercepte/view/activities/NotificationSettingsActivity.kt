/*
 * Notification settings screen built on FragmentContainerActivity, which gets this layout and a
 * fixed title. newIntent returns an explicit intent that opens it.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent

import com.sysabex.gollercepte1967.R

class NotificationSettingsActivity : FragmentContainerActivity() {
    override val layoutId get() = R.layout.activity_notification_settings

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, NotificationSettingsActivity::class.java)
        }
    }

    override val myTitle get() = "BİLDİRİM AYARLARI"
}
