/*
 * Shows one player's details, bound to a PlayerViewModel that is shared at activity scope. A
 * caller uses getPlayerData after onCreate to have the model load a player and to keep the
 * analytics source. On view creation the binding is tied to the view's lifecycle and spinner
 * choices go to the model. Each playerLiveData value sends a screen-view event when a source is
 * set, loads the image with the shirt number as fallback, and animates three progress bars. A
 * sticky banner ad is then requested, and its height is passed to a TtsActivity host.
 */
package com.sysabex.gollercepte.view.fragments

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.component.BaseFragment
import com.weltato.sysabexGollerCepte.component.TtsActivity
import com.weltato.sysabexGollerCepte.databinding.FragmentPlayerBinding
import com.sysabex.gollercepte.viewmodel.PlayerViewModel
import com.sysabex.resourcemodule.R
import com.sysabex.utils.loadWithGlide
import com.sysabex.utils.sendScreenViewEvent

class PlayerFragment : BaseFragment() {

    /**
     * Comes from the activity's ViewModelProvider, so it is shared with other users of that
     * activity. It is set in onCreate, so getPlayerData called before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mModel: PlayerViewModel
    lateinit var binding: FragmentPlayerBinding
    /**
     * While null, no screen-view event is sent for loaded players.
     */
    var mSource: String? = null

    fun getPlayerData(id: String, source: String?) {
        this.mModel.getPlayerData(id)
        this.mSource = source
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mModel = ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, com.sysabex.gollercepte1967.R.layout.fragment_player, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Ties the bound LiveData to the view's lifecycle, so updates stop when the view is
            // destroyed.
            lifecycleOwner = viewLifecycleOwner
            model = mModel

            spinnerS.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The raw spinner position goes to the model, which maps it.
                    mModel.onSelectItem(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            mModel.playerLiveData.observe(viewLifecycleOwner, Observer {

                // Shows the shirt number instead of the player image
                fun setFailure() {
                    tvPlayer.visibility = View.VISIBLE
                    // Concatenating with "" turns the number into text, for example 10 becomes
                    // "10".
                    tvPlayer.text = "" + it.playerNumber
                    playerNumberTv.visibility = View.GONE
                }

                mSource?.let { source ->
                    activity?.let { activity ->
                        activity.sendScreenViewEvent(
                            source, Bundle().apply {
                                // Joins name and id with a bar, for example "Name" and 42 give
                                // "Name|42".
                                putString("playerName", it.playerName+"|"+it.playerId)
                            })
                    }
                }

                // setFailure runs if Glide fails, and default_uniform is the placeholder shown
                // meanwhile.
                playerImage.loadWithGlide(it.imageUrl, R.drawable.default_uniform, ::setFailure)

                // URLs containing "asset" show the number as well, even though the load above was
                // already started.
                if (it.imageUrl.contains("asset")) {
                    setFailure()
                }

                setAnimation(p1.funProgress, it.generalFirstElevenPercent)
                setAnimation(p2.funProgress, it.generalGoalPercent)
                setAnimation(p3.funProgress, it.generalTimePercent)
            })
            // Applies pending binding changes now instead of waiting for the next frame.
            executePendingBindings()


            AdvertisementManager.getInstance().showSingleBannerAd(
                "ad.bannerPlayerDetailSticky", activity, view?.findViewById(com.weltato.sysabexGollerCepte.R.id.banner_layout)
            ) {
                // The callback may run after the view is gone, in which case it returns without
                // doing anything.
                val fragmentView = this@PlayerFragment.view ?: return@showSingleBannerAd
                if (activity is TtsActivity) {
                    (activity as TtsActivity).updateMiniPlayerOffset(
                        fragmentView.findViewById<FrameLayout>(com.weltato.sysabexGollerCepte.R.id.banner_layout).measuredHeight
                    )
                }
            }
        }
    }

    /**
     * Animates the bar's "progress" property from 0 up to value over 1500 ms, slowing down toward
     * the end.
     */
    private fun setAnimation(bar: ProgressBar, value: Int) {
        ObjectAnimator.ofInt(bar, "progress", 0, value).apply {
            duration = 1500
            interpolator = DecelerateInterpolator()
        }.start()
    }
}
