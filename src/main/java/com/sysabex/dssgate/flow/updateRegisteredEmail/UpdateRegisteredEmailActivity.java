/*
 * Hosts the registered-email update screen. It builds the fragment from the string passed under
 * "bundle.key.item", wires a presenter to it and then shows it.
 */
package com.sysabex.dssgate.flow.updateRegisteredEmail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;

public class UpdateRegisteredEmailActivity extends BaseActivity {

    /**
     * The string put here is read back in onCreate and handed to the fragment, which uses it to
     * prefill the email field.
     */
    public static Intent createIntent(Context context, String item) {
        Intent intent = new Intent(context, UpdateRegisteredEmailActivity.class);
        intent.putExtra("bundle.key.item", item);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UpdateRegisteredEmailFragment fragment = UpdateRegisteredEmailFragment.newInstance(getIntent().getStringExtra("bundle.key.item"));
        // The constructor calls setPresenter on the fragment, so the presenter needs no field
        // here.
        new UpdateRegisteredEmailPresenterImpl(fragment);
        showFragment(fragment, false);
    }
}
