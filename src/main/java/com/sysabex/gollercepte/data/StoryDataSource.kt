/*
 * Contract for loading a story video's playback data by id, reporting either the raw Retrofit
 * response or the failure through StoryCallback.
 */
package com.sysabex.gollercepte.data

import com.weltato.sysabexGollerCepte.network.services.video.MatchVideo
import retrofit2.Response

interface StoryDataSource {

    interface StoryCallback {
        fun onStoryVideoDataLoaded(storyVideoData: Response<MatchVideo>)
        fun onFail(throwable: Throwable)
    }

    fun getStoryVideoData(
        videoID: String,
        callback: StoryCallback?
    )

}
