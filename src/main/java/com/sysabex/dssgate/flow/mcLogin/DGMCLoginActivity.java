/*
 * Hosts the web login fragment, passing it the login URL and the verify flag that this activity
 * reads from its own launch intent.
 */
package com.sysabex.dssgate.flow.mcLogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;

public class DGMCLoginActivity extends BaseActivity {

    public static Intent createIntent(Context context, String mcLoginUrl) {
        // The verify flag defaults to false.
        return createIntent(context, mcLoginUrl, false);
    }

    public static Intent createIntent(Context context, String mcLoginUrl, boolean mcIsVerify) {
        Intent intent = new Intent(context, DGMCLoginActivity.class);
        intent.putExtra("bundle.key.item", mcLoginUrl);
        // These extra keys must match the ones read in onCreate; a missing flag reads back as
        // false there.
        intent.putExtra("mcIsVerify", mcIsVerify);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mcLoginUrl = getIntent().getStringExtra("bundle.key.item");
        boolean mcIsVerify = getIntent().getBooleanExtra("mcIsVerify", false);
        McLoginFragment fragment = McLoginFragment.newInstance(mcLoginUrl, mcIsVerify);
        showFragment(fragment, false);
    }

}
