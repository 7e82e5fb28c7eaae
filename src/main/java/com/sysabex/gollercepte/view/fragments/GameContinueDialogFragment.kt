/*
 * Shows a continue dialog whose title and message travel in the arguments bundle, while the click
 * listener is held only in a field. newInstance fills both, onViewCreated copies the texts into
 * the layout and wires the two buttons, and onStart sizes the window. The continue button only
 * calls the listener and leaves dismissal to it. Each dismissal, whatever its path, resets the
 * game view model's progress and starting flag in onDismiss.
 */
package com.sysabex.gollercepte.view.fragments

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.weltato.sysabexGollerCepte.R
import com.weltato.sysabexGollerCepte.databinding.GameContinueDialogBinding
import com.sysabex.gollercepte.utils.DelayCheckClickListener
import com.sysabex.gollercepte.view.GameRewardedContainerView

/**
 * Dialog that shows a title and message from its arguments; its continue button reports to the
 * listener, and its back button dismisses without notifying it.
 */
class GameContinueDialogFragment : GameBaseDialogFragment(), GameRewardedContainerView {

    init {
        layoutId = com.sysabex.gollercepte1967.R.layout.game_continue_dialog
    }

    /**
     * Set from the base class's binding in onViewCreated; reading it before then throws, because
     * it is lateinit.
     */
    lateinit var mBinding: GameContinueDialogBinding

    /**
     * Not saved in the arguments, so a fragment the system recreates from its bundle comes back
     * with this null, and clicks then reach no listener.
     */
    var clickListener: OnClick? = null

    companion object {
        const val TITLE_KEY = "_title"
        const val MESSAGE_KEY = "_message"
        const val POSITIVE_TEXT_KEY = "p_message"
        const val DEFAULT_TEXT_KEY = "n_message"

        fun newInstance(
            positiveText: String? = "",
            defaultText: String? = null,
            title: String = "",
            message: String = "",
            listener: OnClick? = null,
        ) = GameContinueDialogFragment().apply {
            clickListener = listener

            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putString(MESSAGE_KEY, message)
            args.putString(POSITIVE_TEXT_KEY, positiveText)

            defaultText?.let { args.putString(DEFAULT_TEXT_KEY, it) }

            arguments = args
        }
    }

    /**
     * Runs for the back button's dismissal and for any dismissal the listener triggers, so the
     * progress indicator is hidden and isGameStarting is cleared in every case.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mGameViewModel?.hideProgress()
        mGameViewModel?.isGameStarting = false
    }

    override fun onStart() {
        super.onStart()
        // Applied after super.onStart, which shows the dialog, so the transparent background and
        // the full-width, content-high layout replace the window's default sizing.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            ConstraintLayout.LayoutParams.MATCH_PARENT,

            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = binding as GameContinueDialogBinding

        val data = arguments
        // Without arguments, the title and message keep whatever text the layout defines.
        if (data != null) {
            val title = data.getString(TITLE_KEY, "")
            val message = data.getString(MESSAGE_KEY, "")

            requireView().findViewById<TextView>(R.id.g_title).text = title
            requireView().findViewById<AppCompatTextView>(R.id.d_message).text = message

        }

        requireView().findViewById<View>(R.id.ok_button)?.setOnClickListener(DelayCheckClickListener {
            clickListener?.onOkClick()
        })

        val cancelButton = requireView().findViewById<Button>(R.id.back2)
        cancelButton?.setOnClickListener(DelayCheckClickListener {
            dismissAllowingStateLoss()
        })
    }

    interface OnClick {
        fun onOkClick()

        fun onCancelClick()

    }
}
