/*
 * Retrofit interface that posts screen views and events as form-encoded fields to a collect
 * endpoint. The hit type and protocol version sit fixed in each path's query string, while the
 * user, app and screen values go in the body. Retrofit leaves out a @Field whose value is null. It
 * also skips a null @Header, so a missing user agent sends no User-Agent header at all.
 */
package com.sysabex.dssgate.service;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Usage statistics of the gate screens, sent as form posts in the Measurement Protocol style
 * (v=1, t=screenview / event) to UrlConfig.getAnalyticsUrl(). A null value leaves its field out.
 */
public interface GoogleAnalyticsService {

    /**
     * The user agent goes out twice: as the HTTP User-Agent header and as the "ua" form field. The
     * screen name goes in "cd", and cd1/cd2 carry platform and application name.
     */
    @FormUrlEncoded
    @POST("collect?v=1&t=screenview")
    Call<ResponseBody> sendScreenView(@Field("cid") String clientId,
                                      @Field("uid") String userId,
                                      @Field("cd1") String platform,
                                      @Field("cd2") String applicationName,
                                      @Header("User-Agent") String userAgent,
                                      @Field("ua") String userAgentOverride,
                                      @Field("an") String appName,
                                      @Field("av") String appVersion,
                                      @Field("aid") String appPackage,
                                      @Field("cd") String screenName);

    /**
     * Events send the same client, app and screen fields as screen views, plus exd for the error,
     * cd3 for the result, and ec/ea/el for category, action and label. Any of them may be null,
     * which leaves that field out.
     */
    @FormUrlEncoded
    @POST("collect?v=1&t=event")
    Call<ResponseBody> sendGaEvent(@Field("cid") String clientId,
                                   @Field("uid") String userId,
                                   @Field("cd") String screenName,
                                   @Field("exd") String error,
                                   @Field("cd3") String result,
                                   @Field("cd1") String platform,
                                   @Field("cd2") String applicationName,
                                   @Header("User-Agent") String userAgent,
                                   @Field("ua") String userAgentOverride,
                                   @Field("an") String appName,
                                   @Field("av") String appVersion,
                                   @Field("aid") String appPackage,
                                   @Field("ec") String eventCategory,
                                   @Field("ea") String eventAction,
                                   @Field("el") String eventLabel);
}
