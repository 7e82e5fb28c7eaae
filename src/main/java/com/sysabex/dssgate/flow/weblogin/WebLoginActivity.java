package com.sysabex.dssgate.flow.weblogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;
import com.sysabex.dssgate.service.UrlConfig;

/**
 * Hosts WebLoginFragment on the web login page the server named. Without an address it opens the
 * gate's own web login page.
 */
public class WebLoginActivity extends BaseActivity {

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, WebLoginActivity.class);
        intent.putExtra("bundle.key.item", url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class may already have finished this screen during super.onCreate.
        if (isFinishing()) {
            return;
        }
        String url = getIntent().getStringExtra("bundle.key.item");
        if (url == null || url.isEmpty()) {
            // The path is appended with no separator added here, in the same way as passwordReset.
            url = UrlConfig.getWebAppUrl() + "webLogin";
        }
        // The fragment is added only on first creation, so recreation does not stack a second web
        // page on the restored one.
        if (savedInstanceState == null) {
            showFragment(WebLoginFragment.newInstance(url), false);
        }
    }
}
