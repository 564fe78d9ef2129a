package com.velrotra.android.conversations

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.ui.conversationaddmore.AddMoreActivity
import com.velrotra.backend.ConversationRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** Job: add people to a chat, from the details screen's "add people" (AddMoreActivity's intent); the chat goes back to it. */
@RunWith(RobolectricTestRunner::class)
class AddMoreTest {
    @Test
    fun addPersonToChat() {
        val me = ChatTestSupport.user("Ada", "Lovelace")
        val bea = ChatTestSupport.user("Bea", "Brown")
        val cal = ChatTestSupport.user("Cal", "Carter")
        val chats = ConversationRoutes.of(AppRun.backend)
        val chatId = chats.createChat(me, bea)
        ChatTestSupport.signIn(me)

        val intent = AddMoreActivity.createIntent(RuntimeEnvironment.getApplication(), chatId, listOf(me.id, bea.id))
        val activity = AppRun.launch(intent) as AddMoreActivity
        val list = activity.findViewById<RecyclerView>(R.id.rvParticipants)
        // Other tests' users share the stand-in: look Cal up by name, as a user would, once the first list has come
        // (its answer could otherwise come after the search's).
        ChatTestSupport.until("the first list") { list.childCount > 0 }
        activity.findViewById<androidx.appcompat.widget.SearchView>(R.id.searchView)
            .findViewById<TextView>(R.id.search_src_text).text = "Cal Carter"
        ChatTestSupport.until("the people to add") {
            (0 until list.childCount).any { (list.getChildAt(it).findViewById<TextView>(R.id.userInfoView)?.text ?: "").contains("Cal Carter") }
        }
        val calRow = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.userInfoView)?.text?.contains("Cal Carter") == true }
        calRow.performClick()
        assertEquals(android.view.View.VISIBLE, activity.findViewById<RecyclerView>(R.id.rvAdded).visibility)

        activity.onOptionsItemSelected(RoboMenuItem(R.id.actionAddParticipants))
        ChatTestSupport.until("the chat to hold Cal") { chats.memberIds(chatId).contains(cal.id) }
        assertEquals(listOf(me.id, bea.id, cal.id), chats.memberIds(chatId))
        ChatTestSupport.until("the screen to close") { activity.isFinishing }
        assertTrue(AppRun.backend.calls().any { it.method == "POST" && it.path == "v1/chat/user/add" && it.authorization == me.token })
        // The details screen reloads the chat it is handed back: the same one, now with Cal
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(chatId, shadowOf(activity).resultIntent.getIntExtra("com.velrotra.android.ui.EXTRA_CONVERSATION_ID", 0))
    }
}
