/*
 * Collects a phone number, an email (optional or required), a password entered twice and an
 * optional region, checks them locally, and hands a RegisterUserInfoRequestDto to the presenter.
 * The region starts as the session default and can be changed through DGRegionSelectActivity under
 * request 777, whose result onActivityResult reads. On success the presenter calls
 * showRegisterSuccess, which opens DGMCLoginActivity. initViews must finish before submission is
 * possible, since it installs the button listener.
 */
package com.sysabex.dssgate.flow.register;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.dssgate.BaseFragment;
import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.client.dto.request.RegisterUserInfoRequestDto;
import com.sysabex.dssgate.client.dto.response.McLoginResultResponseDto;
import com.sysabex.dssgate.client.dto.response.RegisterUserInfoResponseDto;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.flow.mcLogin.DGMCLoginActivity;
import com.sysabex.dssgate.flow.regionSelect.DGRegionSelectActivity;
import com.sysabex.dssgate.util.DgUtils;
import com.sysabex.dssgate.util.EmailValidator;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGEditText;
import com.sysabex.dssgate.view.DGTextView;

/**
 * Register Fragment
 * <p>
 * Holding necessary views and calling their listeners.
 * Also handling errors and responses of register process.
 * Register process order is,
 * getting all Register inputs, checking text fields, call api, show response to user.
 */

public class RegisterFragment extends BaseFragment implements RegisterContract.RegisterView {

    public DGTextView titleText;

    public DGTextView regionText;

    public TextInputLayout gsmLayout;
    public DGEditText gsmInput;

    public TextInputLayout emailLayout;
    public DGEditText emailInput;

    public TextInputLayout passwordLayout;
    public DGEditText passwordInput;

    public TextInputLayout password2Layout;
    public DGEditText password2Input;

    public DGTextView requiredText;
    public DGTextView requiredStarText;

    public DGButton confirmButton;

    public RegisterContract.RegisterPresenter presenter;

    /**
     * Starts as the session's default region and is replaced by the picker's result. Its id is
     * sent only when the app config shows the region field.
     */
    public RegionCode selectedRegion;

    /**
     * Email of the device's Google account. It prefills the email field, and submitForm compares
     * against it to set the Google account flag.
     */
    public String accountEmail;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dg_fragment_register;
    }

    @Override
    public void initViews(View view) {
        titleText = view.findViewById(R.id.textViewRegisterTitle);
        regionText = view.findViewById(R.id.textViewGsmRegion);
        gsmLayout = view.findViewById(R.id.textInputLayoutGsmWrapper);
        gsmInput = view.findViewById(R.id.editTextGsm);
        emailLayout = view.findViewById(R.id.textInputLayoutEmailWrapper);
        emailInput = view.findViewById(R.id.editTextEmail);
        passwordLayout = view.findViewById(R.id.textInputLayoutPasswordWrapper);
        passwordInput = view.findViewById(R.id.editTextPassword);
        password2Layout = view.findViewById(R.id.textInputLayoutPassword2Wrapper);
        password2Input = view.findViewById(R.id.editTextPassword2);
        requiredText = view.findViewById(R.id.textViewRegisterRequired);
        requiredStarText = view.findViewById(R.id.textViewRegisterRequiredStar);
        confirmButton = view.findViewById(R.id.buttonRegisterConfirm);

        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        password2Input.setTransformationMethod(new PasswordTransformationMethod());

        // Without app config, neither region visibility nor the email requirement can be decided.
        // The screen finishes with an error and skips the rest of setup, including the confirm
        // listener.
        if (DGSessionStore.getInstance().getAppConfig() == null) {
            finishWithApplicationError();
            return;
        }

        if (DGSessionStore.getInstance().getAppConfig().isShowRegion()) {
            regionText.setVisibility(View.VISIBLE);
        } else {
            regionText.setVisibility(View.GONE);
        }

        selectedRegion = DGSessionStore.getInstance().getDefaultRegionCode();
        regionText.setText(selectedRegion.getRegionCode());

        regionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 777 is the request code checked in onActivityResult. The current region's id is
                // passed so the picker can mark it.
                startActivityForResult(DGRegionSelectActivity.createIntent(getContext(), selectedRegion.getId()), 777);
            }
        });

        accountEmail = DgUtils.getGoogleAccountEmail(getContext());
        // Prefill only when an account email was found.
        if (!TextUtils.isEmpty(accountEmail)) {
            emailInput.setText(accountEmail);
        }

        titleText.setText(localize("register.title"));
        // The trailing asterisk marks a field as required, which requiredText explains. The email
        // hint gets one only when email is mandatory.
        gsmLayout.setHint(localize("register.gsm.hint") + "*");
        passwordLayout.setHint(localize("register.password.hint") + "*");
        password2Layout.setHint(localize("register.password2.hint") + "*");
        requiredText.setText(String.format("* %s", localize("register.mandatory.text")));
        confirmButton.setText(localize("register.button"));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });

        String emailHint;
        if (DGSessionStore.getInstance().getAppConfig().isRegisterEmailOptional()) {
            emailHint = localize("register.email.hint");
        } else {
            emailHint = localize("register.email.hint") + "*";
        }
        emailLayout.setHint(emailHint);
    }

    @Override
    public void showResult(final McLoginResultResponseDto result) {
        // Shows the result message first and runs the base handling only after the user dismisses
        // the dialog.
        showInfoDialog(result.getResultStatus().getResultMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterFragment.super.showResult(result);
            }
        });
    }

    @Override
    public void showRegisterSuccess(RegisterUserInfoResponseDto values) {
        // Opens the login step with the URL from the response. Request code 555 is not checked in
        // this class's onActivityResult.
        startActivityForResult(DGMCLoginActivity.createIntent(getContext(), values.getMcUrl()), 555);
    }

    @Override
    public void setPresenter(RegisterContract.RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initHelper(ThemeStyler styler) {
        styler.applyTitleTheme(titleText);
        styler.applyTextInputTheme(gsmLayout);
        styler.applyTextInputTheme(emailLayout);
        styler.applyTextInputTheme(passwordLayout);
        styler.applyTextInputTheme(password2Layout);
        styler.applyPositiveButtonTheme(confirmButton);
        styler.applyDescriptionTheme(requiredText);
        styler.applyDescriptionTheme(requiredStarText);
    }

    @Override
    public void showError(String text) {
        showErrorMessage(text);
    }

    @Override
    public String getScreenName() {
        return "Kayıt ekranı";
    }

    public void submitForm() {
        // validateInputs returns true when a check fails, so true stops submission once the error
        // has been shown.
        if (validateInputs()) {
            return;
        }
        RegisterUserInfoRequestDto registerUserInfoRequestDto = new RegisterUserInfoRequestDto();
        // When the region field is hidden, 0 is sent instead of a region id.
        registerUserInfoRequestDto.setRegionCodeId(DGSessionStore.getInstance().getAppConfig().isShowRegion() ? selectedRegion.getId() : 0);
        registerUserInfoRequestDto.setMsisdn(gsmInput.getText().toString());
        registerUserInfoRequestDto.setEmail(emailInput.getText().toString());
        registerUserInfoRequestDto.setPassword(passwordInput.getText().toString());

        // This is an exact, case-sensitive comparison. Any edit to the prefilled address, even a
        // change of letter case, leaves the Google account flag unset.
        if (emailInput.getText().toString().equals(accountEmail))
            registerUserInfoRequestDto.setGoogleAccount(true);

        presenter.submit(registerUserInfoRequestDto);
    }

    /**
     * returns true if any input does not qualify its condition
     */
    private boolean validateInputs() {
        String errorMessage = null;
        // The checks run in a fixed order and only the first failure is reported: empty fields,
        // mismatched passwords, short password, then email format. Email counts as required only
        // when the config says it is not optional, but any non-empty email is format-checked. For
        // example, "abc12" typed twice passes the match check and then fails the length check,
        // since 5 < 6.
        if (TextUtils.isEmpty(gsmInput.getText())
                ||
                   (!DGSessionStore.getInstance().getAppConfig().isRegisterEmailOptional()  && TextUtils.isEmpty(emailInput.getText()))
                || TextUtils.isEmpty(passwordInput.getText())
                || TextUtils.isEmpty(password2Input.getText())) {
            errorMessage = localize("fields.are.empty");
        } else if (!passwordInput.getText().toString().equals(password2Input.getText().toString())) {
            errorMessage = localize("password.fields.are.not.same");
        } else if (passwordInput.getText().length() < 6) {
            errorMessage = localize("password.format.error");
        } else if (!TextUtils.isEmpty(emailInput.getText()) && !EmailValidator.isValid(emailInput.getText())) {
            errorMessage = localize("email.is.not.valid");
        }
        if (errorMessage != null) {

            showErrorMessage(errorMessage);
        }
        return errorMessage != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 777) {
            // Reads the RegionCode the picker stored under "bundle.key.item". The label changes
            // only when a region came back.
            selectedRegion = (RegionCode) data.getExtras().get("bundle.key.item");
            if (selectedRegion != null) {
                regionText.setText(selectedRegion.getRegionCode());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any registration request still pending when the screen is destroyed. presenter
        // is null if no presenter was ever bound.
        if(presenter != null){
            presenter.cancel();
        }
        super.onDestroy();
    }
}
