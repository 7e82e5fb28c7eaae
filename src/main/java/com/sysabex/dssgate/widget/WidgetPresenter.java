/*
 * Turns widget requests into asynchronous calls on the service held by the session store and
 * routes each outcome back to the result view. The constructor registers itself with the view, so
 * the view can call back into it as soon as construction ends. Each request method first checks
 * that the store has a service and reports a fixed fallback error if it does not. Otherwise it
 * keeps the pending call in a field and enqueues it with a callback that maps session loss,
 * success and error onto view methods. onDestroy cancels whatever calls those fields still hold.
 */
package com.sysabex.dssgate.widget;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.client.dto.request.AuthorizeRequestDto;
import com.sysabex.dssgate.client.dto.request.GetContextUrlRequestDto;
import com.sysabex.dssgate.client.dto.response.AuthorizeResponseDto;
import com.sysabex.dssgate.client.dto.response.GetContextUrlResponseDto;
import com.sysabex.dssgate.service.ApiCallback;
import com.sysabex.dssgate.util.LocalizedText;

import retrofit2.Call;

public class WidgetPresenter implements WidgetContract.Presenter {

    /**
     * Only the latest call of each kind is kept: a new request overwrites the field, so onDestroy
     * can cancel just that one.
     */
    public Call<GetContextUrlResponseDto> contextUrlCall;
    public Call<AuthorizeResponseDto> authorizeCall;
    @NonNull
    public final WidgetContract.ResultView view;

    /**
     * Instantiates a new widget presenter.
     *
     * @param view the view
     */
    public WidgetPresenter(@NonNull WidgetContract.ResultView view) {
        this.view = view;
        // The view's presenter field stays unset until this line runs, so a view must be passed to
        // this constructor before it can start any request.
        this.view.setPresenter(this);
    }

    @Override
    public void onDestroy() {
        // The null checks cover the case where a request was never made, or was rejected before a
        // call was created because there was no service.
        if (contextUrlCall != null) {
            contextUrlCall.cancel();
        }
        if (authorizeCall != null) {
            authorizeCall.cancel();
        }
    }

    @Override
    public void authorizeWithResult(AuthorizeRequestDto params) {
        // The loading indicator is skipped in auto-login-only mode, though hideLoadingDialog still runs
        // on every outcome.
        if (!DGSessionStore.getInstance().getAutoLoginOnly()) {
            view.showLoadingDialog();
        }
        if (DGSessionStore.getInstance().getService() == null) {
            view.showAuthorizeError(LocalizedText.getMessageOrDefault("common.error", "\u0130\u015fleminizi \u015fu anda ger\u00e7ekle\u015ftiremiyoruz."));
            view.hideLoadingDialog();
            return;
        }

        authorizeCall = DGSessionStore.getInstance().getService().authorizeClientResult(params);
        authorizeCall.enqueue(new ApiCallback<AuthorizeResponseDto>() {
            @Override
            public void onSessionLost() {
                view.hideLoadingDialog();
                view.showSessionLost();
            }

            @Override
            public void onSuccess(AuthorizeResponseDto response) {
                view.showAuthorizeResponse(response);
                view.hideLoadingDialog();
            }

            @Override
            public void onError(String errorMessage) {
                view.showAuthorizeError(errorMessage);
                view.hideLoadingDialog();
            }
        });
    }

    @Override
    public void loadContextUrl(GetContextUrlRequestDto request) {
        // Unlike the authorize methods, this path never touches the loading dialog. getContextUrl
        // takes no arguments here, so the request object is not sent.
        if (DGSessionStore.getInstance().getService() == null) {
            view.showContextUrlError(LocalizedText.getMessageOrDefault("common.error", "\u0130\u015fleminizi \u015fu anda ger\u00e7ekle\u015ftiremiyoruz."));
            return;
        }

        contextUrlCall = DGSessionStore.getInstance().getService().getContextUrl();
        contextUrlCall.enqueue(new ApiCallback<GetContextUrlResponseDto>() {
            @Override
            public void onSessionLost() {
                view.showSessionLost();
            }

            @Override
            public void onSuccess(GetContextUrlResponseDto response) {
                view.showContextUrlResponse(response);
            }

            @Override
            public void onError(String errorMessage) {
                view.showContextUrlError(errorMessage);
            }
        });
    }

    @Override
    public void authorize(AuthorizeRequestDto params) {
        if (DGSessionStore.getInstance().getService() == null) {
            view.showAuthorizeError(LocalizedText.getMessageOrDefault("common.error", "\u0130\u015fleminizi \u015fu anda ger\u00e7ekle\u015ftiremiyoruz."));
            return;
        }
        // Same flow as authorizeWithResult, but it goes through authorizeClient and does not show
        // the loading dialog first; the callbacks still hide it.
        authorizeCall = DGSessionStore.getInstance().getService().authorizeClient(params);

        authorizeCall.enqueue(new ApiCallback<AuthorizeResponseDto>() {
            @Override
            public void onSessionLost() {
                view.hideLoadingDialog();
                view.showSessionLost();
            }

            @Override
            public void onSuccess(AuthorizeResponseDto response) {
                view.showAuthorizeResponse(response);
                view.hideLoadingDialog();
            }

            @Override
            public void onError(String errorMessage) {
                view.showAuthorizeError(errorMessage);
                view.hideLoadingDialog();
            }
        });
    }
}
