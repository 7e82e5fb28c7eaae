/*
 * Holds the outcome of one answered question: correctness, scores, and correct and wrong answer
 * counts, with null, false or zero defaults.
 */
package com.sysabex.gaming.library.api.model.ws.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel code, so results can travel in Intents.
 */
@Parcelize
data class QuestionResult(val question: Int,
                          val correctAnswer: Int? = null,
                          val correct: Boolean = false,
                          val totalScore: Int? = null,
                          val score: Int? = null,
                          val numberOfCorrectAnswers: Int = 0,
                          val numberOfWrongAnswers: Int = 0,
                          val gameScore: GameScore? = null) : Parcelable
