/*
 * Supplies FragmentContainerActivity with the about layout and the fixed title "HAKKINDA", and
 * offers newIntent as the way to build an Intent that opens it.
 */
package com.weltato.sysabexGollerCepte.component

import android.content.Context
import android.content.Intent

import com.weltato.sysabexGollerCepte.R
import com.sysabex.gollercepte.view.activities.FragmentContainerActivity

class AboutActivity: FragmentContainerActivity() {

    override val layoutId: Int get() {
        return R.layout.activity_about
    }

    override val myTitle: String get() {
        return "HAKKINDA"
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, AboutActivity::class.java)
        }
    }
}
