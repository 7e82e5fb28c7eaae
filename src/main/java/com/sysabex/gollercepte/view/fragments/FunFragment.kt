/*
 * Shows an entertainment screen: tiles that open web games, a native game, an invite-friend card
 * and a goal MB page, plus the user's weekly play rights. On each resume, a logged-in user's
 * claims are fetched and handed to initViews, which shows or hides the extra-rights card, fills
 * the expiry text and animates the progress bars. In onViewCreated, remote config flags from
 * AdvertisementManager decide which tiles are visible and can replace tile images and titles.
 * Every tile goes through onClick, which drops clicks that come too soon after a previous one. The
 * extra-claims button fetches packages and lists them in a dialog whose rows open a confirmation
 * screen.
 */
package com.sysabex.gollercepte.view.fragments

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.weltato.sysabexGollerCepte.AccountAccessManager
import com.weltato.sysabexGollerCepte.MainActivity
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.adapter.PagerStripAdapter
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.entertainment.EntertainmentService
import com.weltato.sysabexGollerCepte.network.services.entertainment.ExtraClaimPackage
import com.weltato.sysabexGollerCepte.network.services.entertainment.ExtraClaims
import com.weltato.sysabexGollerCepte.network.services.entertainment.ExtraClaimsResponse
import com.weltato.sysabexGollerCepte.network.services.entertainment.UserClaimsResponse
import com.weltato.sysabexGollerCepte.utils.GCGlobalsBase
import com.weltato.sysabexGollerCepte.utils.URLs
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.view.activities.ConfirmationActivity
import com.sysabex.gollercepte.view.activities.GameActivity
import com.sysabex.gollercepte.view.activities.InviteFriendActivity
import com.sysabex.gollercepte.view.activities.WebGameActivity
import com.sysabex.gollercepte.viewmodel.InviteFriendViewModel
import com.sysabex.utils.AdManager
import com.sysabex.utils.checkLastClickTime
import com.sysabex.utils.checkVisibilityOnConfig
import com.sysabex.utils.getAlertBuilder
import com.sysabex.utils.loadWithGlide
import com.sysabex.utils.sendScreenViewEvent
import com.sysabex.utils.showAlert
import com.sysabex.utils.showUserLogin

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements View.OnClickListener so that a single onClick, matching on view id, handles every
 * tile registered in onViewCreated and setInviteFriendCard.
 */
class FunFragment : BaseFragment(), View.OnClickListener {

    /**
     * Calls successCallback only when the call succeeded and both packageInfo and
     * extraClaimPackages are non-empty. Every other outcome just dismisses the progress indicator
     * and shows the user nothing.
     */
    private fun fetchExtraUserClaims(successCallback: (ExtraClaimsResponse) -> Unit) {
        // Returns before showProgress when detached, so a progress indicator is not opened for a
        // request that never starts.
        if (context == null) {
            return
        }
        showProgress()
        // The call runs asynchronously and its callbacks may arrive after the view is gone, which
        // is why the views touched afterwards are looked up through view?.
        entertainmentService.extraClaims.enqueue(object : Callback<ExtraClaimsResponse> {
            override fun onFailure(call: Call<ExtraClaimsResponse>, t: Throwable) {
                dismissProgress()
                t.printStackTrace()
            }

            override fun onResponse(call: Call<ExtraClaimsResponse>, response: Response<ExtraClaimsResponse>) {
                dismissProgress()
                // The caller in showExtraClaimsViews relies on this check when it dereferences
                // packageInfo with !!.
                if (!response.isSuccessful || response.body() == null || response.body()!!.packageInfo.isNullOrEmpty() || response.body()!!.extraClaimPackages.isNullOrEmpty()) {
                    return
                }
                successCallback.invoke(response.body()!!)
            }
        })
    }

    /**
     * Read once on first access and then cached. When the goal MB item is configured,
     * onViewCreated loads its own image into appCompatImageView4, so hideExtraRights leaves that
     * image alone.
     */
    private val hasGoalMBConfig by lazy {
        AdvertisementManager.getInstance().isEnabled("ad.funGoalMbItem")
    }

    /**
     * Built on the first request only and reused for every later call from this fragment.
     */
    private val entertainmentService: EntertainmentService by lazy {
        ServiceGenerator.createService(EntertainmentService::class.java)
    }

    /**
     * Called from onResume for logged-in users only, so it runs again on each return to the
     * fragment. A failure, an unsuccessful response or an empty body all hide the extra-rights
     * card; a body is passed to initViews.
     */
    private fun fetchUserClaims() {
        showProgress()
        entertainmentService.userClaims.enqueue(object : Callback<UserClaimsResponse> {
            override fun onFailure(call: Call<UserClaimsResponse>, t: Throwable) {
                dismissProgress()
                hideExtraRights(true)
                t.printStackTrace()
            }

            override fun onResponse(call: Call<UserClaimsResponse>, response: Response<UserClaimsResponse>) {
                dismissProgress()
                if (response.isSuccessful && response.body() != null) {
                    initViews(response.body())
                } else {
                    hideExtraRights(true)
                }
            }
        })
    }

    /**
     * true hides the card and the extra claims list and switches the soccer image to the rounded
     * drawable; false shows both and uses the square drawable.
     */
    private fun hideExtraRights(hide: Boolean) {
        view?.findViewById<MaterialCardView>(R.id.cardViewExtraRights)?.visibility = if (hide) View.GONE else View.VISIBLE
        if (!hide) {
            view?.findViewById<LinearLayout>(R.id.lnrExtraClaims)?.visibility = View.VISIBLE
            if (!hasGoalMBConfig) {
                view?.findViewById<AppCompatImageView>(R.id.appCompatImageView4)?.setImageResource(com.sysabex.resourcemodule.R.drawable.soccer_photo)
            }
        } else {
            view?.findViewById<LinearLayout>(R.id.lnrExtraClaims)?.visibility = View.GONE
            if (!hasGoalMBConfig) {
                view?.findViewById<AppCompatImageView>(R.id.appCompatImageView4)?.setImageResource(com.sysabex.resourcemodule.R.drawable.soccer_photo_rounded)
            }
        }
    }

    /**
     * include3 is made visible first and is set back to INVISIBLE further down when the playable
     * count is zero or below.
     */
    private fun initViews(userClaimsResponse: UserClaimsResponse?) {
        if (userClaimsResponse == null) {
            return
        }
        if (activity == null) {
            return
        }
        view?.findViewById<View>(R.id.include3)?.visibility = View.VISIBLE

        // A null subscriber flag leaves the card as it is; true shows it and false hides it.
        userClaimsResponse.sysabexSubscriber?.let { hideExtraRights(!it) }

        userClaimsResponse.userExtraClaims?.let {
            showExtraClaimsViews(it)
        }

        if (!userClaimsResponse.packageExpireInfo.isNullOrEmpty()) {
            view?.findViewById<AppCompatTextView>(R.id.tvMbEndDate)?.visibility = View.VISIBLE
            view?.findViewById<AppCompatTextView>(R.id.tvMbEndDate)?.text = userClaimsResponse.packageExpireInfo
        } else view?.findViewById<AppCompatTextView>(R.id.tvMbEndDate)?.visibility = View.GONE

        // Both counts are scaled by 1000 so the animated bar moves in finer steps than whole
        // plays. For example, 5 playable and 2 played give a max of 5000 and a progress animated
        // from 0 to 3000.
        val maxLevel = userClaimsResponse.userClaims?.packagePlayableCount?.times(1000) //max
        val currentLevel =
            userClaimsResponse.userClaims?.let { (it.packagePlayableCount - it.weekPlayedCount) * 1000 } //progress
        // Both values are null when userClaims is null; in that case the progress section is left
        // untouched.
        if (maxLevel != null && currentLevel != null) {
            if (maxLevel > 0) {
                view?.findViewById<ProgressBar>(R.id.fun_progress)?.max = maxLevel
                // ObjectAnimator sets the bar's "progress" property from 0 to currentLevel over
                // 1.5 s, slowing down towards the end.
                val animation = ObjectAnimator.ofInt(view?.findViewById<ProgressBar>(R.id.fun_progress), "progress", 0, currentLevel)
                animation.duration = 1500
                animation.interpolator = DecelerateInterpolator()
                animation.start()

                // A negative remainder is shown as 0. For example, 5 playable and 7 played gives
                // "0/5".
                val remainRightsText = (userClaimsResponse.userClaims.packagePlayableCount - userClaimsResponse.userClaims.weekPlayedCount).let {
                    if (it < 0) 0 else it
                }.toString() + "/" + userClaimsResponse.userClaims.packagePlayableCount

                // The bold span ends where "/total" begins. For "3/5" the end is 3 - (1 + 1) = 1,
                // so only "3" is bold; for "12/20" it is 5 - 3 = 2, so "12" is bold.
                val word = SpannableString(remainRightsText)
                // Only the remaining count before the "/" is bold
                word.setSpan(StyleSpan(Typeface.BOLD), 0, remainRightsText.length - (userClaimsResponse.userClaims.packagePlayableCount.toString().length + 1), 0)

                view?.findViewById<AppCompatTextView>(R.id.remain_rights)?.text = word
                view?.findViewById<LinearLayout>(R.id.lnrExtraClaims)?.visibility = View.VISIBLE

            } else {
                // INVISIBLE keeps the section's space in the layout, whereas GONE would collapse
                // it.
                view?.findViewById<View>(R.id.include3)?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The tiles, the dialog rows and the extra-claims button all share this timestamp, so a tap on
     * any one of them blocks taps on the others for 500 ms.
     */
    private var lastTimeClicked: Long = 0L
    /**
     * Returns true within 500 ms of the last accepted click. Otherwise it records the current time
     * and returns false. Rejected taps do not move the timestamp, so the window always counts from
     * the last accepted click.
     */
    private fun isClickDisabled(): Boolean {
        val timeElapsed = SystemClock.elapsedRealtime() - lastTimeClicked
        if (timeElapsed < 500) return true
        lastTimeClicked = SystemClock.elapsedRealtime()
        return false
    }


    /**
     * The ViewModel is scoped to this fragment, and its observers are bound to viewLifecycleOwner.
     * For that reason this method has to run after the view exists, which is why it is called from
     * onViewCreated.
     */
    private fun setInviteFriendCard() {
        val viewModel = ViewModelProvider(this, ViewModelFactory.getInstance()).get(InviteFriendViewModel::class.java)
        viewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading ->
            if (isLoading) showProgress()
            else dismissProgress()
        })
        view?.findViewById<ConstraintLayout>(R.id.clInviteFriend)?.let {
            it.visibility = View.VISIBLE
            it.setOnClickListener(this)
        }
        viewModel.inviteFriendInfo.observe(viewLifecycleOwner, Observer { info ->
            view?.findViewById<AppCompatTextView>(R.id.tvInviteCardTitle)?.text = info.cardTitle
            view?.findViewById<AppCompatTextView>(R.id.tvInviteCardText)?.text = info.cardText
        })
        // The observers are registered before the fetch so that both the loading state and the
        // resulting info reach the card.
        viewModel.fetchInviteFriendInfo()
    }

    /**
     * Two debounces apply in turn, this fragment's own timestamp and checkLastClickTime(500), and
     * either one can drop the click.
     */
    override fun onClick(v: View) {
        if (isClickDisabled()) {
            return
        }
        if (checkLastClickTime(500)) {
            return
        }

        when (v.id) {
            com.sysabex.gollercepte1967.R.id.clFobi -> {
                val activity = activity ?: return
                // Opens the Famobi web games page. The click is ignored if the fragment is not
                // attached.
                startActivity(WebGameActivity.newIntent(activity, URLs.FAMOBI_GAMES, "Famobi"))
            }

            com.sysabex.gollercepte1967.R.id.clFootchinko -> {
                val activity = activity ?: return
                startActivity(
                    WebGameActivity.newIntent(
                        activity,
                        getString(com.sysabex.resourcemodule.R.string.url_footchinko),
                        "Footchinko"
                    )
                )

            }

            // Hides the host's profile icon before opening the invite screen; onResume shows the
            // icon again when this fragment comes back.
            com.sysabex.gollercepte1967.R.id.clInviteFriend -> {
                activity?.apply {
                    findViewById<View>(com.sysabex.gollercepte1967.R.id.profile_icon)?.visibility = View.GONE
                    startActivity(InviteFriendActivity.newIntent(this))
                    sendScreenViewEvent("Eğlence/Arkadaşını Davet Et")
                } ?: return
            }
            // Runs only when the host is MainActivity. It replaces the host pager's adapter with
            // one that holds just GolMBFragment, so the goal MB page shows in place of the fun
            // tab.
            com.sysabex.gollercepte1967.R.id.funlist_hergol -> {
                if (activity is MainActivity) {
                    activity?.findViewById<View>(com.sysabex.gollercepte1967.R.id.profile_icon)?.visibility = View.GONE
                    val _activity = activity
                            as? MainActivity ?: throw NullPointerException("null cannot be cast to non-null type com.weltato.sysabexGollerCepte.MainActivity")
                    _activity.supportFragmentManager.fragments
                    _activity.supportFragmentManager.fragments.clear()

                    (activity as? MainActivity
                        ?: throw NullPointerException("null cannot be cast to non-null type com.weltato.sysabexGollerCepte.MainActivity")).pager?.adapter = PagerStripAdapter(activity,
                        _activity.supportFragmentManager,
                        activity,
                        GCGlobalsBase.tab_fun_array,
                        arrayOf<Fragment>(GolMBFragment.newInstance()))

                    // Marks the fun tab as showing its inner page; onResume sets this back to
                    // false.
                    GCGlobalsBase.isDepthInFun = true
                    _activity.sendScreenViewEvent("Eğlence/Her Gol 100 MB")
                    // Shows the interstitial configured under ad.interstitialTab5, tied to this
                    // fragment's lifecycle.
                    AdvertisementManager.getInstance().showInterstitialAd("ad.interstitialTab5", _activity, this.lifecycle)
                }
            }

            com.sysabex.gollercepte1967.R.id.funlist_toplaKazan -> {
                val activity = activity ?: return
                startActivity(WebGameActivity.newIntent(activity, getString(com.sysabex.resourcemodule.R.string.url_topla_kazan), "YaaniToplaKazan"))
            }

            com.sysabex.gollercepte1967.R.id.funlist_game

                -> {
                // The game opens only from MainActivity; tryLoginGame then checks whether the user
                // is logged in.
                if (activity !is MainActivity) {
                    return
                }
                tryLoginGame()
            }
        }
    }

    /**
     * A logged-in user goes straight to GameActivity. Otherwise a login prompt starts login with
     * request code 102, and onActivityResult calls this method again, so the game opens once the
     * session is logged in.
     */
    private fun tryLoginGame() {
        if (AuthenticationManager.getInstance().getSession().isLoggedIn) {
            activity?.startActivity(Intent(requireContext(), GameActivity::class.java))
        } else {
            val activity = activity ?: return
            activity.showUserLogin(DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                AccountAccessManager.startLoginForResult(this, 102)
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Retries for request 102 whatever the resultCode is, so a cancelled login brings the
        // login prompt back.
        if (requestCode == 102) {
            tryLoginGame()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.fragment_fun, container, false)
    }

    /**
     * Claims are fetched again on every resume for a logged-in user. This also restores the
     * profile icon and clears isDepthInFun, both of which the hergol and invite branches change.
     */
    override fun onResume() {
        super.onResume()
        if (AuthenticationManager.getInstance().getSession().isLoggedIn) {
            fetchUserClaims()
        }
        activity?.findViewById<View>(com.sysabex.gollercepte1967.R.id.profile_icon)?.visibility = View.VISIBLE
        GCGlobalsBase.isDepthInFun = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ConstraintLayout>(R.id.funlist_hergol)?.setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.funlist_game)?.setOnClickListener(this)

        // The invite card is set up only when feature.inviteFriend.android is enabled; otherwise
        // it is hidden.
        view.findViewById<ConstraintLayout>(R.id.clInviteFriend)?.let {
            if (AdvertisementManager.getInstance().isEnabledFun("feature.inviteFriend.android")) {
                setInviteFriendCard()
            } else {
                it.visibility = View.GONE
            }
        }

        // When the item is enabled, a configured image URL and title that are non-empty replace
        // the layout's defaults. A null or empty value keeps the default.
        AdvertisementManager.getInstance().let {
            if (it.isEnabled("ad.funBilgiLigiItem")) {
                it.getImageUrl("ad.funBilgiLigiItem")?.takeIf { it.isNotEmpty() }?.let { url ->
                    view.findViewById<ImageView>(R.id.img_bilgi_ligi_card)?.loadWithGlide(url)
                }
                it.getTitle("ad.funBilgiLigiItem")?.takeIf { it.isNotEmpty() }?.let { t2 ->
                    view.findViewById<AppCompatTextView>(R.id.tv_bilgi_ligi_card)?.text = t2
                }
            }
        }
        // The goal MB tile follows the same rule for its image, title and subtitle. The image
        // loaded here is the one hideExtraRights avoids overwriting.
        AdvertisementManager.getInstance().let {
            if (it.isEnabled("ad.funGoalMbItem")) {
                it.getImageUrl("ad.funGoalMbItem")?.takeIf { it.isNotEmpty() }?.let { url ->
                    view.findViewById<ImageView>(R.id.appCompatImageView4)?.loadWithGlide(url)
                }
                it.getTitle("ad.funGoalMbItem")?.takeIf { it.isNotEmpty() }?.let { t2 ->
                    view.findViewById<AppCompatTextView>(R.id.fun_row_title3)?.text = t2
                }
                it.getSubTitle("ad.funGoalMbItem")?.takeIf { it.isNotEmpty() }?.let { t3 ->
                    view.findViewById<AppCompatTextView>(R.id.funlist_subtitle2)?.text = t3
                }
            }
        }

        view.findViewById<ConstraintLayout>(R.id.clFobi)?.setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.clFootchinko)?.setOnClickListener(this)
        view.findViewById<ShapeableImageView>(R.id.funlist_toplaKazan)?.apply {
            setOnClickListener(this@FunFragment)
        }
        AdManager(viewLifecycleOwner)
        // The game tile and clFobi both depend on feature.game.android. Footchinko uses
        // isEnabledFun with its own flag, and the topla kazan tile is always shown.
        view.findViewById<ConstraintLayout>(R.id.funlist_game)?.visibility =
            if (AdvertisementManager.getInstance().isEnabled("feature.game.android")) View.VISIBLE else View.GONE
        view.findViewById<ConstraintLayout>(R.id.clFobi)?.checkVisibilityOnConfig("feature.game.android")
        view.findViewById<ConstraintLayout>(R.id.clFootchinko)?.visibility =
            if (AdvertisementManager.getInstance().isEnabledFun("feature.footchinko.android")) View.VISIBLE else View.GONE
        view.findViewById<ShapeableImageView>(R.id.funlist_toplaKazan)?.visibility = View.VISIBLE
    }

    /**
     * Required by BaseFragment; it does nothing here.
     */
    override fun onFailCreate(isOK: Boolean) {

    }

    /**
     * Shows a dialog with the message and one row per package description. Choosing a row
     * dismisses the dialog and opens ConfirmationActivity for that package's id.
     */
    private fun showExtraClaimPopUp(message: String, extraClaims: List<ExtraClaimPackage>) {
        if (context == null) {
            return
        }
        val alert = requireContext().getAlertBuilder(resources.getString(com.sysabex.resourcemodule.R.string.info))

        val titles = mutableListOf<String>()
        val listedClaims = mutableListOf<ExtraClaimPackage>()
        // Packages without a description are left out of the list, and listedClaims keeps the
        // listed packages in the same order as the rows.
        extraClaims.forEach {
            it.description?.let { title ->
                titles.add(title)
                listedClaims.add(it)
            }
        }

        val adapter = ArrayAdapter(requireContext(), com.sysabex.gollercepte1967.R.layout.layout_row, titles)
        // Inflated without a parent because the dialog supplies the container through setView.
        val root = layoutInflater.inflate(com.sysabex.gollercepte1967.R.layout.dialog_extra_claim, null, false)
        root.findViewById<TextView>(com.sysabex.gollercepte1967.R.id.tv_msg).text = message
        val listView = root.findViewById<ListView>(com.sysabex.gollercepte1967.R.id.lv_items)
        // Assign adapter to ListView
        listView.adapter = adapter

        alert.apply {
            setView(root)
            setNegativeButton(resources.getString(com.sysabex.resourcemodule.R.string.cancel)) {
                it, _ -> it.dismiss()
            }
        }
        val alertDialog = alert.create()
        // ListView Item Click Listener
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id -> // ListView Clicked item index
                if (isClickDisabled()) {
                    // Uses the same timestamp as the button that opened this dialog, so a row
                    // tapped within 500 ms of that press is ignored.
                    return@OnItemClickListener
                }
                alertDialog.dismiss()
                // The clicked position indexes listedClaims, which matches the filtered titles. A
                // package with a null id closes the dialog without opening anything.
                listedClaims[position].packageId?.let {
                    startActivity(ConfirmationActivity.newExtraClaimIntent(requireContext(), it))
                }

            }
        alertDialog.show()
    }

    /**
     * The detail and sub-detail texts are shown only when non-empty, and the button only when a
     * button name is given. The white progress bar and the remaining count follow the same scaling
     * as initViews.
     */
    @SuppressLint("SetTextI18n")
    private fun showExtraClaimsViews(userExtraClaims: ExtraClaims) {
        userExtraClaims.vrcClaimInfo?.takeIf { it.isNotEmpty() }?.let {
            view?.findViewById<LatoRegularTextView>(R.id.tvExtraClaimsDetail)?.visibility = View.VISIBLE
            view?.findViewById<LatoRegularTextView>(R.id.tvExtraClaimsDetail)?.text = it
        } ?: kotlin.run {
            view?.findViewById<LatoRegularTextView>(R.id.tvExtraClaimsDetail)?.visibility = View.GONE
        }

        userExtraClaims.vrcClaimInfoMessage?.takeIf { it.isNotEmpty() }?.let {
            view?.findViewById<LatoRegularTextView>(R.id.tvExtraClaimsSubDetail)?.visibility = View.VISIBLE
            view?.findViewById<LatoRegularTextView>(R.id.tvExtraClaimsSubDetail)?.text = it
        } ?: kotlin.run {
            view?.findViewById<LatoRegularTextView>(R.id.tvExtraClaimsSubDetail)?.visibility = View.GONE
        }

        //extra claims
        userExtraClaims.buttonName?.takeIf { it.isNotEmpty() }?.let { name ->
            view?.findViewById<MaterialButton>(R.id.btnExtraClaims)?.let {
                it.visibility = View.VISIBLE
                it.text = name
                // A logged-in user fetches the packages and sees them in the popup. Anyone else
                // gets an alert offering login. Unlike tryLoginGame, nothing in this fragment
                // retries after that login, so the user has to tap the button again.
                it.setOnClickListener {
                    if (isClickDisabled()) {
                        return@setOnClickListener
                    }
                    activity ?: return@setOnClickListener
                    if (AuthenticationManager.getInstance().getSession().isLoggedIn) {
                        fetchExtraUserClaims {
                            // packageInfo is non-null here because fetchExtraUserClaims invokes
                            // this callback only after checking that it is non-empty.
                            showExtraClaimPopUp(it.packageInfo!!, it.extraClaimPackages)
                        }
                    } else {
                        val activity = activity ?: return@setOnClickListener

                        activity.showAlert(
                            resources.getString(com.sysabex.resourcemodule.R.string.info),
                            resources.getString(com.sysabex.resourcemodule.R.string.login_required),
                            "Giriş Yap",
                            "Hayır",
                            null,
                            { it2, _ ->
                                it2.dismiss()
                                AccountAccessManager.startLogin(requireActivity())
                            }
                        )
                    }
                }
            }
        }

        // Scaled by 1000 as in initViews, but a max of zero passes here, where initViews needs it
        // above zero. For example, 3 playable and 1 played give a max of 3000 and an animated
        // progress of 2000.
        val maxLevel = userExtraClaims.packagePlayableCount?.times(1000) //max
        val currentLevel = userExtraClaims.packagePlayableCount?.let { (it - userExtraClaims.weekPlayedCount) * 1000 } //progress

        if (maxLevel != null && currentLevel != null && maxLevel >= 0) {

            view?.findViewById<ProgressBar>(R.id.progressRemainingWhite)?.max = maxLevel
            val animation = ObjectAnimator.ofInt(view?.findViewById<ProgressBar>(R.id.progressRemainingWhite), "progress", 0, currentLevel)
            animation.duration = 1500
            animation.interpolator = DecelerateInterpolator()
            animation.start()

            // Zero or a negative remainder is shown as "0". Only the remaining count is displayed,
            // without the total, so no bold span is needed.
            val remainRightsText = userExtraClaims.packagePlayableCount!!.minus(userExtraClaims.weekPlayedCount).let {
                if (it > 0) {
                    it
                } else {
                    0
                }
            }.toString()

            view?.findViewById<AppCompatTextView>(R.id.tvExtraClaims)?.text = remainRightsText
        }
    }


}
