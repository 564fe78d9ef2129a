/*
 * Runs a two-step media send on whatever thread executes it. The file is uploaded first, and only
 * on success does the message sender receive the returned url and send the message.
 */
package com.velrotra.android.media.upload

import com.velrotra.android.api.ApiService
import com.velrotra.android.media.upload.api.FileUpload
import com.velrotra.android.media.upload.api.MessageSender
import java.io.IOException

class MediaUploadTask(
    private val callUploadFile: FileUpload,
    private val callSendMess: MessageSender,
    private val callback: MessageSender.SendCallback?,
    private val api: ApiService
) : Runnable {
    override fun run() {
        // upload the file first, then send the message pointing to the uploaded url
        callUploadFile.uploadFile(object : FileUpload.UploadCallback {
            override fun onUploaded(url: String) {
                callSendMess.setUrl(url)
                callSendMess.sendMessage(callback, api)
            }

            override fun onFailure(e: IOException) {
                // An upload failure ends the task here, and no message is sent.
                callback?.onFailure(e)
            }
        }, api)
    }
}
