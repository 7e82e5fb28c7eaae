/*
 * Defines both sides of the registration screen. The view shows errors and a successful
 * registration response, and the presenter takes a filled request through submit.
 */
package com.sysabex.dssgate.flow.register;

import com.sysabex.dssgate.BasePresenter;
import com.sysabex.dssgate.ScreenCallback;
import com.sysabex.dssgate.client.dto.request.RegisterUserInfoRequestDto;
import com.sysabex.dssgate.client.dto.response.RegisterUserInfoResponseDto;

/**
 * Register processes mvp contract
 */
public interface RegisterContract {

    interface RegisterView extends ScreenCallback<RegisterPresenter> {

        void showError(String error);

        void showRegisterSuccess(RegisterUserInfoResponseDto values);

    }

    interface RegisterPresenter extends BasePresenter {

        void submit(RegisterUserInfoRequestDto values);

    }
}
