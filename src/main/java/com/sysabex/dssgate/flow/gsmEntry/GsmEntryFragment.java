/*
 * Collects a phone number and, when the config allows, a region, checks that the number is not
 * empty, and hands an update request to the presenter. The presenter answers through showMcLogin,
 * which opens the MC login screen with the returned URL, or through showMsisdnError. Region choice
 * goes through a separate selection activity whose result, matched by request code 777, replaces
 * selectedRegion and its label. The presenter field must be set through setPresenter before the
 * continue button is tapped, and the presenter's pending work is cancelled when the fragment is
 * destroyed.
 */
package com.sysabex.dssgate.flow.gsmEntry;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.dssgate.BaseFragment;
import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.client.dto.request.UpdateMsisdnRequestDto;
import com.sysabex.dssgate.client.dto.response.UpdateMsisdnResponseDto;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.flow.mcLogin.DGMCLoginActivity;
import com.sysabex.dssgate.flow.regionSelect.DGRegionSelectActivity;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGEditText;
import com.sysabex.dssgate.view.DGTextView;

public class GsmEntryFragment extends BaseFragment implements GsmEntryContract.GsmEntryView {

    public DGTextView titleView;
    public DGTextView descriptionView;
    public TextInputLayout gsmInputLayout;
    public DGEditText gsmInput;
    public DGTextView regionView;
    public DGButton continueButton;


    /**
     * Set by the GsmEntryPresenter constructor through setPresenter; used on submit and in
     * onDestroy.
     */
    public GsmEntryContract.Presenter presenter;

    /**
     * Starts as the session store's default region and is replaced by each successful selection
     * result.
     */
    public RegionCode selectedRegion;

    public static GsmEntryFragment newInstance() {
        return new GsmEntryFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.dg_fragment_gsm_entry;
    }

    @Override
    public void initViews(View root) {
        titleView = root.findViewById(R.id.textViewGsmEntryTitle);
        descriptionView = root.findViewById(R.id.textViewGsmEntryDescription);
        gsmInputLayout = root.findViewById(R.id.textInputLayoutGsm);
        gsmInput = root.findViewById(R.id.editTextGsm);
        regionView = root.findViewById(R.id.textViewGsmRegion);

        continueButton = root.findViewById(R.id.buttonContinue);


        titleView.setText(localize("gsmentry.title"));
        descriptionView.setText(localize("gsmentry.description"));
        gsmInputLayout.setHint(localize("gsmentry.gsm.hint"));
        continueButton.setText(localize("gsmentry.button.title"));

        // The label shows only when the app config enables regions; the same flag decides whether
        // a region id is sent on submit.
        if (DGSessionStore.getInstance().getAppConfig().isShowRegion()) {
            regionView.setVisibility(View.VISIBLE);
        } else {
            regionView.setVisibility(View.GONE);
        }
        selectedRegion = DGSessionStore.getInstance().getDefaultRegionCode();
        regionView.setText(selectedRegion.getRegionCode());

        regionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current region id to the selection screen; its result comes back with
                // code 777 and is handled in onActivityResult.
                startActivityForResult(DGRegionSelectActivity.createIntent(getContext(), selectedRegion.getId()), 777);
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInputInvalid()) {
                    return;
                }
                String msisdn = gsmInput.getText().toString();

                UpdateMsisdnRequestDto dto = new UpdateMsisdnRequestDto();
                dto.setMsisdn(msisdn);
                // The region id goes out only while regions are shown, otherwise 0; for example a
                // region with id 5 is still sent as 0 when the config hides regions.
                dto.setRegionCodeId(DGSessionStore.getInstance().getAppConfig().isShowRegion() ? selectedRegion.getId() : 0);

                presenter.submitMsisdn(dto);
            }
        });

    }

    @Override
    public void showMcLogin(UpdateMsisdnResponseDto responseDto) {
        // Opens MC login with the URL from the server response, under request code 666.
        startActivityForResult(DGMCLoginActivity.createIntent(getContext(), responseDto.getMcUrl()), 666);
    }

    @Override
    public void setPresenter(GsmEntryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initHelper(ThemeStyler helper) {
        helper.applyPrimaryStyle(titleView);

        helper.applySecondaryStyle(descriptionView);
        helper.applyPrimaryStyle(gsmInputLayout);
        helper.applySecondaryStyle(regionView);
        helper.applyPrimaryStyle(continueButton);
    }

    @Override
    public void showMsisdnError(String message) {
        showErrorMessage(message);
    }

    @Override
    public String getScreenName() {
        return "GSM kayıt ekranı";
    }

    private boolean isInputInvalid() {
        // Only emptiness is checked, so any non-empty text, whatever its format, is sent to the
        // server.
        if (TextUtils.isEmpty(gsmInput.getText())) {
            showErrorMessage(localize("fields.are.empty"));
            return true;
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 777) {
            // The selection screen returns the chosen RegionCode under bundle.key.item; the label
            // changes only when that value is non-null.
            selectedRegion = (RegionCode) data.getExtras().get("bundle.key.item");
            if (selectedRegion != null) {
                regionView.setText(selectedRegion.getRegionCode());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the presenter's pending request before the fragment goes away.
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
    }


}
