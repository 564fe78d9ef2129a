/*
 * Walks a signed-in member from the launched app through the dashboard's Chat tab into the support
 * chat feed, with a LiveAgentStandIn serving the chat. The server's address is put in the
 * ChatCore.POD_PROPERTY system property before each test and cleared after it. The test checks
 * four things: the pre-chat dialog refuses an empty subject without any server call; the init body
 * carries the member's names, email and subject; a sent message reaches the session and its reply
 * shows in the feed; and ending the chat closes the feed and ends the session with the client as
 * the reason.
 */
package com.velrotra.android.conversations

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.chat.core.ChatCore
import com.salesforce.android.chat.ui.internal.chatfeed.ChatFeedActivity
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.backend.LiveAgentStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Chat with support as a member reaches it: the dashboard's Chat tab, "Chat with support" (BotChatController),
 * the pre-chat dialog asking for the subject, and the chat feed, against the live-agent stand-in.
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

    /** The feed's texts, its list laid out on a phone-sized screen. */
    private fun shown(feed: Activity): List<String> {
        // The RecyclerView is measured and laid out by hand at 1080 by 1600 so its rows are bound
        // before the texts are collected. Without a layout pass it has no child views.
        val list = feed.findViewById<RecyclerView>(R.id.rvChatFeed)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        return AppRun.visibleTexts(feed)
    }

    @Test
    fun chatWithSupportFromTheChatTab() {
        val me = ChatTestSupport.user("Ada", "Lovelace")
        // The email is read from the test user's profile and set on the signed-in profile, so the
        // init body can be checked for it.
        val email = me.profile.get("email").asString
        ProfileTestUsers.signIn(me) { this.email = email }
        AppRun.launch(AppRun.launcherIntent())
        AppRun.awaitStarted(8000)
        // A click on tvUserInfo in the Chat tab's fragment starts the support flow.
        val (_, fragment) = ChatTestSupport.chatTab()
        fragment.requireView().findViewById<TextView>(R.id.tvUserInfo).performClick()

        // The subject has no value: the pre-chat dialog asks for it and refuses it empty.
        ChatTestSupport.preChatDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(ChatTestSupport.preChatDialog().isShowing)
        assertEquals("Subject is required", ChatTestSupport.preChatField("Subject").error.toString())
        // While the subject was empty, no call reached the server.
        assertTrue(server.calls().isEmpty())
        ChatTestSupport.answerPreChat("Team roster")

        // Started intents are taken in turn until the chat feed's appears, skipping any others
        // started on the way. The feed is then launched by hand, because Robolectric does not
        // start activities by itself.
        val opened = generateSequence { AppRun.awaitStarted() }.first { it.component?.className == ChatFeedActivity::class.java.name }
        val feed = AppRun.launch(opened)
        ChatTestSupport.until("the chat") { server.sessions().any { it.chatStarted } }
        // single() holds only if exactly one session was started.
        val session = server.sessions().single()
        val init = server.calls().first { it.path == "Chasitor/ChasitorInit" }.body
        // The body is passed as the failure message, so a failed check shows what was actually
        // sent.
        assertTrue(init, listOf("Ada", "Lovelace", email, "Team roster").all { init.contains(it) })

        feed.findViewById<EditText>(R.id.etChatMessage).setText("Who coaches the U14 team?")
        feed.findViewById<View>(R.id.btnChatSend).performClick()
        // The reply echoes the message, so seeing it in the laid-out feed shows the round trip has
        // finished.
        ChatTestSupport.until("the agent's reply") { "Thanks for your message: Who coaches the U14 team?" in shown(feed) }
        assertEquals(listOf("Who coaches the U14 team?"), session.visitorMessages)
        assertTrue(shown(feed).containsAll(listOf("You", "Who coaches the U14 team?", "Alex (Support)")))

        feed.findViewById<View>(R.id.btnChatEnd).performClick()
        // The end button finishes the feed at once. The session ends later, which is why it is
        // polled before its reason is read.
        assertTrue(feed.isFinishing)
        ChatTestSupport.until("the end") { session.ended }
        assertEquals("client", session.endReason)
    }
}
