/*
 * Creates Retrofit services for Constants.BASE_URL using Gson conversion. Each createService call
 * builds a client from one shared OkHttp builder and sets it on the shared Retrofit builder. The
 * client has a 10 MiB cache in the app cache directory, HeaderInterceptor, basic-level logging, a
 * token authenticator and 10-second connect, read and write timeouts.
 */
package com.weltato.sysabexGollerCepte.network.api

import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.network.authentication.HeaderInterceptor
import com.weltato.sysabexGollerCepte.network.authentication.TokenAuthenticationTracker
import com.weltato.sysabexGollerCepte.utils.Constants

import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceGenerator {
    const val TIMEOUT = 10
    val TIMEOUT_UNIT = TimeUnit.SECONDS

    private val builder = Retrofit.Builder()
            .baseUrl(Constants.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())

    private val httpClient = OkHttpClient().newBuilder()
        .run {
            cache(Cache(GollerCepteBaseApp.getInstance().cacheDir, 10 * 1024 * 1024L))
            connectTimeout(TIMEOUT.toLong(), TIMEOUT_UNIT)
            addInterceptor(HeaderInterceptor())
            addInterceptor(GCLoggingInterceptor().setLevel(GCLoggingInterceptor.Level.BASIC))
            // OkHttp calls the authenticator when a response comes back 401. It may return a new
            // request to retry, or null to give up.
            authenticator(TokenAuthenticationTracker())
            readTimeout(TIMEOUT.toLong(), TIMEOUT_UNIT)
            writeTimeout(TIMEOUT.toLong(), TIMEOUT_UNIT)
        }


    fun <S> createService(serviceClass: Class<S>): S {
        builder.client(httpClient.build())
        return builder.build().create(serviceClass)
    }
}
