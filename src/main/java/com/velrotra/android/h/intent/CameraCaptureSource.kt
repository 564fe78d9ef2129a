/*
 * Prepares a camera still-photo request. createIntent first makes an empty .jpg in the app's
 * external DCIM/camera folder. It turns that file into a Uri: a FileProvider content Uri on
 * Android 7.0 and later, or a plain file Uri before that. It then sets this Uri as the capture
 * output. It also records the file path with a "file:" prefix and resolves a MIME type, so
 * getImagePath and getMimeType return empty strings until createIntent has run and afterwards
 * describe the most recent file.
 */
package com.velrotra.android.h.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

class CameraCaptureSource(private val context: Context) : IntentContract.CaptureSource {
    private var imagePath = ""
    private var mimeType: String? = null
    private var imageUri: Uri? = null

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = System.currentTimeMillis().toString()
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), "camera")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        // createTempFile inserts a random number between prefix and suffix, so two calls in the
        // same millisecond still get distinct files; it throws IOException if the folder is
        // missing or cannot be written.
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )

        // Save a file: path
        imagePath = "file:" + image.absolutePath
        return image
    }

    override fun getImagePath() = imagePath

    override fun getMimeType() = mimeType.orEmpty()

    @Throws(IOException::class)
    override fun createIntent(): Intent {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val image = createImageFile()
        imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, "com.velrotra.android.provider", image)
        } else {
            Uri.fromFile(image)
        }

        mimeType = context.contentResolver.getType(imageUri ?: Uri.EMPTY)
        // When the resolver reports no type, the type is taken from the extension of the Uri
        // string, e.g. a name ending in ".jpg" gives "jpg" and then "image/jpeg".
        if (mimeType == null || mimeType!!.isEmpty()) {
            val extension = MimeTypeMap.getFileExtensionFromUrl(imageUri.toString())
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        return takePictureIntent
    }

}
