package com.sysabex.dssgate.flow.resetPassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.flow.weblogin.WebLoginFragment;
import com.sysabex.dssgate.service.UrlConfig;

/**
 * Password reset. The gate has no native reset screen, so this hosts the gate's web reset page
 * in WebLoginFragment, which ends the flow the same way as the web login. The email, gsm and
 * region the user entered travel as extras under the keys the change-password screen uses.
 */
public class DGResetPasswordActivity extends BaseActivity {

    public static Intent createIntent(Context context, String email, String gsm, RegionCode regionCode) {
        Intent intent = new Intent(context, DGResetPasswordActivity.class);
        intent.putExtra("bundle.key.item.three", email);
        intent.putExtra("bundle.key.item.four", regionCode);
        intent.putExtra("bundle.key.item.five", gsm);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class may already have finished this screen during super.onCreate. Adding a
        // fragment to it then would be wasted.
        if (isFinishing()) {
            return;
        }
        // The fragment is added only on first creation. After recreation the restored fragment
        // stays, and adding another would stack a second page.
        if (savedInstanceState == null) {
            // The path is appended with no separator added here, so the web app address supplies
            // any trailing slash.
            showFragment(WebLoginFragment.newInstance(UrlConfig.getWebAppUrl() + "passwordReset"), false);
        }
    }
}
