/*
 * Copies the correct-answer count, wrong-answer count and total score out of either a QuizState or
 * a QuestionResult, so callers read both sources through the same holder.
 */
package com.sysabex.gollercepte.data.game

import com.sysabex.gaming.library.api.model.ws.response.QuestionResult
import com.sysabex.gaming.library.api.model.ws.response.QuizState

data class Quizdata(
    var totalCorrectAnswer: Int? = 0,
    var totalWrongAnswer: Int? = 0,
    var totalScore: Int? = 0) {
    companion object {

        /**
         * Each field starts at 0 and is then overwritten with the source value. Because the fields
         * are nullable, the holder accepts whatever value the source provides.
         */
        fun fromQuizState( state : QuizState ) : Quizdata{
            val quizdata = Quizdata()
            quizdata.totalCorrectAnswer = state.numberOfCorrectAnswers
            quizdata.totalWrongAnswer = state.numberOfWrongAnswers
            quizdata.totalScore = state.totalScore
            return quizdata
        }
        /**
         * This follows the same field mapping as fromQuizState, but reads from a QuestionResult.
         */
        fun fromResult(result: QuestionResult) : Quizdata {
            val quizdata = Quizdata()
            quizdata.totalCorrectAnswer = result.numberOfCorrectAnswers
            quizdata.totalWrongAnswer = result.numberOfWrongAnswers
            quizdata.totalScore = result.totalScore
            return quizdata
        }
    }
}
