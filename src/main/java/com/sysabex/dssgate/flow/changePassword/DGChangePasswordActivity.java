/*
 * Hosts the change-password screen: newIntent stores the launch values as intent extras, and
 * onCreate reads them back, builds the fragment, attaches a presenter and shows the fragment.
 */
package com.sysabex.dssgate.flow.changePassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;
import com.sysabex.dssgate.client.model.RegionCode;

public class DGChangePasswordActivity extends BaseActivity {

    public static Intent newIntent(Context context, boolean captchaRequired, String errorTitle, String email, RegionCode regionCode, String gsm) {
        Intent intent = new Intent(context, DGChangePasswordActivity.class);
        // onCreate reads these same extra keys back, so renaming a key means changing both
        // methods.
        intent.putExtra("bundle.key.item",captchaRequired);
        intent.putExtra("bundle.key.item.two",errorTitle);
        intent.putExtra("bundle.key.item.three",email);
        intent.putExtra("bundle.key.item.four",regionCode);
        intent.putExtra("bundle.key.item.five",gsm);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing boolean extra defaults to false, missing strings come back as null, and the
        // region is read only when the intent has extras.
        ChangePasswordFragment changePasswordFragment = ChangePasswordFragment.newInstance(getIntent().getBooleanExtra("bundle.key.item", false),
                getIntent().getStringExtra("bundle.key.item.two"), getIntent().getStringExtra("bundle.key.item.three"), getIntent().getExtras() != null
                ? (RegionCode) getIntent().getExtras().get("bundle.key.item.four") : null, getIntent().getStringExtra("bundle.key.item.five"));

        // The presenter registers itself with the fragment in its constructor, so no reference is
        // kept here; it is created before the fragment is shown.
        new ChangePasswordPresenterImpl(changePasswordFragment);

        showFragment(changePasswordFragment, false);
    }
}
