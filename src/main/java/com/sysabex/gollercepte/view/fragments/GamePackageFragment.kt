/*
 * Shows a dialog, which the user cannot cancel, for choosing a game package and a payment route,
 * then starts the purchase. A Google purchase runs through PurchaseViewModel; a Sysabex purchase
 * passes the package id to ConfirmationActivity. onViewCreated links the view model to the layout
 * and observes the package list, the purchase result and error messages. It then fetches packages
 * for the current payment route, and switching the route card fetches them again and clears the
 * selection. The fragment, adapter and holder share selectedItem: tapping a row moves the
 * selection, redraws the old and new rows, and decides whether the confirm button is enabled.
 */
package com.sysabex.gollercepte.view.fragments

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.databinding.GamePackBinding
import com.weltato.sysabexGollerCepte.network.services.premium.SubscriptionPackage
import com.sysabex.gollercepte.view.activities.ConfirmationActivity
import com.sysabex.gollercepte.viewmodel.PurchaseViewModel
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.checkLastClickTime
import com.sysabex.utils.getInflater
import com.sysabex.utils.obtainViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GamePackageFragment : GameBaseDialogFragment() {
    //model
    private lateinit var pModel: PurchaseViewModel

    //adapter
    private val packageAdapter = PackageAdapter(ArrayList())
    /**
     * Index into the package list currently shown. Any negative value means nothing is selected,
     * and selectionControl then disables the confirm button.
     */
    var selectedItem: Int = -8
    private var selectedPAymentMethod = PAY_PROVIDER.SYSABEX
    /**
     * The close button ignores taps while this is true. The purchase-result observer sets it back
     * to false after each result.
     */
    private var isConsumeInProcess = false

    //config
    var isSysabexConfigEnabled = false


    enum class PAY_PROVIDER {
        SYSABEX,
        GOOGLE
    }


    /**
     * Runs when the fragment is constructed, before any view exists, so only the layout id and the
     * config flag are set here.
     */
    init {
        isConsumeInProcess = false
        layoutId = R.layout.game_pack
        val advertisment =
            AdvertisementManager.getInstance().allAdvertisementData
        // The Sysabex option is enabled only when the advertisement data holds exactly the string
        // "true"; a missing map or key leaves it disabled.
        isSysabexConfigEnabled = advertisment?.get("feature.bugibi.add_to_bill.android.enabled") == "true"
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        //init
        pModel = obtainViewModel(PurchaseViewModel::class.java)
        // The view model is initialised with the activity before any fetch or purchase call below
        // uses it.
        pModel.init(requireActivity())
        val boardBinding = binding as GamePackBinding
        boardBinding.pack = pModel
        boardBinding.list.adapter = packageAdapter
        //pack
        pModel.livePack.observe(viewLifecycleOwner) { packages: List<SubscriptionPackage>? ->
            if (packages == null) return@observe
            packageAdapter.update(packages)
            // The listener is set again on each new emission, so it always indexes the list from
            // that emission with selectedItem.
            boardBinding.confirmPayment.setOnClickListener {
                if (checkLastClickTime()) return@setOnClickListener
                if (selectedPAymentMethod == PAY_PROVIDER.GOOGLE) {                      //inapp paymnet
                    pModel.purchaseItem(
                        packages[selectedItem],
                        2,
                        requireActivity(),
                        "inapp"
                    )
                } else {                                                                //sysabex payment
                    // On the Sysabex route, a null package id makes the tap do nothing and the
                    // dialog stays open. Otherwise the dialog is dismissed before
                    // ConfirmationActivity starts, and the activity's callback reports whether the
                    // confirmation succeeded.
                    val orderId: Int? = packages[selectedItem].id()
                    orderId ?: return@setOnClickListener
                    dismissAllowingStateLoss()
                    startActivity(
                        ConfirmationActivity.newExtraClaimIntent(
                            view.context,
                            "$orderId"
                        ) { isSucces: Boolean ->
                            //after click Button sysabexPayment
                            mGameViewModel?.viewModelScope?.launch {
                                // The coroutine runs in the game view model's scope rather than
                                // the fragment's, so it can still report after this dialog is
                                // gone. It waits 500 ms before reporting.
                                delay(500)
                                if (isSucces) {      //onSUCC
                                    mGameViewModel?.paymentSuccessFun?.invoke(PurchaseViewModel.PurchaseResultCase.SUCCESSFUL)
                                } else {      //fail
                                    mGameViewModel?.paymentSuccessFun?.invoke(PurchaseViewModel.PurchaseResultCase.FAIL)
                                    // On failure, it navigates to game_select unless the parent
                                    // fragment is already GameSelectFragment.
                                    if (parentFragment !is GameSelectFragment) {
                                        mGameViewModel?.navigateToDirect(R.id.game_select)
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }

        // When Sysabex is disabled, the method is switched to Google before the first fetch, so
        // the first package list is the Google one.
        if (!isSysabexConfigEnabled) {                       //if sysabex config disabled, hide sysabex
            boardBinding.playOk.visibility = View.VISIBLE
            boardBinding.cardSysabex.visibility = View.GONE
            selectedPAymentMethod = PAY_PROVIDER.GOOGLE
        }
        //close
        boardBinding.closeButton.setOnClickListener {
            if (isConsumeInProcess) return@setOnClickListener
            dismissAllowingStateLoss()
            mGameViewModel?.navigateToDirect(R.id.game_select)      // pop to GAme Select
        }

        //result
        pModel.isPurchaseCompleted.observe(
            viewLifecycleOwner
        ) { result: PurchaseViewModel.PurchaseResult ->
            if (result.state == PurchaseViewModel.PurchaseResultCase.SUCCESSFUL) {
                // The game view model hears of a success only after the user closes the success
                // dialog. A failure just closes this dialog without calling paymentSuccessFun.
                showSuccessDialog(
                    result.message
                ) {
                    mGameViewModel?.paymentSuccessFun?.invoke(result.state)
                    dismissAllowingStateLoss()
                }
            }
            if (result.state == PurchaseViewModel.PurchaseResultCase.FAIL) {
                dismissAllowingStateLoss()
            }
            // Runs for every result, including states that are neither success nor failure.
            isConsumeInProcess = false
            pModel.resetPurchaseStatus()
        }
        //errorMessage
        pModel.mErrorMassage.observe(
            viewLifecycleOwner
        ) { errorMessage: String? ->
            if (errorMessage != null) {
                showErrorMessage(
                    errorMessage
                )
            }
        }

        // The first fetch uses the method as possibly changed by the config check above.
        pModel.fetchGamePackages(selectedPAymentMethod)

        val buildGameItemSelectionListener =
            View.OnClickListener { v: View ->
                selectedPAymentMethod =
                    if (v.id == R.id.card_sysabex) PAY_PROVIDER.SYSABEX else PAY_PROVIDER.GOOGLE
                // Any negative value clears the selection, because the list is about to be
                // replaced. The selectionControl call that follows therefore greys out the confirm
                // button.
                selectedItem = -9
                selectionControl(boardBinding)
                pModel.fetchGamePackages(selectedPAymentMethod)
                (requireView().findViewById(com.weltato.sysabexGollerCepte.R.id.play_ok) as AppCompatImageView).visibility =
                    if (selectedPAymentMethod == PAY_PROVIDER.GOOGLE) View.VISIBLE else View.GONE
                (requireView().findViewById(com.weltato.sysabexGollerCepte.R.id.sysabex_charge) as AppCompatImageView).visibility =
                    if (selectedPAymentMethod == PAY_PROVIDER.SYSABEX) View.VISIBLE else View.GONE

            }
        boardBinding.cardGoogle.setOnClickListener(buildGameItemSelectionListener)
        boardBinding.cardSysabex.setOnClickListener(buildGameItemSelectionListener)
    }

    /**
     * The confirm button is enabled with its normal tint only when selectedItem is 0 or more;
     * otherwise it is disabled and tinted grey.
     */
    private fun selectionControl(boardBinding: GamePackBinding) {

        if (selectedItem >= 0) {
            boardBinding.confirmPayment.backgroundTintList = null
            boardBinding.confirmPayment.isEnabled = true
            boardBinding.confirmPayment.isClickable = true
        } else {
            boardBinding.confirmPayment.backgroundTintList = ColorStateList.valueOf(Color.GRAY)
            boardBinding.confirmPayment.isEnabled = false
            boardBinding.confirmPayment.isClickable = false
        }
    }


    ///adapter
    inner class PackageAdapter(private var it: List<SubscriptionPackage>?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            // A null list gives zero rows.
            return it?.size ?: 0
        }

        /**
         * notifyItemChanged is passed as the callback so the holder can redraw both the row that
         * loses the selection and the row that gains it.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as Holder).bind(
                it?.get(position)
            ) { index -> notifyItemChanged(index) }
        }

        fun update(mList: List<SubscriptionPackage>) {
            it = mList
            // Every row is rebound, so the selection marker is redrawn from the current
            // selectedItem.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): Holder {
            return Holder(
                parent.getInflater()
                    .inflate(R.layout.item_game_pack, parent, false)
            )
        }
    }

    ///holder
    inner class Holder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Fills the title and price, with " TL" added after the price. The selection marker is
         * shown only on the row whose position matches selectedItem.
         */
        fun bind(
            p: SubscriptionPackage?,
            func: ((Int) -> Unit)? = null
        ) {
            (itemView.findViewById(com.weltato.sysabexGollerCepte.R.id.title) as AppCompatTextView).text =
                p?.packageName ?: ""
            (itemView.findViewById(com.weltato.sysabexGollerCepte.R.id.cost) as AppCompatTextView).text =
                "" + p?.price + " TL"
            (itemView.findViewById(com.weltato.sysabexGollerCepte.R.id.is_active) as AppCompatImageView).visibility =
                if (adapterPosition == selectedItem) View.VISIBLE else View.GONE
            // Example: with row 0 selected, tapping row 2 redraws row 0 without its marker, sets
            // selectedItem to 2, then redraws row 2 with it. Tapping the row that is already
            // selected changes nothing, but the button state is still checked again.
            itemView.setOnClickListener { v: View? ->
                if (selectedItem != adapterPosition) {
                    func?.invoke(selectedItem)
                    selectedItem = adapterPosition
                    func?.invoke(selectedItem)
                }
                // Each tap re-evaluates the confirm button, so choosing any row enables it.
                selectionControl(binding as GamePackBinding)
            }
        }
    }


}
