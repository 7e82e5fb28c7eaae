/*
 * Hosts the card-entry form inside the payment screen and links the form's adapter with the
 * hosting PaymentActivity. On view creation a vertical RecyclerView gets a PaymentRVAdapter that
 * is switched into new-card mode. The adapter's callbacks for agreements, payment-button state and
 * payment-method changes are passed up to the activity. In the other direction, the activity pulls
 * card fields and the chosen payment type by finding the adapter again through the view. Those
 * pulls use view!!, so they only work while the fragment's view exists.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.sysabex.gollercepte.view.activities.PaymentActivity
import com.sysabex.gollercepte.view.adapters.PaymentRVAdapter

class AddCardFragment: BaseFragment(), PaymentRVAdapter.PaymentCallbacks, PaymentActivity.IPaymentData {


    companion object {
        fun newInstance(): AddCardFragment {
            return AddCardFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout comes from the gollercepte1967 R class while view ids below come from the
        // sysabexGollerCepte R class; both must agree on rvAddCard.
        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.fragment_add_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rvAddCard = this.view!!.findViewById<RecyclerView>(R.id.rvAddCard)
        rvAddCard.layoutManager = LinearLayoutManager(rvAddCard.context, LinearLayoutManager.VERTICAL, false)
        // The adapter must be attached before the next line, which reads it back from the
        // RecyclerView and casts it to switch on the add-new-card layout.
        rvAddCard.adapter = PaymentRVAdapter(this)
        (this.view!!.findViewById<RecyclerView>(R.id.rvAddCard).adapter as PaymentRVAdapter).prepareAddNewCardUI()
    }

    override fun onAddOtherCardClick() {
        super.onAddOtherCardClick()
    }

    override fun onAgreementClick(type: PaymentRVAdapter.AgreementType) {
        // Each relay to the activity is skipped when the host is not a PaymentActivity, so the
        // event is dropped rather than failing.
        if(activity != null && activity is PaymentActivity) {
            (activity as PaymentActivity).showAgreement(type)
        }
    }

    override fun onRemoveCardClick(id: String) {
        super.onRemoveCardClick(id)
    }

    override fun activatePaymentButton(b: Boolean) {
        if(activity != null && activity is PaymentActivity) {
            (activity as PaymentActivity).enablePayment(b)
        }
    }

    override fun onPaymentMethodChange(paymentMethodType: PaymentActivity.PaymentType) {
        if (activity != null && activity is PaymentActivity) {
            (activity as PaymentActivity).showPaymentPrice(paymentMethodType)
        }
    }

    /**
     * Returns whatever map the adapter builds from the card fields; this throws if called before
     * onViewCreated or after the view is destroyed.
     */
    override fun getPaymentData(): HashMap<String, String> {
        return (view!!.findViewById<RecyclerView>(R.id.rvAddCard).adapter as PaymentRVAdapter).getCardInfo()
    }

    override fun validateInputs() {
        super.validateInputs()
    }

    override fun getPaymentType(): PaymentActivity.PaymentType? {
        return (view!!.findViewById<RecyclerView>(R.id.rvAddCard).adapter as PaymentRVAdapter).getPaymentType()
    }
}
