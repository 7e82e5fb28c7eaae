/*
 * Hosts the invite-friend screen on TtsActivity, wiring the toolbar, a back icon and the invite
 * title in onCreate. Back navigation is routed through onTtsBackPressed. When the screen was
 * opened by an ACTION_VIEW intent and a parent activity is declared, it finishes and goes to that
 * parent; otherwise it falls back to the default back behaviour.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder

import com.weltato.sysabexGollerCepte.component.TtsActivity

class InviteFriendActivity : TtsActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, InviteFriendActivity::class.java)
        }
    }

    override fun onFindViews() {
    }

    override fun onBackPressed() {
        onTtsBackPressed {
            if (intent.action == Intent.ACTION_VIEW) {
                val upIntent = NavUtils.getParentActivityIntent(this)
                if (upIntent != null) {
                    finish()
                    // When this task should not be reused or this activity is the task root, there
                    // is no parent below it to return to, so a fresh parent stack is started;
                    // otherwise navigateUpTo returns to the existing parent.
                    if (NavUtils.shouldUpRecreateTask(this, upIntent) ||
                        isTaskRoot
                    ) {
                        TaskStackBuilder
                            .create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities()
                    } else {
                        NavUtils.navigateUpTo(this, upIntent)
                    }
                    // Returning here keeps super.onBackPressed from also running after
                    // up-navigation.
                    return@onTtsBackPressed
                }
            }
            super.onBackPressed()
        }
    }

    override fun onFailCreate(isOK: Boolean) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.sysabex.gollercepte1967.R.layout.activity_invite_friend)
        val sweepstakesToolbar = findViewById<View>(com.weltato.sysabexGollerCepte.R.id.tool_bar) as Toolbar
        setSupportActionBar(sweepstakesToolbar)
        // The back icon goes through the same onBackPressed path as the system back button.
        findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.back_icon)?.setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(com.weltato.sysabexGollerCepte.R.id.team_name_tv).text =
            resources.getString(com.sysabex.resourcemodule.R.string.title_invite_friend)

    }
}
