/*
 * Lets the user sign in with either a phone number or an email address, plus a captcha when one is
 * required, and sends a login-type request through the presenter. Pressing one input hides the
 * other, and emptying or clearing it brings both back, so only one input is on screen while
 * typing. The server's answer either asks for a captcha, which reveals the captcha area and
 * fetches a new image, or names a flow type that the dispatcher turns into the next activity. App
 * config from the session store decides whether region, register and remember-me start shown or
 * checked, and a default config is installed when none is present.
 */
package com.sysabex.dssgate.flow.loginPage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.dssgate.BaseFragment;
import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.client.dto.request.GetLoginTypeRequestDto;
import com.sysabex.dssgate.client.dto.response.GetLoginTypeResponseDto;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.dispatcher.DGDispatcherActivity;
import com.sysabex.dssgate.flow.regionSelect.DGRegionSelectActivity;
import com.sysabex.dssgate.flow.register.DGRegisterActivity;
import com.sysabex.dssgate.util.DgUtils;
import com.sysabex.dssgate.util.EmailValidator;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGCheckBox;
import com.sysabex.dssgate.view.DGEditText;
import com.sysabex.dssgate.view.DGTextView;

public class LoginPageFragment extends BaseFragment implements LoginPageContract.LoginPageView {

    public DGTextView titleView;
    public TextInputLayout gsmInputLayout;
    public TextInputLayout emailInputLayout;

    public DGEditText gsmInput;
    public DGTextView regionView;
    public DGTextView dividerText;
    public DGEditText emailInput;
    public DGCheckBox rememberMeCheckBox;
    public DGTextView rememberMeHint;
    public DGTextView rememberMeDescription;
    public DGTextView registerText;
    public DGButton continueButton;
    /**
     * Shown on the region label and sent on submit while regions are shown; starts as the store's
     * default region.
     */
    public RegionCode selectedRegion;
    public LinearLayout gsmInputContainer;
    public ImageView captchaRefresh;
    /**
     * Boxed flag that is null until initViews sets it; it is unboxed in the submit checks, which
     * can only run after initViews has wired the button.
     */
    public Boolean captchaRequired;
    public ImageView captchaImage;
    public TextInputLayout captchaInputLayout;
    public DGEditText captchaInput;
    public RelativeLayout captchaContainer;
    /**
     * Must be set before initViews runs, because a required captcha makes initViews call
     * refreshCaptcha through showCaptcha.
     */
    public LoginPageContract.Presenter presenter;


    /**
     * The captcha flag goes under bundle.key.item and the register flag under bundle.key.item.two,
     * the same keys the activity reads from its intent.
     */
    public static LoginPageFragment newInstance(boolean captchaRequired, boolean isShowRegister) {
        LoginPageFragment fragment = new LoginPageFragment();
        Bundle args = new Bundle();
        args.putBoolean("bundle.key.item", captchaRequired);
        args.putBoolean("bundle.key.item.two", isShowRegister);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dg_fragment_login_page;
    }

    @Override
    public void showCaptchaImage(Bitmap captchaImage) {
        this.captchaImage.setImageBitmap(captchaImage);
    }

    /**
     * Binds views, sets localized texts and config-driven states, then wires listeners; order
     * matters where a missing config is replaced and where showCaptcha calls the presenter.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews(View root) {
        titleView = root.findViewById(R.id.login_title);
        gsmInputLayout = root.findViewById(R.id.textInputLayoutGsm);
        emailInputLayout = root.findViewById(R.id.emailWrapper);
        gsmInput = root.findViewById(R.id.editTextGsm);
        regionView = root.findViewById(R.id.textViewGsmRegion);
        dividerText = root.findViewById(R.id.input_divider_text);
        emailInput = root.findViewById(R.id.email);
        rememberMeCheckBox = root.findViewById(R.id.remember_me_checkbox);
        rememberMeHint = root.findViewById(R.id.remember_me_hint);
        rememberMeDescription = root.findViewById(R.id.remember_me_hint_desc);
        registerText = root.findViewById(R.id.textViewRegister);
        continueButton = root.findViewById(R.id.dg_login_continue);
        gsmInputContainer = root.findViewById(R.id.linearLayoutGsmInput);
        captchaRefresh = root.findViewById(R.id.imageViewCaptchaRefresh);
        captchaImage = root.findViewById(R.id.imageViewCaptcha);
        captchaContainer = root.findViewById(R.id.relativeLayoutCaptcha);
        captchaInputLayout = root.findViewById(R.id.textInputLayoutCaptcha);
        captchaInput = root.findViewById(R.id.editTextCaptcha);


        titleView.setText(localize("loginpage.title"));
        gsmInputLayout.setHint(localize("loginpage.gsmtext.hint"));
        dividerText.setText(localize("loginpage.or.text"));
        emailInputLayout.setHint(localize("loginpage.emailtext.hint"));
        rememberMeHint.setText(localize("loginpage.rememberme.text"));
        rememberMeDescription.setText(localize("loginpage.rememberme.hint"));
        captchaInputLayout.setHint(localize("loginpage.captchatext.hint"));

        // Must come before every later getAppConfig() call in this method, each of which
        // dereferences the config, and before the default region is read.
        if (DGSessionStore.getInstance().getAppConfig() == null) {
            initDefaultConfig();
        }

        // Read after the config check, since the default region is taken from the config's region
        // list.
        selectedRegion = DGSessionStore.getInstance().getDefaultRegionCode();

        regionView.setText(selectedRegion.getRegionCode());

        SpannableString registerTextSpannable = new SpannableString(localize("loginpage.register.text"));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Underlines the whole register label, from 0 to its length.
        registerTextSpannable.setSpan(underlineSpan, 0, registerTextSpannable.length(), 0);
        registerText.setText(registerTextSpannable);
        continueButton.setText(localize("loginpage.submit.button.title"));


        // The checkbox starts in the state the config gives; submit sends whatever state it has at
        // that moment.
        if (DGSessionStore.getInstance().getAppConfig().isRememberMeChecked()) {
            rememberMeCheckBox.setChecked(true);
        } else {
            rememberMeCheckBox.setChecked(false);
        }

        if (DGSessionStore.getInstance().getAppConfig().isShowRegion()) {
            regionView.setVisibility(View.VISIBLE);
        } else {
            regionView.setVisibility(View.GONE);
        }

        // When registration is enabled the label also gets the theme's register icon at its left
        // edge.
        if (DGSessionStore.getInstance().getAppConfig().isShowRegister()) {
            registerText.setVisibility(View.VISIBLE);
            registerText.setCompoundDrawablesWithIntrinsicBounds(DGSessionStore.getInstance().getTheme(getContext()).getRegisterIcon(), 0, 0, 0);
        } else {
            registerText.setVisibility(View.GONE);
        }

        regionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(DGRegionSelectActivity.createIntent(getContext(), selectedRegion.getId()), 777);
            }
        });


        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens registration with false as its flag, under request code 666.
                startActivityForResult(DGRegisterActivity.createIntent(getContext(), false), 666);
            }
        });


        captchaRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refreshCaptcha();
            }
        });

        // Missing arguments mean no captcha.
        captchaRequired = getArguments() != null && getArguments().getBoolean("bundle.key.item");

        // showCaptcha also asks the presenter for a first image, so the presenter must already be
        // set here.
        if (captchaRequired) {
            showCaptcha();
        } else {
            hideCaptcha();
        }

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInputInvalid()) {
                    return;
                }
                // Exactly one of msisdn and email ends up non-null.
                String msisdn = null;
                String email = null;
                // The number has priority: if both fields hold text, for example a number left in
                // the hidden GSM field, the number is sent and the email dropped.
                if (gsmInput.getText() != null && !TextUtils.isEmpty(gsmInput.getText())) {
                    msisdn = gsmInput.getText().toString();
                } else {
                    email = emailInput.getText().toString();
                }

                GetLoginTypeRequestDto dto = new GetLoginTypeRequestDto();
                dto.setMsisdn(msisdn);
                dto.setEmail(email);
                dto.setRememberMe(rememberMeCheckBox.isChecked());
                // The region id is sent only while regions are shown, otherwise 0.
                dto.setRegionCodeId(DGSessionStore.getInstance().getAppConfig().isShowRegion() ? selectedRegion.getId() : 0);

                // Captcha text is attached only while a captcha is required; otherwise the request
                // carries none.
                if (captchaRequired) {
                    dto.setCaptcha(captchaInput.getText().toString());
                }

                presenter.submitLoginType(dto);
            }
        });

        // Reads the same bundle.key.item argument as the captcha flag, so opening the page with a
        // captcha required also shows this error message.
        boolean isShowFromActivityResult = getArguments() != null && getArguments().getBoolean("bundle.key.item");

        if (isShowFromActivityResult) {
            showErrorMessage(localize("loginpage.error.dialog.description"));
        }


        emailInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, where
                // setEmailClearIcon puts the clear icon.
                final int DRAWABLE_END = 2;

                Drawable[] drawables = emailInput.getCompoundDrawables();

                // A press whose raw x lies within the icon's width of the field's right edge
                // counts as tapping the icon; with a right edge at 1000 and a 48-wide icon, x of
                // 952 or more clears the field.
                if (drawables.length > 0 && drawables[DRAWABLE_END] != null && event.getAction() == MotionEvent.ACTION_DOWN && event.getRawX() >= (emailInput.getRight() - drawables[DRAWABLE_END].getBounds().width())) {
                    emailInput.setText("");
                    clearInputFocus(root);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setGsmSectionVisible(false);
                    setEmailClearIcon(true);
                    emailInput.requestFocus();
                    showKeyboard(emailInput);
                    return true;
                }
                // Other actions, such as moves and releases, pass on to the field's own handling.
                return false;
            }
        });


        gsmInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_END = 2;

                Drawable[] drawables = gsmInput.getCompoundDrawables();

                // Same clear-icon hit test as the email field, on the GSM field's right-hand
                // drawable.
                if (drawables.length > 0 && drawables[DRAWABLE_END] != null && event.getAction() == MotionEvent.ACTION_DOWN && event.getRawX() >= (gsmInput.getRight() - drawables[DRAWABLE_END].getBounds().width())) {
                    gsmInput.setText("");
                    clearInputFocus(root);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setEmailSectionVisible(false);
                    setGsmClearIcon(true);
                    gsmInput.requestFocus();
                    showKeyboard(gsmInput);
                    return true;
                }
                return false;
            }
        });

        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the email text becomes empty, both sections return and focus and keyboard
                // go away.
                if (s.length() == 0) {
                    clearInputFocus(root);
                }
            }
        });

        emailInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete on an already empty email field, where the text does not change, also
                // restores both sections; returning false lets the key be handled normally.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (emailInput.getText().toString().length() == 0) {
                        clearInputFocus(root);
                    }
                }
                return false;
            }
        });
        gsmInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The GSM field has no text watcher, so besides its clear icon this Delete check
                // on an empty field is what restores both sections.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (gsmInput.getText().toString().length() == 0) {
                        clearInputFocus(root);
                    }
                }
                return false;
            }
        });

    }

    private void showKeyboard(View inputView) {
        // Asks for the soft keyboard for the given field; getActivity() is dereferenced, so the
        // fragment must be attached.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
    }

    private void setGsmSectionVisible(boolean visible) {
        // GONE removes the GSM row and divider from the layout, so the rest of the form moves up.
        dividerText.setVisibility(visible ? View.VISIBLE : View.GONE);
        gsmInputContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setEmailSectionVisible(boolean visible) {

        // INVISIBLE hides the email row and divider but keeps their space in the layout.
        dividerText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        emailInputLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * The touch handlers test for this drawable, so showing it makes the field's right edge act as
     * a clear button.
     */
    private void setGsmClearIcon(boolean show) {
        if (show) {
            gsmInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dg_icon_carpi_sml, 0);
        } else {
            gsmInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void setEmailClearIcon(boolean show) {
        if (show) {
            emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dg_icon_carpi_sml, 0);
        } else {
            emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Puts the screen back to both inputs shown with no clear icons, hides the keyboard and
     * removes focus from both fields; text already typed is kept.
     */
    private void clearInputFocus(View rootView) {
        setGsmSectionVisible(true);
        setGsmClearIcon(false);
        setEmailClearIcon(false);
        setEmailSectionVisible(true);
        hideKeyboard(rootView);
        emailInput.clearFocus();
        gsmInput.clearFocus();
    }

    private void hideKeyboard(View rootView) {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the root's window token, whichever field opened it.
        inputManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    private void showCaptcha() {
        // The flag is set first so the next submit needs captcha text, then a fresh image is
        // requested.
        captchaRequired = true;
        presenter.refreshCaptcha();
        captchaContainer.setVisibility(View.VISIBLE);
    }

    private void hideCaptcha() {
        captchaRequired = false;
        // INVISIBLE hides the captcha area but keeps its space in the layout.
        captchaContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void handleLoginType(GetLoginTypeResponseDto responseDto) {
        // When the server asks for a captcha its result message is shown and a new image fetched;
        // the request is not sent again until the user submits.
        if (responseDto.getShowCaptcha()) {
            showErrorMessage(responseDto.getResultStatus().getResultMessage());
            showCaptcha();
        } else {
            // Otherwise the response becomes a bundle, the typed number is added under
            // inputMsisdn, and the dispatcher picks an activity for the flow type.
            Bundle dataToSend = DgUtils.toBundle(responseDto);
            dataToSend.putString("inputMsisdn", gsmInput.getText() != null ? gsmInput.getText().toString() : null);
            Intent intent = DGDispatcherActivity.getIntentForFlowType(getActivity(), responseDto.getResultStatus().getFlowType(), dataToSend);
            // No intent for the flow type means nothing starts and the user stays on this page.
            if (intent != null) {
                startActivityForResult(intent.putExtras(dataToSend), 666);
            }
        }

    }

    @Override
    public void setPresenter(LoginPageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initHelper(ThemeStyler helper) {
        helper.applyPrimaryStyle(rememberMeCheckBox);
        helper.applyPrimaryStyle(gsmInputLayout);
        helper.applyPrimaryStyle(emailInputLayout);
        helper.applyPrimaryStyle(titleView);
        helper.applySecondaryStyle(regionView);
        helper.applySecondaryStyle(dividerText);
        helper.applySecondaryStyle(rememberMeHint);
        helper.applySecondaryStyle(rememberMeDescription);
        helper.applyPrimaryStyle(continueButton);
        helper.applyPrimaryStyle(registerText);
        helper.applyPrimaryStyle(captchaInputLayout);
    }

    @Override
    public void showLoginTypeError(String message) {
        showErrorMessage(message);
    }

    @Override
    public String getScreenName() {
        return "Şifre ile Giriş Yap ekranı";
    }

    private boolean isInputInvalid() {
        String errorMessage = null;
        // The checks run in order and the first match wins: both inputs empty, then an invalid
        // email when there is no number, then missing captcha text; a number next to a malformed
        // email passes, since the email is checked only without a number.
        if ((TextUtils.isEmpty(gsmInput.getText()) && TextUtils.isEmpty(emailInput.getText()))) {
            errorMessage = localize("fields.are.empty");
        } else if (TextUtils.isEmpty(gsmInput.getText()) && !EmailValidator.isValid(emailInput.getText()))
            errorMessage = localize("email.is.not.valid");
        else if (captchaRequired && TextUtils.isEmpty(captchaInput.getText())) {
            errorMessage = localize("fields.are.empty");
        }else return false;

        // Reached only when one of the checks above matched.
        showErrorMessage(errorMessage);
        return true;
    }

    @Override
    public void hideProgress() {
        showCommonError();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 777) {
            // The region result is used only when the selection screen returned the item extra.
            if (data.getExtras() != null && data.hasExtra("bundle.key.item")) {
                selectedRegion = (RegionCode) data.getExtras().get("bundle.key.item");
                if (selectedRegion != null) {
                    regionView.setText(selectedRegion.getRegionCode());
                    // After a region is chosen the screen switches to phone entry: the email
                    // section hides, the GSM field gets the clear icon and focus, and the keyboard
                    // opens.
                    setEmailSectionVisible(false);
                    setGsmClearIcon(true);
                    gsmInput.requestFocus();
                    showKeyboard(gsmInput);
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        // Asks the presenter to stop outstanding requests before the fragment is destroyed.
        if (presenter!=null){
            presenter.cancelRequests();
        }
        super.onDestroy();
    }

    /**
     * Puts an empty configuration in the session store: no region list (the default region is
     * then the built-in +90 one), region, register and remember-me all off.
     */
    private void initDefaultConfig() {
        com.sysabex.dssgate.client.dto.response.GetAppConfigResponseDto config = new com.sysabex.dssgate.client.dto.response.GetAppConfigResponseDto();
        config.setRegionCodeList(new java.util.ArrayList<RegionCode>());
        DGSessionStore.getInstance().appConfig = config;
    }

}
