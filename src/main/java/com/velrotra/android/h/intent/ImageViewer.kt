package com.velrotra.android.h.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

class ImageViewer(private val context: Context) {
    private var imageUri: Uri? = null

    /**
     * Returns null until setImageFile has received a non-null file.
     */
    fun createViewIntent(): Intent? {
        if (imageUri == null) {
            return null
        }
        return Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(imageUri, "image/*")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    fun setImageFile(file: File?) {
        // A null file leaves the earlier Uri in place, so the previous image can still be shown.
        file?.let {
            imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    context,
                    "com.velrotra.android.provider",
                    it
                )
            } else {
                Uri.fromFile(it)
            }
        }

    }
}
