package com.sysabex.utils

import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.BindingAdapter

import com.sysabex.gollercepte.data.player.PlayerData
import com.sysabex.gollercepte1967.R
import kotlin.jvm.JvmStatic

object ViewExtensions {
    @JvmStatic
    @BindingAdapter("listOfSpinner")
    fun AppCompatSpinner.setListOfItem(data: PlayerData?) {
        // A null binding value leaves the previous adapter in place.
        if (data == null) return
        val itemSpinner = ArrayList<String>()
        for (item in data.playerInfoWithTournaments) {
            // Each label is tournament and season joined by a space, e.g. "Cup 2019"; entry order
            // is kept, duplicates included.
            itemSpinner.add(item.tournamentName + " " + item.seasonName)
        }
        adapter = object :
            ArrayAdapter<String>(context, R.layout.nd_spinner_main_item, itemSpinner) {

        }

    }
}
