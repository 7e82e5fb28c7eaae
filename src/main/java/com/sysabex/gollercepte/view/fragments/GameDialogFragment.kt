/*
 * Shows a general game dialog with a title, a message and up to three buttons, with all texts
 * taken from the arguments bundle that newInstance builds. Back presses and outside touches cannot
 * cancel it. Each button first dismisses it and then reports to the listener: ok to onOkClick, the
 * default button to onCancelClick and back2 to onCloseClick. onCreateView prepares the window
 * before inflation, onViewCreated fills in the texts and wires the clicks, and onStart sizes the
 * window.
 */
package com.sysabex.gollercepte.view.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import com.weltato.sysabexGollerCepte.R
import com.sysabex.gollercepte.utils.DelayCheckClickListener

class GameDialogFragment : DialogFragment() {

    /**
     * Kept only in this field, so after the system recreates the fragment this is null and the
     * buttons only dismiss.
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
        ) = GameDialogFragment().apply {
            clickListener = listener

            val args = Bundle()
            args.putString(TITLE_KEY, title)
            args.putString(MESSAGE_KEY, message)
            args.putString(POSITIVE_TEXT_KEY, positiveText)
            defaultText?.let { args.putString(DEFAULT_TEXT_KEY, it) }

            arguments = args
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The no-title feature must be requested before the dialog's content is set, and
        // DialogFragment sets that content after this method returns the inflated view.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Both the dialog and the fragment flag are set, so neither a back press nor an outside
        // touch dismisses it.
        dialog?.setCancelable(false)
        isCancelable = false
        return inflater.inflate(com.sysabex.gollercepte1967.R.layout.game_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val data = arguments
        if (data != null) {
            val title = data.getString(TITLE_KEY, "")
            val message = data.getString(MESSAGE_KEY, "")
            // This key is absent when newInstance got a null default text; the button then shows
            // empty text but stays visible.
            val defaultText = data.getString(DEFAULT_TEXT_KEY)
            val positiveText = data.getString(POSITIVE_TEXT_KEY)

            requireView().findViewById<TextView>(R.id.g_title).text = title
            requireView().findViewById<AppCompatTextView>(R.id.d_message).text = message
            requireView().findViewById<AppCompatTextView>(R.id.default_button).text = defaultText

            // Only an explicit null hides the ok button; newInstance's default of an empty string
            // leaves it shown with no text.
            if (positiveText != null) {
                requireView().findViewById<AppCompatTextView>(R.id.ok_button).text = positiveText
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.ok_button).isGone = true
            }

        }

        view.findViewById<AppCompatTextView>(R.id.ok_button).setOnClickListener(DelayCheckClickListener {
            // Dismissal is requested before the callback, so any dialog the listener opens appears
            // while this one is being removed.
            dismissAllowingStateLoss()
            clickListener?.onOkClick()
        })

        val cancelButton: TextView? = view.findViewById(R.id.default_button)
        cancelButton?.setOnClickListener(DelayCheckClickListener {
            dismissAllowingStateLoss()
            clickListener?.onCancelClick()
        })

        view.findViewById<Button?>(R.id.back2)?.setOnClickListener(DelayCheckClickListener {
            dismissAllowingStateLoss()
            clickListener?.onCloseClick()
        })
    }

    interface OnClick {
        fun onOkClick()

        fun onCancelClick()

        /**
         * It has an empty default body, so implementers may ignore the back2 close button.
         */
        fun onCloseClick() {}
    }
}
