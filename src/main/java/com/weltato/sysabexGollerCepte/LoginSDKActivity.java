/*
 * Runs the login SDK and turns its result into an app session. With a TransactionType in the
 * intent it starts the SDK at once; without one it shows a chooser with a close button and a
 * fast-login button. A successful SDK token goes to AuthenticationManager.doLogin. On success, the
 * screen resets game state, refreshes analytics config, sends Adjust and Firebase events and
 * switches the push user, and that switch decides between RESULT_OK and RESULT_CANCELED. The
 * static pendingClass, set by reStartAfterLogin, makes finishLogin start the calling screen again
 * before this one closes.
 */
package com.weltato.sysabexGollerCepte;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;

import com.weltato.sysabexGollerCepte.component.BaseActivity;
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager;
import com.weltato.sysabexGollerCepte.network.AuthenticationManager;
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator;
import com.weltato.sysabexGollerCepte.network.authentication.Session;
import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse;
import com.weltato.sysabexGollerCepte.network.services.premium.IsSysabexResponse;
import com.weltato.sysabexGollerCepte.network.services.premium.PremiumService;
import com.weltato.sysabexGollerCepte.utils.ActivityUtils;
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted;
import com.sysabex.dssgate.DGLoginCoordinator;
import com.sysabex.dssgate.DGTheme;
import com.sysabex.dssgate.model.DGEnv;
import com.sysabex.dssgate.model.exception.DGException;
import com.sysabex.dssgate.model.result.DGResult;
import com.sysabex.dssgate.model.result.DGResultType;
import com.sysabex.gollercepte.viewmodel.GameViewModel;
import com.sysabex.utils.AdjustEventHelper;
import com.sysabex.utils.FirebaseEventHelper;
import com.sysabex.utils.FirebaseEventHelperKt;
import com.sysabex.utils.UserDataHelper;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LoginSDKActivity extends BaseActivity {

    public static final int REQUEST_LOGIN = 88;
    /**
     * Extra key for the TransactionType; enums are Serializable, which is why onCreate reads it
     * back with getSerializableExtra.
     */
    public static final String transactionKey = "transactionT";
    /**
     * Static environment passed to each coordinator built in onCreate; changing it affects every
     * instance created afterwards.
     */
    public static DGEnv LOGIN_SDK_ENV = DGEnv.PROD;
    public DGLoginCoordinator dgLoginCoordinator;
    public final boolean isUserPreviouslyLoggedIn =
            AuthenticationManager.getInstance().getSession().isLoggedIn();
    /**
     * Captured in onCreate before any login happens, then passed to changeObsalioUser after a
     * successful login.
     */
    public boolean isPreviouslyLooggedIn;
    public static boolean isLoginShown = false;
    /**
     * Shared by all instances: createIntent clears it, reStartAfterLogin sets it, and finishLogin
     * starts it when it is set. It stays set until one of those two factory methods is called
     * again.
     */
    public static Class pendingClass = null;
    /**
     * Set from the intent extra or by startLogin; sendLoginEvent maps it to the session's login
     * type.
     */
    public TransactionType transactionType;
    public GameViewModel gameViewModel;
    public AppCompatImageView imgClose;

    public static Intent createIntent(Context context, TransactionType transactionType) {
        // Cleared so a screen recorded by an earlier reStartAfterLogin call is not reopened after
        // this login.
        pendingClass = null;
        Intent intent = new Intent(context, LoginSDKActivity.class);
        if (transactionType != null) {
            intent.putExtra(transactionKey, transactionType);
        }

        return intent;
    }

    public static Intent reStartAfterLogin(Activity activityContext, TransactionType transactionType) {
        // Records the caller's class so that closing the login screen opens that class again.
        pendingClass = activityContext.getClass();
        Intent intent = new Intent(activityContext, LoginSDKActivity.class);
        if (transactionType != null) {
            intent.putExtra(transactionKey, transactionType);
        }

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPreviouslyLooggedIn = AuthenticationManager.getInstance().getSession().isLoggedIn();

        Serializable extra = getIntent().getSerializableExtra(transactionKey);
        // A missing extra leaves transactionType null, which selects the chooser layout below.
        if (extra != null) {
            transactionType = (TransactionType) extra;
        }

        gameViewModel = new ViewModelProvider(this).get(GameViewModel.class);

        logEvent("Login");

        DGTheme dgTheme = new DGTheme.Builder()
                .setInfoPopupImage(R.drawable.ic_launcher)
                .setBackgroundColor(R.color.bottom_bar_new_selected_bg)
                .setTitleLabelColor(android.R.color.white)
                .setDescriptionTextColor(android.R.color.white)
                .setPositiveButtonTextColor(android.R.color.white)
                .setPositiveButtonBackgroundColor(android.R.color.black)
                .build();

        // Built before the branch, because both the direct start and the fast-login button go
        // through startLogin, which uses it.
        dgLoginCoordinator = new DGLoginCoordinator.Builder()
                .appId(255602)
                .theme(dgTheme)
                .environment(LOGIN_SDK_ENV)
                .build();

        // On a direct start no layout is set and imgClose stays null; onActivityResult relies on
        // that null to know no chooser is showing.
        if (transactionType != null) {
            startLogin(transactionType);
        } else {
            setContentView(R.layout.activity_login);

            imgClose = findViewById(R.id.imgClose);
            imgClose.setOnClickListener(v -> {
                // Closing sends a cancelled result, but finishLogin still reopens pendingClass
                // when it is set.
                setResult(RESULT_CANCELED);
                finishLogin();
            });

            AppCompatImageView rlMCLogin = findViewById(R.id.rl_mc_login);
            rlMCLogin.setOnClickListener(v -> {
                logEvent("Login/Hızlı Giriş");
                // The fast-login button records MC_LOGIN in transactionType before the SDK starts,
                // so the later login event reports a fast login.
                startLogin(transactionType = TransactionType.MC_LOGIN);
            });
        }
    }

    private void resetGame() {
        gameViewModel.clearToken();
    }

    private void finishLogin() {
        // Starts a fresh instance of the recorded class with a plain intent before finishing this
        // screen.
        if (pendingClass != null) {
            Intent intent = new Intent(LoginSDKActivity.this, pendingClass);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onFailCreate(boolean retry) {

    }

    private void sendAdjustEvent() {
        // Sends LOGIN_TCELL when the service's result is true and LOGIN_NON_TCELL when it is
        // false. A failed call or missing data sends no event, and nothing here affects the
        // activity's result.
        ServiceGenerator.INSTANCE.createService(PremiumService.class)
                .isUserFromSysabex()
                .enqueue(new Callback<BaseResponse<IsSysabexResponse>>() {
                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<IsSysabexResponse>> call, @NotNull Response<BaseResponse<IsSysabexResponse>> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            if (response.body().getData().result) {
                                AdjustEventHelper.sendEvent(AdjustEventHelper.AdjustEventType.LOGIN_TCELL);
                            } else
                                AdjustEventHelper.sendEvent(AdjustEventHelper.AdjustEventType.LOGIN_NON_TCELL);
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<IsSysabexResponse>> call, @NotNull Throwable t) {
                    }
                });
    }


    private void startLogin(TransactionType type) {
        transactionType = type;
        try {

            // MC_LOGIN and LOGIN pass the same flags, and HEADER_INSERTION sets a different one.
            // SIGN_UP matches no case, so nothing is started for it.
            switch (type) {
                case HEADER_INSERTION:
                    dgLoginCoordinator.startForLogin(this, false, true, false, false);
                    break;
                case MC_LOGIN:
                    dgLoginCoordinator.startForLogin(this, false, false, true, false);
                    break;
                case LOGIN:
                    dgLoginCoordinator.startForLogin(this, false, false, true, false);
                    break;
            }
        } catch (DGException e) {
            // An SDK exception is only logged; the activity stays open with whatever layout it
            // already has.
            e.printStackTrace();
            Timber.e(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 888 is the request code of the login SDK screen
        if (requestCode == DGLoginCoordinator.DG_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                DGResult dgResult = DGLoginCoordinator.getDGResult(data);
                // Result types other than SUCCESS_LOGIN keep the chooser open; started straight
                // into the SDK, with no chooser, the activity finishes as RESULT_CANCELED.
                if (dgResult.getDgResultType() == DGResultType.SUCCESS_LOGIN) {
                    String token = dgResult.getLoginToken();
                    AuthenticationManager.getInstance().doLogin(token, new AuthenticationManager.LoginCallback() {
                        private void sendLoginEvent(boolean success) {
                            Session.LoginType loginType = null;
                            // LOGIN maps to MEMBER_LOGIN and MC_LOGIN to FAST_LOGIN.
                            // HEADER_INSERTION and SIGN_UP leave loginType null, and that null is
                            // still stored on the session.
                            switch (transactionType) {
                                case LOGIN:
                                    loginType = Session.LoginType.MEMBER_LOGIN;
                                    break;
                                case MC_LOGIN:
                                    loginType = Session.LoginType.FAST_LOGIN;
                                    break;
                            }
                            AuthenticationManager.getInstance().getSession().setLoginType(loginType);

                            FirebaseEventHelper.EventType eventType = FirebaseEventHelper.EventType.LOGIN;
                            // The same LOGIN event type is sent with the label "Success" or
                            // "Failure" depending on the outcome.
                            eventType.setLabel(success ? "Success" : "Failure");
                            FirebaseEventHelperKt.sendEvent(LoginSDKActivity.this, eventType);
                        }

                        @Override
                        public void onLoginFailLed(String error) {
                            // A failed backend login always closes the screen as cancelled, even
                            // when the chooser is showing.
                            sendLoginEvent(false);
                            Timber.e(error);
                            ActivityUtils.showToast(getResources().getString(R.string.login_failed));

                            setResult(Activity.RESULT_CANCELED);
                            finishLogin();
                        }

                        @Override
                        public void onLoginSucceeded(String token) {
                            ActivityUtils.showShortToast(getResources().getString(R.string.login_successfuly));
                            resetGame();
                            // Marks the ad config as changed, for code that later reads this key.
                            PrefsEncrypted.putBoolean("keyAdConfigChanged", true);
                            // The success event goes out only after fetchAnalyticsConfig calls
                            // back, so it always follows the config fetch.
                            UserDataHelper.Companion.fetchAnalyticsConfig(() -> {
                                sendLoginEvent(true);
                                return null;
                            });

                            sendAdjustEvent();
                            // The result is decided by the push user change rather than by the
                            // login alone: the activity finishes as RESULT_OK only if Obsalio
                            // switched the user, otherwise as RESULT_CANCELED.
                            PushNotificationManager.changeObsalioUser(LoginSDKActivity.this, token, isPreviouslyLooggedIn, success -> {

                                if (success) {
                                    setResult(Activity.RESULT_OK);
                                } else {
                                    setResult(Activity.RESULT_CANCELED);
                                }

                                finishLogin();

                            });
                        }
                    });
                }
            } else {
                // For a non-OK SDK result, the chooser (imgClose non-null) stays open so the user
                // can try again, while a direct start closes as cancelled.
                ActivityUtils.showToast(getResources().getString(R.string.login_failed));
                if (imgClose == null) {
                    setResult(Activity.RESULT_CANCELED);
                    finishLogin();
                }
            }
        } else {
            // Any other request code is treated as a cancel and closes the screen.
            setResult(Activity.RESULT_CANCELED);
            finishLogin();
        }
    }

    @Override
    public void onBackPressed() {
        // With a pending screen, back reopens it through finishLogin without setting a result
        // here. Otherwise the result is set to cancelled and the default back handling closes the
        // activity.
        if (pendingClass != null) {
            finishLogin();
        } else {
            setResult(Activity.RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    /**
     * Values passed under transactionKey; startLogin acts on HEADER_INSERTION, MC_LOGIN and LOGIN.
     */
    public enum TransactionType {
        LOGIN, MC_LOGIN, SIGN_UP, HEADER_INSERTION
    }
}
