/*
 * Builds a new OkHttpClient on every call, starting from QuizModule's builder factory and adding
 * its logging interceptor, a fresh connection pool, timeouts, retry on connection failure and a
 * TLS socket factory backed by the platform default trust managers.
 */
package com.sysabex.gaming.library.di

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object OkHttpClientProvider : () -> OkHttpClient {
    // Platform default trust managers, so server certificates are verified
    private fun getTrustManagers(): Array<X509TrustManager> {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the platform's default trusted certificates.
        trustManagerFactory.init(null as KeyStore?)
        return trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().toTypedArray()
    }

    override fun invoke(): OkHttpClient {
        val trustManagers = getTrustManagers()
        val sslSocketFactory = createSSLSocketFactory(trustManagers)
        val builder = QuizModule.newOkHttpBuilder().also {
            it.addInterceptor(QuizModule.httpLoggingInterceptor).also {
                it.connectionPool(ConnectionPool()).also {
                    // Timeouts are 10 seconds for writes and 30 for reads; the socket factory is
                    // paired with trustManagers[0], which throws if the filtered array is empty.
                    it.writeTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .sslSocketFactory(sslSocketFactory, trustManagers[0])
                        .retryOnConnectionFailure(true)
                }
            }
        }
        return builder.build()
    }

    private fun createSSLSocketFactory(trustManagers: Array<X509TrustManager>): SSLSocketFactory {
        val sslContext = SSLContext.getInstance("SSL")
        // With null key managers, no client certificate is offered.
        sslContext.init(null, trustManagers, SecureRandom())
        return sslContext.socketFactory
    }
}
