/*
 * Base for game dialogs built on data binding. onCreateView obtains the view model from the
 * activity first, then inflates the layout from getLayoutId(). onViewCreated hands the view model
 * to whichever known binding class was produced, and onResume calls switchView each time the
 * dialog returns. The correct-answer dialog also leaves for the select screen once the view model
 * reports it is off screen, and it ignores back presses.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.weltato.sysabexGollerCepte.databinding.GameAwardBinding
import com.weltato.sysabexGollerCepte.databinding.GameContinueDialogBinding
import com.weltato.sysabexGollerCepte.databinding.GameCorrectAnswerBinding
import com.weltato.sysabexGollerCepte.databinding.GameRecordBinding
import com.weltato.sysabexGollerCepte.databinding.GameWrongAnswerTakeOverBinding
import com.sysabex.gollercepte.viewmodel.GameViewModel
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.navigateDestination

open class GameBaseDialogFragment : BaseDialogFragment(), GameView {
    override var mGameViewModel: GameViewModel? = null
    var binding: ViewDataBinding? = null

    override fun getTheme(): Int {
        return com.sysabex.resourcemodule.R.style.gameDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation so whatever it sets up is in place when onViewCreated assigns
        // mGameViewModel to the binding.
        obtainViewModelFromActivity()
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding?.also {
            // With a lifecycle owner, LiveData used in the layout's expressions updates the views;
            // the dialog itself is the owner here.
            it.lifecycleOwner = this
        }
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        switchView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (this is GameCorrectAnswerFragment) {
            val onScreenObservable = mGameViewModel?.liveScreenState

            // Observed with the view lifecycle; every false value navigates to game_select, and
            // true values do nothing.
            onScreenObservable?.observe(viewLifecycleOwner, { isOnScreen ->
                if (!isOnScreen)
                    navigateDestination(R.id.game_select)
            })

            // Back presses are swallowed on this screen
            requireActivity().onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {

                    }
                })

        }

        sendEvent(requireActivity())
        // Bindings of any other class are left without a view model; the award binding's variable
        // is named viewmodel, not model.
        when (binding) {
            is GameCorrectAnswerBinding -> {
                (binding as GameCorrectAnswerBinding).model = mGameViewModel
            }
            is GameContinueDialogBinding -> {
                (binding as GameContinueDialogBinding).model = mGameViewModel
            }
            is GameWrongAnswerTakeOverBinding -> {
                (binding as GameWrongAnswerTakeOverBinding).model = mGameViewModel

            }
            is GameRecordBinding -> {
                (binding as GameRecordBinding).model = mGameViewModel

            }
            is GameAwardBinding -> {
                (binding as GameAwardBinding).viewmodel = mGameViewModel
            }

        }
    }
}
