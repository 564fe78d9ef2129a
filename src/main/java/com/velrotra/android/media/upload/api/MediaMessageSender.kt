package com.velrotra.android.media.upload.api

import com.velrotra.android.api.ApiService
import com.velrotra.android.media.upload.request.MediaMessageParams
import com.velrotra.android.vo.request.SendMediaMessageBody
import java.io.IOException

class MediaMessageSender(private val request: MediaMessageParams) : MessageSender {
    override fun sendMessage(callback: MessageSender.SendCallback?, api: ApiService) {
        val call = api.sendMediaMessageSyn(
            SendMediaMessageBody(
                request.fileType,
                request.fileName,
                request.url
            ), request.mediaType
        )
        // execute() runs the request on the calling thread. An IOException or an unsuccessful
        // response counts as a failure; only a successful response is reported as sent.
        try {
            val response = call.execute()
            if (response.isSuccessful) {
                callback?.onSent(request.mediaType)
            } else {
                callback?.onFailure(IOException("Send media message failed"))
            }
        } catch (e: IOException) {
            callback?.onFailure(e)
        }
    }

    override fun setUrl(urlMedia: String) {
        request.url = urlMedia
    }
}
