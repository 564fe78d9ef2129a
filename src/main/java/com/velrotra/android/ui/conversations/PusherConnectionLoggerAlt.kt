package com.velrotra.android.ui.conversations

import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionStateChange
import j.a.a

/**
 * Same logging as PusherConnectionLogger; connectPusher passes this one when connecting.
 */
class PusherConnectionLoggerAlt : ConnectionEventListener {

    override fun onConnectionStateChange(change: ConnectionStateChange?) {
        a.a("State changed to " + change?.a() + " from " + change?.b())
    }

    override fun onError(message: String?, code: String?, e: Exception?) {
        a.b("There was a problem connecting: $message $code ${e?.localizedMessage}")
    }
}
