/*
 * Declares the Retrofit GET that fetches the list of push event types, wrapped in the shared
 * BaseResponse envelope.
 */
package com.weltato.sysabexGollerCepte.network.services.pushnotification;

import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PushNotificationService {

    @GET("push/event-types")
    Call<BaseResponse<List<PushEventType>>> getPushEventTypes();
}
