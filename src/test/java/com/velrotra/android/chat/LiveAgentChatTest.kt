/*
 * Runs one support chat end to end against a local live-agent server. Before each test the
 * server's address goes into the ChatCore.POD_PROPERTY system property, and after it the property
 * is cleared. A session-state listener appends every state and end reason to lists that waitFor
 * polls. Those polls, plus the server's recorded sessions and calls, are what the assertions
 * check, in the order start, agent join, message, reply, end. The availability test needs no
 * server: it feeds one JSON reply to the deserializer.
 */
package com.velrotra.android.chat

import android.app.Activity
import chat.session.ChatSession
import com.salesforce.android.chat.core.ChatConfiguration
import com.salesforce.android.chat.core.ChatCore
import com.salesforce.android.chat.core.SessionStateListener
import com.salesforce.android.chat.core.availability.AvailabilityStateDeserializer
import com.salesforce.android.chat.core.model.AvailabilityState
import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatSessionState
import com.salesforce.android.chat.core.model.ChatUserData
import com.google.gson.JsonParser
import com.velrotra.backend.LiveAgentStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sdk.mobile.service.chat.ui.ChatConfig
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Chat with support against the live-agent stand-in, through the first commit's own chat session
 * (chat/session/ChatSession), DefaultChatClient, the chasitor requests and the RendaVan lifecycle:
 * a session is requested with pre-chat fields, the visitor sends a message, the agent's reply comes
 * back through the message poll, and the visitor ends the chat.
 */
@RunWith(RobolectricTestRunner::class)

class LiveAgentChatTest {
    private val server = LiveAgentStandIn()
    /**
     * CopyOnWriteArrayLists are used because the listener adds to them while waitFor reads them.
     */
    private val states = CopyOnWriteArrayList<ChatSessionState>()
    private val endReasons = CopyOnWriteArrayList<ChatEndReason>()

    @Before
    fun startServer() {
        // start's return value is the address ChatCore reads from this property. Setting it in
        // @Before means it is in place before the chat session is built.
        System.setProperty(ChatCore.POD_PROPERTY, server.start(0))
    }

    @After
    fun stopServer() {
        // Cleared before the server stops, so a later test does not point at a stopped server.
        System.clearProperty(ChatCore.POD_PROPERTY)
        server.stop()
    }

    @Test
    fun chatWithSupport() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The user-data entries are the pre-chat fields the session request sends. visitorName
        // must reach the server, as the check on the session below shows.
        val core = ChatConfiguration.builder("ORG", "DEPLOYMENT", "BUTTON", "d.la4-c4-ph2.salesforceliveagent.com")
            .chatUserData(
                ChatUserData("First Name", "Ada", true),
                ChatUserData("Last Name", "Lovelace", true),
                ChatUserData("Email", "ada@example.org", true),
                ChatUserData("Subject", "Team roster", true)
            )
            .visitorName("Ada Lovelace")
            .build()
        val chat = ChatSession.Builder().setContext(activity).setConfig(ChatConfig(core)).build()
        chat.addEventListener(object : SessionStateListener {
            override fun onSessionStateChange(state: ChatSessionState) {
                states.add(state)
            }

            override fun onSessionEnded(reason: ChatEndReason) {
                endReasons.add(reason)
            }
        })

        var started: Boolean? = null
        // started is read right after this call, so the callback must already have run; if it has
        // not, the value is still null and the assert fails.
        chat.startChat(activity).onResult { _, began -> started = began }
        assertEquals(true, started)
        waitFor("the agent to join") { ChatSessionState.Connected in states }
        // single requires the server to hold exactly one session.
        val session = server.sessions().single()
        assertEquals("Ada Lovelace", session.visitorName)

        chat.controller.sendMessage("Who coaches the U14 team?")
        // The agent's reply reaches the app only through the message poller, so the wait is on its
        // list and not on session states.
        waitFor("the agent's reply") { chat.messagePoller.messages.isNotEmpty() }
        val reply = chat.messagePoller.messages.single()
        assertEquals("Thanks for your message: Who coaches the U14 team?", reply.text)
        assertEquals("Alex (Support)", reply.agentName)
        assertEquals(listOf("Who coaches the U14 team?"), session.visitorMessages)

        chat.endChat()
        waitFor("the chat to end") { endReasons.isNotEmpty() }
        // Exactly one end reason, EndedByClient, is expected, and Disconnected must be the last
        // state seen.
        assertEquals(listOf(ChatEndReason.EndedByClient), endReasons)
        assertEquals(ChatSessionState.Disconnected, states.last())
        assertTrue(states.containsAll(listOf(ChatSessionState.Connecting, ChatSessionState.InQueue, ChatSessionState.Connected, ChatSessionState.Ending)))
        assertTrue(session.ended)
        assertEquals("client", session.endReason)
        // Each call becomes "METHOD path" so that the expected sequence can be matched. The DELETE
        // path ends with the session's key.
        val paths = server.calls().map { it.method + " " + it.path }
        assertTrue(paths.toString(), paths.containsAll(listOf("GET System/SessionId", "POST Chasitor/ChasitorInit",
            "POST Chasitor/ChatMessage", "POST Chasitor/ChatEnd", "DELETE System/SessionId/" + session.key)))
        // Every Chasitor call must carry the session's affinity token.
        assertTrue(server.calls().filter { it.path.startsWith("Chasitor/") }.all { it.affinity == session.affinityToken })
    }

    /**
     * Polls every 20 ms with nanoTime for up to 10 s. On timeout it throws an AssertionError that
     * lists the states and server calls seen so far.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (!condition()) {
            if (System.nanoTime() > deadline) throw AssertionError("Timed out waiting for $what; states $states, calls ${server.calls()}")
            Thread.sleep(20)
        }
    }

    /** An availability reply keeps whether agents are free and the wait it gives. */
    @Test
    fun anAvailabilityReplyKeepsTheStatusAndTheWait() {
        val reply = """{"messages":[{"type":"Availability","message":{"results":[{"id":"b1","isAvailable":true,"estimatedWaitTime":42}]}}]}"""
        // Called with null type and context. isAvailable true maps to AgentsAvailable, and
        // estimatedWaitTime 42 comes back as queuePosition 42.
        val state = AvailabilityStateDeserializer("pod.example").deserialize(JsonParser.parseString(reply), null, null)
        assertEquals(AvailabilityState.Status.AgentsAvailable, state.status)
        assertEquals(42, state.queuePosition)
    }
}
