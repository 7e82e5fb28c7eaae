/*
 * Shows the game record screen: it binds a fragment-scoped GameProfileViewModel, blocks the back
 * button, and wires three views to the leaderboard, a new game and game selection. Every click
 * goes through DelayCheckClickListener.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import com.weltato.sysabexGollerCepte.databinding.GameRecordBinding
import com.sysabex.gollercepte.utils.DelayCheckClickListener
import com.sysabex.gollercepte.viewmodel.GameProfileViewModel
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.navigateDestination

class GameRecordFragment : GameBaseFragment() {

    init {
        // Set at construction so the layout id is in place before any lifecycle callback runs.
        layoutId = R.layout.game_record
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as GameRecordBinding).apply {
            imageView15.setOnClickListener (DelayCheckClickListener { navigateDestination(R.id.leaderBoardFragment) })
            // Consumes back presses so this screen cannot be left with the back button
            val callback = object : OnBackPressedCallback(true){
                override fun handleOnBackPressed() {
                }
            }
            // Registered with this fragment as lifecycle owner, so the block is removed when the
            // fragment is destroyed and back works again on other screens.
            requireActivity().onBackPressedDispatcher.addCallback(
                this@GameRecordFragment,
                callback
            )
            // Fragment-scoped, so this is a separate instance from the one GameProfileFragment
            // creates.
            profile = ViewModelProvider(this@GameRecordFragment).get(GameProfileViewModel::class.java)
            executePendingBindings()

            // If mGameViewModel is null the click does nothing.
            imageView14.setOnClickListener (DelayCheckClickListener { mGameViewModel?.startNewGame(false) })
            container3.setOnClickListener (DelayCheckClickListener {navigateDestination(R.id.game_select)})
        }

    }
}
