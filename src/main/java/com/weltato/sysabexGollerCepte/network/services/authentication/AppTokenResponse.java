/*
 * Response payload holding the access token that app-authenticate returns, wrapped in
 * BaseResponse.
 */
package com.weltato.sysabexGollerCepte.network.services.authentication;

import java.io.Serializable;

public class AppTokenResponse implements Serializable {
    public String access_token;

    @Override
    public String toString() {
        return "AppTokenResponse{" +
                "access_token='" + access_token + '\'' +
                '}';
    }
}
