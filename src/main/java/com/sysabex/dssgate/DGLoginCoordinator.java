package com.sysabex.dssgate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sysabex.dssgate.client.dto.request.LogoutRequestDto;
import com.sysabex.dssgate.client.dto.response.LogoutResponseDto;
import com.sysabex.dssgate.dispatcher.DGDispatcherActivity;
import com.sysabex.dssgate.model.DGEnv;
import com.sysabex.dssgate.model.exception.DGException;
import com.sysabex.dssgate.model.exception.DGExceptionType;
import com.sysabex.dssgate.model.result.DGResult;
import com.sysabex.dssgate.model.result.DGResultType;
import com.sysabex.dssgate.util.DGLog;
import com.sysabex.dssgate.util.DgUtils;
import com.sysabex.dssgate.widget.WidgetPresenter;
import com.sysabex.dssgate.widget.WidgetView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Configures the DG session from Builder values and starts the login flow from an Activity or a
 * Fragment. Login results return through onActivityResult with DG_REQUEST_CODE and are read with
 * getDGResult.
 */
public class DGLoginCoordinator {

    /**
     * Holds the coordinator built most recently. Each build() replaces it, and it stays null until
     * the first build.
     */
    public  static DGLoginCoordinator instance;

    /**
     * The request code passed to startActivityForResult. Callers must compare against this value
     * in onActivityResult to recognise the login result.
     */
    public static final int DG_REQUEST_CODE = 888;
    public static final String DG_WIDGET_BROADCAST_RESULT = "com.sysabex.digitalgate.WIDGET_RESULT";

    /**
     * The builder values are written into the shared DGSessionStore, so two coordinators cannot
     * hold different settings. Building a second coordinator overwrites the settings of the first.
     */
    private DGLoginCoordinator(Builder builder) {
        DGSessionStore
                .getInstance()
                .setTheme(builder.getDGTheme());
        DGSessionStore
                .getInstance()
                .setAppId(builder.appId);
        DGSessionStore
                .getInstance()
                .setLanguage(builder.language);
        DGSessionStore
                .getInstance()
                .setDarkMode(builder.darkMode);
        DGSessionStore
                .getInstance()
                .setEnv(builder.dgEnv);
        // The session is cleared only after the new settings are stored, and then this object is
        // published as the instance. Building a coordinator therefore also ends any previous
        // session.
        clearInstances();
        instance = this;
    }

    //Check parameters that are required to successfully login
    private void checkParameters(Activity activity, Fragment fragment) throws DGException {
        // The app id is checked first, so a missing app id is reported even when both targets are
        // also null. A caller that sets neither always gets ERROR_NO_APP_ID_FOUND rather than the
        // missing-target error.
        if (DGSessionStore.getInstance().getAppId() == null) {
            throw new DGException(DGExceptionType.ERROR_NO_APP_ID_FOUND);
        } else if (activity == null && fragment == null) {
            throw new DGException(DGExceptionType.ERROR_NO_FRAGMENT_ACTIVITY_FOUND);
        }
    }

    /**
     * Common path for every public login overload. When both a fragment and an activity are given,
     * the fragment wins, and the result is then delivered to that fragment.
     */
    private void startForLogin(
            Activity activity,
            Fragment fragment,
            boolean isDemoEnabled,
            boolean isAutoLoginDisabled,
            boolean isCustomSignDisabled,
            boolean isRegionSwitchDisabled,
            String loginHint,
            String transferToken
    ) throws DGException {
        //Check parameters that are required to successfully login
        checkParameters(activity, fragment);

        //Start new activity for login
        if (fragment != null){
            //Start from fragment
            DGSessionStore
                    .getInstance()
                    .initDGService(fragment.getContext());
            // The DG service is initialised before the dispatcher activity starts, so the flow has
            // a ready service. The fragment's context is used for both the service and the intent.
            fragment.startActivityForResult(
                    DGDispatcherActivity.createLoginIntent(
                            fragment.getContext(),
                            isDemoEnabled,
                            isAutoLoginDisabled,
                            isCustomSignDisabled,
                            isRegionSwitchDisabled,
                            loginHint,
                            transferToken
                    ),
                    DG_REQUEST_CODE
            );
        } else if (activity != null){
            //Start from activity
            DGSessionStore
                    .getInstance()
                    .initDGService(activity);
            activity.startActivityForResult(
                    DGDispatcherActivity.createLoginIntent(
                            activity,
                            isDemoEnabled,
                            isAutoLoginDisabled,
                            isCustomSignDisabled,
                            isRegionSwitchDisabled,
                            loginHint,
                            transferToken
                    ),
                    DG_REQUEST_CODE
            );
        }
    }

    /**
     * Start the dg login flow
     * @param activity from activity to start new java activity
     * @throws DGException in case there is a problem like AppId not found.
     */
    public void startForLogin(
            Activity activity,
            boolean isDemoEnabled,
            boolean isAutoLoginDisabled,
            boolean isCustomSignDisabled,
            boolean isRegionSwitchDisabled
    ) throws DGException {
        // No login hint and no transfer token are sent.
        startForLogin(
                activity,
                null,
                isDemoEnabled,
                isAutoLoginDisabled,
                isCustomSignDisabled,
                isRegionSwitchDisabled,
                null,
                null
        );
    }

    /**
     * Start the dg login flow
     * @param activity from activity to start new java activity
     * @throws DGException in case there is a problem like AppId not found.
     */
    public void startForLogin(
            Activity activity,
            boolean isDemoEnabled,
            boolean isAutoLoginDisabled,
            boolean isCustomSignDisabled,
            boolean isRegionSwitchDisabled,
            String loginHint
    ) throws DGException {
        // A login hint is sent without a transfer token.
        startForLogin(activity,
                null,
                isDemoEnabled,
                isAutoLoginDisabled,
                isCustomSignDisabled,
                isRegionSwitchDisabled,
                loginHint,
                null
        );
    }

    /**
     * Start the dg login flow
     * @param fragment from fragment to start new java activity
     * @throws DGException in case there is a problem like AppId not found.
     */
    public void startForLogin(
            Fragment fragment,
            boolean isDemoEnabled,
            boolean isAutoLoginDisabled,
            boolean isCustomSignDisabled,
            boolean isRegionSwitchDisabled
    ) throws DGException {
        // No login hint and no transfer token are sent. The result is delivered to the fragment.
        startForLogin(
                null,
                fragment,
                isDemoEnabled,
                isAutoLoginDisabled,
                isCustomSignDisabled,
                isRegionSwitchDisabled,
                null,
                null
        );
    }

    /**
     * Start the dg login flow
     * @param fragment from fragment to start new java activity
     * @throws DGException in case there is a problem like AppId not found.
     */
    public void startForLogin(
            Fragment fragment,
            boolean isDemoEnabled,
            boolean isAutoLoginDisabled,
            boolean isCustomSignDisabled,
            boolean isRegionSwitchDisabled,
            String loginHint
    ) throws DGException {
        // A login hint is sent without a transfer token. The result is delivered to the fragment.
        startForLogin(
                null,
                fragment,
                isDemoEnabled,
                isAutoLoginDisabled,
                isCustomSignDisabled,
                isRegionSwitchDisabled,
                loginHint,
                null
        );
    }

    /**
     * Start the dg login flow with transfer token
     * @param activity from activity to start new java activity
     * @throws DGException in case there is a problem like AppId not found.
     */
    public void startForLoginWithTransferToken(
            Activity activity,
            boolean isDemoEnabled,
            boolean isAutoLoginDisabled,
            boolean isCustomSignDisabled,
            boolean isRegionSwitchDisabled,
            String transferToken
    ) throws DGException {
        // A transfer token is sent without a login hint.
        startForLogin(
                activity,
                null,
                isDemoEnabled,
                isAutoLoginDisabled,
                isCustomSignDisabled,
                isRegionSwitchDisabled,
                null,
                transferToken
        );
    }

    /**
     * Start the dg login flow with transfer token
     * @param activity from activity to start new java activity
     * @throws DGException in case there is a problem like AppId not found.
     */
    public void startForLoginWithTransferToken(
            Activity activity,
            boolean isDemoEnabled,
            boolean isAutoLoginDisabled,
            boolean isCustomSignDisabled,
            boolean isRegionSwitchDisabled,
            String loginHint,
            String transferToken
    ) throws DGException {
        // Both the login hint and the transfer token are sent, and either may be null.
        startForLogin(activity,
                null,
                isDemoEnabled,
                isAutoLoginDisabled,
                isCustomSignDisabled,
                isRegionSwitchDisabled,
                loginHint,
                transferToken
        );
    }

    /**
     * Start the dg login flow with transfer token
     * @param fragment from fragment to start new java activity
     * @throws DGException in case there is a problem like AppId not found.
     */
    public void startForLoginWithTransferToken(
            Fragment fragment,
            boolean isDemoEnabled,
            boolean isAutoLoginDisabled,
            boolean isCustomSignDisabled,
            boolean isRegionSwitchDisabled,
            String transferToken
    ) throws DGException {
        // A transfer token is sent without a login hint. The result is delivered to the fragment.
        startForLogin(
                null,
                fragment,
                isDemoEnabled,
                isAutoLoginDisabled,
                isCustomSignDisabled,
                isRegionSwitchDisabled,
                null,
                transferToken
        );
    }

    /**
     * Start the dg login flow with transfer token
     * @param fragment from fragment to start new java activity
     * @throws DGException in case there is a problem like AppId not found.
     */
    public void startForLoginWithTransferToken(
            Fragment fragment,
            boolean isDemoEnabled,
            boolean isAutoLoginDisabled,
            boolean isCustomSignDisabled,
            boolean isRegionSwitchDisabled,
            String loginHint,
            String transferToken
    ) throws DGException {
        // Both the login hint and the transfer token are sent. The result is delivered to the
        // fragment.
        startForLogin(
                null,
                fragment,
                isDemoEnabled,
                isAutoLoginDisabled,
                isCustomSignDisabled,
                isRegionSwitchDisabled,
                loginHint,
                transferToken
        );
    }

    /**
     * Start for widget login
     * @throws DGException in case there is a problem like AppId not found
     */
    public void startForWidgetLogin(Context context) throws DGException {
        // Only the app id is checked here, because the widget flow takes a plain Context and needs
        // no activity or fragment.
        if (DGSessionStore.getInstance().getAppId() == null) {
            throw new DGException(DGExceptionType.ERROR_NO_APP_ID_FOUND);
        }
        DGSessionStore
                .getInstance()
                .initDGService(context);
        // The view and presenter reference each other, so the presenter must be set before start()
        // is called.
        WidgetView view = new WidgetView();
        WidgetPresenter presenter = new WidgetPresenter(view);
        view.setPresenter(presenter);
        view.start(context);
    }

    /**
     * Use this to get the result of login operation
     * @param intent the data that is set `Activity.setResult`
     * @return DGResult model that contains result of login
     */
    public static DGResult getDGResult(Intent intent) {
        //Get result
        DGResult result;
        // When the extra is missing, the caller still gets a non-null application-error result
        // instead of null. A null intent is not handled here and fails on hasExtra.
        if (intent.hasExtra("bundle.key.item")) {
            result = (DGResult) intent.getSerializableExtra("bundle.key.item");
        } else {
            result = new DGResult(
                    DGResultType.ERROR_APPLICATON,
                    "İşleminizi şu anda gerçekleştiremiyoruz."
            );
        }
        return result;
    }

    /**
     * use this to get current dg login coordinator object
     * @return if no object created before, this will return null
     */
    public static DGLoginCoordinator getInstance(){
        return instance;
    }

    /**
     * Use this method for logout from application
     * @param activity  activity used to read device data and send the request
     * @param appId  get AppId information for logout.
     */
    public static void logout(Activity activity,Integer appId){
            LogoutRequestDto requestDto = new LogoutRequestDto();
            requestDto.setAppId(appId);
            // The log records only whether the stored value exists, never the value itself.
            DGLog.logToFile("DG_LOG: DGLoginCoordinator LOGOUT requestDto.setClientSecret: "+(DgUtils.getStoredThemeJson(activity) == null ? "" : "<hidden>"));
            requestDto.setClientSecret(DgUtils.getStoredThemeJson(activity));
            // The client version is the same fixed string in all three logout overloads, so a
            // change must be made in each of them.
            requestDto.setClientVersion("2.0.15");
            requestDto.setDeviceId(DgUtils.getClientId(activity));
            DGLoginCoordinator.logoutFromApplication(activity,requestDto);
    }

    /**
     * Use this method for logout from application
     * @param context  context used to read device data and send the request
     * @param appId  get AppId information for logout.
     */
    public static void logout(Context context,Integer appId) {
        LogoutRequestDto requestDto = new LogoutRequestDto();
        requestDto.setAppId(appId);
        requestDto.setClientSecret(DgUtils.getStoredThemeJson(context));
        requestDto.setClientVersion("2.0.15");
        requestDto.setDeviceId(DgUtils.getClientId(context));
        DGLoginCoordinator.logoutFromApplication(context,requestDto);
    }

    /**
     * Use this method for logout from application
     * @param fragment  fragment whose activity is used to read device data and send the request
     * @param appId  get AppId information for logout.
     */
    public static void logout(androidx.fragment.app.Fragment fragment,Integer appId) {
        LogoutRequestDto requestDto = new LogoutRequestDto();
        requestDto.setAppId(appId);
        // getActivity() is called three times. The fragment must be attached, or a null activity
        // reaches DgUtils and the service.
        requestDto.setClientSecret(DgUtils.getStoredThemeJson(fragment.getActivity()));
        requestDto.setClientVersion("2.0.15");
        requestDto.setDeviceId(DgUtils.getClientId(fragment.getActivity()));
        DGLoginCoordinator.logoutFromApplication(fragment.getActivity(),requestDto);

    }

    /**
     * Sends the logout request, clears the session when it completes and clears stored data
     * @param context  context used for the service and the session
     * @param requestDto  logout request data
     */
    public static void logoutFromApplication(Context context,LogoutRequestDto requestDto){
        // The request is asynchronous. The session is cleared in both callbacks, so a network
        // failure still logs the user out locally.
        DGSessionStore.getInstance()
            .getDGService(context)
            .logout(requestDto).enqueue(new Callback<LogoutResponseDto>() {
                @Override
                public void onFailure(Call<LogoutResponseDto> call, Throwable t) {
                    DGLog.logToFile("DG_COOKIE: clearing onFailure logoutFromApplication");
                    DGSessionStore.getInstance().clearSession(context);
                }

                @Override
                public void onResponse(Call<LogoutResponseDto> call, Response<LogoutResponseDto> response) {
                    DGLog.logToFile("DG_COOKIE: clearing onResponselogoutFromApplication");
                    DGSessionStore.getInstance().clearSession(context);
                }
            });
        // This runs right after the call is queued, before any response arrives. Local storage is
        // therefore cleared even if the request never completes.
        DgUtils.clearStorage(context);
    }

    /**
     * Clear session
     */
    public void clearInstances(){
        DGLog.logToFile("DG_COOKIE: clearing DGLOGINCOORDINATOR clearInstances");
        // Passes a null context, unlike the logout callbacks, which pass the caller's context.
        DGSessionStore.getInstance().clearSession(null);
    }

    /**
     * Builder to prepare the parameters for login
     */
    public static class Builder {

        public DGTheme theme;
        public Integer appId;
        /**
         * These defaults apply whenever the matching setter is not called: Turkish language, light
         * mode and the production environment.
         */
        public String language = "TR";
        public Boolean darkMode = false;
        public DGEnv dgEnv = DGEnv.PROD;

        public Builder() {

        }

        /**
         * Set the application id
         * @param appId Application id
         */
        public Builder appId(Integer appId) {
            this.appId = appId;
            return this;
        }

        public DGLoginCoordinator build() {
            return new DGLoginCoordinator(this);
        }

        /**
         * Set your custom login ui
         * @param theme argued as ui parameters
         */
        public Builder theme(DGTheme theme) {
            this.theme = theme;
            return this;
        }

        /**
         * set language
         * @param language language code, TR by default
         */
        public Builder language(String language) {
            this.language = language;
            return this;
        }

        /**
         * set dark mode
         * @param darkMode false by default
         */
        public Builder darkMode(Boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        /**
         * set environment
         * @param dgEnv PROD by default
         */
        public Builder environment(DGEnv dgEnv) {
            this.dgEnv = dgEnv;
            return this;
        }

        /**
         * Create dg theme object from arguments
         * @return A valid DGTheme object if theme is set, or default DGTheme.Builder.build
         */
        public DGTheme getDGTheme() {
            // Without a custom theme, a theme with the stock drawable and colour resources is
            // used, so the session never stores a null theme.
            return this.theme == null
                    ? new DGTheme.Builder().build()
                    : this.theme;
        }
    }
}
