/*
 * Runs the three account requests for the active sessions screen through the service held by
 * DGSessionStore and passes each outcome back to the view. Each request shows the loading dialog,
 * stores its Retrofit call in a field so cancelCalls can stop it, and enqueues the call with an
 * ApiCallback. Whether that callback reports success, a lost session or an error, it hides the
 * dialog before notifying the view. When the store has no service, the view gets the common error
 * text at once. The constructor registers the presenter with its view, so building the presenter
 * is what wires up the screen.
 */
package com.sysabex.dssgate.flow.activeSessions;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.client.dto.request.AutoLoginForAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.GetLoginTypeForAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.RemoveAccountRequestDto;
import com.sysabex.dssgate.client.dto.response.AutoLoginForAccountResponseDto;
import com.sysabex.dssgate.client.dto.response.GetLoginTypeResponseDto;
import com.sysabex.dssgate.client.dto.response.RemoveAccountResponseDto;
import com.sysabex.dssgate.service.ApiCallback;
import com.sysabex.dssgate.util.LocalizedText;

import retrofit2.Call;

/**
 * Aktif oturumlarla ilgili API servis çağrılarını gerçekleştiren presenter.
 */
public class
ActiveSessionsPresenter implements ActiveSessionsContract.Presenter {
    /**
     * The screen these results go to, which is the same object whose setPresenter received this
     * presenter.
     */
    public ActiveSessionsContract.ActiveSessionsView view;
    /**
     * Each call field holds only the latest request of its kind. Starting another request of that
     * kind replaces the reference, so cancelCalls stops only the latest one.
     */
    public Call<RemoveAccountResponseDto> removeAccountCall;
    public Call<AutoLoginForAccountResponseDto> autoLoginCall;
    public Call<GetLoginTypeResponseDto> loginTypeCall;

    /**
     * The view must already be able to accept setPresenter here, because the presenter registers
     * itself immediately.
     */
    public ActiveSessionsPresenter(@NonNull ActiveSessionsContract.ActiveSessionsView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void cancelCalls() {
        // Each field stays null until its request is first made, hence the null checks.
        if (loginTypeCall != null) {
            loginTypeCall.cancel();
        }
        if (autoLoginCall != null) {
            autoLoginCall.cancel();
        }
        if (removeAccountCall != null) {
            removeAccountCall.cancel();
        }
    }

    @Override
    public void autoLoginForAccount(AutoLoginForAccountRequestDto dto) {
        // The loading dialog is shown before the service check, so both branches can hide it
        // again.
        view.showLoadingDialog();
        if (DGSessionStore.getInstance().getService() != null) {
            autoLoginCall = DGSessionStore.getInstance().getService().autoLoginForAccount(dto);
            autoLoginCall.enqueue(new ApiCallback<AutoLoginForAccountResponseDto>() {
                @Override
                public void onSuccess(AutoLoginForAccountResponseDto dto) {
                    view.hideLoadingDialog();
                    view.onAutoLoginResult(dto);
                }

                @Override
                public void onSessionLost() {
                    view.hideLoadingDialog();
                    view.showSessionLost();
                }

                @Override
                public void onError(String message) {
                    view.hideLoadingDialog();
                    view.showAutoLoginError(message);
                }
            });
        } else {
            // Without a service no call is made. The view instead gets the common.error text from
            // LocalizedText, with the given literal as the default.
            view.showAutoLoginError(LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoadingDialog();
        }
    }

    @Override
    public void getLoginTypeForAccount(GetLoginTypeForAccountRequestDto dto) {
        view.showLoadingDialog();
        if (DGSessionStore.getInstance().getService() != null) {
            loginTypeCall = DGSessionStore.getInstance().getService().getLoginTypeForAccount(dto);
            loginTypeCall.enqueue(new ApiCallback<GetLoginTypeResponseDto>() {
                @Override
                public void onSuccess(GetLoginTypeResponseDto dto) {
                    view.hideLoadingDialog();
                    view.onLoginTypeResult(dto);
                }

                @Override
                public void onSessionLost() {
                    view.hideLoadingDialog();
                    view.showSessionLost();
                }

                @Override
                public void onError(String message) {
                    view.hideLoadingDialog();
                    // Login type failures go to showWarning, while auto login uses showAutoLoginError and
                    // remove uses showInfoMessage; in the fragment all three end up in
                    // showErrorMessage.
                    view.showWarning(message);
                }
            });
        } else {
            // Same no-service path as auto login, reported through showWarning.
            view.showWarning(LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoadingDialog();
        }
    }

    @Override
    public void removeAccount(RemoveAccountRequestDto dto) {
        view.showLoadingDialog();
        if (DGSessionStore.getInstance().getService() != null) {
            removeAccountCall = DGSessionStore.getInstance().getService().removeAccount(dto);
            removeAccountCall.enqueue(new ApiCallback<RemoveAccountResponseDto>() {
                @Override
                public void onSuccess(RemoveAccountResponseDto dto) {
                    view.hideLoadingDialog();
                    // On success the view receives the parsed response and updates its own list.
                    view.onRemoveAccountResult(dto);
                }

                @Override
                public void onSessionLost() {
                    view.hideLoadingDialog();
                    view.showSessionLost();
                }

                @Override
                public void onError(String message) {
                    view.hideLoadingDialog();
                    view.showInfoMessage(message);
                }
            });
        } else {
            // Same no-service path, reported through showInfoMessage to match the remove error
            // branch above.
            view.showInfoMessage(LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoadingDialog();
        }
    }
}
