package com.weltato.sysabexGollerCepte.network.sse.oksse;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A Server-Sent Events (text/event-stream) connection. It reconnects by itself when the listener
 * asks for it, and stays open until close() or until the listener declines a reconnection.
 */
public interface ServerSentEvent {

    /** Ends the connection for good; the listener hears onClosed once. */
    void close();

    /**
     * Callbacks of a connection. They run on the connection's own thread, never on the main
     * thread.
     */
    interface Listener {

        /** The server accepted the connection and the event stream starts. */
        void onOpen(ServerSentEvent sse, Response response);

        /**
         * An event arrived. id is the last event id so far ("" if none was sent), event the
         * event type ("message" unless the server named one), message the data lines joined with
         * "\n".
         */
        void onMessage(ServerSentEvent sse, String id, String event, String message);

        /** A comment line (starting with ":") arrived, without the colon and one leading space. */
        void onComment(ServerSentEvent sse, String comment);

        /**
         * The server asked for another reconnection time. Return true to take it for the next
         * reconnections.
         */
        boolean onRetryTime(ServerSentEvent sse, long milliseconds);

        /**
         * The connection failed or ended: no connection, a response that is not an event stream
         * (then response is that response), a read error or the end of the stream. Return true to
         * reconnect after the reconnection time, false to close.
         */
        boolean onRetryError(ServerSentEvent sse, Throwable throwable, Response response);

        /** The connection is closed for good, by close() or because no reconnection was wanted. */
        void onClosed(ServerSentEvent sse);

        /**
         * Just before a reconnection: return the request to connect with, or null to reconnect
         * with originalRequest. The Last-Event-ID header is added to it afterwards.
         */
        Request onPreRetry(ServerSentEvent sse, Request originalRequest);
    }
}
