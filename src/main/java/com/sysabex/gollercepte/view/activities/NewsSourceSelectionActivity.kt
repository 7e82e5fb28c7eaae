/*
 * Hosts NewsSourceSelectionFragment in the container under a titled header. Leaving by back or by
 * the back icon always sets RESULT_OK, so a caller that started this screen for a result gets OK
 * whether or not anything changed.
 */
package com.sysabex.gollercepte.view.activities

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.sysabex.gollercepte.view.fragments.NewsSourceSelectionFragment
import com.sysabex.gollercepte1967.R

class NewsSourceSelectionActivity : TtsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_league_list)

        findViewById<ImageView>(R.id.back_icon)?.setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.team_name_tv).text =
            getString(R.string._rss_new_sources_title)

        // commitAllowingStateLoss does not throw when state is already saved, but the transaction
        // can then be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, NewsSourceSelectionFragment(), "d")
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed, which finishes the activity.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onFindViews() {
    }

    override fun onFailCreate(isOK: Boolean) {
    }
}
