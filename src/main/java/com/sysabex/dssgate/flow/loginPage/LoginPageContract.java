/*
 * Links the login page view and presenter: the presenter submits the login-type request and
 * fetches captcha images, and the view receives the result, an error message or a new captcha
 * bitmap.
 */
package com.sysabex.dssgate.flow.loginPage;

import android.graphics.Bitmap;

import com.sysabex.dssgate.BasePresenter;
import com.sysabex.dssgate.ScreenCallback;
import com.sysabex.dssgate.client.dto.request.GetLoginTypeRequestDto;
import com.sysabex.dssgate.client.dto.response.GetLoginTypeResponseDto;

public interface LoginPageContract {

    interface LoginPageView extends ScreenCallback<Presenter> {

        void hideProgress();

        void showLoginTypeError(String message);

        void handleLoginType(GetLoginTypeResponseDto responseDto);

        void showCaptchaImage(Bitmap captchaImage);
    }

    interface Presenter extends BasePresenter {
        void submitLoginType(GetLoginTypeRequestDto dto);

        void refreshCaptcha();
    }
}
