/*
 * Shows a rewarded-campaign detail screen. The name and date come from the host activity's intent
 * extras, a header image comes from an advertisement config key, and a WebView loads team-specific
 * participation rules. onActivityCreated fills the views and then calls showDetails. showDetails
 * sends the session API token as the Authorization header. Its WebViewClient shows and hides the
 * host activity's progress indicator around each page load, so the host must be a BaseActivity.
 */
package com.sysabex.gollercepte.view.fragments

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.BaseActivity
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.utils.URLs
import com.sysabex.utils.loadWithGlide

class RewardedCampaignFragment : BaseFragment() {

    @SuppressLint("SetTextI18n")
    private fun showDetails() {
        // The header map is passed only to the first loadUrl call. Links followed in
        // shouldOverrideUrlLoading are loaded without it.
        val heads = HashMap<String, String>()
        heads["Authorization"] = AuthenticationManager.getInstance().session.apiToken
        view?.findViewById<WebView>(R.id.wvParticipationRules)?.apply {
            webChromeClient = WebChromeClient()
            settings.allowContentAccess = true
            isClickable = true
            settings.loadsImagesAutomatically = true
            settings.javaScriptEnabled = false
            settings.loadWithOverviewMode = true
            settings.builtInZoomControls = false
            settings.displayZoomControls = false
            settings.domStorageEnabled = true
            settings.allowFileAccess = true
            // Example: a short name of "GC" becomes "gc" and is then mapped to "cs", so the URL is
            // IPHONE_CAMPAIGN + "cs". Any other name is appended lowercased.
            var teamName = GollerCepteBaseApp.getInstance().globals.teamNameShort.toLowerCase()
            if (teamName.equals("gc", true)) {
                teamName = "cs"
            }
            loadUrl(URLs.IPHONE_CAMPAIGN + teamName, heads)
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The cast throws ClassCastException if the fragment is hosted by an activity
                    // that is not a BaseActivity.
                    activity?.run {
                        (this as BaseActivity).dismissProgress()
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    activity?.run {
                        (this as BaseActivity).showProgress()
                    }
                }

                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of handing it to another app.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    view?.loadUrl(url)
                    return true
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing extra gives null, and the TextView then shows empty text.
        activity?.intent?.let {
            view?.findViewById<TextView>(R.id.tvBenefit)?.text = it.getStringExtra(KEY_CAMPAIGN_NAME)
            view?.findViewById<TextView>(R.id.tvCampaignDate)?.text = it.getStringExtra(KEY_CAMPAIGN_DATE)
        }

        val imageURL = AdvertisementManager.getInstance().get("campaign.iphone.campaignDetailImage")
        // With no configured image URL, a plain black background fills the image area. The other
        // branch uses requireView, which throws if the view is not yet created.
        if (imageURL.isNullOrEmpty()) {
            view?.findViewById<ImageView>(R.id.imgCmpaignDetail)?.run {
                background = ColorDrawable(ContextCompat.getColor(context, android.R.color.black))
            }
        } else {
            (requireView().findViewById<ImageView>(R.id.imgCmpaignDetail).loadWithGlide(imageURL))
        }

        showDetails()
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.rewarded_campaign_fragment, container, false)
    }

    companion object {
        fun newInstance() = RewardedCampaignFragment()
        const val KEY_CAMPAIGN_NAME = "keyName"
        const val KEY_CAMPAIGN_DATE = "keyDate"
    }
}
