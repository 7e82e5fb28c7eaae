/*
 * Shows a leaderboard dialog by observing the game view model's leaderboard data. Each update
 * fills a list with the scores after the first three and binds the first leaderboard, the game
 * model and the profile model into the layout. It also fills a banner when the leaderboard ad is
 * enabled, then asks the game model for the leaderboard.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.databinding.GameLeaderBoardBinding
import com.sysabex.gaming.library.api.model.ws.response.GameScore
import com.sysabex.gaming.library.api.model.ws.response.LeaderBoard
import com.sysabex.gollercepte.view.adapters.GameLeaderBoardAdapter
import com.sysabex.gollercepte.viewmodel.GameProfileViewModel
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.loadWithGlide

class GameLeaderBoardFragment : GameBaseDialogFragment() {

    init {
        layoutId = R.layout.game_leader_board
    }


    // Skips the first three scores when there are more than three
    private fun getScoreList(value: List<LeaderBoard>): List<GameScore> {
        // Only the first leaderboard entry is read; an empty list gives no scores. Example: 10
        // scores give a list of 7, starting at the fourth; 3 or fewer are shown whole.
        val scoreList: List<GameScore> = value.firstOrNull()?.topGameScores ?: ArrayList()
        return if (scoreList.size > 3) scoreList.subList(3, scoreList.size) else scoreList
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The profile view model is scoped to this fragment, so it lives as long as the fragment
        // does.
        val profileModel = ViewModelProvider(this).get(GameProfileViewModel::class.java)
        val mBinding = binding as GameLeaderBoardBinding
        // Observing with the view lifecycle owner stops updates once the view is destroyed; a null
        // emission leaves the screen untouched, and each non-null one replaces the list adapter.
        mGameViewModel?.liveLeaderBoard?.observe(viewLifecycleOwner) { value: List<LeaderBoard>? ->
            if (value == null) return@observe
            (this.view?.findViewById<RecyclerView>(com.weltato.sysabexGollerCepte.R.id.list) as RecyclerView).adapter =
                GameLeaderBoardAdapter(getScoreList(value))


            // The user's own row shows only for a ranking of 0 or more, so ranking 5 shows it and
            // ranking -1 hides it. A missing score or ranking falls back to -8 and hides it.
            mBinding.bottomItem.root.visibility =
                if ((value.firstOrNull()?.userGameScore?.ranking ?: -8) > -1) View.VISIBLE else View.GONE
            mBinding.leaderboard = value.firstOrNull()
            mBinding.model = mGameViewModel
            mBinding.profile = profileModel
            // Applies the new binding values at once instead of on the next frame.
            mBinding.executePendingBindings()

        }
        val adMgr= AdvertisementManager.getInstance()
        // The banner image and title are set only when this ad key is enabled; otherwise the
        // layout keeps its defaults.
        adMgr.isEnabled("ad.gameLeaderboard").takeIf { it }?.let {
            mBinding.imgBanner.loadWithGlide(adMgr.getImageUrl("ad.gameLeaderboard"))
            mBinding.textView22.text = adMgr.getTitle("ad.gameLeaderboard")
        }


           mGameViewModel?.getLeaderBoard()
    }

}
