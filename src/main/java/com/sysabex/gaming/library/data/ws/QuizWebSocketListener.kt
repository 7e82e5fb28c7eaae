package com.sysabex.gaming.library.data.ws

import com.google.gson.Gson
import com.sysabex.gaming.library.api.model.ws.response.Message
import com.sysabex.gaming.library.data.ws.status.ConnectionStatus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.runBlocking
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Turns websocket events into ConnectionStatus values and parsed Messages. It sends on OkHttp's
 * reader thread and waits for the receiver, so the order of the socket is kept.
 */
internal class QuizWebSocketListener(
    private val gson: Gson,
    private val messageChannel: Channel<Message>,
    private val connectionChannel: Channel<ConnectionStatus>
) : WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
        sendStatus(ConnectionStatus.CONNECTED)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        // A frame that is not a Message is dropped; the request it answers then times out.
        val message = try {
            // Gson returns null for an empty frame or the text "null", and that is dropped the
            // same way as a parse failure.
            gson.fromJson(text, Message::class.java)
        } catch (e: RuntimeException) {
            // Gson's JsonParseException, or a wrong JSON shape met inside PayloadDeserializer
            e.printStackTrace()
            null
        } ?: return
        send(messageChannel, message)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        sendStatus(ConnectionStatus.DISCONNECTING)
        // Answers the server's close frame, which completes the closing handshake.
        webSocket.close(1000, null)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        sendStatus(ConnectionStatus.DISCONNECTED)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        t.printStackTrace()
        // A 401 on the handshake response gives UNAUTHORIZED. Any other failure, including one
        // with no response, gives FAILED.
        sendStatus(if (response?.code() == 401) ConnectionStatus.UNAUTHORIZED else ConnectionStatus.FAILED)
    }

    private fun sendStatus(status: ConnectionStatus) {
        send(connectionChannel, status)
    }

    private fun <T> send(channel: Channel<T>, value: T) {
        try {
            // runBlocking holds this OkHttp thread until the channel takes the value. Later socket
            // events wait behind it, which keeps them in order.
            runBlocking { channel.send(value) }
        } catch (e: ClosedSendChannelException) {
            // nobody listens any more
        }
    }
}
