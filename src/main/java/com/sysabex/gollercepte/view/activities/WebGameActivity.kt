/*
 * Shows a web game in a WebView. The launching intent carries the game URL and a content name.
 * onCreate turns on JavaScript and DOM storage, disables caching, records an analytics event and
 * loads the URL. Back presses walk the page history before leaving the activity.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebViewClient

import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.component.BaseActivity
import com.sysabex.gollercepte.view.widgets.LollipopFixedWebView
import com.sysabex.utils.FirebaseEventHelper
import com.sysabex.utils.sendEventWithExtraBundle

class WebGameActivity : BaseActivity() {

    companion object {
        const val KEY_URL = "keyURL"
        const val KEY_CONTENT_NAME = "keyContent"
        fun newIntent(context: Context, url: String, contentName: String): Intent {
            val intent = Intent(context, WebGameActivity::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_CONTENT_NAME, contentName)
            return intent
        }
    }

    /**
     * Sends the event under the GAEvent name with a fixed value of zero. The label Yeni Oyun is
     * assigned on GAME just before it is passed.
     */
    private fun sendAnalyticsEvent(contentName: String?) {
        with(Bundle()) {
            putString("eventValue", "0")
            putString("contentName", contentName)
            this@WebGameActivity.sendEventWithExtraBundle(
                FirebaseEventHelper.EventType.GAME.also { it.label = "Yeni Oyun" }, this,
                "GAEvent"
            )
        }
    }

    override fun onBackPressed() {
        // Goes back inside the game page while it has history; only when there is none does back
        // close the activity.
        if (findViewById<LollipopFixedWebView>(R.id.wvGame).canGoBack()) findViewById<LollipopFixedWebView>(R.id.wvGame).goBack()
        else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.sysabex.gollercepte1967.R.layout.activity_web_game)
        findViewById<LollipopFixedWebView>(R.id.wvGame)?.also {
            it.webViewClient = WebViewClient()
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            it.settings.setSupportZoom(false)
            it.settings.mediaPlaybackRequiresUserGesture = false
            it.settings.setAppCacheEnabled(false)
            it.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            it.settings.loadsImagesAutomatically = true
            // No-cache request headers passed with the initial load, matching the LOAD_NO_CACHE
            // mode set above.
            val map: MutableMap<String, String> = HashMap(2)
            map["Pragma"] = "no-cache"
            map["Cache-Control"] = "no-cache"
            // The event is sent even when the URL extra is missing; in that case nothing is loaded
            // and the view stays empty.
            intent?.extras?.also { extras ->
                sendAnalyticsEvent(extras.getString(KEY_CONTENT_NAME))
                extras.getString(KEY_URL)?.run { it.loadUrl(this, map) }
            }
        }
    }
}
