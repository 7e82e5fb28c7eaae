package com.sysabex.gollercepte.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.profile.ProfileResponse
import com.weltato.sysabexGollerCepte.network.services.profile.ProfileService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The app profile shown beside the quiz screens: rosettaImage is the image of the user's current
 * badge. It is fetched once, when the model is made; it stays null until the profile arrives and
 * when the request fails.
 */
class GameProfileViewModel : ViewModel() {

    val rosettaImage: MutableLiveData<String> = MutableLiveData()

    /**
     * One call per model; a Retrofit Call can be enqueued only once, so fetching again would need
     * call.clone().
     */
    private val call: Call<ProfileResponse> =
        ServiceGenerator.createService(ProfileService::class.java).getProfileInfo()

    init {
        // Sent as soon as the model is first created.
        call.enqueue(object : Callback<ProfileResponse> {
            // A failure leaves rosettaImage unchanged, and nothing retries. Cancelling in
            // onCleared also ends here.
            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
            }

            override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                // postValue works from any thread. A missing body, badge or URL posts nothing.
                response.body()?.userBadges?.currentBadgeImageUrl?.let { rosettaImage.postValue(it) }
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a late response from posting into a cleared model.
        call.cancel()
    }
}
