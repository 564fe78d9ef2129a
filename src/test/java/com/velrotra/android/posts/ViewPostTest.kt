package com.velrotra.android.posts

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.sportprofile.Finger
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.android.ui.viewpost.list.item.ViewPostItem
import com.velrotra.backend.PostsRoutes
import com.velrotra.backend.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A member opens a post from the feed's intent, sees it with its comments, is told an empty comment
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

    /** Another member's post offers Follow, not delete; Follow, then Unfollow, reach the server. */
    @Test
    fun followsThenUnfollowsAnothersPost() {
        val author = AppRun.backend.addUser("follow.author@example.com", "secret1", "Ann", "Lowe", 1)
        val me = AppRun.backend.addUser("follow.reader@example.com", "secret1", "Ben", "Cole", 3)
        val (activity, postId) = openPost(me, author, "Film session #film")
        val label = { row(list(activity), 0).findViewById<TextView>(R.id.tvFollow) }
        assertEquals(activity.getString(R.string.view_post_follow), label().text.toString())

        label().performClick()
        ProfileTestUsers.waitFor { PostsRoutes.isFollowedBy(AppRun.backend, postId, me) &&
            label().text.toString() == activity.getString(R.string.view_post_unfollow) }
        label().performClick()
        ProfileTestUsers.waitFor { !PostsRoutes.isFollowedBy(AppRun.backend, postId, me) &&
            label().text.toString() == activity.getString(R.string.view_post_follow) }
    }

    /** My own post offers "Delete post", and its tap deletes the post. */
    @Test
    fun deletesMyOwnPostFromItsLabel() {
        val me = AppRun.backend.addUser("own.post@example.com", "secret1", "Cal", "Dunn", 1)
        val (activity, postId) = openPost(me, me, "Selling my old cleats")
        val label = row(list(activity), 0).findViewById<TextView>(R.id.tvFollow)
        assertEquals(activity.getString(R.string.view_post_delete_post), label.text.toString())

        label.performClick()
        ProfileTestUsers.waitFor { activity.isFinishing }
        assertTrue(paths().contains("DELETE v1/posts/$postId"))
        assertFalse(paths().any { it.startsWith("PUT v1/posts/$postId/follow") })
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("result_delete_post", false))
    }

    /**
     * The post is flagged and unflagged from the menu; a liked comment is flagged,
     * unflagged and unliked, each tap with its own call and state, kept by the server.
     */
    @Test
    fun flagsThePostAndLikesAndFlagsAComment() {
        val (author, me) = authorAndReader("flag")
        val backend = AppRun.backend
        val (activity, postId, commentId) = openCommented(me, author, "Rough tackle in the second half", "Clean tackle to me")
        // The Flag item as the menu shows it when opened.
        val flagChecked = { PopupMenu(activity, list(activity)).menu
            .also { activity.onCreateOptionsMenu(it); activity.onPrepareOptionsMenu(it) }.findItem(R.id.menuFlag).isChecked }
        shadowOf(activity).clickMenuItem(R.id.menuFlag)
        ProfileTestUsers.waitFor { PostsRoutes.isFlaggedBy(backend, postId, me) && flagChecked() }
        shadowOf(activity).clickMenuItem(R.id.menuFlag)
        ProfileTestUsers.waitFor { !PostsRoutes.isFlaggedBy(backend, postId, me) && !flagChecked() }

        // A comment's Upvote and Flag show their state in the primary colour.
        ProfileTestUsers.waitFor { rowTexts(list(activity)).contains("Clean tackle to me") }
        val comment = { row(list(activity), (1 until list(activity).adapter!!.itemCount)
            .first { texts(row(list(activity), it)).contains("Clean tackle to me") }) }
        val shows = { id: Int -> comment().findViewById<TextView>(id).currentTextColor == activity.getColor(R.color.colorPrimary) }
        comment().findViewById<View>(R.id.tvUpvote).performClick()
        ProfileTestUsers.waitFor { PostsRoutes.likesComment(backend, postId, commentId, me) && shows(R.id.tvUpvote) }
        assertFalse(shows(R.id.tvFlag))
        comment().findViewById<View>(R.id.tvFlag).performClick()
        ProfileTestUsers.waitFor { PostsRoutes.flaggedComment(backend, postId, commentId, me) && shows(R.id.tvFlag) }
        comment().findViewById<View>(R.id.tvFlag).performClick()
        ProfileTestUsers.waitFor { !PostsRoutes.flaggedComment(backend, postId, commentId, me) && !shows(R.id.tvFlag) }
        comment().findViewById<View>(R.id.tvUpvote).performClick()
        ProfileTestUsers.waitFor { !PostsRoutes.likesComment(backend, postId, commentId, me) && !shows(R.id.tvUpvote) }
    }

    /**
     * A comment's Upvote moves its count by one each way, and so does a reply's; opened again, the post
     * shows the counts and like states the server keeps.
     */
    @Test
    fun likesACommentAndAReplyWithTheirCounts() {
        val (author, me) = authorAndReader("count")
        val backend = AppRun.backend
        val (activity, postId, commentId) = openCommented(me, author, "Best drill for footwork?", "Ladder runs") { post, comment ->
            PostsRoutes.likeComment(backend, post, comment, author)
        }
        val rowOf = { shown: Activity, text: String -> row(list(shown), (1 until list(shown).adapter!!.itemCount)
            .first { texts(row(list(shown), it)).contains(text) }) }
        val upvote = { shown: Activity, text: String -> rowOf(shown, text).findViewById<TextView>(R.id.tvUpvote) }
        val shows = { shown: Activity, text: String, count: String, liked: Boolean ->
            rowOf(shown, text).findViewById<TextView>(R.id.tvNumUpvote).text.toString() == count &&
                (upvote(shown, text).currentTextColor == shown.getColor(R.color.colorPrimary)) == liked }
        ProfileTestUsers.waitFor { rowTexts(list(activity)).contains("Ladder runs") }
        assertTrue(shows(activity, "Ladder runs", "1", false))
        Finger.tap(upvote(activity, "Ladder runs"))
        ProfileTestUsers.waitFor { PostsRoutes.likesComment(backend, postId, commentId, me) && shows(activity, "Ladder runs", "2", true) }
        Finger.tap(upvote(activity, "Ladder runs"))
        ProfileTestUsers.waitFor { !PostsRoutes.likesComment(backend, postId, commentId, me) && shows(activity, "Ladder runs", "1", false) }

        // My reply to it, then its Upvote.
        Finger.tap(rowOf(activity, "Ladder runs").findViewById(R.id.tvReply))
        Finger.type(activity.findViewById(R.id.edtComment), "Cone drills too")
        Finger.tap(activity.findViewById(R.id.imgSend))
        ProfileTestUsers.waitFor { rowTexts(list(activity)).contains("Cone drills too") }
        Finger.tap(upvote(activity, "Cone drills too"))
        ProfileTestUsers.waitFor { shows(activity, "Cone drills too", "1", true) }

        activity.finish()
        val again = AppRun.launch(ViewPostActivity.newIntent(postId, RuntimeEnvironment.getApplication()))
        ProfileTestUsers.waitFor { rowTexts(list(again)).contains("Cone drills too") }
        assertTrue(shows(again, "Ladder runs", "1", false) && shows(again, "Cone drills too", "1", true))
        val reply = list(again).getChildAdapterPosition(rowOf(again, "Cone drills too"))
        assertEquals(ViewPostItem.subCommentType, list(again).adapter!!.getItemViewType(reply))
    }

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.rvPost)

    private fun authorAndReader(name: String) = AppRun.backend.addUser("$name.author@example.com", "secret1", "Dee", "Fox", 1) to
        AppRun.backend.addUser("$name.reader@example.com", "secret1", "Eve", "Gray", 3)

    /** Signs the reader in and opens the author's new post (after [before] adds to it) as the feed does, once it shows. */
    private fun openPost(reader: StandInBackend.User, author: StandInBackend.User, text: String,
            before: (Int) -> Unit = {}): Pair<Activity, Int> {
        start = AppRun.backend.calls().size
        ProfileTestUsers.signIn(reader)
        val postId = PostsRoutes.addPost(AppRun.backend, author, text, listOf(), null)
        before(postId)
        val activity = AppRun.launch(ViewPostActivity.newIntent(postId, RuntimeEnvironment.getApplication()))
        ProfileTestUsers.waitFor { rowTexts(list(activity)).contains(text) }
        return activity to postId
    }

    /** The reader opens the author's new post with a comment of the author's (after [before] adds to them). */
    private fun openCommented(reader: StandInBackend.User, author: StandInBackend.User, text: String, comment: String,
            before: (Int, Int) -> Unit = { _, _ -> }): Triple<Activity, Int, Int> {
        var commentId = 0
        val (activity, postId) = openPost(reader, author, text) {
            commentId = PostsRoutes.addComment(AppRun.backend, it, author, comment)
            before(it, commentId)
        }
        return Triple(activity, postId, commentId)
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
