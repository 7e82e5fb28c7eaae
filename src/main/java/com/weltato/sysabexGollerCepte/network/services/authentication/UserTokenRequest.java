/*
 * Abstract base holding the fields that UserTokenLoginRequest and UserTokenRefreshRequest share.
 */
package com.weltato.sysabexGollerCepte.network.services.authentication;

import java.io.Serializable;

public abstract class UserTokenRequest implements Serializable {
    public String app_id;
    public String api_version;
    public Device device;

    /**
     * Every subclass passes through here, so each instance gets the fixed api_version and a new
     * Device.
     */
    public UserTokenRequest(String app_id) {
        this.api_version = "v0.0.1";
        this.app_id = app_id;
        this.device = new Device();
    }
}
