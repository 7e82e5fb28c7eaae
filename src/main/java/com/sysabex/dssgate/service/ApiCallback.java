package com.sysabex.dssgate.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sysabex.dssgate.client.dto.base.BaseResponseDto;
import com.sysabex.dssgate.client.dto.base.ResultStatusDto;
import com.sysabex.dssgate.client.model.FlowType;
import com.sysabex.dssgate.util.DGLog;
import com.sysabex.dssgate.util.LocalizedText;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sorts a gate call's outcome into success, error (with the message to show) and a lost session.
 * <ul>
 * <li>HTTP 2xx with a body: onSuccess, unless the body's result status says FATAL_ERROR, which
 * goes to onError with its message.</li>
 * <li>HTTP 401: onSessionLost, which by default is onRequestFailed.</li>
 * <li>any other answer or a failed connection: onError with the server's result message, or the
 * common error text. A cancelled call reports nothing.</li>
 * </ul>
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    public abstract void onError(String errorMessage);

    /**
     * Override this to react to a 401. By default it is reported like any other failure, with the
     * common error text.
     */
    public void onSessionLost() {
        onRequestFailed();
    }

    public void onRequestFailed() {
        onError(commonError());
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A cancelled call reports nothing, so a presenter that cancelled gets no callback
        // afterwards.
        if (call.isCanceled()) {
            return;
        }
        // This is checked first, so a 401 reaches onError only through onSessionLost, whatever its
        // body holds.
        if (response.code() == 401) {
            DGLog.error("DG_LOG: " + call.request().url() + " session lost");
            onSessionLost();
            return;
        }
        T body = response.body();
        // A 2xx with no body counts as an error and takes the error path below.
        if (response.isSuccessful() && body != null) {
            if (body instanceof BaseResponseDto) {
                ResultStatusDto status = ((BaseResponseDto) body).getResultStatus();
                // A 2xx answer can still be a failure. FATAL_ERROR in its status turns it into
                // onError.
                if (status.getFlowType() == FlowType.FATAL_ERROR) {
                    onError(messageOf(status.getResultMessage()));
                    return;
                }
            }
            onSuccess(body);
            return;
        }
        DGLog.error("DG_LOG: " + call.request().url() + " answered HTTP " + response.code());
        onError(messageOf(errorBodyMessage(response)));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        DGLog.error("DG_LOG: " + call.request().url() + " failed: " + t);
        onError(commonError());
    }

    /**
     * The resultStatus.resultMessage of an error answer, if it is the gate's JSON.
     */
    private static String errorBodyMessage(Response<?> response) {
        try {
            if (response.errorBody() == null) {
                return null;
            }
            // This uses a fresh mapper that ignores unknown fields, so only
            // resultStatus.resultMessage has to be present.
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // string() consumes the error body, which can be read only once.
            Map<?, ?> map = mapper.readValue(response.errorBody().string(), Map.class);
            Object status = map.get("resultStatus");
            if (status instanceof Map) {
                Object message = ((Map<?, ?>) status).get("resultMessage");
                return message == null ? null : message.toString();
            }
        } catch (Exception e) {
            // Any read or parse failure, including a non-JSON page, falls through to null and so
            // to the common error text.
            DGLog.error("DG_LOG: unreadable error answer: " + e.getMessage());
        }
        return null;
    }

    private static String messageOf(String message) {
        // A null or empty message is replaced by the common error text. For example, "" gives the
        // common.error text.
        return message == null || message.isEmpty() ? commonError() : message;
    }

    private static String commonError() {
        // This is the Turkish fallback used when the localized texts have no common.error.
        return LocalizedText.getMessageOrDefault("common.error", "İşleminizi şu anda gerçekleştiremiyoruz.");
    }
}
