/*
 * Defines the two sides of the email-update screen. The presenter accepts a request DTO through
 * submit; the view gets loading toggles, then either an error message or the response DTO.
 */
package com.sysabex.dssgate.flow.updateRegisteredEmail;

import com.sysabex.dssgate.BasePresenter;
import com.sysabex.dssgate.ScreenCallback;
import com.sysabex.dssgate.client.dto.request.UpdateRegisteredEmailRequestDto;
import com.sysabex.dssgate.client.dto.response.UpdateRegisteredEmailResponseDto;

public interface UpdateRegisteredEmailContract {
    interface UpdateRegisteredEmailPresenter extends BasePresenter {
        void submit(UpdateRegisteredEmailRequestDto requestDto);
    }

    interface UpdateRegisteredEmailView extends ScreenCallback<UpdateRegisteredEmailPresenter> {
        /**
         * The response carries a result status whose message the fragment shows in a dialog.
         */
        void showResult(UpdateRegisteredEmailResponseDto responseDto);

        void showError(String message);

        void showLoading();

        void hideLoading();
    }
}
