/*
 * Handles each queued intent on the IntentService worker thread by calling fetchPushTags. That
 * method resolves a user identifier, reads the SDK key and enqueues an asynchronous request for
 * registered push tags. The identifier is kept between runs in encrypted preferences under
 * "ObsalioUserId".
 */
package com.weltato.sysabexGollerCepte.network.backgroundservices;

import android.app.IntentService;
import android.content.Intent;

import com.weltato.sysabexGollerCepte.GollerCepteBaseApp;
import com.weltato.sysabexGollerCepte.network.services.obsalio.ObsalioPushTagResponse;
import com.weltato.sysabexGollerCepte.network.services.obsalio.ObsalioPushTagService;
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted;
import com.weltato.sysabexGollerCepte.utils.Validate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fetches the currently registered push tags from Obsalio.
 */
public class ObsalioSyncService extends IntentService {

    /**
     * Intent extra key for a string list, read in onHandleIntent with getStringArrayListExtra.
     */
    public static final String ALL_TAGS = "allTags";

    public ObsalioSyncService() {
        super("SyncObsalio");
    }



    private void fetchPushTags() {
        String userIdentifier = PrefsEncrypted.getString("ObsalioUserId", null);
        if (Validate.isNullOrEmpty(userIdentifier)) {
            // This runs on the first sync or when the stored value is empty: the Android id is
            // saved, so later syncs send the same identifier.
            userIdentifier = GollerCepteBaseApp.getInstance().getAndroidId();
            PrefsEncrypted.putString("ObsalioUserId", userIdentifier);
        }
        String sdkKey = GollerCepteBaseApp.getInstance().getGlobals().getObsalioSdkKey();

        // enqueue returns at once, so onHandleIntent can finish before a response arrives;
        // Retrofit on Android runs the callbacks on the main thread.
        getRetrofit().create(ObsalioPushTagService.class)
                .getRegisteredPushTags(userIdentifier, sdkKey)
                .enqueue(new Callback<ObsalioPushTagResponse>() {
                    @Override
                    public void onResponse(Call<ObsalioPushTagResponse> call, Response<ObsalioPushTagResponse> response) {
                        // isSuccessful is true only for statuses 200 to 299; other statuses still
                        // arrive here, not in onFailure.
                        if (response.isSuccessful()) {
                            response.body();

                        }
                    }

                    @Override
                    public void onFailure(Call<ObsalioPushTagResponse> call, Throwable t) {

                    }
                });
    }

    /**
     * Builds a new Retrofit instance on every call, bound to the Obsalio profile attributes
     * endpoint and using Gson for the body.
     */
    private Retrofit getRetrofit() {
        // The base URL must end with a slash or Retrofit rejects it.
        return new Retrofit.Builder()
                .baseUrl("https://restapi.obsalio.com/rest/3.0/getProfileAttributes/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        intent.getStringArrayListExtra(ALL_TAGS);
        fetchPushTags();

    }
}
