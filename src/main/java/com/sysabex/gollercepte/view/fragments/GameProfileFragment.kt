/*
 * Shows the profile dialog: it binds a fragment-scoped GameProfileViewModel and the inherited game
 * view model to the layout, then asks the game view model to load profile info.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.weltato.sysabexGollerCepte.databinding.GameProfileBinding
import com.sysabex.gollercepte.viewmodel.GameProfileViewModel
import com.sysabex.gollercepte1967.R

class GameProfileFragment : GameBaseDialogFragment() {

    init {
        // Set at construction so the layout id is in place before any lifecycle callback runs.
        setLayoutId(R.layout.game_profile)
    }
    var mProfileModel: GameProfileViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the profile model lives only as long as this dialog.
        mProfileModel = ViewModelProvider(this).get(GameProfileViewModel::class.java)
        (binding as GameProfileBinding).apply {
            viewmodel = mGameViewModel
            profile = mProfileModel
            executePendingBindings()
            // Called after binding, so the layout already holds both models when loading starts;
            // if mGameViewModel is null nothing is loaded.
            mGameViewModel?.getProfileInfo()
        }
    }
}
