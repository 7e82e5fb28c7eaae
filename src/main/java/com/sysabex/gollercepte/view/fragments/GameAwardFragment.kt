/*
 * Shows the game award dialog on the layout fixed in init. GameBaseDialogFragment.onViewCreated
 * binds the view model before the rest of this class's onViewCreated runs. After that, remote
 * config may fill a banner image and a title from the "ad.gameRewardRule" entry.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.View

import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.databinding.GameAwardBinding
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.loadWithGlide

class GameAwardFragment : GameBaseDialogFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dataBind = this.binding as GameAwardBinding

        val remoteConfig = AdvertisementManager.getInstance()
        // Banner and title are only shown when the reward rule is enabled
        remoteConfig.isEnabled("ad.gameRewardRule").takeIf { it }?.also {
            val imageUrl = remoteConfig.getImageUrl("ad.gameRewardRule")
            dataBind.imgBanner.loadWithGlide(imageUrl)
            val title = remoteConfig.getTitle("ad.gameRewardRule")
            dataBind.textView22.text = title
        }
    }

    init {
        // Runs at construction, before the base onCreateView inflates getLayoutId().
        setLayoutId(R.layout.game_award)
    }
}
