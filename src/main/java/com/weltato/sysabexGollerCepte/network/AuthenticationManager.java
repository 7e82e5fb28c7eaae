/*
 * Obtains and stores the tokens that API calls carry, through one shared instance. prepareApiToken
 * picks the path from stored state: with no user token it fetches an app token (server time first,
 * then a hash-signed app token request); with a user token it either refreshes it or, when no
 * refresh token is stored, logs in again with the stored SDK token. Every result goes into the
 * Session from getSession, whose values live in PrefsEncrypted under CredentialType names. Callers
 * learn the outcome only through LoginCallback or LogoutCallback, since each request is enqueued
 * and answered asynchronously.
 */
package com.weltato.sysabexGollerCepte.network;

import androidx.annotation.Nullable;

import com.weltato.sysabexGollerCepte.GollerCepteBaseApp;
import com.weltato.sysabexGollerCepte.R;
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator;
import com.weltato.sysabexGollerCepte.network.authentication.Session;
import com.weltato.sysabexGollerCepte.network.services.authentication.AppTokenRequest;
import com.weltato.sysabexGollerCepte.network.services.authentication.AppTokenResponse;
import com.weltato.sysabexGollerCepte.network.services.authentication.AuthenticationService;
import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse;
import com.weltato.sysabexGollerCepte.network.services.authentication.New_UserTokenLoginRequest;
import com.weltato.sysabexGollerCepte.network.services.authentication.New_UserTokenRefreshRequest;
import com.weltato.sysabexGollerCepte.network.services.authentication.ServerTimeResponse;
import com.weltato.sysabexGollerCepte.utils.AuthenticationUtil;
import com.weltato.sysabexGollerCepte.utils.Constants;
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted;
import com.weltato.sysabexGollerCepte.utils.Validate;
import com.sysabex.gollercepte.exception.ExceptionManager;

import java.net.UnknownHostException;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AuthenticationManager implements IAuthentication {
    /**
     * Shared instance, created lazily by getInstance on its first call and returned on every later
     * call.
     */
    public static AuthenticationManager authenticationManager;
    /**
     * Read from the app globals once, when the instance is built; it is sent with app and user
     * token requests and forms the first part of the hashed string.
     */
    public final String appid = GollerCepteBaseApp.getInstance().getGlobals().getAppId();
    public final String appSecret = GollerCepteBaseApp.getInstance().getGlobals().getAppSecret();
    /**
     * Built in the field initializer, so it is non-null after construction; getAuthService
     * rebuilds it only if the public field has been set to null.
     */
    public AuthenticationService authService = createAuthenticationService();
    /**
     * Filled lazily by getSession; the app token success path in getNewAppToken writes through
     * this field directly rather than through getSession.
     */
    public Session session;

    public static AuthenticationManager getInstance() {
        if (authenticationManager == null) {
            authenticationManager = new AuthenticationManager();
        }
        return authenticationManager;

    }

    /**
     * Retrofit client for the authentication endpoints; the ServerErrorLogInterceptor on its
     * OkHttp client logs each reply other than 200 before these callbacks see it.
     */
    private AuthenticationService createAuthenticationService() {

        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();
        httpClient.addInterceptor(new ServerErrorLogInterceptor());
        return new Retrofit.Builder()
                .baseUrl(Constants.INSTANCE.getBASE_URL())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build().create(AuthenticationService.class);
    }

    public AuthenticationService getAuthService() {
        if (authService == null) {
            authService = createAuthenticationService();
        }
        return authService;
    }

    /**
     * Two-step app token fetch: the token request goes out only after a successful server time
     * reply with a non-empty time. synchronized covers only building and enqueueing the first
     * call; the callbacks run later without the lock. A null callback, as passed by
     * Session.logOut, makes every failure silent, including the exception logging.
     */
    private synchronized void getNewAppToken(final LoginCallback callback) {
        authService.getServerTime().enqueue(new Callback<BaseResponse<ServerTimeResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<ServerTimeResponse>> call, Response<BaseResponse<ServerTimeResponse>> response) {
                if (response.isSuccessful()) {
                    // When the time response is successful but has no body, data or serverTime,
                    // nothing is requested and the callback receives a failure.
                    if (response.body() != null && response.body().getData() != null && !Validate.isNullOrEmpty(response.body().getData().serverTime)) {
                        String serverTime = response.body().getData().serverTime;
                        // The string to hash is appid, then appSecret, then serverTime, joined
                        // with no separator; for example "a1", "s2" and "t3" give "a1s2t3", so
                        // reordering the appends changes the hash sent.
                        StringBuilder sb = new StringBuilder();
                        sb.append(appid);
                        sb.append(appSecret);
                        sb.append(serverTime);
                        final String hash = AuthenticationUtil.getHash(sb.toString());

                        authService.getAppToken(new AppTokenRequest(appid, hash)).enqueue(new Callback<BaseResponse<AppTokenResponse>>() {
                            @Override
                            public void onResponse(Call<BaseResponse<AppTokenResponse>> call, Response<BaseResponse<AppTokenResponse>> response) {
                                // A body without data counts as a failure.
                                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && !Validate.isNullOrEmpty(response.body().getData().access_token)) {
                                    // Stores the app token only; any stored user token is left as
                                    // it is, and getAPIToken still prefers it.
                                    session.saveAppToken(response.body().getData().access_token);
                                    if (callback != null) {
                                        // App token success carries an empty user name, since no
                                        // user is involved.
                                        callback.onLoginSucceeded("");
                                    }
                                } else {
                                    if (callback != null) {
                                        ExceptionManager.logException(new RuntimeException("Missing access token! Hash: " + hash));
                                        callback.onLoginFailLed("Access token cannot found in response.");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse<AppTokenResponse>> call, Throwable t) {
                                if (callback != null) {
                                    ExceptionManager.logException(new RuntimeException("getAppToken error: " + t.toString() + " Hash: " + hash));
                                    callback.onLoginFailLed("getAppToken error:" + t.toString());
                                }
                            }
                        });
                    } else if (callback != null) {
                        callback.onLoginFailLed("Server time cannot found in response.");
                    }
                } else if (callback != null) {
                    // An HTTP error on the time request reports its status message and skips the
                    // token request.
                    callback.onLoginFailLed(response.message());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ServerTimeResponse>> call, Throwable t) {
                if (callback != null) {
                    ExceptionManager.logException(new RuntimeException("getServerTime error: " + t.toString()));
                    callback.onLoginFailLed("getServerTime error:" + t.toString());
                }
            }
        });
    }

    /**
     * Exchanges the SDK token stored by doLogin for a user session. Success needs access token,
     * refresh token and username all non-empty; then all three are stored, saveUserToken also
     * dropping the app token, so isLoggedIn turns true and getAPIToken switches to the user token.
     */
    private synchronized void getNewUserToken(final LoginCallback loginCallback) {
        New_UserTokenLoginRequest request = new New_UserTokenLoginRequest(appid, getSession().getLoginSdkToken());
        authService.getUserToken(request).enqueue(new Callback<BaseResponse<UserTokenResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<UserTokenResponse>> call, Response<BaseResponse<UserTokenResponse>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && !Validate.isNullOrEmpty(response.body().getData().access_token) && !Validate.isNullOrEmpty(response.body().getData().refresh_token) && !Validate.isNullOrEmpty(response.body().getData().username)) {
                    getSession().saveUserToken(response.body().getData().access_token);
                    getSession().saveRefreshToken(response.body().getData().refresh_token);
                    getSession().saveUserName(response.body().getData().username);
                    if (loginCallback != null) {
                        loginCallback.onLoginSucceeded(response.body().getData().username);
                    }
                } else {
                    if (loginCallback != null) {
                        // Also reached on an HTTP success with a missing or empty field, in which
                        // case the message is the status text of that successful reply.
                        loginCallback.onLoginFailLed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UserTokenResponse>> call, Throwable t) {
                if (loginCallback != null) {
                    // Network failures pass the throwable's message, which may be null.
                    loginCallback.onLoginFailLed(t.getMessage());
                }
            }
        });
    }

    /**
     * Trades the stored username and refresh token for a new token set; the success check and
     * storage match getNewUserToken, so the stored refresh token is replaced each time a refresh
     * succeeds.
     */
    private synchronized void refreshUserToken(final LoginCallback loginCallback) {
        New_UserTokenRefreshRequest request = new New_UserTokenRefreshRequest(
                getSession().getUserName(),getSession().getRefreshToken(),GollerCepteBaseApp.getInstance().getGlobals().getAppId());
        authService.refreshUserToken(request)
                .enqueue(new Callback<BaseResponse<UserTokenResponse>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<UserTokenResponse>> call, Response<BaseResponse<UserTokenResponse>> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null && !Validate.isNullOrEmpty(response.body().getData().access_token) && !Validate.isNullOrEmpty(response.body().getData().refresh_token) && !Validate.isNullOrEmpty(response.body().getData().username)) {
                            getSession().saveUserToken(response.body().getData().access_token);
                            getSession().saveRefreshToken(response.body().getData().refresh_token);
                            getSession().saveUserName(response.body().getData().username);
                            if(loginCallback != null)
                                loginCallback.onLoginSucceeded(response.body().getData().username);
                        } else {
                            if(loginCallback != null)
                                loginCallback.onLoginFailLed(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<UserTokenResponse>> call, Throwable t) {
                        // Network failure reports an empty message, while getNewUserToken passes
                        // the throwable's text.
                        if(loginCallback != null)
                            loginCallback.onLoginFailLed("");
                    }
                });
    }

    /**
     * Makes sure a usable API token is stored. No user token leads to getNewAppToken; a user token
     * without a refresh token leads to a new login with the stored SDK token; a user token with a
     * refresh token leads to refreshUserToken. For example, a logged-in user whose refresh token
     * is empty takes the login path.
     */
    @Override
    public void prepareApiToken(@Nullable final LoginCallback callback) {
        if (getSession().isLoggedIn()) {
            if (Validate.isNullOrEmpty(getSession().getRefreshToken())){
                // The fallback to an app token (logging out, so that the app token is the one
                // sent) only happens when the caller passes no callback. A caller-supplied
                // callback receives the failure and must handle recovery itself.
                getNewUserToken(callback != null ? callback : new LoginCallback() {
                            @Override
                            public void onLoginSucceeded(String userName) {

                            }

                            @Override
                            public void onLoginFailLed(String errorMess) {
                                // logOut clears every stored credential and then requests a fresh
                                // app token with no callback.
                                getSession().logOut();
                            }
                        });
            } else {
                refreshUserToken(callback != null ? callback : new LoginCallback() {
                    @Override
                    public void onLoginSucceeded(String userName) {

                    }

                    @Override
                    public void onLoginFailLed(String errorMess) {
                        getSession().logOut();
                    }
                });
            }
        } else {
            // The caller's callback may be null here; getNewAppToken checks it on every path.
            getNewAppToken(callback);
        }
    }

    /**
     * The SDK token must be saved before getNewUserToken runs, because that method reads it back
     * from the session rather than taking it as an argument; it stays stored and is reused when
     * prepareApiToken finds no refresh token.
     */
    @Override
    public void doLogin(String sdkToken, LoginCallback loginCallback) {
        getSession().saveLoginSdkToken(sdkToken);
        getNewUserToken(loginCallback);

    }

    @Override
    public void doLogout(final LogoutCallback callback) {
        // Goes through ServiceGenerator rather than authService, so it uses the client that
        // ServiceGenerator builds. This method itself clears no stored credentials, whatever the
        // reply.
        ServiceGenerator.INSTANCE.createService(AuthenticationService.class).doLogout("").enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // Success needs a non-empty data string, which is handed to the callback as the
                // success message.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    if (callback != null) {
                        callback.onLogoutSucceeded(response.body().getData());
                    }
                } else {
                    if (callback != null) {
                        callback.onLogoutFailed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (callback != null) {
                    // With no resolvable host the callback gets the localized logout_failed text
                    // instead of the raw exception message.
                    if(t instanceof UnknownHostException){
                        callback.onLogoutFailed(GollerCepteBaseApp.getInstance().getResources().getString(R.string.logout_failed));
                    }else {
                        callback.onLogoutFailed(t.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public Session getSession() {
        // Created once and kept; the anonymous Session holds no values itself, so every getter
        // reads from PrefsEncrypted and every setter writes straight to it.
        if (session == null)
            session = new Session() {
                @Override
                public String getAPIToken() {
                    // The user token wins whenever one is stored, so a leftover app token is
                    // ignored once the user is logged in.
                    return isLoggedIn() ? getUserToken() : getAppToken();
                }

                @Override
                public String getAppToken() {
                    // Missing keys read as empty strings, which hasApiToken and isLoggedIn treat
                    // as absent.
                    return PrefsEncrypted.getString(CredentialType.APP_TOKEN.name(), "");
                }
                @Override
                public String getLoginSdkToken() {
                    return PrefsEncrypted.getString(CredentialType.SDK_TOKEN.name(), "");
                }

                @Override
                public LoginType getLoginType() {
                    // Stored as JSON; a missing value yields LoginType.NA instead of null.
                    LoginType loginType = PrefsEncrypted.getJson(CredentialType.LOGIN_TYPE.name(), null, LoginType.class);
                    return (loginType == null ? LoginType.NA : loginType);

                }

                @Override
                public String getRefreshToken() {
                    return PrefsEncrypted.getString(CredentialType.REFRESH_TOKEN.name(), "");
                }

                @Override
                public String getUserName() {
                    return PrefsEncrypted.getString(CredentialType.USER_NAME.name(), "");
                }

                @Override
                public String getUserToken() {
                    return PrefsEncrypted.getString(CredentialType.USER_TOKEN.name(), "");
                }

                @Override
                public boolean hasApiToken() {
                    return !Validate.isNullOrEmpty(getAPIToken());
                }

                @Override
                public boolean isLoggedIn() {
                    // Logged-in status is only the presence of a non-empty user token; the refresh
                    // token is not checked.
                    return !Validate.isNullOrEmpty(getUserToken());
                }

                @Override
                public void logOut() {
                    removeSessionData(CredentialType.APP_TOKEN);
                    removeSessionData(CredentialType.LOGIN_TYPE);
                    removeSessionData(CredentialType.USER_TOKEN);
                    removeSessionData(CredentialType.REFRESH_TOKEN);
                    removeSessionData(CredentialType.SDK_TOKEN);
                    removeSessionData(CredentialType.USER_NAME);
                    // The keys are cleared before the new app token is requested, so getAPIToken
                    // returns an empty string until that request completes, and its result is
                    // reported to no one.
                    getNewAppToken(null);
                }

                @Override
                public void saveAppToken(String token) {
                    PrefsEncrypted.putString(CredentialType.APP_TOKEN.name(), token);
                }

                @Override
                public void saveLoginSdkToken(String token) {
                    PrefsEncrypted.putString(CredentialType.SDK_TOKEN.name(), token);
                }

                @Override
                public void saveRefreshToken(String refreshToken) {
                    PrefsEncrypted.putString(CredentialType.REFRESH_TOKEN.name(), refreshToken);
                }

                @Override
                public void saveUserName(String username) {
                    PrefsEncrypted.putString(CredentialType.USER_NAME.name(), username);
                }

                @Override
                public void saveUserToken(String token) {
                    // The app token is removed first, so after a user login only the user token is
                    // stored.
                    PrefsEncrypted.remove(CredentialType.APP_TOKEN.name());
                    PrefsEncrypted.putString(CredentialType.USER_TOKEN.name(), token);
                }

                @Override
                public void setLoginType(LoginType loginType) {
                    PrefsEncrypted.putJson(CredentialType.LOGIN_TYPE.name(), loginType);
                }

                private void removeSessionData(CredentialType credentialType) {
                    PrefsEncrypted.remove(credentialType.name());
                }
            };
        return session;
    }

    /**
     * Results of token requests; onLoginSucceeded gets the stored user name, or an empty string
     * after an app token fetch.
     */
    public interface LoginCallback {
        void onLoginSucceeded(String userName);

        void onLoginFailLed(String errorMess);
    }

    /**
     * Results of doLogout; the success text is the data string from the server reply.
     */
    public interface LogoutCallback {
        void onLogoutSucceeded(String successMessage);

        void onLogoutFailed(String errorMessage);
    }

}
