package com.velrotra.android.posts

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.posts.ViewPostTest.Companion.row
import com.velrotra.android.posts.ViewPostTest.Companion.rowTexts
import com.velrotra.android.posts.ViewPostTest.Companion.texts
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.backend.PostsRoutes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Mentions: a member types "@" and part of a name in a post's comment box, picks the member the
 * search suggests, and the comment goes to the server with the mention (member, offset, length) as the app sends it.
 */
@RunWith(RobolectricTestRunner::class)
class ViewPostMentionTest {
    @Test
    fun commentMentionsTheMemberPickedFromTheSuggestions() {
        val backend = AppRun.backend
        // The backend is shared by the tests of one run, so only the calls made after this count
        // are checked at the end.
        val callsBefore = backend.calls().size
        val author = backend.addUser("mention.author@example.com", "secret1", "Odile", "Brand", 1)
        val friend = backend.addUser("mention.friend@example.com", "secret1", "Zuzanna", "Quill", 1)
        // The reader, neither the author nor the friend, is the signed-in member who writes the
        // comment.
        ProfileTestUsers.signIn(backend.addUser("mention.reader@example.com", "secret1", "Remy", "Stone", 3))
        val postId = PostsRoutes.addPost(backend, author, "Tryouts on Friday", listOf(), null)

        val activity = AppRun.launch(ViewPostActivity.newIntent(postId, RuntimeEnvironment.getApplication()))
        val list = activity.findViewById<RecyclerView>(R.id.rvPost)
        ProfileTestUsers.waitFor { rowTexts(list).contains("Tryouts on Friday") }

        activity.findViewById<EditText>(R.id.edtComment).append("Hi @Zuzan")
        val suggestions = activity.findViewById<RecyclerView>(R.id.suggestList)
        ProfileTestUsers.waitFor { rowTexts(suggestions).contains("Zuzanna Quill") }
        // The suggestion row is found by its text rather than taken at position 0, since the
        // search may list other members first.
        val pick = (0 until suggestions.adapter!!.itemCount).first { texts(row(suggestions, it)).contains("Zuzanna Quill") }
        row(suggestions, pick).findViewById<View>(R.id.ctlMemberItem).performClick()
        activity.findViewById<View>(R.id.imgSend).performClick()
        // Picking the suggestion replaces "@Zuzan" with the full name and no "@", so the comment
        // reads "Hi Zuzanna Quill".
        ProfileTestUsers.waitFor { rowTexts(list).contains("Hi Zuzanna Quill") }

        val calls = backend.calls().drop(callsBefore)
        assertEquals("Zuzan", calls.first { it.path == "v3/search/mentions" }.query["q"])
        val body = JsonParser.parseString(calls.first { it.method == "POST" && it.path == "v3/posts/$postId/comments" }.body).asJsonObject
        assertEquals("Hi Zuzanna Quill", body.get("content").asString)
        val mention = body.getAsJsonArray("mentions").single().asJsonObject
        assertEquals(friend.id, mention.getAsJsonObject("entity").get("id").asInt)
        assertEquals("user", mention.getAsJsonObject("entity").get("type").asString)
        // The offset counts the characters before the name: "Hi " is 3. The length is that of
        // "Zuzanna Quill", which is 13.
        assertEquals(3, mention.get("offset").asInt)
        assertEquals("Zuzanna Quill".length, mention.get("length").asInt)
    }
}
