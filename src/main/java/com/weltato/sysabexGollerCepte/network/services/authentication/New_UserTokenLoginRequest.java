/*
 * Login body that does not use UserTokenRequest: it sets remember_me to true, a fixed api_version,
 * the given app id and SDK token, and a new Device itself.
 */
package com.weltato.sysabexGollerCepte.network.services.authentication;

import java.io.Serializable;

public class New_UserTokenLoginRequest implements Serializable {
    public boolean remember_me;
    public String sdk_token;
    public String app_id;
    public String api_version;
    public Device device;

    public New_UserTokenLoginRequest(String app_id, String sdk_token) {
        this.remember_me = true;
        this.api_version = "v0.0.1";
        this.sdk_token = sdk_token;
        this.app_id = app_id;
        // Each request builds its own Device, so the id lookup runs again for every login.
        this.device = new Device();
    }

    @Override
    public String toString() {
        return "UserTokenLoginRequest{" +
                "remember_me=" + remember_me +
                ", sdk_token='" + sdk_token + '\'' +
                ", app_id='" + app_id + '\'' +
                ", device=" + device +
                '}';
    }
}
