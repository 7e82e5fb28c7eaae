/*
 * Runs an extra-claim confirmation screen inside ConfirmationActivity. It reads a package id and
 * asks ExtraClaimConfirmationViewModel for confirmation data, then starts a countdown from the
 * returned expiry and forwards entered codes to confirm-and-pay. Both results come back through
 * LiveData observed in onViewCreated, so the view model is built in onCreateView, before those
 * observers attach and before fetchConfirmationData runs. On success the flow closes and a
 * tracking event is sent for two package ids; on failure focus returns to the first code field.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider

import com.weltato.sysabexGollerCepte.fonttextview.LatoBoldTextView
import com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView
import com.weltato.sysabexGollerCepte.network.services.entertainment.CodeConfirmRequest
import com.weltato.sysabexGollerCepte.network.services.entertainment.ExtraClaimsConfirmationRequest
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.view.activities.ConfirmationActivity
import com.sysabex.gollercepte.viewmodel.ExtraClaimConfirmationViewModel
import com.sysabex.resourcemodule.R
import com.sysabex.utils.AdjustEventHelper
import com.sysabex.utils.showAlert

class ExtraClaimConfirmationFragment : ConfirmationBaseFragment() {

    /**
     * Assigned in onCreateView; any use before that, including fetchConfirmationData, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mModelExtraClaim: ExtraClaimConfirmationViewModel
    var packageId: String? = null

    override fun fetchConfirmationData() {
        // A null or empty id skips the request, so neither observer receives confirmation data.
        if (packageId != null && packageId?.isNotEmpty() == true) {
            mModelExtraClaim.getConfirmationData(ExtraClaimsConfirmationRequest(packageId!!))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The package id comes from the hosting activity's intent extras
        activity?.intent?.extras?.let {
            packageId = it.getString(ARG_PACKAGE_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment through the shared factory, and created here so onViewCreated
        // can observe it.
        mModelExtraClaim = ViewModelProvider(this, ViewModelFactory.getInstance())
            .get(ExtraClaimConfirmationViewModel::class.java)

        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.fragment_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Unchecked cast: hosting this fragment in any other activity throws ClassCastException.
        val parentActivity = activity as ConfirmationActivity

        // For this intent type both titles start blank; the data observer may fill them later.
        if (parentActivity.intentType == ConfirmationActivity.IntentType.BU_GIBI) {
            parentActivity.updateTitle("")
            requireView().findViewById<LatoBoldTextView>(com.weltato.sysabexGollerCepte.R.id.tv_title).text = ""
        }

        mModelExtraClaim.confirmationData.observe(viewLifecycleOwner, {
            it?.let {
                val remaningExpireTime = it.remaningExpireTime
                // With no expiry the flow cannot continue, and the non-cancelable error dialog
                // finishes the activity on OK.
                if (remaningExpireTime == null) {

                    activity?.apply {
                        showAlert(
                            this.resources.getString(R.string.title_error),
                            this.resources.getString(R.string.error2),
                            this.resources.getString(R.string.ok), positiveButtonListener = { _, _ ->
                                activity?.finish()
                            }, isCancelable = false)
                    }
                } else {
                    val timeInterval = remaningExpireTime.toInt()
                    // Zero leaves the observer early, so no timer starts and confirmationResponse,
                    // description and titles are left unchanged.
                    if (timeInterval == 0)
                        return@observe

                    // Example: an expiry of 90 starts the timer at 90L and the remaining-time
                    // display at 90L.
                    setTimer(timeInterval.toLong())
                    showRemainingTime(timeInterval.toLong())
                    confirmationResponse = it

                    requireView().findViewById<LatoRegularTextView>(com.weltato.sysabexGollerCepte.R.id.tvDescript).text =
                        it.doubleOptinInfoMessage

                    parentActivity.updateTitle(it.mainTitle)

                    // A null title keeps whatever tv_title already shows, which may be the blank
                    // text set above.
                    it.title?.let { title ->
                        requireView().findViewById<LatoBoldTextView>(com.weltato.sysabexGollerCepte.R.id.tv_title).text = title
                    }
                }

            }
        })

        mModelExtraClaim.confirmAndPay.observe(viewLifecycleOwner, {
            it?.let { response ->
                activity?.apply {
                    showAlert(
                        this.resources.getString(R.string.info),
                        response.message,
                        this.resources.getString(R.string.ok),
                        positiveButtonListener = { dialog, _ ->
                            dialog.dismiss()
                            if (response.status == true) {
                                // Reached only when status is exactly true; null counts as
                                // failure. A registered pending function receives the status and
                                // the activity finishes, otherwise the screen navigates back.
                                if (ConfirmationActivity.mPendingFun != null) {
                                    ConfirmationActivity.mPendingFun?.invoke(response.status)
                                    activity?.finish()
                                } else {
                                    activity?.onBackPressed()
                                }

                                // Runs after navigation has been triggered; ids other than 1175
                                // and 1177 send no event.
                                when (packageId) {
                                    "1175" ->
                                        AdjustEventHelper.sendEvent(
                                            AdjustEventHelper.AdjustEventType.PURCHASE_3_EXTRA_RIGHT
                                        )
                                    "1177" ->
                                        AdjustEventHelper.sendEvent(
                                            AdjustEventHelper.AdjustEventType.PURCHASE_1_EXTRA_RIGHT
                                        )
                                }

                            } else {
                                // Failure path: focuses the first code field again and calls
                                // softKeyboardShowed with it and true.
                                requireView().findViewById<AppCompatEditText>(com.weltato.sysabexGollerCepte.R.id.edtCode1)
                                    .requestFocus()
                                softKeyboardShowed(
                                    requireView().findViewById<AppCompatEditText>(com.weltato.sysabexGollerCepte.R.id.edtCode1),
                                    true
                                )
                            }
                        },
                        isCancelable = false)
                }
            }
        })

        // Called last, after both observers are registered.
        fetchConfirmationData()
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String) =
            ExtraClaimConfirmationFragment().apply {
                // Stores the id in the fragment arguments under ARG_PACKAGE_ID, while onCreate
                // reads that key from the activity intent extras.
                arguments = Bundle().apply {
                    putString(ARG_PACKAGE_ID, param1)
                }
            }
    }

    override fun sendConfirmationCode(codeConfirmRequest: CodeConfirmRequest) {
        // The result arrives through the confirmAndPay observer registered in onViewCreated.
        mModelExtraClaim.confirmAndPay(codeConfirmRequest)
    }

}
