/*
 * Shows the password-login form and turns its input into presenter calls, then routes the outcome.
 * Arguments packed by newInstance are read back in initViews, which also binds the views, sets
 * localized texts and installs the click listeners. The continue button validates the fields,
 * builds a PasswordLoginRequestDto and calls login. The presenter answers through showLoginResult
 * or showLoginError, and a result can switch the captcha field on. captchaVisible is the shared
 * flag that decides whether validation and the request include the captcha. The presenter must
 * already be attached when initViews runs, because showing the captcha field asks it for an image
 * straight away.
 */
package com.sysabex.dssgate.flow.passwordLogin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.dssgate.BaseFragment;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.client.dto.request.PasswordLoginRequestDto;
import com.sysabex.dssgate.client.dto.response.PasswordLoginResponseDto;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.dispatcher.DGDispatcherActivity;
import com.sysabex.dssgate.flow.changePassword.DGChangePasswordActivity;
import com.sysabex.dssgate.flow.resetPassword.DGResetPasswordActivity;
import com.sysabex.dssgate.util.DgUtils;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGEditText;
import com.sysabex.dssgate.view.DGTextView;

public class PasswordLoginFragment extends BaseFragment implements PasswordLoginContract.PasswordLoginView {

    public TextInputLayout passwordInputLayout;
    public TextInputLayout captchaInputLayout;

    public DGEditText passwordEditText;
    public DGEditText captchaEditText;

    public ImageView captchaImage;
    public ImageView captchaRefreshButton;

    public RelativeLayout captchaLayout;
    public LinearLayout forgotPasswordLayout;
    public LinearLayout changePasswordLayout;

    public DGTextView loginTitle;
    public DGTextView forgotPasswordView;
    public DGTextView changePasswordView;

    public DGButton continueButton;

    /**
     * Set only by showCaptchaField and hideCaptchaField, so it always matches whether the captcha
     * layout is visible.
     */
    public Boolean captchaVisible;
    /**
     * These four values are only forwarded to the change-password and reset-password screens.
     */
    public String argumentFive;
    public String argumentThree;
    public String argumentTwo;
    public RegionCode regionCode;

    /**
     * Attached from outside through setPresenter; the fragment never creates one itself.
     */
    public PasswordLoginContract.PasswordLoginPresenter passwordLoginPresenter;

    /**
     * The argument keys match the intent extras that DGPasswordLoginActivity reads, and initViews
     * reads them back under the same keys. The RegionCode is stored as Serializable, so it is cast
     * back on reading.
     */
    public static PasswordLoginFragment newInstance(Boolean captchaVisible, String argumentTwo, String argumentThree, RegionCode regionCode, String argumentFive) {
        PasswordLoginFragment fragment = new PasswordLoginFragment();
        Bundle args = new Bundle();
        args.putBoolean("bundle.key.item", captchaVisible);
        args.putString("bundle.key.item.two", argumentTwo);
        args.putString("bundle.key.item.three", argumentThree);
        args.putSerializable("bundle.key.item.four", regionCode);
        args.putString("bundle.key.item.five", argumentFive);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dg_fragment_password_login;
    }

    @Override
    public String getScreenName() {
        return "Şifreyi girme ekranı";
    }

    @Override
    public void initViews(View rootView) {
        captchaRefreshButton = rootView.findViewById(R.id.imageViewCaptchaRefresh);
        captchaImage = rootView.findViewById(R.id.imageViewCaptcha);
        loginTitle = rootView.findViewById(R.id.textViewLoginTitle);
        passwordEditText = rootView.findViewById(R.id.editTextLoginPassword);
        captchaLayout = rootView.findViewById(R.id.relativeLayoutCaptcha);
        captchaInputLayout = rootView.findViewById(R.id.textInputLayoutCaptcha);
        captchaEditText = rootView.findViewById(R.id.editTextCaptcha);
        forgotPasswordView = rootView.findViewById(R.id.textViewForgetPassword);
        changePasswordView = rootView.findViewById(R.id.textViewChangePassword);
        passwordInputLayout = rootView.findViewById(R.id.editTextLoginPasswordWrapper);
        continueButton = rootView.findViewById(R.id.buttonPasswordContinue);
        changePasswordLayout = rootView.findViewById(R.id.linearLayoutChangePasword);
        forgotPasswordLayout = rootView.findViewById(R.id.linearLayoutForgotPasword);

        captchaInputLayout.setHint(localize("loginpage.captchatext.hint"));
        loginTitle.setText(localize("loginpage.login.button.title"));
        passwordInputLayout.setHint(localize("loginpage.passwordtext.hint"));
        changePasswordView.setText(localize("loginpage.changepassword.button.title"));
        forgotPasswordView.setText(localize("loginpage.forgotpassword.button.title"));
        continueButton.setText(localize("loginpage.login.button.title"));

        // Each value is null when the fragment was created without arguments.
        regionCode = getArguments() != null ? (RegionCode) getArguments().get("bundle.key.item.four") : null;
        argumentTwo = getArguments() != null ? getArguments().getString("bundle.key.item.two") : null;
        argumentThree = getArguments() != null ? getArguments().getString("bundle.key.item.three") : null;
        argumentFive = getArguments() != null  ? getArguments().getString("bundle.key.item.five") : null;


        changePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the change-password flow with false and the same four forwarded values,
                // using request code 666.
                startActivityForResult(DGChangePasswordActivity.newIntent(getContext(), false, argumentTwo, argumentThree, regionCode, argumentFive), 666);
            }
        });

        forgotPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset-password flow receives only argumentThree, argumentFive and the region
                // code, not argumentTwo.
                startActivityForResult(DGResetPasswordActivity.createIntent(getContext(), argumentThree, argumentFive, regionCode
                ), 666);
            }
        });

        captchaRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches a fresh image; the presenter shows the loading indicator until it
                // arrives or fails.
                passwordLoginPresenter.requestCaptcha();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // validateFields has already shown the message, so the click only stops here.
                if (validateFields()) {
                    return;
                }

                PasswordLoginRequestDto passwordLoginRequestDto = new PasswordLoginRequestDto();
                passwordLoginRequestDto.setPassword(passwordEditText.getText().toString());

                // The captcha is sent only while the captcha field is shown; otherwise the DTO's
                // captcha is left unset.
                if (captchaVisible) {
                    passwordLoginRequestDto.setCaptcha(captchaEditText.getText().toString());
                }

                passwordLoginPresenter.login(passwordLoginRequestDto);
            }
        });


        // Assigned last in initViews, so captchaVisible holds a value before any click listener
        // can run. Without arguments it is false, and the field starts hidden.
        captchaVisible = getArguments() != null && getArguments().getBoolean("bundle.key.item");

        if (captchaVisible) {
            // Showing the field also requests the first captcha image from the presenter.
            showCaptchaField();
        }
        else {
            hideCaptchaField();
        }
    }

    @Override
    public void setPresenter(PasswordLoginContract.PasswordLoginPresenter presenter) {
        this.passwordLoginPresenter = presenter;
    }

    @Override
    public void initHelper(ThemeStyler themeStyler) {
        // Uses the views bound in initViews, so it must run after them.
        themeStyler.applyTitleTheme(loginTitle);
        themeStyler.applyTextInputTheme(passwordInputLayout);
        themeStyler.applyTextInputTheme(captchaInputLayout);
        themeStyler.applyDescriptionTheme(changePasswordView);
        themeStyler.applyDescriptionTheme(forgotPasswordView);
        themeStyler.applyPositiveButtonTheme(continueButton);
    }

    @Override
    public void showLoginResult(PasswordLoginResponseDto responseDto) {
        // The password is cleared for every result, successful or not.
        passwordEditText.clearText();

        // A response that asks for a captcha is treated as a failed attempt: its message is shown
        // and a new captcha image is requested.
        if(responseDto.getShowCaptcha()) {
            showErrorMessage(responseDto.getResultStatus().getResultMessage());
            showCaptchaField();
        } else {
            // Otherwise the result is handed to DgUtils with a fixed label, and
            // DGDispatcherActivity picks the next screen from the flow type in the result status.
            DgUtils.handleLoginResult(getActivity(), responseDto, "Şifreli giriş");

            Intent intent = DGDispatcherActivity.getIntentForFlowType(getActivity(),
                    responseDto.getResultStatus().getFlowType(), DgUtils.toBundle(responseDto));

            // When no intent comes back for the flow type, nothing is launched and the user stays
            // on this screen.
            if (intent != null) {
                startActivityForResult(intent.putExtras(DgUtils.toBundle(responseDto)), 666);
            }
        }
    }


    @Override
    public void showLoginError(String errorMessage) {
        // Hands the message to DgUtils.submitData with the same label used for successful results,
        // before clearing the password and showing the message.
        DgUtils.submitData(getActivity(), errorMessage, "Şifreli giriş");

        passwordEditText.clearText();

        showErrorMessage(errorMessage);
    }

    @Override
    public void showCaptcha(Bitmap bmp) {
        captchaImage.setImageBitmap(bmp);
    }

    @Override
    public void showCaptchaError() {
        showCommonError();
    }

    // Returns true when the input is invalid; the error message has then already been shown.
    private boolean validateFields() {
        boolean hasError = false;

        String errorMessage = null;

        // Checks run in order and only the first failure is reported. For example, a
        // three-character password fails the length check, so the captcha is not checked.
        if (TextUtils.isEmpty(passwordEditText.getText())) {
            errorMessage = localize("fields.are.empty");

            hasError = true;
        } else if (passwordEditText.getText().length() < 6) {
            errorMessage = localize("password.format.error");

            hasError = true;
        } else if (captchaVisible && TextUtils.isEmpty(captchaEditText.getText())) {
            errorMessage = localize("fields.are.empty");

            hasError = true;
        }

        if (hasError) {
            showErrorMessage(errorMessage);
        }

        return hasError;
    }

    private void showCaptchaField() {
        captchaVisible = true;

        // Each call issues a new captcha request, so showing the field again, for example after
        // another response that asks for a captcha, replaces the image.
        passwordLoginPresenter.requestCaptcha();

        captchaLayout.setVisibility(View.VISIBLE);
    }


    private void hideCaptchaField() {
        captchaVisible = false;
        // INVISIBLE hides the captcha views but keeps their space in the layout, unlike GONE.
        captchaLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        // Cancels the presenter's pending login and captcha calls before the fragment goes away.
        if (passwordLoginPresenter != null) {
            passwordLoginPresenter.cancel();
        }

        super.onDestroy();
    }
}
