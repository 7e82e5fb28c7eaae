/*
 * Suspend Retrofit endpoint that fetches the onboarding payload from common/onboarding as a raw
 * Response.
 */
package com.sysabex.gollercepte.data.network

import com.sysabex.gollercepte.data.onboarding.OnBoardingResponse
import retrofit2.Response
import retrofit2.http.GET

interface OnBoardingService {

    @GET("common/onboarding")
    suspend fun getPlayerData(
    ): Response<OnBoardingResponse>

}
