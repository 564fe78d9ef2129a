package com.velrotra.android.h.intent

import android.content.Intent
import android.net.Uri
import java.io.IOException

/**
 * Groups the intent factories so callers can depend on these interfaces rather than on the
 * concrete sources.
 */
interface IntentContract {
    interface PhotoPicker {
        fun getTitle(): String
        fun getImagePath(): String
        fun createIntent(): Intent
        fun getMimeType(): String
        fun setUri(uri: Uri?)
    }

    interface CaptureSource {
        fun getImagePath(): String
        fun getMimeType(): String
        /**
         * Implementations create the output file before building the intent, and this throws when
         * that fails.
         */
        @Throws(IOException::class)
        fun createIntent(): Intent

        /**
         * The "file:" Uri the capture is written to (the same as getImagePath), empty until createIntent has run.
         */
        fun getUriWriteTo(): String = getImagePath()
    }

    interface DialSource {
        fun createIntent(): Intent
    }

    interface ShareBuilder {
        fun setTitle(title: String): ShareBuilder
        fun setSubject(subj: String): ShareBuilder
        fun createIntent(): Intent
    }

    interface PickerSource {
        fun getTitle(): String
        fun createIntent(): Intent
    }

    /**
     * Request codes 1 to 4 for activity results; keep them distinct so each result can be told
     * apart.
     */
    companion object CODES {
        private val CODE_TAKE_PHOTO = 1
        private val CODE_PICK_IMAGE = 2
        private val CODE_TAKE_VIDEO = 3
        private val CODE_PICK_VIDEO = 4

        // The sheets' four results: camera photo, gallery image, camera video, gallery video.
        val requestCodeTakePhoto get() = CODE_TAKE_PHOTO
        val requestCodePickImage get() = CODE_PICK_IMAGE
        val requestCodeTakeVideo get() = CODE_TAKE_VIDEO
        val requestCodePickVideo get() = CODE_PICK_VIDEO
    }
}
