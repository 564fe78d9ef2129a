/*
 * Drives the conversation view models made by appViewModelFactory against AppRun.backend, then
 * checks the results twice: through the view models' returned values and directly through
 * ConversationRoutes, which reads the chats, members and messages the backend holds. Each test
 * signs a user in with ChatTestSupport.signIn before it creates a chat, because requests carry the
 * signed-in user's token and later checks compare it. A PusherStandIn is started before every test
 * and its host is handed to the app through the velrotra.pusher.host system property. After every
 * test the property is cleared and the server stopped, so no test sees another test's server.
 */
package com.velrotra.android.conversations

import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.connection.ConnectionState
import com.velrotra.android.AppRun
import com.velrotra.android.api.ApiService
import com.velrotra.android.realtime.pusher.BaseChannelListener
import com.velrotra.android.realtime.pusher.applyHostSetting
import com.velrotra.android.service.PusherAuthorizer
import com.velrotra.android.ui.conversationdetails.ConversationDetailsViewModel
import com.velrotra.android.ui.conversations.ConversationsViewModel
import com.velrotra.android.ui.newconversation.NewConversationViewModel
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.request.MessageRequestBody
import com.velrotra.backend.ConversationRoutes
import com.velrotra.backend.PusherStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The conversation jobs whose screens wait for other areas (see the issue), through the app's own view models from its
 * real Dagger graph against the stand-in backend and the Pusher stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationsTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own fresh server.
     */
    private val pusherServer = PusherStandIn()

    @Before
    fun startPusher() {
        // start() returns the host the server listens on, and it is set before any test body
        // builds Pusher options.
        System.setProperty("velrotra.pusher.host", pusherServer.start())
    }

    @After
    fun stopPusher() {
        System.clearProperty("velrotra.pusher.host")
        pusherServer.stop()
    }

    /** A chat is started with someone, then listed; deleted, then gone from the list. */
    @Test
    fun startListAndDeleteChat() {
        val me = ChatTestSupport.user("Ada", "Lovelace")
        val bea = ChatTestSupport.user("Bea", "Brown")
        ChatTestSupport.signIn(me)
        val chats = ConversationRoutes.of(AppRun.backend)
        // The factory is given a chat made with only me in it, and my id as its members. The chat
        // under test is the one that createChat(bea.id) makes next through the view model.
        val factory = appViewModelFactory(chats.createChat(me), listOf(me.id))

        // Waits on the returned value until its status is SUCCESS, not just until the first value
        // arrives. The string names what is awaited.
        val created = ChatTestSupport.await(factory.create(NewConversationViewModel::class.java).createChat(bea.id), "the new chat") {
            it.status == Status.SUCCESS
        }
        // The payload is wrapped twice: first in the resource's data, then in the API body's data,
        // whose ID is the new chat's id.
        val chatId = created.data!!.data!!.ID
        // The order is part of the check: the creator comes first, then the invited user.
        assertEquals(listOf(me.id, bea.id), chats.memberIds(chatId))

        val list = factory.create(ConversationsViewModel::class.java)
        val listed = ChatTestSupport.await(list.getConversations(), "the list") { it.status == Status.SUCCESS }
        // Bea is recognised by her first and last name joined, which is how the list names its
        // users.
        assertTrue(listed.data!!.data!!.any { it.iD == chatId && it.users.map { u -> u.name }.contains("Bea Brown") })

        // A fresh view model with one chat selected is expected to return 1. Every selected id is
        // then deleted in turn.
        assertEquals(1, list.selectConversation(chatId))
        list.conversationIds.forEach { id ->
            ChatTestSupport.await(list.deleteConversation(id), "the delete") { it.status == Status.SUCCESS }
        }
        list.clearSelectedIds()
        // The deletion is checked on the backend first, then through a fresh fetch, so the server
        // and the list the screen would show must agree.
        assertFalse(chats.chatIds().contains(chatId))
        val after = ChatTestSupport.await(list.getConversations(), "the list again") { it.status == Status.SUCCESS }
        assertTrue(after.data!!.data!!.none { it.iD == chatId })
    }

    /** An empty message is refused; a message is stored, then listed; leave and delete reach their own endpoints. */
    @Test
    fun sendMessageThenLeaveAndDelete() {
        val me = ChatTestSupport.user("Ada", "Lovelace")
        val bea = ChatTestSupport.user("Bea", "Brown")
        ChatTestSupport.signIn(me)
        val chats = ConversationRoutes.of(AppRun.backend)
        val chatId = chats.createChat(me, bea)
        val details = appViewModelFactory(chatId, listOf(me.id, bea.id)).create(ConversationDetailsViewModel::class.java)

        // An empty text is refused before any request is made; a non-empty text passes.
        assertFalse(details.isValidMessage(""))
        assertTrue(details.isValidMessage("Practice at six?"))
        // MessageRequestBody takes the chat id as a string, so the Int id is converted.
        ChatTestSupport.await(details.sendMessage(MessageRequestBody("Practice at six?", chatId.toString())), "the send") {
            it.status == Status.SUCCESS
        }
        assertEquals(listOf("Practice at six?"), chats.messageTexts(chatId))
        // Waits for a non-empty list rather than for a status, because getMessages yields the
        // messages themselves.
        val messages = ChatTestSupport.await(details.getMessages(chatId), "the messages") { it.isNotEmpty() }
        assertEquals("Practice at six?", messages[0]!!.message)

        ChatTestSupport.await(details.leaveConversation(chatId), "the leave") { it.status == Status.SUCCESS }
        assertEquals(listOf(bea.id), chats.memberIds(chatId))
        ChatTestSupport.signIn(bea)
        ChatTestSupport.await(details.deleteConversation(chatId), "the delete") { it.status == Status.SUCCESS }
        assertFalse(chats.chatIds().contains(chatId))
        // Each recorded call is reduced to its method and path, so the check shows that leave and
        // delete each hit their own endpoint.
        val paths = AppRun.backend.calls().map { it.method + " " + it.path }
        assertTrue(paths.containsAll(listOf("POST v1/chat/leave", "POST v1/chat/delete")))
    }

    /** The live refresh: the user's presence channel, authorised through loginToChat, hears a new message. */
    @Test
    fun presenceChannelHearsNewMessage() {
        val me = ChatTestSupport.user("Ada", "Lovelace")
        val bea = ChatTestSupport.user("Bea", "Brown")
        ChatTestSupport.signIn(me)
        val chats = ConversationRoutes.of(AppRun.backend)
        val chatId = chats.createChat(bea, me)
        val factory = appViewModelFactory(chatId, listOf(me.id, bea.id))
        // The ApiService is taken from a view model, so the authorizer uses the same client and
        // signed-in token as the screens.
        val api: ApiService = factory.create(ConversationsViewModel::class.java).api

        // The options as the conversations screen builds them, pointed at the stand-in by the setting.
        val options = PusherOptions()
        // The presence channel is authorised through the API; the check below finds that
        // v1/chat/auth call carrying my token.
        options.setAuthorizer(PusherAuthorizer(api))
        options.setUseTLS(true)
        options.setCluster("us2")
        options.applyHostSetting()
        val pusher = Pusher("YOUR_PUSHER_APP_KEY", options)
        // The list is filled from the listener's callback while the test thread reads it, hence a
        // copy-on-write list.
        val events = CopyOnWriteArrayList<String>()
        pusher.connect()
        // The channel name carries my user id. The two trailing names are the events bound to the
        // listener, so only those two reach the events list.
        val channel = pusher.subscribePresence("presence-user-${me.id}", object : BaseChannelListener() {
            override fun onEvent(channelName: String, eventName: String, data: String) {
                events.add(eventName)
            }
        }, "message_created", "name_changed")
        // The auth call can only be asserted once the subscription has completed, so this waits
        // for it first.
        ChatTestSupport.until("the subscription") { channel.isSubscribed }
        assertEquals(ConnectionState.CONNECTED, pusher.connection.state)
        assertTrue(AppRun.backend.calls().any { it.path == "v1/chat/auth" && it.authorization == me.token })

        // Bea sends the message as herself. The event then reaching my channel shows the message
        // went out to the other member.
        ChatTestSupport.signIn(bea)
        ChatTestSupport.await(factory.create(ConversationDetailsViewModel::class.java)
            .sendMessage(MessageRequestBody("Hi Ada", chatId.toString())), "Bea's message") { it.status == Status.SUCCESS }
        ChatTestSupport.until("the event") { events.contains("message_created") }
        // Disconnects so the client's connection does not outlive the test or the server that
        // stopPusher shuts down.
        pusher.disconnect()
    }
}
