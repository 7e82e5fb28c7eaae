/*
 * Shows a horizontally scrolling picker of quiz applications and starts the selected game, with
 * buttons leading to the settings, profile and leaderboard screens. onViewCreated wires the click
 * listeners and the optional banner, and calls setListAdapter. setListAdapter observes the view
 * model's application list, drops the games whose ids appear in a remote config value, and refills
 * quizList through the adapter. onResume asks the view model to reload that list, so the picker
 * refreshes each time the screen comes back. Scrolling onto an item hands its game to updateAppId,
 * and the play button or a tap on an item then calls onNewGameScreen.
 */
package com.sysabex.gollercepte.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.databinding.ItemGameSelectionBinding
import com.sysabex.gaming.library.api.model.api.response.QuizApplication
import com.sysabex.gaming.library.api.model.ws.response.Game
import com.sysabex.gaming.library.api.model.ws.response.GameType
import com.sysabex.gollercepte.utils.DelayCheckClickListener
import com.sysabex.gollercepte.view.GameRewardedContainerView
import com.sysabex.gollercepte1967.R
import com.sysabex.resourcemodule.R as ResourceR
import com.sysabex.utils.checkLastClickTime
import com.sysabex.utils.navigateDestination
import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer

class GameSelectFragment : GameBaseFragment(), View.OnClickListener,
    GameRewardedContainerView {
    /**
     * Backing list shared by the adapter and Holder binding; only the adapter's update replaces
     * its contents, so getItemCount and onBindViewHolder always see the latest filtered list.
     */
    val quizList: MutableList<QuizApplication> = mutableListOf()
    /**
     * Read once when the fragment is constructed; null means no game is hidden.
     */
    val unSupportedGameConfig: String? =
        AdvertisementManager.getInstance().get("feature.game.android.unsupported")

    init {
        layoutId = R.layout.game_select_screen
    }

    private fun startGame() {
        mGameViewModel?.onNewGameScreen(requireActivity())
    }

    private fun setListAdapter() {
        requireView().findViewById<DiscreteScrollView>(R.id.rv)
            .setOrientation(DSVOrientation.HORIZONTAL)
        val adapter =
            object : RecyclerView.Adapter<Holder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): Holder {
                    val inflater = LayoutInflater.from(parent.context)
                    val binding = ItemGameSelectionBinding.inflate(inflater, parent, false)
                    return Holder(binding)
                }

                override fun onBindViewHolder(
                    holder: Holder,
                    position: Int
                ) {
                    val app = quizList[position]
                    holder.bind(app)
                }

                override fun getItemCount(): Int {
                    return quizList.size
                }

                // Clears and refills the shared list, then redraws every row with a full data-set
                // change.
                fun update(list: List<QuizApplication>) {
                    quizList.clear()
                    quizList.addAll(list)
                    notifyDataSetChanged()
                }
            }
        // Comma separated ids of games that are hidden from the picker
        val notSupportedApps = unSupportedGameConfig?.split(",") ?: listOf()
        // The observer is tied to viewLifecycleOwner, so it stops with the view. Progress is
        // hidden for every emission, but a null or empty list leaves the current items in place.
        // For example, with config "12,34" the game with id 12 is filtered out, and a game with a
        // null id compares as "null".
        mGameViewModel?.liveApplicationList?.observe(viewLifecycleOwner,
            { list ->
                mGameViewModel?.hideProgress()
                if (list != null && list.isNotEmpty()) {
                    val supportedApps = list.filter {
                        !notSupportedApps.contains(it.game?.id.toString().trim())
                    }
                    adapter.update(supportedApps)
                }
            })
        requireView().findViewById<DiscreteScrollView>(R.id.rv)
            .setItemTransformer(
                ScaleTransformer.Builder()
                    .setMinScale(0.8f)
                    .build()
            )
        requireView().findViewById<DiscreteScrollView>(R.id.rv)
            .setAdapter(adapter)
        // A null viewHolder shows the GameEmptyFragment dialog under tag "sa". Otherwise the
        // focused row's game, taken from mApp, becomes the view model's current app id.
        requireView().findViewById<DiscreteScrollView>(R.id.rv).addOnItemChangedListener { viewHolder, adapterPosition ->
            if (viewHolder != null) {
                mGameViewModel?.updateAppId(
                    (viewHolder as Holder).mApp?.game
                )
            } else {
                val newFragment = GameEmptyFragment()
                newFragment.show(childFragmentManager, "sa")
            }
        }
    }

    /**
     * This and the other rewarded-ad overrides forward to GameRewardedContainerView; the
     * super<...> qualifier chooses that supertype's implementation.
     */
    override fun doPostActionAfterRewarded() {
        super<GameRewardedContainerView>.doPostActionAfterRewarded()
    }

    override val rewardedAd: RewardedVideoAd? get() {
        return super<GameRewardedContainerView>.rewardedAd
    }

    override fun loadRewarded() {
        super<GameRewardedContainerView>.loadRewarded()
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Returns early when checkLastClickTime reports true, so that click is ignored.
        if (checkLastClickTime()) return
        when (v.id) {
            R.id.settings_card -> {
                navigateDestination(R.id.gameSettingsFragment)
            }
            R.id.play_button -> {
                startGame()
            }
            R.id.profile_button -> {
                navigateDestination(R.id.gameProfileFragment)
            }
            R.id.leader_button -> {
                navigateDestination(R.id.leaderBoardFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first. The observer registered in setListAdapter
        // then filters and displays the result.
        mGameViewModel?.getApplicationList()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Needs requireView, which is only available from onViewCreated onward.
        setListAdapter()
        mGameViewModel?.isGameStarting = false
        requireView().findViewById<AppCompatButton>(R.id.back)
            .setOnClickListener { activity?.finish() }
        requireView().findViewById<ImageView>(R.id.profile_button).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.leader_button).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.play_button).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.settings_card).setOnClickListener(this)

        // The banner is requested only when its feature flag is enabled; the lambda it is given
        // hides imageView5.
        if (AdvertisementManager.getInstance().isEnabled("ad.bannerGamePicker")) {
            AdvertisementManager.getInstance().showSingleBannerAd("ad.bannerGamePicker",
                requireContext(),
                requireView().findViewById(R.id.fl_banner)) {
                requireView().findViewById<ImageView>(R.id.imageView5).visibility = View.GONE
            }
        }

    }

    override fun showRewarded(function: () -> Unit) {
        super<GameRewardedContainerView>.showRewarded(function)
    }

    inner class Holder(val binding: ItemGameSelectionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Read by the item-change listener to find the game now in focus.
         */
        var mApp: QuizApplication? = null
        var mGame: Game? = null

        fun bind(app: QuizApplication?) {
            itemView.setOnClickListener(
                DelayCheckClickListener {
                    startGame()
                }
            )

            // Views are recycled, so a GONE set here for one item stays for the next unless
            // something sets it back; the else branch restores VISIBLE.
            if (app?.game?.awardText == null) {
                binding.awardImg.visibility = View.GONE
            } else {
                binding.awardImg.visibility = View.VISIBLE
            }
            // A null app or game is not a challenge, so it gets the casual styling.
            val isChallenge = app?.game?.gameType == GameType.CHALLENGE_GAME
            binding.imgBg.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    if (isChallenge) ResourceR.drawable.bg_game_card_challenge else ResourceR.drawable.bg_game_card_casual
                )
            )

            binding.awardImg.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    if (isChallenge) ResourceR.drawable.bg_game_gift_challenge else R.drawable.bg_game_gift_casual
                )
            )

            binding.textView29.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (isChallenge) ResourceR.color.white else ResourceR.color.black
                )
            )
            binding.liveText.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (isChallenge) ResourceR.color.white else ResourceR.color.black
                )
            )
            binding.tvRemainingTime.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (isChallenge) ResourceR.color.white else ResourceR.color.black
                )
            )

            // INVISIBLE keeps the image's layout space, so casual and challenge cards keep the
            // same layout.
            binding.imgMega.visibility = if (isChallenge) View.VISIBLE else View.INVISIBLE
            if (app != null) {
                // The check above hides the award only for a null text; this one also hides it for
                // an empty text.
                if (app.game?.awardText.isNullOrEmpty()) {
                    binding.awardImg.visibility = View.GONE
                }

                mApp = app
                mGame = app.game
                // Copies the application id into the game, so the Game passed to updateAppId
                // carries it.
                mGame?.applicationId = app.id
                binding.app = app
                binding.awardImg.setOnClickListener(
                    DelayCheckClickListener {
                        // Sets the current application before navigating to the award screen.
                        mGameViewModel?.currentApplication = mApp
                        this@Holder.itemView.navigateDestination(R.id.game_award)
                    }
                )
                // Applies binding.app immediately instead of on the next frame, so a recycled row
                // does not briefly show the previous item's data.
                binding.executePendingBindings()
            }
        }

    }

}
