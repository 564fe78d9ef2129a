/*
 * Connection listener passed to connect by ConversationsFragment.connectPusher; it logs each state
 * change at debug level and connection errors at error level.
 */
package com.velrotra.android.ui.conversations

import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionStateChange
import timber.log.Timber

class PusherConnectionLoggerAlt : ConnectionEventListener {

    override fun onConnectionStateChange(change: ConnectionStateChange?) {
        Timber.d("State changed to " + change?.currentState + " from " + change?.previousState)
    }

    override fun onError(message: String?, code: String?, e: Exception?) {
        Timber.e("There was a problem connecting: $message $code ${e?.localizedMessage}")
    }
}
