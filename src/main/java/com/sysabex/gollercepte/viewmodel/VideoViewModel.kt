/*
 * Gets video data from a VideoRepository and exposes it through LiveData. It loads the full video
 * list, loads match videos page by page while the repository reports that more pages exist, passes
 * play-URL lookups straight to the repository, and sends watch-time data only when the
 * advertisement manager has the watch event turned on.
 */
package com.sysabex.gollercepte.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.network.services.video.VideoAll
import com.weltato.sysabexGollerCepte.network.services.video.VideoItem
import com.weltato.sysabexGollerCepte.network.services.video.VideoResponse
import com.weltato.sysabexGollerCepte.network.services.video.VideoWatchDataRequest
import com.weltato.sysabexGollerCepte.utils.Logger
import com.sysabex.gollercepte.data.BaseDataCallback
import com.sysabex.gollercepte.data.VideoDataSource
import com.sysabex.gollercepte.data.VideoRepository
import kotlinx.coroutines.launch

class VideoViewModel(val videoRepo: VideoRepository) : ViewModel() {
    val videoListLiveData = MutableLiveData<List<VideoAll>>()
    val matchVideoListLiveData = MutableLiveData<List<VideoItem>>()
    /**
     * Starts as true, and each loaded page replaces it with the repository's isNextPage. Once it
     * is false, getMatchVideosByPaging sends no more requests from this instance.
     */
    var nextPage = true

    fun getAllVideos() {
        viewModelScope.launch {
            videoRepo.getAllVideos(object : BaseDataCallback<VideoResponse> {
                override fun onDataLoad(data: VideoResponse) {
                    val videoList: ArrayList<VideoAll> = ArrayList()
                    // When getYoutubeVideos returns null, an empty list is posted, so observers
                    // still get an update.
                    videoList.addAll(data.getYoutubeVideos() ?: emptyList())
                    videoListLiveData.postValue(videoList)
                }
            })
        }

    }

    fun getMatchVideosByPaging(categoryName: String, pageNumber: Int, isYoutube: Boolean) {
        if(nextPage) {
            videoRepo.getMatchVideoListByPage(
                categoryName,
                pageNumber.toString(),
                isYoutube,
                object : VideoDataSource.VideoPageingCallback {
                    override fun onVideoLoaded(
                        videoList: List<VideoItem>,
                        isNextPage: Boolean
                    ) {
                        // Each page replaces the previous list rather than adding to it, so
                        // observers see only the latest page.
                        matchVideoListLiveData.value = videoList
                        nextPage = isNextPage
                    }

                    // A failure leaves both the list and nextPage unchanged, so the same page can
                    // be asked for again.
                    override fun onFail() {
                    }
                })
        }
    }

    fun getVideoPlayUrl(videoId: String, callback: VideoDataSource.VideoCallback) {
        videoRepo.getVideoPlayUrl(videoId, callback)
    }

    fun sendVideoWatchDataRETA(
        videoID: String?,
        readTime: Int?,
    ){
        // A null ID or a null time ends the call quietly, with nothing logged or sent.
        videoID ?: return
        readTime ?: return
        val videoWatchEventName = "campaign.videoWatching"
        if (!AdvertisementManager.getInstance().isEnabled(videoWatchEventName)) {
            Logger.d("Video watch event feature disabled!")
            return
        }
        // The watch time goes into the request as text, so a time of 42 becomes "42".
        val videoWatchDataRequest= VideoWatchDataRequest(videoID,readTime.toString())
        videoRepo.sendVideoWatchData(videoWatchDataRequest,object : VideoDataSource.VideoWatchDataCallback {
            override fun onVideoWatchDataSend() {
                Logger.d("Video watch data send!")
            }

            override fun onFail() {

            }

        })

    }
}
