/*
 * Mutable message parameters; every field starts at zero or empty until set.
 */
package com.velrotra.android.media.upload.request

class MediaMessageData : MediaMessageParams {
    override var mediaType: Int = 0
    override var fileName: String = ""
    override var fileType: String = ""
    override var url: String = ""
}
