/*
 * Runs the registration request for a RegisterView. submit shows a loading dialog, enqueues the
 * service call and maps each callback shown to a view method, hiding the dialog on every path. The
 * constructor registers this presenter with the view, and cancel stops the stored call.
 */
package com.sysabex.dssgate.flow.register;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.client.dto.request.RegisterUserInfoRequestDto;
import com.sysabex.dssgate.client.dto.response.RegisterUserInfoResponseDto;
import com.sysabex.dssgate.service.ApiCallback;
import com.sysabex.dssgate.util.LocalizedText;

import retrofit2.Call;

public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {

    @NonNull
    public final RegisterContract.RegisterView   view;
    public Call<RegisterUserInfoResponseDto>     registerCall;

    public RegisterPresenterImpl(@NonNull RegisterContract.RegisterView view) {
        this.view = view;

        this.view.setPresenter(this);
    }

    @Override
    public void submit(RegisterUserInfoRequestDto requestDto) {
        view.showLoadingDialog();
        // With no service, nothing is sent. A localized generic error is shown and the dialog is
        // closed at once.
        if (DGSessionStore.getInstance().getService() == null) {
            view.showError(LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoadingDialog();
            return;
        }

        // The call is kept so that cancel can stop it. A second submit replaces the stored
        // reference.
        registerCall = DGSessionStore.getInstance().getService().registerUserInfo(requestDto);
        registerCall.enqueue(new ApiCallback<RegisterUserInfoResponseDto>() {
            @Override
            public void onSessionLost() {
                view.hideLoadingDialog();
                view.showSessionLost();
            }

            @Override
            public void onSuccess(RegisterUserInfoResponseDto values) {
                // The success response reaches the view before the loading dialog is hidden.
                view.showRegisterSuccess(values);
                view.hideLoadingDialog();
            }

            @Override
            public void onError(String error) {
                view.showError(error);
                view.hideLoadingDialog();
            }
        });
    }

    @Override
    public void cancel() {
        if(registerCall != null){
            registerCall.cancel();
        }
    }


}
