/*
 * Pairs the dispatcher screen with its presenter: the presenter runs the context URL and authorize
 * requests, and the view receives each outcome through its success and error callbacks.
 */
package com.sysabex.dssgate.dispatcher;

import com.sysabex.dssgate.BasePresenter;
import com.sysabex.dssgate.ScreenCallback;
import com.sysabex.dssgate.client.dto.request.AuthorizeRequestDto;
import com.sysabex.dssgate.client.dto.request.GetContextUrlRequestDto;
import com.sysabex.dssgate.client.dto.response.AuthorizeResponseDto;
import com.sysabex.dssgate.client.dto.response.GetContextUrlResponseDto;

public interface DispatcherContract {
    interface DispatcherView extends ScreenCallback<Presenter> {

        void onAuthorizeClient(AuthorizeResponseDto result);

        void onGetContextUrl(GetContextUrlResponseDto result);

        void onErrorGetContextUrl(String message);

        void onErrorAuthorizeClient(String message);

    }

    interface Presenter extends BasePresenter   {
        void getContextUrl(GetContextUrlRequestDto request);

        void authorizeClient(AuthorizeRequestDto request);

        /**
         * Sends the authorize request to the result endpoint. The view receives the answers of
         * both authorize endpoints through onAuthorizeClient and onErrorAuthorizeClient.
         */
        void authorizeClientResult(AuthorizeRequestDto request);

    }
}
