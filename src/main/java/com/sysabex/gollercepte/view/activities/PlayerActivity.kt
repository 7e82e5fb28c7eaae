/*
 * Player detail screen. The layout holds a PlayerFragment under the confirmationFragment id.
 * onCreate reads the "playerId" and "source" extras and passes them to that fragment's
 * getPlayerData. startInstance builds an intent carrying those two extras, and the header text is
 * then set to a fixed title.
 */
package com.sysabex.gollercepte.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView

import com.sysabex.gollercepte.view.fragments.PlayerFragment
import com.sysabex.gollercepte1967.R

class PlayerActivity : FragmentContainerActivity() {

    override val layoutId get() = R.layout.activity_player

    override val myTitle get() = getString(R.string.title_player)

    private fun updateTitle(title: String?) {
        findViewById<TextView>(R.id.team_name_tv).text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This unchecked cast throws if the fragment under that id is missing or is not a
        // PlayerFragment.
        val playerFragment =
            supportFragmentManager.findFragmentById(R.id.confirmationFragment) as PlayerFragment
        updateTitle("FUTBOLCU DETAY")
        intent?.apply {
            extras?.let {
                // With no playerId extra nothing loads. A blank id such as "  " logs an error and
                // leaves apply early.
                it.getString("playerId")?.let { playerId ->
                    if (playerId.isNullOrBlank()) {
                        Log.e("PlayerActivity", "PlayerId must be not null or empty")
                        return@apply
                    }
                    playerFragment.getPlayerData(playerId, it.getString("source"))
                }
            }
        }
    }

    companion object {
        fun startInstance(playerId: String,context: Context, mSource:String): Intent {
            val player = Intent(context, PlayerActivity::class.java)
            player.putExtra("playerId", playerId)
            player.putExtra("source", mSource)
            return player
        }
    }
}
