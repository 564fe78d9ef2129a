package com.velrotra.android.posts

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.backend.PostsRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Issue 7, job 1: a member opens a post from the feed's intent, sees it with its comments, is told an empty comment
 * is not sent, comments, likes the post and deletes the own comment again, all against the stand-in's posts.
 */
@RunWith(RobolectricTestRunner::class)
class ViewPostTest {
    @Test
    fun viewsAPostThenCommentsLikesAndDeletesTheComment() {
        val backend = AppRun.backend
        start = backend.calls().size
        val author = backend.addUser("post.author@example.com", "secret1", "Kim", "Park", 1)
        val me = backend.addUser("post.reader@example.com", "secret1", "Lee", "Ross", 3)
        ProfileTestUsers.signIn(me)
        val postId = PostsRoutes.addPost(backend, author, "Game day #hoops", listOf("hoops"), null)
        PostsRoutes.addComment(backend, postId, author, "See you there")

        val activity = AppRun.launch(ViewPostActivity.newIntent(postId, RuntimeEnvironment.getApplication()))
        val list = activity.findViewById<RecyclerView>(R.id.rvPost)
        ProfileTestUsers.waitFor { rowTexts(list).contains("See you there") }
        assertTrue("shown: " + rowTexts(list), rowTexts(list).contains("Game day #hoops"))

        // An empty comment is refused on the screen and never reaches the server.
        activity.findViewById<View>(R.id.imgSend).performClick()
        AppRun.idle()
        assertEquals(activity.getString(R.string.view_post_empty_comment), message(ShadowDialog.getLatestDialog()))
        assertFalse(paths().contains("POST v3/posts/$postId/comments"))

        activity.findViewById<TextView>(R.id.edtComment).text = "Count me in"
        activity.findViewById<View>(R.id.imgSend).performClick()
        ProfileTestUsers.waitFor { rowTexts(list).contains("Count me in") }

        // The like group of the post likes the post, nothing else.
        row(list, 0).findViewById<View>(R.id.layoutLikeGroup).performClick()
        ProfileTestUsers.waitFor { PostsRoutes.isLikedBy(backend, postId, me) }
        assertFalse(paths().any { it.startsWith("PUT v1/posts/$postId/follow") || it.startsWith("DELETE") })

        // My own comment offers delete; the server drops it and so does the list.
        val mine = (0 until list.adapter!!.itemCount).first { texts(row(list, it)).contains("Count me in") }
        row(list, mine).findViewById<View>(R.id.tvFlag).performClick()
        ProfileTestUsers.waitFor { !rowTexts(list).contains("Count me in") }
        assertTrue(paths().any { it.startsWith("DELETE v1/posts/$postId/comments/") })
        assertTrue(rowTexts(list).contains("See you there"))
    }

    /** Calls made since this test began (the stand-in backend is shared by the tests of one run). */
    private var start = 0

    private fun paths() = AppRun.backend.calls().drop(start).map { it.method + " " + it.path }

    private fun message(dialog: Dialog?) = dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The list helpers the post screens' tests share. */
    companion object {
        fun row(list: RecyclerView, position: Int): View {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }

        fun rowTexts(list: RecyclerView) = (0 until (list.adapter?.itemCount ?: 0)).flatMap { texts(row(list, it)) }

        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
