/*
 * Opens the screen that offers web login or password login, handing the bundle it was launched
 * with to the fragment and passing that fragment to a new McLoginPresenterImpl.
 */
package com.sysabex.dssgate.flow.mcLogin.option;

import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;
import com.sysabex.dssgate.flow.mcLogin.McLoginPresenterImpl;

public class DGMCLoginOptionsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The options arrive as a nested Bundle under the same key the fragment then uses for its
        // own argument.
        Bundle loginOptionsRequest = ((Bundle) getIntent().getExtras().get("bundle.key.item"));

        McLoginOptionsFragment mcLoginOptionsFragment = McLoginOptionsFragment.newInstance(loginOptionsRequest);
        new McLoginPresenterImpl(mcLoginOptionsFragment);
        showFragment(mcLoginOptionsFragment, false);

    }

}
