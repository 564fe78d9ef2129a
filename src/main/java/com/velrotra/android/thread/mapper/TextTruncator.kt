/*
 * Contract for shortening possibly null text; maxLength defaults to 100.
 */
package com.velrotra.android.thread.mapper

interface TextTruncator {
    fun truncate(text: String?, maxLength: Int = 100): String
}
