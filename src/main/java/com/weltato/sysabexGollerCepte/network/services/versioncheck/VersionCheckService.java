/*
 * Declares the Retrofit GET that sends the app version, platform and app id as query parameters
 * and gets back a VersionCheckResponse telling whether to update.
 */
package com.weltato.sysabexGollerCepte.network.services.versioncheck;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VersionCheckService {

    /**
     * Whether this app version must or may be updated.
     */
    @GET("version-check")
    Call<VersionCheckResponse> askForceUpdate(@Query("version") String version,
                                              @Query("platform") String platform,
                                              @Query("appId") String appId);
}
