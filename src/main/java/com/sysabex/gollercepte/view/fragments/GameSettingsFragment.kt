/*
 * Shows a cancelable dialog with sound and vibration switches backed by the shared GameData.ins.
 * Each toggle saves the new value immediately.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.weltato.sysabexGollerCepte.databinding.GameSettingsBinding
import com.sysabex.gollercepte.data.game.GameData
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.setAsBackButton

class GameSettingsFragment : GameBaseDialogFragment() {
    init {
        setLayoutId(R.layout.game_settings)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        // Fails with a NullPointerException if the base class has not produced a binding.
        val binding = binding ?: throw NullPointerException("null cannot be cast to non-null type com.weltato.sysabexGollerCepte.databinding.GameSettingsBinding")
        val mBinding = (binding as GameSettingsBinding)
        val backButton = mBinding.back
        backButton.setAsBackButton()
        val gameData = GameData.ins
        // The switches get their initial state before the listeners are attached, so loading the
        // stored values does not trigger a save.
        mBinding.switch1.isChecked = gameData.isSound
        mBinding.switch2.isChecked = gameData.isVibrate
        mBinding.switch1
            .setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                gameData.isSound = isChecked
                gameData.save()
            }
        mBinding.switch2
            .setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                gameData.isVibrate = isChecked
                gameData.save()
            }
    }
}
