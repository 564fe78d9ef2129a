/*
 * Wraps a stored file path in a view intent shown through an app chooser, with read permission
 * granted on the Uri so the chosen app can open it.
 */
package com.velrotra.android.h.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.velrotra.android.R
import java.io.File

class FileOpener(private val context: Context) {

    private var filePath = ""

    fun createViewIntent(): Intent {
        val intentView = Intent(Intent.ACTION_VIEW)

        // Android 7.0 and later use a FileProvider content Uri under this authority; older
        // versions use a plain file Uri. setFilePath must be called first.
        val fileUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, "com.velrotra.android.provider", File(filePath))
        } else {
            Uri.fromFile(File(filePath))
        }

        intentView.data = fileUri
        intentView.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        return Intent.createChooser(intentView, context.getString(R.string.dialog_btn_choose_an_app))
    }

    fun setFilePath(file: String) {
        this.filePath = file
    }
}
