/*
 * Hosts the password-login screen by copying five intent extras into a new PasswordLoginFragment,
 * creating the presenter that wires itself to that fragment, and then showing the fragment.
 */
package com.sysabex.dssgate.flow.passwordLogin;

import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;
import com.sysabex.dssgate.client.model.RegionCode;

public class DGPasswordLoginActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Absent extras fall back to false or null; getExtras() is checked first because it
        // returns null when the intent carries none.
        PasswordLoginFragment passwordLoginFragment = PasswordLoginFragment.newInstance(
                getIntent().getBooleanExtra("bundle.key.item", false),
                getIntent().getStringExtra("bundle.key.item.two"),
                getIntent().getStringExtra("bundle.key.item.three"),
                getIntent().getExtras() == null ? null : (RegionCode) getIntent().getExtras().get("bundle.key.item.four"),
                getIntent().getStringExtra("bundle.key.item.five")
        );

        // The instance is not kept here, because its constructor hands itself to the fragment
        // through setPresenter.
        new PasswordLoginPresenterImpl(passwordLoginFragment);

        showFragment(passwordLoginFragment, false);
    }
}
