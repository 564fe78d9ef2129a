package com.velrotra.android.conversations

import androidx.fragment.app.FragmentActivity
import com.salesforce.android.chat.core.ChatCore
import com.velrotra.android.ui.conversations.BotChatController
import com.velrotra.backend.LiveAgentStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Chat with support through the conversations screen's BotChatController (the dashboard's conversationStore) against
 * the live-agent stand-in: the pre-chat fields come from the profile, a session is requested, and the chat is ended.
 */
@RunWith(RobolectricTestRunner::class)
class SupportChatTest {
    private val server = LiveAgentStandIn()

    @Before
    fun startServer() {
        System.setProperty(ChatCore.POD_PROPERTY, server.start(0))
    }

    @After
    fun stopServer() {
        System.clearProperty(ChatCore.POD_PROPERTY)
        server.stop()
    }

    @Test
    fun startAndEndSupportChat() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val controller = BotChatController()
        controller.startChat(activity, "Ada", "Lovelace", "ada@example.org")
        ChatTestSupport.until("the session") { server.sessions().isNotEmpty() }
        val session = server.sessions().single()
        ChatTestSupport.until("the pre-chat fields") { server.calls().any { it.path == "Chasitor/ChasitorInit" } }
        val init = server.calls().first { it.path == "Chasitor/ChasitorInit" }.body
        assertTrue(init, listOf("Ada", "Lovelace", "ada@example.org", "Subject").all { init.contains(it) })

        controller.endChat()
        ChatTestSupport.until("the end") { session.ended }
        assertEquals("client", session.endReason)
        val paths = server.calls().map { it.method + " " + it.path }
        assertTrue(paths.toString(), paths.containsAll(listOf("GET System/SessionId", "POST Chasitor/ChasitorInit", "POST Chasitor/ChatEnd")))
    }
}
