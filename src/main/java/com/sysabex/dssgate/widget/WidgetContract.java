/*
 * Defines both sides of the widget flow. The presenter issues context-URL and authorize requests,
 * and the result view receives each response or error message. The view is a ScreenCallback typed
 * on this Presenter, so a presenter can be handed to it.
 */
package com.sysabex.dssgate.widget;

import com.sysabex.dssgate.BasePresenter;
import com.sysabex.dssgate.ScreenCallback;
import com.sysabex.dssgate.client.dto.request.AuthorizeRequestDto;
import com.sysabex.dssgate.client.dto.request.GetContextUrlRequestDto;
import com.sysabex.dssgate.client.dto.response.AuthorizeResponseDto;
import com.sysabex.dssgate.client.dto.response.GetContextUrlResponseDto;

public interface WidgetContract {

    interface Presenter extends BasePresenter {
        void authorizeWithResult(AuthorizeRequestDto params);

        void loadContextUrl(GetContextUrlRequestDto params);

        void authorize(AuthorizeRequestDto params);
    }

    interface ResultView extends ScreenCallback<Presenter> {
        void showAuthorizeResponse(AuthorizeResponseDto response);

        void showContextUrlResponse(GetContextUrlResponseDto response);

        void showContextUrlError(String message);

        void showAuthorizeError(String message);
    }
}
