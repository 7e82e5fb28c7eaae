/*
 * Runs a code-confirmation step for one match round. onCreate reads the match id, round hash key
 * and any cached confirmation data from the hosting activity's intent extras. A view model fetches
 * fresh confirmation data; a nonzero expiry time starts the countdown and fills the description.
 * Entered codes go through the view model's confirmAndPlay, and its reply is shown in an alert
 * that leaves the screen on success or refocuses the first code field. showTimeOutDialog offers a
 * resend that refetches the data and resets the inputs.
 */
package com.sysabex.gollercepte.view.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import com.weltato.sysabexGollerCepte.fonttextview.LatoRegularTextView
import com.weltato.sysabexGollerCepte.network.services.entertainment.CodeConfirmRequest
import com.weltato.sysabexGollerCepte.network.services.entertainment.PlayGoalConfirmationRequest
import com.sysabex.gollercepte.ViewModelFactory
import com.sysabex.gollercepte.viewmodel.PlayGoalConfirmationViewModel
import com.sysabex.resourcemodule.R
import com.sysabex.utils.enable
import com.sysabex.utils.showAlert

/**
 * These keys are read from the activity's intent extras in onCreate and written into the fragment
 * arguments by newInstance.
 */
const val ARG_MATCH_ID = "matchId"
const val ARG_ROUND_HASH_KEY = "roundHashKey"
const val ARG_CONFIRMATION_DATA = "confirmationData"

class ConfirmationFragment : ConfirmationBaseFragment() {

    var matchId: String? = null
    var roundHashKey: String? = null

    lateinit var mModelPlayGoal: PlayGoalConfirmationViewModel

    override fun fetchConfirmationData() {
        // Both values must be non-null and non-empty; otherwise no request is made and the
        // confirmation-data observer never fires.
        if (roundHashKey?.isNotEmpty() == true && matchId?.isNotEmpty() == true) {
            mModelPlayGoal.getConfirmationData(PlayGoalConfirmationRequest(matchId!!, roundHashKey!!))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { activity ->
            activity.intent?.extras?.let { bundle ->
                matchId = bundle.getString(ARG_MATCH_ID)
                roundHashKey = bundle.getString(ARG_ROUND_HASH_KEY)
                // confirmationResponse lives in the base class; showTimeOutDialog reads its
                // expiredDisplayMessage.
                confirmationResponse = bundle.getParcelable(ARG_CONFIRMATION_DATA)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The provider is scoped to this fragment, so onViewCreated and fetchConfirmationData
        // depend on this line having run first.
        mModelPlayGoal = ViewModelProvider(this, ViewModelFactory.getInstance()).get(PlayGoalConfirmationViewModel::class.java)
        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.fragment_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mModelPlayGoal!!.getConfirmationData().observe(viewLifecycleOwner) {
            if (it != null) {
                // A missing expiry time is treated as an error, and the alert's button finishes
                // the whole activity instead of just dismissing.
                if (it.remaningExpireTime == null) {
                    activity?.let { activity ->
                        activity.showAlert(
                            resources.getString(com.sysabex.resourcemodule.R.string.title_error),
                            resources.getString(R.string.error2),
                            resources.getString(R.string.ok),
                            null,
                            null,
                            { dialog: DialogInterface, which: Int -> activity.finish() },
                            null,
                            null,
                            false,
                        )
                    }
                } else {
                    val time = it.remaningExpireTime!!.toInt()
                    // A time of zero starts no timer, keeps the older confirmationResponse and
                    // leaves the description text unchanged. For example, 120 passes 120L to both
                    // setTimer and showRemainingTime.
                    if (time != 0)
                    {
                        setTimer(time.toLong())
                        showRemainingTime(time.toLong())
                        // Stored so a later timeout dialog shows the message from this latest
                        // response.
                        confirmationResponse = it
                        view.findViewById<LatoRegularTextView>(com.weltato.sysabexGollerCepte.R.id.tvDescript).text = it.doubleOptinInfoMessage
                    }
                }
            }
        }

        mModelPlayGoal!!.getConfirmAndPlayData().observe(viewLifecycleOwner) {
            if (it != null) {
                activity?.let { activity ->
                    activity.showAlert(
                        resources.getString(com.sysabex.resourcemodule.R.string.info),
                        it.message,
                        resources.getString(R.string.ok),
                        null,
                        null,
                        { dialog: DialogInterface, which: Int ->
                            dialog.dismiss()
                            // On success the screen is left through back navigation; on failure
                            // the first code box gets focus and the keyboard so the user can type
                            // again.
                            if (it.status) {
                                activity.onBackPressed()
                            } else {
                                view.findViewById<AppCompatEditText>(com.weltato.sysabexGollerCepte.R.id.edtCode1).requestFocus()
                                softKeyboardShowed(view.findViewById(com.weltato.sysabexGollerCepte.R.id.edtCode1), true)
                            }
                        },
                        null,
                        null,
                        false,
                    )
                }
            }
        }

        // Runs after both observers are attached, so the response of this request reaches them.
        fetchConfirmationData()
    }

    override fun sendConfirmationCode(codeConfirmRequest: CodeConfirmRequest) {
        mModelPlayGoal.confirmAndPlay(codeConfirmRequest)
    }

    override fun showTimeOutDialog() {
        context?.let { context ->
            val dialog = Dialog(context)
            dialog.setContentView(com.sysabex.gollercepte1967.R.layout.dialog_confirmation_resend)
            // The transparent window background lets the dialog layout's own shape show, and the
            // width is stretched to the screen.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val tvMessage = dialog.findViewById<TextView>(com.sysabex.gollercepte1967.R.id.tvMessage)
            val tvbResend = dialog.findViewById<TextView>(com.sysabex.gollercepte1967.R.id.tvbSendDialog)
            dialog.findViewById<ImageView>(com.sysabex.gollercepte1967.R.id.imgbClose).setOnClickListener {
                dialog.dismiss()
            }
            tvMessage.text = confirmationResponse?.expiredDisplayMessage
            // Resend closes the dialog, refetches data for a new expiry time, clears the old
            // digits and restarts SMS consent. It then disables the send button and re-enables the
            // input fields, with focus on the first box.
            tvbResend.setOnClickListener {
                dialog.dismiss()
                fetchConfirmationData()
                clearInputs()
                startSmsUserConsent()
                view?.findViewById<View>(com.weltato.sysabexGollerCepte.R.id.tvbSend)!!.enable(false)
                enableInputs(true)
                view?.findViewById<AppCompatEditText>(com.weltato.sysabexGollerCepte.R.id.edtCode1)!!.requestFocus()
                softKeyboardShowed(view?.findViewById(com.weltato.sysabexGollerCepte.R.id.edtCode1), true)
            }
            dialog.show()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ConfirmationFragment().apply {
                // param1 is stored as the match id and param2 as the round hash key.
                arguments = Bundle().apply {
                    putString(ARG_MATCH_ID, param1)
                    putString(ARG_ROUND_HASH_KEY, param2)
                }
            }
    }
}
