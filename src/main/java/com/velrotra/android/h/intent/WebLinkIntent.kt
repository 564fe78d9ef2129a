/*
 * Turns a stored URL into an ACTION_VIEW intent; setUrl must be called before createViewIntent,
 * which parses the stored string as it is.
 */
package com.velrotra.android.h.intent

import android.content.Intent
import android.net.Uri

class WebLinkIntent {
    private var url: String = ""

    fun createViewIntent(): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }

    fun setUrl(url: String) {
        this.url = url
    }
}
