/*
 * Score record for one player and game, made Parcelable by @Parcelize.
 */
package com.sysabex.gaming.library.api.model.ws.response

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * ranking, id and remainingProfileLives default to -1; only ranking is mutable.
 */
@Parcelize
data class GameScore(
        val game: Game? = null,
        val msisdn: String,
        val totalScore: Int,
        val maxScore: Int,
        val quizCount: Int,
        var ranking: Int? = -1,
        val correctAnswers: Int,
        val id: Int = -1,
        val remainingProfileLives: Int = -1,
        val wrongAnswers: Int
) : Parcelable
