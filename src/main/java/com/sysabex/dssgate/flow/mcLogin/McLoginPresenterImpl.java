/*
 * Sends the web login result request through the session store's service and reports the outcome
 * to the view. Loading is shown first. Then the view gets the result, an error message or a
 * request failure, and loading is hidden on each path shown here. The pending call is kept so that
 * cancelRequests can abort it.
 */
package com.sysabex.dssgate.flow.mcLogin;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.client.dto.request.McLoginResultRequestDto;
import com.sysabex.dssgate.client.dto.response.McLoginResultResponseDto;
import com.sysabex.dssgate.service.ApiCallback;
import com.sysabex.dssgate.util.LocalizedText;

import retrofit2.Call;

public class McLoginPresenterImpl implements McLoginContract.McLoginPresenter {

    @NonNull
    public final McLoginContract.McLoginView view;

    public Call<McLoginResultResponseDto> mcLoginCall;

    public McLoginPresenterImpl(@NonNull McLoginContract.McLoginView view) {
        this.view = view;
        // Construction wires the view to this presenter, so creating the object is enough.
        this.view.setPresenter(this);
    }

    @Override
    public void cancelRequests() {
        if (mcLoginCall != null) {
            mcLoginCall.cancel();
        }
    }

    @Override
    public void requestMcLogin(McLoginResultRequestDto req) {
        view.showLoading();
        // Without a service nothing is sent; the view shows the localized "common.error" text or
        // its built-in fallback.
        if (DGSessionStore.getInstance().getService() == null) {
            view.showError(LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoading();
            return;
        }
        mcLoginCall = DGSessionStore.getInstance().getService().mcResult(req);
        mcLoginCall.enqueue(new ApiCallback<McLoginResultResponseDto>() {
            @Override
            public void onSuccess(McLoginResultResponseDto response) {
                view.showResult(response);
                view.hideLoading();
            }

            @Override
            public void onError(String message) {
                view.showError(message);
                view.hideLoading();
            }

            @Override
            public void onRequestFailed() {
                // Loading is hidden before onRequestFailed, so the view handles the failure with
                // no loading indicator showing.
                view.hideLoading();
                view.onRequestFailed();
            }
        });
    }

}
