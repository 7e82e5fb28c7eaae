/*
 * Runs the game splash screen each time the fragment resumes. When the device is offline, it shows
 * a dialog whose OK button finishes the activity. When online, it shows either the configured
 * "ad.gameSplash" image or the default images, then schedules startNavigation on the main thread.
 * startNavigation starts the view model connection and observes the application list: a non-empty
 * list navigates to game selection, and a null or empty list opens GameEmptyFragment.
 */
package com.sysabex.gollercepte.view.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import com.weltato.sysabexGollerCepte.advertisement.AdvertisementManager
import com.weltato.sysabexGollerCepte.utils.Helper
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.loadWithGlide

class GameSplashFragment : GameBaseFragment() {

    /**
     * Starts navigation after [waitTime] milliseconds.
     *
     * @param waitTime
     */
    private fun delay(waitTime: Long) {
        // The handler uses the main looper, so the delayed callback runs on the UI thread, where
        // navigation and LiveData observation must happen.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            {
                // The fragment may be detached, or its view destroyed, during the wait;
                // requireActivity and viewLifecycleOwner in startNavigation would then throw.
                if (isAdded && view != null) {
                    startNavigation()
                }
            },
            waitTime
        )
    }

    /**
     * Start navigation.
     *
     */
    private fun startNavigation() {
        val navController =
            Navigation.findNavController(requireActivity(), R.id.game)
        mGameViewModel?.startConnection()
        // The observer is bound to the view lifecycle, so it stops receiving values once the
        // fragment's view is destroyed.
        mGameViewModel?.liveApplicationList?.observe(viewLifecycleOwner, {
            // If the game is not initialised or the fragment is not on screen, that emission is
            // ignored and nothing happens until the list emits again.
            if (mGameViewModel?.isGameInit == true && isOnScreen) {
                if (it.isNullOrEmpty()) {
                    GameEmptyFragment().show(childFragmentManager, "sa")
                } else {
                    navController.navigate(R.id.go_game_select)
                }
            }
        })
    }

    /**
     * Create view
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_game_splash, container, false)
    }

    /**
     * Shows the splash ad if one is enabled, otherwise the default splash, then navigates.
     * Without a connection, shows a dialog that closes the activity.
     *
     */
    override fun onResume() {
        super.onResume()
        if (Helper.isOnline(requireActivity())) {
            val manager = AdvertisementManager.getInstance()

            // Both conditions must hold: an enabled ad with an empty or null URL falls to the
            // default branch.
            if (manager.isEnabled("ad.gameSplash") &&
                !manager.getImageUrl("ad.gameSplash").isNullOrEmpty()
            ) {
                // The fragment's view must exist and contain these IDs, since the !! throws
                // otherwise.
                view?.findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.imageView19)!!.visibility =
                    View.GONE
                view?.findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.imageView18)!!.visibility =
                    View.GONE
                view?.findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.img_splash)!!.visibility =
                    View.VISIBLE

                // Navigation is scheduled whether the image loads or fails, so a broken ad URL
                // still leaves the splash after the ad's duration.
                view?.findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.img_splash)!!.loadWithGlide(
                    manager.getImageUrl("ad.gameSplash"),
                    doOnResourceReady = {
                        delay(manager.getDuration("ad.gameSplash"))
                    },
                    doOnLoadFailed = {
                        delay(manager.getDuration("ad.gameSplash"))
                    }
                )
            } else {
                view?.findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.imageView19)!!.visibility =
                    View.VISIBLE
                view?.findViewById<ImageView>(com.weltato.sysabexGollerCepte.R.id.imageView18)!!.visibility =
                    View.VISIBLE
                // With no ad, the default images stay up for 200 ms before navigation starts.
                delay(200)
            }
        } else {
            val dialog = AlertDialog.Builder(requireContext())
            dialog.setMessage(getString(com.sysabex.resourcemodule.R.string.connection_not_found) + "\n" + getString(com.sysabex.resourcemodule.R.string.check_internet_connection_message))
            // The activity finishes only when the user taps OK; no navigation is scheduled on this
            // path.
            dialog.setPositiveButton(com.sysabex.resourcemodule.R.string.ok) { _: DialogInterface, _: Int -> activity?.finish() }
            dialog.create()
            dialog.show()
        }
    }
}
