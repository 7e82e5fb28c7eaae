/*
 * Shows one of three confirmation screens, choosing the layout and header text from an IntentType
 * carried as a serializable extra; the activity refuses to start without it. The companion
 * factories build these intents, and the factory that creates BU_GIBI also stores a callback in
 * the companion-level mPendingFun. Because that slot is shared across instances, back navigation
 * reports false to the callback and then clears it, so a later screen cannot fire a stale
 * callback.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.fonttextview.LatoBoldTextView
import com.sysabex.gollercepte1967.R
import java.io.Serializable

class ConfirmationActivity : TtsActivity() {
    override fun onFailCreate(isOK: Boolean) {
    }

    override fun onFindViews() {
    }

    var intentType: IntentType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing type throws at once, so every launch must go through a factory or set
        // ARG_INTENT_TYPE itself.
        val type: Serializable = intent.getSerializableExtra(ARG_INTENT_TYPE)
            ?: throw RuntimeException("Intent type is not specified")
        // The current flow is kept on this public field so it can be read after creation.
        intentType = type as IntentType
        when (type) {
            IntentType.PLAY_GOAL -> {
                setContentView(R.layout.activity_confirmation_play_goal)
                findViewById<LatoBoldTextView>(com.weltato.sysabexGollerCepte.R.id.topMenuCenterText).apply {
                    text = resources.getString(com.sysabex.resourcemodule.R.string.mb_gol)
                }
            }
            IntentType.EXTRA_CLAIM -> {
                setContentView(R.layout.activity_confirmation_extra_claim)
                findViewById<LatoBoldTextView>(com.weltato.sysabexGollerCepte.R.id.topMenuCenterText).apply {
                    text = resources.getString(com.sysabex.resourcemodule.R.string.mb_gol)
                }
            }
            // BU_GIBI reuses the extra-claim layout but starts with a blank header, which
            // updateTitle can fill in later.
            IntentType.BU_GIBI -> {
                setContentView(R.layout.activity_confirmation_extra_claim)
                findViewById<LatoBoldTextView>(com.weltato.sysabexGollerCepte.R.id.topMenuCenterText).apply {
                    text = ""
                }
            }
        }

        findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.back_icon)?.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        // The declined outcome is reported before the slot is cleared, so this path runs the
        // callback at most once.
        mPendingFun?.invoke(false)
        mPendingFun = null
        super.onBackPressed()
    }

    enum class IntentType {
        PLAY_GOAL,
        EXTRA_CLAIM,
        BU_GIBI
    }

    fun updateTitle(title: String?) {
        // A null title leaves the current header unchanged.
        title?.let {
            findViewById<LatoBoldTextView>(com.weltato.sysabexGollerCepte.R.id.topMenuCenterText).apply {
                text = title
            }
        }
    }

    companion object {

        const val ARG_MATCH_ID = "matchId"
        const val ARG_ROUND_HASH_KEY = "roundHashKey"
        const val ARG_INTENT_TYPE = "intentType"

        /**
         * Because it lives in the companion, the callback outlives any single activity instance,
         * and each BU_GIBI intent that is built overwrites it.
         */
        var mPendingFun: ((Boolean) -> Unit)? = null

        fun newPlayGoalIntent(context: Context, matchId: String, roundHashKey: String): Intent {
            val intent = Intent(context, ConfirmationActivity::class.java)
            val bundle = Bundle()
            bundle.putString(ARG_MATCH_ID, matchId)
            bundle.putString(ARG_ROUND_HASH_KEY, roundHashKey)
            bundle.putSerializable(ARG_INTENT_TYPE, IntentType.PLAY_GOAL)
            intent.putExtras(bundle)
            return intent
        }

        fun newExtraClaimIntent(context: Context, packageId: String): Intent {
            val intent = Intent(context, ConfirmationActivity::class.java)
            val bundle = Bundle()
            bundle.putString("packageId", packageId)
            bundle.putSerializable(ARG_INTENT_TYPE, IntentType.EXTRA_CLAIM)
            intent.putExtras(bundle)
            return intent
        }

        /**
         * This overload is chosen when a third argument is passed. A two-argument call resolves to
         * the overload above, which yields EXTRA_CLAIM and leaves mPendingFun unchanged.
         */
        fun newExtraClaimIntent(
            context: Context,
            packageId: String,
            pendingFunc: ((Boolean) -> Unit)? = null
        ): Intent {
            val intent = Intent(context, ConfirmationActivity::class.java)
            val bundle = Bundle()
            bundle.putString("packageId", packageId)
            bundle.putSerializable(ARG_INTENT_TYPE, IntentType.BU_GIBI)
            mPendingFun = pendingFunc
            intent.putExtras(bundle)
            return intent
        }
    }
}
