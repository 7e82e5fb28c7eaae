/*
 * Does the network work of the change-password screen: it submits the request and fetches captcha
 * images through the session's service, then reports back to the view. The constructor attaches
 * itself to the view through setPresenter, so creating the object is enough to wire the screen.
 * Each operation shows the loading dialog first and hides it in every outcome handled here,
 * including when no service exists. The latest calls are kept in fields so that cancelRequests can
 * cancel them.
 */
package com.sysabex.dssgate.flow.changePassword;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.client.dto.request.ChangePasswordRequestDto;
import com.sysabex.dssgate.client.dto.response.ChangePasswordResponseDto;
import com.sysabex.dssgate.service.ApiCallback;
import com.sysabex.dssgate.util.LocalizedText;

import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordPresenterImpl implements ChangePasswordContract.ChangePasswordPresenter {

    @NonNull
    public final ChangePasswordContract.ChangePasswordView view;
    /**
     * Most recent calls, kept only so cancelRequests can reach them; each stays null until its
     * first request.
     */
    public Call<ChangePasswordResponseDto> changePasswordCall;
    public Call<ResponseBody> captchaCall;

    public ChangePasswordPresenterImpl(@NonNull ChangePasswordContract.ChangePasswordView view) {
        this.view = view;
        this.view.setPresenter(this);
    }


    @Override
    public void cancelRequests() {
        if (changePasswordCall != null) {
            changePasswordCall.cancel();
        }
        if (captchaCall != null) {
            captchaCall.cancel();
        }
    }

    @Override
    public void submitChangePassword(ChangePasswordRequestDto changePasswordRequest) {
        view.showLoadingDialog();
        // Without a service no call can be made, so a localized generic error (with a built-in
        // fallback text) is shown and the loading dialog is closed.
        if (DGSessionStore.getInstance().getService() == null) {
            view.showChangePasswordError(LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoadingDialog();
            return;
        }

        changePasswordCall = DGSessionStore.getInstance().getService().changePassword(changePasswordRequest);

        // ApiCallback sorts the outcome into session loss, success and an error message; each
        // branch closes the loading dialog before updating the view.
        changePasswordCall.enqueue(new ApiCallback<ChangePasswordResponseDto>() {
            @Override
            public void onSessionLost() {
                view.hideLoadingDialog();
                view.showSessionLost();
            }

            @Override
            public void onSuccess(ChangePasswordResponseDto changePasswordResponseDto) {
                view.hideLoadingDialog();
                view.showResult(changePasswordResponseDto);
            }

            @Override
            public void onError(String errorMessage) {
                view.hideLoadingDialog();
                view.showChangePasswordError(errorMessage);
            }
        });
    }

    @Override
    public void requestCaptcha() {
        view.showLoadingDialog();
        if (DGSessionStore.getInstance().getService()== null){
            view.showCaptchaError();
            view.hideLoadingDialog();
            return;
        }
        captchaCall = DGSessionStore.getInstance().getService().captcha();
        captchaCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A successful response with a body is decoded into a Bitmap;
                // BitmapFactory.decodeStream returns null when the bytes are not an image, and
                // that value goes to showCaptcha as it is.
                if (response.isSuccessful() && response.body() != null) {

                    InputStream inputStream = response.body().byteStream();
                    Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                    view.showCaptcha(bmp);
                    view.hideLoadingDialog();
                } else {
                    view.hideLoadingDialog();
                    view.showCaptchaError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.hideLoadingDialog();
                view.showCaptchaError();
            }
        });
    }
}
