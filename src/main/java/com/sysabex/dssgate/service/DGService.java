/*
 * Retrofit interface whose methods each become an HTTP call that does nothing until it is executed
 * or enqueued, for example with an ApiCallback. Each POST sends its request DTO as the JSON body
 * and is read back into the matching response DTO. The two GETs, getContextUrl and captcha, send
 * no body. Every path is relative, so all calls share the base URL the Retrofit instance is built
 * with.
 */
package com.sysabex.dssgate.service;

import com.sysabex.dssgate.client.dto.request.AuthorizeRequestDto;
import com.sysabex.dssgate.client.dto.request.AutoLoginForAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.ChangePasswordRequestDto;
import com.sysabex.dssgate.client.dto.request.GetAppConfigRequestDto;
import com.sysabex.dssgate.client.dto.request.GetLoginTypeForAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.GetLoginTypeRequestDto;
import com.sysabex.dssgate.client.dto.request.LogoutRequestDto;
import com.sysabex.dssgate.client.dto.request.McLoginResultRequestDto;
import com.sysabex.dssgate.client.dto.request.PasswordLoginRequestDto;
import com.sysabex.dssgate.client.dto.request.RegisterUserInfoRequestDto;
import com.sysabex.dssgate.client.dto.request.RemoveAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.UpdateMsisdnRequestDto;
import com.sysabex.dssgate.client.dto.request.UpdateRegisteredEmailRequestDto;
import com.sysabex.dssgate.client.dto.response.AuthorizeResponseDto;
import com.sysabex.dssgate.client.dto.response.AutoLoginForAccountResponseDto;
import com.sysabex.dssgate.client.dto.response.ChangePasswordResponseDto;
import com.sysabex.dssgate.client.dto.response.GetAppConfigResponseDto;
import com.sysabex.dssgate.client.dto.response.GetContextUrlResponseDto;
import com.sysabex.dssgate.client.dto.response.GetLoginTypeResponseDto;
import com.sysabex.dssgate.client.dto.response.LogoutResponseDto;
import com.sysabex.dssgate.client.dto.response.McLoginResultResponseDto;
import com.sysabex.dssgate.client.dto.response.PasswordLoginResponseDto;
import com.sysabex.dssgate.client.dto.response.RegisterUserInfoResponseDto;
import com.sysabex.dssgate.client.dto.response.RemoveAccountResponseDto;
import com.sysabex.dssgate.client.dto.response.UpdateMsisdnResponseDto;
import com.sysabex.dssgate.client.dto.response.UpdateRegisteredEmailResponseDto;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The gate's REST services, relative to UrlConfig.getContextOrStaticUrl(). Requests and answers
 * are JSON; the session travels in the DGSession cookie (DGAuthInterceptor).
 */
public interface DGService {

    /**
     * With no leading slash, Retrofit appends the path to the base URL's path, keeping the
     * /dssgate/ prefix. A path starting with "/" would resolve from the host root and lose that
     * prefix.
     */
    @GET("getContextUrl")
    Call<GetContextUrlResponseDto> getContextUrl();

    @POST("getAppConfig")
    Call<GetAppConfigResponseDto> getAppConfig(@Body GetAppConfigRequestDto request);

    /**
     * authorizeClient and authorizeClientResult use the same request and answer types and differ
     * only in their path.
     */
    @POST("authorizeClient")
    Call<AuthorizeResponseDto> authorizeClient(@Body AuthorizeRequestDto request);

    @POST("authorizeClientResult")
    Call<AuthorizeResponseDto> authorizeClientResult(@Body AuthorizeRequestDto request);

    /**
     * The answer is McLoginResultResponseDto, which holds the BaseLoginResponseDto fields and
     * resultStatus.
     */
    @POST("mcResult")
    Call<McLoginResultResponseDto> mcResult(@Body McLoginResultRequestDto request);

    /**
     * getLoginType and getLoginTypeForAccount both answer GetLoginTypeResponseDto, so one handler
     * can read either answer.
     */
    @POST("getLoginType")
    Call<GetLoginTypeResponseDto> getLoginType(@Body GetLoginTypeRequestDto request);

    @POST("getLoginTypeForAccount")
    Call<GetLoginTypeResponseDto> getLoginTypeForAccount(@Body GetLoginTypeForAccountRequestDto request);

    @POST("autoLoginForAccount")
    Call<AutoLoginForAccountResponseDto> autoLoginForAccount(@Body AutoLoginForAccountRequestDto request);

    @POST("removeAccount")
    Call<RemoveAccountResponseDto> removeAccount(@Body RemoveAccountRequestDto request);

    @POST("passwordLogin")
    Call<PasswordLoginResponseDto> passwordLogin(@Body PasswordLoginRequestDto request);

    @POST("changePassword")
    Call<ChangePasswordResponseDto> changePassword(@Body ChangePasswordRequestDto request);

    /**
     * The captcha image (PNG or JPEG bytes) of the session.
     */
    @GET("captcha")
    Call<ResponseBody> captcha();

    /**
     * updateMsisdn, registerUserInfo and updateRegisteredEmail each have their own request and
     * answer DTOs, so a change to one leaves the others untouched.
     */
    @POST("updateMsisdn")
    Call<UpdateMsisdnResponseDto> updateMsisdn(@Body UpdateMsisdnRequestDto request);

    @POST("registerUserInfo")
    Call<RegisterUserInfoResponseDto> registerUserInfo(@Body RegisterUserInfoRequestDto request);

    @POST("updateRegisteredEmail")
    Call<UpdateRegisteredEmailResponseDto> updateRegisteredEmail(@Body UpdateRegisteredEmailRequestDto request);

    /**
     * Logout is a POST with a body like the other calls; its answer arrives as LogoutResponseDto.
     */
    @POST("logout")
    Call<LogoutResponseDto> logout(@Body LogoutRequestDto request);
}
