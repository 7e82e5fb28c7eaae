/*
 * Builds the handler run on each incoming socket Message. The handler routes the message first by
 * the payload's return code, then by app and cmd. A non-zero return code stops the response timer
 * and reports a QuizException to the listener. A non-zero app goes to the caller's own function.
 * App 0 carries control commands handled here. Both the listener and the extra function may be
 * null, while preferencesManager is read for the device partition and cleared when the session is
 * unauthorized.
 */
package com.sysabex.gaming.library.data.ws

import com.sysabex.gaming.library.Quiz
import com.sysabex.gaming.library.R
import com.sysabex.gaming.library.api.model.ws.response.Location
import com.sysabex.gaming.library.api.model.ws.response.Message
import com.sysabex.gaming.library.api.model.ws.response.Payload
import com.sysabex.gaming.library.common.exceptions.ExceptionType
import com.sysabex.gaming.library.common.exceptions.QuizException
import com.sysabex.gaming.library.common.exceptions.getException
import com.sysabex.gaming.library.common.util.ResponseTimer
import com.sysabex.gaming.library.di.QuizModule
import com.sysabex.gaming.library.domain.QuizStateListener
import com.sysabex.gaming.library.manager.QuizPreferencesManager

object QuizSocketMessageFlow {

    fun defaultCallback(
        listener: QuizStateListener?,
        preferencesManager: QuizPreferencesManager,
        function: ((Message) -> Unit)?,
    ): ((Message) -> Unit) {
        return {
            // The raw pyld is treated as a Payload; with no pyld, payload and message become null
            // and returnCode falls to 1.
            val payload = it.pyld?.let { it as Payload }
            val message = payload?.meta?.message
            val returnCode = payload?.meta?.returnCode ?: 1

            // A missing return code counts as 1, but this branch also needs a payload, so a
            // message without pyld skips it. Examples: code 4 reports END_GAME, code 5 reports
            // SEND_QUIZ, and any other code, such as 2, maps app and cmd through getException.
            if (payload != null && returnCode != 0) {
                ResponseTimer.stopTimer()
                when (returnCode) {
                    4 -> {
                        listener?.onError(
                            QuizException(
                                type = ExceptionType.END_GAME,
                                exception = Exception(message),
                                errorCode = returnCode
                            )
                        )
                    }

                    5 -> {
                        listener?.onError(
                            QuizException(
                                type = ExceptionType.SEND_QUIZ,
                                exception = Exception(message),
                                errorCode = returnCode
                            )
                        )
                    }

                    else -> {
                        listener?.onError(
                            QuizException(
                                type = getException(it.app, it.cmd),
                                exception = Exception(message),
                                errorCode = returnCode
                            )
                        )
                    }
                }
            } else if (it.app != 0) {
                // Exceptions thrown by the caller's function are printed and swallowed, so they
                // never escape the handler.
                try {
                    ResponseTimer.stopTimer()
                    function?.invoke(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Only cmd 1 and cmd 10 are acted on; any other cmd with app 0 is ignored.
                when (it.cmd) {
                    // Open the socket when this device's partition is among the announced ones
                    1 -> {
                        // Example: announced partitions [3, 7] and a stored partition of 7 emit
                        // OPEN, while a stored partition of 5 does nothing.
                        val location = payload?.data as Location
                        if (location.partitions.isNotEmpty()) {
                            if (location.partitions.contains(
                                    preferencesManager.deviceLocation?.partition
                                )
                            ) {
                                Quiz.emit(Quiz.SocketCommand.OPEN)
                            }
                        }
                    }

                    // Session is no longer authorized: drop stored data and report it
                    10 -> {
                        // Cmd 10 stops the timer and wipes all stored preferences before reporting
                        // UNAUTHORIZED with a localized title and message and no error code.
                        ResponseTimer.stopTimer()
                        preferencesManager.clearAll()
                        listener?.onError(
                            QuizException(
                                type = ExceptionType.UNAUTHORIZED,
                                exception = Exception(QuizModule.getString(R.string.auth_exception_message)),
                                title = QuizModule.getString(R.string.auth_exception_title)
                            )
                        )
                    }
                }
            }
        }
    }
}
