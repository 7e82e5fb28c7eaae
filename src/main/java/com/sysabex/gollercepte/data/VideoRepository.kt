/*
 * Each callback method enqueues one VideoService call and routes its outcome to a nullable
 * callback; with a null callback the call still runs and its result is ignored. onFail takes no
 * argument, so a failure reaches the caller without a cause or status code. getVideoPlayUrl and
 * getMatchVideoListByPage return without a request or any callback when a required argument is
 * null. The suspend getAllVideos awaits the unfiltered list and passes the response to BaseRepo's
 * doDataProcess.
 */
package com.sysabex.gollercepte.data

import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse
import com.weltato.sysabexGollerCepte.network.services.video.MatchVideo
import com.weltato.sysabexGollerCepte.network.services.video.StoryVideoRow
import com.weltato.sysabexGollerCepte.network.services.video.VideoItem
import com.weltato.sysabexGollerCepte.network.services.video.VideoPage
import com.weltato.sysabexGollerCepte.network.services.video.VideoResponse
import com.weltato.sysabexGollerCepte.network.services.video.VideoService
import com.weltato.sysabexGollerCepte.network.services.video.VideoWatchDataRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.awaitResponse

/**
 * Video lists, play addresses and watch reports.
 */
class VideoRepository(val videoService: VideoService) : BaseRepo(), VideoDataSource {

    override fun getVideoPlayUrl(videoId: String?, callback: VideoDataSource.VideoCallback?) {
        // With a null id no request is made and the callback is never called.
        videoId ?: return
        videoService.getVideoPlayURL(videoId).enqueue(object : Callback<MatchVideo> {
            override fun onFailure(call: Call<MatchVideo>, t: Throwable) {
                callback?.onFail()
            }

            override fun onResponse(call: Call<MatchVideo>, response: Response<MatchVideo>) {
                val video = response.body()
                // A 403 is told apart from every other failure, all of which go to onFail.
                when {
                    // The user's package does not cover the video.
                    response.code() == 403 -> callback?.onPermissionDenied()
                    response.isSuccessful && video != null -> callback?.onVideoDataLoaded(video)
                    else -> callback?.onFail()
                }
            }
        })
    }

    override fun getAllVideos(teamShortName: String?, callback: VideoDataSource.AllVideoCallback?) {
        videoService.getAllVideos(teamShortName).enqueue(object : Callback<VideoResponse> {
            override fun onFailure(call: Call<VideoResponse>, t: Throwable) {
                callback?.onFail()
            }

            override fun onResponse(call: Call<VideoResponse>, response: Response<VideoResponse>) {
                val videos = response.body()
                if (response.isSuccessful && videos != null) {
                    // A missing youtubeVideos list is delivered as an empty list, so the caller
                    // sees no videos rather than a failure.
                    callback?.onAllVideoLoaded(videos.youtubeVideos ?: emptyList())
                } else {
                    callback?.onFail()
                }
            }
        })
    }

    override fun getStoryVideos(category: String?, callback: VideoDataSource.StoryVideoCallback?) {
        videoService.getStoryVideos(category).enqueue(object : Callback<List<StoryVideoRow>> {
            override fun onFailure(call: Call<List<StoryVideoRow>>, t: Throwable) {
                callback?.onFail()
            }

            override fun onResponse(call: Call<List<StoryVideoRow>>, response: Response<List<StoryVideoRow>>) {
                val stories = response.body()
                if (response.isSuccessful && stories != null) {
                    callback?.onStoryVideoLoaded(stories)
                } else {
                    callback?.onFail()
                }
            }
        })
    }

    override fun sendVideoWatchData(
        watchDataRequestSendRequest: VideoWatchDataRequest,
        callback: VideoDataSource.VideoWatchDataCallback?
    ) {
        videoService.sendVideoWatchData(watchDataRequestSendRequest).enqueue(object : Callback<BaseResponse<Any>> {
            override fun onFailure(call: Call<BaseResponse<Any>>, t: Throwable) {
                callback?.onFail()
            }

            override fun onResponse(call: Call<BaseResponse<Any>>, response: Response<BaseResponse<Any>>) {
                // Only the status is checked: the body is ignored, so an empty 2xx response still
                // counts as sent.
                if (response.isSuccessful) callback?.onVideoWatchDataSend() else callback?.onFail()
            }
        })
    }

    override fun getMatchVideoListByPage(
        categoryKey: String?,
        pageNumber: String?,
        isYoutube: Boolean,
        callback: VideoDataSource.VideoPageingCallback?
    ) {
        // Both values are required; without them the method returns and the callback is never
        // called.
        if (categoryKey == null || pageNumber == null) return
        // The two endpoints return pages of different item types, so the shared variable uses an
        // out-projected VideoPage of VideoItem.
        val call: Call<out VideoPage<out VideoItem>> = if (isYoutube) {
            videoService.getYoutubeVideosByPage(categoryKey, pageNumber)
        } else {
            videoService.getMatchVideosByPage(categoryKey, pageNumber)
        }
        // The cast lets one callback object serve both calls; the callback only reads items from
        // the page as VideoItem.
        @Suppress("UNCHECKED_CAST")
        (call as Call<VideoPage<out VideoItem>>).enqueue(object : Callback<VideoPage<out VideoItem>> {
            override fun onFailure(call: Call<VideoPage<out VideoItem>>, t: Throwable) {
                callback?.onFail()
            }

            override fun onResponse(call: Call<VideoPage<out VideoItem>>, response: Response<VideoPage<out VideoItem>>) {
                val page = response.body()
                if (response.isSuccessful && page != null) {
                    // A missing or false next both mean no further page, so next == null gives
                    // false.
                    callback?.onVideoLoaded(page.videoList ?: emptyList(), page.next == true)
                } else {
                    callback?.onFail()
                }
            }
        })
    }

    override suspend fun getAllVideos(callback: BaseDataCallback<VideoResponse>) {
        // The team name is null here; the awaited response and the callback are handed to
        // doDataProcess.
        doDataProcess(callback, { videoService.getAllVideos(null).awaitResponse() })
    }
}
