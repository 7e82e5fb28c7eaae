/*
 * Shows a subscription package's name, price and detail in a bottom sheet that opens fully
 * expanded, with a purchase button. newInstance puts the package and the button state into the
 * arguments, and onCreate reads them back. onViewCreated fills the views from the package.
 * Pressing the button closes the sheet and, only when the host is a PaymentActivity, calls its
 * doPay.
 */
package com.sysabex.gollercepte.view.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.weltato.sysabexGollerCepte.network.services.premium.SubscriptionPackage
import com.sysabex.dssgate.R
import com.sysabex.gollercepte.view.activities.PaymentActivity

/**
 * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
 */
const val ARG_PACKAGE = "argPackage"
const val ARG_BUTTON_ACTIVATION = "argButtonActivation"

class PaymentBottomSheetFragment : BottomSheetDialogFragment() {

    lateinit var packageToBuy: SubscriptionPackage
    var isButtonActive = false

    /**
     * The fragment must be built through newInstance. If arguments are null, packageToBuy stays
     * uninitialised and onViewCreated throws. If the package is missing, the !! throws here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            packageToBuy = it.getParcelable(ARG_PACKAGE)!!
            isButtonActive = it.getBoolean(ARG_BUTTON_ACTIVATION)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Sets the sheet container to STATE_EXPANDED each time the dialog shows, so it opens
            // at full height rather than the peek height.
            setOnShowListener {
                findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let {
                    BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(com.sysabex.gollercepte1967.R.layout.fragment_payment_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(com.weltato.sysabexGollerCepte.R.id.tvPackageTitle)?.text = packageToBuy.packageName

        // For example, a price of 30, a currency of "USD" and a period of "month" give "30 USD /
        // month". The same text is used in both price views.
        val price = "${packageToBuy.price} ${packageToBuy.localCurrency} / ${packageToBuy.chargingPeriod}"

        requireView().findViewById<TextView>(com.weltato.sysabexGollerCepte.R.id.tvPrice)?.text = price
        requireView().findViewById<TextView>(com.weltato.sysabexGollerCepte.R.id.tvPriceBottom)?.text = price

        // Only entries whose title equals "title", ignoring case, set the detail text. If several
        // match, the last one wins. If none match, the layout's text stays.
        packageToBuy.packageContentList?.forEach {
            if (it.contentTitle.equals("title", true))
            requireView().findViewById<TextView>(com.weltato.sysabexGollerCepte.R.id.tvPackageDetail).text = it.contentValue
        }

        // Passing zero for all four sides removes every compound drawable from the payment detail
        // text.
        requireView().findViewById<TextView>(com.weltato.sysabexGollerCepte.R.id.tvPaymentDetail).setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)

        requireView().findViewById<Button>(com.weltato.sysabexGollerCepte.R.id.btnPurchase)?.apply {
            isEnabled = isButtonActive
            // The sheet is dismissed before the payment starts. Under any other host activity, the
            // click only closes the sheet.
            setOnClickListener {
                dismiss()
                val activity = this@PaymentBottomSheetFragment.activity
                if(activity is PaymentActivity){
                    activity.doPay()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(packageToBuy: SubscriptionPackage, isButtonActive: Boolean): PaymentBottomSheetFragment {
            return PaymentBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PACKAGE, packageToBuy)
                    putBoolean(ARG_BUTTON_ACTIVATION, isButtonActive)
                }
            }
        }
    }

    /**
     * onCreateDialog passes this theme to the BottomSheetDialog it builds.
     */
    override fun getTheme(): Int = com.sysabex.resourcemodule.R.style.BottomSheetDialogTheme
}
