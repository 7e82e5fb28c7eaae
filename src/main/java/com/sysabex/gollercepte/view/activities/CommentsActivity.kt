/*
 * Shows match comments under a toolbar whose title is always set to a comments string, with a back
 * icon and a chat-count badge that hosted code updates through setChatCount. The launching intent
 * carries the content id, title and comment-source type under the companion's keys, so code
 * reading these extras must use the same keys.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.sysabex.gollercepte.view.fragments.MatchCommentsFragment
import com.sysabex.gollercepte1967.R

class CommentsActivity : TtsActivity() {

    override fun onFailCreate(isOK: Boolean) {
    }

    override fun onFindViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comments)
        // The cast assumes the layout contains a Toolbar with this id; unlike the safe lookups
        // below, a missing view is not skipped here.
        val toolbar = findViewById<View>(com.weltato.sysabexGollerCepte.R.id.tool_bar) as Toolbar
        setSupportActionBar(toolbar)

        findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.back_icon)?.setOnClickListener { onBackPressed() }
        findViewById<FrameLayout>(com.weltato.sysabexGollerCepte.R.id.layoutCommentCount)?.apply {
            // The chat badge is looked up inside the comment-count frame, so it is shown only when
            // that frame exists.
            findViewById<ConstraintLayout>(R.id.detail_chat)?.visibility = View.VISIBLE
        }

        findViewById<TextView>(com.weltato.sysabexGollerCepte.R.id.team_name_tv).text =
            resources.getString(com.sysabex.resourcemodule.R.string.comments_cap)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action-bar home button goes through the same back handling as the back icon.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun setChatCount(count: Int) {
        // A count of zero leaves the previous badge text as it was. A negative count clears the
        // badge to an empty string, and a count of 5 shows "5".
        if (count == 0) return
        val comment = if (count > 0) {
            String.format("%d", count)
        } else {
            ""
        }
        findViewById<AppCompatTextView>(com.weltato.sysabexGollerCepte.R.id.txt_chat_count).text = comment
    }

    companion object {

        const val TITLE = "title"
        const val EVENT_ID = "eventId"
        const val EVENT_TYPE = "eventType"

        fun newIntent(
            context: Context,
            contentId: String,
            contentTitle: String,
            commentSource: MatchCommentsFragment.CommentSource
        ): Intent {
            val intent = Intent(context, CommentsActivity::class.java)
            val bundle = Bundle()
            bundle.putString(EVENT_ID, contentId)
            bundle.putString(TITLE, contentTitle)
            // Only the source's type string is stored, not the source object.
            bundle.putString(EVENT_TYPE, commentSource.type)
            intent.putExtras(bundle)
            return intent
        }
    }
}
