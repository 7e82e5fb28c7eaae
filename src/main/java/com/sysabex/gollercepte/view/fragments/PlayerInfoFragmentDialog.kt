/*
 * Shows a dialog that splits one delimited string into four paragraphs, and sets the first and
 * third in a bold team-coloured font. showNewInstance stores the string in the arguments under
 * MESSAGE_KEY and shows the dialog only when the context is a FragmentActivity. onViewCreated
 * reads the string back and builds the spannable text.
 */
package com.sysabex.gollercepte.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.spannable.ResSpans
import com.sysabex.utils.spannable.SpannableStringCreator

class PlayerInfoFragmentDialog : BaseDialogFragment() {
    init {
        // Set in the constructor, so the layout id is already assigned before any lifecycle
        // callback of the base class runs.
        layoutId = R.layout.player_info_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // dismissAllowingStateLoss does not throw if the close button is tapped after the activity
        // has saved its state.
        view.findViewById<Button>(com.weltato.sysabexGollerCepte.R.id.appCompatButton).setOnClickListener { dismissAllowingStateLoss() }

        val playerInfo = arguments?.getString(MESSAGE_KEY)
        // Example: "A;b x\nC;d y" gives "A", "B x", "C" and "D y". When a delimiter is missing,
        // substringBefore and substringAfter return the whole string. Missing arguments leave the
        // text unset.
        playerInfo?.let {
            view.findViewById<AppCompatTextView>(com.weltato.sysabexGollerCepte.R.id.detail_text).setText(SpannableStringCreator()
                    .append(it.substringBefore(";"), ResSpans(requireActivity()).apply {
                        font(com.sysabex.resourcemodule.R.font.lato_bold)
                        color(com.sysabex.resourcemodule.R.color.team_theme_main_color)
                    })
                    .append("\n\n")
                    .append(it.substringAfter(";").substringBefore("\n").trim().capitalize())
                    .append("\n\n")
                    .append(it.substringAfter("\n").substringBefore(";"), ResSpans(requireActivity()).apply {
                        font(com.sysabex.resourcemodule.R.font.lato_bold)
                        color(com.sysabex.resourcemodule.R.color.team_theme_main_color)
                    })
                    .append("\n\n")
                    .append(it.substringAfterLast(";").trim().capitalize())
                    .toSpannableString())
        }
    }

    companion object {
        const val MESSAGE_KEY = "kakj"

        /**
         * Any other Context type is ignored, and no dialog is shown.
         */
        fun showNewInstance(c: Context, str: String) {
            if (c is FragmentActivity) {
                val dialog = PlayerInfoFragmentDialog()
                val bundle = Bundle()
                bundle.putString(MESSAGE_KEY, str)
                dialog.arguments = bundle

                dialog.show(c.supportFragmentManager, "info")
            }
        }
    }
}
