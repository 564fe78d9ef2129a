package com.velrotra.android.realtime.pusher

import com.pusher.client.PusherOptions

/**
 * The setting that points the Pusher client at another server: the system property
 * velrotra.pusher.host ("host:port", spoken to over plain ws). Unset, the options stay as the
 * caller set them (the cluster's host over TLS).
 */
fun PusherOptions.applyHostSetting(): PusherOptions {
    val setting = System.getProperty("velrotra.pusher.host")
    if (setting.isNullOrEmpty()) return this
    val host = setting.substringBeforeLast(':')
    val port = setting.substringAfterLast(':', "").toIntOrNull()
    setHost(host)
    setUseTLS(false)
    if (port != null) setWsPort(port)
    return this
}
