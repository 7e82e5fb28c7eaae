/*
 * Starts and routes the login flow for the caller. onCreate reads the options that
 * createLoginIntent packs into the intent, clears the session and asks the presenter for the
 * context URL. onGetContextUrl, or onErrorGetContextUrl on failure, then sends the authorize
 * request, and onAuthorizeClient turns the answer's flow type into a screen through
 * getIntentForFlowType and starts it with request code 666. onActivityResult then sends the
 * authorize request again, passes the screen's result back to the caller, or runs the MC login
 * request, whose answer showResult routes the same way. Authorize errors, MC login errors and a
 * lost session end the activity with RESULT_OK and a DGResult describing the error.
 */
package com.sysabex.dssgate.dispatcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.client.dto.request.AuthorizeRequestDto;
import com.sysabex.dssgate.client.dto.request.GetContextUrlRequestDto;
import com.sysabex.dssgate.client.dto.request.McLoginResultRequestDto;
import com.sysabex.dssgate.client.dto.response.AuthorizeResponseDto;
import com.sysabex.dssgate.client.dto.response.ContextUrlAppIdContext;
import com.sysabex.dssgate.client.dto.response.GetContextUrlResponseDto;
import com.sysabex.dssgate.client.dto.response.McLoginResultResponseDto;
import com.sysabex.dssgate.client.model.ActionType;
import com.sysabex.dssgate.client.model.FlowType;
import com.sysabex.dssgate.client.model.NativeType;
import com.sysabex.dssgate.dialog.LoadingDialog;
import com.sysabex.dssgate.flow.mcLogin.McLoginContract;
import com.sysabex.dssgate.flow.mcLogin.McLoginPresenterImpl;
import com.sysabex.dssgate.flow.weblogin.WebLoginActivity;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sysabex.dssgate.client.model.Account;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.flow.activeSessions.DGActiveSessionsActivity;
import com.sysabex.dssgate.flow.changePassword.DGChangePasswordActivity;
import com.sysabex.dssgate.flow.gsmEntry.DGGsmEntryActivity;
import com.sysabex.dssgate.flow.loginPage.DGLoginPageActivity;
import com.sysabex.dssgate.flow.mcLogin.DGMCLoginActivity;
import com.sysabex.dssgate.flow.mcLogin.option.DGMCLoginOptionsActivity;
import com.sysabex.dssgate.flow.passwordLogin.DGPasswordLoginActivity;
import com.sysabex.dssgate.flow.popupFlows.DGPopupFlowActivity;
import com.sysabex.dssgate.flow.register.DGRegisterActivity;
import com.sysabex.dssgate.flow.resetPassword.DGResetPasswordActivity;
import com.sysabex.dssgate.model.DGRequiredAction;
import com.sysabex.dssgate.model.result.DGResult;
import com.sysabex.dssgate.model.result.DGResultType;
import com.sysabex.dssgate.util.DGLog;
import com.sysabex.dssgate.util.DgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for both the dispatcher presenter and the MC login presenter, and keeps each
 * in its own field through the matching setPresenter overload.
 */
public class DGDispatcherActivity extends AppCompatActivity
        implements DispatcherContract.DispatcherView, McLoginContract.McLoginView {

    public DispatcherContract.Presenter presenter;
    public McLoginContract.McLoginPresenter mcLoginPresenter;


    /**
     * Launch options read in onCreate from the extras written by createLoginIntent. The three
     * login switches, demoFlow and transferToken are copied into each authorize request, and
     * closeDisabled is passed on to the first flow screen.
     */
    public boolean disableCellLogin = false;
    public boolean autoLoginOnly = false;
    public boolean disableAutoLogin = false;
    public String demoFlow;
    public String transferToken;
    public ActionType actionType;
    public boolean closeDisabled = false;

    /**
     * The open loading dialog, or null when none is shown; showLoadingDialog and hideLoadingDialog
     * keep this field in step with the screen.
     */
    public Dialog loadingDialog;


    /**
     * Routes with an empty bundle, so every value the chosen flow reads is absent: strings come
     * out null and booleans false.
     */
    public static Intent getIntentForFlowType(Activity context, FlowType type) {
        return getIntentForFlowType(context, type, new Bundle());
    }


    /**
     * Maps a flow type to the intent of the screen that handles it, filling the extras from
     * resultStatus. Returns null when no screen is to be started. CONTINUE_LOGIN and EXIT set the
     * result of context and finish it themselves, and NONE does nothing. Any exception, including
     * the one a null type raises in the switch, is logged and turned into null. Callers therefore
     * start the intent only when it is non-null.
     */
    public static Intent getIntentForFlowType(Activity context, FlowType type, Bundle resultStatus) {
        try {
            switch (type) {
                case CONTINUE_LOGIN:
                    Intent intent = new Intent();
                    DGLog.logToFile("DG_LOG: DGDispatcherActivity getIntentForFlowType CONTINUE_LOGIN " + "putClientSecret", resultStatus.getString("clientSecret") != null ? "***" : "");
                    // Stores the answer's client secret through DgUtils before the result is
                    // handed back.
                    DgUtils.saveString(context, resultStatus.getString("clientSecret"));
                    // The caller gets RESULT_OK with a DGResult of type SUCCESS_LOGIN carrying the
                    // answer's login token.
                    intent.putExtra("bundle.key.item", new DGResult(resultStatus.getString("loginToken"), DGResultType.SUCCESS_LOGIN));
                    context.setResult(Activity.RESULT_OK, intent);
                    context.finish();
                    return null;
                case EXIT:
                    DGLog.logToFile("DG_LOG: DGDispatcherActivity getIntentForFlowType EXIT "+ " keep clientSecret");
                    Intent errorIntent = new Intent();
                    // EXIT also reports RESULT_OK, so the caller tells success from failure only
                    // by the DGResult type, here ERROR_APPLICATON.
                    errorIntent.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_APPLICATON, DGResultType.ERROR_APPLICATON.getResultMessage()));
                    context.setResult(Activity.RESULT_OK, errorIntent);
                    context.finish();
                    return null;
                case NONE:
                    DGLog.logToFile("DG_LOG: DGDispatcherActivity getIntentForFlowType NONE ");
                    return null;
                case SHOW_LOGIN_PAGE:
                    // showCaptcha is false when absent. The register switch is true only when an
                    // application configuration is loaded and that configuration enables
                    // registration.
                    return DGLoginPageActivity.newIntent(context)
                            .putExtra("bundle.key.item", resultStatus.getBoolean("showCaptcha"))
                            .putExtra("bundle.key.item.two", DGSessionStore.getInstance().getAppConfig() != null && DGSessionStore.getInstance().getAppConfig().isShowRegister());
                case SHOW_ACCOUNT_LIST:
                    // Jackson converts the raw accountList value into Account objects. A missing
                    // value converts to null and is replaced by an empty list. A value of the
                    // wrong shape throws and ends in the catch, which returns null.
                    ArrayList<Account> accounts = new ObjectMapper().convertValue(resultStatus.get("accountList"), new TypeReference<ArrayList<Account>>() {
                    });
                    return new Intent(context, DGActiveSessionsActivity.class).putExtra("bundle.key.item", accounts == null ? new ArrayList<Account>() : accounts);
                case SHOW_PASSWORD_LOGIN:
                case SHOW_PASSWORD_LOGIN_WITH_CAPTCHA:
                    // Both password cases share one screen; the first extra is true only for the
                    // captcha variant.
                    return new Intent(context, DGPasswordLoginActivity.class)
                            .putExtra("bundle.key.item", type == FlowType.SHOW_PASSWORD_LOGIN_WITH_CAPTCHA)
                            .putExtra("bundle.key.item.three", resultStatus.getString("email"))
                            .putExtra("bundle.key.item.four", regionOf(resultStatus))
                            .putExtra("bundle.key.item.five", msisdnOf(resultStatus));
                case SHOW_MSISDN_LOGIN_REQUIRED:
                    // the number has a password too: the user picks the SMS code or the password
                    return new Intent(context, DGMCLoginOptionsActivity.class).putExtra("bundle.key.item", resultStatus);
                case SHOW_MC_LOGIN:
                    // loginTypeDetail is preferred as the MC login URL, and mcUrl is used only
                    // when it is absent.
                    String mcUrl = resultStatus.getString("loginTypeDetail");
                    return DGMCLoginActivity.createIntent(context, mcUrl != null ? mcUrl : resultStatus.getString("mcUrl"));
                case SHOW_GSM_ENTRY:
                case SHOW_GSM_ENTRY_NEEDED:
                    return new Intent(context, DGGsmEntryActivity.class);
                case SHOW_REGISTER_PAGE:
                    return DGRegisterActivity.createIntent(context, false);
                case SHOW_LOGIN_REGISTERREQUIRED:
                    return popup(context, DGRequiredAction.LOGIN_REGISTERREQUIRED, resultStatus);
                case SHOW_DIGITAL_ID_REGISTERREQUIRED:
                    return popup(context, DGRequiredAction.DIGITAL_ID_REGISTERREQUIRED, resultStatus);
                case SHOW_FORGOTPASSWORD_REGISTERREQUIRED:
                    return popup(context, DGRequiredAction.FORGOTPASSWORD_REGISTERREQUIRED, resultStatus);
                case SHOW_DIGITAL_ID_VERIFYEMAIL_WARN:
                    return popup(context, DGRequiredAction.DIGITAL_ID_VERIFY_EMAIL_WARN, resultStatus);
                case SHOW_DIGITAL_ID_VERIFYEMAIL_ERROR:
                    return popup(context, DGRequiredAction.DIGITAL_ID_VERIFY_EMAIL_ERROR, resultStatus);
                case SHOW_CHANGE_PASSWORD:
                    return DGChangePasswordActivity.newIntent(context, resultStatus.getBoolean("showCaptcha"), null,
                            resultStatus.getString("email"), regionOf(resultStatus), msisdnOf(resultStatus));
                case SHOW_PASSWORD_RESET:
                case SHOW_PASSWORD_RESET_START:
                    return DGResetPasswordActivity.createIntent(context, resultStatus.getString("email"), msisdnOf(resultStatus), regionOf(resultStatus));
                default:
                    // Any flow type without its own case opens the web login at the answer's url,
                    // which is null when the bundle has none.
                    DGLog.logToFile("DG_LOG: DGDispatcherActivity getIntentForFlowType DEFAULT "+"if not continue, exit or none start WebLogin Activity flowType :" + type.toString());
                    String url = resultStatus.getString("url");
                    return WebLoginActivity.newIntent(context, url);
            }
        } catch (Exception e) {
            DGLog.error(e.getMessage());
            return null;
        }
    }

    /**
     * The popup of a required action: the login token and client secret of the answer (if any)
     * and the e-mail it names.
     */
    private static Intent popup(Activity context, DGRequiredAction action, Bundle resultStatus) {
        return new Intent(context, DGPopupFlowActivity.class)
                .putExtra("bundle.key.item", action)
                .putExtra("bundle.key.item.two", resultStatus.getString("loginToken"))
                .putExtra("bundle.key.item.three", resultStatus.getString("clientSecret"))
                .putExtra("bundle.key.item.four", resultStatus.getString("email"));
    }

    /** The number the user typed, or the one of the answer. */
    private static String msisdnOf(Bundle resultStatus) {
        // An empty typed number counts as absent. With inputMsisdn set to "" and msisdn present,
        // the answer's msisdn is returned; when both are missing the result is null.
        String typed = resultStatus.getString("inputMsisdn");
        return typed != null && !typed.isEmpty() ? typed : resultStatus.getString("msisdn");
    }

    /** The region of the answer's regionCodeId, when the application configuration is there. */
    private static RegionCode regionOf(Bundle resultStatus) {
        Object id = resultStatus.get("regionCodeId");
        // Without a loaded configuration or region list no region is chosen, and the flow screen
        // receives null.
        if (DGSessionStore.getInstance().getAppConfig() == null || DGSessionStore.getInstance().getRegionCodeList() == null) {
            return null;
        }
        // Only a non-zero Integer id is looked up. An id of 7 gives getRegionCodeById(7), while 0,
        // a missing key or a value of another type such as Long falls back to the default region.
        return id instanceof Integer && (Integer) id != 0 ? DGSessionStore.getInstance().getRegionCodeById((Integer) id)
                : DGSessionStore.getInstance().getDefaultRegionCode();
    }

    /**
     * Packs the launch options under the same keys onCreate reads back, and the action is always
     * LOGIN. demoFlow and transferToken are left out when null, so the matching fields of the
     * started activity stay null.
     */
    public static Intent createLoginIntent(Context appContext, boolean disableCellLogin, boolean autoLoginOnly, boolean disableAutoLogin, boolean closeDisabled, String demoFlow, String transferToken) {
        Intent intent = new Intent(appContext, DGDispatcherActivity.class);
        intent.putExtra("bundle.key.item", ActionType.LOGIN);
        intent.putExtra("bundle.key.item.two", disableCellLogin);
        intent.putExtra("bundle.key.item.three", autoLoginOnly);
        intent.putExtra("bundle.key.item.four", disableAutoLogin);
        if (demoFlow != null) {
            intent.putExtra("bundle.key.item.five", demoFlow);
        }
        if (transferToken != null) {
            intent.putExtra("bundle.key.item.six", transferToken);
        }
        intent.putExtra("bundle.key.item.seven", closeDisabled);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DGLog.logToFile("DG_LOG:DGDispatcherActivity onCreate");
        // The session store is restored before anything reads it, which pairs with saveState in
        // onSaveInstanceState.
        DGSessionStore.getInstance().restoreState(savedInstanceState, this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("bundle.key.item")) {
                // Extras read through containsKey keep their field defaults when the key is
                // missing; the booleans below default to false instead.
                actionType = (ActionType) extras.get("bundle.key.item");
            }
            if (extras.containsKey("bundle.key.item.five")) {
                demoFlow = (String) extras.get("bundle.key.item.five");
            }
            if (extras.containsKey("bundle.key.item.six")) {
                transferToken = (String) extras.get("bundle.key.item.six");
            }
        }
        disableCellLogin = getIntent().getBooleanExtra("bundle.key.item.two", false);
        autoLoginOnly = getIntent().getBooleanExtra("bundle.key.item.three", false);
        disableAutoLogin = getIntent().getBooleanExtra("bundle.key.item.four", false);
        closeDisabled = getIntent().getBooleanExtra("bundle.key.item.seven", false);
        // The presenter's constructor already registers it through setPresenter, so this
        // assignment sets the same object a second time.
        setPresenter(new DispatcherPresenter(this));
        // The session is cleared after the presenter exists and before the context URL request, so
        // that request runs on the cleared session.
        DGSessionStore.getInstance().clearSession(this);
        // The presenter reads this flag to decide whether to show the loading dialog, so it must
        // be set before getContextUrl runs.
        DGSessionStore.getInstance().setAutoLoginOnly(autoLoginOnly);
        // Starts the chain: the answer reaches onGetContextUrl or onErrorGetContextUrl, and both
        // go on to authorizeClient.
        presenter.getContextUrl(new GetContextUrlRequestDto());
    }

    @Override
    public void onDestroy() {
        DGLog.logToFile("DG_LOG: DGDispatcherActivity onDestroy");
        // Pending presenter calls are cancelled before the activity is destroyed.
        presenter.cancelRequests();
        super.onDestroy();
    }

    @Override
    public void setPresenter(DispatcherContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        DGLog.logToFile("DG_LOG: DGDispatcherActivity onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // The session store adds its own state to the bundle that onCreate later passes to
        // restoreState.
        DGSessionStore.getInstance().saveState(outState);
    }

    @Override
    public void onStop() {
        DGLog.logToFile("DG_LOG: DGDispatcherActivity onStop");
        super.onStop();
    }

    @Override
    public void setPresenter(McLoginContract.McLoginPresenter mcLoginPresenter) {
        this.mcLoginPresenter = mcLoginPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DGLog.logToFile("DG_LOG: DGDispatcherActivity onActivityResult: requestCode: " + requestCode + " resultCode: " + resultCode);

        // A 666 result flagged as via web sends the authorize request again, this time through
        // authorizeClientResult, rather than returning to the caller.
        if (resultCode == Activity.RESULT_OK && requestCode == 666 && data != null && data.getBooleanExtra("bundle.key.item.via.web", false)) {
            DGLog.logToFile("DG_LOG: DGDispatcherActivity onActivityResult continiue with  autorizeClientResult " + "BUNDLE_KEY_ITEM_VIA_WEB_URL:" + data.getBooleanExtra("bundle.key.item.via.web", false));
            authorizeClient(true);
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 666 || requestCode == 555 || requestCode == 444)) {
            DGLog.logToFile("DG_LOG: DGDispatcherActivity onActivityResult finish() ");
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
        // The remaining results act only for request code 100. Other codes, and results that are
        // not RESULT_OK from the codes above, change nothing and leave the activity open.
        switch (requestCode) {
            case 100:
                DGLog.logToFile("DG_LOG: DGDispatcherActivity onActivityResult MC_LOGIN_RESULT  requested, resultCode: " + resultCode);

                // Only result codes 100 and RESULT_CANCELED are handled; any other result code
                // leaves the activity open.
                switch (resultCode) {
                    case 100:
                        DGLog.logToFile("DG_LOG: DGDispatcherActivity onActivityResult MC_LOGIN_RESULT " );

                        // the presenter registers itself through setPresenter
                        if (mcLoginPresenter == null) {
                            new McLoginPresenterImpl(this);
                        }
                        // Result code 100 starts the MC login request with an empty request
                        // object.
                        mcLoginPresenter.requestMcLogin(new McLoginResultRequestDto());
                        break;
                    case Activity.RESULT_CANCELED:
                        DGLog.logToFile("DG_LOG: DGDispatcherActivity onActivityResult Activity.RESULT_CANCELED" );
                        // A cancelled MC login cancels the whole login for the caller.
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                        break;
                }
                break;
        }
        }}


    @Override
    public void onGetContextUrl(GetContextUrlResponseDto contextUrlResponseDTO) {
        DGLog.logToFile("DG_LOG: DGDispatcherActivity onGetContextUrl");
        // The list is taken before selectContext runs. A null list skips the app-name lookup
        // below.
        List<ContextUrlAppIdContext> appIdContextList = contextUrlResponseDTO.getContextUrlAppIdContextList();
        DGSessionStore.getInstance().selectContext(contextUrlResponseDTO.getContextUrlAppIdContextList());
        DGSessionStore.getInstance().initDGService(this);

        // The first context whose appId matches the session's appId supplies the app name to
        // store; with no match nothing is stored.
        int appId = DGSessionStore.getInstance().getAppId();
        if (appIdContextList != null) {
            for (ContextUrlAppIdContext appIdContext : appIdContextList) {
                if (appIdContext.getAppId() == appId) {
                    DgUtils.putStoredValue(this, appIdContext.getAppName());
                    break;
                }
            }
        }
        // Authorization follows whatever the context list held.
        authorizeClient(false);

    }

    private void authorizeClient(boolean isAuthorizeClientResult) {
        DGLog.logToFile("DG_LOG: DGDispatcherActivity authorizeClient isItAuthorizeClientResult: " + isAuthorizeClientResult);

        // A fresh request is built on each call, so a repeat after a web flow reads the session
        // values current at that moment.
        AuthorizeRequestDto authorizeRequestDto = new AuthorizeRequestDto();
        authorizeRequestDto.setAppId(DGSessionStore.getInstance().getAppId());
        authorizeRequestDto.setLanguage(DGSessionStore.getInstance().getLanguage());
        authorizeRequestDto.setSysabexSim(DgUtils.isOnSysabexNetwork(getApplicationContext()));
        authorizeRequestDto.setDarkMode(DGSessionStore.getInstance().isDarkMode());
        authorizeRequestDto.setClientVersion("2.0.15");
        authorizeRequestDto.setDeviceId(DgUtils.getClientId(this));
        authorizeRequestDto.setNativeType(NativeType.ANDROID);
        // demoFlow is set only when present, leaving the field untouched otherwise. transferToken
        // below is set even when null.
        if (demoFlow != null) {
            authorizeRequestDto.setDemoFlow(demoFlow);
        }
        authorizeRequestDto.setAutoLoginOnly(autoLoginOnly);
        authorizeRequestDto.setDisableAutoLogin(disableAutoLogin);
        authorizeRequestDto.setDisableCellLogin(disableCellLogin);

        DGLog.logToFile("DG_LOG: DGDispatcherActivity authorizeClient " + " DGUtil.getClientSecret: ", DgUtils.getStoredThemeJson(getApplicationContext()) != null ? "***" : "");

        DGLog.logToFile("DG_LOG: DGDispatcherActivity authorizeClient " + " read another value from sharedpref appName : " + DgUtils.getStoredToken(getApplicationContext()));


        authorizeRequestDto.setClientSecret(DgUtils.getStoredThemeJson(getApplicationContext()));



        authorizeRequestDto.setTransferToken(transferToken);

        // true sends the request through authorizeClientResult and false through authorizeClient.
        // Only the second path loads the application configuration first.
        if (isAuthorizeClientResult) {
            presenter.authorizeClientResult(authorizeRequestDto);
        } else {
            presenter.authorizeClient(authorizeRequestDto);
        }
    }

    @Override
    public void onAuthorizeClient(AuthorizeResponseDto authorizeResponseDTO) {

        DGLog.logToFile("DG_LOG: DGDispatcherActivity onAuthorizeClient " + " DGUtil.getClientSecret: " + (DgUtils.getStoredThemeJson(this) != null ? "***" : ""));

        // The login result goes to handleLoginResult with a method label chosen by the stored
        // value: a non-empty value selects the first label, and a null or empty one selects the
        // cellular label.
        DgUtils.handleLoginResult(this, authorizeResponseDTO, DgUtils.getStoredThemeJson(this) != null && !DgUtils.getStoredThemeJson(this).isEmpty() ? "Beni hatırla ile giriş" : "Header Enrichment (cellular) ile giriş");
        // The answer's flow type picks the next screen, with the answer converted to a bundle for
        // getIntentForFlowType. A null intent means the activity was already finished or there is
        // nothing to show.
        Intent loginIntent = getIntentForFlowType(this, authorizeResponseDTO.getResultStatus().getFlowType(), DgUtils.toBundle(authorizeResponseDTO));
        if (loginIntent != null) {
            // The started screen is marked as the first one, and close is disabled on it only when
            // the caller asked. Request code 666 brings its result back to onActivityResult.
            loginIntent.putExtra("bundle.key.item.is.first.screen", true);
            if (closeDisabled) {
                loginIntent.putExtra("bundle.key.item.is.close.disabled", true);
            }
            startActivityForResult(loginIntent, 666);
        }
    }


    @Override
    public void onErrorAuthorizeClient(String message) {
        DGLog.logToFile("DG_LOG: DGDispatcherActivity onErrorAuthorizeClient " + " DGUtil.getClientSecret: " + (DgUtils.getStoredThemeJson(this) != null ? "***" : ""));
        // Errors also go to handleLoginResult with the same label choice, then end the activity
        // with RESULT_OK and an ERROR_APPLICATON result carrying the message.
        DgUtils.handleLoginResult(this, message, DgUtils.getStoredThemeJson(this) != null && !DgUtils.getStoredThemeJson(this).isEmpty() ? "Beni hatırla ile giriş" : "Header Enrichment (cellular) ile giriş");
        DGLog.error("DG_LOG: DGDispatcherActivity onErrorAuthorizeClient" + message);
        Intent intent = new Intent();
        intent.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_APPLICATON, message));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onErrorGetContextUrl(String message) {
        DGLog.error("onErrorGetContextUrl" + message);

        // A failed context request does not stop the login: the authorize request is sent anyway
        // with whatever context the session store holds.
        authorizeClient(false);

    }

    @Override
    public void showResult(McLoginResultResponseDto response) {
        DGLog.logToFile("DG_LOG: DGDispatcherActivity onMCResult");

        // MC login answers are routed like authorize answers, but under their own label and
        // without the first-screen and close-disabled extras.
        DgUtils.handleLoginResult(this, response, "Hızlı Giriş");
        Intent resultIntent = getIntentForFlowType(this, response.getResultStatus().getFlowType(), DgUtils.toBundle(response));
        if (resultIntent != null) {
            startActivityForResult(resultIntent, 666);
        }
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading are the MC login view's names for the same dialog handling
        // as showLoadingDialog and hideLoadingDialog.
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }


    @Override
    public void showError(String message) {
        DGLog.error("DG_LOG: DGDispatcherActivity onErrorMcResult: "+ message);
        DgUtils.handleLoginResult(this, message, "Hızlı Giriş");
        // Sets a result carrying the error and finishes.
        Intent errorIntent = new Intent();
        errorIntent.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_APPLICATON, message));
        setResult(Activity.RESULT_OK, errorIntent);
        finish();
    }

    @Override
    public void onRequestFailed() {
        // A failed request is reported to the caller as a lost session.
        showSessionLost();
    }

    @Override
    public void showSessionLost() {
        Intent sessionLostResult = new Intent();
        // Only the result type is sent. RESULT_OK is used so the caller reads the DGResult to
        // learn what happened.
        sessionLostResult.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_SESSION_LOST));
        setResult(Activity.RESULT_OK, sessionLostResult);
        finish();
    }


    @Override
    public void showLoadingDialog() {
        // Any open dialog is dismissed first, so at most one loading dialog exists at a time.
        hideLoadingDialog();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        // With no dialog open this does nothing, so repeated hide calls from the presenter have no
        // effect.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
