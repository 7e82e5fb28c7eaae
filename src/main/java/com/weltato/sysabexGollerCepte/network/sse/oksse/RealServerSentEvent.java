package com.weltato.sysabexGollerCepte.network.sse.oksse;

import java.io.EOFException;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.ByteString;

/**
 * ServerSentEvent over OkHttp, following the event stream format of the HTML standard: lines
 * end with CRLF, LF or CR; "event", "data", "id" and "retry" fields; ":" comments; a blank line
 * dispatches the event. Reconnections wait the reconnection time (3 s unless the server sets
 * one with "retry") and send the last event id as Last-Event-ID.
 */
public class RealServerSentEvent implements ServerSentEvent {

    private static final long DEFAULT_RECONNECT_MILLIS = 3000;
    private static final String DEFAULT_EVENT_TYPE = "message";
    private static final ByteString LINE_ENDS = ByteString.encodeUtf8("\r\n");

    private static final ScheduledExecutorService RECONNECT_SCHEDULER =
            Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "sse-reconnect");
                thread.setDaemon(true);
                return thread;
            });

    private final Request originalRequest;
    private final Listener listener;

    private final Object lock = new Object();
    /** Held while the listener is called, so no callback runs after onClosed. */
    private final Object callbackLock = new Object();
    private OkHttpClient client;
    private Call call;
    private ScheduledFuture<?> pendingReconnect;
    private boolean closed;

    private volatile long reconnectMillis = DEFAULT_RECONNECT_MILLIS;
    private volatile String lastEventId = "";

    public RealServerSentEvent(Request request, Listener listener) {
        this.originalRequest = request;
        this.listener = listener;
    }

    /** Opens the connection with client; the events arrive on the client's threads. */
    public void connect(OkHttpClient client) {
        synchronized (lock) {
            this.client = client;
        }
        open(originalRequest);
    }

    @Override
    public void close() {
        Call current;
        ScheduledFuture<?> reconnect;
        synchronized (lock) {
            if (closed) {
                return;
            }
            closed = true;
            current = call;
            call = null;
            reconnect = pendingReconnect;
            pendingReconnect = null;
        }
        if (reconnect != null) {
            reconnect.cancel(false);
        }
        if (current != null) {
            current.cancel();
        }
        synchronized (callbackLock) {
            listener.onClosed(this);
        }
    }

    private void open(Request request) {
        final Call current;
        synchronized (lock) {
            if (closed || client == null) {
                return;
            }
            pendingReconnect = null;
            current = client.newCall(request);
            call = current;
        }
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call failedCall, IOException e) {
                onConnectionError(failedCall, e, null);
            }

            @Override
            public void onResponse(Call openCall, Response response) {
                read(openCall, response);
            }
        });
    }

    /** True once call is no longer this connection's current call (closed or replaced). */
    private boolean isStale(Call c) {
        synchronized (lock) {
            return closed || call != c;
        }
    }

    private void read(Call c, Response response) {
        ResponseBody body = response.body();
        try {
            if (!response.isSuccessful() || body == null) {
                onConnectionError(c, new IOException("Unexpected response: " + response.code() + " " + response.message()), response);
                return;
            }
            MediaType type = body.contentType();
            if (type != null && !("text".equals(type.type()) && "event-stream".equals(type.subtype()))) {
                onConnectionError(c, new IOException("Not an event stream: " + type), response);
                return;
            }
            synchronized (callbackLock) {
                if (isStale(c)) {
                    return;
                }
                listener.onOpen(this, response);
            }
            readEvents(c, body.source());
            onConnectionError(c, new EOFException("Event stream ended"), response);
        } catch (IOException e) {
            onConnectionError(c, e, response);
        } finally {
            if (body != null) {
                body.close();
            }
        }
    }

    /** Reads events until the stream ends; an event not ended by a blank line is dropped. */
    private void readEvents(Call c, BufferedSource source) throws IOException {
        LineReader lines = new LineReader(source);
        StringBuilder data = new StringBuilder();
        String eventType = "";
        String idBuffer = lastEventId;
        boolean first = true;
        String line;
        while ((line = lines.next()) != null) {
            if (first) {
                first = false;
                if (line.startsWith("\uFEFF")) {
                    line = line.substring(1);
                }
            }
            if (line.isEmpty()) {
                lastEventId = idBuffer;
                if (data.length() == 0) {
                    eventType = "";
                    continue;
                }
                data.setLength(data.length() - 1);
                synchronized (callbackLock) {
                    if (isStale(c)) {
                        return;
                    }
                    listener.onMessage(this, lastEventId, eventType.isEmpty() ? DEFAULT_EVENT_TYPE : eventType, data.toString());
                }
                data.setLength(0);
                eventType = "";
                continue;
            }
            if (line.charAt(0) == ':') {
                synchronized (callbackLock) {
                    if (isStale(c)) {
                        return;
                    }
                    listener.onComment(this, withoutLeadingSpace(line.substring(1)));
                }
                continue;
            }
            int colon = line.indexOf(':');
            String field = colon >= 0 ? line.substring(0, colon) : line;
            String value = colon >= 0 ? withoutLeadingSpace(line.substring(colon + 1)) : "";
            switch (field) {
                case "event":
                    eventType = value;
                    break;
                case "data":
                    data.append(value).append('\n');
                    break;
                case "id":
                    if (value.indexOf('\u0000') < 0) {
                        idBuffer = value;
                    }
                    break;
                case "retry":
                    Long millis = parseRetry(value);
                    if (millis != null) {
                        synchronized (callbackLock) {
                            if (isStale(c)) {
                                return;
                            }
                            if (listener.onRetryTime(this, millis)) {
                                reconnectMillis = millis;
                            }
                        }
                    }
                    break;
                default:
                    // Unknown fields are ignored.
                    break;
            }
        }
    }

    /** The retry value when it is all ASCII digits (and fits a long), else null. */
    private static Long parseRetry(String value) {
        if (value.isEmpty() || value.length() > 18) {
            return null;
        }
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch < '0' || ch > '9') {
                return null;
            }
        }
        return Long.parseLong(value);
    }

    private static String withoutLeadingSpace(String value) {
        return value.startsWith(" ") ? value.substring(1) : value;
    }

    /** Asks the listener whether to reconnect; without a yes the connection is closed. */
    private void onConnectionError(Call c, Throwable error, Response response) {
        synchronized (callbackLock) {
            if (isStale(c)) {
                return;
            }
            if (!listener.onRetryError(this, error, response)) {
                close();
                return;
            }
            Request request = listener.onPreRetry(this, originalRequest);
            if (request == null) {
                request = originalRequest;
            }
            String id = lastEventId;
            if (!id.isEmpty()) {
                request = request.newBuilder().header("Last-Event-ID", id).build();
            }
            final Request next = request;
            synchronized (lock) {
                if (closed || call != c) {
                    return;
                }
                call = null;
                pendingReconnect = RECONNECT_SCHEDULER.schedule(() -> open(next), reconnectMillis, TimeUnit.MILLISECONDS);
            }
        }
    }

    /** Splits the stream into lines at CRLF, LF or a lone CR, without waiting past a line end. */
    private static final class LineReader {
        private final BufferedSource source;
        private boolean afterCr;

        LineReader(BufferedSource source) {
            this.source = source;
        }

        /** The next line, or null at the end of the stream (a last unterminated line is dropped). */
        String next() throws IOException {
            if (afterCr) {
                afterCr = false;
                // The LF of a CRLF whose CR ended the previous line.
                if (!source.request(1)) {
                    return null;
                }
                if (source.getBuffer().getByte(0) == '\n') {
                    source.skip(1);
                }
            }
            long end = source.indexOfElement(LINE_ENDS);
            if (end == -1) {
                return null;
            }
            String line = source.readUtf8(end);
            if (source.readByte() == '\r') {
                afterCr = true;
            }
            return line;
        }
    }
}
