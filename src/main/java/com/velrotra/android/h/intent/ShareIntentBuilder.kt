/*
 * Fluent builder for a plain-text ACTION_SEND share. The setters store title, subject and body,
 * each empty by default, and return the builder. createIntent wraps the send intent in a chooser
 * headed by the title.
 */
package com.velrotra.android.h.intent

import android.content.Intent

class ShareIntentBuilder: IntentContract.ShareBuilder {
    private var title: String = ""
    private var subject: String = ""
    private var body = ""

    override fun setTitle(title: String): IntentContract.ShareBuilder {
        this.title = title
        return this
    }

    override fun setSubject(subj: String): IntentContract.ShareBuilder {
        this.subject = subj
        return this
    }

    /**
     * setBody is not part of ShareBuilder, and setTitle and setSubject return that interface type,
     * so setBody must come first in a chain or be called on a ShareIntentBuilder reference.
     */
    fun setBody(body: String): IntentContract.ShareBuilder {
        this.body = body
        return this
    }

    override fun createIntent(): Intent {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }
        return Intent.createChooser(shareIntent, title)
    }
}
