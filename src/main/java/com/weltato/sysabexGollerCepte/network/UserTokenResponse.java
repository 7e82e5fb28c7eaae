/*
 * Holds a user token reply, username, access token and refresh token, filled from JSON by the Gson
 * converter; toString prints all three values.
 */
package com.weltato.sysabexGollerCepte.network;

import java.io.Serializable;

public class UserTokenResponse implements Serializable {

  public String username;
  public String access_token;
  public String refresh_token;

  @Override
  public String toString() {
    return "UserTokenResponse{" +
        "username='" + username + '\'' +
        ", access_token='" + access_token + '\'' +
        ", refresh_token='" + refresh_token + '\'' +
        '}';
  }
}
