/*
 * Runs a widget login without a screen. It clears the session, loads context URLs, picks the app
 * context, then authorizes and reports the outcome as a broadcast. Control passes through the
 * presenter, which calls back into showContextUrlResponse and then into showAuthorizeResponse or
 * one of the error methods. Every outcome, success or error, ends as a DGResult put under one
 * extra key on an intent with a single action, sent only to this app's own package. The loading
 * dialog methods are empty.
 */
package com.sysabex.dssgate.widget;

import android.content.Context;
import android.content.Intent;

import com.sysabex.dssgate.DGSessionStore;
import com.sysabex.dssgate.client.dto.request.AuthorizeRequestDto;
import com.sysabex.dssgate.client.dto.request.GetContextUrlRequestDto;
import com.sysabex.dssgate.client.dto.response.AuthorizeResponseDto;
import com.sysabex.dssgate.client.dto.response.ContextUrlAppIdContext;
import com.sysabex.dssgate.client.dto.response.GetContextUrlResponseDto;
import com.sysabex.dssgate.client.model.NativeType;
import com.sysabex.dssgate.model.result.DGResult;
import com.sysabex.dssgate.model.result.DGResultType;
import com.sysabex.dssgate.util.DGLog;
import com.sysabex.dssgate.util.DgUtils;

import java.util.List;

public class WidgetView implements WidgetContract.ResultView {

    public WidgetContract.Presenter presenter;
    public Context context;

    /**
     * This starts the sequence of events
     *
     * @param context the context
     */
    public void start(Context context) {
        // context must be set first because every later callback uses it to store values and send
        // broadcasts. presenter must already be set by a WidgetPresenter constructor, or
        // loadContextUrl fails.
        this.context = context;
        DGLog.logToFile("DG_COOKIE: clearing DGWidgetView init");
        DGSessionStore.getInstance().clearSession(context);
        presenter.loadContextUrl(new GetContextUrlRequestDto());
    }

    @Override
    public void setPresenter(WidgetContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showSessionLost() {
        Intent intent = new Intent("com.sysabex.digitalgate.WIDGET_RESULT");
        intent.putExtra(
                "bundle.key.item",
                new DGResult(
                        DGResultType.ERROR_SESSION_LOST,
                        "\u0130\u015fleminizi \u015fu anda ger\u00e7ekle\u015ftiremiyoruz."
                )
        );
        sendResult(intent);
    }

    @Override
    public void showAuthorizeResponse(AuthorizeResponseDto response) {
        DGLog.logToFile("DG_LOG: DGWidgetView onAuthorizeClient response from backend");
        Intent intent;
        // Only CONTINUE_LOGIN and EXIT count as success. Every other flow type, such as NONE, is
        // broadcast as an application error with a fixed fallback text.
        switch (response.getResultStatus().getFlowType()) {
            case CONTINUE_LOGIN:
                DgUtils.saveString(context, response.getClientSecret());
                intent = new Intent("com.sysabex.digitalgate.WIDGET_RESULT");
                intent.putExtra("bundle.key.item", new DGResult(response.getLoginToken(), DGResultType.SUCCESS_LOGIN));
                sendResult(intent);
                break;
            case EXIT:
                DgUtils.clearStorage(context);
                intent = new Intent("com.sysabex.digitalgate.WIDGET_RESULT");
                intent.putExtra("bundle.key.item", new DGResult(DGResultType.SUCCESS_NO_LOGIN));
                sendResult(intent);
                break;
            default:
                broadcastError("\u0130\u015fleminizi \u015fu anda ger\u00e7ekle\u015ftiremiyoruz.");
        }
    }

    @Override
    public void showContextUrlResponse(GetContextUrlResponseDto response) {
        List<ContextUrlAppIdContext> list = response.getContextUrlAppIdContextList();
        // initDGService runs before authorize because the presenter reports an error when the
        // store has no service.
        DGSessionStore.getInstance().selectContext(response.getContextUrlAppIdContextList());
        DGSessionStore.getInstance().initDGService(context);
        int currentAppId = DGSessionStore.getInstance().getAppId();
        // With appIds 3 and 7 in the list and a current appId of 7, the loop stores the second
        // entry's app name and stops. A null list, or a list with no matching appId, stores
        // nothing.
        if (list != null) {
            for (ContextUrlAppIdContext app : list) {
                if (app.getAppId() == currentAppId) {
                    DgUtils.putStoredValue(context, app.getAppName());
                    break;
                }
            }
        }
        // Passing false sends the request through presenter.authorize rather than
        // authorizeWithResult.
        authorize(false);
    }

    @Override
    public void showContextUrlError(String message) {
        broadcastError(message);
    }

    @Override
    public void showAuthorizeError(String message) {
        broadcastError(message);
    }

    /**
     * Builds the authorize request from session store values and device data, always with
     * auto-login-only set, then picks the presenter method by isResult.
     */
    private void authorize(boolean isResult) {
        AuthorizeRequestDto request = new AuthorizeRequestDto();
        request.setAppId(DGSessionStore.getInstance().getAppId());
        request.setLanguage(DGSessionStore.getInstance().getLanguage());
        request.setSysabexSim(DgUtils.isOnSysabexNetwork(context));
        request.setAutoLoginOnly(true);
        request.setClientVersion("2.0.15");
        request.setDeviceId(DgUtils.getClientId(context));
        request.setNativeType(NativeType.ANDROID_WIDGET);
        // only whether a secret is stored is logged, never its value
        DGLog.logToFile("DG_LOG: DGWidgetView authorizeClient  DGUtil.getClientSecret: " + (DgUtils.getStoredThemeJson(context) != null ? "***" : ""));
        request.setClientSecret(DgUtils.getStoredThemeJson(context));
        if (isResult) {
            presenter.authorizeWithResult(request);
        } else {
            presenter.authorize(request);
        }
    }

    private void broadcastError(String message) {
        Intent intent = new Intent("com.sysabex.digitalgate.WIDGET_RESULT");
        intent.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_APPLICATON, message));
        sendResult(intent);
    }

    private void sendResult(Intent intent) {
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
