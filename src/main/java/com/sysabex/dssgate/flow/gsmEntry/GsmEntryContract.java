/*
 * Pairs the GSM entry view and presenter: the presenter takes a number-update request through
 * submitMsisdn and answers through the view, either opening MC login with the response or showing
 * an error message.
 */
package com.sysabex.dssgate.flow.gsmEntry;

import com.sysabex.dssgate.BasePresenter;
import com.sysabex.dssgate.ScreenCallback;
import com.sysabex.dssgate.client.dto.request.UpdateMsisdnRequestDto;
import com.sysabex.dssgate.client.dto.response.UpdateMsisdnResponseDto;

public interface GsmEntryContract {
    interface GsmEntryView extends ScreenCallback<Presenter> {
        void showMcLogin(UpdateMsisdnResponseDto responseDto);

        void showMsisdnError(String message);

    }

    interface Presenter extends BasePresenter {
        void submitMsisdn(UpdateMsisdnRequestDto dto);

    }
}
