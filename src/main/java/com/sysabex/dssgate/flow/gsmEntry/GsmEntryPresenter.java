/*
 * Sends the phone-number update to the session's service and routes the outcome to the view:
 * success opens MC login, an error shows its message, and a lost session goes to the view's
 * session-lost handling. A loading dialog is shown at the start of each submission and hidden on
 * every path out, including the early return when no service is available. The constructor
 * registers this presenter with its view, so creating it is enough to wire the screen.
 */
package com.sysabex.dssgate.flow.gsmEntry;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.client.dto.request.UpdateMsisdnRequestDto;
import com.sysabex.dssgate.client.dto.response.UpdateMsisdnResponseDto;
import com.sysabex.dssgate.service.ApiCallback;
import com.sysabex.dssgate.util.LocalizedText;

import retrofit2.Call;

public class GsmEntryPresenter implements GsmEntryContract.Presenter {

    @NonNull
    public final GsmEntryContract.GsmEntryView view;
    /**
     * Holds only the latest request; each submit replaces it, so cancel() reaches only the most
     * recent one.
     */
    public Call<UpdateMsisdnResponseDto> pendingCall;


    public GsmEntryPresenter(@NonNull GsmEntryContract.GsmEntryView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void cancel() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    @Override
    public void submitMsisdn(UpdateMsisdnRequestDto dto) {
        view.showLoadingDialog();
        // Without a service no request can be made, so the localized common error, or its fixed
        // default text, is shown and the dialog closed before returning.
        if (DGSessionStore.getInstance().getService() == null) {
            view.showMsisdnError(LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoadingDialog();
            return;
        }
        pendingCall = DGSessionStore.getInstance().getService().updateMsisdn(dto);
        pendingCall.enqueue(new ApiCallback<UpdateMsisdnResponseDto>() {
            @Override
            public void onSessionLost() {
                view.hideLoadingDialog();
                view.showSessionLost();
            }

            @Override
            public void onSuccess(UpdateMsisdnResponseDto payload) {
                view.showMcLogin(payload);
                view.hideLoadingDialog();
            }

            @Override
            public void onError(String message) {
                view.showMsisdnError(message);
                view.hideLoadingDialog();
            }
        });
    }


}
