/*
 * Creates Retrofit services for Constants.LOCAL_BASE_URL using Gson conversion. Every service gets
 * a client built from one shared OkHttp builder. That builder sets a 10 MiB cache in the app cache
 * directory, the local header interceptor, body-level logging and 10-second connect, read and
 * write timeouts.
 */
package com.weltato.sysabexGollerCepte.network.api

import com.weltato.sysabexGollerCepte.GollerCepteBaseApp
import com.weltato.sysabexGollerCepte.network.authentication.LocalHeaderInterceptor
import com.weltato.sysabexGollerCepte.utils.Constants

import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object LocalServiceGenerator {
    const val TIMEOUT = 10
    val TIMEOUT_UNIT = TimeUnit.SECONDS

    private val builder = Retrofit.Builder()
            .baseUrl(Constants.LOCAL_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())

    private val httpClient = OkHttpClient().newBuilder()
        .run {
            cache(Cache(GollerCepteBaseApp.getInstance().cacheDir, 10 * 1024 * 1024L))
            connectTimeout(TIMEOUT.toLong(), TIMEOUT_UNIT)
            addInterceptor(LocalHeaderInterceptor())
            // Application interceptors run in the order they are added, so this one sees requests
            // after LocalHeaderInterceptor has changed them.
            addInterceptor(GCLoggingInterceptor().setLevel(GCLoggingInterceptor.Level.BODY))
            readTimeout(TIMEOUT.toLong(), TIMEOUT_UNIT)
            writeTimeout(TIMEOUT.toLong(), TIMEOUT_UNIT)
        }


    fun <S> createService(serviceClass: Class<S>): S {
        // Each call builds a new client from the shared builder and sets it on the shared Retrofit
        // builder before building.
        builder.client(httpClient.build())
        return builder.build().create(serviceClass)
    }
}
