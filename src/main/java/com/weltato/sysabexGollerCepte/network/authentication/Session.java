package com.weltato.sysabexGollerCepte.network.authentication;

/**
 * The stored credentials of the app: an app token while logged out, a user token (with refresh
 * token and user name) after login. AuthenticationManager.getSession() gives the implementation.
 */
public interface Session {

    /** The token to send with API calls: the user token when logged in, else the app token. */
    String getAPIToken();

    String getAppToken();

    String getLoginSdkToken();

    LoginType getLoginType();

    String getRefreshToken();

    String getUserName();

    String getUserToken();

    boolean hasApiToken();

    boolean isLoggedIn();

    /** Forgets every stored credential. */
    void logOut();

    void saveAppToken(String token);

    void saveLoginSdkToken(String token);

    void saveRefreshToken(String refreshToken);

    void saveUserName(String username);

    void saveUserToken(String token);

    void setLoginType(LoginType loginType);

    /** How the user logged in; NA when unknown or logged out. */
    enum LoginType {
        NA,
        AUTO_LOGIN,
        MEMBER_LOGIN,
        FAST_LOGIN
    }

    /** The stored credential values; their names are the storage keys. */
    enum CredentialType {
        /**
         * These names are storage keys. Renaming a constant loses the value saved under the old
         * name.
         */
        APP_TOKEN,
        SDK_TOKEN,
        LOGIN_TYPE,
        USER_TOKEN,
        REFRESH_TOKEN,
        USER_NAME
    }
}
