/*
 * Defines the two-way contract of the change-password screen: the presenter fetches captcha images
 * and submits change requests, and the view shows the captcha, the result or an error.
 */
package com.sysabex.dssgate.flow.changePassword;

import android.graphics.Bitmap;

import com.sysabex.dssgate.BasePresenter;
import com.sysabex.dssgate.ScreenCallback;
import com.sysabex.dssgate.client.dto.request.ChangePasswordRequestDto;
import com.sysabex.dssgate.client.dto.response.ChangePasswordResponseDto;

public interface ChangePasswordContract {
    interface ChangePasswordView extends ScreenCallback<ChangePasswordPresenter> {

        void showCaptcha(Bitmap bitmap);

        void showCaptchaError();
        /**
         * Receives the server response on success, which may ask for a captcha instead of ending
         * the flow.
         */
        void showResult(ChangePasswordResponseDto changePasswordResponse);

        void showChangePasswordError(String message);
    }

    interface ChangePasswordPresenter extends BasePresenter {
        void requestCaptcha();

        void submitChangePassword(ChangePasswordRequestDto changePasswordRequest);
    }

}
