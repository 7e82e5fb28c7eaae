/*
 * Quiz fronts the game library: it looks up the device over REST, starts or restarts the socket
 * connection, and then passes game requests (quiz state, start, questions, answers, rewards,
 * leaderboards) to the socket manager, wrapping the replies in callback types. The companion
 * object is an event source, and each Quiz instance subscribes to its OPEN and CLOSE commands in
 * init. startGame must run before startQuestionChain, getQuestion, getQuestionMedia, sendAnswer or
 * endGame, because those read the lateinit game. questionIndex is shared state: startQuestionChain
 * sets it, the question fetches read it, and sendAnswer advances it.
 */
package com.sysabex.gaming.library

import android.app.Application
import com.sysabex.gaming.library.api.model.api.response.QuizApplication
import com.sysabex.gaming.library.api.model.ws.response.ClaimReward
import com.sysabex.gaming.library.api.model.ws.response.Game
import com.sysabex.gaming.library.api.model.ws.response.GameScore
import com.sysabex.gaming.library.api.model.ws.response.GameStatus
import com.sysabex.gaming.library.api.model.ws.response.GameType
import com.sysabex.gaming.library.api.model.ws.response.LeaderBoard
import com.sysabex.gaming.library.api.model.ws.response.QuestionChainCallback
import com.sysabex.gaming.library.api.model.ws.response.QuestionResult
import com.sysabex.gaming.library.api.model.ws.response.QuestsAndRewards
import com.sysabex.gaming.library.api.model.ws.response.QuizState
import com.sysabex.gaming.library.api.model.ws.response.QuizStatus
import com.sysabex.gaming.library.api.model.ws.response.StartGameCallback
import com.sysabex.gaming.library.common.constant.Environment
import com.sysabex.gaming.library.common.event.Event
import com.sysabex.gaming.library.common.exceptions.ExceptionType
import com.sysabex.gaming.library.common.exceptions.QuizException
import com.sysabex.gaming.library.data.rest.QuizRestRepository
import com.sysabex.gaming.library.data.rest.request.AdLiveRequest
import com.sysabex.gaming.library.data.rest.response.Result
import com.sysabex.gaming.library.data.ws.QuizSocketManager
import com.sysabex.gaming.library.data.ws.status.ConnectionStatus
import com.sysabex.gaming.library.di.QuizModule
import com.sysabex.gaming.library.domain.QuizStateListener
import com.sysabex.gaming.library.manager.QuizPreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Quiz {

    /**
     * Static entry points; commands emitted here reach every Quiz instance that subscribed through
     * on in its init block.
     */
    companion object : Event<SocketCommand>() {

        /**
         * Each Quiz instance reads QuizModule.preferencesManager when it is constructed.
         */
        fun initialize(application: Application, platformId: Int, env: Environment) =
            QuizModule.initialize(application, platformId, env)

        /**
         * The token is saved only when it is non-null and non-empty, so the default "" and null
         * both skip saving. OPEN is emitted in every case.
         */
        fun open(newToken: String? = "") {
            if (newToken?.isNotEmpty() == true) QuizModule.preferencesManager.saveAuthenticationB(
                newToken
            )
            emit(SocketCommand.OPEN)
        }

        fun close() {
            emit(SocketCommand.CLOSE)
        }
    }

    enum class SocketCommand {
        OPEN, CLOSE
    }

    private val quizSocketManager: QuizSocketManager by lazy {
        QuizSocketManager()
    }

    private val quizRestRepository: QuizRestRepository by lazy {
        QuizRestRepository()
    }

    /**
     * Set in startGame; the socket calls below read it, and reading it before startGame throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var game: Game
    private var questionIndex: Int = 0

    private val preferencesManager: QuizPreferencesManager = QuizModule.preferencesManager

    /**
     * Becomes true after the first locate attempt in connect or restartConnection, whether or not
     * it succeeded. OPEN restarts the connection only when this is true.
     */
    private var isConnectionStarted: Boolean = false
    /**
     * Counts consecutive failed attempts for reconnect; any success resets it to 0.
     */
    private var connectTryCount = 0
    private var listener: QuizStateListener? = null

    init {
        on {
            when (it) {
                // An OPEN that arrives before any connect attempt does nothing beyond the token
                // save done in open.
                SocketCommand.OPEN -> if (isConnectionStarted) restartConnection()
                SocketCommand.CLOSE -> quizSocketManager.stopObserving()
                else -> {
                }
            }
        }
    }

    // Retries the connection every 5 seconds, at most 5 times in a row
    private fun reconnect(status: ConnectionStatus = ConnectionStatus.CONNECTED) {
        // Trace: connect fails with the count at 0, so a retry is scheduled and the count becomes
        // 1. Each further failure schedules another retry, up to a count of 5. The failure seen at
        // 5 schedules nothing and resets the count to 0, so the initial attempt is followed by at
        // most five retries. The increment runs inside the coroutine, not when the retry is
        // scheduled.
        when (status) {
            ConnectionStatus.CONNECTED -> connectTryCount = 0
            else -> {
                if (connectTryCount != 5) {
                    CoroutineScope(Dispatchers.IO).launch {
                        connectTryCount += 1
                        delay(5000)
                        restartConnection()
                    }
                } else {
                    connectTryCount = 0
                }
            }
        }
    }

    /**
     * Repeats the locate step using the stored device id, and does nothing if no id has been
     * saved. Unlike connect, it calls create() rather than observe(), does not save the id or
     * token again, and reports errors without the underlying exception.
     */
    private fun restartConnection() {
        GlobalScope.async(Dispatchers.IO) {
            val deviceId = preferencesManager.deviceId ?: return@async null
            val result = quizRestRepository.locate(deviceId)
            // Set before the result is checked, so a failed attempt still lets a later OPEN retry.
            isConnectionStarted = true
            when (result) {
                is Result.Success -> {
                    preferencesManager.saveDeviceLocation(result.response)
                    quizSocketManager.create()
                    reconnect(ConnectionStatus.CONNECTED)
                }
                is Result.Error -> {
                    listener?.onError(QuizException(type = ExceptionType.SERVER))
                    reconnect(ConnectionStatus.FAILED)
                }
            }
        }
    }

    /**
     * Looks the device up. On success it stores the id, token and location before it starts
     * observing the socket. On failure it reports a SERVER error with the cause and enters the
     * retry loop.
     */
    fun connect(deviceId: String, loginToken: String) {
        GlobalScope.async(Dispatchers.IO) {
            val result = quizRestRepository.locate(deviceId)
            isConnectionStarted = true
            when (result) {
                is Result.Success -> {
                    preferencesManager.saveDeviceId(deviceId)
                    preferencesManager.saveAuthenticationB(loginToken)
                    preferencesManager.saveDeviceLocation(result.response)
                    quizSocketManager.observe()
                    reconnect(ConnectionStatus.CONNECTED)
                }
                is Result.Error -> {
                    listener?.onError(QuizException(type = ExceptionType.SERVER, exception = result.exception))
                    reconnect(ConnectionStatus.FAILED)
                }
            }
        }
    }

    /**
     * Clears only the stored preferences; the socket connection is left as it is.
     */
    fun clearAll() {
        preferencesManager.clearAll()
    }

    val hashedMsisdn: String?
        get() = preferencesManager.msisdnGap

    fun setObserverListener(listener: QuizStateListener) {
        // This listener receives errors from the REST connect paths, and the socket manager gets
        // the same listener for its own events.
        this.listener = listener
        quizSocketManager.setObserver(listener)
    }

    val isLoggedIn: Boolean
        get() = preferencesManager.isLoggedIn

    val isConnected: Boolean
        get() = quizSocketManager.isConnected()

    /**
     * Runs on GlobalScope's default dispatcher, so the callback is invoked off the main thread.
     */
    fun getApplicationList(callback: (Result<List<QuizApplication?>?>) -> Unit) {
        GlobalScope.launch {
            // With no stored platform id the coroutine returns early and the callback is never
            // invoked.
            val platformId = preferencesManager.getPlatformId()?.toInt() ?: return@launch
            val headers = HashMap<String, String>()
            // Each header is added only when its stored value exists.
            preferencesManager.deviceId?.let {
                headers["deviceId"] = it
            }
            preferencesManager.authenticationC?.let {
                headers["Authentication-C"] = it
            }
            when (val result = quizRestRepository.getPlatformApplications(platformId.toString(), headers)) {
                is Result.Success -> callback.invoke(Result.Success(result.response.quizApplications))
                is Result.Error -> callback.invoke(result)
            }
        }
    }

    fun getClaimReward(applicationId: Int, rewardId: Int, completedQuestionCount: Long, callback: (ClaimReward) -> Unit) {
        quizSocketManager.getClaimReward(applicationId, rewardId, completedQuestionCount, callback)
    }

    fun getLeaderBoard(applicationId: Int, callback: (List<LeaderBoard>) -> Unit) {
        quizSocketManager.getLeaderBoard(applicationId, callback)
    }

    fun getQuestsAndRewards(applicationId: Int, pageIndex: Int, callback: (QuestsAndRewards) -> Unit) {
        quizSocketManager.getQuestsAndRewards(applicationId, pageIndex, callback)
    }

    fun getQuizStatistic(applicationId: Int, callback: (GameScore?) -> Unit) {
        quizSocketManager.getQuizStatistic(applicationId, callback)
    }

    /**
     * The REST result is reduced to true or false, and the callback runs on an IO thread.
     */
    fun adLive(request: AdLiveRequest, callback: (Boolean) -> Unit) {
        GlobalScope.async(Dispatchers.IO) {
            when (quizRestRepository.getAdLive(request)) {
                is Result.Success -> callback.invoke(true)
                is Result.Error -> callback.invoke(false)
            }
        }
    }

    /**
     * Stores the game, then asks the socket for any saved quiz state and decides between resuming,
     * using a life, or starting fresh. A COMPLETED, CANCELED, other or null state always leads to
     * startQuiz and a FRESH_START callback.
     */
    fun startGame(game: Game, callback: (StartGameCallback) -> Unit) {
        this.game = game
        quizSocketManager.getQuizState(game.applicationId) { quizState ->
            quizState?.let {
                when (it.status) {
                    QuizStatus.INITIAL -> {
                        when (game.gameType) {
                            GameType.CASUAL_GAME -> {
                                // The question total comes from the server's state, while the
                                // branch is chosen by the passed game's type. Example:
                                // numberOfQuestions 10 and questionIndex() 10 means the old game
                                // is finished, so it is ended and a fresh quiz starts inside
                                // endGame's callback.
                                val totalQuestionSize = it.game?.numberOfQuestions
                                val questionIndex = it.questionIndex()
                                if (totalQuestionSize != null && totalQuestionSize == questionIndex) {
                                    endGame(callback = {
                                        startQuiz(game, callback)
                                    })
                                } else {
                                    callback.invoke(StartGameCallback(quizState = it, gameStatus = GameStatus.STARTED_BEFORE))
                                }
                            }
                            GameType.CHALLENGE_GAME -> {
                                val totalQuestionSize = it.game?.numberOfQuestions
                                val questionIndex = it.questionIndex()
                                if (totalQuestionSize != null && totalQuestionSize == questionIndex) {
                                    endGame(callback = {
                                        startQuiz(game, callback)
                                    })
                                } else {
                                    // The order of the checks sets the priority. Example:
                                    // remainingExtraLives 0 and remainingProfileLives 2 gives
                                    // USE_PROFILE_LIFE, while both at 0 gives NEED_LIFE.
                                    // MAXLIVE_COUNT_EXCEEDED overrides all lives checks.
                                    if (it.usingLiveRequired) {
                                        if (!it.maxLiveCountExceeded) {
                                            if (it.remainingExtraLives > 0) {
                                                callback.invoke(StartGameCallback(quizState = it, gameStatus = GameStatus.USE_GAME_LIFE))
                                            } else if (it.remainingProfileLives > 0) {
                                                callback.invoke(StartGameCallback(quizState = it, gameStatus = GameStatus.USE_PROFILE_LIFE))
                                            } else {
                                                callback.invoke(StartGameCallback(quizState = it, gameStatus = GameStatus.NEED_LIFE))
                                            }
                                        } else {
                                            callback.invoke(StartGameCallback(quizState = it, gameStatus = GameStatus.MAXLIVE_COUNT_EXCEEDED))
                                        }
                                    } else {
                                        // No life is needed, so the caller resumes the existing
                                        // game.
                                        callback.invoke(StartGameCallback(quizState = it, gameStatus = GameStatus.STARTED_BEFORE))
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                    }
                    QuizStatus.COMPLETED -> {
                        startQuiz(game, callback)
                    }
                    QuizStatus.CANCELED -> {
                        startQuiz(game, callback)
                    }
                    else -> {
                        startQuiz(game, callback)
                    }
                }
            } ?: run {
                startQuiz(game, callback)
            }
        }
    }

    fun startQuestionChain(questionIndex: Int, isQuestion: Boolean, callback: (QuestionChainCallback) -> Unit) {
        // Stored so that later getQuestion, getQuestionMedia and sendAnswer calls use this
        // position.
        this.questionIndex = questionIndex
        if (isQuestion) getQuestion(callback) else getQuestionMedia(callback)
    }

    fun endGame(callback: (QuizState?) -> Unit) {
        // Uses the game stored by startGame.
        quizSocketManager.endGame(game.applicationId, callback)
    }

    private fun startQuiz(game: Game, callback: (StartGameCallback) -> Unit) {
        quizSocketManager.startQuiz(game.applicationId) {
            callback.invoke(StartGameCallback(startQuiz = it, gameStatus = GameStatus.FRESH_START))
        }
    }

    /**
     * Fetches media for the current questionIndex without changing it.
     */
    fun getQuestionMedia(callback: (QuestionChainCallback) -> Unit) {
        quizSocketManager.getQuestionMedia(game.applicationId, questionIndex) {
            callback.invoke(QuestionChainCallback(questionMedia = it))
        }
    }

    fun getQuestion(callback: (QuestionChainCallback) -> Unit) {
        // Fetches the question for the current questionIndex without changing it.
        quizSocketManager.getQuestion(game.applicationId, questionIndex) {
            callback.invoke(QuestionChainCallback(question = it))
        }
    }

    fun sendAnswer(answer: Int?, callback: (QuestionResult?) -> Unit) {
        quizSocketManager.sendAnswer(game.applicationId, questionIndex, answer, callback)
        // The index advances as soon as the answer is sent, without waiting for the callback.
        // Example: the answer for index 3 is sent, the index becomes 4, and the next getQuestion
        // fetches question 4. A null answer is passed on unchanged.
        questionIndex++
    }

    fun sdkVersion(): String {
        // Returns a fixed version string.
        return "2.0.0"
    }
}
