package com.weltato.sysabexGollerCepte.network.authentication;

import com.weltato.sysabexGollerCepte.network.AuthenticationManager;
import com.weltato.sysabexGollerCepte.network.api.ServiceGenerator;
import com.weltato.sysabexGollerCepte.utils.Logger;
import com.weltato.sysabexGollerCepte.utils.Validate;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 of the API: renews the API token through AuthenticationManager (refresh or new
 * login token when logged in, a new app token when not) and repeats the call once with it. When
 * another call has renewed the token meanwhile, the call is just repeated with the new one.
 */
public class TokenAuthenticationTracker implements Authenticator {

    /**
     * Static, so renewals from every instance of this class run one at a time.
     */
    private static final Object RENEW_LOCK = new Object();

    @Override
    public Request authenticate(Route route, Response response) {
        // One retry per call: a second 401 means the renewed token is refused too.
        for (Response prior = response.priorResponse(); prior != null; prior = prior.priorResponse()) {
            // Walks the whole chain of earlier responses, so a 401 anywhere before stops the
            // retry. Returning null hands the 401 to the caller.
            if (prior.code() == 401) {
                return null;
            }
        }
        Session session = AuthenticationManager.getInstance().getSession();
        // The token the refused call carried. It is compared below to tell whether another call
        // has renewed meanwhile.
        String sentToken = response.request().header("Authorization");
        String token;
        synchronized (RENEW_LOCK) {
            token = session.getAPIToken();
            // Renews only when the stored token is missing or is still the refused one. Otherwise
            // another thread has renewed, and its token is reused. Because the check is under the
            // lock, concurrent 401s renew once.
            if (Validate.isNullOrEmpty(token) || token.equals(sentToken)) {
                if (!renewToken()) {
                    return null;
                }
                token = session.getAPIToken();
            }
        }
        // A renewal that left no token, or the same one, would repeat the refused call, so it
        // gives up.
        if (Validate.isNullOrEmpty(token) || token.equals(sentToken)) {
            return null;
        }
        return response.request().newBuilder()
                .header("Authorization", token)
                .build();
    }

    /**
     * Waits for AuthenticationManager's answer, at most as long as an API call may take; the
     * answer comes on another thread.
     */
    private boolean renewToken() {
        // Count 1: either callback releases the wait. A callback that never comes is bounded by
        // the timeout.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicBoolean renewed = new AtomicBoolean(false);
        AuthenticationManager.getInstance().prepareApiToken(new AuthenticationManager.LoginCallback() {
            @Override
            public void onLoginSucceeded(String userName) {
                renewed.set(true);
                done.countDown();
            }

            @Override
            public void onLoginFailLed(String errorMess) {
                Logger.INSTANCE.warn("Token renewal failed: " + errorMess);
                done.countDown();
            }
        });
        try {
            // After a timeout the result is whatever renewed holds at that moment, normally false.
            if (!done.await(ServiceGenerator.TIMEOUT, ServiceGenerator.INSTANCE.getTIMEOUT_UNIT())) {
                Logger.INSTANCE.warn("Token renewal timed out");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag for OkHttp's thread.
            Thread.currentThread().interrupt();
            return false;
        }
        return renewed.get();
    }
}
