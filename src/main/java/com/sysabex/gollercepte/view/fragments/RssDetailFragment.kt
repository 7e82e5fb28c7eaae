/*
 * Shows an RSS article in a WebView and reports analytics events for read start and read
 * completion, including how many seconds were spent reading. onCreate reads the URL, title and
 * source from the host activity's intent. onViewCreated sends the start event, which starts a
 * one-second Handler timer that increments readTime and reposts itself. onDestroyView sends the
 * completion event with the count and stops the timer. Links that are not http or https are handed
 * to other apps through an ACTION_VIEW intent.
 */
package com.sysabex.gollercepte.view.fragments

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.sysabex.utils.FirebaseEventHelper.EventType
import com.sysabex.utils.sendEventWithExtraBundle
import com.sysabex.utils.sendScreenViewEvent
import com.sysabex.utils.showToast

class RssDetailFragment : Fragment() {
    /**
     * The no-argument Handler posts to the looper of the thread that creates the fragment.
     */
    private var mLocalHandler: Handler? = Handler()
    private var url: String? = null
    private var source: String? = null
    private var newsTitle: String? = null
    /**
     * Null means no timer is running. Otherwise it holds the elapsed whole seconds, for example 3
     * after three ticks.
     */
    private var readTime: Int? = null
    /**
     * Once set, a tick that is already posted still runs but does not reschedule itself.
     */
    private var isTimerCanceled: Boolean = false

    // Counts reading time in seconds and reschedules itself until the timer is cancelled
    private val updateRemainingTimeRunnable = {
        if (readTime != null && !isTimerCanceled) {
            readTime = readTime!! + 1
            startUpdateTimer()
        }
        Unit
    }

    private fun sendNewsReadEvent(isReadEnd: Boolean) {
        val bundle = Bundle()
        bundle.putString("contentName", newsTitle)
        bundle.putString("rssSource", source)

        if (isReadEnd) {
            // If the timer never started or was already stopped, no completion event is sent at
            // all.
            if (readTime == null) return
            bundle.putInt("durationRead", readTime!!)
            bundle.putInt("read", 1)

            // The duration is written into the bundle before stopTimer resets readTime to null.
            stopTimer()
        } else {
            startUpdateTimer()
        }

        requireContext().sendEventWithExtraBundle(
                if (isReadEnd) EventType.YAANI_READ_COMPLETED else EventType.YAANI_READ_START, bundle)
    }

    private fun startUpdateTimer() {
        // Only the first call starts the count at 0 and clears the cancel flag. Later calls from
        // the runnable keep the running count.
        if (readTime == null) {
            isTimerCanceled = false
            readTime = 0
        }
        // Each call schedules one tick, and the tick calls back here. This chain gives about one
        // increment per second.
        mLocalHandler?.postDelayed({ updateRemainingTimeRunnable() }, 1000)
    }

    private fun stopTimer(isCancel: Boolean = true) {
        if (readTime == null) return
        // Clearing readTime and setting the flag is what ends the chain. With isCancel false, only
        // removeCallbacks runs.
        if (isCancel) {
            isTimerCanceled = true
            readTime = null
        }
        mLocalHandler?.removeCallbacks({ updateRemainingTimeRunnable() })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.intent?.let {
            newsTitle = it.getStringExtra("title")
            url = it.getStringExtra("urlRss")
            source = it.getStringExtra("sourceRss")
        }

        // An interstitial ad is requested under this config key each time the fragment is created.
        AdvertisementManager.getInstance().showInterstitialAd("ad.interstitialRSSDetail", activity, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.fragment_rss_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The completion event is tied to the view. If the view is destroyed and recreated, a new
        // count starts in onViewCreated.
        sendNewsReadEvent(true)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { it.sendScreenViewEvent("Güncel/Tüm Haberler/RSS") }

        // Timing starts when the view is created, not when the page finishes loading.
        sendNewsReadEvent(false)

        val webView = view.findViewById<WebView>(com.weltato.sysabexGollerCepte.R.id.wvRssDetail)

        webView.settings.allowContentAccess = true
        webView.isClickable = true
        webView.settings.loadsImagesAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.settings.domStorageEnabled = true
        webView.loadUrl(url)

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                if (!url.startsWith(HTTP) && !url.startsWith(HTTPS)) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        activity?.startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        webView.showToast("Cihazınızda bu bağlantıyı işleyecek uygulama bulunamadı!")
                    }

                } else {
                    view?.loadUrl(url)
                }

                // Returning true in both branches means the WebView never handles a navigation by
                // itself.
                return true
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = RssDetailFragment()
    }
}
