/*
 * Drives a four-box SMS code entry screen, with subclasses supplying how the code is sent and how
 * a new code is requested. When the view is created it starts an SMS consent request and registers
 * a receiver for either Google Play Services or Huawei services, depending on availability. A code
 * arriving by either path ends in setConfirmCode, which fills the boxes. A text watcher shared by
 * all boxes moves focus and enables the send button. An optional countdown set through setTimer
 * locks the inputs and offers a resend dialog when it runs out.
 */
package com.sysabex.gollercepte.view.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.huawei.hms.support.sms.ReadSmsManager
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.network.AuthenticationManager
import com.weltato.sysabexGollerCepte.network.services.entertainment.CodeConfirmRequest
import com.weltato.sysabexGollerCepte.network.services.entertainment.ConfirmationResponse
import com.weltato.sysabexGollerCepte.utils.Validate
import com.sysabex.gollercepte.receiver.GmsSmsBroadcastReceiver
import com.sysabex.gollercepte.receiver.HmsSmsBroadcastReceiver
import com.sysabex.gollercepte.receiver.SmsBroadcastReceiver
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.and
import com.sysabex.utils.enable
import com.sysabex.utils.isGooglePlayServicesAvailable
import kotlinx.android.synthetic.main.fragment_confirmation.*
import java.util.regex.Pattern

abstract class ConfirmationBaseFragment : BaseFragment() {
    /**
     * Request code tying the consent screen started in onGmsSuccess to the result read in
     * onActivityResult.
     */
    val REQ_USER_CONSENT: Int = 1
    /**
     * Read only by showTimeOutDialog, for the expiry message text.
     */
    var confirmationResponse: ConfirmationResponse? = null
    /**
     * Checked inside the timer callbacks, so a timer stopped by cancelTimer no longer changes the
     * screen.
     */
    private var isTimerRunning = false
    /**
     * Kept as a field so onDestroyView can detach the listener and unregister the same instance.
     */
    var smsBroadcastReceiver: SmsBroadcastReceiver? = null

    private var timer: CountDownTimer? = null
    var layoutId: Int = R.layout.fragment_confirmation

    /**
     * Receives the four digits joined and parsed as one Int, so leading zeros are dropped: "0123"
     * arrives as 123.
     */
    abstract fun sendConfirmationCode(codeConfirmRequest: CodeConfirmRequest)

    /**
     * Clears the flag before cancelling, so callbacks still queued from this timer are ignored.
     */
    private fun cancelTimer() {
        isTimerRunning = false
        timer?.cancel()
        timer = null
    }

    private fun registerToSmsBroadcastReceiver() {
        // On the Google path, the receiver hands over a consent Intent whose result comes back to
        // onActivityResult. On the Huawei path, it hands over the SMS text directly.
        val smsBroadcastReceiverListener = object : SmsBroadcastReceiver.SmsBroadcastReceiverListener {
            override fun onGmsSuccess(intent: Intent?) {
                intent?.let {
                    startActivityForResult(it, REQ_USER_CONSENT)
                }
            }

            override fun onHmsSuccess(message: String?) {
                message?.let {
                    // Takes the first run of four digits: "Code 123456" yields "1234". With no
                    // match it yields "", which setConfirmCode leaves unapplied.
                    val pattern = Pattern.compile("(\\d{4})")
                    val matcher = pattern.matcher(message)
                    val otpText = if (matcher.find()) matcher.group(0) else ""
                    setConfirmCode(otpText)
                }
            }

            override fun onFailure() {
            }
        }

        val intentFilter = IntentFilter()
        var broadcastPermission: String? = null
        // Google Play Services is preferred. The Huawei action is registered only when it is
        // missing.
        if (activity?.isGooglePlayServicesAvailable() == true) {
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
            // Only senders holding this permission can deliver the broadcast. On the Huawei path
            // it stays null, so no sender permission is required.
            broadcastPermission = SmsRetriever.SEND_PERMISSION
            smsBroadcastReceiver = GmsSmsBroadcastReceiver().apply {
                setSmsBroadcastReceiverListener(smsBroadcastReceiverListener)
            }
        } else {
            intentFilter.addAction("com.huawei.hms.auth.api.phone.SMS_RETRIEVED")
            smsBroadcastReceiver = HmsSmsBroadcastReceiver().apply {
                setSmsBroadcastReceiverListener(smsBroadcastReceiverListener)
            }
        }

        // Registered on the activity, not the fragment, so onDestroyView must unregister it there.
        activity?.registerReceiver(smsBroadcastReceiver, intentFilter, broadcastPermission, null)
    }

    // Moves focus to the first unfilled code box; sending is enabled once all four are filled.
    private fun requestFocus() {
        if (edtCode1.text.toString().length != 1) {
            edtCode1.requestFocus()
            tvbSend.enable(false)
        } else {
            edtCode1.clearFocus()
            if (edtCode2.text.toString().length != 1) {
                edtCode2.requestFocus()
                tvbSend.enable(false)
            } else {
                edtCode2.clearFocus()
                if (edtCode3.text.toString().length != 1) {
                    edtCode3.requestFocus()
                    tvbSend.enable(false)
                } else {
                    edtCode3.clearFocus()
                    if (edtCode4.text.toString().length != 1) {
                        edtCode4.requestFocus()
                        tvbSend.enable(false)
                    } else {
                        edtCode4.clearFocus()
                        softKeyboardShowed(edtCode4, false)
                        tvbSend.enable(true)
                    }
                }
            }
        }
    }

    /**
     * Clearing the text fires the shared watcher, which moves focus back to the first box and
     * disables sending.
     */
    fun clearInputs() {
        (edtCode1 and edtCode2 and edtCode3 and edtCode4).forEach {
            it.text?.clear()
        }
    }

    fun enableInputs(status : Boolean) {
        (edtCode1 and edtCode2 and edtCode3 and edtCode4).forEach {
            it.enable(status)
        }
    }

    /**
     * Handles only the consent screen started from onGmsSuccess. A cancelled or empty result
     * leaves the boxes unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_USER_CONSENT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                message?.let {
                    // Same four-digit extraction as the Huawei path.
                    val pattern = Pattern.compile("(\\d{4})")
                    val matcher = pattern.matcher(message)
                    val otpText = if (matcher.find()) matcher.group(0) else ""
                    setConfirmCode(otpText)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is detached before unregistering, so a late delivery cannot touch the
        // destroyed views.
        smsBroadcastReceiver?.setSmsBroadcastReceiverListener(null)
        activity?.unregisterReceiver(smsBroadcastReceiver)
    }

    override fun onDetach() {
        super.onDetach()
        // Stops the countdown once the fragment leaves its activity, since its callbacks touch
        // views and show a dialog.
        cancelTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Consent starts before the receiver is registered, and both happen before any code can
        // arrive through the views.
        startSmsUserConsent()
        registerToSmsBroadcastReceiver()

        // Resets the screen for a new code, then defers to the subclass hook to request one.
        tvbSendAgain.setOnClickListener {
            edtCode1.requestFocus()
            softKeyboardShowed(edtCode1, true)
            tvbSend.enable(false)
            enableInputs(true)
            clearInputs()
            fetchConfirmationData()
        }

        // Sending stays disabled until the watcher finds all four boxes filled.
        tvbSend.enable(false)
        tvbSend.setOnClickListener {
            val data = edtCode1.text.toString() + edtCode2.text.toString() + edtCode3.text.toString() + edtCode4.text.toString()
            sendConfirmationCode(CodeConfirmRequest(data.toInt()))
            clearInputs()
        }

        edtCode1.requestFocus()
        softKeyboardShowed(edtCode1, true)

        showPhoneNumber()

        setTextWatcher()
    }

    /**
     * Puts each character into the box of the same index and ignores anything past the fourth.
     * Each setText triggers the watcher, so a full four-digit message enables sending.
     */
    fun setConfirmCode(message: String?) {
        message ?: return
        val editTexts = edtCode1 and edtCode2 and edtCode3 and edtCode4
        message.forEachIndexed { index, c ->
            if (editTexts.size > index) {
                editTexts[index].setText(c.toString())
            }
        }
    }

    /**
     * One watcher instance serves all four boxes, because requestFocus re-evaluates every box
     * regardless of which one changed.
     */
    fun setTextWatcher() {
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                requestFocus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        (edtCode1 and edtCode2 and edtCode3 and edtCode4).forEach {
            it.addTextChangedListener(watcher)
        }
    }

    /**
     * Empty by default. Subclasses override it to request a fresh code; it is called by both
     * resend buttons.
     */
    open fun fetchConfirmationData(){}

    /**
     * Takes seconds and ticks once per second. Any earlier countdown is cancelled first, so only
     * one runs at a time.
     */
    fun setTimer(remainingInitialTime: Long) {
        cancelTimer()
        isTimerRunning = true
        timer = object : CountDownTimer(remainingInitialTime * 1000, 1000) {
            // On expiry, input and sending are locked until the resend dialog resets them.
            override fun onFinish() {
                if (isTimerRunning) {
                    tvbSend.enable(false)
                    enableInputs(false)
                    showTimeOutDialog()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                if (isTimerRunning) {
                    showRemainingTime(millisUntilFinished / 1000)
                }
            }
        }.apply { start() }
    }

    /**
     * Masks the session user name: "5321234567" shows as "532****67".
     */
    fun showPhoneNumber() {
        val phone = AuthenticationManager.getInstance().session.userName
        if (!Validate.isNullOrEmpty(phone)) {
            var secretPhone = "5** *** ** **"
            try {
                // A name shorter than ten characters makes substring throw, which leaves the fixed
                // mask in place.
                secretPhone = phone.substring(0, 3) + "****" + phone.substring(8, 10)
            } catch (ignored: Exception) {
            }
            tvPhone.text = resources.getString(com.sysabex.resourcemodule.R.string.phone) + secretPhone
        }
    }

    fun showRemainingTime(remainingInitialTime: Long) {
        // Hours are dropped by % 3600. For example, 125 gives "02:05" and 3725 also gives "02:05".
        val time =
                String.format(
                        "%02d:%02d",
                        remainingInitialTime % 3600 / 60,
                        remainingInitialTime % 60
                )
        tvTimer.text = time
    }

    /**
     * Open so subclasses can replace the dialog. It returns silently when the fragment is not
     * attached to a context.
     */
    open fun showTimeOutDialog() {
        val context = context ?: return
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_confirmation_resend)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val tvMessage: TextView = dialog.findViewById(R.id.tvMessage)
        val tvbSendDialog: TextView = dialog.findViewById(R.id.tvbSendDialog)
        dialog.findViewById<ImageView>(R.id.imgbClose).setOnClickListener { dialog.dismiss() }

        tvMessage.text = confirmationResponse?.expiredDisplayMessage

        // Unlike the send-again button, this also restarts SMS consent, since the first request
        // may have lapsed.
        tvbSendDialog.setOnClickListener {
            dialog.dismiss()
            fetchConfirmationData()
            startSmsUserConsent()
            clearInputs()
            tvbSend.enable(false)
            enableInputs(true)
            edtCode1.requestFocus()
            softKeyboardShowed(edtCode1, true)
        }
        dialog.show()
    }

    /**
     * Passing null as the sender accepts a code from any sender. The success and failure outcomes
     * are not acted on here.
     */
    fun startSmsUserConsent() {
        activity?.let {
            if (it.isGooglePlayServicesAvailable()) {
                SmsRetriever.getClient(it).startSmsUserConsent(null).addOnSuccessListener {
                }.addOnFailureListener {
                }
            } else {
                ReadSmsManager.startConsent(it, null).addOnCompleteListener { task ->
                    task.isSuccessful
                }
            }
        }
    }
}
