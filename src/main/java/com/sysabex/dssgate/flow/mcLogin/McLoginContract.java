/*
 * Declares the view and presenter pair for the web login result request: the presenter sends the
 * request, and the view reports loading, result, error and request failure.
 */
package com.sysabex.dssgate.flow.mcLogin;

import com.sysabex.dssgate.BasePresenter;
import com.sysabex.dssgate.client.dto.request.McLoginResultRequestDto;
import com.sysabex.dssgate.client.dto.response.McLoginResultResponseDto;

public interface McLoginContract {

    interface McLoginView {

        void setPresenter(McLoginPresenter presenter);

        void showResult(McLoginResultResponseDto response);

        void onRequestFailed();

        void showError(String message);

        void showLoading();

        void hideLoading();

    }

    interface McLoginPresenter extends BasePresenter {

        void requestMcLogin(McLoginResultRequestDto request);
    }

}
