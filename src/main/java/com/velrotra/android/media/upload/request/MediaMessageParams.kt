/*
 * Message parameters in which only url is writable, so setUrl can fill it after the upload.
 */
package com.velrotra.android.media.upload.request

interface MediaMessageParams {
    val fileType: String
    val fileName: String
    var url: String
    val mediaType: Int
}
