/*
 * Shows a brief overlay that cannot be cancelled after a correct answer, then acts on the view
 * model's finished state. Each emission of isFinished changes the message if the game is over. It
 * also schedules, 2.5 seconds later, either navigation to the record screen or loading of the next
 * question, followed by dismissal.
 */
package com.sysabex.gollercepte.view.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.navigateDestination

class GameCorrectAnswerFragment : GameBaseDialogFragment() {
    init {
        layoutId = R.layout.game_correct_answer
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Clearing the dim flag keeps the screen behind the transparent dialog at full brightness.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        return dialog
    }

    override fun getTheme() = com.sysabex.resourcemodule.R.style.gameCorrectDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back presses and outside touches are ignored, so only the delayed action below removes
        // this dialog.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mGameViewModel?.isFinished?.observe(viewLifecycleOwner) {
            if (it == true) {
                requireView().findViewById<AppCompatTextView>(com.weltato.sysabexGollerCepte.R.id.message_test)
                    .text = getString(com.sysabex.resourcemodule.R.string.game_you_are_finished_well)
            }

            // After a short pause, either show the record screen or load the next question
            Handler().postDelayed({
                // Each emission posts its own action, and one that fires after the dialog is gone
                // or hidden does nothing.
                if (isVisible) {
                    // A null value counts as not finished, so for false or null the next
                    // question's media is requested.
                    if (it == true) {
                        navigateDestination(R.id.game_record)
                    } else {
                        mGameViewModel?.getNewQuestionMedia()
                    }
                    dismissAllowingStateLoss()
                }
            }, 2500)
        }
    }
}
