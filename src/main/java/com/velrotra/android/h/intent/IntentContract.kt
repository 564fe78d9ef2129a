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
        private val CODE_ONE = 1
        private val CODE_TWO = 2
        private val CODE_THREE = 3
        private val CODE_FOUR = 4


        fun getRequestCodeOne() = CODE_ONE
        fun getRequestCodeTwo() = CODE_TWO
        fun getRequestCodeThree() = CODE_THREE
        fun getRequestCodeFour() = CODE_FOUR

        // The attachment sheet's four results: camera photo, gallery image, camera video, gallery video.
        val requestCodeTakePhoto get() = CODE_ONE
        val requestCodePickImage get() = CODE_TWO
        val requestCodeTakeVideo get() = CODE_THREE
        val requestCodePickVideo get() = CODE_FOUR
    }
}
