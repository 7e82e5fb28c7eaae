/*
 * Shows a paged list of match videos for the category named in the fragment arguments and opens a
 * detail screen when a row is tapped. The view model publishes pages through LiveData into the
 * adapter, and each load-more request asks for a page number derived from how many items the
 * adapter already holds. A tapped item's id goes to the view model for a play URL, and the
 * callback object then starts the detail activity, offers premium packages when permission is
 * denied, or shows an error toast. Once the banner ad loads, a TtsActivity host shifts its mini
 * player by the banner's height.
 */
package com.sysabex.gollercepte.view.fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.network.services.video.MatchVideo
import com.weltato.sysabexGollerCepte.network.services.video.VideoItem
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.data.VideoDataSource
import com.sysabex.gollercepte.view.activities.AllNewsActivity
import com.sysabex.gollercepte.view.activities.PremiumPackagesActivity
import com.sysabex.gollercepte.view.activities.VideoDetailActivity
import com.sysabex.gollercepte.view.adapters.MatchAdapter
import com.sysabex.gollercepte.viewmodel.VideoViewModel
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.showAlert
import com.sysabex.utils.showToast
import com.sysabex.widget.LoadMoreRecyclerView

@Suppress("DEPRECATION")
class VideoListFragment : BaseFragment() {

    /**
     * Both lateinit fields are assigned in onViewCreated, so touching them earlier throws.
     */
    lateinit var matchAdapter: MatchAdapter
    lateinit var mModel: VideoViewModel
    /**
     * Elapsed-realtime milliseconds of the last accepted click, read and updated only by
     * isClickDisabled.
     */
    private var lastTimeClicked : Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_video_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment and built by the shared factory.
        mModel = ViewModelProvider(this, ViewModelFactory.getInstance()).get(
            VideoViewModel::class.java
        )

        // The adapter starts empty, and its list size drives paging, so it must exist before
        // fetchData runs below.
        matchAdapter = MatchAdapter(arrayListOf(), videoClickCallback)

        view.findViewById<LoadMoreRecyclerView>(com.weltato.sysabexGollerCepte.R.id.match_list)
            .apply {
                adapter = matchAdapter
            }

        // The title goes into a TextView of the host activity, not this fragment's layout, and the
        // logged event path depends on whether the host is AllNewsActivity.
        arguments?.also {
            it.getString("category_name")?.let { categoryName ->
                requireActivity().findViewById<TextView>(com.weltato.sysabexGollerCepte.R.id.tvVideoTitle).text = categoryName
                if (requireActivity() is AllNewsActivity) {
                    logEvent("Güncel/Tüm Haberler/Videolar/$categoryName")
                }
                else {
                    logEvent("Güncel/Videolar/$categoryName")
                }
            }
        }

        // Without a category_key, nothing is fetched and no load-more listener is set, so the list
        // stays empty.
        arguments?.also {
            val isYoutube = it.getBoolean("isYoutube")
            it.getString("category_key")?.let { categoryKey ->
                fetchData(categoryKey, isYoutube)
                requireView().findViewById<LoadMoreRecyclerView>(com.weltato.sysabexGollerCepte.R.id.match_list).apply {
                    setOnLoadMoreListener {
                        fetchData(categoryKey, isYoutube)
                    }
                }
            }
        }

        // Null emissions are skipped; otherwise the adapter is updated and load-more is marked
        // complete, so further scrolling can request the next page.
        mModel.matchVideoListLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            matchAdapter.update(it)
            requireView().findViewById<LoadMoreRecyclerView>(com.weltato.sysabexGollerCepte.R.id.match_list).onLoadMoreComplete()
        }

        AdvertisementManager.getInstance().showSingleBannerAd(
            "ad.bannerVideoCategory",
            context,
            requireView().findViewById<ViewGroup>(com.weltato.sysabexGollerCepte.R.id.flBannerContainerAllVideosCategory)
        ) {
            updatePlayerPositionOnAdLoaded()
        }
    }

    private fun fetchData(category_key: String, isYoutube: Boolean) {
        // Pages of 10 items; non-YouTube paging starts at 1
        val pageNumberIncrement = if (!isYoutube) 1 else 0
        // Integer division by the page size of 10: with 20 items, non-YouTube gives 20/10+1 = 3
        // and YouTube gives 2; 25 items also give 3 and 2.
        val cursorValue = (matchAdapter.list.size / 10) + pageNumberIncrement
        mModel.getMatchVideosByPaging(category_key, cursorValue, isYoutube)
    }

    private fun updatePlayerPositionOnAdLoaded() {
        activity?.let {
            if (it is TtsActivity) {
                // Returns quietly if the view or banner container is gone; the height is read only
                // after the ad has loaded.
                val height =  view?.findViewById<FrameLayout>(com.weltato.sysabexGollerCepte.R.id.flBannerContainerAllVideosCategory)?.measuredHeight ?: return
                it.updateMiniPlayerOffset(height)
            }
        }
    }

    /**
     * Taps inside the debounce window are dropped, and items with a null videoId are ignored.
     */
    private val videoClickCallback: (VideoItem) -> Unit = { videoItem ->
        if (!isClickDisabled()) {
            videoItem.videoId?.let { mModel?.getVideoPlayUrl(it, videoUrlCallBack) }
        }
    }

    private val videoUrlCallBack = object : VideoDataSource.VideoCallback {

        // The dialog cannot be cancelled, and the packages screen is started from the activity, so
        // its result returns to the activity rather than this fragment.
        override fun onPermissionDenied() {
            activity?.let {
                it.showAlert(
                    resources.getString(com.sysabex.resourcemodule.R.string.membership),
                    resources.getString(com.sysabex.resourcemodule.R.string.no_sub_string2),
                    resources.getString(com.sysabex.resourcemodule.R.string.yes),
                    resources.getString(com.sysabex.resourcemodule.R.string.no),
                    positiveButtonListener = DialogInterface.OnClickListener { _, _ ->
                        activity?.startActivityForResult(
                            Intent(this@VideoListFragment.activity, PremiumPackagesActivity::class.java),
                            PremiumPackagesActivity.REQUEST_CODE_FOR_PACKAGES
                        )
                    },
                    isCancelable = false
                )
            }
        }

        // If the fragment is detached (context is null), no navigation happens.
        override fun onVideoDataLoaded(matchVideo: MatchVideo) {
            context?.also {
                startActivity(
                    VideoDetailActivity.newIntent(
                        context = it,
                        videoURL = matchVideo.videoFullUrl,
                        videoID = matchVideo.videoId,
                        videoTitle = matchVideo.videoTitle,
                        from = "Güncel",
                    )
                )
            }
        }

        override fun onFail() {
            context?.also {
                it.showToast(resources.getString(com.sysabex.resourcemodule.R.string.error))
            }
        }

    }

    // Ignores clicks arriving within 500 ms of the previous accepted one
    private fun isClickDisabled(): Boolean {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 500){
            return true
        }
        // Only accepted clicks move the timestamp: clicks at 1000 and 1300 ms reject the second,
        // and one at 1600 ms is accepted.
        lastTimeClicked = SystemClock.elapsedRealtime()
        return false
    }

    /**
     * Intentionally empty; nothing happens here.
     */
    override fun onFailCreate(isOK: Boolean) {
    }
}
