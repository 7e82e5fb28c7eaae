/*
 * Shows an email form, optionally prefilled with the address passed in, and sends the entered
 * address to the presenter when the form passes validation. The presenter reports back through
 * showResult or showError; a successful result ends in a dialog that closes the host activity. The
 * presenter is injected through setPresenter and must be present before the submit button is
 * tapped. On destroy, any request still pending is cancelled.
 */
package com.sysabex.dssgate.flow.updateRegisteredEmail;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.dssgate.BaseFragment;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.client.dto.request.UpdateRegisteredEmailRequestDto;
import com.sysabex.dssgate.client.dto.response.UpdateRegisteredEmailResponseDto;
import com.sysabex.dssgate.flow.updateRegisteredEmail.UpdateRegisteredEmailContract.UpdateRegisteredEmailPresenter;
import com.sysabex.dssgate.flow.updateRegisteredEmail.UpdateRegisteredEmailContract.UpdateRegisteredEmailView;
import com.sysabex.dssgate.util.EmailValidator;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGEditText;
import com.sysabex.dssgate.view.DGTextView;

public class UpdateRegisteredEmailFragment extends BaseFragment implements UpdateRegisteredEmailView {

    public DGTextView titleView;
    public DGTextView descriptionView;
    public TextInputLayout emailLayout;
    public DGEditText emailEditText;
    public DGButton submitButton;

    /**
     * Set from outside by the presenter's constructor rather than created here, so it is null
     * until that constructor has run.
     */
    public UpdateRegisteredEmailPresenter presenter;
    public Dialog resultDialog;
    /**
     * The address the screen was opened with, read from the arguments in initViews.
     */
    public String item;

    /**
     * Returns false and shows a localized error for an empty field or a malformed address. A value
     * identical to the prefilled item returns true without the format check; for example, item
     * "a@b" left untouched passes even though EmailValidator is never consulted.
     */
    private boolean isInputValid() {
        if (TextUtils.isEmpty(emailEditText.getText())) {
            showErrorMessage(localize("fields.are.empty"));
            return false;
        } else if (emailEditText.getText().toString().equals(item)) {
            return true;
        } else if (!EmailValidator.isValid(emailEditText.getText())) {
            showErrorMessage(localize("email.is.not.valid"));
            return false;
        }
        return true;
    }

    /**
     * Stores the item under the same key that initViews reads back through getArgument.
     */
    public static UpdateRegisteredEmailFragment newInstance(String item) {
        UpdateRegisteredEmailFragment fragment = new UpdateRegisteredEmailFragment();

        Bundle bundle = new Bundle();
        bundle.putString("bundle.key.item", item);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dg_fragment_updateregisteredemail;
    }

    @Override
    public void initViews(View view) {
        titleView = view.findViewById(R.id.textViewTitle);
        descriptionView = view.findViewById(R.id.textViewDescription);
        emailLayout = view.findViewById(R.id.textInputLayoutEmailWrapper);
        emailEditText = view.findViewById(R.id.editTextEmail);
        submitButton = view.findViewById(R.id.buttonBottom);

        titleView.setText(localize("resendmailpage.title"));
        descriptionView.setText(localize("resendmailpage.description"));
        emailLayout.setHint(localize("subtitle.email"));
        submitButton.setText(localize("resendmail.button.text"));

        // The request is only built and submitted when isInputValid returns true; each failure
        // path has already shown its own message.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInputValid()) {
                    UpdateRegisteredEmailRequestDto requestDto = new UpdateRegisteredEmailRequestDto();
                    requestDto.setEmail(emailEditText.getText().toString());
                    presenter.submit(requestDto);
                }
            }
        });

        // Prefilling only happens for a non-empty item; with a null or empty argument the field
        // stays blank and every submission goes through full validation.
        item = (String) getArgument("bundle.key.item");
        if (!TextUtils.isEmpty(item)) {
            emailEditText.setText(item);
        }
    }

    @Override
    public void showResult(UpdateRegisteredEmailResponseDto responseDto) {
        // The dialog text comes from the response's result status. The dialog is kept in a field
        // so the click handler can dismiss it before finishing the activity.
        resultDialog = showInfoDialog(responseDto.getResultStatus().getResultMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resultDialog != null) {
                    resultDialog.dismiss();
                }
                // Closing the dialog also ends the whole flow by finishing the host activity.
                finishHostActivity();
            }
        });

    }

    @Override
    public void setPresenter(UpdateRegisteredEmailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initHelper(ThemeStyler themeStyler) {
        themeStyler.applyTitleTheme(titleView);
        themeStyler.applyDescriptionTheme(descriptionView);
        themeStyler.applyTextInputTheme(emailLayout);
        themeStyler.applyPositiveButtonTheme(submitButton);
    }

    @Override
    public void showError(String message) {
        showErrorMessage(message);
    }

    @Override
    public String getScreenName() {
        return "Kayıtlı E-mail güncelleme ekranı";
    }

    /**
     * Cancels the presenter's in-flight call before the fragment is torn down, so no callback
     * arrives for a destroyed view.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
    }
}
