/*
 * Makes Glide fetch GlideUrl images through OkHttp, reusing the client the app stores when
 * ApiService is created, or else building a separate client with the same timeouts and logging but
 * without AuthInterceptor.
 */
package com.velrotra.android.di

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.velrotra.android.VelroTraApp
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader

import java.io.InputStream

/**
 * Configures Glide to load remote images through OkHttp.
 */

@GlideModule
class VelroTraGlideModule : AppGlideModule() {


    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
    }


    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Use the OkHttp integration with Glide
        val okHttpClient = if (context is VelroTraApp && context.okHttpClient != null) {
            context.okHttpClient
        } else {
            createUnsafeClient()
        }
        registry.replace<GlideUrl, InputStream>(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient!!))
    }
}
