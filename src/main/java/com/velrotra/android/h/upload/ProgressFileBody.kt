/*
 * Wraps a file as an OkHttp RequestBody. Its length is the file size, and its media type is parsed
 * from typeFile, which becomes null if the string does not parse. When progressListener is
 * non-null, writeTo reports a running percentage while copying bytes into the sink.
 */
package com.velrotra.android.h.upload

import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressFileBody(
    private val file: File, private val typeFile: String,
    private val progressListener: MutableLiveData<Float>?
) : RequestBody() {

    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType(): MediaType? {
        return typeFile.toMediaTypeOrNull()
    }

    // Streams the file in chunks and posts the uploaded percentage after each chunk.
    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        val buffer = ByteArray(2048)
        val inputStream = FileInputStream(file)
        var uploaded = 0L
        try {
            var read = inputStream.read(buffer)
            while (read != -1) {
                uploaded += read
                sink.write(buffer, 0, read)
                read = inputStream.read(buffer)
                // For a 5000-byte file this posts about 40.96, 81.92 and then 100. postValue may
                // merge several posts before observers see them, and an empty file posts nothing
                // because the loop never runs.
                progressListener?.postValue(uploaded.toFloat() / fileLength * 100)
            }
        } finally {
            inputStream.close()
        }
    }

}
