/*
 * Opens the login page: reads the captcha and register flags from its intent, builds the fragment
 * with them, constructs both presenters with that fragment and shows it.
 */
package com.sysabex.dssgate.flow.loginPage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;
import com.sysabex.dssgate.flow.mcLogin.McLoginPresenterImpl;

public class DGLoginPageActivity extends BaseActivity {

    /**
     * Adds no extras, so both flags read in onCreate default to false unless the caller puts them
     * in.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, DGLoginPageActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginPageFragment fragment = LoginPageFragment.newInstance(getIntent().getBooleanExtra("bundle.key.item", false), getIntent().getBooleanExtra("bundle.key.item.two", false));

        new LoginPagePresenterImpl(fragment);
        new McLoginPresenterImpl(fragment);

        showFragment(fragment, false);
    }
}
