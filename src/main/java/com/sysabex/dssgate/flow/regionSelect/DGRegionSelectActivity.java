/*
 * Hosts the region picker. Callers build the launch intent with the id of the region already
 * chosen, and onCreate passes that id to a new RegionSelectFragment before showing it. If the
 * extra is absent, the session's default region id is used instead.
 */
package com.sysabex.dssgate.flow.regionSelect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;
import com.sysabex.dssgate.DGSessionStore;

public class DGRegionSelectActivity extends BaseActivity {

    public static Intent createIntent(Context context, int id) {
        Intent intent = new Intent(context, DGRegionSelectActivity.class);
        intent.putExtra("bundle.key.item", id);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RegionSelectFragment fragment = RegionSelectFragment.newInstance();
        fragment.setSelectedRegionId(getIntent().getIntExtra("bundle.key.item", DGSessionStore.getInstance().getDefaultRegionCode().getId()));
        showFragment(fragment, false);
    }
}
