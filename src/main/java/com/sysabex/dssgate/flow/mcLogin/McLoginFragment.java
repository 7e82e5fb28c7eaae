/*
 * Shows a login URL in a JavaScript-enabled WebView and watches what it loads. Loading any
 * resource whose URL contains "mcBlankRedirect" ends the screen with result code 101 when the
 * verify flag is set, else 100. After a page whose URL contains "click_ok" or "sms_otp" finishes,
 * it saves the cookie item containing "mcrm" with DgUtils.putAuxValue. When a page containing
 * "login" starts without such a cookie, it prepends the value from DgUtils.getStoredId. The
 * WebView is cleared and destroyed when the fragment is destroyed.
 */
package com.sysabex.dssgate.flow.mcLogin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysabex.dssgate.BaseFragment;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.util.DgUtils;
import com.sysabex.dssgate.util.DGLog;
import com.sysabex.dssgate.util.ThemeStyler;

/**
 * Fragment that shows the Mobile Connect login page in a web view.
 */
public class McLoginFragment extends BaseFragment {

    public WebView webView;

    public static McLoginFragment newInstance(String mcLoginUrl, boolean mcIsVerify) {
        McLoginFragment fragment = new McLoginFragment();
        Bundle args = new Bundle();
        args.putString("bundle.key.item", mcLoginUrl);
        args.putBoolean("mcIsVerify", mcIsVerify);
        fragment.setArguments(args);
        return fragment;
    }

    public McLoginFragment() {
    }


    @Override
    public String getScreenName() {
        return "Hızlı Giriş ekranı";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dg_fragment_mc_login;
    }

    @Override
    public void initViews(View view) {

        // Both values come from the arguments built in newInstance, under the same keys.
        String mcLoginUrl = (String) getArgument("bundle.key.item");
        boolean mcIsVerify = (boolean) getArgument("mcIsVerify");

        webView = (WebView) view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        DGLog.logToFile("URL: " + mcLoginUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // onLoadResource fires for sub-resources as well as pages, so a match in any
                // requested URL ends the screen.
                if (url.contains("mcBlankRedirect")) {
                    // Example: a screen opened with mcIsVerify true finishes with 101; one opened
                    // through the two-argument createIntent finishes with 100.
                    int resultCode = mcIsVerify ? 101 : 100;
                    handleVerifyResult(McLoginFragment.this, resultCode);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The cookies are read first so that the check below sees what the WebView already
                // holds for this URL.
                String getCookies = CookieManager.getInstance().getCookie(url);
                DGLog.logToFile("DG_COOKIE: DGMCLogin onPageStarted URL: " + url);
                // Restore the stored mcrm cookie on login pages that don't carry it yet
                if (url.contains("login")) {
                    String mcrcStored = DgUtils.getStoredId(getContext());
                    // A null, blank or whitespace-only stored value is not restored.
                    if (mcrcStored != null && !mcrcStored.trim().isEmpty()) {
                        if (getCookies == null)
                            getCookies = "";
                        if (!getCookies.contains("mcrm")) {
                            // Example: a stored "mcrm=a" and existing cookies "x=1" give
                            // "mcrm=a;x=1"; with no existing cookies the result is "mcrm=a;".
                            String storedCookies = mcrcStored + ";" + getCookies;
                            CookieManager.getInstance().setCookie(
                                    url,
                                    storedCookies);
                            DGLog.logToFile("DG_COOKIE: DGMCLogin onPageStarted setCookies");
                        }
                    }

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String getCookies = CookieManager.getInstance().getCookie(url);
                DGLog.logToFile("DG_COOKIE: DGMCLogin onPageFinished " + " URL: " + url);
                // Keep the mcrm cookie once the user has confirmed the login
                if (url.contains("click_ok") || url.contains("sms_otp")) {
                    // A null cookie string becomes ";", which splits into no
                    // items, so mcrmCookie stays empty and that empty value is stored.
                    if (getCookies == null) {
                        getCookies = ";";
                    }
                    String mcrmCookie = "";
                    // Example: "a=1; mcrm=xyz; b=2" splits into "a=1", " mcrm=xyz" and " b=2"; the
                    // second item is kept with its leading space, and only the first item that
                    // matches is used.
                    for (String item : getCookies.split(";")) {
                        if (item.contains("mcrm")) {
                            mcrmCookie = item;
                            break;
                        }
                    }
                    DGLog.logToFile("DG_LOG: DGMCLogin onPageFinished " + " putMCRMCookieSharedPref");
                    // The value is saved on every matching page, including when no item matched,
                    // which replaces any value saved earlier.
                    DgUtils.putAuxValue(getContext(), mcrmCookie);
                }
            }

        });

        DGLog.logToFile("DG_LOG: DGMCLogin populateUI "+ " webView url: " + mcLoginUrl);
        webView.loadUrl(mcLoginUrl);

    }

    @Override
    public void initHelper(ThemeStyler themeStyler) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is assigned only in initViews, so it is still null if the view was never
        // created.
        if (null != webView) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }
    }

    private static void handleVerifyResult(McLoginFragment fragment, int resultCode) {
        fragment.finishWithCode(resultCode);
    }

}
