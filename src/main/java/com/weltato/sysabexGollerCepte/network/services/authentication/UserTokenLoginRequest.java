/*
 * Login body built on UserTokenRequest: the base constructor supplies app_id, api_version and
 * Device, and this class adds remember_me set to true and the SDK token.
 */
package com.weltato.sysabexGollerCepte.network.services.authentication;

import java.io.Serializable;

public class UserTokenLoginRequest extends UserTokenRequest implements Serializable {
    public boolean remember_me;
    public String sdk_token;

    public UserTokenLoginRequest(String app_id, String sdk_token) {
        // super must run first; it creates the Device that toString later prints.
        super(app_id);
        this.remember_me = true;
        this.sdk_token = sdk_token;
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
