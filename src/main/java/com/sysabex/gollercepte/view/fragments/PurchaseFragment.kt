/*
 * Loads the user's profile, then the subscription package list, drops the packages the user
 * already holds, and shows the rest in a list whose buy and detail buttons both lead to a payment
 * screen. Loading is chained: each request registers a progress under its own task id with
 * APITaskManager and removes it when it finishes, and the list is redrawn only when no progress is
 * left. A purchase is refused when no profile has loaded or when an owned package has a lower
 * priority value than the chosen one. The view model reports purchase progress, success and
 * errors, and results from the login (88) and payment (REQUEST_PAYMENT) screens either reload the
 * data or close the host.
 */
package com.sysabex.gollercepte.view.fragments

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.ProfileDetail
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator
import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse
import com.weltato.sysabexGollerCepte.network.services.premium.PremiumService
import com.weltato.sysabexGollerCepte.network.services.premium.SubscriptionPackage
import com.weltato.sysabexGollerCepte.network.services.profile.ProfileResponse
import com.weltato.sysabexGollerCepte.network.services.profile.ProfileService
import com.weltato.sysabexGollerCepte.service.task.APITaskManager
import com.weltato.sysabexGollerCepte.utils.ActivityUtils
import com.weltato.sysabexGollerCepte.utils.Logger
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.view.activities.PaymentActivity
import com.sysabex.gollercepte.view.activities.PremiumPackagesActivity
import com.sysabex.gollercepte.view.adapters.SubscriptionRVAdapter
import com.sysabex.gollercepte.view.widgets.BaseView
import com.sysabex.gollercepte.viewmodel.PurchaseViewModel
import com.sysabex.resourcemodule.R
import com.sysabex.utils.FirebaseEventHelper
import com.sysabex.utils.obtainViewModel
import com.sysabex.utils.showAlert
import com.sysabex.utils.showPackagePopUp
import com.sysabex.utils.sendEventWithExtraBundle
import com.sysabex.utils.showUserLogin
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PurchaseFragment : BaseFragment(), BaseView {

    /**
     * Packages the user can still buy; the listener receives this same list object just before
     * owned packages are removed from it.
     */
    internal var premiumPackages: MutableList<SubscriptionPackage>? = null
    /**
     * Separate, unfiltered copy of the server list, used by isPackageBuyable to look up the
     * priority of each owned package.
     */
    internal var allBuyablePackages: MutableList<SubscriptionPackage>? = null
    /**
     * Holds the chosen package only while startTransactionFlow runs; it is cleared after payment
     * starts.
     */
    private var selectedPackage: SubscriptionPackage? = null
    /**
     * Stays null until a profile request succeeds; the purchase checks refuse with a toast while
     * it is null.
     */
    private var profileResponse: ProfileResponse? = null
    private var packageType: String? = null
    internal var from: String? = null
    private var mPurchaseViewModel: PurchaseViewModel? = null
    /**
     * Set only when the host context implements OnPackagesLoadedListener.
     */
    private var packagesLoadedListener: OnPackagesLoadedListener? = null

    /**
     * The list is rebuilt only when removeProgress returns 0, so overlapping requests redraw it
     * once, after the last one ends.
     */
    private fun dismissProgresses(taskId: String) {
        if (APITaskManager.getInstance().removeProgress(taskId) == 0) {
            initViews()
        }
    }

    /**
     * Both checks are independent: a PremiumPackagesActivity host gets RESULT_OK and finishes, and
     * a ProfileFragment parent has its data reloaded and is notified.
     */
    fun doPostAction() {
        if (activity is PremiumPackagesActivity) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }

        val topFragment = parentFragment
        if (topFragment is ProfileFragment) {
            updatePage()
            topFragment.updatePurchase()
        }
    }

    private fun fetchProfileInfo() {
        setShowProgresses(fetchProfileInfoMerger)
        ServiceGenerator.createService(ProfileService::class.java)
                .getProfileInfo().enqueue(object : Callback<ProfileResponse> {
                    override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                        // An unsuccessful response leaves profileResponse unchanged, which is null
                        // on the first load.
                        if (response.isSuccessful && response.body() != null)
                            profileResponse = response.body()
                        if (isActivityAlive())
                            fetchSubscriptionPackages()
                        // Removed after fetchSubscriptionPackages has added its own id, so the
                        // count does not reach 0 between the two requests and initViews waits for
                        // the packages.
                        dismissProgresses(fetchProfileInfoMerger)

                    }

                    override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                        // Packages are still fetched on failure, but with no profile nothing is
                        // filtered as owned and purchases are refused.
                        fetchSubscriptionPackages()
                        dismissProgresses(fetchProfileInfoMerger)
                    }
                })
    }

    /**
     * Ownership filtering uses whatever profileResponse holds when this response arrives.
     */
    private fun fetchSubscriptionPackages() {
        setShowProgresses(fetchSubscriptionPackagesMerger)
        ServiceGenerator.createService(PremiumService::class.java)
                .getSubscriptionPackages().enqueue(object : Callback<BaseResponse<List<SubscriptionPackage>>> {
                    override fun onResponse(call: Call<BaseResponse<List<SubscriptionPackage>>>, response: Response<BaseResponse<List<SubscriptionPackage>>>) {
                        if (response.isSuccessful && response.body() != null) {
                            premiumPackages?.clear()
                            // Example: the server returns ids 1, 2 and 3 and the user owns package
                            // 2; premiumPackages ends as 1 and 3, while allBuyablePackages keeps
                            // all three.
                            premiumPackages = response.body()?.data?.toMutableList()
                            packagesLoadedListener?.onPackagesLoaded(premiumPackages)

                            allBuyablePackages = response.body()?.data?.toMutableList()
                            val ownedPackages = ArrayList<SubscriptionPackage>()
                            premiumPackages?.forEach { subs ->
                                profileResponse?.userPackages?.forEach { user ->
                                    if (subs.id == user.packageId) {
                                        ownedPackages.add(subs)
                                    }
                                }
                            }

                            premiumPackages?.removeAll(ownedPackages)
                        }
                        // Called on success and failure alike, so the list is always redrawn,
                        // showing the empty state when no packages loaded.
                        dismissProgresses(fetchSubscriptionPackagesMerger)

                    }

                    override fun onFailure(call: Call<BaseResponse<List<SubscriptionPackage>>>, t: Throwable) {
                        dismissProgresses(fetchSubscriptionPackagesMerger)
                    }
                })


    }

    /**
     * Must run before any list is drawn, since setPremiumPackages hands mPurchaseViewModel to the
     * adapter with !!.
     */
    private fun initViewModel() {
        mPurchaseViewModel = obtainViewModel(PurchaseViewModel::class.java)
        mPurchaseViewModel?.init(requireActivity())

        // Any state other than PROGRESS hides the progress indicator.
        mPurchaseViewModel?.liveProgress?.observe(viewLifecycleOwner) { progressState: PurchaseViewModel.ProgressState ->
            if (progressState == PurchaseViewModel.ProgressState.PROGRESS) {
                showProgress()
            } else {
                dismissProgress()
            }
        }

        // Only SUCCESSFUL results are acted on; for a restore the server message is replaced with
        // the restored-purchase text.
        mPurchaseViewModel?.isPurchaseCompleted?.observe(viewLifecycleOwner, androidx.lifecycle.Observer<PurchaseViewModel.PurchaseResult> { result ->
            if (result.state == PurchaseViewModel.PurchaseResultCase.SUCCESSFUL) {
                var msg = result.message
                if (mPurchaseViewModel?.isRestoreProcess == true) {
                    msg = getString(R.string.restored_purchase_successfully)
                }
                // Progress is dismissed and doPostAction runs only once the user closes the
                // success dialog.
                showSuccessDialog(msg) {
                    dismissProgress()
                    doPostAction()
                }
            }
        })

        // Null errors are skipped, so clearing the error value never closes the progress.
        mPurchaseViewModel?.mErrorMassage?.observe(viewLifecycleOwner) { errorMessage: String? ->
            if (errorMessage == null) {
                return@observe
            }
            dismissProgress()

            showErrorMessage(errorMessage)
        }

    }

    private fun initViews() {
        setPremiumPackages(premiumPackages)
    }

    /**
     * With no profile it shows a toast and returns false; a null package is refused; null
     * userPackages means nothing is owned, so any package passes. Each owned package's priority is
     * looked up in allBuyablePackages, which fetchSubscriptionPackages must already have filled;
     * an owned package missing from that list keeps Int.MAX_VALUE and never blocks.
     */
    private fun isPackageBuyable(subscriptionPackage: SubscriptionPackage?): Boolean {
        profileResponse ?: run {
            ActivityUtils.showToast("İşleminize şu anda devam edemiyoruz lütfen daha sonra tekrar deneyiniz.")
            return false
        }
        if (subscriptionPackage == null) {
            return false
        }

        profileResponse?.userPackages ?: return true

        profileResponse!!.userPackages?.forEach { userPackage ->
            var selectedPri = Int.MAX_VALUE
            for (subsPrem in allBuyablePackages!!) {
                if (subsPrem.id == userPackage.packageId) {
                    selectedPri = subsPrem.packagePriority
                    break
                }
            }

            // Example: an owned package with priority 1 blocks a chosen package with priority 3 (1
            // < 3), while choosing priority 1 or lower passes.
            if (selectedPri < subscriptionPackage.packagePriority)
                return false
        }


        return true

    }

    /**
     * Null or empty input hides the package container (INVISIBLE keeps its space) and the shadow
     * (GONE); only a PremiumPackagesActivity host also shows a message whose OK button backs out.
     */
    private fun setPremiumPackages(packages: List<SubscriptionPackage>?) {
        if (packages == null || packages.isEmpty()) {
            view?.findViewById<LinearLayout>(com.weltato.sysabexGollerCepte.R.id.lnrPackages)?.visibility = View.INVISIBLE
            view?.findViewById<View>(com.weltato.sysabexGollerCepte.R.id.packagesShadow)?.visibility = View.GONE
            if (activity is PremiumPackagesActivity) {
                val msg = resources.getString(R.string.message_no_packages)
                showMessage(msg)
            }
        } else {
            view?.findViewById<LinearLayout>(com.weltato.sysabexGollerCepte.R.id.lnrPackages)?.visibility = View.VISIBLE
            view?.findViewById<View>(com.weltato.sysabexGollerCepte.R.id.packagesShadow)?.visibility = View.VISIBLE
        }

        // Sends a select_content analytics event carrying the package as a single item, with the
        // brand chosen from packageType, then starts the same purchase checks as the detail popup.
        val buyBtnListener: (SubscriptionPackage) -> Unit = {
            // Firebase Event for Purchase
            // Send Select Content Purchase Item information

            val itemBrand = if (Validate.stringsEqualOrEmpty(packageType, "GOOGLE")) {
                "Google"
            } else {
                "Sysabex"
            }

            val itemBundle = Bundle()
            itemBundle.putString("item_id", it.packageOfferId)
            itemBundle.putString("item_name", it.packageName)
            itemBundle.putString("price", it.price)
            itemBundle.putString("currency", "TRY")
            itemBundle.putString("item_category", "Paketler")
            itemBundle.putString("item_variant", "")
            itemBundle.putString("item_brand", itemBrand)
            itemBundle.putString("quantity", "1")

            Logger.d(itemBundle.toString(), TAG)

            val contentBundle = Bundle()
            contentBundle.putBundle("items", itemBundle)

            context?.let { ctx ->
                ctx.sendEventWithExtraBundle(FirebaseEventHelper.EventType.SELECT_CONTENT_PURCHASE.apply { label = it.packageName }, contentBundle, "select_content")
            }

            startTransactionFlow(it)

        }
        // Logs the package view, then opens the package popup, whose confirm action starts the
        // purchase checks.
        val detailBtnListener: (SubscriptionPackage) -> Unit = { subsPackage ->

            // Firebase Event
            context?.let { ctx -> ctx.sendEventWithExtraBundle(FirebaseEventHelper.EventType.SHOW_PACKAGE, Bundle().apply { putString("eventValue", "0") }) }

            context?.showPackagePopUp(subsPackage, false, null, { startTransactionFlow(subsPackage) }, null)
        }

        val recyclerView = view?.findViewById<RecyclerView>(com.weltato.sysabexGollerCepte.R.id.containerSubscriptions)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // A new adapter is created on every redraw and given the filtered list.
            adapter = SubscriptionRVAdapter(buyBtnListener, detailBtnListener, mPurchaseViewModel!!)
            (adapter as SubscriptionRVAdapter).updateOwnedPackages(packages)
        }
    }

    /**
     * No progress is added while the activity is not alive, yet the matching dismissProgresses
     * call still runs.
     */
    private fun setShowProgresses(taskId: String) {
        if (isActivityAlive()) APITaskManager.getInstance().addProgress(requireActivity(), taskId)
    }

    /**
     * Request code 88 is the one onActivityResult handles for login; closing the dialog backs out
     * of the host.
     */
    private fun showLogin() {
        val activity = activity
        if (activity != null) {
            showUserLogin(DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                activity.onBackPressed()
            }, 88)
        }
    }

    /**
     * The OK button closes the dialog and backs out of the host activity.
     */
    private fun showMessage(msg: String) {
        context?.run {
            val okBtnTxt = resources.getString(R.string.okey)
            showAlert(resources.getString(R.string.warning),
                    msg,
                    okBtnTxt,
                    null,
                    null,
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        activity?.onBackPressed()
                    },
                    null,
                    null,
                    false)
        }
    }

    private fun startPayment(selectedPackage: SubscriptionPackage) {
        requireActivity().let {
            // The result comes back to onActivityResult under REQUEST_PAYMENT.
            startActivityForResult(PaymentActivity.newIntent(it, selectedPackage), REQUEST_PAYMENT)
        }
    }

    /**
     * Checks run in order: a missing profile gives a toast, an invalid package returns silently,
     * and a package blocked by isPackageBuyable gives an info alert whose button only closes it.
     */
    fun startTransactionFlow(subscriptionPackage: SubscriptionPackage) {
        if (profileResponse == null) {
            ActivityUtils.showToast("İşleminize şu anda devam edemiyoruz lütfen daha sonra tekrar deneyiniz.")
            return
        }
        if (!subscriptionPackage.isValid()) {
            return
        }
        selectedPackage = subscriptionPackage

        if (!isPackageBuyable(subscriptionPackage)) {
            activity?.let {
                it.showAlert(resources.getString(R.string.info),
                        resources.getString(R.string.package_cannot_downgrage),
                        resources.getString(R.string.ok),
                        null,
                        null, { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }, null, null, true)
            }
            return
        }
        startPayment(selectedPackage!!)
        selectedPackage = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the low 16 bits of the request code are compared; for example 65624 (0x10058)
        // masked gives 88.
        when (requestCode and 0xffff) {
            88 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // After a successful login both requests start at once, and the profile
                        // callback requests the packages again.
                        fetchProfileInfo()
                        fetchSubscriptionPackages()
                    }

                    // Login is shown again only when the user is still logged out and the host is
                    // not ProfileDetail.
                    Activity.RESULT_CANCELED -> if (!AuthenticationManager.getInstance().session.isLoggedIn) if (activity !is ProfileDetail) {
                        showLogin()
                        return
                    }
                }
            }

            REQUEST_PAYMENT -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only a successful payment closes the host or refreshes the parent; a
                    // cancelled one leaves the page as it was.
                    doPostAction()
                }
            }

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that don't implement the interface get no package callbacks.
        if (context is OnPackagesLoadedListener) {
            packagesLoadedListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.fragment_purchase, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressed()
        }
        // Returns true for every item, so no menu item reaches other handlers.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logEvent("Paketler")

        // The observers are set up before the login check, so they exist even when loading is
        // skipped.
        initViewModel()
        if (arguments != null) {
            from = requireArguments().getString("from")
        }

        // A logged-out user outside ProfileDetail gets the login prompt and no data is fetched
        // until login succeeds.
        if (!AuthenticationManager.getInstance().session.isLoggedIn) {
            if (activity !is ProfileDetail) {
                showLogin()
                return
            }
        }
        fetchProfileInfo()
    }

    /**
     * Starts both requests together rather than chained; the profile callback also fetches
     * packages, so they are requested twice.
     */
    fun updatePage() {
        fetchProfileInfo()
        fetchSubscriptionPackages()
    }

    override fun onFailCreate(isOK: Boolean) {}

    /**
     * Implemented by a host context to receive the loaded package list.
     */
    interface OnPackagesLoadedListener {
        fun onPackagesLoaded(packages: List<SubscriptionPackage>?)
    }

    /**
     * The two merger strings are the task ids for progress tracking; REQUEST_PAYMENT (99) is kept
     * apart from the login request code 88.
     */
    companion object {
        const val TAG = "PurchaseFragment"

        const val fetchSubscriptionPackagesMerger = "fetchSubscriptionPackagesProgressMerger"
        const val fetchProfileInfoMerger = "fetchProfileInfoProgressMerger"

        const val REQUEST_PAYMENT = 99
    }
}
