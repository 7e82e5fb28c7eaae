/*
 * Shows a login page in a WebView and watches its navigation. A URL containing
 * "authorizeClientBlankRedirect" finishes the screen with RESULT_OK and a flag marking a web
 * login. When the page sequence reaches and leaves a page ending in "webLogin", selected cookies
 * are saved to local storage; on a fresh start at that page they are restored into the
 * CookieManager. Links matching allowedUrls are opened outside the WebView.
 */
package com.sysabex.dssgate.flow.weblogin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.sysabex.dssgate.BaseFragment;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.util.DGLog;
import com.sysabex.dssgate.util.DgUtils;
import com.sysabex.dssgate.util.ThemeStyler;

import java.util.HashMap;

public class WebLoginFragment extends BaseFragment {

    public WebView webView;
    /**
     * Matched as plain substrings of the requested URL, so any scheme, host prefix or query around
     * these paths still counts as a match.
     */
    public final String[] allowedUrls = {
            "sysabex.com.tr/yardim/hizmet-kanallarimiz/musteri-hizmetleri/sysabex-hizmet",
            "sysabex.com.tr/tr/hakkimizda/genel-bakis/istiraklerimiz",
            "sysabex.com.tr/tr/hakkimizda/genel-bakis/yurt-disi-stiraklerimiz",
            "sysabex.com.tr/SiteAssets/Hakkimizda/dokuman/pdf/sysabex-kisisel-veri-basvuru-formu.pdf"
    };

    public static WebLoginFragment newInstance(String item) {
        WebLoginFragment fragment = new WebLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle.key.item", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dg_fragment_mc_login;
    }

    @Override
    public void initViews(View view) {
        // This starting URL is loaded at the end of initViews and is also the URL that
        // restoreCookie writes cookies for.
        final String url = (String) getArgument("bundle.key.item");
        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            private String getPreviousUrl()
            {
                // Returns the URL one step back in history, or null when the current entry is the
                // first. For example, at index 0 there is no previous entry, so null is returned.
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                if (mWebBackForwardList.getCurrentIndex() > 0)
                {
                    return mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                }
                else
                {
                    return null;
                }
            }

            // Collects the cookies from "DGSession" onwards, keyed by cookie name.
            private HashMap<String,String> parseCookies(String cookieStr) {

                // Segments before the first one starting with "DGSession" are skipped, and every
                // later segment containing "=" is kept. The stored value is the whole trimmed
                // "name=value" text, so it can be passed straight to setCookie. For example, "a=1;
                // DGSession=x; mcrm=y=z" yields DGSession to "DGSession=x" and mcrm to "mcrm=y=z".
                // A null string, or one with no DGSession segment, yields an empty map.
                HashMap<String, String> mcCookies = new HashMap<>();
                boolean addCookie = false;
                if (cookieStr != null) {

                    String[] separatedCookie = cookieStr.split(";");

                    for (String s : separatedCookie) {


                        if(s.trim().startsWith("DGSession"))
                        {
                            addCookie = true;
                        }

                        if(addCookie && s.trim().contains("="))
                        {
                            // The limit of 2 splits only at the first "=", so values that
                            // themselves contain "=" still map to the right name.
                            mcCookies.put(s.trim().split("=",2)[0],s.trim());
                        }

                    }

                }

                return mcCookies;
            }

            private void restoreCookie(String key)
            {
                // Reads the saved "name=value" text for the key. Nothing is set when it is null or
                // blank.
                String serverCookie = DgUtils.getStoredValue(getContext(), key);
                DGLog.logToFile("DG_COOKIE: WebLogin setCookieFromLocal  getCookieSharedPref: " + key);

                if(serverCookie != null && !serverCookie.trim().isEmpty())
                {
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setCookie(url, serverCookie);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Reaching this redirect ends the flow at once with a success result, and the
                // cookie handling below is skipped.
                if (url.contains("authorizeClientBlankRedirect")) {
                    Intent intent = new Intent();
                    intent.putExtra("bundle.key.item.via.web", true);
                    finishWithResult(Activity.RESULT_OK, intent);
                    return;
                }
                else if(url.endsWith("webLogin"))
                {
                    // A null previous URL means the webLogin page is the first history entry, so
                    // the cookies from an earlier session are put back before the page uses them.
                    if(getPreviousUrl()==null)
                    {
                        restoreCookie("mobileConnectCookiesRememberMe");
                        restoreCookie("fastLoginCookiesOpenTab");
                        restoreCookie("fastLoginCookiesEmail");
                    }
                }

                // Cookies are read for the page now starting, which may differ from the initial
                // URL used by restoreCookie.
                String cPwcookieTemp = CookieManager.getInstance().getCookie(url);
                DGLog.logToFile("DG_COOKIE: WebLogin onPageStarted cookie URL: " + url);

                HashMap<String,String> serverCookies = parseCookies(cPwcookieTemp);

                DGLog.logToFile("DG_COOKIE: WebLogin onPageStarted serverCookies:" + serverCookies.keySet().toString());

                // Saving happens only on the page that follows webLogin, and only once the server
                // has issued a DGSession cookie.
                if(getPreviousUrl()!=null) {
                    if (getPreviousUrl().endsWith("webLogin")) {
                        if(serverCookies.containsKey("DGSession")) {

                            if (serverCookies.containsKey("mcrm")) {
                                DgUtils.saveKeyValue(getContext(), "mobileConnectCookiesRememberMe", serverCookies.get("mcrm"));
                                CookieManager.getInstance().setCookie(url, serverCookies.get("mcrm"));
                            }

                            // When openTab is present, it is stored and reapplied like the others.
                            if (serverCookies.containsKey("openTab")) {
                                DgUtils.saveKeyValue(getContext(), "fastLoginCookiesOpenTab", serverCookies.get("openTab"));
                                CookieManager.getInstance().setCookie(url, serverCookies.get("openTab"));

                            } else {
                                // When openTab is absent, all three stored keys are passed to
                                // putSettingValue, and the email check below still runs
                                // afterwards.
                                DgUtils.putSettingValue(getContext(), "mobileConnectCookiesRememberMe");
                                DgUtils.putSettingValue(getContext(), "fastLoginCookiesOpenTab");
                                DgUtils.putSettingValue(getContext(), "fastLoginCookiesEmail");
                            }

                            if (serverCookies.containsKey("email")) {
                                DgUtils.saveKeyValue(getContext(), "fastLoginCookiesEmail", serverCookies.get("email"));
                                CookieManager.getInstance().setCookie(url, serverCookies.get("email"));

                            }
                        }

                    }
                }
            }

            // This overload is used from Lollipop on; the String overload below serves older
            // platforms. Both apply the same allowedUrls check.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                for (String allowedUrl : allowedUrls) {
                    if (url.contains(allowedUrl)) {
                        openUrl(url);
                        return true;
                    }
                }

                // For URLs that match no allowed entry, the default WebViewClient behaviour
                // applies and the page loads inside the WebView.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                for (String allowedUrl : allowedUrls) {
                    if (url.contains(allowedUrl)) {
                        openUrl(url);
                        return true;
                    }
                }

                return super.shouldOverrideUrlLoading(view, url);
            }


        });
        // Loading starts only after the client is installed, so the first page already passes
        // through onPageStarted.
        webView.loadUrl(url);
    }

    @Override
    public void initHelper(ThemeStyler themeStyler) {

    }

    @Override
    public String getScreenName() {
        return "Web Hızlı Giriş ekranı";
    }

    @Override
    public void onDestroy() {
        // The WebView's history and cache are cleared and then destroyed, which releases it
        // together with its cached pages.
        super.onDestroy();
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it, leaving the WebView on its
     * current page.
     */
    private void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception ignored) {

        }
    }
}
