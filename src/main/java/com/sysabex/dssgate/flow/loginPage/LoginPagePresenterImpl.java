/*
 * Drives the login page screen with two asynchronous requests sent through the service held by the
 * session store singleton. One request resolves a login type from a request object. The other
 * fetches a captcha image. Each request first shows the view's loading dialog, and every path
 * shown here hides it again, whether the service is missing, the call succeeds or the call fails.
 * The pending calls are kept in fields so that cancelRequests can abort them.
 */
package com.sysabex.dssgate.flow.loginPage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.client.dto.request.GetLoginTypeRequestDto;
import com.sysabex.dssgate.client.dto.response.GetLoginTypeResponseDto;
import com.sysabex.dssgate.service.ApiCallback;
import com.sysabex.dssgate.util.LocalizedText;

import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPagePresenterImpl implements LoginPageContract.Presenter {

    @NonNull
    public final LoginPageContract.LoginPageView view;

    /**
     * Holds only the latest captcha call: a second refreshCaptcha replaces the reference, so
     * cancelRequests cancels only the newest one.
     */
    public Call<ResponseBody> captchaCall;

    public Call<GetLoginTypeResponseDto> loginTypeCall;

    public LoginPagePresenterImpl(@NonNull LoginPageContract.LoginPageView view) {
        this.view = view;
        // The presenter registers itself with the view here, so the view has its presenter as soon
        // as this object exists and no further wiring call is needed.
        this.view.setPresenter(this);
    }

    @Override
    public void cancelRequests() {

        // Either call can still be null if its request was never started or the service was
        // missing, hence the checks.
        if (captchaCall != null) {
            captchaCall.cancel();
        }
        if (loginTypeCall != null) {
            loginTypeCall.cancel();
        }

    }

    @Override
    public void submitLoginType(GetLoginTypeRequestDto request) {
        view.showLoadingDialog();
        // With no service in the session store nothing is sent; the view gets the localized
        // "common.error" text, or the built-in fallback when that key has no message.
        if (DGSessionStore.getInstance().getService() == null) {
            view.showLoginTypeError(LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz."));
            view.hideLoadingDialog();
            return;
        }
        loginTypeCall = DGSessionStore.getInstance().getService().getLoginType(request);
        loginTypeCall.enqueue(new ApiCallback<GetLoginTypeResponseDto>() {
            @Override
            public void onSuccess(GetLoginTypeResponseDto response) {
                view.handleLoginType(response);
                view.hideLoadingDialog();
            }

            @Override
            public void onError(String message) {
                view.showLoginTypeError(message);
                view.hideLoadingDialog();
            }

            @Override
            public void onRequestFailed() {
                // A failed request is reported as a lost session, not as an error message.
                view.hideLoadingDialog();
                view.showSessionLost();
            }
        });
    }

    @Override
    public void refreshCaptcha() {
        view.showLoadingDialog();
        // When the service is missing, the progress and the dialog are hidden without any message
        // to the user.
        if (DGSessionStore.getInstance().getService() == null) {
            view.hideProgress();
            view.hideLoadingDialog();
            return;
        }
        captchaCall = DGSessionStore.getInstance().getService().captcha();
        captchaCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A successful, non-null body is decoded into a bitmap; decodeStream returns null
                // for data it cannot decode, and that null is passed to the view as it is.
                if (response.isSuccessful() && response.body() != null) {
                    InputStream inputStream = response.body().byteStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    view.showCaptchaImage(bitmap);
                } else {
                    view.hideProgress();
                }
                view.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure or a cancellation only closes the dialog; hideProgress is not
                // called on this path.
                view.hideLoadingDialog();
            }
        });
    }

}
