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
    public ActiveSessionsContract.ActiveSessionsView view;
    public Call<RemoveAccountResponseDto> removeAccountCall;
    public Call<AutoLoginForAccountResponseDto> autoLoginCall;
    public Call<GetLoginTypeResponseDto> loginTypeCall;

    /**
     * The constructor registers itself as the view's presenter, so building it is enough to wire
     * the screen.
     */
    public ActiveSessionsPresenter(@NonNull ActiveSessionsContract.ActiveSessionsView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void cancelCalls() {
        // Each call field holds only the latest request of its kind, so starting a second request
        // of the same kind before the first finishes leaves only the newer one cancellable.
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
        // Loading is shown before the service check so that both the network path and the
        // no-service path can hide it.
        view.showLoading2();
        if (DGSessionStore.getInstance().getService() != null) {
            autoLoginCall = DGSessionStore.getInstance().getService().autoLoginForAccount(dto);
            autoLoginCall.enqueue(new ApiCallback<AutoLoginForAccountResponseDto>() {
                @Override
                public void onSuccess(AutoLoginForAccountResponseDto dto) {
                    view.hideLoading2();
                    view.onAutoLoginResult(dto);
                }

                @Override
                public void onSessionLost() {
                    view.hideLoading2();
                    view.showSessionLost();
                }

                @Override
                public void onError(String message) {
                    view.hideLoading2();
                    view.showAutoLoginError(message);
                }
            });
        } else {
            view.showAutoLoginError(LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoading2();
        }
    }

    @Override
    public void getLoginTypeForAccount(GetLoginTypeForAccountRequestDto dto) {
        view.showLoading2();
        if (DGSessionStore.getInstance().getService() != null) {
            loginTypeCall = DGSessionStore.getInstance().getService().getLoginTypeForAccount(dto);
            loginTypeCall.enqueue(new ApiCallback<GetLoginTypeResponseDto>() {
                @Override
                public void onSuccess(GetLoginTypeResponseDto dto) {
                    view.hideLoading2();
                    view.onLoginTypeResult(dto);
                }

                @Override
                public void onSessionLost() {
                    view.hideLoading2();
                    view.showSessionLost();
                }

                @Override
                public void onError(String message) {
                    view.hideLoading2();
                    // Login type failures go to showWarning, while auto login uses showAutoLoginError and
                    // remove uses showInfoMessage; in the fragment all three end up in
                    // showErrorMessage.
                    view.showWarning(message);
                }
            });
        } else {
            view.showWarning(LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoading2();
        }
    }

    @Override
    public void removeAccount(RemoveAccountRequestDto dto) {
        view.showLoading2();
        if (DGSessionStore.getInstance().getService() != null) {
            removeAccountCall = DGSessionStore.getInstance().getService().removeAccount(dto);
            removeAccountCall.enqueue(new ApiCallback<RemoveAccountResponseDto>() {
                @Override
                public void onSuccess(RemoveAccountResponseDto dto) {
                    view.hideLoading2();
                    view.onRemoveAccountResult(dto);
                }

                @Override
                public void onSessionLost() {
                    view.hideLoading2();
                    view.showSessionLost();
                }

                @Override
                public void onError(String message) {
                    view.hideLoading2();
                    view.showInfoMessage(message);
                }
            });
        } else {
            view.showInfoMessage(LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoading2();
        }
    }
}
