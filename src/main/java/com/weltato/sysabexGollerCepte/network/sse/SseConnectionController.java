package com.weltato.sysabexGollerCepte.network.sse;

import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator;
import com.weltato.sysabexGollerCepte.network.authentication.HeaderInterceptor;
import com.weltato.sysabexGollerCepte.network.sse.oksse.RealServerSentEvent;
import com.weltato.sysabexGollerCepte.network.sse.oksse.ServerSentEvent;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Opens the app's live streams (scores, comments) as Server-Sent Events, with the same headers as
 * the API calls. A stream has no read timeout: it stays open until it is closed.
 */
public final class SseConnectionController {

    private static OkHttpClient client;

    private SseConnectionController() {
    }

    /**
     * Built once on first use and shared by every stream; synchronized so two first callers do not
     * build two clients.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            // A read timeout of 0 disables it, since a live stream can go quiet for long
            // stretches; connecting still times out after ServiceGenerator.TIMEOUT seconds.
            client = new OkHttpClient.Builder()
                    .connectTimeout(ServiceGenerator.TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(0, TimeUnit.MILLISECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .build();
        }
        return client;
    }

    /** Connects to url and returns the open stream; events go to listener. */
    public static RealServerSentEvent connectSse(String url, ServerSentEvent.Listener listener) {
        Request request = new Request.Builder()
                .url(url)
                .header("Accept", "text/event-stream")
                .header("Cache-Control", "no-cache")
                .build();
        RealServerSentEvent sse = new RealServerSentEvent(request, listener);
        sse.connect(client());
        return sse;
    }
}
