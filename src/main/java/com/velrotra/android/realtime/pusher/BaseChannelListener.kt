/*
 * Turns Pusher presence-channel callbacks into one three-string hook. The PusherEvent overload
 * pulls out the channel name, event name and data and forwards them to the open onEvent, which
 * subclasses override and which by default only logs. Subscription success and authentication
 * failure are logged, and member changes are ignored.
 */
package com.velrotra.android.realtime.pusher

import com.pusher.client.channel.PresenceChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.User
import timber.log.Timber

/**
 * Listener for a presence channel: every event is handed to onEvent(channel, event, data);
 * subscription and member changes are only logged.
 */
open class BaseChannelListener : PresenceChannelEventListener {

    open fun onEvent(channelName: String, eventName: String, data: String) {
        Timber.d("Event $eventName on $channelName")
    }

    override fun onEvent(event: PusherEvent) {
        // orEmpty means overrides never see null: a missing field arrives as an empty string.
        onEvent(event.channelName.orEmpty(), event.eventName.orEmpty(), event.data.orEmpty())
    }

    override fun onSubscriptionSucceeded(channelName: String) {
        Timber.d("Subscribed to $channelName")
    }

    /**
     * Logs the exception with the failure message as its text.
     */
    override fun onAuthenticationFailure(message: String, e: Exception) {
        Timber.e(e, message)
    }

    /**
     * Member sets are not tracked.
     */
    override fun onUsersInformationReceived(channelName: String, users: MutableSet<User>) {
    }

    override fun userSubscribed(channelName: String, user: User) {
    }

    override fun userUnsubscribed(channelName: String, user: User) {
    }
}
