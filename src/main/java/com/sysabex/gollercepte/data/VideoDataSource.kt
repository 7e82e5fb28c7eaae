/*
 * Declares the video data operations and their callback types: looking up a play URL, listing
 * videos by team or category, loading paged match videos, and sending watch data. Each callback
 * extends BaseResponseCallback and adds its own success method.
 */
package com.sysabex.gollercepte.data

import com.weltato.sysabexGollerCepte.network.services.video.MatchVideo
import com.weltato.sysabexGollerCepte.network.services.video.StoryVideoRow
import com.weltato.sysabexGollerCepte.network.services.video.VideoAll
import com.weltato.sysabexGollerCepte.network.services.video.VideoItem
import com.weltato.sysabexGollerCepte.network.services.video.VideoResponse
import com.weltato.sysabexGollerCepte.network.services.video.VideoWatchDataRequest

interface VideoDataSource : BaseDataSource {


    interface VideoCallback : BaseResponseCallback {

        fun onPermissionDenied()
        fun onVideoDataLoaded(videoList: MatchVideo)
    }

    interface AllVideoCallback : BaseResponseCallback {

        fun onAllVideoLoaded(videoList: List<VideoAll>)
    }


    interface VideoWatchDataCallback : BaseResponseCallback {

        fun onVideoWatchDataSend()
    }

    interface StoryVideoCallback : BaseResponseCallback {

        fun onStoryVideoLoaded(videoList: List<StoryVideoRow>)
    }


    interface VideoPageingCallback : BaseResponseCallback {

        fun onVideoLoaded(videoList: List<VideoItem> , isNextPage : Boolean)

    }

    fun getVideoPlayUrl(
        videoId: String?,
        callback: VideoCallback?
    )

    fun getAllVideos(teamShortName : String?,callback: AllVideoCallback?)

    fun getStoryVideos(category: String?,callback: StoryVideoCallback?)

    fun sendVideoWatchData(watchDataRequestSendRequest: VideoWatchDataRequest,callback: VideoWatchDataCallback?)

    /**
     * Both paging keys are nullable strings, and each page reaches VideoPageingCallback together
     * with its next-page flag.
     */
    fun getMatchVideoListByPage(categoryKey: String?,pageNumber : String? , isYoutube : Boolean , callback: VideoPageingCallback?)

    /**
     * Coroutine form of getAllVideos: it takes no team name and reports a whole VideoResponse
     * through a BaseDataCallback instead of a list.
     */
    suspend fun getAllVideos(callback: BaseDataCallback<VideoResponse>)

}
