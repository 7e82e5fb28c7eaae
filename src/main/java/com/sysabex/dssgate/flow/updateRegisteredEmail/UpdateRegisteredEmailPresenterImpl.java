/*
 * Sends the email-update request to the session's service and relays the outcome to the view.
 * Submit shows loading, starts an asynchronous call and keeps it in currentCall. Each callback
 * path hides loading first and then shows a result, an error or the session-lost state. Cancel
 * aborts that stored call.
 */
package com.sysabex.dssgate.flow.updateRegisteredEmail;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.client.dto.request.UpdateRegisteredEmailRequestDto;
import com.sysabex.dssgate.client.dto.response.UpdateRegisteredEmailResponseDto;
import com.sysabex.dssgate.flow.updateRegisteredEmail.UpdateRegisteredEmailContract.UpdateRegisteredEmailPresenter;
import com.sysabex.dssgate.flow.updateRegisteredEmail.UpdateRegisteredEmailContract.UpdateRegisteredEmailView;
import com.sysabex.dssgate.service.ApiCallback;
import com.sysabex.dssgate.service.DGService;
import com.sysabex.dssgate.util.LocalizedText;

import retrofit2.Call;

public class UpdateRegisteredEmailPresenterImpl implements UpdateRegisteredEmailPresenter {

    @NonNull
    public final UpdateRegisteredEmailView view;
    /**
     * Only the most recent call is held. cancel affects this one, and a second submit overwrites
     * it.
     */
    public Call<UpdateRegisteredEmailResponseDto> currentCall;

    public UpdateRegisteredEmailPresenterImpl(@NonNull UpdateRegisteredEmailView view) {
        this.view = view;
        // Registering here means the view can reach the presenter as soon as it is constructed.
        this.view.setPresenter(this);
    }

    @Override
    public void cancel() {
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    @Override
    public void submit(UpdateRegisteredEmailRequestDto requestDto) {
        view.showLoading();
        DGService service = DGSessionStore.getInstance().getService();
        // Without a service, no request is made. The view gets a localized generic error, with a
        // fallback text if the key is missing, and loading is turned off again.
        if (service == null) {
            view.showError(LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoading();
            return;
        }
        currentCall = service.updateRegisteredEmail(requestDto);
        currentCall.enqueue(new ApiCallback<UpdateRegisteredEmailResponseDto>() {
            @Override
            public void onSuccess(UpdateRegisteredEmailResponseDto response) {
                // Loading is hidden before the outcome is shown in every branch, so no spinner
                // remains over the result dialog or error.
                view.hideLoading();
                view.showResult(response);
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                view.showError(message);
            }

            @Override
            public void onSessionLost() {
                view.hideLoading();
                view.showSessionLost();
            }
        });
    }
}
