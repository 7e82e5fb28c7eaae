/*
 * Builds the active sessions screen from the account list passed in the intent extras. When there
 * are no extras, it uses an empty list.
 */
package com.sysabex.dssgate.flow.activeSessions;

import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;
import com.sysabex.dssgate.client.model.Account;
import com.sysabex.dssgate.flow.mcLogin.McLoginPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Aktif oturumlar işlemini yürüten Activity.
 */
public class DGActiveSessionsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Account> accountList = new ArrayList<>();
        if (getIntent().getExtras() != null) {
            accountList = (List<Account>) getIntent().getExtras().getSerializable("bundle.key.item");
        }
        ActiveSessionsFragment activeSessionsFragment = ActiveSessionsFragment.newInstance(accountList);
        // Both presenters receive the fragment before it is shown. ActiveSessionsPresenter's
        // constructor hands itself to the fragment through setPresenter.
        new McLoginPresenterImpl(activeSessionsFragment);
        new ActiveSessionsPresenter(activeSessionsFragment);
        showFragment(activeSessionsFragment, false);
    }
}
