/*
 * Cuts text to its first max characters plus "..." when longer; null or empty text gives "".
 */
package com.velrotra.android.thread.mapper

class TextTruncator2 : TextTruncator {
    override fun truncate(text: String?, max: Int): String {
        return text.takeIf { !it.isNullOrEmpty() }?.let { newText ->
            if (newText.length > max) "${newText.substring(0..max - 1)}..." else newText
        }.orEmpty()
    }
}
