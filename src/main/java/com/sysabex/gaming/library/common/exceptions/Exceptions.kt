/*
 * Maps the app and cmd numbers of a failed socket message to an ExceptionType.
 */
package com.sysabex.gaming.library.common.exceptions

import com.sysabex.gaming.library.common.constant.Command

/**
 * Any nonzero app with a cmd ordinal from START_QUIZ (0) through END_GAME (6) gets its matching
 * type; app 0, or cmd 7 for GET_MEDIA_URL, falls back to SERVER.
 */
fun getException(app: Int, cmd: Int) = when {
    app != 0 && cmd == Command.START_QUIZ.ordinal -> ExceptionType.START_QUIZ
    app != 0 && cmd == Command.GET_QUESTION.ordinal -> ExceptionType.GET_QUESTION
    app != 0 && cmd == Command.SEND_ANSWER.ordinal -> ExceptionType.SEND_ANSWER
    app != 0 && cmd == Command.GET_LEADER_BOARD.ordinal -> ExceptionType.GET_LEADER_BOARD
    app != 0 && cmd == Command.GET_QUIZ_STATE.ordinal -> ExceptionType.GET_QUIZ_STATE
    app != 0 && cmd == Command.GET_QUIZ_STATISTIC.ordinal -> ExceptionType.GET_QUIZ_STATISTIC
    app != 0 && cmd == Command.END_GAME.ordinal -> ExceptionType.END_GAME
    else -> ExceptionType.SERVER
}
