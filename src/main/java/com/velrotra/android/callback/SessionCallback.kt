/*
 * Callback pair that reports either a failure message or completion.
 */
package com.velrotra.android.callback

interface SessionCallback {
    fun onFailure(message: String)
    fun onComplete()
}
