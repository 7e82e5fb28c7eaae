package com.weltato.sysabexGollerCepte.component

import android.content.Context
import android.content.Intent

import com.weltato.sysabexGollerCepte.R
import com.sysabex.gollercepte.view.activities.FragmentContainerActivity

class AboutActivity: FragmentContainerActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun getMyTitle(): String {
        // Fixed title string shown for this screen; it is not read from resources.
        return "HAKKINDA"
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, AboutActivity::class.java)
        }
    }
}
