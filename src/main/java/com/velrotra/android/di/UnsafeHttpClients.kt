package com.velrotra.android.di

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Creates the OkHttpClient that Glide uses when the application has not set one.
 */
fun createUnsafeClient(): OkHttpClient {
    try {
        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY logs headers and full response bodies, including image bytes.
        loggingInterceptor.d(HttpLoggingInterceptor.Level.BODY)
        val builder = OkHttpClient.Builder()

        // Timeouts of 180 seconds
        builder.g(180, TimeUnit.SECONDS)
        builder.l(180, TimeUnit.SECONDS)
        builder.j(180, TimeUnit.SECONDS)

        builder.a(loggingInterceptor)
        builder.protocols(
            listOf(Protocol.HTTP_1_1)
        )
        builder.d()
        return builder.d()
    } catch (throwable: Exception) {
        throw RuntimeException(throwable)
    }
}
