/*
 * Response payload for auth/servertime; the server time is kept as the raw string returned.
 */
package com.weltato.sysabexGollerCepte.network.services.authentication;

import java.io.Serializable;

public class ServerTimeResponse implements Serializable {
    public String serverTime;

    @Override
    public String toString() {
        return "ServerTimeResponse{" +
                "serverTime='" + serverTime + '\'' +
                '}';
    }
}
