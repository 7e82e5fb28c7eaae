/*
 * Runs the dispatcher's network requests and reports each outcome to the view. getContextUrl
 * fetches the context list. authorizeClient loads the application configuration into the session
 * store and then sends the authorize request, whether that load succeeded or failed.
 * authorizeClientResult sends the authorize request to its other endpoint without the
 * configuration step. Each of these three methods shows the loading dialog unless auto-login-only
 * is set, reports an error and stops when the session store has no service, and hides the dialog
 * in every callback, while the running calls are kept in fields so cancelRequests can stop them.
 */
package com.sysabex.dssgate.dispatcher;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.client.dto.request.AuthorizeRequestDto;
import com.sysabex.dssgate.client.dto.request.GetContextUrlRequestDto;
import com.sysabex.dssgate.client.dto.response.AuthorizeResponseDto;
import com.sysabex.dssgate.client.dto.response.GetAccountListResponseDto;
import com.sysabex.dssgate.client.dto.response.GetAppConfigResponseDto;
import com.sysabex.dssgate.client.dto.response.GetContextUrlResponseDto;
import com.sysabex.dssgate.client.dto.response.McLoginStartResponseDto;
import com.sysabex.dssgate.client.dto.response.StartLoginResponseDto;
import com.sysabex.dssgate.service.ApiCallback;
import com.sysabex.dssgate.util.LocalizedText;

import retrofit2.Call;

public class DispatcherPresenter implements DispatcherContract.Presenter {
    @NonNull
    public final DispatcherContract.DispatcherView view;
    /**
     * Handles of the latest calls. Each stays null until a call of that kind starts, and
     * cancelRequests skips the null ones.
     */
    public Call<GetContextUrlResponseDto> contextUrlCall;
    public Call<AuthorizeResponseDto> authorizeCall;
    public Call<GetAppConfigResponseDto> appConfigCall;
    public Call<StartLoginResponseDto> startLoginCall;
    public Call<GetAccountListResponseDto> accountListCall;
    public Call<McLoginStartResponseDto> mcLoginStartCall;

    public DispatcherPresenter(@NonNull DispatcherContract.DispatcherView view) {
        this.view = view;
        // The presenter registers itself with the view, so the view needs no separate setPresenter
        // call.
        view.setPresenter(this);
    }

    @Override
    public void cancelRequests() {
        if (contextUrlCall != null) {
            contextUrlCall.cancel();
        }
        if (appConfigCall != null) {
            appConfigCall.cancel();
        }
        if (authorizeCall != null) {
            authorizeCall.cancel();
        }
        if (startLoginCall != null) {
            startLoginCall.cancel();
        }
        if (accountListCall != null) {
            accountListCall.cancel();
        }
        if (mcLoginStartCall != null) {
            mcLoginStartCall.cancel();
        }
    }


    @Override
    public void authorizeClient(AuthorizeRequestDto requestDTO) {
        // In auto-login-only mode no loading dialog is shown; hideLoadingDialog is still called and
        // does nothing when no dialog is open.
        if (!DGSessionStore.getInstance().getAutoLoginOnly()) {
            view.showLoadingDialog();
        }
        // Without a service the view gets a localized common error, which for the dispatcher ends
        // the activity, and no request is sent.
        if (DGSessionStore.getInstance().getService() == null) {
            view.onErrorAuthorizeClient(LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoadingDialog();
            return;
        }
        // The screens' texts, regions and switches come first; without them the login page
        // falls back to its defaults.
        appConfigCall = DGSessionStore.getInstance().getService().getAppConfig(requestDTO.getGetAppConfigRequestDto());
        appConfigCall.enqueue(new ApiCallback<GetAppConfigResponseDto>() {
            @Override
            public void onSuccess(GetAppConfigResponseDto response) {
                // LocalizedText is reset once the new configuration is stored, before
                // authorization runs.
                DGSessionStore.getInstance().appConfig = response;
                LocalizedText.reset();
                authorize(requestDTO);
            }

            @Override
            public void onError(String errorMessage) {
                // A failed configuration load still proceeds to authorization and leaves the
                // stored configuration as it was.
                authorize(requestDTO);
            }
        });
    }

    private void authorize(AuthorizeRequestDto requestDTO) {
        // This shares a handle with authorizeClientResult, so starting one call replaces the
        // reference to the other, and cancel then stops only the latest call.
        authorizeCall = DGSessionStore.getInstance().getService().authorizeClient(requestDTO);
        authorizeCall.enqueue(new ApiCallback<AuthorizeResponseDto>() {
            @Override
            public void onSuccess(AuthorizeResponseDto responseDto) {
                // The view handles the answer first and the dialog is hidden afterwards, by which
                // time the dispatcher may already have started the next screen.
                view.onAuthorizeClient(responseDto);
                view.hideLoadingDialog();

            }

            @Override
            public void onError(String errorMessage) {
                view.onErrorAuthorizeClient(errorMessage);
                view.hideLoadingDialog();
            }

            @Override
            public void onSessionLost() {
                // On a lost session the dialog is hidden before showSessionLost, which for the
                // dispatcher finishes the activity.
                view.hideLoadingDialog();
                view.showSessionLost();
            }
        });
    }

    @Override
    public void getContextUrl(GetContextUrlRequestDto requestDTO) {
        if (!DGSessionStore.getInstance().getAutoLoginOnly()) {
            view.showLoadingDialog();
        }
        if (DGSessionStore.getInstance().getService() == null) {
            view.onErrorGetContextUrl(LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoadingDialog();
            return;
        }
        // The context URL is fetched with no request body.
        contextUrlCall = DGSessionStore.getInstance().getService().getContextUrl();
        contextUrlCall.enqueue(new ApiCallback<GetContextUrlResponseDto>() {
            @Override
            public void onSuccess(GetContextUrlResponseDto responseDto) {
                view.onGetContextUrl(responseDto);
                view.hideLoadingDialog();
            }

            @Override
            public void onError(String errorMessage) {
                view.onErrorGetContextUrl(errorMessage);
                view.hideLoadingDialog();
            }

            @Override
            public void onSessionLost() {
                view.hideLoadingDialog();
                view.showSessionLost();
            }
        });
    }

    @Override
    public void authorizeClientResult(AuthorizeRequestDto requestDTO) {
        if (!DGSessionStore.getInstance().getAutoLoginOnly()) {
            view.showLoadingDialog();
        }
        if (DGSessionStore.getInstance().getService() == null) {
            view.onErrorAuthorizeClient(LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoadingDialog();
            return;
        }
        // Unlike authorizeClient, no configuration is loaded first, and the answer goes to the
        // same view callbacks.
        authorizeCall = DGSessionStore.getInstance().getService().authorizeClientResult(requestDTO);
        authorizeCall.enqueue(new ApiCallback<AuthorizeResponseDto>() {
            @Override
            public void onSuccess(AuthorizeResponseDto responseDto) {
                view.onAuthorizeClient(responseDto);
                view.hideLoadingDialog();
            }

            @Override
            public void onError(String errorMessage) {
                view.onErrorAuthorizeClient(errorMessage);
                view.hideLoadingDialog();
            }

            @Override
            public void onSessionLost() {
                view.hideLoadingDialog();
                view.showSessionLost();
            }
        });
    }

}
