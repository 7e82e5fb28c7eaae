/*
 * Implements StoryDataSource by queuing an asynchronous VideoService request for the video id and
 * passing its outcome to the optional callback.
 */
package com.sysabex.gollercepte.data

import com.sysabex.gollercepte.data.StoryDataSource.StoryCallback
import com.weltato.sysabexGollerCepte.network.services.video.MatchVideo
import com.weltato.sysabexGollerCepte.network.services.video.VideoService
import com.weltato.sysabexGollerCepte.utils.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StoryVideoRepository(val videoService: VideoService?) : StoryDataSource {

    override fun getStoryVideoData(
        videoID: String,
        callback: StoryCallback?
    ) {
        // If videoService or the call it returns is null, only a warning is logged and the
        // callback is never invoked.
        videoService?.getVideoPlayURL(videoID)?.enqueue(object : Callback<MatchVideo> {

            override fun onFailure(call: Call<MatchVideo>, t: Throwable) {
                t.printStackTrace()
                callback?.onFail(t)
            }

            override fun onResponse(call: Call<MatchVideo>, response: Response<MatchVideo>) {
                // Error status codes arrive here too, so the callback must check the response
                // itself.
                callback?.onStoryVideoDataLoaded(response)
            }
        }) ?: Logger.w(Exception(" videoService must be not null"))
    }
}
