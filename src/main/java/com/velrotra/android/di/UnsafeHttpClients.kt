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
        // BASIC logs only request and response lines, without headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
        val builder = OkHttpClient.Builder()

        // Timeouts of 180 seconds
        builder.connectTimeout(180, TimeUnit.SECONDS)
        builder.readTimeout(180, TimeUnit.SECONDS)
        builder.writeTimeout(180, TimeUnit.SECONDS)

        builder.addInterceptor(loggingInterceptor)
        builder.protocols(
            listOf(Protocol.HTTP_1_1)
        )
        builder.build()
        return builder.build()
    } catch (throwable: Exception) {
        throw RuntimeException(throwable)
    }
}
