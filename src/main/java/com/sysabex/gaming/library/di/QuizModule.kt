package com.sysabex.gaming.library.di

import android.app.Application
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sysabex.gaming.library.Quiz
import com.sysabex.gaming.library.api.model.ws.message.QuestionAnswer
import com.sysabex.gaming.library.api.model.ws.response.Message
import com.sysabex.gaming.library.common.constant.Environment
import com.sysabex.gaming.library.common.util.PayloadDeserializer
import com.sysabex.gaming.library.common.util.QuestionAnswerSerializer
import com.sysabex.gaming.library.common.util.SocketHeaderInterceptor
import com.sysabex.gaming.library.data.ws.QuizWebSocketListener
import com.sysabex.gaming.library.data.ws.status.ConnectionStatus
import com.sysabex.gaming.library.manager.QuizPreferencesManager
import kotlinx.coroutines.channels.Channel
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

/**
 * Holds the quiz library's shared objects. initialize must run before anything else reads them:
 * application and environment are set there, the rest is built on first use.
 */
object QuizModule {

    /**
     * lateinit: reading application or environment before initialize throws
     * UninitializedPropertyAccessException.
     */
    lateinit var application: Application
        private set

    lateinit var environment: Environment
        private set

    /**
     * Reads a Message through PayloadDeserializer, so that pyld holds a typed Payload; a
     * QuestionAnswer leaves out a null answer.
     */
    val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(Message::class.java, PayloadDeserializer())
            .registerTypeAdapter(QuestionAnswer::class.java, QuestionAnswerSerializer())
            .create()
    }

    /**
     * Built on first use; initialize touches it first, to save the platform id.
     */
    internal val preferencesManager: QuizPreferencesManager by lazy { PreferencesManagerProvider() }

    /**
     * Logs only the request and response lines: headers carry the authentication tokens.
     */
    val httpLoggingInterceptor: HttpLoggingInterceptor by lazy {
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)
    }

    /**
     * The REST client. The socket client is derived from it with the socket headers added.
     */
    val okHttpClient: OkHttpClient by lazy { OkHttpClientProvider() }

    /**
     * readTimeout 0 turns off the read timeout because a socket may be silent between messages. A
     * ping every 30 s keeps the connection open and detects a dead peer, which then reaches
     * onFailure.
     */
    private val socketClient: OkHttpClient by lazy {
        okHttpClient.newBuilder()
            .addInterceptor(SocketHeaderInterceptor(gson, preferencesManager))
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Must run first: it sets application and environment, which getString and createSocket read.
     */
    fun initialize(application: Application, platformId: Int, env: Environment): Quiz {
        this.application = application
        this.environment = env
        preferencesManager.savePlatformId(platformId)
        return Quiz()
    }

    /**
     * A fresh builder that shares no settings, interceptors or connection pool with okHttpClient.
     */
    fun newOkHttpBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()

    fun getString(id: Int): String = application.getString(id)

    /**
     * Opens a websocket to environment.wsUrl. Received messages go to messageChannel and state
     * changes to connectionChannel, in the order the socket reports them.
     */
    fun createSocket(
        messageChannel: Channel<Message>,
        connectionChannel: Channel<ConnectionStatus>
    ): WebSocket {
        // Reads environment, so this throws before initialize has run.
        val request = Request.Builder().url(environment.wsUrl).build()
        // Each call opens a new socket with its own listener. The channels are never closed here,
        // so their owner must close them.
        return socketClient.newWebSocket(request, QuizWebSocketListener(gson, messageChannel, connectionChannel))
    }
}
