/*
 * Retrofit interface that fetches the push tags registered for a user, passing the external id as
 * a query parameter and the API key in a header.
 */
package com.weltato.sysabexGollerCepte.network.services.obsalio;

import com.weltato.sysabexGollerCepte.utils.URLs;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ObsalioPushTagService {
    /**
     * Ends with a slash, so when used as the Retrofit base URL the relative path "app" is appended
     * to it rather than replacing its last segment.
     */
    String BASE_URL = URLs.BASE_HOST + "/rest/3.0/getProfileAttributes/";

    @GET("app")
    Call<ObsalioPushTagResponse> getRegisteredPushTags(@Query("extId") String extId, @Header("X-obsalio-api-key") String apiKey);
}
