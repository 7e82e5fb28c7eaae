/*
 * Gives the library's fragments shared behaviour. onCreateView inflates the subclass layout, sends
 * a screen-view tracking call whose outcome is ignored, then calls initViews and initHelper in
 * that order. Each fragment also acts as the view of the McLogin contract. It shows and hides a
 * single loading dialog, hands a login response to the activity DGDispatcherActivity picks for its
 * flow type, and ends the host activity with a DGResult once the flow completes. Dialog helpers
 * localize titles and button labels through LocalizedText and delegate drawing to DialogFactory.
 * The presenter arrives through setPresenter, and its requests are cancelled in onDestroy.
 */
package com.sysabex.dssgate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sysabex.dssgate.dialog.DialogFactory;
import com.sysabex.dssgate.dialog.LoadingDialog;
import com.sysabex.dssgate.client.dto.request.McLoginResultRequestDto;
import com.sysabex.dssgate.client.dto.response.McLoginResultResponseDto;
import com.sysabex.dssgate.dispatcher.DGDispatcherActivity;
import com.sysabex.dssgate.flow.mcLogin.McLoginContract;
import com.sysabex.dssgate.flow.mcLogin.McLoginPresenterImpl;
import com.sysabex.dssgate.model.result.DGResult;
import com.sysabex.dssgate.model.result.DGResultType;
import com.sysabex.dssgate.util.DGLog;
import com.sysabex.dssgate.util.DgUtils;
import com.sysabex.dssgate.util.LocalizedText;
import com.sysabex.dssgate.util.ThemeStyler;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseFragment extends Fragment implements McLoginContract.McLoginView {

    public Dialog errorDialog;
    /**
     * Holds at most one loading dialog, because showLoadingDialog dismisses the previous one
     * before creating another.
     */
    public Dialog loadingDialog;
    /**
     * Null until setPresenter is called.
     */
    public McLoginContract.McLoginPresenter presenter;

    public abstract @LayoutRes
    int getLayoutId();

    public String localize(String key) {
        return LocalizedText.getMessage(key);
    }

    public abstract void initViews(View inflatedView);

    public abstract void initHelper(ThemeStyler themeStyler);

    /**
     * Calling hide first means repeated calls never stack two loading dialogs.
     */
    public void showLoadingDialog() {
        hideLoadingDialog();

        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
    }

    /**
     * The field is set to null so a second call, or a later showLoadingDialog, does not dismiss the
     * same dialog twice.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Does nothing when the fragment is not attached, because getActivity() then returns null; the
     * finish helpers below share this guard.
     */
    public void finishWithCode(int resultCode) {
        finishActivityWithCode(getActivity(), resultCode);
    }

    public void finishWithResult(int resultCode, Intent data) {
        if (getActivity() != null) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        }

    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    public void finishActivityWithCode(Activity activity, int resultCode) {
        if (activity != null) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }

    public void finishActivityWithResult(Activity activity, Intent data) {
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    public void finishWithIntent(Intent data) {
        finishActivityWithResult(getActivity(), data);
    }

    /**
     * Sends ERROR_APPLICATON with its default message under "bundle.key.item", the same payload
     * BaseActivity uses when session data is missing.
     */
    public void finishWithApplicationError() {
        Intent intent = new Intent();
        intent.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_APPLICATON, DGResultType.ERROR_APPLICATON.getResultMessage()));
        finishWithIntent(intent);
    }

    /**
     * Returns defaultValue both when there are no arguments and when the key is absent.
     */
    public String getStringArgument(String key, String defaultValue) {
        if (getArguments() == null) {
            return defaultValue;
        }

        return getArguments().getString(key, defaultValue);
    }

    public Object getArgument(String key) {
        if (getArguments() == null) {
            return null;
        }

        return getArguments().get(key);
    }

    public Dialog showCommonError() {
        return showErrorDialog(localize("common.error"), null);
    }

    public Dialog showInfoMessageDialog(String message) {
        return showInfoDialog(message, null);
    }

    public Dialog showErrorMessage(String message) {
        return showErrorDialog(message, null);
    }

    /**
     * A lost session ends the host activity with ERROR_SESSION_LOST instead of showing a dialog;
     * onRequestFailed routes here.
     */
    public void showSessionLost() {
        Intent intent = new Intent();
        intent.putExtra("bundle.key.item", new DGResult(DGResultType.ERROR_SESSION_LOST));
        finishWithIntent(intent);
    }

    public abstract String getScreenName();

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showError(String message) {
        // Passes the message and a fixed label to the login-result handler before showing the
        // error dialog.
        DgUtils.handleLoginResult(getActivity(), message, "Hızlı Giriş");
        showErrorMessage(message);
    }

    @Override
    public void showResult(McLoginResultResponseDto result) {
        DgUtils.handleLoginResult(getActivity(), result, "Hızlı Giriş");
        // DGDispatcherActivity chooses the next activity from the response's flow type. The
        // response bundle is added again as extras, and nothing starts if no intent comes back.
        // Code 666 makes a successful return unwind through onActivityResult.
        Intent intent = DGDispatcherActivity.getIntentForFlowType(getActivity(), result.getResultStatus().getFlowType(), DgUtils.toBundle(result));
        if (intent != null) {
            startActivityForResult(intent.putExtras(DgUtils.toBundle(result)), 666);
        }
    }

    @Override
    public void onRequestFailed() {
        showSessionLost();
    }

    @Override
    public void setPresenter(McLoginContract.McLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return for request code 666, 555 or 444 finishes the host activity with the
        // child's data. Result code 100 instead sends a fresh McLogin request with an empty
        // request object.
        if (resultCode == Activity.RESULT_OK && (requestCode == 666 || requestCode == 555 || requestCode == 444)) {
            finishWithResult(resultCode, data);
        } else if (resultCode == 100) {
            if (presenter == null)
                new McLoginPresenterImpl(this);
            presenter.requestMcLogin(new McLoginResultRequestDto());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflatedView = inflater.inflate(getLayoutId(), container, false);

        // Tracking runs asynchronously and both callbacks are empty, so its outcome never affects
        // the screen.
        DGSessionStore.getInstance().
                trackScreenView(getContext(), getScreenName()).enqueue(new Callback<ResponseBody>() {
                                                                           @Override
                                                                           public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                                                           }

                                                                           @Override
                                                                           public void onFailure(Call<ResponseBody> call, Throwable t) {

                                                                           }
        });

        // initViews runs first, so initHelper can style views that initViews has already looked
        // up.
        initViews(inflatedView);
        initHelper(new ThemeStyler(this));
        return inflatedView;
    }

    @Override
    public void onDestroy() {
        // Cancels the presenter's outstanding requests before the fragment is torn down.
        if (presenter != null) {
            presenter.cancelRequests();
        }

        super.onDestroy();
    }


    /**
     * A non-empty extraParams is saved through DgUtils.saveString; null or empty values are
     * skipped. The host activity then finishes with SUCCESS_LOGIN carrying the access token.
     */
    public void returnLoginToken(String accessToken, String extraParams) {
        DGLog.logToFile("DG_LOG: returnLoginToken putClientSecret");
        if (!TextUtils.isEmpty(extraParams)) {
            DgUtils.saveString(getContext(), extraParams);
        }
        Intent intent = new Intent();
        intent.putExtra("bundle.key.item", new DGResult(accessToken,  DGResultType.SUCCESS_LOGIN));
        finishWithIntent(intent);
    }

    public void finishHostActivity() {
        finishActivity(getActivity());
    }

    /**
     * The title and button are localized here but the message is shown as given, so callers must
     * pass text that is already localized.
     */
    public Dialog showErrorDialog(String message, View.OnClickListener buttonOnClick) {
       return createDialog(localize("popup.error.title"),message,localize("common.ok"),buttonOnClick);
    }
    public Dialog showInfoDialog(String message, View.OnClickListener buttonOnClick) {
        return DialogFactory.showInfoDialog(getContext(), localize("popup.info.title"), message, localize("common.ok"), buttonOnClick);
    }
    public Dialog createDialog(String titleText, String messageText, String buttonText,View.OnClickListener buttonOnClick) {
        return DialogFactory.showErrorDialog(getContext(), titleText, messageText,  buttonText,  buttonOnClick);
    }
    /**
     * Unlike the single-button helpers, this shows all texts exactly as passed, with a separate
     * listener for each button.
     */
    public Dialog createDualDialog(String titleText, String messageText, String leftButtonText, View.OnClickListener leftButtonClick,  String rightButtonText, View.OnClickListener rightButtonClick) {
        return DialogFactory.showInfoTwoButtonDialog(getContext(), titleText, messageText, leftButtonText, leftButtonClick, rightButtonText, rightButtonClick);
    }
}
