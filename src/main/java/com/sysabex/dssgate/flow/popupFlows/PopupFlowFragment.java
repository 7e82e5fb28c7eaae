/*
 * Shows a two-button prompt whose texts and actions depend on the DGRequiredAction passed in its
 * arguments. initViews binds the title, description and buttons, then switches on that action to
 * one show method. Each show method fills the four texts from its own localization keys and sets
 * both click listeners. The buttons start registration, open the login page, open the email-update
 * screen, return a login token, or finish the host activity.
 */
package com.sysabex.dssgate.flow.popupFlows;

import android.os.Bundle;
import android.view.View;

import com.sysabex.dssgate.BaseFragment;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.flow.loginPage.DGLoginPageActivity;
import com.sysabex.dssgate.flow.register.DGRegisterActivity;
import com.sysabex.dssgate.flow.updateRegisteredEmail.UpdateRegisteredEmailActivity;
import com.sysabex.dssgate.model.DGRequiredAction;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGTextView;

public class PopupFlowFragment extends BaseFragment {

    public DGRequiredAction popupFlowType;

    public DGTextView titleView, descriptionView;

    public DGButton positiveButton, negativeButton;

    /**
     * Keys match the extras DGPopupFlowActivity reads; the action is stored as Serializable and
     * cast back in initViews.
     */
    public static PopupFlowFragment newInstance(DGRequiredAction popupFlowType, String argumentTwo, String argumentThree, String argumentFour) {
        PopupFlowFragment fragment = new PopupFlowFragment();
        Bundle args = new Bundle();
        args.putSerializable("bundle.key.item", popupFlowType);
        args.putString("bundle.key.item.two", argumentTwo);
        args.putString("bundle.key.item.three", argumentThree);
        args.putString("bundle.key.item.four", argumentFour);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dg_fragment_popup_flow;
    }

    @Override
    public String getScreenName() {
        return "Email ile Şifremi Unuttum ekranı";
    }

    @Override
    public void initViews(View rootView) {
        // Read before the switch below; an action without a matching case leaves the layout's
        // default texts and no click listeners.
        popupFlowType = (DGRequiredAction) getArgument("bundle.key.item");

        titleView = rootView.findViewById(R.id.textViewPopupFlowTitle);
        descriptionView = rootView.findViewById(R.id.textViewPopupFlowDescription);
        negativeButton = rootView.findViewById(R.id.buttonPopupFlowNegative);
        positiveButton = rootView.findViewById(R.id.buttonPopupFlowPositive);

        switch (popupFlowType) {
            case LOGIN_REGISTERREQUIRED:
                showRegisterRequired();
                break;
            case DIGITAL_ID_REGISTERREQUIRED:
                showDigitalIdRegisterRequired();
                break;
            case FORGOTPASSWORD_REGISTERREQUIRED:
                showForgotPasswordRegisterRequired();
                break;
            case DIGITAL_ID_VERIFY_EMAIL_WARN:
                // For the warning, the two-key string is the login token, the three-key string the
                // client secret, and the four-key string the email.
                showVerifyEmailWarning((String) getArgument("bundle.key.item.two"), (String) getArgument("bundle.key.item.three"), (String) getArgument("bundle.key.item.four"));
                break;
            case DIGITAL_ID_VERIFY_EMAIL_ERROR:
                // The error case uses only the four-key string as the email.
                showVerifyEmailError((String) getArgument("bundle.key.item.four"));
                break;
        }

    }

    @Override
    public void initHelper(ThemeStyler themeStyler) {
        themeStyler.applyTitleTheme(titleView);
        themeStyler.applyDescriptionTheme(descriptionView);
        themeStyler.applyPositiveButtonTheme(positiveButton);
        themeStyler.applyNegativeButtonTheme(negativeButton);
    }

    /**
     * Prompt for a login attempt that requires registration: the positive button starts
     * registration and the negative one ends the flow.
     */
    private void showRegisterRequired() {

        titleView.setText(localize("login.registerrequired.title"));
        descriptionView.setText(localize("login.registerrequired.description"));
        negativeButton.setText(localize("login.registerrequired.negative.button.text"));
        positiveButton.setText(localize("login.registerrequired.positive.button.text"));

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The application context comes from the host activity, so the launch is skipped
                // when the fragment is no longer attached.
                if (getActivity() != null) {
                    // Registration starts with false and request code 666, the same call made by
                    // the other two register-required prompts.
                    startActivityForResult(DGRegisterActivity.createIntent(getActivity().getApplicationContext(), false), 666);
                }
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismissFlow();
            }
        });

    }

    /**
     * Same actions as the login prompt, with forgot-password texts and its own dismiss method.
     */
    private void showForgotPasswordRegisterRequired() {

        titleView.setText(localize("forgotpassword.registerrequired.title"));
        descriptionView.setText(localize("forgotpassword.registerrequired.description"));
        negativeButton.setText(localize("forgotpassword.registerrequired.negative.button.text"));
        positiveButton.setText(localize("forgotpassword.registerrequired.positive.button.text"));

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    startActivityForResult(DGRegisterActivity.createIntent(getActivity().getApplicationContext(), false), 666);
                }
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissForgotPasswordFlow();
            }
        });

    }


    /**
     * Unlike the other register-required prompts, declining here opens the login page instead of
     * ending the flow.
     */
    private void showDigitalIdRegisterRequired() {

        titleView.setText(localize("digitalid.registerrequired.title"));
        descriptionView.setText(localize("digitalid.registerrequired.description"));
        negativeButton.setText(localize("digitalid.registerrequired.negative.button.text"));
        positiveButton.setText(localize("digitalid.registerrequired.positive.button.text"));

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    startActivityForResult(DGRegisterActivity.createIntent(getActivity().getApplicationContext(), false), 666);
                }
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getActivity() != null) {
                    startActivityForResult(DGLoginPageActivity.newIntent(getActivity().getApplicationContext()), 666);
                }
            }
        });

    }


    /**
     * The positive button opens the email-update screen with the given email; the negative button
     * opens the login page.
     */
    private void showVerifyEmailError(final String email) {

        titleView.setText(localize("digitalid.verifyemailerror.title"));
        descriptionView.setText(localize("digitalid.verifyemailerror.description"));
        negativeButton.setText(localize("digitalid.verifyemailerror.negative.button.text"));
        positiveButton.setText(localize("digitalid.verifyemailerror.positive.button.text"));

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses getContext() directly, without the attachment check used for the login-page
                // launch.
                startActivityForResult(UpdateRegisteredEmailActivity.createIntent(getContext(),email), 666);
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    startActivityForResult(DGLoginPageActivity.newIntent(getActivity().getApplicationContext()), 666);
                }
            }
        });

    }

    /**
     * Both buttons start from the same texts pattern, but only the warning can return a login
     * token, through the negative button.
     */
    private void showVerifyEmailWarning(final String loginToken, final String clientSecret, final String email) {
        titleView.setText(localize("digitalid.verifyemailwarn.title"));
        descriptionView.setText(localize("digitalid.verifyemailwarn.description"));
        negativeButton.setText(localize("digitalid.verifyemailwarn.negative.button.text"));
        positiveButton.setText(localize("digitalid.verifyemailwarn.positive.button.text"));

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting opens the email-update screen with the passed email, like the error
                // prompt does.
                startActivityForResult(UpdateRegisteredEmailActivity.createIntent(getContext(), email), 666);
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining keeps the current email and returns the login token, remembering the
                // client secret.
                returnLoginToken(loginToken, clientSecret);
            }
        });

    }

    /**
     * Both dismiss methods currently finish the host activity the same way.
     */
    private void dismissFlow() {
        finishHostActivity();
    }

    private void dismissForgotPasswordFlow() {
        finishHostActivity();
    }

}
