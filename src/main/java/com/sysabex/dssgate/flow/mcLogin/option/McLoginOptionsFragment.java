/*
 * Lets the user choose between the web login flow and the password login flow. It sets a title,
 * two descriptions and two buttons from localization keys and applies the theme to each of them.
 * Each button asks the dispatcher for the intent of its flow type and passes on the bundle this
 * fragment was created with. It then starts that intent for a result with request code 666.
 */
package com.sysabex.dssgate.flow.mcLogin.option;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysabex.dssgate.BaseFragment;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.client.model.FlowType;
import com.sysabex.dssgate.dispatcher.DGDispatcherActivity;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGTextView;

public class McLoginOptionsFragment extends BaseFragment {

    public DGTextView titleView;

    public DGTextView mobileConnectDescriptionView;

    public DGTextView passwordDescriptionView;

    public DGButton passwordLoginButton;

    public DGButton mcLoginButton;

    /**
     * The bundle handed in through newInstance; it is read back in initViews and forwarded
     * unchanged to whichever flow the user picks.
     */
    public Bundle flowArguments;

    public static McLoginOptionsFragment newInstance(Bundle arguments) {
        Bundle bundle = new Bundle();
        // The incoming bundle is nested as a Parcelable, which a Bundle is, and initViews reads it
        // back with getParcelable under the same key.
        bundle.putParcelable("bundle.key.item", arguments);

        McLoginOptionsFragment fragment = new McLoginOptionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public McLoginOptionsFragment() {
    }

    @Override
    public String getScreenName() {
        return "Hızlı Giriş ayarları";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dg_fragment_mclogin_options;
    }

    @Override
    public void initViews(View view) {

        flowArguments = (Bundle) getArguments().getParcelable("bundle.key.item");

        // The casts assume these layout ids hold DGTextView and DGButton views.
        titleView = (DGTextView) view.findViewById(R.id.textViewTitle);
        mobileConnectDescriptionView = (DGTextView) view.findViewById(R.id.textViewMobileConnectDescription);
        passwordDescriptionView = (DGTextView) view.findViewById(R.id.textViewPasswordDescription);
        passwordLoginButton = (DGButton) view.findViewById(R.id.buttonPasswordLogin);
        mcLoginButton = (DGButton) view.findViewById(R.id.buttonMcLogin);

        // Each label is set from a localization key, so changing the wording means changing that
        // key's message.
        titleView.setText(localize("login.selecttype.title"));
        mobileConnectDescriptionView.setText(localize("login.selecttype.mc.desc"));
        passwordDescriptionView.setText(localize("login.selecttype.password.desc"));
        passwordLoginButton.setText(localize("login.selecttype.password.button.title"));
        mcLoginButton.setText(localize("login.selecttype.mc.button.title"));

        mcLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = DGDispatcherActivity.getIntentForFlowType(getActivity(), FlowType.SHOW_MC_LOGIN, flowArguments);
                // Both buttons use request code 666, so the request code alone cannot tell which
                // flow returned a result.
                startActivityForResult(intent, 666);
            }
        });

        passwordLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = DGDispatcherActivity.getIntentForFlowType(getActivity(), FlowType.SHOW_PASSWORD_LOGIN, flowArguments);
                startActivityForResult(intent, 666);
            }
        });

    }

    @Override
    public void initHelper(ThemeStyler themeStyler) {
        // Uses the views found in initViews, so initViews must have run before this is called.
        themeStyler.applyTitleTheme(titleView);
        themeStyler.applyDescriptionTheme(mobileConnectDescriptionView);
        themeStyler.applyDescriptionTheme(passwordDescriptionView);
        // Both buttons get the same rounded button theme; the flag is set only for the password
        // button.
        themeStyler.applyRoundedButtonTheme(mcLoginButton, false);
        themeStyler.applyRoundedButtonTheme(passwordLoginButton, true);
    }

}
