/*
 * Shows the news settings screen. It inflates the layout, makes the toolbar the action bar, titles
 * the header, sends the back icon to back navigation and hides the chat view inside the
 * comment-count frame. Before any of that is visible, it switches on a static flag of
 * RecentNewsFragment. newIntent returns the explicit intent that opens this screen.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.weltato.sysabexGollerCepte.component.BaseActivity
import com.sysabex.gollercepte.view.fragments.RecentNewsFragment
import com.sysabex.gollercepte1967.R

class NewsSettingsActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, NewsSettingsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_news_settings)

        val toolbar = findViewById<View>(R.id.tool_bar) as Toolbar
        setSupportActionBar(toolbar)
        // The flag is static on RecentNewsFragment, so it stays true after this screen finishes
        // unless something clears it.
        RecentNewsFragment.sourceSelectionFlag = true

        findViewById<TextView>(R.id.team_name_tv).text = "HABER AYARLARI"
        findViewById<ImageView>(R.id.back_icon).setOnClickListener { onBackPressed() }
        // Because of the safe calls, a layout without the frame or the chat view skips the hiding
        // instead of crashing.
        findViewById<FrameLayout>(R.id.layoutCommentCount)
            ?.findViewById<ConstraintLayout>(com.sysabex.gollercepte1967.R.id.detail_chat)?.visibility =
            View.GONE
    }

    override fun onFindViews() {
    }

    override fun onFailCreate(isOK: Boolean) {
    }

}
