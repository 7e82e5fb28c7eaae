/*
 * Shows the payment choices for the package being bought, in a RecyclerView, using data from the
 * hosting PaymentActivity's paycellViewModel, and passes the adapter's user actions back to that
 * activity. On view creation it clears the cached cards and prices, observes the card list,
 * price/method and delete results, and then asks for prices and cards. The adapter is filled
 * through createUI only after both cached values are non-null, whichever arrives first. The
 * IPaymentData members read the entered card data and the payment type back from the same adapter.
 * Card removal waits for a confirmation dialog, and its result is passed back to the adapter.
 */
package com.sysabex.gollercepte.view.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.network.services.paycell.CardListResponse
import com.weltato.sysabexGollerCepte.network.services.premium.PackageMethodPrice
import com.sysabex.gollercepte.view.activities.PaymentActivity
import com.sysabex.gollercepte.view.adapters.PaymentRVAdapter
import com.sysabex.utils.DialogType
import com.sysabex.utils.showAppAlert
import com.sysabex.utils.showToast

class PaymentFragment : BaseFragment(), PaymentActivity.IPaymentData, PaymentRVAdapter.PaymentCallbacks {
    /**
     * Null means the card answer has not arrived yet, while an empty list means it arrived with no
     * cards; the price observer relies on this difference.
     */
    private var cards: ArrayList<CardListResponse.Card>? = null
    /**
     * Null until the price/method answer arrives; the card observer checks it before building the
     * list.
     */
    private var priceAndMethods: List<PackageMethodPrice>? = null

    companion object {
        const val KEY_NUMBER = "cardNumber"
        const val KEY_NAME = "cardName"
        const val KEY_ALIAS = "cardAlias"
        const val KEY_CARD_ID = "cardId"
        const val KEY_CVV = "cardCvv"
        const val KEY_EX_MONTH = "expMonth"
        const val KEY_EX_YEAR = "expYear"
        const val KEY_OFFER_ID = "offerId"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        view.findViewById<RecyclerView>(R.id.rvPayment).apply {
            this.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            this.adapter = PaymentRVAdapter(this@PaymentFragment)
        }

        // A view made again (back from the add-card form) waits for both answers again, so that
        // the list is built once
        cards = null
        priceAndMethods = null
        (activity as? PaymentActivity)?.apply {
            // The list is built only once both the cards and the prices have arrived
            paycellViewModel?.getCardListLiveData()?.observe(viewLifecycleOwner, Observer {
                // A null response and an empty card list are both stored as an empty list, so the
                // price observer treats the cards as arrived.
                this@PaymentFragment.cards = if (it != null && !it.cards.isNullOrEmpty()) {
                    it.cards
                } else {
                    ArrayList()
                }
                // The prices are already here, so this card answer completes the pair and the list
                // can be built now.
                if (priceAndMethods != null) {
                    initViews(it?.cards, priceAndMethods!!)
                }
            })

            paycellViewModel?.getPriceAndMethodResult()?.observe(viewLifecycleOwner, Observer {
                // A null result is stored as an empty list, so the later non-null assertion on
                // priceAndMethods holds.
                priceAndMethods = it ?: emptyList()
                cards?.let { cardsList ->
                    initViews(cardsList, priceAndMethods!!)
                }
            })

            // it.first is the success flag that picks the toast text, and both values go to the
            // adapter's removalResult.
            paycellViewModel?.getDeletePaymentResult()?.observe(viewLifecycleOwner, Observer {
                val statusText = if (it.first) getString(com.sysabex.resourcemodule.R.string.success) else
                    getString(com.sysabex.resourcemodule.R.string.error)
                showToast(this, statusText)
                (findViewById<RecyclerView>(R.id.rvPayment).adapter as PaymentRVAdapter)
                    .removalResult(it.first, it.second)
            })

            // The requests go out only after all observers are registered; the two answers may
            // come back in either order.
            paycellViewModel?.fetchPricesAndMethods((activity as PaymentActivity).packageToBuy.id)
            paycellViewModel?.getCardList()
        }
    }

    /**
     * Hands both lists to the adapter, which builds the rows.
     */
    private fun initViews(cards: ArrayList<CardListResponse.Card>?, priceAndMethods: List<PackageMethodPrice>) {
        (view?.findViewById<RecyclerView>(R.id.rvPayment)?.adapter as PaymentRVAdapter)
            .createUI(cards, priceAndMethods)
    }

    override fun onPaymentMethodChange(paymentMethodType: PaymentActivity.PaymentType) {
        (activity as? PaymentActivity)?.showPaymentPrice(paymentMethodType)
    }

    /**
     * The safe cast makes this do nothing when there is no view or the adapter is of another type.
     */
    override fun validateInputs() {
        (view?.findViewById<RecyclerView>(R.id.rvPayment)?.adapter as? PaymentRVAdapter)?.validateInputs()
    }

    /**
     * Returns the card fields collected by the adapter.
     */
    override fun getPaymentData(): HashMap<String, String> {
        return (view?.findViewById<RecyclerView>(R.id.rvPayment)?.adapter as PaymentRVAdapter)
            .getCardInfo()
    }

    override fun getPaymentType(): PaymentActivity.PaymentType? {
        return (view?.findViewById<RecyclerView>(R.id.rvPayment)?.adapter as PaymentRVAdapter)
            .getPaymentType()
    }

    override fun activatePaymentButton(enable: Boolean) {
        // Hosts other than PaymentActivity ignore the request.
        if (activity != null && activity is PaymentActivity) {
            (activity as PaymentActivity).enablePayment(enable)
        }
    }

    override fun onAddOtherCardClick() {
        if (activity != null && activity is PaymentActivity) {
            (activity as PaymentActivity).openAddCard()
        }
    }

    override fun onAgreementClick(type: PaymentRVAdapter.AgreementType) {
        (activity as? PaymentActivity)?.showAgreement(type)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
          // The layout comes from a different R class than the view IDs used in this fragment.
          return inflater.inflate(com.sysabex.gollercepte1967.R.layout.fragment_payment, container, false)
    }

    /**
     * Deletion starts only from the positive button; the negative button has no listener and only
     * closes the dialog.
     */
    override fun onRemoveCardClick(cardId: String) {
        activity?.let {
            it.showAppAlert(
                type = DialogType.WARNING,
                message = "Kartınızı silmeyi onaylıyor musunuz?",
                positiveButtonText = it.resources.getString(com.sysabex.resourcemodule.R.string.yes),
                negativeButtonText = it.resources.getString(com.sysabex.resourcemodule.R.string.no),
                positiveButtonListener = DialogInterface.OnClickListener { p0, p1 ->
                    p0.dismiss()
                    // it is the activity captured by the outer let, so the delete goes to the same
                    // view model whose delete result is observed in onViewCreated.
                    if (it is PaymentActivity) {
                        it.paycellViewModel?.deletePaymentMethod(cardId)
                    }
                },
                isCancelable = true,
            )
        }
    }
}
