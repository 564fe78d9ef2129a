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
        // execute() runs the request on the calling thread. Only an IOException counts as a
        // failure; any response that comes back is reported as sent.
        try {
            call.execute()
            callback?.onSent(request.mediaType)
        } catch (e: IOException) {
            callback?.onFailure(e)
        }
    }

    override fun setUrl(urlMedia: String) {
        request.url = urlMedia
    }
}
