/*
 * Base for game screens. The view model is obtained from the activity in onCreate. A subclass that
 * sets layoutId gets a data-binding view, and onViewCreated gives that binding the view model.
 * onPause and onResume keep isPaused current, which isOnScreen combines with visibility. Each
 * created view also observes the view model's error messages and shows at most one
 * GameDialogFragment at a time. The dialog's buttons call quizOpen, go back to the select screen
 * or finish the activity.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.databinding.GameCorrectAnswerBinding
import com.weltato.sysabexGollerCepte.databinding.GameHomeScreenBinding
import com.weltato.sysabexGollerCepte.databinding.GameQuestionScreenBinding
import com.weltato.sysabexGollerCepte.databinding.GameRecordBinding
import com.weltato.sysabexGollerCepte.databinding.GameSelectScreenBinding
import com.sysabex.gollercepte.viewmodel.GameViewModel
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.navigateDestination

open class GameBaseFragment : BaseFragment(), GameView {

    override var mGameViewModel: GameViewModel? = null
    var isPaused: Boolean = false

    /**
     * Example: a visible fragment after onPause gives false, so error messages arriving then are
     * ignored.
     */
    val isOnScreen: Boolean
        get() = this.isVisible && !isPaused

    // -8 means no data-binding layout is set
    var layoutId: Int = -8
    var binding: ViewDataBinding? = null

    override fun onFailCreate(isOK: Boolean) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        obtainViewModelFromActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return if (layoutId != -8) {
            binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
            // The fragment, not its view lifecycle, owns the binding, so LiveData in the layout
            // updates it.
            binding?.lifecycleOwner = this
            binding?.root
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }

    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        switchView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding stays null when layoutId is left at -8, so no branch runs then.
        when (binding) {
            is GameRecordBinding -> {
                (binding as GameRecordBinding).model = mGameViewModel
            }
            is GameCorrectAnswerBinding -> {
                (binding as GameCorrectAnswerBinding).model = mGameViewModel
            }
            is GameHomeScreenBinding -> {
                (binding as GameHomeScreenBinding).model = mGameViewModel
            }
            is GameSelectScreenBinding -> {
                (binding as GameSelectScreenBinding).model = mGameViewModel
            }
            is GameQuestionScreenBinding -> {
                (binding as GameQuestionScreenBinding).model = mGameViewModel
            }
        }

        // The question screen is the only one that skips sendEvent here.
        if (this !is GameQuestionFragment)
            sendEvent(requireActivity())

        // Local to this view and captured by the observer and the dialog callbacks; a recreated
        // view starts with false again.
        var isDialogShown = false
        mGameViewModel?.liveErrorMessage?.observe(viewLifecycleOwner, {
            // Null values, off-screen fragments and messages shorter than two characters, such as
            // the empty one passed below, show nothing.
            if (it == null || !isOnScreen || it.message.length < 2) return@observe

            if (isDialogShown)
                return@observe

            isDialogShown = true

            GameDialogFragment.newInstance(
                it.negativeText, it.defaultText, "HATA",
                it.message, object : GameDialogFragment.OnClick {

                    override fun onCancelClick() {
                        // Example: errorCode 3 on GameSelectFragment takes the else branch, where
                        // goSelectScreen does nothing and only the flag is reset.
                        if (it.errorCode != 3 && (this@GameBaseFragment is GameSelectFragment || this@GameBaseFragment is GameSplashFragment)) {
                            requireActivity().finish()
                        } else {
                            goSelectScreen()
                            isDialogShown = false
                        }
                    }

                    override fun onCloseClick() {
                        onCancelClick()
                    }

                    override fun onOkClick() {
                        mGameViewModel?.quizOpen()
                        isDialogShown = false
                    }
                }
            ).show(childFragmentManager, "ss")
            // An empty message falls under the two-character check above, so if it reaches this
            // observer it shows nothing.
            mGameViewModel?.setErrorMessage("")

        })
    }

    fun goSelectScreen() {
        // Prevents the select screen from navigating to itself.
        if (this !is GameSelectFragment) {
            navigateDestination(R.id.game_select)
        }
    }
}
