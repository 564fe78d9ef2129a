package com.velrotra.android.conversations

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.salesforce.android.chat.core.ChatCore
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.service.UploadVideoService
import com.velrotra.android.ui.conversationdetails.ConversationDetailsActivity
import com.velrotra.android.ui.conversationeditname.EditConversationNameActivity
import com.velrotra.android.ui.conversationmanageusers.ManageUsersActivity
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.newconversation.NewConversationActivity
import com.velrotra.backend.ConversationRoutes
import com.velrotra.backend.LiveAgentStandIn
import com.velrotra.backend.PusherStandIn
import com.velrotra.backend.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/**
 * The conversation screens as a signed-in member reaches them: the dashboard's Chat tab (from the app's start), the new-chat
 * screen it opens, a chat's details with its menu, renaming and members; and the support chat's entry on the Chat
 * tab. Against the stand-in backend, the Pusher stand-in and the live-agent stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationScreensTest {
    private val pusherServer = PusherStandIn()
    private val app get() = RuntimeEnvironment.getApplication()
    private val chats get() = ConversationRoutes.of(AppRun.backend)

    @Before
    fun startPusher() {
        System.setProperty("velrotra.pusher.host", pusherServer.start())
    }

    @After
    fun stopPusher() {
        System.clearProperty("velrotra.pusher.host")
        pusherServer.stop()
    }

    private var uploadService: org.robolectric.android.controller.ServiceController<UploadVideoService>? = null

    /**
     * Signs a member in and starts the app (the splash screen fetches the member and keeps it for the screens);
     * the upload service the chat screen binds to answers with its binder, as Android would bind it.
     */
    private fun signInMe(): StandInBackend.User {
        val me = ChatTestSupport.user("Ada", "Lovelace")
        ProfileTestUsers.signIn(me)
        AppRun.launch(AppRun.launcherIntent())
        assertEquals(DashboardActivity::class.java.name, AppRun.awaitStarted(8000)!!.component!!.className)
        val service = Robolectric.buildService(UploadVideoService::class.java).create()
        uploadService = service
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, UploadVideoService::class.java),
            ComponentName(app, UploadVideoService::class.java), service.get().onBind(Intent(app, UploadVideoService::class.java)))
        return me
    }

    private fun paths(user: StandInBackend.User) =
        AppRun.backend.calls().filter { it.authorization == user.token }.map { it.method + " " + it.path }

    /** The rows a list shows now, laid out on a phone-sized screen. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    private fun rowWith(list: RecyclerView, text: String) = rows(list).firstOrNull { texts(it).any { t -> t.contains(text) } }

    /** Another member's own call to the backend (what their app would send). */
    private fun callAs(user: StandInBackend.User, method: String, path: String, json: String) {
        val connection = URL(AppRun.backend.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", user.token)
        connection.setRequestProperty("Content-Type", "application/json")
        connection.doOutput = true
        connection.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** The Chat tab lists my chats and refetches when my presence channel hears a new message. */
    @Test
    fun chatTabListsMyChatsAndRefreshesLive() {
        val me = signInMe()
        val bea = ChatTestSupport.user("Bea", "Brown")
        val chatId = chats.createChat(me, bea)
        val (_, fragment) = ChatTestSupport.chatTab()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        ChatTestSupport.until("the chat with Bea") { rowWith(list, "Bea Brown") != null }
        ChatTestSupport.until("the presence channel") { pusherServer.subscribedChannels().contains("presence-user-${me.id}") }
        assertTrue(paths(me).contains("POST v1/chat/auth"))

        callAs(bea, "POST", "v1/chat/createMessage", """{"message":"Practice at six?","chatID":"$chatId"}""")
        ChatTestSupport.until("the live refresh") { rowWith(list, "Practice at six?") != null }
    }

    /** A long press enters selection, the ticked chat is deleted from the toolbar and leaves the list. */
    @Test
    fun deletesASelectedChat() {
        val me = signInMe()
        val chatId = chats.createChat(me, ChatTestSupport.user("Bea", "Brown"))
        val (controller, fragment) = ChatTestSupport.chatTab()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        ChatTestSupport.until("the chat row") { rows(list).size == 1 }

        rows(list)[0].performLongClick()
        AppRun.idle()
        val tick = rows(list)[0].findViewById<CheckBox>(R.id.cbDelete)
        assertEquals(View.VISIBLE, tick.visibility)
        tick.performClick()
        shadowOf(controller.get()).clickMenuItem(R.id.actionDelete)

        ChatTestSupport.until("the delete") { !chats.chatIds().contains(chatId) }
        ChatTestSupport.until("the emptied list") { rows(list).isEmpty() }
        assertTrue(paths(me).contains("POST v1/chat/delete"))
    }

    /** The list's button opens the new-chat screen; picking a member creates the chat and opens it. */
    @Test
    fun startsAChatWithAMember() {
        val me = signInMe()
        // A name no other test gives, since the tests' users share the stand-in.
        val cal = ChatTestSupport.user("Quinn", "Okafor")
        val (_, fragment) = ChatTestSupport.chatTab()
        fragment.requireView().findViewById<View>(R.id.fabAddConversation).performClick()
        val opened = AppRun.nextStarted()!!
        assertEquals(NewConversationActivity::class.java.name, opened.component!!.className)

        val screen = AppRun.launch(opened)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        ChatTestSupport.until("the first list") { rows(list).isNotEmpty() }
        screen.findViewById<androidx.appcompat.widget.SearchView>(R.id.searchView)
            .findViewById<TextView>(R.id.search_src_text).text = "Quinn Okafor"
        ChatTestSupport.until("Quinn in the list") { rowWith(list, "Quinn Okafor") != null }
        rowWith(list, "Quinn Okafor")!!.performClick()

        val details = AppRun.awaitStarted()!!
        assertEquals(ConversationDetailsActivity::class.java.name, details.component!!.className)
        val chatId = details.getIntExtra("com.velrotra.android.ui.EXTRA_CONVERSATION_ID", -1)
        assertEquals(listOf(me.id, cal.id), chats.memberIds(chatId))
        // The Chat tab refetches its list with the new chat; its rows are laid out before the next test begins.
        val chatList = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        ChatTestSupport.until("the Chat tab's refresh") { rowWith(chatList, "Quinn Okafor") != null }
    }

    /** An empty message is refused; a typed one is sent, kept and shown. */
    @Test
    fun sendsAMessageAndRefusesAnEmptyOne() {
        val me = signInMe()
        val chatId = chats.createChat(me, ChatTestSupport.user("Bea", "Brown"))
        val screen = AppRun.launch(ConversationDetailsActivity.createIntent(app, chatId, "ConversationsFragment"))
        val input = screen.findViewById<EditText>(R.id.messageInput)
        ChatTestSupport.until("the input for a participant") { input.isEnabled }

        input.setText("")
        screen.findViewById<ImageButton>(R.id.ivSend).performClick()
        AppRun.idle(500)
        assertFalse(paths(me).contains("POST v1/chat/createMessage"))

        input.setText("Practice at six?")
        screen.findViewById<ImageButton>(R.id.ivSend).performClick()
        ChatTestSupport.until("the kept message") { chats.messageTexts(chatId) == listOf("Practice at six?") }
        val messages = screen.findViewById<RecyclerView>(R.id.rvMessages)
        ChatTestSupport.until("the message on screen") { (messages.adapter?.itemCount ?: 0) > 0 && rows(messages).isNotEmpty() }
    }

    /** Scrolled up past the newest messages, the chat asks for the older ones a page (ten) at a time. */
    @Test
    fun loadsOlderMessagesAPageAtATime() {
        val me = signInMe()
        val bea = ChatTestSupport.user("Bea", "Brown")
        val chatId = chats.createChat(me, bea)
        repeat(35) { callAs(bea, "POST", "v1/chat/createMessage", """{"message":"Note $it","chatID":"$chatId"}""") }
        val screen = AppRun.launch(ConversationDetailsActivity.createIntent(app, chatId, "ConversationsFragment"))
        val messages = screen.findViewById<RecyclerView>(R.id.rvMessages)
        ChatTestSupport.until("the newest messages") { (messages.adapter?.itemCount ?: 0) >= 20 && rows(messages).isNotEmpty() }
        val older = { AppRun.backend.calls().filter { it.path == "v1/chat/$chatId/messages" && it.query["dimension"] == "up" } }
        ChatTestSupport.until("an older page") { messages.scrollToPosition(messages.adapter!!.itemCount - 1); rows(messages); older().isNotEmpty() }
        assertEquals("10", older().first().query["limit"])
    }

    /**
     * A photo picked from the attachment sheet goes up through the upload service, is sent to the chat and shows
     * there (the picture itself, served back by the stand-in); the chat already shows Bea's photo, whose row
     * holds an ivProgress too.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sendsAPhotoFromTheAttachmentSheet() {
        val me = signInMe()
        val bea = ChatTestSupport.user("Bea", "Brown")
        val chatId = chats.createChat(me, bea)
        callAs(bea, "POST", "v3/chats/$chatId/files", """{"name":"bea.png","type":"image","url":"${AppRun.backend.baseUrl()}bea.png"}""")
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = AppRun.launch(ConversationDetailsActivity.createIntent(app, chatId, "ConversationsFragment"))
        val messages = screen.findViewById<RecyclerView>(R.id.rvMessages)
        ChatTestSupport.until("the input and Bea's photo") {
            screen.findViewById<EditText>(R.id.messageInput).isEnabled && rows(messages).isNotEmpty()
        }
        val shownBefore = rows(messages).size

        screen.findViewById<ImageButton>(R.id.ivFiles).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvImageGallery).performClick()
        AppRun.idle()
        val pick = shadowOf(screen).nextStartedActivityForResult
        val orange = 0xFFF57C00.toInt()
        val photo = AppRun.png(orange)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)))
        // The screens started so far may have started other services; the chat's upload is the one of mode 16.
        val upload = generateSequence { shadowOf(app).nextStartedService }
            .first { it.getIntExtra("com.velrotra.android.ui.ARG_FROM_SCREEN", -1) == 16 }
        uploadService!!.withIntent(upload).startCommand(0, 1)

        ChatTestSupport.until("the sent photo") { chats.attachmentUrls(chatId).size == 2 }
        assertEquals(photo.length().toInt(), chats.uploadedSize(chats.attachmentUrls(chatId).last()))
        assertEquals(listOf("bea.png", photo.name), chats.messageTexts(chatId))
        ChatTestSupport.until("my photo shown, the attach button back") {
            rows(messages).size > shownBefore && screen.findViewById<ImageButton>(R.id.ivFiles).visibility == View.VISIBLE
        }
        ChatTestSupport.until("my photo's picture") { rows(messages).any { it.findViewById<ImageView>(R.id.ivContent)?.let { v -> AppRun.shows(v, orange) } ?: false } }
    }

    /** An empty name is refused with a dialog; a new name is saved and the screen closes with OK. */
    @Test
    fun renamesAGroupChat() {
        val me = signInMe()
        val chatId = chats.createChat(me, ChatTestSupport.user("Bea", "Brown"), ChatTestSupport.user("Cal", "Carter"))
        val screen = AppRun.launch(EditConversationNameActivity.createIntent(app, chatId))
        ChatTestSupport.until("the chat loaded") { paths(me).contains("GET v1/chat/details") }
        AppRun.idle(200)
        val name = screen.findViewById<TextInputEditText>(R.id.TIE_CHAT_NAME)

        name.setText("")
        shadowOf(screen).clickMenuItem(R.id.actionChatNameSave)
        assertEquals(screen.getString(R.string.conversation_edit_chat_name_valid_dialog_message),
            latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(paths(me).contains("PUT v1/chat/$chatId/name"))

        name.setText("Bus to State")
        shadowOf(screen).clickMenuItem(R.id.actionChatNameSave)
        ChatTestSupport.until("the screen to close") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Bus to State", chats.name(chatId))
    }

    /** The owner sees the other members and removes one. */
    @Test
    fun removesAMember() {
        val me = signInMe()
        val bea = ChatTestSupport.user("Bea", "Brown")
        val cal = ChatTestSupport.user("Cal", "Carter")
        val chatId = chats.createChat(me, bea, cal)
        val screen = AppRun.launch(ManageUsersActivity.createIntent(app, chatId))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        ChatTestSupport.until("the two members") { rows(list).size == 2 }

        rowWith(list, "Bea Brown")!!.findViewById<ImageView>(R.id.ivRemove).performClick()
        ChatTestSupport.until("Bea removed") { chats.memberIds(chatId) == listOf(me.id, cal.id) }
        ChatTestSupport.until("one member left on screen") { rows(list).size == 1 }
        assertTrue(paths(me).contains("DELETE v1/chat/$chatId/users/${bea.id}"))
    }

    /** The details menu leaves one chat (it stays for the others) and deletes another (after the dialog). */
    @Test
    fun leavesOneChatAndDeletesAnother() {
        val me = signInMe()
        val bea = ChatTestSupport.user("Bea", "Brown")
        val group = chats.createChat(bea, me, ChatTestSupport.user("Cal", "Carter"))
        val first = AppRun.launch(ConversationDetailsActivity.createIntent(app, group, "ConversationsFragment"))
        ChatTestSupport.until("the chat loaded") { paths(me).contains("GET v1/chat/details") }
        shadowOf(first).clickMenuItem(R.id.actionLeaveChat)
        ChatTestSupport.until("left") { !chats.memberIds(group).contains(me.id) }
        assertTrue(chats.chatIds().contains(group))
        ChatTestSupport.until("the screen to close") { first.isFinishing }

        val mine = chats.createChat(me, bea)
        val second = AppRun.launch(ConversationDetailsActivity.createIntent(app, mine, "ConversationsFragment"))
        shadowOf(second).clickMenuItem(R.id.actionDeleteChat)
        latestDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        ChatTestSupport.until("deleted") { !chats.chatIds().contains(mine) }
        assertEquals(listOf("POST v1/chat/leave", "POST v1/chat/delete"),
            paths(me).filter { it == "POST v1/chat/leave" || it == "POST v1/chat/delete" })
    }

    /** The Chat tab's user line starts the support chat with the member's name; closing the dashboard ends it. */
    @Test
    fun userLineStartsTheSupportChat() {
        val server = LiveAgentStandIn()
        System.setProperty(ChatCore.POD_PROPERTY, server.start(0))
        try {
            val me = signInMe()
            val (controller, fragment) = ChatTestSupport.chatTab()
            ChatTestSupport.until("the chats loaded") { paths(me).contains("GET v1/chat") }
            fragment.requireView().findViewById<TextView>(R.id.tvUserInfo).performClick()
            ChatTestSupport.answerPreChat("Team roster")
            ChatTestSupport.until("the session") { server.sessions().isNotEmpty() }
            ChatTestSupport.until("the pre-chat fields") { server.calls().any { it.path == "Chasitor/ChasitorInit" } }
            val init = server.calls().first { it.path == "Chasitor/ChasitorInit" }.body
            assertTrue(init, init.contains("Ada") && init.contains("Lovelace"))

            val session = server.sessions().single()
            controller.pause().stop().destroy()
            ChatTestSupport.until("the end") { session.ended }
            assertEquals("client", session.endReason)
        } finally {
            System.clearProperty(ChatCore.POD_PROPERTY)
            server.stop()
        }
    }
}
