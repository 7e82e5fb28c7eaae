/*
 * Holds the player detail screen state. getPlayerData loads a player through PlayerRepo inside
 * viewModelScope, then reports loading, error text and the PlayerData through LiveData fields.
 * onClick and onSelectItem both read whatever playerLiveData holds at that moment, so until a load
 * succeeds they show empty text or do nothing. onClick opens a PlayerInfoFragmentDialog with one
 * of the player's info texts, then sends an analytics event labelled for the same view id.
 */
package com.sysabex.gollercepte.viewmodel

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weltato.sysabexGollerCepte.component.BaseActivity
import com.sysabex.gollercepte.data.BaseDataCallback
import com.sysabex.gollercepte.data.player.PlayerData
import com.sysabex.gollercepte.data.player.PlayerInfoWithTournaments
import com.sysabex.gollercepte.data.player.PlayerRepo
import com.sysabex.gollercepte.exception.BaseException
import com.sysabex.gollercepte.view.fragments.PlayerInfoFragmentDialog
import com.sysabex.gollercepte1967.R
import com.sysabex.utils.FirebaseEventHelper
import com.sysabex.utils.checkLastClickTime
import com.sysabex.utils.sendEventWithExtraBundle
import kotlinx.coroutines.launch

class PlayerViewModel : ViewModel() {

    private var playerDataSource: PlayerRepo = PlayerRepo()
    var playerLiveData: MutableLiveData<PlayerData> = MutableLiveData()
    var progressStatus: MutableLiveData<Boolean> = MutableLiveData()
    var errorLiveMessage: MutableLiveData<String>
    var tournamentsLiveData: MutableLiveData<PlayerInfoWithTournaments>

    init {
        // Starts as true so an observer shows loading before getPlayerData is ever called.
        progressStatus.value = true
        errorLiveMessage = MutableLiveData()
        // Starts at a value that differs from both the "" posted on success and the message posted
        // on failure.
        errorLiveMessage.value = "00"
        tournamentsLiveData = MutableLiveData()
    }

    fun getPlayerData(playerId: String) {
        viewModelScope.launch {
            // postValue is used here and in the callbacks, so these updates may be made from any
            // thread.
            progressStatus.postValue(true)
            playerDataSource.getPlayerDataById(playerId, object : BaseDataCallback<PlayerData> {

                override fun onDataLoad(data: PlayerData) {
                    if (data == null) return
                    // On success the loading flag is cleared and the error text emptied before the
                    // data itself is posted.
                    progressStatus.postValue(false)
                    errorLiveMessage.postValue("")
                    playerLiveData.postValue(data)
                }

                override fun onFail(throwable: BaseException?) {
                    super.onFail(throwable)
                    progressStatus.postValue(false)
                    throwable?.printStackTrace()
                    errorLiveMessage.postValue("Bir hata oluştu")
                }
            })
        }
    }

    fun onClick(v: View) {
        // Returns at once when checkLastClickTime(500) reports true, so neither the dialog nor the
        // event happens for that click.
        if (checkLastClickTime(500)) return
        // Null when the view's context is not a BaseActivity; the dialog is still shown, but no
        // event is sent.
        val activity: BaseActivity? = v.context as? BaseActivity
        val label = when (v.id) {
            R.id.info_goal -> "Gol"
            R.id.info_time -> "Oyun Süresi"
            R.id.info_first_eleven -> "İlk 11"

            else -> null
        }

        // Each info view shows its own text from the loaded player; with no player loaded, the
        // dialog gets an empty string.
        when (v.id) {
            R.id.info_goal -> {

                PlayerInfoFragmentDialog.showNewInstance(
                    v.context,
                    playerLiveData.value?.goalInfo ?: ""
                )
            }
            R.id.info_time -> {
                PlayerInfoFragmentDialog.showNewInstance(
                    v.context,
                    playerLiveData.value?.matchTimeInfo ?: ""
                )
            }
            R.id.info_first_eleven -> {

                PlayerInfoFragmentDialog.showNewInstance(
                    v.context,
                    playerLiveData.value?.firstElevenInfo ?: ""
                )
            }
            else -> PlayerInfoFragmentDialog.showNewInstance(v.context, "")
        }
        val type = FirebaseEventHelper.EventType.PLAYER_INFO.apply {
            // label is null for any view id other than the three info views; those are sent with an
            // empty label.
            this.label = label ?: ""
        }
        if (activity != null) {
            val bundle = Bundle().apply {
                // If no player is loaded, both interpolated values are null and the string reads
                // "null | null".
                putString("playerName", "${playerLiveData.value?.playerName} | ${playerLiveData.value?.playerId}")
            }
            activity.sendEventWithExtraBundle(
                type,
                bundle
            )
        }
    }

    fun onSelectItem(pos: Int) {
        // Posts the tournament entry at pos only when the player, its list and that entry are all
        // non-null; otherwise tournamentsLiveData keeps its last value.
        playerLiveData.value?.playerInfoWithTournaments?.get(pos)?.let { dataPlayer ->
            tournamentsLiveData.postValue(dataPlayer)
        }
    }
}
