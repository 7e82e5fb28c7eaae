/*
 * Shows a list of today's TV broadcasts and lets the user switch push notifications on or off for
 * each one. Loading runs in a fixed order: init either reuses the list cached under "todayontv" or
 * calls retritive, which fetches the registered push tags and then the TV list from NewsService. A
 * successful list is cached and passed to initViews, which creates or refreshes the adapter. The
 * flag isAlreadyReloaded links a finished fetch to the cache check in init, and
 * enableFragmentVisibilityListener decides whether init is triggered by onResume or by
 * onFragmentVisible.
 */
package com.sysabex.gollercepte.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.weltato.sysabexGollerCepte.adapter.TodayOnTvAdapter
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager
import com.weltato.sysabexGollerCepte.fragment.helper.FragmentVisibilityListener
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.obsalio.ObsalioPushTagResponse
import com.weltato.sysabexGollerCepte.network.services.news.NewsService
import com.weltato.sysabexGollerCepte.network.services.news.todayontvresponse.TodayOnTv
import com.weltato.sysabexGollerCepte.service.task.APITaskManager
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte1967.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TodayOnTvFragment : BaseFragment(), FragmentVisibilityListener, TodayOnTvAdapter.NotificationSwitchClickListener {

    /**
     * Keys under which APITaskManager tracks progress entries; a key passed to removeProgress must
     * match the one given to addProgress.
     */
    private val obsalioSettingsTodayOnTVRemoveTagProgressMerger = "ObsalioSettingsTodayOnTVRemoveTagProgressMerger"
    private val obsalioSettingsTodayOnTVAddTagProgressMerger = "ObsalioSettingsTodayOnTVAddTagProgressMerger"
    private val obsalioSettingsTodayOnTVGetRegisteredEventIDsProgressMerger = "ObsalioSettingsTodayOnTVGetRegisteredEventIDsProgressMerger"

    private val newsService: NewsService = ServiceGenerator.createService(NewsService::class.java)
    /**
     * Holds the TV group of the registered push tags from the last successful tag fetch; it is
     * also saved to encrypted prefs.
     */
    private var tvTags: HashMap<String, ArrayList<String>> = HashMap()

    /**
     * Set to false at the start of every reload and to true only after a fetch returns a non-empty
     * list, so init reuses the cache only after such a fetch in this instance.
     */
    private var isAlreadyReloaded: Boolean = false
    private var lv: ListView? = null

    private var adapter: TodayOnTvAdapter? = null
    private var swipeLayout: SwipeRefreshLayout? = null
    private var bannerContainer: FrameLayout? = null
    /**
     * When false, onResume runs init; when true, only onFragmentVisible does, so a given instance
     * loads through just one of the two paths.
     */
    private var enableFragmentVisibilityListener: Boolean = false

    private fun init() {
        // The cache is used only if a fetch already succeeded and the key exists; an empty or
        // missing cached array still falls back to a reload with a progress dialog.
        if (this.isAlreadyReloaded && PrefsEncrypted.contains("todayontv")) {
            val data = PrefsEncrypted.getJson("todayontv",
                    null, Array<TodayOnTv>::class.java)
            if (!Validate.isNullOrEmpty(data)) {
                initViews(data)
            } else {
                retritive(true)
            }
        } else {
            retritive(true)
        }
    }

    /**
     * A null array clears the list by refreshing with an empty map, which does nothing if no
     * adapter exists yet. Otherwise the data is wrapped as a single section keyed "todayontv".
     */
    fun initViews(tvData: Array<TodayOnTv>?) {
        if (tvData == null) {
            adapter?.refresh(LinkedHashMap<String, List<TodayOnTv>>())
            return
        }
        val todayEvents = LinkedHashMap<String, List<TodayOnTv>>()
        todayEvents["todayontv"] = tvData.toList()
        // Needs onCreateView to have set lv. If the context is null, the adapter stays null and
        // the ListView gets no adapter, so the next call takes this branch again.
        if (lv!!.adapter == null) {
            val context: Context? = context
            adapter = if (context == null) null else
                TodayOnTvAdapter(context, todayEvents, this)
            lv!!.adapter = adapter
        } else {
            adapter!!.refresh(todayEvents)
        }

    }

    private fun retritive(showProgressDialog: Boolean) {
        retritive(null, showProgressDialog)
    }

    /**
     * Calling retritive() with no arguments means no success callback and no progress dialog.
     */
    private fun retritive(onSuccessRunnable: Runnable? = null, showProgressDialog: Boolean = false) {
        this.isAlreadyReloaded = false
        this.getRegisteredTvTags(onSuccessRunnable, showProgressDialog)
    }

    private fun getRegisteredTvTags(onSuccessRunnable: Runnable?, showProgressDialog: Boolean) {
        // Only the initial load shows the dialog; a swipe refresh passes false because the spinner
        // already signals progress.
        if (showProgressDialog) {
            APITaskManager.getInstance().addProgress(activity,
                    obsalioSettingsTodayOnTVGetRegisteredEventIDsProgressMerger)
        }
        PushNotificationManager.fetchObsalioPushTags(activity,
                object : PushNotificationManager.OnRemotePushTagsReceiveListener {
                    // Even when the tags cannot be fetched, the TV list is still loaded so the
                    // screen is not left empty.
                    override fun onFailure(t: Throwable) {
                        APITaskManager.getInstance().removeProgress(obsalioSettingsTodayOnTVAddTagProgressMerger)
                        APITaskManager.getInstance().removeProgress(obsalioSettingsTodayOnTVRemoveTagProgressMerger)
                        APITaskManager.getInstance().removeProgress(obsalioSettingsTodayOnTVGetRegisteredEventIDsProgressMerger)
                        if (swipeLayout != null) {
                            swipeLayout!!.isRefreshing = false
                        }
                        fetchTodayOnTv()
                    }

                    override fun onSuccess(teams: HashMap<String, ArrayList<String>>,
                                           matches: HashMap<String, ArrayList<String>>,
                                           tvs: HashMap<String, ArrayList<String>>) {
                        APITaskManager.getInstance().removeProgress(obsalioSettingsTodayOnTVAddTagProgressMerger)
                        APITaskManager.getInstance().removeProgress(obsalioSettingsTodayOnTVRemoveTagProgressMerger)
                        APITaskManager.getInstance().removeProgress(obsalioSettingsTodayOnTVGetRegisteredEventIDsProgressMerger)

                        // The callback runs before tvTags is replaced, so it sees the previous
                        // tags.
                        if (onSuccessRunnable != null) {
                            onSuccessRunnable.run()
                        }

                        tvTags = tvs
                        PrefsEncrypted.putJson("todayontv_tvRegistrations_ids",
                                tvTags)
                        fetchTodayOnTv()
                    }

                    override fun onSuccess(pushTagResponse: ObsalioPushTagResponse) {
                        // Unused
                    }
                }, 2)
    }

    private fun fetchTodayOnTv() {
        this.showProgress()
        // showProgress is paired with dismissProgress on both success and failure. On failure the
        // progress is dismissed and the swipe spinner is stopped.
        this.newsService.todayOnTv.enqueue(object : Callback<ArrayList<TodayOnTv>> {
            override fun onFailure(call: Call<ArrayList<TodayOnTv>>, t: Throwable) {
                dismissProgress()
                swipeLayout?.isRefreshing = false
            }

            override fun onResponse(call: Call<ArrayList<TodayOnTv>>, response: Response<ArrayList<TodayOnTv>>) {
                dismissProgress()
                swipeLayout?.isRefreshing = false
                // If the response is unsuccessful or has no body, the list currently shown stays
                // unchanged.
                if (response.isSuccessful && response.body() != null) {
                    val data = response.body()!!.toTypedArray()

                    // An empty list clears the view but does not overwrite the cache or set
                    // isAlreadyReloaded.
                    if (!Validate.isNullOrEmpty(data)) {
                        PrefsEncrypted.putJson("todayontv",
                                data)
                        this@TodayOnTvFragment.isAlreadyReloaded = true
                        this@TodayOnTvFragment.initViews(data)
                    } else {
                        this@TodayOnTvFragment.initViews(null)
                    }
                }
            }
        })
    }

    override fun onNotificationClick(data: TodayOnTv) {
        // The tag is "3_" plus the event id, e.g. id 42 gives "3_42". If it is registered it is
        // removed, otherwise it is added, and the list is fetched again so the switches are
        // redrawn. tvTags is not refetched here.
        val tagEID = "3" + "_" + data.id
        if (PushNotificationManager.checkIfTagEqualsRegistered("3" + "_" + data.id)) {
            PushNotificationManager.removeTag(activity, tagEID)
        } else {
            PushNotificationManager.addTag(activity, tagEID)
        }
        fetchTodayOnTv()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Guards against a refresh while the fragment is detached from its activity.
        this.swipeLayout!!.setOnRefreshListener {
            if (activity != null) {
                retritive(false)
            }
        }

        // Loads the banner into the container found in onCreateView, so that method must have run
        // first.
        AdvertisementManager.getInstance()
                .showSingleBannerAd("ad.bannerTodayInTV", activity, bannerContainer)
    }

    /**
     * Every view reference used with !! elsewhere is assigned here, so the other callbacks depend
     * on this running first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.new_today_on_tv, container, false)

        // SwipeRefreshLayout
        swipeLayout = view.findViewById(R.id.swipe_container)
        // Configure the refreshing colors
        swipeLayout!!.setColorSchemeResources(com.sysabex.resourcemodule.R.color.swipe_refresh_first_color,
                com.sysabex.resourcemodule.R.color.swipe_refresh_second_color,
                com.sysabex.resourcemodule.R.color.swipe_refresh_third_color,
                com.sysabex.resourcemodule.R.color.swipe_refresh_fourth_color)

        bannerContainer = view.findViewById(R.id.flBannerContainer)
        lv = view.findViewById(R.id.tv_list)
        // The footer is attached here, before initViews gives the ListView an adapter.
        val footer = inflater.inflate(R.layout.tv_footer_shadow, null)
        lv!!.addFooterView(footer)
        return view
    }

    /**
     * Reloads only when isOK is true, using the defaults: no callback and no progress dialog.
     */
    override fun onFailCreate(isOK: Boolean) {
        if (isOK) {
            retritive()
        }
    }

    override fun onFragmentVisible() {
        // Loads only if the fragment is resumed and the visibility path is enabled, so it does not
        // duplicate onResume.
        if (this.isResumed && this.enableFragmentVisibilityListener) {
            this.init()
        }
    }

    override fun onResume() {
        super.onResume()
        // isResumed is true after super.onResume(), so this check depends only on the listener
        // flag.
        if (this.isResumed && !this.enableFragmentVisibilityListener) {
            this.init()
        }
    }

    companion object {

        /**
         * Creates the fragment without arguments; all of its state is built later in the lifecycle
         * callbacks.
         */
        fun newInstance(): TodayOnTvFragment {
            return TodayOnTvFragment()
        }
    }
}
