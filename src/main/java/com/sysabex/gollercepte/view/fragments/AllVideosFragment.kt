/*
 * Shows the full video list from the activity-shared VideoViewModel and opens the video the user
 * taps. The list adapter is fed by the model's videoListLiveData. A tap sends the video id to
 * getVideoPlayUrl. videoUrlCallBack then starts VideoDetailActivity, shows an error toast, or
 * offers the premium packages screen when permission is denied. A banner and an interstitial ad
 * are requested when the view is created. The banner container's height is passed to a TtsActivity
 * host so that its mini player sits above the banner.
 */
package com.sysabex.gollercepte.view.fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.network.services.video.MatchVideo
import com.weltato.sysabexGollerCepte.network.services.video.VideoItem
import com.sysabex.gollercepte.data.VideoDataSource
import com.sysabex.gollercepte.view.activities.PremiumPackagesActivity
import com.sysabex.gollercepte.view.activities.VideoDetailActivity
import com.sysabex.gollercepte.view.adapters.AllVideoAdapter
import com.sysabex.utils.showAlert
import com.sysabex.utils.showToast
import com.sysabex.widget.LoadMoreRecyclerView

class AllVideosFragment: BaseVideoFragment() {

    /**
     * Assigned only when mModel is non-null; the observer below also runs only then, so update
     * never sees an uninitialized adapter.
     */
    lateinit var adapter: AllVideoAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.fragment_all_videos, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Before the first layout the banner container's measured height is 0; the banner callback
        // in onViewCreated sends the offset again once the ad is shown.
        if(activity is TtsActivity) {
            (activity as TtsActivity).updateMiniPlayerOffset(view!!.findViewById<FrameLayout>(com.weltato.sysabexGollerCepte.R.id.flBannerContainerAllVideos).measuredHeight)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // mModel is set in BaseVideoFragment.onCreate, which runs before this method; it stays
        // null if no activity was attached then.
        if(mModel != null) {
            adapter = AllVideoAdapter(mutableListOf(), mModel!!, videoClickCallback)
            this.view!!.findViewById<LoadMoreRecyclerView>(com.weltato.sysabexGollerCepte.R.id.video_list).adapter = adapter
        }
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed;
        // null lists are ignored.
        mModel?.videoListLiveData?.observe(viewLifecycleOwner) {
            if (it != null) {
                adapter.update(it)
            }
        }

        AdvertisementManager.getInstance().showSingleBannerAd(
            "ad.bannerVideoTab",
            context,
            this.view?.findViewById<FrameLayout>(com.weltato.sysabexGollerCepte.R.id.flBannerContainerAllVideos)
        ) {
            // Keep the mini player above the banner once it has been laid out
            if (isVisible && activity is TtsActivity) {
                (activity as TtsActivity).updateMiniPlayerOffset(this.view!!.findViewById<FrameLayout>(com.weltato.sysabexGollerCepte.R.id.flBannerContainerAllVideos).measuredHeight)
            }
        }
        AdvertisementManager.getInstance().showInterstitialAd("ad.interstitialTab4", activity, lifecycle)
    }

    /**
     * Property initializers run during construction, so this callback exists before any click can
     * reach it.
     */
    private val videoUrlCallBack = object : VideoDataSource.VideoCallback {
        override fun onFail() {
            context?.let {
                showToast(it, resources.getString(com.sysabex.resourcemodule.R.string.error))
            }
        }

        // The positive button starts PremiumPackagesActivity through the activity's
        // startActivityForResult, so the result goes to the activity and not to this fragment.
        override fun onPermissionDenied() {
            activity?.let {
                it.showAlert(GollerCepteBaseApp.getInstance().globals.appName,
                        context!!.getString(com.sysabex.resourcemodule.R.string.profile_warning_for_changing_current_user),
                        context!!.getString(com.sysabex.resourcemodule.R.string.yes),
                        null,
                        null,
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            activity?.startActivityForResult(Intent(GollerCepteBaseApp.getContext(), PremiumPackagesActivity::class.java), PremiumPackagesActivity.REQUEST_CODE_FOR_PACKAGES)
                        },
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            dialogInterface.dismiss()
                        },
                        null,
                        false
                )
            }

        }

        // Opens the detail screen with the full URL, the id and the title, null for the two other
        // parameters and a fixed section label.
        override fun onVideoDataLoaded(matchVideo: MatchVideo) {
            context?.let {
                startActivity(VideoDetailActivity.newIntent(
                        it,
                        matchVideo.getVideoFullUrl(),
                        matchVideo.getVideoId(),
                        null,
                        matchVideo.getVideoTitle(),
                        null,
                    "Güncel"
                ))
            }
        }
    }

    /**
     * Items without an id are ignored, so tapping them does nothing.
     */
    private val videoClickCallback: (VideoItem) -> Unit = { videoItem: VideoItem ->
        videoItem.getVideoId()?.let {
            mModel?.getVideoPlayUrl(it, videoUrlCallBack)
        }
    }
}
