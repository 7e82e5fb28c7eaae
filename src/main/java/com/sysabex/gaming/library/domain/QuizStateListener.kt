package com.sysabex.gaming.library.domain

import com.sysabex.gaming.library.common.exceptions.QuizException
import com.sysabex.gaming.library.data.ws.status.ConnectionStatus

/**
 * Observes quiz events
 */
interface QuizStateListener {

    /**
     * Gets connection Status of the active quiz
     */
    fun onConnectionChanged(connectionStatus: ConnectionStatus) {}

    /**
     * Gets errors of active quiz
     */
    fun onError(exception: QuizException): Boolean = true
}
