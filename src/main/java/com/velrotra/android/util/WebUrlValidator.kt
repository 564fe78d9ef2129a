package com.velrotra.android.util

import android.util.Patterns

/**
 * Checks a link before it is opened: true when the whole text is a web URL.
 */
object WebUrlValidator {
    fun isValidUrl(url: String): Boolean {
        return Patterns.WEB_URL.matcher(url).matches()
    }
}
