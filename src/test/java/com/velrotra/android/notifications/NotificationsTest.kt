package com.velrotra.android.notifications

import android.content.Intent
import android.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.velrotra.android.AppRun
import com.velrotra.android.conversations.ChatTestSupport
import com.velrotra.android.conversations.appViewModelFactory
import com.velrotra.android.service.RemoteNotificationService
import com.velrotra.android.ui.notifications.NotificationsViewModel
import com.velrotra.android.vo.Status
import com.velrotra.backend.ConversationRoutes
import com.velrotra.backend.NotificationRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The notification jobs through the app's own view model from its real Dagger graph (the notifications screen waits
 * for the dashboard and the screens it opens), and the messaging token through the service as the platform starts it.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    /** The kept notifications are listed, one is read, all are read, one is deleted. */
    @Test
    fun listReadAndDelete() {
        val me = ChatTestSupport.user("Ada", "Lovelace")
        val bea = ChatTestSupport.user("Bea", "Brown")
        ChatTestSupport.signIn(me)
        val kept = NotificationRoutes.of(AppRun.backend)
        val first = kept.add(me, bea, 1, 11, 1, "Bea liked your post")
        val second = kept.add(me, bea, 1, 12, 1, "Bea commented on your post")
        val chatId = ConversationRoutes.of(AppRun.backend).createChat(me, bea)
        val notifications = appViewModelFactory(chatId, listOf(me.id, bea.id)).create(NotificationsViewModel::class.java)

        val list = ChatTestSupport.await(notifications.getNotifications(), "the notifications") { it.size == 2 }
        assertEquals(listOf(second, first), list.map { it!!.ID })
        assertEquals("Bea commented on your post", list[0]!!.text)

        ChatTestSupport.await(notifications.markRead(first.toString()), "the read") { it.status == Status.SUCCESS }
        assertTrue(kept.of(me).single { it["ID"].asInt == first }.has("readedAt"))
        ChatTestSupport.await(notifications.markRead("all"), "read all") { it.status == Status.SUCCESS }
        assertTrue(kept.of(me).all { it.has("readedAt") })

        ChatTestSupport.await(notifications.markOpened(second.toString()), "the delete") { it.status == Status.SUCCESS }
        assertEquals(listOf(first), kept.of(me).map { it["ID"].asInt })
    }

    /** A new messaging token, delivered to the service as the platform does, is stored for login to send. */
    @Test
    fun newTokenIsStored() {
        AppRun.backend
        val intent = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-of-this-device")
        Robolectric.buildService(RemoteNotificationService::class.java, intent).create().startCommand(0, 1)
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        assertEquals("token-of-this-device", prefs.getString("com.velrotra.androidfirebase_token", null))
    }
}
