/*
 * Retrofit interface whose relative paths resolve against the base URL of the Retrofit instance
 * that creates it; each method returns a Call typed with BaseResponse.
 */
package com.weltato.sysabexGollerCepte.network.services.authentication;

import com.weltato.sysabexGollerCepte.network.UserTokenResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AuthenticationService {

    @POST("auth/app-authenticate")
    Call<BaseResponse<AppTokenResponse>> getAppToken(@Body AppTokenRequest request);

    /**
     * Login and refresh post to the same path; only the body type tells the server which flow is
     * meant.
     */
    @POST("auth/user-authenticate")
    Call<BaseResponse<UserTokenResponse>> getUserToken(@Body New_UserTokenLoginRequest request);

    @POST("auth/user-authenticate")
    Call<BaseResponse<UserTokenResponse>> refreshUserToken(@Body New_UserTokenRefreshRequest request);

    @GET("auth/servertime")
    Call<BaseResponse<ServerTimeResponse>> getServerTime();

    /**
     * An Object parameter lets callers pass any placeholder body that the converter can serialize.
     */
    @POST("log-out-user/forget-me")
    Call<BaseResponse<String>> doLogout(@Body Object emptyBody);

    @POST("auth/transfer-token-authenticate")
    Call<BaseResponse<UserTokenResponse>> transferToken(@Body TransferTokenRequest request);
}
