/*
 * Parcelable leaderboard pairing a top GameScore list, empty by default, with a single nullable
 * userGameScore.
 */
package com.sysabex.gaming.library.api.model.ws.response

import android.os.Parcelable

import java.util.ArrayList

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LeaderBoard (
        val topGameScores: ArrayList<GameScore>? = arrayListOf(),
        val userGameScore: GameScore?
) : Parcelable
