/*
 * Loads one story video through StoryVideoRepository and publishes the raw Retrofit Response in
 * storyDetailLiveData, or null on failure. Observers therefore have to handle both a null value
 * and an unsuccessful response.
 */
package com.sysabex.gollercepte.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weltato.sysabexGollerCepte.network.services.video.MatchVideo
import com.sysabex.gollercepte.data.StoryDataSource
import com.sysabex.gollercepte.data.StoryVideoRepository
import retrofit2.Response

class StoryViewModel(var repo: StoryVideoRepository) : ViewModel() {

    var storyDetailLiveData: MutableLiveData<Response<MatchVideo>> = MutableLiveData()

    fun getStoryDetail(videoID: String) {
        repo.getStoryVideoData(videoID, object : StoryDataSource.StoryCallback {
            override fun onStoryVideoDataLoaded(response: Response<MatchVideo>) {
                // Both callbacks assign value directly, which LiveData accepts only on the main
                // thread.
                storyDetailLiveData.value = response
            }

            override fun onFail(throwable: Throwable) {
                throwable.printStackTrace()
                storyDetailLiveData.value = null
            }
        })
    }

}
