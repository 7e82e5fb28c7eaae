/*
 * Defines the two sides of the password-login screen: the presenter issues the login and captcha
 * requests, and the view receives their outcomes and the loading-indicator calls around each
 * request.
 */
package com.sysabex.dssgate.flow.passwordLogin;

import android.graphics.Bitmap;

import com.sysabex.dssgate.BasePresenter;
import com.sysabex.dssgate.ScreenCallback;
import com.sysabex.dssgate.client.dto.request.PasswordLoginRequestDto;
import com.sysabex.dssgate.client.dto.response.PasswordLoginResponseDto;

public interface PasswordLoginContract {
    interface PasswordLoginView extends ScreenCallback<PasswordLoginPresenter> {
        void showLoginResult(PasswordLoginResponseDto responseDto);
        void showLoginError(String errorMessage);
        void showCaptcha(Bitmap bmp);
        void showCaptchaError();

        /**
         * The presenter calls showLoading when a request starts and hideLoading once it ends,
         * including when it gives up before sending.
         */
        void showLoading();

        void hideLoading();
    }

    interface PasswordLoginPresenter extends BasePresenter {
        void login(PasswordLoginRequestDto passwordLoginRequestDto);
        void requestCaptcha();
    }
}
