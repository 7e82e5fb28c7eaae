/*
 * Watches each reply on the OkHttp client it is added to and reports errors without changing the
 * reply. Any status other than 200 is written to Timber with URL, headers and body; a status of
 * 500 or above is also passed to ExceptionManager as an exception whose type depends on the status
 * and on which path text appears in the message. The response is returned as received, and
 * failures while building the ExceptionManager report are printed and swallowed.
 */
package com.weltato.sysabexGollerCepte.network;

import com.weltato.sysabexGollerCepte.network.exceptions.ServiceFailureException;
import com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions.AuthBadGatewayException;
import com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions.BadGatewayException;
import com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions.CommentBadGatewayException;
import com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions.EntertainmentBadGatewayException;
import com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions.FixtureBadGatewayException;
import com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions.NewsBadGatewayException;
import com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions.ProfileBadGatewayException;
import com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions.SporxBadGatewayException;
import com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions.SubscriptionBadGatewayException;
import com.weltato.sysabexGollerCepte.network.exceptions.bad_gateway_exceptions.VideoBadGatewayException;
import com.weltato.sysabexGollerCepte.network.exceptions.internal_server_exceptions.AuthInternalServiceErrorException;
import com.weltato.sysabexGollerCepte.network.exceptions.internal_server_exceptions.CommentInternalServiceErrorException;
import com.weltato.sysabexGollerCepte.network.exceptions.internal_server_exceptions.EntertainmentInternalServiceErrorException;
import com.weltato.sysabexGollerCepte.network.exceptions.internal_server_exceptions.FixtureInternalServiceErrorException;
import com.weltato.sysabexGollerCepte.network.exceptions.internal_server_exceptions.InternalServiceErrorException;
import com.weltato.sysabexGollerCepte.network.exceptions.internal_server_exceptions.NewsInternalServiceErrorException;
import com.weltato.sysabexGollerCepte.network.exceptions.internal_server_exceptions.ProfileInternalServiceErrorException;
import com.weltato.sysabexGollerCepte.network.exceptions.internal_server_exceptions.SporxInternalServiceErrorException;
import com.weltato.sysabexGollerCepte.network.exceptions.internal_server_exceptions.SubscriptionInternalServiceErrorException;
import com.weltato.sysabexGollerCepte.network.exceptions.internal_server_exceptions.VideoInternalServiceErrorException;
import com.sysabex.gollercepte.exception.ExceptionManager;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class ServerErrorLogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request runs first; everything below only inspects the finished response.
        Response response = chain.proceed(request);
            // Every code other than 200 is logged here, including other success codes such as 201
            // or 204.
            if (response.code() != 200) {
                String url = request.url().toString();
                String responseCode = String.valueOf(response.code());
                // The body text comes from the source's buffer, read without consuming body bytes,
                // so the caller can still read the body.
                String responseBodyString = response.body().source().toString() != null ? response.body().source().buffer().toString() : "";
                String errMsg = "\nURL: " + url
                        + "\nResponse Code: " + responseCode
                        + "\nError Body: " + responseBodyString;
                // Timber gets a fresh Exception, so the entry carries a stack trace along with the
                // request details.
                Timber.e(new Exception("apiConnection URL : " + request.url().toString()
                        + "\nHeaders: " + request.headers()
                        + "\nRequest body: " + request.toString()
                        + "\nStatusCode : " + response.code()
                        + "\nError: " + responseBodyString));
        }

        // Server errors get a second report through ExceptionManager; 4xx codes stop after the
        // Timber entry.
        if (response.code() >= 500) {
            try {
                String url = request.url().toString();
                String responseCode = String.valueOf(response.code());
                String responseBodyString = response.body() != null ? response.body().source().buffer().toString() : "";
                String errMsg = "\nURL: " + url
                        + "\nResponse Code: " + responseCode
                        + "\nError Body: " + responseBodyString;

                // 502 and 500 get path-specific types; any other 5xx, such as 503, becomes a plain
                // ServiceFailureException.
                switch (response.code()) {
                    case HttpURLConnection.HTTP_BAD_GATEWAY:
                        ExceptionManager.logException(throwBadGatewayException(errMsg));
                        break;
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        ExceptionManager.logException(throwInternalServiceErrorException(errMsg));
                        break;
                    default:
                        ExceptionManager.logException(new ServiceFailureException(errMsg));
                        break;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        return response;
    }

    /**
     * Builds and returns the exception, which the caller logs rather than throws. The first
     * matching substring wins, tested in the order shown, and the text searched holds the body as
     * well as the URL; for example a 502 from a URL ending in /news/list gives
     * NewsBadGatewayException, while one containing both /auth and /news gives
     * AuthBadGatewayException. With no match the base BadGatewayException is returned.
     */
    private BadGatewayException throwBadGatewayException(String errorDesc) {
        if (errorDesc.contains("/fixture"))
            return new FixtureBadGatewayException(errorDesc);
        else if (errorDesc.contains("/auth"))
            return new AuthBadGatewayException(errorDesc);
        else if (errorDesc.contains("/comment"))
            return new CommentBadGatewayException(errorDesc);
        else if (errorDesc.contains("/entertainment"))
            return new EntertainmentBadGatewayException(errorDesc);
        else if (errorDesc.contains("/news"))
            return new NewsBadGatewayException(errorDesc);
        else if (errorDesc.contains("/profile"))
            return new ProfileBadGatewayException(errorDesc);
        else if (errorDesc.contains("/sporx"))
            return new SporxBadGatewayException(errorDesc);
        else if (errorDesc.contains("/subscription"))
            return new SubscriptionBadGatewayException(errorDesc);
        else if (errorDesc.contains("/video"))
            return new VideoBadGatewayException(errorDesc);
        else
            return new BadGatewayException(errorDesc);
    }

    /**
     * Same substring order and matching rules as throwBadGatewayException, used for 500 replies;
     * with no match the base InternalServiceErrorException is returned.
     */
    private InternalServiceErrorException throwInternalServiceErrorException(String errorDesc) {
        if (errorDesc.contains("/fixture"))
            return new FixtureInternalServiceErrorException(errorDesc);
        else if (errorDesc.contains("/auth"))
            return new AuthInternalServiceErrorException(errorDesc);
        else if (errorDesc.contains("/comment"))
            return new CommentInternalServiceErrorException(errorDesc);
        else if (errorDesc.contains("/entertainment"))
            return new EntertainmentInternalServiceErrorException(errorDesc);
        else if (errorDesc.contains("/news"))
            return new NewsInternalServiceErrorException(errorDesc);
        else if (errorDesc.contains("/profile"))
            return new ProfileInternalServiceErrorException(errorDesc);
        else if (errorDesc.contains("/sporx"))
            return new SporxInternalServiceErrorException(errorDesc);
        else if (errorDesc.contains("/subscription"))
            return new SubscriptionInternalServiceErrorException(errorDesc);
        else if (errorDesc.contains("/video"))
            return new VideoInternalServiceErrorException(errorDesc);
        else
            return new InternalServiceErrorException(errorDesc);
    }

}
