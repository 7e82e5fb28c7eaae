/*
 * Contract for the authentication entry point: preparing a token, logging in with an SDK token,
 * logging out, and exposing the stored Session.
 */
package com.weltato.sysabexGollerCepte.network;

import com.weltato.sysabexGollerCepte.network.authentication.Session;

import java.io.IOException;

public interface IAuthentication {

    void prepareApiToken(AuthenticationManager.LoginCallback loginCallback) throws IOException;
    void doLogin(String sdkToken, AuthenticationManager.LoginCallback loginCallback) throws IOException;
    Session getSession();
    void doLogout(AuthenticationManager.LogoutCallback logoutCallback);

}
