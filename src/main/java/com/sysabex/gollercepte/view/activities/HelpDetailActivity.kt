/*
 * Shows a titled web page whose title and url come from the launching intent's extras. onCreate
 * loads the url in settings_detail_webview with the session's API token as an Authorization
 * header, and puts the title in the top bar. The WebViewClient shows progress while a page loads
 * and dismisses it when loading finishes. It keeps navigation inside the web view and passes
 * mailto links to a mail app. Back steps through the web view's history before closing the screen.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.component.BaseActivity
import com.weltato.sysabexGollerCepte.fonttextview.LatoBoldTextView
import com.weltato.sysabexGollerCepte.network.AuthenticationManager

import java.util.HashMap

class HelpDetailActivity : BaseActivity(){

    @JvmField
    var title: String? = null
    @JvmField
    var url: String? = null

    private fun handleExtras() {
        // Requires extras on the intent, because the non-null assertion throws without them; a
        // missing key leaves title or url null.
        intent.extras!!.also {
            title = it.getString("title")
            url = it.getString("url")
        }
    }

    override fun onBackPressed() {
        // Layouts without the web view fall straight through to default back handling.
        if (findViewById<WebView>(R.id.settings_detail_webview) == null) {
            super.onBackPressed();
        } else {
            if (findViewById<WebView>(R.id.settings_detail_webview).canGoBack()) {
                findViewById<WebView>(R.id.settings_detail_webview).goBack();
            } else {
                super.onBackPressed();
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(com.sysabex.gollercepte1967.R.layout.activity_help_detail);
        handleExtras();
        findViewById<ImageView>(R.id.back_icon)?.setOnClickListener {
            onBackPressed()
        }
        val session = AuthenticationManager.getInstance().getSession();
        val headers = HashMap<String, String>();
        // The header goes only with this first load, because later pages loaded in
        // shouldOverrideUrlLoading carry no extra headers.
        headers["Authorization"] = session.apiToken;
        val webView = findViewById<WebView>(R.id.settings_detail_webview);
        if (webView != null) {
            webView.webChromeClient = WebChromeClient();
            webView.settings.allowContentAccess = true;
            webView.isClickable = true;
            webView.settings.loadsImagesAutomatically = true;
            webView.settings.javaScriptEnabled = true;
            webView.settings.loadWithOverviewMode = true;
            webView.settings.builtInZoomControls = true;
            webView.settings.displayZoomControls = false;
            webView.settings.domStorageEnabled = true;
            webView.settings.allowFileAccess = true;
            webView.loadUrl(url, headers);
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    dismissProgress()
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    showProgress()
                }

                // mailto links open the mail app, everything else stays in the web view
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return if (url != null && url.startsWith("mailto:")) {
                        val mailTo = MailTo.parse(url)
                        val intent = Intent(
                            Intent.ACTION_SENDTO,
                            Uri.parse("mailto:")
                        )
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
                        // With no app for ACTION_SENDTO the link does nothing, but true is still
                        // returned so the web view never loads it.
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        }
                        true
                    } else {
                        // Loading the url here and returning true keeps every other link inside
                        // this web view.
                        view?.loadUrl(url)
                        true
                    }
                }
            }
        }
        findViewById<LatoBoldTextView>(R.id.topMenuCenterText)?.text = title
    }




    /**
     * Shows the title and back icon, hides the app icon but keeps its space, and removes the
     * profile icon from the top bar.
     */
    override fun onFindViews() {
        findViewById<LatoBoldTextView?>(R.id.topMenuCenterText)?.visibility = View.VISIBLE
        findViewById<ImageView?>(R.id.back_icon)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.action_bar_app_icon)?.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.profile_icon)?.visibility = View.GONE
    }

    override fun onFailCreate(isOK: Boolean) {

    }
    companion object {
        const val REQUEST_CODE_EMAIL = 11

    }
}
