package com.velrotra.android.helpers.pusher

import com.velrotra.android.realtime.pusher.BaseChannelListener

/**
 * The presence-channel listener the conversation details screen extends.
 */
open class PusherChannelListener : BaseChannelListener()
