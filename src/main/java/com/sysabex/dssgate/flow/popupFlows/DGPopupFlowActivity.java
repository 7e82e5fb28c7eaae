/*
 * Hosts a popup-style step by passing a DGRequiredAction and three strings from the intent into a
 * PopupFlowFragment, then showing it with the close button hidden.
 */
package com.sysabex.dssgate.flow.popupFlows;

import android.os.Bundle;

import com.sysabex.dssgate.BaseActivity;
import com.sysabex.dssgate.model.DGRequiredAction;

public class DGPopupFlowActivity extends BaseActivity {

    public DGRequiredAction popupFlowType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        popupFlowType = (DGRequiredAction) getExtra("bundle.key.item");

        // These strings go to the fragment under the same keys, which decides per action which of
        // them it uses.
        String argumentTwo = getIntent().getStringExtra("bundle.key.item.two");
        String argumentThree = getIntent().getStringExtra("bundle.key.item.three");
        String argumentFour = getIntent().getStringExtra("bundle.key.item.four");

        PopupFlowFragment popupFlowFragment = PopupFlowFragment.newInstance(popupFlowType, argumentTwo, argumentThree, argumentFour);

        showFragment(popupFlowFragment, false);

        // With the close button hidden, the popup is left only through one of its two buttons.
        hideCloseButton();
    }
}
