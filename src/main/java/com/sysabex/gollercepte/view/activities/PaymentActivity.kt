package com.sysabex.gollercepte.view.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.weltato.sysabexGollerCepte.network.services.premium.SubscriptionPackage
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.view.adapters.PaymentRVAdapter
import com.sysabex.gollercepte.view.fragments.AddCardFragment
import com.sysabex.gollercepte.view.fragments.PaymentBottomSheetFragment
import com.sysabex.gollercepte.view.fragments.PaymentFragment
import com.sysabex.gollercepte.viewmodel.PaycellViewModel
import com.sysabex.gollercepte.viewmodel.PurchaseViewModel
import com.sysabex.utils.showToast

/**
 * Pays for one package: hosts PaymentFragment (and AddCardFragment for a new card), pulls the
 * card data from the shown fragment through IPaymentData and runs the Paycell flow for cards (a new
 * card: token, 3D session, payment method, pay; a saved card: 3D session, pay), the store purchase
 * for GOOGLE and the bill claim for BILL. Finishes with RESULT_OK once paid. The bank's 3D page can't
 * be reached here, so an opened 3D session goes straight on to the next step.
 */
class PaymentActivity : AppCompatActivity() {

    enum class PaymentType {
        CARD_CREATED, CARD_SELECTED, GOOGLE, BILL
    }

    /**
     * What the hosted fragment hands to the activity when the user pays.
     */
    interface IPaymentData {
        fun getPaymentData(): HashMap<String, String>
        fun getPaymentType(): PaymentType?
        fun validateInputs() {}
    }

    companion object {
        private const val EXTRA_PACKAGE = "packageToBuy"
        /**
         * The tag under which the price sheet is added, so it can be found again and dismissed.
         */
        private const val TAG_PRICE = "paymentPrice"

        fun newIntent(context: Context, packageToBuy: SubscriptionPackage): Intent =
            Intent(context, PaymentActivity::class.java).putExtra(EXTRA_PACKAGE, packageToBuy)
    }

    lateinit var packageToBuy: SubscriptionPackage
    var paycellViewModel: PaycellViewModel? = null
    private var purchaseViewModel: PurchaseViewModel? = null
    private var isPaymentEnabled = false
    private var paymentType: PaymentType? = null
    private var isPaying = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.sysabex.gollercepte1967.R.layout.activity_payment)
        // Throws if the intent lacks the package; newIntent always adds it.
        packageToBuy = intent.getParcelableExtra(EXTRA_PACKAGE)!!

        val provider = ViewModelProvider(this, ViewModelFactory.getInstance())
        paycellViewModel = provider.get(PaycellViewModel::class.java).apply {
            packageId = packageToBuy.id
            // Any payment result value counts as paid; its content is not read.
            getPaymentResult().observe(this@PaymentActivity, Observer { paid() })
            getCardInfo().observe(this@PaymentActivity, Observer {
                // paymentType is set in doPay before the first request, so this branch follows the
                // method of the last tap.
                if (paymentType == PaymentType.CARD_CREATED) createPaymentMethodAndPay() else pay()
            })
            // A null message falls back to the generic error text.
            getErrorMessageDialog().observe(this@PaymentActivity, Observer {
                showToast(this@PaymentActivity, it.first ?: getString(com.sysabex.resourcemodule.R.string.error))
            })
            getErrorMessageToast().observe(this@PaymentActivity, Observer {
                showToast(this@PaymentActivity, it.first ?: getString(com.sysabex.resourcemodule.R.string.error))
            })
        }
        purchaseViewModel = provider.get(PurchaseViewModel::class.java).apply {
            init(this@PaymentActivity)
            isPurchaseCompleted.observe(this@PaymentActivity, Observer {
                when (it.state) {
                    PurchaseViewModel.PurchaseResultCase.SUCCESSFUL -> paid()
                    PurchaseViewModel.PurchaseResultCase.FAIL -> showToast(this@PaymentActivity,
                        it.message.ifEmpty { getString(com.sysabex.resourcemodule.R.string.error) })
                    else -> {}
                }
            })
        }

        // Only on a fresh start. After recreation the fragment manager restores the shown
        // fragment, and replacing it here would lose the user's step.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(com.sysabex.gollercepte1967.R.id.paymentContainer, PaymentFragment())
                .commit()
        }
    }

    private fun paid() {
        // The result must be set before finish() to reach the caller.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Once the inputs allow paying, the price sheet with its pay button comes up; while they don't,
     * it is closed (switching the method checks the old one first, which may bring it up for a moment).
     */
    fun enablePayment(enable: Boolean) {
        isPaymentEnabled = enable
        // Any open price sheet is closed as soon as paying is no longer possible.
        if (!enable) (supportFragmentManager.findFragmentByTag(TAG_PRICE) as? PaymentBottomSheetFragment)?.dismiss()
        // While doPay runs validateInputs, isPaying keeps the checks from opening the sheet.
        if (enable && !isPaying) paymentData()?.getPaymentType()?.let { showPaymentPrice(it) }
    }

    /**
     * Shows the package price with the pay button for the chosen method, when the inputs allow paying.
     * It is added at once, so that a second call of the same tap finds it and no second sheet stays
     * behind it.
     */
    fun showPaymentPrice(paymentType: PaymentType) {
        val shown = supportFragmentManager.findFragmentByTag(TAG_PRICE) as? PaymentBottomSheetFragment
        // An open sheet is kept, so repeated calls show only one.
        if (!isPaymentEnabled || shown?.dialog?.isShowing == true) return
        PaymentBottomSheetFragment.newInstance(packageToBuy, isPaymentEnabled)
            .showNow(supportFragmentManager, TAG_PRICE)
    }

    fun openAddCard() {
        supportFragmentManager.beginTransaction()
            .replace(com.sysabex.gollercepte1967.R.id.paymentContainer, AddCardFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Agreements with an address open in the browser; the Paycell terms come from the service.
     */
    fun showAgreement(type: PaymentRVAdapter.AgreementType) {
        val url = type.url
        if (url != null) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            // Agreements without an address ask the service for the Paycell terms.
            paycellViewModel?.getPaycellTerms()
        }
    }

    /**
     * The fragment now in the container. Null if it does not implement IPaymentData.
     */
    private fun paymentData() =
        supportFragmentManager.findFragmentById(com.sysabex.gollercepte1967.R.id.paymentContainer) as? IPaymentData

    fun doPay() {
        val data = paymentData() ?: return
        isPaying = true
        // validateInputs may call enablePayment, so isPaymentEnabled is read only after it
        // returns.
        data.validateInputs()
        isPaying = false
        if (!isPaymentEnabled) return
        paymentType = data.getPaymentType()
        val paymentData = data.getPaymentData()
        // A package without an offer id sends an empty string.
        paymentData[PaymentFragment.KEY_OFFER_ID] = packageToBuy.packageOfferId ?: ""
        when (paymentType) {
            PaymentType.CARD_CREATED -> paycellViewModel?.getCardToken(paymentData)
            PaymentType.CARD_SELECTED -> paycellViewModel?.get3dSessionId(paymentData)
            PaymentType.GOOGLE -> purchaseViewModel?.purchaseItem(packageToBuy, 3, this)
            PaymentType.BILL -> purchaseViewModel?.purchaseItemWithSysabex(packageToBuy)
            // A fragment that gives no payment type starts nothing.
            null -> {}
        }
    }
}
