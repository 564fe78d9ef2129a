package com.velrotra.android.h.intent

import android.content.Context
import android.content.Intent
import com.velrotra.android.R

/**
 * Builds the intent that picks a photo or a video from the device's files.
 */
class FilePickerIntentBuilder(private val context: Context) : IntentContract.PickerSource {

    override fun getTitle(): String = context.getString(R.string.file_picker_title)

    override fun createIntent(): Intent {
        return Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        }
    }

    fun build(): Intent = createIntent()

    fun buildIntent(): Intent = createIntent()
}
