/*
 * Screen where a user changes their password by giving a GSM number or an email, the current
 * password and the new password twice, and sometimes a captcha. Launch arguments prefill the GSM,
 * email and region, and can open an info dialog. initViews binds the views, sets localized texts
 * and wires the buttons. Submit validates input locally and hands a ChangePasswordRequestDto to
 * the presenter, whose answers return through showResult, showCaptcha and showChangePasswordError.
 * The region can be changed on a region selection screen whose result arrives in onActivityResult,
 * and the captchaRequired flag decides whether a captcha is checked and sent.
 */
package com.sysabex.dssgate.flow.changePassword;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.dssgate.BaseFragment;
import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.client.dto.request.ChangePasswordRequestDto;
import com.sysabex.dssgate.client.dto.response.ChangePasswordResponseDto;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.flow.regionSelect.DGRegionSelectActivity;
import com.sysabex.dssgate.util.DgUtils;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGEditText;
import com.sysabex.dssgate.view.DGTextView;

public class ChangePasswordFragment extends BaseFragment implements ChangePasswordContract.ChangePasswordView  {
    public DGTextView titleView;
    public DGTextView regionView;
    public DGTextView orView;
    public DGEditText gsmField;
    public DGEditText emailField;
    public DGEditText currentPasswordField;
    public DGEditText newPasswordField;
    public DGEditText repeatPasswordField;
    public DGEditText captchaField;
    public ImageView captchaImage;
    public ImageView captchaRefreshButton;
    public DGButton submitButton;
    public RelativeLayout captchaLayout;
    public TextInputLayout gsmWrapper;
    public TextInputLayout emailWrapper;
    public TextInputLayout currentPasswordWrapper;
    public TextInputLayout newPasswordWrapper;
    public TextInputLayout repeatPasswordWrapper;
    public TextInputLayout captchaWrapper;

    /**
     * Argument keys under which newInstance stores its values; initViews reads the email, region,
     * GSM and boolean back from the same keys.
     */
    private static final String ARGS_KEY_CAPCHA = "bundle.key.item";
    private static final String ARGS_KEY_ERROR_TITLE = "bundle.key.item.two";
    private static final String ARGS_KEY_EMAIL = "bundle.key.item.three";
    private static final String ARGS_KEY_REGION = "bundle.key.item.four";
    private static final String ARGS_KEY_GSM = "bundle.key.item.five";

    public ChangePasswordContract.ChangePasswordPresenter presenter;
    /**
     * Starts false; in this class only showResult sets it, when the server asks for a captcha, and
     * from then on isInputValid requires a captcha and submit sends it.
     */
    public boolean captchaRequired;
    /**
     * Region whose id goes into the request; it comes from the session default, the launch
     * arguments or the region selection result, and may stay null.
     */
    public RegionCode regionCode;

    /**
     * Stores the launch values as fragment arguments instead of fields so that initViews can read
     * them when the view is built.
     */
    public static ChangePasswordFragment newInstance(boolean captchaRequired, String errorTitle, String email, RegionCode regionCode, String gsm) {
        ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARGS_KEY_CAPCHA, captchaRequired);
        arguments.putString(ARGS_KEY_ERROR_TITLE, errorTitle);
        arguments.putString(ARGS_KEY_EMAIL, email);
        arguments.putSerializable(ARGS_KEY_REGION,regionCode);
        arguments.putString(ARGS_KEY_GSM,gsm);
        changePasswordFragment.setArguments(arguments);
        return changePasswordFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dg_fragment_changepassword;
    }

    @Override
    public String getScreenName() {
        return "Şifre değiştirme ekranı";
    }

    @Override
    public void showCaptcha(Bitmap bitmap) {
        captchaImage.setImageBitmap(bitmap);
    }

    @Override
    public void showCaptchaError() {

    }

    /**
     * Both the current and new password fields are cleared on every result, while the repeat field
     * keeps its text. If the response asks for a captcha, the captcha row is shown and an image is
     * fetched so the user can retry with the code. Otherwise the server's result message is shown,
     * and dismissing it closes the host activity.
     */
    @Override
    public void showResult(ChangePasswordResponseDto changePasswordResponse) {
        currentPasswordField.reset();
        newPasswordField.reset();
        if(changePasswordResponse.getShowCaptcha()) {
            captchaRequired = true;
            showCaptchaLayout();
        } else {
            showInfoDialog( changePasswordResponse.getResultStatus().getResultMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishHostActivity();
                }
            });
        }
    }

    @Override
    public void setPresenter(ChangePasswordContract.ChangePasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showChangePasswordError(String message) {
        showErrorMessage(message);
    }

    @Override
    public void initViews(View view) {
        captchaImage = (ImageView) view.findViewById(R.id.imageViewCaptcha);
        captchaRefreshButton = (ImageView) view.findViewById(R.id.imageViewCaptchaRefresh);
        submitButton = (DGButton) view.findViewById(R.id.buttonBottom);
        titleView = (DGTextView) view.findViewById(R.id.textViewTitle);
        orView = (DGTextView) view.findViewById(R.id.textViewOr);
        regionView = (DGTextView) view.findViewById(R.id.textViewGsmRegion);
        gsmWrapper = (TextInputLayout) view.findViewById(R.id.textInputLayoutGsmWrapper);
        emailWrapper = (TextInputLayout) view.findViewById(R.id.textInputLayoutEmailWrapper);
        currentPasswordWrapper = (TextInputLayout)view.findViewById(R.id.textInputLayoutCurrentPasswordWrapper);
        newPasswordWrapper = (TextInputLayout) view.findViewById(R.id.textInputLayoutPasswordWrapper);
        repeatPasswordWrapper = (TextInputLayout) view.findViewById(R.id.textInputLayoutPasswordRepeatWrapper);
        emailField = (DGEditText) view.findViewById(R.id.editTextEmail);
        gsmField = (DGEditText) view.findViewById(R.id.editTextGsm);
        currentPasswordField = (DGEditText) view.findViewById(R.id.editTextCurrentPassword);
        newPasswordField = (DGEditText) view.findViewById(R.id.editTextPassword);
        repeatPasswordField = (DGEditText) view.findViewById(R.id.editTextPasswordRepeat);
        captchaLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutCaptcha);
        captchaWrapper = (TextInputLayout) view.findViewById(R.id.textInputLayoutCaptcha);
        captchaField = (DGEditText) view.findViewById(R.id.editTextCaptcha);

        // With regions enabled in the app config, the session default region is preselected, and
        // tapping the label opens the region list with the current id. The choice returns to
        // onActivityResult under request code 777, so both uses of that code must match.
        if (DGSessionStore.getInstance().getAppConfig().isShowRegion()) {
            regionCode = DGSessionStore.getInstance().getDefaultRegionCode();
            regionView.setVisibility(View.VISIBLE);
            regionView.setText(regionCode.getRegionCode());
            regionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(DGRegionSelectActivity.createIntent(getContext(), regionCode.getId()), 777);
                }
            });
        }else{
            regionView.setVisibility(View.GONE);
        }

        // Email and GSM start as empty strings so the emptiness checks below also cover a missing
        // arguments bundle; getString can still return null, which TextUtils.isEmpty treats as
        // empty.
        String email=  "";
        if( getArguments() != null){
            email = getArguments().getString(ARGS_KEY_EMAIL);
        }

        String gsm =  "";
        if( getArguments() != null){
            gsm = getArguments().getString(ARGS_KEY_GSM);
        }

        // The argument region is applied only when a GSM was passed in; without a region argument
        // and with regions hidden, regionCode stays null and no region text is set.
        if (!TextUtils.isEmpty(gsm)) {
            RegionCode regionCodeFromArgs = getArguments() != null ? (RegionCode) getArguments().get(ARGS_KEY_REGION) : null;
            if (regionCodeFromArgs != null) {
                regionCode = regionCodeFromArgs;
            }
            if (regionCode != null) {
                regionView.setText(regionCode.getRegionCode());
            }
            gsmField.setText(gsm);
        }
        if (!TextUtils.isEmpty(email)) {
            emailField.setText(email);
        }
        // All visible labels and hints are set here from localization keys, not taken from the
        // layout.
        titleView.setText(localize("changepassword.title"));
        orView.setText(localize("changepassword.or.text"));
        submitButton.setText(localize("changepassword.buttontitle"));
        gsmWrapper.setHint(localize("changepassword.gsm.hint"));
        emailWrapper.setHint(localize("changepassword.email.hint"));
        currentPasswordWrapper.setHint(localize("changepassword.currentpassword.hint"));
        newPasswordWrapper.setHint(localize("changepassword.newpassword.hint"));
        repeatPasswordWrapper.setHint(localize("changepassword.newrepeatpassword.hint"));
        captchaWrapper.setHint(localize("changepassword.captcha.hint"));


        // Refresh asks the presenter for a new captcha image, which comes back through
        // showCaptcha.
        captchaRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestCaptcha();
            }

        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless isInputValid passes; GSM and email are both copied as
                // typed, even when one of them is empty.
                if (isInputValid()) {
                    ChangePasswordRequestDto changePasswordRequestDto = new ChangePasswordRequestDto();
                    String gsm = gsmField.getText().toString();
                    String email = emailField.getText().toString();
                    String oldPassowrd = currentPasswordField.getText().toString();
                    String newPassword = newPasswordField.getText().toString();
                    changePasswordRequestDto.setMsisdn(gsm);
                    changePasswordRequestDto.setEmail(email);
                    // The region id is left unset when no region is known, for example when
                    // regions are hidden and no region argument was passed.
                    if (regionCode != null) {
                        changePasswordRequestDto.setRegionCodeId(regionCode.getId());
                    }
                    // The captcha text is added only after the server has asked for a captcha
                    // through showResult.
                    if(captchaRequired) {
                        changePasswordRequestDto.setCaptcha(captchaField.getText().toString());
                    }

                    changePasswordRequestDto.setOldPassword(oldPassowrd);
                    changePasswordRequestDto.setNewPassword(newPassword);

                    presenter.submitChangePassword(changePasswordRequestDto);
                }
            }
        });

        // The boolean given to newInstance as captchaRequired is read here only to decide whether
        // an explanatory dialog opens with the screen; it does not set the captchaRequired field.
        boolean showErrorTitle = false;
        if( getArguments() != null){
            showErrorTitle = getArguments().getBoolean(ARGS_KEY_CAPCHA);
        }

        if (showErrorTitle) {
            showInfoMessageDialog(localize("changepassword.dialog.description"));
        }
    }

    /**
     * Styles the title, the "or" text, the five contact and password input wrappers and the
     * button; the captcha wrapper and the region label are not styled here.
     */
    @Override
    public void initHelper(ThemeStyler themeStyler) {
        themeStyler.styleTitle(titleView);
        themeStyler.styleText(orView);
        themeStyler.styleInputLayout(gsmWrapper);
        themeStyler.styleInputLayout(emailWrapper);
        themeStyler.styleInputLayout(currentPasswordWrapper);
        themeStyler.styleInputLayout(repeatPasswordWrapper);
        themeStyler.styleInputLayout(newPasswordWrapper);
        themeStyler.styleButton(submitButton);
    }

    /**
     * Makes the captcha row visible and loads an image for it at once, since the user needs the
     * code before the next submit.
     */
    private void showCaptchaLayout() {
        captchaLayout.setVisibility(View.VISIBLE);
        presenter.requestCaptcha();
    }

    /**
     * Checks run in order and the first failure wins. An empty captcha, when one is required,
     * returns false with no message. After that, each of these shows a localized error: empty
     * fields (GSM and email may not both be empty), new passwords that differ, a non-empty email
     * that is invalid, and a new password shorter than 6 characters. Example: GSM 5551234, empty
     * email and both new passwords "abc12" pass the first three checks and fail on length 5 < 6.
     */
    private boolean isInputValid() {
        if (captchaRequired) {
            String captchaCode = captchaField.getText().toString();
            if (TextUtils.isEmpty(captchaCode)) {
                return false;
            }
        }

        String title = "";
        String gsmNumber = gsmField.getText().toString();
        String email = emailField.getText().toString();
        String oldPassword = currentPasswordField.getText().toString();
        String newPassword = newPasswordField.getText().toString();
        String repeatPassword = repeatPasswordField.getText().toString();
        if ((TextUtils.isEmpty(gsmNumber) && TextUtils.isEmpty(email)) || TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(repeatPassword)) {
           title = localize("fields.are.empty");
        }
        else if (!newPassword.equals(repeatPassword)) {
            title = localize("password.fields.are.not.same");
        }
        else if (!TextUtils.isEmpty(email) && !DgUtils.isValidEmail(email)) {
            title = localize("email.is.not.valid");
        }
        else if (repeatPassword.length() < 6) {
            title = localize("password.format.error");
        }
        else {
            return true;
        }
        showErrorMessage(title);

        return false;
    }

    /**
     * Applies the region picked on the region selection screen, read from the result extras. A
     * null extra sets regionCode to null and leaves the label text unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 777) {
            RegionCode regionCodeFromActivity = (RegionCode) data.getExtras().get("bundle.key.item");
            regionCode = regionCodeFromActivity;
            if (regionCode != null) {
                regionView.setText(regionCode.getRegionCode());
            }
        }
    }

    /**
     * Cancels the presenter's pending change-password and captcha calls before the fragment is
     * torn down; the null check covers a fragment that never got a presenter.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.cancelRequests();
        }
        super.onDestroy();
    }
}
