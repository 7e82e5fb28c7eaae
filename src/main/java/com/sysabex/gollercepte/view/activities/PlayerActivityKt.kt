/*
 * Makes any view open PlayerActivity when clicked. The click is dropped when
 * checkLastClickTime(500) returns true, and a null or blank id only logs an error.
 */
@file:JvmName("PlayerActivityKt")

package com.sysabex.gollercepte.view.activities

import android.util.Log
import android.view.View

import com.sysabex.utils.checkLastClickTime

fun View.startPlayerActivity(playerId: String?, mSource: String) {
    this.setOnClickListener {
        if (checkLastClickTime(500)) return@setOnClickListener
        if (playerId?.isNotBlank() == true)
            context.startActivity(PlayerActivity.startInstance(playerId, context, mSource))
        else
            Log.e("PlayerActivity", "PlayerId must be not null or empty")
    }
}
