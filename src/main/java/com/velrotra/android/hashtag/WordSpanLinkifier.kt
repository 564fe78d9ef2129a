/*
 * Contract for turning the words of a TextView's text into tap targets.
 */
package com.velrotra.android.hashtag

import android.widget.TextView

interface WordSpanLinkifier {
    fun linkify(textView: TextView?, text: String)
}
