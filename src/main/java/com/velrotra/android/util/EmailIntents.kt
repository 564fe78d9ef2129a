/*
 * Builds an ACTION_SENDTO intent on a bare mailto: URI, so it targets e-mail apps, carrying the
 * recipients, an optional subject and a body converted through toSpannedHtml; the EmailIntents
 * object forwards to the same top-level function.
 */
package com.velrotra.android.util

import android.content.Intent
import android.net.Uri

fun buildEmailIntent(
    email: Array<String?>,
    subject: String?,
    body: String?
): Intent {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.putExtra(Intent.EXTRA_EMAIL, email)
    if (subject != null) {
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    }
    if (body != null) {
        intent.putExtra(Intent.EXTRA_TEXT, body.toSpannedHtml)
    }
    // NEW_TASK lets the intent be started from a non-Activity context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return intent
}

/**
 * The e-mail intents, for callers that reach them as EmailIntents.buildEmailIntent(...).
 */
object EmailIntents {
    fun buildEmailIntent(email: Array<String?>, subject: String?, body: String?): Intent =
        com.velrotra.android.util.buildEmailIntent(email, subject, body)
}
