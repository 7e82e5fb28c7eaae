/*
 * Suspend Retrofit endpoint that GETs the FAQ list as a raw Response.
 */
package com.sysabex.gollercepte.data.network

import com.sysabex.gollercepte.data.faq.FAQuestion
import retrofit2.Response
import retrofit2.http.GET

interface FAQService {
    @GET("profile/faqs")
    suspend fun getFaqs(): Response<List<FAQuestion>>
}
