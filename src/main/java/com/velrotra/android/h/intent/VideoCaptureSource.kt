/*
 * Prepares a camera video request the same way as the photo source. createIntent makes an empty
 * .mp4 in the app's external DCIM/camera folder and turns it into a FileProvider content Uri on
 * Android 7.0 and later, or a plain file Uri before that. It then sets this Uri as the capture
 * output. getImagePath returns the file's path with a "file:" prefix, and getMimeType returns what
 * the content resolver reports for the Uri; both are empty until createIntent has run.
 */
package com.velrotra.android.h.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

class VideoCaptureSource(private val context: Context): IntentContract.CaptureSource {
    private var videoPath = ""
    private var mimeType: String? = null
    private var videoUri: Uri? = null

    @Throws(IOException::class)
    private fun createVideoFile(): File {
        // Create a video file name
        val timeStamp = System.currentTimeMillis().toString()
        val imageFileName = "VIDEO_" + timeStamp + "_"
        val storageDir = File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), "camera")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        // Throws IOException if the folder cannot be created or written, and the exception passes
        // up through createIntent.
        val video = File.createTempFile(
            imageFileName,  /* prefix */
            ".mp4",  /* suffix */
            storageDir /* directory */
        )

        // Save a file: path
        videoPath = "file:" + video.absolutePath
        return video
    }
    override fun getImagePath() = videoPath

    override fun getMimeType() = mimeType.orEmpty()

    @Throws(IOException::class)
    override fun createIntent(): Intent {
        val captureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        val image = createVideoFile()
        videoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, "com.velrotra.android.provider", image)
        } else {
            Uri.fromFile(image)
        }
        // No extension fallback follows, so if the resolver returns null, getMimeType returns an
        // empty string.
        mimeType = context.contentResolver.getType(videoUri ?: Uri.EMPTY)

        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
        return captureIntent
    }
}
