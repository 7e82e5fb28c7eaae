/*
 * Shows the signed-in user's profile screen, or a not-logged-in panel when there is no session.
 * The profile screen holds a masked user name, the current and next badge images, owned
 * subscriptions and rewarded campaign cards. updatePage is the single refresh entry point: it runs
 * from onViewCreated and again after a cancellation, a successful payment or an outside purchase
 * update. On success the Retrofit profile call stores its body in profileResponse, and the badge,
 * subscription and placeholder builders all read that field. Click handling is wired in onFindView
 * and routed through onClick to the login, badge, help, account-change and logout flows.
 */
package com.sysabex.gollercepte.view.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.weltato.sysabexGollerCepte.AccountAccessManager
import com.weltato.sysabexGollerCepte.AllRozettesActivity
import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.LoginSDKActivity
import com.weltato.sysabexGollerCepte.ProfileDetail
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView
import com.weltato.sysabexGollerCepte.fragment.PushNotificationManager
import com.weltato.sysabexGollerCepte.fragment.helper.FragmentVisibilityListener
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse
import com.weltato.sysabexGollerCepte.network.services.premium.CancelSubscriptionResponse
import com.weltato.sysabexGollerCepte.network.services.premium.PremiumService
import com.weltato.sysabexGollerCepte.network.services.premium.SubscriptionInfoResponse
import com.weltato.sysabexGollerCepte.network.services.premium.SubscriptionPackage
import com.weltato.sysabexGollerCepte.network.services.premium.SubscriptionRequest
import com.weltato.sysabexGollerCepte.network.services.profile.CampaignBenefit
import com.weltato.sysabexGollerCepte.network.services.profile.ProfileResponse
import com.weltato.sysabexGollerCepte.network.services.profile.ProfileService
import com.weltato.sysabexGollerCepte.network.services.profile.UserPackage
import com.weltato.sysabexGollerCepte.service.task.APITaskManager
import com.weltato.sysabexGollerCepte.utils.Logger
import com.weltato.sysabexGollerCepte.utils.PrefsEncrypted
import com.weltato.sysabexGollerCepte.utils.SharedPrefHandler
import com.weltato.sysabexGollerCepte.utils.URLs
import com.weltato.sysabexGollerCepte.utils.Utils
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.dssgate.DGLoginCoordinator
import com.sysabex.gollercepte1967.R
import com.sysabex.gollercepte.view.activities.HelpDetailActivity
import com.sysabex.gollercepte.view.activities.PaymentActivity
import com.sysabex.gollercepte.view.activities.RewardedCampaignActivity
import com.sysabex.gollercepte.view.activities.Splash
import com.sysabex.gollercepte.view.adapters.OwnedSubscriptionRVAdapter
import com.sysabex.gollercepte.viewmodel.GameViewModel
import com.sysabex.utils.FirebaseEventHelper
import com.sysabex.utils.UserDataHelper
import com.sysabex.utils.getInflater
import com.sysabex.utils.loadWithGlide
import com.sysabex.utils.sendEventWithExtraBundle
import com.sysabex.utils.showAlert
import com.sysabex.utils.showPackagePopUp
import com.sysabex.utils.showToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Registers itself as the click listener for every view wired in onFindView, so each view id must
 * have a branch in onClick to do anything.
 */
class ProfileFragment : BaseFragment(), View.OnClickListener, FragmentVisibilityListener {
    /**
     * Hidden together with the next badge image when that image fails to load; every access is
     * null-safe.
     */
    private var txtNextRosetteTitle: LatoRegularTextView? = null
    /**
     * Singleton whose session supplies the user name shown in setMyRosettes.
     */
    val authManager = AuthenticationManager.getInstance()
    /**
     * Body of the last successful profile fetch and null until one succeeds. A failed fetch leaves
     * the previous value and UI in place. While it is null, setMyRosettes returns early and
     * setNoSubsPlaceHolder shows the placeholder.
     */
    private var profileResponse: ProfileResponse? = null

    companion object {
        /**
         * Task id under which the profile fetch registers and removes its progress with
         * APITaskManager; both calls must use this same key so they match.
         */
        const val fetchProfileInfoMerger = "fetchProfileInfoProgressMerger"

        const val TAG = "ProfileFragment"

        /**
         * Request code for PaymentActivity; onActivityResult reloads the page when this code comes
         * back with RESULT_OK. It is kept apart from the login request code 88.
         */
        const val REQUEST_PAYMENT = 98
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

    /**
     * A null id returns before any progress or network work. On a body with data, the code
     * refreshes the analytics config and sets the ad-config flag, then shows an info dialog.
     * Pressing OK reloads this page and the PurchaseFragment child, if one is present. A body
     * without data only dismisses the progress, with no message.
     */
    fun cancelSubscription(subscriptionId: String?) {
        if (subscriptionId == null) return
        showProgress()
        val service =
            ServiceGenerator.createService(PremiumService::class.java)
        service.cancelSubscription(
            SubscriptionRequest(subscriptionId)
        ).enqueue(object :
            Callback<BaseResponse<CancelSubscriptionResponse>> {
            override fun onFailure(call: Call<BaseResponse<CancelSubscriptionResponse>>, t: Throwable) {
                dismissProgress()
                // Returns quietly once the fragment is detached, because the toast needs a context
                // for its string.
                val ctx = context ?: return
                showToast(ctx,
                    ctx.resources.getString(R.string.error2)
                )
            }

            override fun onResponse(call: Call<BaseResponse<CancelSubscriptionResponse>>,
                                    response: Response<BaseResponse<CancelSubscriptionResponse>>) {
                dismissProgress()
                // Retrofit gives no body for non-2xx responses, so those also end with only the
                // progress dismissed.
                response.body()?.let { res ->
                    if (res.data != null) {
                        // Same two steps that logout performs after success: reload analytics
                        // config and mark keyAdConfigChanged in the encrypted prefs.
                        UserDataHelper.fetchAnalyticsConfig()
                        PrefsEncrypted.putBoolean("keyAdConfigChanged", true)
                        activity?.showAlert(
                            title = resources.getString(R.string.info),
                            message = res.data?.message,
                            positiveButtonText = resources.getString(R.string.ok),
                            positiveButtonListener = { dialog, _ ->
                                dialog?.dismiss()
                                updatePage()
                                val subsFragment = childFragmentManager.findFragmentById(R.id.ss)

                                if (subsFragment is PurchaseFragment) {
                                    subsFragment.updatePage()
                                }
                            },
                            isCancelable = true
                        )

                    }
                }
            }
        })
    }

    /**
     * Removes the progress registered under taskId; the returned count is not used by callers.
     */
    private fun dismissProgresses(taskId: String): Int {
        return APITaskManager.getInstance().removeProgress(taskId)
    }

    /**
     * Registers the progress before the call, and both callbacks remove it, so the indicator is
     * released on failure, on a non-2xx response and on an empty body alike. On success the screen
     * is built in order: campaigns, then badges, then subscriptions, each reading the freshly
     * stored profileResponse.
     */
    private fun fetchProfileInfo() {
        setShowProgresses(fetchProfileInfoMerger)
        val pService = ServiceGenerator.createService(
            ProfileService::class.java
        )
        pService.getProfileInfo().enqueue(object : Callback<ProfileResponse> {
            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                dismissProgresses(fetchProfileInfoMerger)
            }

            override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        profileResponse = response.body()
                        // Campaign cards are built only when the response carries a
                        // campaignBenefits list.
                        profileResponse?.campaignBenefits?.let { campaignBenefits ->
                            showCampaigns(campaignBenefits)
                        }
                        profileResponse?.userPackages?.sortedBy { it.packageId }
                        setMyRosettes()
                        // Subscriptions are set up only when userPackages is non-null. With a null
                        // list, setMySubscription, and with it the placeholder reset, is not
                        // called on this fetch.
                        profileResponse!!.userPackages?.let { setMySubscription(it) }
                    }
                }
                dismissProgresses(fetchProfileInfoMerger)
            }
        })
    }

    /**
     * The callback always receives data or null once a request is made. It gets null on network
     * failure, on a non-2xx response, or when the body has no data. A null subscriptionId returns
     * before any request, and the callback is never invoked, so no popup appears in that case.
     */
    private fun fetchSubscriptionInfo(subscriptionId: String?, successCallback: (SubscriptionInfoResponse?) -> Unit) {
        if (subscriptionId == null) return

        showProgress()
        val req = SubscriptionRequest(subscriptionId)
        val service = ServiceGenerator.createService(PremiumService::class.java)
        service.getSubscriptionInfo(req).enqueue(object : Callback<BaseResponse<SubscriptionInfoResponse>> {
                override fun onFailure(call: Call<BaseResponse<SubscriptionInfoResponse>>, t: Throwable) {
                    dismissProgress()
                    successCallback.invoke(null)
                    t.printStackTrace()
                }

                override fun onResponse(call: Call<BaseResponse<SubscriptionInfoResponse>>,
                                        response: Response<BaseResponse<SubscriptionInfoResponse>>) {
                    dismissProgress()

                    // The !! on the next line is covered by this check, which proves both body and
                    // data non-null.
                    if (response.isSuccessful && response.body()?.data != null) {
                        successCallback.invoke(response.body()!!.data!!)
                    } else {
                        successCallback.invoke(null)
                    }
                }
            })
    }

    /**
     * Asks AuthenticationManager to log out on the server first; all local cleanup runs only in
     * onLogoutSucceeded. A failure just dismisses the progress and shows the server message, if
     * any.
     */
    private fun logout() {
        showProgress()
        // The view model is scoped to the host activity, so clearing its token later affects every
        // component that requests GameViewModel from that same activity.
        gModel = ViewModelProvider(requireActivity()).get(GameViewModel::class.java)
        AuthenticationManager.getInstance().doLogout(object : AuthenticationManager.LogoutCallback {
            override fun onLogoutFailed(message: String?) {
                dismissProgress()
                // A null or empty failure message leaves no visible feedback beyond the progress
                // being dismissed.
                if (message != null && message.isNotEmpty()) {
                    showToast(this@ProfileFragment, message)
                }
            }

            override fun onLogoutSucceeded(message: String?) {
                dismissProgress()
                // Local cleanup order is: session, the DGLoginCoordinator login, push identity,
                // analytics alias and config, the ad flag, then the view-model token. Navigation
                // is chosen only after all of these.
                AuthenticationManager.getInstance().session.logOut()

                val loginCoordinator = DGLoginCoordinator.Builder().
                appId(255602).environment(LoginSDKActivity.LOGIN_SDK_ENV).build()

                // Uses the same app id that was passed to the builder just above.
                DGLoginCoordinator.logout(
                    this@ProfileFragment,
                    255602
                )

                PushNotificationManager.removeObsalioExternalId()

                context?.let { PushNotificationManager.resetUser(it) }

                UserDataHelper.clearAlias()
                UserDataHelper.fetchAnalyticsConfig()
                PrefsEncrypted.putBoolean("keyAdConfigChanged", true)

                gModel?.let { it.clearToken() }

                // With a server message, a non-cancelable dialog records isUserLogoutBySelf and
                // finishes the activity when OK is pressed, without starting Splash. With no
                // message, Splash is started directly and that flag is not written.
                if (context != null && message != null && message.isNotEmpty()) {
                    activity?.showAlert(
                        title = resources.getString(R.string.info),
                        message = message,
                        positiveButtonText = resources.getString(R.string.ok),
                        positiveButtonListener = { dialog, _ ->
                            SharedPrefHandler.getInstance(context).putBoolean("isUserLogoutBySelf", true)
                            dialog.dismiss()
                            activity?.finish()
                        },
                        isCancelable = false
                    )
                } else {
                    startActivity(Intent(context, Splash::class.java))
                    activity?.finish()
                }
            }
        })
    }

    /**
     * Assigned only in logout; it stays null until the first logout attempt.
     */
    var gModel: GameViewModel? = null

    /**
     * Fragment callbacks run onViewCreated before this method, so updatePage has already started
     * the fetch when the click listeners get attached here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onFindView()
    }

    private fun onFindView() {
        view?.findViewById<AppCompatButton>(R.id.not_login_button)?.setOnClickListener(this)
        view?.findViewById<Button>(R.id.all_rozettes_text)?.setOnClickListener(this)
        view?.findViewById<AppCompatTextView>(R.id.how_get_rozette)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.gsm_edit_button)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.gsm_edit_button)?.setOnClickListener(this)
        view?.findViewById<AppCompatButton>(R.id.btnLogout)?.setOnClickListener(this)
        // The font is loaded from the app's assets, so the file must exist at this path;
        // requireContext is valid here because the fragment is attached at this point.
        val lato = Typeface.createFromAsset(requireContext().assets, "fonts/Lato-Regular.ttf")

        view?.findViewById<TextView>(R.id.loging_alert_text)?.setTypeface(lato)
    }

    /**
     * Returns when there is no profile, or when gsm_num is not found, which also covers a
     * destroyed view. That check also guards the !! view lookups used as Glide targets below.
     */
    private fun setMyRosettes() {
        if (profileResponse == null) return

        if(view?.findViewById<LatoRegularTextView>(R.id.gsm_num) == null){
            return
        }

        val mSettingsSession = authManager.session

        if (!Validate.isNullOrEmpty(mSettingsSession.userName)) {
            val username: String = mSettingsSession.userName
            view?.findViewById<LatoRegularTextView>(R.id.gsm_num)?.apply {
                // Keeps characters 0–2 and 8–9 and puts four stars between them. For example,
                // abcdefghij becomes abc****ij. Any user name shorter than 10 characters makes
                // substring throw, so the fixed fallback text is shown instead.
                this.text = try {
                    "${username.substring(0, 3)}****${username.substring(8, 10)}"
                } catch (ignored: Exception) {
                    "5** *** ** **"
                }
            }
            // The edit button, which leads to the account-change warning, is revealed only when a
            // user name exists.
            view?.findViewById<ImageView>(R.id.gsm_edit_button)?.setVisibility(View.VISIBLE)
        }

        // centerCrop defaults shared by both badge image requests.
        val options = RequestOptions().centerCrop()

        if (profileResponse!!.userBadges != null &&
            !Validate.isNullOrEmpty(profileResponse!!.userBadges!!.currentBadgeImageUrl)
        ) {
                // Using the application context ties the Glide request to the application
                // lifecycle rather than to this fragment's.
                Glide.with(requireActivity().applicationContext)
                    .setDefaultRequestOptions(options)
                    .load(profileResponse!!.userBadges!!.currentBadgeImageUrl)
                    .transition(DrawableTransitionOptions().crossFade(300))
                    .into(view?.findViewById<ImageView>(R.id.current_lvl_image)!!)
        }

        // The next-badge image is requested only when the badge data and its URL are both present;
        // otherwise the image view keeps its layout state.
        if (profileResponse!!.userBadges != null &&
            !Validate.isNullOrEmpty(profileResponse!!.userBadges!!.nextBadgeImageUrl)
        ) {
            Glide.with(requireActivity().applicationContext)
                .setDefaultRequestOptions(options)
                .load(profileResponse!!.userBadges!!.nextBadgeImageUrl)
                .listener(object : RequestListener<Drawable> {
                    // On failure, the next-badge title and image are hidden. Returning false still
                    // lets Glide run its normal failure handling on the target.
                    override fun onLoadFailed(e: GlideException?,
                                              model: Any,
                                              target: Target<Drawable>,
                                              isFirstResource: Boolean): Boolean {
                        txtNextRosetteTitle?.visibility = View.GONE
                        view?.findViewById<ImageView>(R.id.next_lvl_image)?.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(resource: Drawable,
                                                 model: Any,
                                                 target: Target<Drawable>,
                                                 dataSource: DataSource,
                                                 isFirstResource: Boolean): Boolean {
                        // Returning false lets Glide place the drawable into the target and apply
                        // the crossfade as usual.
                        return false
                    }
                })
                .transition(DrawableTransitionOptions().crossFade(300))
                .into(view?.findViewById<ImageView>(R.id.next_lvl_image)!!)
        }
    }

    /**
     * Resets the placeholder first, then rebuilds the list with a new layout manager and adapter
     * on each call. The guard checks profileResponse.userPackages, and fetchProfileInfo passes
     * that same list as ownedPackages.
     */
    private fun setMySubscription(ownedPackages: List<UserPackage>) {
        // Called with the default visible = false while profileResponse is non-null, so the
        // placeholder ends up hidden here.
        setNoSubsPlaceHolder()
        if (profileResponse != null && !Validate.isNullOrEmpty(profileResponse!!.userPackages)) {
            // Tapping a row logs the SHOW_SUBS event, then fetches the live subscription details.
            // The package popup opens only after that call returns, with a null detail if the
            // fetch failed.
            val detailClickListener = { ownedSub: UserPackage ->
                context?.sendEventWithExtraBundle(FirebaseEventHelper.EventType.SHOW_SUBS,
                    Bundle().apply {
                        putString("eventValue", "0")
                    })

                // Fetch the current subscription info before showing the package popup
                fetchSubscriptionInfo(ownedSub.subscriptionId) { resp ->
                    context?.showPackagePopUp(
                        premiumPackage = ownedSub,
                        isPackageOwned = true,
                        subsDetail = resp,
                        buttonListener = { _ ->
                            if (ownedSub.cancelable!!) {
                                // Acts only when the package is marked cancelable. The success
                                // dialog of cancelSubscription then reloads the page.
                                cancelSubscription(ownedSub.subscriptionId)
                            }
                        },
                        changePaymentMethodButtonListener = { subs ->
                            startActivityForResult(
                                PaymentActivity.newIntent(requireContext(),
                                    SubscriptionPackage(id = subs.id()!!,
                                        packageName = subs.packageName(),
                                        chargingPeriod = subs.chargingPeriod(),
                                        localCurrency = subs.localCurrency(),
                                        packageContentList = subs.packageContentList(),
                                        packageImage = subs.packageImage(),
                                        packageOfferId = subs.packageOfferId(),
                                        packageOfferName = subs.packageOfferName(),
                                        price = subs.price())),
                                REQUEST_PAYMENT)
                        }
                    )
                }
            }

            view?.findViewById<View>(R.id.subs_container)?.visibility = View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.containerOwnedSubscription)?.visibility = View.VISIBLE
            // The layout manager takes its context from the RecyclerView itself.
            val layoutManager = LinearLayoutManager(
                view?.findViewById<RecyclerView>(R.id.containerOwnedSubscription)?.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            view?.findViewById<RecyclerView>(R.id.containerOwnedSubscription)?.layoutManager = layoutManager

            val ows = OwnedSubscriptionRVAdapter(
                detailClickListener
            )
            view?.findViewById<RecyclerView>(R.id.containerOwnedSubscription)?.adapter = ows
            ows.updateOwnedPackages(ownedPackages)
        }
    }

    /**
     * Returns if the holder view cannot be found. The placeholder content is inflated only on the
     * first call that finds the holder empty; later calls only change its visibility.
     */
    fun setNoSubsPlaceHolder(visible: Boolean = false) {

        if(view?.findViewById<RelativeLayout>(R.id.no_sub_holder) == null){
            return
        }

        // Shown when there is no profile yet, or when requested and the profile has no packages
        val visibility: Int =
            if (profileResponse == null || Validate.isNullOrEmpty(profileResponse!!.userPackages) && visible) {
                View.VISIBLE
            } else {
                View.GONE
            }

        view?.findViewById<RelativeLayout>(R.id.no_sub_holder)?.visibility = visibility
        // The child-count check makes the inflation a one-time step, so repeated refreshes do not
        // stack duplicate placeholders.
        if (view!!.findViewById<RelativeLayout>(R.id.no_sub_holder).childCount <= 0) {

            // The view is inflated without a parent, so its layout params are set by hand: full
            // width, and 170 dp converted to pixels for the current screen.
            val rosCont1 =
                layoutInflater.inflate(R.layout.subs_placeholder, null)

            rosCont1.layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                Utils.dpToPixel(context, 170)
            )

            val str = requireContext().resources.getString(R.string.no_sub_string)

            val resultCont: TextView =
                rosCont1.findViewById<TextView>(R.id.live_score_fav_team_txt)
            resultCont.gravity = Gravity.CENTER
            val spannableString = SpannableString(str)
            val relativeSizeSpan = RelativeSizeSpan(1.2f)
            // The span covers the whole string, from 0 to its length, and enlarges all of it by
            // 1.2 times.
            spannableString.setSpan(relativeSizeSpan, 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            resultCont.text = spannableString

            // The close icon hides the holder only until the next call to this method sets its
            // visibility again.
            rosCont1.findViewById<ImageView>(R.id.header_close_icon)
                .setOnClickListener { _ ->
                    view?.findViewById<RelativeLayout>(R.id.no_sub_holder)?.visibility =
                        View.GONE
                }

            // Tapping the placeholder scrolls the page to the bottom edge of rosette_container;
            // that view must exist for the !! to hold.
            rosCont1.setOnClickListener { _ ->
                view?.findViewById<NestedScrollView>(R.id.profile_nested_scroll)?.smoothScrollTo(
                    0,
                    view?.findViewById<View>(R.id.rosette_container)?.bottom!!
                )
            }
            view?.findViewById<RelativeLayout>(R.id.no_sub_holder)?.addView(rosCont1)
        }
    }

    /**
     * Public hook that reloads the whole page, the same as the internal refresh.
     */
    fun updatePurchase() {
        updatePage()
    }

    /**
     * Skips registration when the fragment is detached or the activity is finishing. The fetch
     * still runs and still calls removeProgress for the same id afterward.
     */
    private fun setShowProgresses(taskID: String) {
        if (activity == null) return
        if (requireActivity().isFinishing) return

        val taskManager = APITaskManager.getInstance()
        taskManager.addProgress(activity, taskID)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the lower 16 bits carry this fragment's request code
        when (requestCode and 0xffff) {
            // 88 is the login request code from startMobileConnectFastLoginActivity. For example,
            // an incoming code of 0x10058 masks to 0x58, which is 88.
            88 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (activity != null) {
                        // finish only schedules the activity's end, so requireActivity on the next
                        // line still returns it for building the intent.
                        requireActivity().finish()
                        startActivity(Intent(requireActivity(), ProfileDetail::class.java))
                    }
                }
            }
            REQUEST_PAYMENT -> {
                if (resultCode == Activity.RESULT_OK) {
                    updatePage()
                }
            }
        }
    }

    /**
     * Returns without touching the list unless both the campaign id and the card image URL are set
     * in the AdvertisementManager config. Only benefits whose campaignId equals that id are shown,
     * and every card uses the same configured image.
     */
    private fun showCampaigns(campaignBenefits: ArrayList<CampaignBenefit>) {
        val campaignKey = AdvertisementManager.getInstance().getId("campaign.iphone.visible")
        val imageUrl = AdvertisementManager.getInstance().get("campaign.iphone.cardImage")

        if (campaignKey.isNullOrEmpty() || imageUrl.isNullOrEmpty()) {
            return
        }

        val items = arrayListOf<CampaignBenefit>()
        // If no benefit matches, the list is still made visible, but with zero items.
        campaignBenefits.forEach { benefit ->
            if (benefit.campaignId == campaignKey) {
                items.add(benefit)
            }
        }

        // Inline adapter over the filtered snapshot; it has a single view type, so the cast in
        // onBindViewHolder always holds.
        val rc = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = items.size
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as RewardedCampaignViewHolder).bindTo(items[position])
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val itemView = parent.getInflater().inflate(R.layout.item_rewarded_campaign, parent, false)
                return RewardedCampaignViewHolder(itemView)
            }

            // Declared inner so it can read imageUrl and call the fragment's startActivity.
            inner class RewardedCampaignViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
                val tvRewardedCardTitle = itemView.findViewById<TextView>(R.id.tvRewardedCardTitle)
                val tvRewardedCampaignDate = itemView.findViewById<TextView>(R.id.tvRewardedCampaignDate)
                val tvRights = itemView.findViewById<TextView>(R.id.tvRights)
                val imgCampaignCard = itemView.findViewById<ImageView>(R.id.imgCampaignCard)

                fun bindTo(campaignBenefit: CampaignBenefit) {
                    // String templates render a null start or end date as the text null.
                    tvRewardedCampaignDate.text = "${campaignBenefit.startDate} - ${campaignBenefit.endDate}"
                    tvRewardedCardTitle.text = campaignBenefit.name
                    tvRights.text = "${campaignBenefit.value}"
                    imgCampaignCard.loadWithGlide(imageUrl)
                    // The click is ignored once the fragment is detached. A null campaign name is
                    // sent as an empty title, and the date uses the same range format as the card.
                    itemView.setOnClickListener {
                        if (activity != null) {
                            val title = campaignBenefit.name ?: ""
                            val date = "${campaignBenefit.startDate} - ${campaignBenefit.endDate}"
                            startActivity(RewardedCampaignActivity.newIntent(itemView.context, title, date))
                        }
                    }
                }
            }
        }

        view?.findViewById<RecyclerView>(R.id.rvRewardedCampaign)?.run {
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = rc
        }
    }

    /**
     * Yes dismisses the dialog, logging any exception from the dismiss, and then starts login with
     * request code 88. No has no listener and just closes the dialog.
     */
    private fun showWarningForChangingCurrentUser() {
        val positiveListener = DialogInterface.OnClickListener { dialog, _ ->
            try {
                dialog?.dismiss()
            } catch (ex: Exception) {
                Logger.e(ex)
            }
            startMobileConnectFastLoginActivity()
        }

        // The dialog title comes from the app name in the global settings rather than from a
        // string resource.
        activity?.showAlert(title = GollerCepteBaseApp.getInstance().globals.appName,
            message = getString(R.string.profile_warning_for_changing_current_user),
            positiveButtonText = resources.getString(R.string.yes),
            negativeButtonText = resources.getString(R.string.no),
            positiveButtonListener = positiveListener)
    }

    private fun startAllRosettesActivity() {
        startActivity(AllRozettesActivity.newIntent(activity))
    }

    /**
     * Opens the help screen with a title and the fixed points-help URL, passed as the title and
     * url extras.
     */
    private fun startDetailActivity(title: String) {
        val intent = Intent(context, HelpDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("url", URLs.HOW_TO_GAIN_POINTS_URL)
        intent.putExtras(bundle)

        startActivity(intent)
    }

    /**
     * The result comes back to onActivityResult under request code 88.
     */
    private fun startMobileConnectFastLoginActivity() {
        AccountAccessManager.startLoginForResult(this, 88)
    }

    /**
     * Logged-in users get a fresh profile fetch. Otherwise the not-logged-in panel is shown and
     * the detail container is hidden.
     */
    private fun updatePage() {
        if (AuthenticationManager.getInstance().session.isLoggedIn) {
            fetchProfileInfo()
        } else {
            view?.findViewById<RelativeLayout>(R.id.profile_not_login_bg)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.profile_detail_cont)?.visibility = View.GONE
        }
    }

    override fun onFailCreate(isOK: Boolean) {}
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.nd_profile, container, false)
    }

    /**
     * Starts the first load as soon as the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updatePage()
    }

    override fun onFragmentVisible() {}

    override fun onClick(v: View) {
        when (v.id) {
            R.id.not_login_button -> {
                startMobileConnectFastLoginActivity()
            }
            R.id.all_rozettes_text -> {
                startAllRosettesActivity()
            }
            R.id.how_get_rozette -> {
                val buttonTitle = getString(R.string.howto_getrozette)
                startDetailActivity(buttonTitle)

                // Analytics event name recorded after the help screen is opened.
                logEvent("Profil/Üyelik/Nasıl Rozet Kazanırım")
            }
            R.id.gsm_edit_button -> {
                showWarningForChangingCurrentUser()
            }
            R.id.btnLogout -> {
                // The confirmation is non-cancelable, so the user must choose; only Yes dismisses
                // it and starts logout.
                if (context != null && activity != null) {
                    val message = requireContext().resources.getString(R.string.confirmation_message_logout)

                    activity?.showAlert(title = requireContext().resources.getString(R.string.warning),
                        message = message,
                        positiveButtonText = requireContext().resources.getString(R.string.yes),
                        negativeButtonText = requireContext().resources.getString(R.string.no),
                        positiveButtonListener = { dialog, _ ->
                            dialog.dismiss()
                            logout()
                        },
                        isCancelable = false)
                }
            }
        }
    }
}
