/*
 * Sets up picking a JPEG or PNG image through ACTION_GET_CONTENT, and reports the chosen image's
 * MIME type once the caller passes its Uri to setUri. getImagePath is separate from the pick: each
 * call creates a new empty temp .jpg in the app's external DCIM/camera folder and returns its
 * plain path, without the "file:" prefix that the camera sources use.
 */
package com.velrotra.android.h.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.velrotra.android.R
import java.io.File

class GalleryPicker(private val context: Context): IntentContract.PhotoPicker {
    private var selectedUri: Uri? = null

    override fun getTitle() = context.getString(R.string.sign_up_select_photo)

    override fun getImagePath(): String {
        val timeStamp = System.currentTimeMillis().toString()
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), "camera")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        // createTempFile throws IOException if the folder cannot be created or written; nothing
        // here catches it.
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
        return image.toString()
    }

    override fun createIntent(): Intent {
        return Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
        }
    }

    override fun getMimeType(): String {
        // With no Uri set this returns an empty string, and a null type from the resolver also
        // becomes empty.
        return if (selectedUri != null) {
            context.contentResolver.getType(selectedUri ?: Uri.EMPTY).orEmpty()
        } else {
            ""
        }
    }

    override fun setUri(uri: Uri?) {
        selectedUri = uri;
    }
}
