/*
 * Runs quiz requests over one OkHttp WebSocket and turns its replies into typed results. Each
 * public request method sets a fallback error and starts a response timer, then sends a Message
 * tagged with the app id and a command ordinal, storing its callback under that command. The
 * socket built in create() feeds two channels: one for incoming messages and one for connection
 * status. Replies are handed through defaultCallback, and convertData casts their payload to each
 * caller's type. Requests made before the socket reports CONNECTED are held back and replayed once
 * it does.
 */
package com.sysabex.gaming.library.data.ws

import com.sysabex.gaming.library.Quiz
import com.sysabex.gaming.library.R
import com.sysabex.gaming.library.api.model.ws.message.QuestionAnswer
import com.sysabex.gaming.library.api.model.ws.message.QuestionOrder
import com.sysabex.gaming.library.api.model.ws.response.ClaimReward
import com.sysabex.gaming.library.api.model.ws.response.GameScore
import com.sysabex.gaming.library.api.model.ws.response.LeaderBoard
import com.sysabex.gaming.library.api.model.ws.response.Message
import com.sysabex.gaming.library.api.model.ws.response.Payload
import com.sysabex.gaming.library.api.model.ws.response.Question
import com.sysabex.gaming.library.api.model.ws.response.QuestionMedia
import com.sysabex.gaming.library.api.model.ws.response.QuestionResult
import com.sysabex.gaming.library.api.model.ws.response.QuestsAndRewards
import com.sysabex.gaming.library.api.model.ws.response.QuizInfo
import com.sysabex.gaming.library.api.model.ws.response.QuizState
import com.sysabex.gaming.library.common.constant.Command
import com.sysabex.gaming.library.common.exceptions.ExceptionType
import com.sysabex.gaming.library.common.exceptions.QuizException
import com.sysabex.gaming.library.common.util.ResponseTimer
import com.sysabex.gaming.library.data.rest.request.ClaimRewardRequest
import com.sysabex.gaming.library.data.rest.request.RewardRequest
import com.sysabex.gaming.library.data.ws.QuizSocketMessageFlow.defaultCallback
import com.sysabex.gaming.library.data.ws.status.ConnectionStatus
import com.sysabex.gaming.library.di.QuizModule
import com.sysabex.gaming.library.domain.QuizStateListener

import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

import okhttp3.WebSocket

internal class QuizSocketManager : CoroutineScope {

    private var quizSocketService: WebSocket? = null

    /**
     * launch in the observe functions uses this scope through coroutineContext, so both consumer
     * loops run on IO threads.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Both channels are created without a capacity, so the socket's sends suspend until the
     * matching consume loop takes each item.
     */
    private val messageChannel = Channel<Message>()
    private val connectionChannel = Channel<ConnectionStatus>()
    private val preferencesManager = QuizModule.preferencesManager

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Starts DISCONNECTED and becomes CONNECTED only through a connectionChannel event. It becomes
     * WAIT_FOR_CONNECTION when a request finds no open connection, or on command 1 or 10 from app
     * 0.
     */
    private var connectionStatus = ConnectionStatus.DISCONNECTED
    private var lastApp = -1
    private var lastCommand = -1
    /** Each command's reply goes to the callback of the last request sent with that command. */
    private val callbacks = ConcurrentHashMap<Int, (Message) -> Unit>()
    private var listener: QuizStateListener? = null
    /**
     * Rebuilt by setException on each request that calls it, and reset to a blank QuizException
     * when the timer reaches zero.
     */
    private var exception: QuizException = QuizException()
    /**
     * Requests made while waiting for a connection, kept in call order until runWaitingRequest
     * replays them.
     */
    private var requestList: MutableList<() -> Unit> = mutableListOf()
    /**
     * The request that triggered the reconnect; it is replayed before the queued ones.
     */
    private var lastCall: (() -> Unit)? = null

    /**
     * Both channels go to the new socket, so observe() starts their consumers first.
     */
    fun create() {
        quizSocketService = QuizModule.createSocket(
                messageChannel, connectionChannel
        )
    }

    fun stopObserving() {
        // Close code 1000 is the WebSocket normal-closure code; the resulting status event reaches
        // observeEvent through connectionChannel.
        quizSocketService?.close(1000, "CLOSE")
    }

    fun startQuiz(appId: Int, callback: (QuizInfo) -> Unit) {
        setException(R.string.start_quiz_exception_message, ExceptionType.START_QUIZ)
        sendMessageWithCallback(appId, Command.START_QUIZ.ordinal) {
            callback.invoke(convertData(it))
        }
    }

    fun getLeaderBoard(appId: Int, callback: (List<LeaderBoard>) -> Unit) {
        setException(R.string.get_lboard_exception_message)
        sendMessageWithCallback(appId, Command.GET_LEADER_BOARD.ordinal) {
            callback.invoke(convertData(it))
        }
    }

    fun sendAnswer(appId: Int, question: Int, answer: Int?, callback: (QuestionResult) -> Unit) {
        setException(R.string.send_answer_exception_message, ExceptionType.SEND_ANSWER)
        sendMessageWithCallback(appId, Command.SEND_ANSWER.ordinal, QuestionAnswer(question, answer)) {
            callback.invoke(convertData(it))
        }
    }

    fun getQuestion(appId: Int, order: Int, callback: (Question) -> Unit) {
        setException(R.string.get_question_exception_message, ExceptionType.GET_QUESTION)
        sendMessageWithCallback(appId, Command.GET_QUESTION.ordinal, QuestionOrder(order)) {
            callback.invoke(convertData(it))
        }
    }

    /**
     * endGame skips setException, so exception keeps whatever the previous request stored.
     */
    fun endGame(appId: Int, callback: (QuizState) -> Unit) {
        sendMessageWithCallback(appId, Command.END_GAME.ordinal) {
            callback.invoke(convertData(it))
        }
    }

    /**
     * The callback type is nullable because convertData returns null when the reply carries no
     * payload data.
     */
    fun getQuizStatistic(appId: Int, callback: (GameScore?) -> Unit) {
        setException(R.string.get_profile_exception_message)
        sendMessageWithCallback(appId, Command.GET_QUIZ_STATISTIC.ordinal) {
            callback.invoke(convertData(it))
        }
    }

    fun getQuizState(appId: Int, callback: (QuizState?) -> Unit) {
        setException(R.string.start_quiz_exception_message, ExceptionType.GET_QUIZ_STATE)
        sendMessageWithCallback(appId, Command.GET_QUIZ_STATE.ordinal) {
            callback.invoke(convertData(it))
        }
    }

    fun getQuestionMedia(appId: Int, order: Int, callback: (QuestionMedia) -> Unit) {
        setException(R.string.get_question_exception_message, ExceptionType.GET_QUESTION)
        sendMessageWithCallback(appId, Command.GET_MEDIA_URL.ordinal, QuestionOrder(order)) {
            callback.invoke(convertData(it))
        }
    }

    fun getQuestsAndRewards(appId: Int, rewardId: Int, callback: (QuestsAndRewards) -> Unit) {
        setException(R.string.get_rewards_exception_message)
        sendMessageWithCallback(appId, Command.GET_QUESTS_AND_REWARDS.ordinal, RewardRequest(rewardId)) {
            callback.invoke(convertData(it))
        }
    }

    fun getClaimReward(appId: Int, claimId: Int, rewardId: Long, callback: (ClaimReward) -> Unit) {
        setException(R.string.get_rewards_exception_message)
        sendMessageWithCallback(appId, Command.CLAIM_REWARD.ordinal, ClaimRewardRequest(rewardId, claimId)) {
            callback.invoke(convertData(it))
        }
    }

    /**
     * WAIT_FOR_CONNECTION counts as not connected, even while a reconnect is in progress.
     */
    fun isConnected(): Boolean {
        return connectionStatus == ConnectionStatus.CONNECTED
    }

    /**
     * The consumers start before create(), so a socket created here always finds a reader on both
     * channels.
     */
    fun observe() {
        observeMessage()
        observeEvent()
        create()
    }

    fun setObserver(listener: QuizStateListener) {
        this.listener = listener
    }

    /**
     * Outside a wait, every status is copied and reported to the listener, and DISCONNECTED drops
     * the socket so later requests take the error branch. During a wait, all statuses but
     * CONNECTED are dropped unreported, and CONNECTED replays pending requests without notifying
     * the listener.
     */
    private fun observeEvent() = launch {
        connectionChannel.consumeEach {
            if (connectionStatus != ConnectionStatus.WAIT_FOR_CONNECTION) {
                this@QuizSocketManager.connectionStatus = it
                if (this@QuizSocketManager.connectionStatus == ConnectionStatus.DISCONNECTED) {
                    this@QuizSocketManager.quizSocketService = null
                }
                listener?.onConnectionChanged(this@QuizSocketManager.connectionStatus)
            } else {
                if (it == ConnectionStatus.CONNECTED && connectionStatus == ConnectionStatus.WAIT_FOR_CONNECTION) {
                    this@QuizSocketManager.connectionStatus = it
                    runWaitingRequest()
                }
            }
        }
    }

    /**
     * Example: A reconnect is triggered by getQuestion, then startQuiz and sendAnswer are queued.
     * getQuestion is sent first, then startQuiz, then sendAnswer.
     */
    private fun runWaitingRequest() {
        lastCall?.invoke()
        requestList.forEach {
            it.invoke()
        }
        requestList.clear()
    }

    /**
     * If no listener is set, the let yields null and the reply is dropped without running its
     * callback.
     */
    private fun observeMessage() = launch {
        messageChannel.consumeEach {
            lastApp = it.app
            lastCommand = it.cmd
            // Commands 1 and 10 of app 0 put the manager into waiting for a new connection
            if (lastApp == 0 && lastCommand == 1) {
                this@QuizSocketManager.connectionStatus = ConnectionStatus.WAIT_FOR_CONNECTION
            } else if (lastApp == 0 && lastCommand == 10) {
                this@QuizSocketManager.connectionStatus = ConnectionStatus.WAIT_FOR_CONNECTION
            }
            // A reply carries its request's command, so requests replayed back to back each get
            // their own reply.
            listener?.let { l -> defaultCallback(l, preferencesManager, callbacks[it.cmd]) }?.invoke(it)
        }
    }

    /**
     * Three cases decide the outcome. While waiting for a connection, the request is queued. With
     * no socket or no login, an error is reported. Otherwise it is sent at once if CONNECTED. If
     * not, it becomes lastCall, the status switches to WAIT_FOR_CONNECTION and Quiz.open() is
     * called.
     */
    private fun sendMessageWithCallback(
            appId: Int, cmd: Int, message: Any? = null, callback: (Message) -> Unit
    ) {
        // The timer starts before branching, so a queued or reconnecting request still times out
        // if no reply arrives. The error branch stops it at once.
        startTimer()
        if (this.connectionStatus == ConnectionStatus.WAIT_FOR_CONNECTION) {
            requestList.add {
                // Inside the lambda, this is still the manager, so replays lock on the manager
                // while setting the callback and sending.
                synchronized(this) {
                    callbacks[cmd] = callback
                    createMessage(appId, cmd, message)
                }
            }
        } else if (quizSocketService == null || !preferencesManager.isLoggedIn) {
            ResponseTimer.stopTimer()
            // A missing login takes precedence. With no socket and no login, the error is
            // UNAUTHORIZED rather than SERVER.
            listener?.onError(if (!preferencesManager.isLoggedIn) QuizException(
                    QuizModule.getString(
                            R.string.auth_exception_title
                    ), ExceptionType.UNAUTHORIZED, Exception(
                    QuizModule.getString(
                            R.string.auth_exception_message
                    )
            )) else QuizException(
                    QuizModule.getString(R.string.connection_exception_title), ExceptionType.SERVER,
                    Exception(
                            QuizModule.getString(R.string.connection_exception_message)
                    )
            ))
        } else {
            lastCall = {
                callbacks[cmd] = callback
                createMessage(appId, cmd, message)
            }
            if (connectionStatus == ConnectionStatus.CONNECTED) {
                lastCall?.invoke()
            } else {
                this@QuizSocketManager.connectionStatus = ConnectionStatus.WAIT_FOR_CONNECTION
                Quiz.open()
            }
        }
    }

    /**
     * T is erased, so the cast to T? checks nothing at runtime, and a wrong type only fails where
     * the caller uses the value. A pyld that is not a Payload is caught and printed, and null
     * comes back. A null message or payload also gives null, even to callbacks typed non-null.
     */
    private fun <T> convertData(message: Message?): T {
        var obj: T? = null
        try {
            obj = (message?.pyld as Payload?)?.data as T?
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (t: Throwable) {
            // other throwables are ignored and null is returned
        }
        return obj as T
    }

    /**
     * No-op when the socket is null. A null deviceLocation becomes the four-letter string "null",
     * because toString() is called on the null result of the safe call.
     */
    private fun createMessage(appId: Int, cmd: Int, value: Any? = null) {
        quizSocketService?.send(
                QuizModule.gson.toJson(
                        Message(
                                appId,
                                preferencesManager.deviceId,
                                preferencesManager.deviceLocation?.partition.toString(),
                                preferencesManager.authenticationC,
                                cmd,
                                pyld = value
                        )
                )
        )
    }

    /**
     * Methods that pass no type get CLIENT, e.g. getLeaderBoard and both reward methods.
     */
    private fun setException(
            exceptionMessage: Int, type: ExceptionType = ExceptionType.CLIENT
    ) {
        exception = QuizException(
                exception = Exception(
                        QuizModule.getString(exceptionMessage)
                ), type = type
        )
    }

    private fun startTimer() {
        // The timer's callback receives a count. Only at zero does it report a TIMEOUT error with
        // code 408 to the listener.
        ResponseTimer.startTimer(10) {
            if (it.toInt() == 0) {
                listener?.onError(
                        QuizException(
                                title = "Zaman aşımı hatası!", type = ExceptionType.TIMEOUT,
                                exception = Exception("Zaman aşımı hatası!"), errorCode = 408
                        )
                )
                exception = QuizException()
            }
        }
    }
}
