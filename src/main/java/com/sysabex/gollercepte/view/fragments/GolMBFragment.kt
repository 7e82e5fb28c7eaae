/*
 * Drives a screen that lists playable and played matches, lets a signed-in user play a match for
 * MB and claim earned MB after a rewarded video. Two requests, playable tournaments and the user's
 * played matches, run side by side; each one stores its result in a field and sets a fetched flag,
 * and updateData passes both results to PlayedMatchesRVAdapter only once both flags are set.
 * Adapter clicks are debounced, then go either through a claims check that ends in free play or a
 * confirmation screen, or through a rewarded ad that ends in a claim. Requests show a progress
 * indicator under their own tag and dismiss it from their callbacks, and a pull-to-refresh swaps
 * that indicator for the refresh spinner.
 */
package com.sysabex.gollercepte.view.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.weltato.sysabexGollerCepte.AccountAccessManager
import com.weltato.sysabexGollerCepte.MainActivity
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.entertainment.ClaimEarnedMBRequest
import com.weltato.sysabexGollerCepte.network.services.entertainment.ClaimEarnedMBResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.EntertainmentService
import com.weltato.sysabexGollerCepte.network.services.entertainment.EntertaintmentTournament
import com.weltato.sysabexGollerCepte.network.services.entertainment.PlayGoalMBRequest
import com.weltato.sysabexGollerCepte.network.services.entertainment.PlayGoalMBResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.PlayedMatch
import com.weltato.sysabexGollerCepte.network.services.entertainment.PlayedMatchesResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.UserClaimsResponse
import com.weltato.sysabexGollerCepte.network.services.fixture.matchdetailresponse.DailyMatch
import com.weltato.sysabexGollerCepte.service.task.APITaskManager
import com.weltato.sysabexGollerCepte.utils.Logger
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.view.activities.ConfirmationActivity
import com.sysabex.gollercepte.view.activities.MatchDetailActivity
import com.sysabex.gollercepte.view.adapters.PlayedMatchesRVAdapter
import com.sysabex.resourcemodule.R
import com.sysabex.utils.showAlert
import com.weltato.sysabexGollerCepte.R as AppR

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GolMBFragment : BaseFragment(), PlayedMatchesRVAdapter.PlayedMatchClickListener,
    PlayedMatchesRVAdapter.PlayableMatchClickListener {

    /**
     * Created once per fragment instance and reused for every request the fragment sends.
     */
    private val entertainmentService = ServiceGenerator.createService(EntertainmentService::class.java)

    /**
     * Both fetch results are cached in fields so that whichever callback finishes last can call
     * updateData with the latest value of the other.
     */
    private var matches: List<EntertaintmentTournament>? = null
    private var playedMatchesAdapter: PlayedMatchesRVAdapter? = null
    private var userClaims: UserClaimsResponse? = null
    private var playedMatchesResponse: PlayedMatchesResponse? = null
    /**
     * Set to false when a fetch starts and to true when it ends with success or failure;
     * updateData waits for both flags.
     */
    private var isPlayableFetched = false
    private var isPlayedFetched = false

    /**
     * Elapsed-realtime timestamp of the last accepted click. Both click listeners share it, so a
     * played-match click and a playable-match click within 500 ms count as one.
     */
    private var lastTimeClicked: Long = 0
    /**
     * Kept so that the resume, pause and destroy calls below reach the ad that is currently
     * loaded.
     */
    private var mRewardedVideoAd: RewardedVideoAd? = null

    companion object {
        /**
         * Request code used for the login screen; onActivityResult matches it against the low 16
         * bits of the returned code.
         */
        const val LOGIN_REQUEST_CODE = 460
        /**
         * Each network call adds and removes progress under its own tag, so overlapping calls do
         * not clear each other's indicator.
         */
        const val playGoalMBMerger = "playGoalMBProgressMerger"
        const val fetchEntertainmentMatchesMerger = "fetchEntertainmentMatchesProgressMerger"
        const val fetchPlayedMatchesMerger = "fetchPlayedMatchesMerger"
        const val checkUserClaimsMerger = "checkUserClaimsProgressMerger"
        const val rewardedVideoMerger = "rewardedVideoMerger"
        const val claimGoalMBMerger = "claimGoalMBMerger"

        fun newInstance() = GolMBFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? = inflater.inflate(com.sysabex.gollercepte1967.R.layout.golmb_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // For a signed-out user this returns at once with isPlayedFetched set to true, so the list
        // can appear when only the playable matches arrive.
        fetchPlayedMatches()
        fetchEntertainmentMatches()

        view?.findViewById<SwipeRefreshLayout>(AppR.id.swipe_container)?.let {
            it.setOnRefreshListener {
                fetchEntertainmentMatches()
                fetchPlayedMatches()
                // The spinner is turned on after both fetches start. While it is on,
                // showProgresses skips the shared indicator and the next dismissProgresses call
                // turns the spinner off.
                view?.findViewById<SwipeRefreshLayout>(AppR.id.swipe_container)?.isRefreshing = true

            }
        }

        AdvertisementManager.getInstance()
            .showSingleBannerAd("ad.bannerGoalMBSticky", activity, view?.findViewById<ViewGroup>(AppR.id.flGoalMBBannerContainer))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment acts as both click listeners of the adapter, which is created here before
        // onActivityCreated starts the fetches that fill it.
        view?.findViewById<RecyclerView>(AppR.id.rvPlayedMatches)?.let {
            it.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            playedMatchesAdapter = PlayedMatchesRVAdapter(this, this)
            view?.findViewById<RecyclerView>(AppR.id.rvPlayedMatches)?.adapter = playedMatchesAdapter
        }

        view?.findViewById<SwipeRefreshLayout>(AppR.id.swipe_container)?.let {
            it.setColorSchemeResources(
                R.color.swipe_refresh_first_color,
                R.color.swipe_refresh_second_color,
                R.color.swipe_refresh_third_color,
                R.color.swipe_refresh_fourth_color
            )
        }

        //ad.navigationGoalMB
        showTopBarAd()
    }

    override fun onFailCreate(isOK: Boolean) {

    }

    /**
     * Recolours the host toolbar and title from ad configuration, only when the host is
     * MainActivity and the ad key is enabled. A missing title becomes an empty string. A missing
     * or empty colour leaves colorDrawable null, which clears the toolbar background.
     */
    private fun showTopBarAd() {
        if (activity is MainActivity) {
            if (AdvertisementManager.getInstance().isEnabled("ad.navigationGoalMB")) {
                AdvertisementManager.getInstance()?.let { advertisementManager ->
                    if (advertisementManager.isEnabled("ad.navigationGoalMB")) {
                        var title = advertisementManager.getTitle("ad.navigationGoalMB")
                        if (title == null || title.isEmpty()) {
                            title = ""
                        }
                        // The colour is read from a separate key built by appending ".color" to
                        // the ad key.
                        var color: String? = advertisementManager.get("ad.navigationGoalMB" + ".color")
                        if (color == null || color.isEmpty()) {
                            color = null
                        }
                        val colorDrawable: ColorDrawable? = if (color != null) ColorDrawable(Color.parseColor(color)) else null
                        (activity as MainActivity).findViewById<Toolbar>(AppR.id.toolbarMain).background = colorDrawable
                        (activity as MainActivity).setWindowTitle(title, colorDrawable)
                    }
                }
            }
        }
    }

    /**
     * Releases the rewarded ad and undoes showTopBarAd by restoring the default title and the
     * theme colour of the toolbar.
     */
    override fun onDetach() {
        mRewardedVideoAd?.destroy(activity)
        if (activity is MainActivity) {
            (activity as MainActivity).setWindowTitle(getString(R.string.mb_gol))
        }

        val color = ContextCompat.getColor(requireContext(), R.color.team_theme_main_color)
        val colorDrawable = ColorDrawable(color)
        if (activity is MainActivity) {
            (activity as MainActivity).findViewById<Toolbar>(AppR.id.toolbarMain).background = colorDrawable
        }
        super.onDetach()
    }

    /**
     * The rewarded ad follows the fragment lifecycle: resumed here, paused in onStop and destroyed
     * in onDetach.
     */
    override fun onResume() {
        mRewardedVideoAd?.resume(activity)
        super.onResume()
    }

    override fun onStop() {
        mRewardedVideoAd?.pause(activity)
        super.onStop()
    }

    /**
     * Signed-in users go on to the claims check. Everyone else gets a login prompt, and its result
     * comes back through onActivityResult with LOGIN_REQUEST_CODE.
     */
    override fun onPlayableMatchClicked(playableMatch: DailyMatch?) {
        if (isClickDisabled()) return

        if (AuthenticationManager.getInstance().session.isLoggedIn) {
            fetchUserClaims(playableMatch)
        } else {
            activity?.let { activity ->
                activity.showAlert(
                    title = activity.resources?.getString(R.string.warning) ?: "",
                    message = activity.resources?.getString(R.string.login_required),
                    positiveButtonText = activity.resources?.getString(R.string.login),
                    negativeButtonText = activity.resources?.getString(R.string.cancel),
                    positiveButtonListener = DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        AccountAccessManager.startLoginForResult(this@GolMBFragment, LOGIN_REQUEST_CODE)
                    },
                    isCancelable = true
                )
            }
        }
    }

    /**
     * Loads a rewarded video and then claims the MB for this played game. The claim is sent when a
     * reward is granted and also when the ad fails to load. Closing the ad without a reward sends
     * no claim.
     */
    override fun onPlayedMatchClicked(playedMatch: PlayedMatch?) {
        if (isClickDisabled()) return
        playedMatch?:return

        showProgresses(rewardedVideoMerger)

        AdvertisementManager.getInstance()
            .loadRewardedVideoAd("ad.RewardedGoleMB"
            , activity,
            object : AdvertisementManager.RewardedVideoListener {
                override fun onRewarded(rewardItem: RewardItem?) {
                    dismissProgresses(rewardedVideoMerger)
                    claimEarnedMB(playedMatch.playedGameId)
                }

                override fun onRewardedVideoAdClosed() {
                    dismissProgresses(rewardedVideoMerger)
                }

                override fun onRewardedVideoAdFailedToLoad() {
                    dismissProgresses(rewardedVideoMerger)
                    claimEarnedMB(playedMatch.playedGameId)
                }

                override fun onRewardedVideoAdLoaded(rewardedVideoAd: RewardedVideoAd?) {
                    // Stored so that the fragment lifecycle methods can resume, pause and destroy
                    // this ad.
                    mRewardedVideoAd = rewardedVideoAd
                    dismissProgresses(rewardedVideoMerger)
                    rewardedVideoAd?.show()
                }

                override fun onRewardedVideoCompleted() {
                    dismissProgresses(rewardedVideoMerger)
                }

            }, true)
    }

    /**
     * Debounce. The timestamp is updated only when a click is accepted. Example: with an accepted
     * click at 1000 ms, a click at 1300 ms is rejected (300 < 500), and a click at 1600 ms is
     * accepted (600 ≥ 500) and becomes the new reference.
     */
    private fun isClickDisabled(): Boolean {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < 500) {
            return true
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        return false
    }

    override fun onMatchClicked(match: DailyMatch) {
        // requireContext throws when the fragment is not attached, so the null check comes first.
        if (context == null) return

        MatchDetailActivity.startNewIntent(requireContext(), match, "Eğlence/Her Gol 100 MB")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The mask keeps the low 16 bits, so 460 matches even if higher bits are set on the
        // returned code.
        when (requestCode and 0xffff) {
            LOGIN_REQUEST_CODE -> {
                Logger.v("onActivityResult resultCode: $resultCode")
                if (resultCode == Activity.RESULT_OK) {
                    // After a successful login, only the played matches are fetched again, because
                    // the playable list does not depend on the session.
                    fetchPlayedMatches()
                }
            }
        }
    }

    /**
     * Resetting the flag first stops updateData from treating an older result as current while
     * this request is in flight.
     */
    private fun fetchEntertainmentMatches() {
        isPlayableFetched = false

        showProgresses(fetchEntertainmentMatchesMerger)

        entertainmentService.getEntertainmentMatches().enqueue(object : Callback<List<EntertaintmentTournament>> {
            override fun onFailure(call: Call<List<EntertaintmentTournament>>, t: Throwable) {
                dismissProgresses(fetchEntertainmentMatchesMerger)
                isPlayableFetched = true
                // A failure still sets the flag, so the other fetch can complete updateData. The
                // adapter is asked to check whether it has anything to show.
                showNoDataPlaceHolder()
            }

            override fun onResponse(call: Call<List<EntertaintmentTournament>>,
                                    response: Response<List<EntertaintmentTournament>>) {
                isPlayableFetched = true
                dismissProgresses(fetchEntertainmentMatchesMerger)
                if (response.isSuccessful && response.body() != null) {
                    matches = response.body()

                    updateData(matches, playedMatchesResponse)
                    return
                }
                showNoDataPlaceHolder()
            }
        })
    }

    /**
     * Without a session there is nothing to fetch. The flag is set to true so updateData does not
     * wait for a result that will never arrive, and playedMatchesResponse keeps its previous
     * value.
     */
    private fun fetchPlayedMatches() {
        if (!AuthenticationManager.getInstance().session.isLoggedIn) {
            isPlayedFetched = true
            return
        }

        isPlayedFetched = false

        showProgresses(fetchPlayedMatchesMerger)

        entertainmentService.getPlayedMatches().enqueue(object : Callback<PlayedMatchesResponse> {
            override fun onFailure(call: Call<PlayedMatchesResponse>, t: Throwable) {
                dismissProgresses(fetchPlayedMatchesMerger)
                isPlayedFetched = true
                showNoDataPlaceHolder()
            }

            override fun onResponse(call: Call<PlayedMatchesResponse>, response: Response<PlayedMatchesResponse>) {
                isPlayedFetched = true
                dismissProgresses(fetchPlayedMatchesMerger)
                if (response.isSuccessful && response.body() != null) {
                    playedMatchesResponse = response.body()!!

                    updateData(matches, playedMatchesResponse)
                    return
                }
                showNoDataPlaceHolder()
            }
        })
    }

    /**
     * Acts only when both fetches have ended and playable matches exist. A null
     * playedMatchesResponse is still passed on, for example for a signed-out user.
     */
    private fun updateData(matches: List<EntertaintmentTournament>?,
                           playedMatchesResponse: PlayedMatchesResponse?) {
        if (isPlayableFetched && isPlayedFetched && matches != null) {
            playedMatchesAdapter?.updateData(matches, playedMatchesResponse)
        }
    }

    private fun showNoDataPlaceHolder() {
        playedMatchesAdapter?.checkNoData()
    }

    /**
     * Asks the server whether the user may play. If canPlay is not true, its message is shown with
     * a single OK button. Otherwise a non-cancelable confirmation dialog leads to free play or to
     * the confirmation screen.
     */
    private fun fetchUserClaims(match: DailyMatch?) {

        showProgresses(checkUserClaimsMerger)

        entertainmentService.getUserClaims().enqueue(object : Callback<UserClaimsResponse> {
            override fun onFailure(call: Call<UserClaimsResponse>, t: Throwable) {
                dismissProgresses(checkUserClaimsMerger)
            }

            override fun onResponse(call: Call<UserClaimsResponse>, response: Response<UserClaimsResponse>) {

                if (response.isSuccessful && response.body() != null) {
                    userClaims = response.body()

                    // A null body field counts as "cannot play", because the check is against
                    // true.
                    if (userClaims?.canPlay != true) {
                        activity?.let {
                            it.showAlert(title = resources.getString(R.string.confirm),
                                message = userClaims?.message,
                                positiveButtonText = resources.getString(R.string.okey),
                                positiveButtonListener = DialogInterface.OnClickListener { dialog, _ ->
                                    dialog.dismiss()
                                },
                                isCancelable = true
                            )
                        }
                        dismissProgresses(checkUserClaimsMerger)
                        return
                    }

                    // The match name placeholder is filled only when both the message and the name are present
                    var message = userClaims?.message?.takeIf { it.isNotEmpty() && !match?.name.isNullOrEmpty() }
                            ?.replace("\$matchName\$", match?.name!!)

                    // Reads userClaims when the button is clicked, so a later claims response that
                    // replaced the field decides the branch. canPlayFree sends the play request
                    // directly; otherwise the confirmation screen opens, provided a match exists.
                    val listener = DialogInterface.OnClickListener { dialog, _ ->
                        if (userClaims?.canPlay != true) {
                            dialog.dismiss()
                        } else if (userClaims?.canPlayFree == true) {
                            playGoalMB(match?.roundHashKey, match?.matchId)
                        } else if (match != null) {
                            openConfirmation(match)
                        }
                    }

                    activity?.let {
                        it.showAlert(title = it.resources.getString(R.string.confirm),
                            message = message,
                            positiveButtonText = it.resources.getString(R.string.ok),
                            positiveButtonListener = listener,
                            negativeButtonText = if (userClaims?.canPlay == true) it.resources.getString(R.string.cancel) else null,
                            isCancelable = false)
                    }
                }
                // Reached on success and on an unsuccessful response, so the progress is cleared
                // in both cases.
                dismissProgresses(checkUserClaimsMerger)
            }
        })
    }

    /**
     * Opens the confirmation screen only when both ids are present and the fragment has a context;
     * otherwise the click does nothing.
     */
    private fun openConfirmation(match: DailyMatch) {
        val matchId = match.matchId
        val roundHashKey = match.roundHashKey
        if (roundHashKey != null && matchId != null && context != null) {
            val intent = ConfirmationActivity.newPlayGoalIntent(requireContext(), matchId, roundHashKey)

            startActivity(intent)
        }
    }

    /**
     * Sends the play request. On status true the device is tagged for push notifications about
     * this match. A non-empty message is shown in a dialog whose OK button fetches both lists
     * again; with no message, no dialog appears and nothing is fetched.
     */
    private fun playGoalMB(roundHashKey: String?, matchId: String?) {

        showProgresses(playGoalMBMerger)

        entertainmentService.playGoalMB(PlayGoalMBRequest(roundHashKey, matchId)).enqueue(object : Callback<PlayGoalMBResponse> {
            override fun onFailure(call: Call<PlayGoalMBResponse>, t: Throwable) {
                dismissProgresses(playGoalMBMerger)
            }

            override fun onResponse(call: Call<PlayGoalMBResponse>, response: Response<PlayGoalMBResponse>) {
                if (activity == null) return
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.status) {
                        PushNotificationManager.addTag(activity, "2_${matchId}_30")
                    }
                    if (!Validate.isNullOrEmpty(response.body()!!.message)) {
                        activity?.let {
                            it.showAlert(title = resources.getString(R.string.info),
                                message = response.body()!!.message,
                                positiveButtonText = resources.getString(R.string.okey),
                                positiveButtonListener = DialogInterface.OnClickListener { dialog, _ ->
                                    dialog.dismiss()
                                    fetchPlayedMatches()
                                    fetchEntertainmentMatches()
                                },
                                isCancelable = false)
                        }
                    }
                }
                dismissProgresses(playGoalMBMerger)
            }
        })
    }

    /**
     * Claims MB for one played game. A non-empty response message is shown, and its OK button
     * fetches only the played matches again, since the playable list is unchanged by a claim.
     */
    private fun claimEarnedMB(playedGameId: Int) {
        showProgresses(claimGoalMBMerger)
        val request = ClaimEarnedMBRequest(playedGameId)
        entertainmentService.claimEarnedMB(request).enqueue(object : Callback<ClaimEarnedMBResponse> {
            override fun onFailure(call: Call<ClaimEarnedMBResponse>, t: Throwable) {
                dismissProgresses(claimGoalMBMerger)
            }

            override fun onResponse(call: Call<ClaimEarnedMBResponse>, response: Response<ClaimEarnedMBResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    if (!Validate.isNullOrEmpty(response.body()!!.message)) {
                        activity?.let {
                            it.showAlert(
                                title = resources.getString(R.string.info),
                                message = response.body()!!.message,
                                positiveButtonText = resources.getString(R.string.okey),
                                positiveButtonListener = DialogInterface.OnClickListener { dialog, _ ->
                                    dialog.dismiss()
                                    fetchPlayedMatches()
                                },
                                isCancelable = false)
                        }
                    }
                }
                dismissProgresses(claimGoalMBMerger)
            }
        })
    }

    /**
     * While the refresh spinner is showing, the shared progress indicator is not added for this
     * tag.
     */
    private fun showProgresses(progressMergerTag: String) {
        if (view?.findViewById<SwipeRefreshLayout>(AppR.id.swipe_container)?.isRefreshing == true) {
            return
        }
        APITaskManager.getInstance().addProgress(activity, progressMergerTag)
    }

    /**
     * Either turns the refresh spinner off or removes the tagged progress, never both. With a
     * refresh running, whichever request finishes first turns the spinner off, and later calls
     * remove their tags.
     */
    private fun dismissProgresses(progressMergerTag: String) {
        if (view?.findViewById<SwipeRefreshLayout>(AppR.id.swipe_container)?.isRefreshing == true) {
            view?.findViewById<SwipeRefreshLayout>(AppR.id.swipe_container)?.isRefreshing = false
        } else {
            APITaskManager.getInstance().removeProgress(progressMergerTag)
        }
    }
}
