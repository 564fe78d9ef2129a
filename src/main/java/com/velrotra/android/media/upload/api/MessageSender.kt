/*
 * Declares a media message send whose url setUrl supplies beforehand, with success and failure
 * callbacks.
 */
package com.velrotra.android.media.upload.api

import com.velrotra.android.api.ApiService

interface MessageSender {
    fun sendMessage(callback: SendCallback?, api: ApiService)
    fun setUrl(urlMedia: String)

    interface SendCallback {
        fun onSent(mediaType: Int)
        fun onFailure(e: Exception)
    }
}
