/*
 * Hosts the GSM entry screen: builds the fragment, creates a presenter that registers itself with
 * it, then shows the fragment.
 */
package com.sysabex.dssgate.flow.gsmEntry;

import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;

public class DGGsmEntryActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GsmEntryFragment fragment = GsmEntryFragment.newInstance();
        new GsmEntryPresenter(fragment);
        showFragment(fragment, false);
    }


}
