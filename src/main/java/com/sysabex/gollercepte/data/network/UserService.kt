/*
 * Declares suspend Retrofit endpoints for user calls: uploading a log file as multipart, reading
 * analytics configuration, and posting device data to get back a string map wrapped in
 * BaseResponseK.
 */
package com.sysabex.gollercepte.data.network

import com.weltato.sysabexGollerCepte.network.services.entertainment.analyticsresponse.AnalyticsKeysResponse
import com.sysabex.gollercepte.data.BaseResponseK
import com.sysabex.utils.DeviceData
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import java.util.HashMap

interface UserService {

    @Multipart
    @POST("file/log/upload")
    suspend fun sendFile(@Part file: MultipartBody.Part): Response<Any>

    @GET("user-config")
    suspend fun getUserAnalyticsData(): Response<AnalyticsKeysResponse>

    @POST("pta/list")
    suspend fun fetchPta(@Body deviceData: DeviceData): Response<BaseResponseK<HashMap<String, String>>>

}
