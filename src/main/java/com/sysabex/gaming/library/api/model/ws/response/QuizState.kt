/*
 * Holds a snapshot of one quiz session, parcelable so it can be passed between Android components.
 * Per-question data arrives as comma-separated strings kept private and read through methods that
 * split them into lists, with null giving an empty list. Progress comes from comparing how many
 * questions were sent against the number of question ids.
 */
package com.sysabex.gaming.library.api.model.ws.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class QuizState constructor(
    val user: User? = null,
    val game: Game? = null,
    private val questionIds: String? = null,
    private val correctAnswers: String? = null,
    private val userAnswers: String? = null,
    private val answerReceiveTimesEpoch: String? = null,
    private val questionSendTimesEpoch: String? = null,
    val totalScore: Int? = null,
    val numberOfCorrectAnswers: Int? = null,
    val numberOfWrongAnswers: Int? = null,
    val mediaRequested: Boolean = false,
    val remainingProfileLives: Int = 0,
    val gameType: GameType,
    val remainingExtraLives: Int = 0,
    val maxLiveCountExceeded: Boolean = false,
    val usingLiveRequired: Boolean = false,
    val status: QuizStatus? = null,
) : Parcelable {

    fun correctAnswers(): List<String> {
        return correctAnswers?.split(",") ?: emptyList()
    }

    fun questionIds(): List<String> {
        return questionIds?.split(",") ?: emptyList()
    }

    fun questionSendTimesEpoch(): List<String> {
        return questionSendTimesEpoch?.split(",") ?: emptyList()
    }

    /**
     * The next question's position equals the number of send times recorded, so two sent gives 2.
     */
    fun questionIndex(): Int {
        return questionSendTimesEpoch().size
    }

    fun answerReceiveTimesEpoch(): List<String> {
        return answerReceiveTimesEpoch?.split(",") ?: emptyList()
    }

    fun userAnswers(): List<String> {
        return userAnswers?.split(",") ?: emptyList()
    }

    fun canContinue(): Boolean {
        // Needs INITIAL status and unsent questions left; for example, 2 sent of 3 ids returns
        // true.
        return status == QuizStatus.INITIAL && (questionSendTimesEpoch().size < questionIds().size)
    }

}
