/*
 * Body for the app-authenticate call: it pairs the caller's app id and hash with a fixed API
 * version and a freshly built Device snapshot.
 */
package com.weltato.sysabexGollerCepte.network.services.authentication;

import java.io.Serializable;

public class AppTokenRequest implements Serializable {
    public String app_id;
    public String hash;
    public String api_version;
    public Device device;

    public AppTokenRequest(String app_id, String hash) {
        this.app_id = app_id;
        this.hash = hash;
        this.api_version = "v0.0.1";
        // Building a Device here reads device identifiers, so the app context must be ready before
        // this request is built.
        this.device = new Device();
    }

    @Override
    public String toString() {
        return "AppTokenRequest{" +
                "app_id='" + app_id + '\'' +
                ", hash='" + hash + '\'' +
                ", api_version='" + api_version + '\'' +
                ", device=" + device +
                '}';
    }
}
