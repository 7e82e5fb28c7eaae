package com.weltato.sysabexGollerCepte.network.services.profile;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit interface for profile calls: fetching the user profile, posting a
 * ProfileNotificationResquest to get details of followed items, and listing all badges. Paths are
 * relative, so they resolve against the base URL of the Retrofit instance that creates this
 * service.
 */
public interface ProfileService {

    @GET("profile/v2/user-profile")
    Call<ProfileResponse> getProfileInfo();

    @POST("profile/followed-notification")
    Call<ProfileNotificationResponse> getPushRegisteredElementsInfo(@Body ProfileNotificationResquest notificationRequest);


    @GET("profile/get-badges")
    Call<List<Rosette>> getAllRosettes();
}
