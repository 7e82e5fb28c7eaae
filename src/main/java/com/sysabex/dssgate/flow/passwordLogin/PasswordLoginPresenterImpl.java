/*
 * Runs the password-login and captcha requests through the service held by DGSessionStore and
 * reports each outcome to the view. The constructor links presenter and view both ways. login and
 * requestCaptcha each show the loading indicator, give up with an error if no service exists,
 * otherwise enqueue a Retrofit call and keep it in a field. cancel uses those fields to stop the
 * latest call of each kind.
 */
package com.sysabex.dssgate.flow.passwordLogin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.client.dto.request.PasswordLoginRequestDto;
import com.sysabex.dssgate.client.dto.response.PasswordLoginResponseDto;
import com.sysabex.dssgate.service.ApiCallback;
import com.sysabex.dssgate.util.LocalizedText;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordLoginPresenterImpl implements PasswordLoginContract.PasswordLoginPresenter {

    @NonNull
    public final PasswordLoginContract.PasswordLoginView view;

    public Call<PasswordLoginResponseDto> loginCall;
    public Call<ResponseBody> captchaCall;

    /**
     * Calling setPresenter here means that creating this object is enough to connect it to the
     * view.
     */
    public PasswordLoginPresenterImpl(@NonNull PasswordLoginContract.PasswordLoginView passwordLoginView) {
        this.view = passwordLoginView;
        this.view.setPresenter(this);
    }

    @Override
    public void login(PasswordLoginRequestDto passwordLoginRequestDto) {

        view.showLoading();

        // Without a service, the view gets the localized common error, or the built-in default
        // text when no translation exists, and no request is sent.
        if (DGSessionStore.getInstance().getService() == null) {
            view.showLoginError(LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoading();
            return;
        }

        // The call is kept so cancel can stop it; a new login replaces the previous reference.
        loginCall = DGSessionStore.getInstance().getService().passwordLogin(passwordLoginRequestDto);

        loginCall.enqueue(new ApiCallback<PasswordLoginResponseDto>() {

            @Override
            public void onSessionLost() {
                view.hideLoading();

                view.showSessionLost();
            }

            @Override
            public void onSuccess(PasswordLoginResponseDto data) {
                // The result is shown before the loading indicator is hidden.
                view.showLoginResult(data);
                view.hideLoading();
            }

            @Override
            public void onError(String message) {
                view.showLoginError(message);
                view.hideLoading();
            }
        });
    }

    @Override
    public void requestCaptcha() {

        view.showLoading();

        if (DGSessionStore.getInstance().getService() == null) {
            view.showCaptchaError();
            view.hideLoading();
            return;
        }

        captchaCall = DGSessionStore.getInstance().getService().captcha();

        captchaCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body()!= null) {
                    // The response body is decoded straight into a Bitmap from its byte stream.
                    Bitmap bmp = BitmapFactory.decodeStream(response.body().byteStream());

                    view.showCaptcha(bmp);
                }
                else {
                    // An unsuccessful HTTP status or an empty body counts as a captcha error.
                    view.showCaptchaError();
                }
                view.hideLoading();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure only hides the loading indicator and calls nothing else on
                // the view.
                view.hideLoading();
            }
        });
    }

    @Override
    public void cancel() {
        // Either call can still be null if that request was never started, so each is checked
        // before cancelling.
        if (captchaCall != null) {
            captchaCall.cancel();
        }

        if (loginCall != null) {
            loginCall.cancel();
        }
    }
}
