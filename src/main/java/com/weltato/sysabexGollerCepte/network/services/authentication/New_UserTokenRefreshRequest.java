/*
 * Refresh body that does not use UserTokenRequest: it builds its own Device and fixed api_version.
 * With a field-name-based converter such as Gson, it sends "username" where
 * UserTokenRefreshRequest sends "userName".
 */
package com.weltato.sysabexGollerCepte.network.services.authentication;

import java.io.Serializable;

public class New_UserTokenRefreshRequest implements Serializable {
    public Device device;
    public String username;
    public String api_version;
    public String app_id;
    public String refresh_token;

    /**
     * The argument order is (userName, refresh_token, app_id), unlike UserTokenRefreshRequest,
     * which takes app_id first.
     */
    public New_UserTokenRefreshRequest(String userName, String refresh_token, String app_id) {
        this.api_version = "v0.0.1";
        this.device = new Device();
        this.username = userName;
        this.refresh_token = refresh_token;
        this.app_id = app_id;
    }

    @Override
    public String toString() {
        return "New_UserTokenRefreshRequest{"+
                "device=" + device +
                ", username='" + username + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                '}';
    }
}
