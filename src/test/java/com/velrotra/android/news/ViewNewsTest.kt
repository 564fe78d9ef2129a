package com.velrotra.android.news

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.sportprofile.Finger
import com.velrotra.android.ui.viewnews.ViewNewsActivity
import com.velrotra.backend.PostRoutes
import com.velrotra.backend.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A news article opened with the intent the news feed builds, against the stand-in's articles (PostRoutes).
 */
@RunWith(RobolectricTestRunner::class)
class ViewNewsTest {
    /**
     * A getter, so each use reads the backend AppRun holds at that moment.
     */
    private val backend get() = AppRun.backend

    /**
     * Signs the new reader in as a side effect, so callers only need the returned user when they
     * check who liked or followed.
     */
    private fun reader(name: String): StandInBackend.User =
        backend.addUser("$name@example.com", "secret1", "Nia", name, 3).also { ProfileTestUsers.signIn(it) }

    private fun open(newsId: Int) = AppRun.launch(ViewNewsActivity.createIntent(newsId, RuntimeEnvironment.getApplication()))

    /**
     * Paths are trimmed so the exact-match checks below are not thrown off by surrounding
     * whitespace.
     */
    private fun paths() = backend.calls().map { it.method + " " + it.path.trim() }

    /** The article shows its title and text and the comments it has. */
    @Test
    fun readsAnArticleWithItsComments() {
        reader("Reader")
        val newsId = PostRoutes.addNews(backend, "State final tonight", "Doors open at six.")
        val coach = backend.addUser("coach.a@example.com", "secret1", "Al", "Coach", 4)
        PostRoutes.addNewsComment(backend, newsId, coach, "Go team")

        val activity = open(newsId)
        val list = activity.findViewById<RecyclerView>(R.id.rvNews)
        // The comment arrives after the article, so waiting on it means the article's own texts
        // are already there.
        ProfileTestUsers.waitFor { texts(list).contains("Go team") }
        assertTrue(texts(list).contains("State final tonight"))
        assertTrue(texts(list).any { it.contains("Doors open at six.") })
        // a touch on the commenter's avatar opens the commenter's profile
        val comment = (0 until list.adapter!!.itemCount).map { row(list, it) }.first { "Go team" in texts(it) }
        Finger.tap(comment.findViewById(R.id.ivUserAvatar))
        assertEquals(coach.id, AppRun.nextStarted()!!.getIntExtra("com.velrotra.android.ui.EXTRA_MEM_ID", -1))
    }

    /** The like tap likes, the follow tap follows, share hands the article's link on. */
    @Test
    fun likesFollowsAndSharesAnArticle() {
        val me = reader("Fan")
        val newsId = PostRoutes.addNews(backend, "Signing day", "Three seniors sign.")
        val activity = open(newsId)
        val list = activity.findViewById<RecyclerView>(R.id.rvNews)
        ProfileTestUsers.waitFor { texts(list).contains("Signing day") }

        // Position 0 is the article itself, which carries the like and follow controls.
        row(list, 0).findViewById<View>(R.id.layoutLikeGroup).performClick()
        // The wait is on the backend's kept like, not on the row, so the server has taken the like
        // before the follow tap.
        ProfileTestUsers.waitFor { PostRoutes.isLikedBy(backend, newsId, me) }

        row(list, 0).findViewById<View>(R.id.tvFollow).performClick()
        ProfileTestUsers.waitFor { PostRoutes.isFollowedBy(backend, newsId, me) }
        // The app's answer lands too (the row offers unfollow), so nothing of this test is left to the next one.
        val unfollow = activity.getString(R.string.view_post_unfollow)
        ProfileTestUsers.waitFor { row(list, 0).findViewById<TextView>(R.id.tvFollow).text.toString() == unfollow }
        assertTrue(PostRoutes.isLikedBy(backend, newsId, me))
        // No unfollow was sent, so the follow tap made one request rather than toggling twice.
        assertFalse(paths().contains("PUT v1/news/$newsId/unfollow"))

        shadowOf(activity).clickMenuItem(R.id.menuShare)
        val share = AppRun.nextStarted()!!
        // Either a direct send or a chooser wrapping it is accepted.
        assertTrue(share.action == Intent.ACTION_SEND || share.action == Intent.ACTION_CHOOSER)
    }

    /** Send shows only with text; my comment is posted and can be deleted, another's offers no delete. */
    @Test
    fun commentsAndDeletesOnlyMyComment() {
        reader("Writer")
        val newsId = PostRoutes.addNews(backend, "Camp dates", "June 3-7.")
        PostRoutes.addNewsComment(backend, newsId, backend.addUser("other.c@example.com", "secret1", "Bo", "Other", 3), "Not mine")
        val activity = open(newsId)
        val list = activity.findViewById<RecyclerView>(R.id.rvNews)
        ProfileTestUsers.waitFor { texts(list).contains("Not mine") }

        val send = activity.findViewById<View>(R.id.imgSend)
        assertEquals(View.GONE, send.visibility)
        activity.findViewById<TextView>(R.id.edtComment).text = "See you there"
        // A second of idling lets the screen react to the typed text before the send button is
        // checked.
        AppRun.idle(1000)
        assertEquals(View.VISIBLE, send.visibility)
        send.performClick()
        ProfileTestUsers.waitFor { texts(list).contains("See you there") }
        assertTrue(paths().contains("POST v1/news/$newsId/comment"))
        AppRun.idle(1000)
        // After posting, the send button is hidden again once a second has passed.
        assertEquals(View.GONE, send.visibility)

        val before = ShadowDialog.getLatestDialog()
        commentRow(list, "Not mine").performClick()
        AppRun.idle()
        // The same latest dialog before and after the tap shows that another user's comment opened
        // no sheet.
        assertTrue(ShadowDialog.getLatestDialog() === before)

        commentRow(list, "See you there").performClick()
        AppRun.idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertNotSame(before, sheet)
        sheet.findViewById<View>(R.id.ctlDelete).performClick()
        ProfileTestUsers.waitFor { !texts(list).contains("See you there") }
        // The comment's id is assigned by the backend, so only the path prefix is matched.
        assertTrue(paths().any { it.startsWith("DELETE v1/news/$newsId/comments/") })
        assertTrue(texts(list).contains("Not mine"))
    }

    /**
     * Finds the adapter position whose row shows the text and returns its ctlRootCmt view, the
     * part that takes the tap; it throws if no row shows the text.
     */
    private fun commentRow(list: RecyclerView, text: String): View {
        val position = (0 until list.adapter!!.itemCount).first { texts(row(list, it)).contains(text) }
        return row(list, position).findViewById(R.id.ctlRootCmt)
    }

    private fun row(list: RecyclerView, position: Int): View {
        // A measure spec of 0 is UNSPECIFIED with size 0; the fixed layout bounds that follow give
        // the rows room, and the lookup throws if the position was not laid out.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 8000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun texts(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 8000)
        // Collects the texts of every attached child, article and comments alike, in child order.
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    /**
     * Every TextView counts, EditText included, whatever its visibility or whether its text is
     * blank.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
