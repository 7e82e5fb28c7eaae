/*
 * Holds one game from a web-service response: timing, award, quiz limits, lives and its question
 * set; `@Parcelize` generates the Parcelable code so it can move between Android components.
 */
package com.sysabex.gaming.library.api.model.ws.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Only `isLock` and `applicationId` are mutable; nullable counts default to 0, not null, when
 * omitted.
 */
@Parcelize
data class Game(
    val id: Int,
    val name: String,
    val startTime: Long,
    val endTime: Long,
    val mediaUrl: String?,
    val awardText: String?,
    val awardMediaUrl: String?,
    val awardCount: Int? = 0,
    val quizLimit: Int? = 0,
    val rules: String?,
    val gameType: GameType,
    val numberOfQuestions: Int = 0,
    val extraLives: Int = 0,
    val maxLiveCount: Int = 0,
    val gainingLiveTypes: List<Int> = emptyList(),
    val questionSet: QuestionSet,
    var isLock: Boolean = false,
    var applicationId: Int = 0,
    val remainingQuizLimit: Int? = 0
) : Parcelable
