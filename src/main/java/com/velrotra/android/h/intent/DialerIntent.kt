/*
 * Builds an ACTION_DIAL intent that opens the dialer with a tel: number filled in; setNumber must
 * be called before createIntent, or the stored number stays empty.
 */
package com.velrotra.android.h.intent

import android.content.Intent
import android.net.Uri

class DialerIntent: IntentContract.DialSource {

    private var number = ""

    override fun createIntent(): Intent {
        return Intent(Intent.ACTION_DIAL).apply {
            data = Uri.fromParts("tel", number, null)
        }
    }

    fun setNumber(number: String): IntentContract.DialSource {
        this.number = number
        return this
    }
}
