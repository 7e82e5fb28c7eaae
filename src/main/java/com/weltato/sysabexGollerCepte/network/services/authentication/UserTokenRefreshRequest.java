/*
 * Refresh body built on UserTokenRequest, adding the user name and refresh token to the fields the
 * base supplies.
 */
package com.weltato.sysabexGollerCepte.network.services.authentication;

import java.io.Serializable;

public class UserTokenRefreshRequest extends UserTokenRequest implements Serializable {


    /**
     * The field name differs from "username" in New_UserTokenRefreshRequest, so under a
     * field-name-based converter the JSON key differs too.
     */
    public String userName;
    public String refresh_token;

    public UserTokenRefreshRequest(String app_id, String userName, String refresh_token) {
        super(app_id);
        this.userName = userName;
        this.refresh_token = refresh_token;
    }

    @Override
    public String toString() {
        return "UserTokenRefreshRequest{" +
                "userName='" + userName + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", app_id='" + app_id + '\'' +
                ", device=" + device +
                '}';
    }
}
