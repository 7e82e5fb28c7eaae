/*
 * Opens the registration screen. onCreate creates a RegisterFragment, binds a
 * RegisterPresenterImpl to it and shows it.
 */
package com.sysabex.dssgate.flow.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;

/**
 * Register Activity
 * <p>
 * Holding necessary fragment and calling its lifecycle functions.<br>
 */

public class DGRegisterActivity extends BaseActivity {

    public static Intent createIntent(Context context, boolean isFirstScreen) {
        Intent intent = new Intent(context, DGRegisterActivity.class);
        intent.putExtra("bundle.key.item.is.first.screen", isFirstScreen);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RegisterFragment fragment = RegisterFragment.newInstance();
        // The presenter's constructor calls setPresenter on the fragment, so the fragment holds
        // the reference and the activity does not need to keep it.
        new RegisterPresenterImpl(fragment);

        showFragment(fragment, false);

    }

}
