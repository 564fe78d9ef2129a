/*
 * Tests the public thread and Your Thread tabs against posts added through PostsRoutes and
 * DashboardRoutes. Each test creates fresh members, signs one in, starts the app from the launcher
 * and follows the next intent to the dashboard. It then finds a post's row by its text and acts on
 * it. row lays out the RecyclerView on each poll until such a row appears. Results are read from
 * the backend's call log through paths, from stored state such as keptPost, or from the intent
 * that AppRun.awaitStarted reports.
 */
package com.velrotra.android.dashboard

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.sportprofile.Finger
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.main.thread.ThreadFragment
import com.velrotra.android.ui.main.thread.listthread.ThreadAdapter
import com.velrotra.android.ui.main.yourthread.YourThreadFragment
import com.velrotra.backend.DashboardRoutes
import com.velrotra.backend.PostsRoutes
import com.velrotra.backend.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

/**
 * The dashboard's thread feeds: a signed-in member opens the dashboard, which shows the public
 * thread and "Your Thread" from the stand-in backend's posts, and acts on a post's row.
 */
@RunWith(RobolectricTestRunner::class)
class ThreadFeedTest {
    /**
     * A getter, so each use reads the current AppRun.backend.
     */
    private val backend get() = AppRun.backend
    /**
     * Counter for member() on this test instance; together with nanoTime it keeps the emails
     * distinct.
     */
    private var next = 0

    /**
     * Builds the email from the lower-cased first name, the counter and nanoTime. Every member
     * gets the surname "Reed", which is why the author's row reads "Gil Reed - Athlete".
     */
    private fun member(first: String): StandInBackend.User {
        next++
        return backend.addUser("${first.lowercase()}.thread$next.${System.nanoTime()}@example.com", "secret1", first, "Reed", 1)
    }

    /** The app started from its launcher: the splash keeps the signed-in member and opens the dashboard. */
    private fun dashboard(): Activity {
        // The launcher intent opens the first screen; the next started intent must be
        // DashboardActivity, which is then launched and returned.
        AppRun.launch(AppRun.launcherIntent())
        val next = AppRun.awaitStarted(8000)!!
        assertEquals(DashboardActivity::class.java.name, next.component!!.className)
        return AppRun.launch(next)
    }

    /**
     * First child fragment of type T under rootMainFragment; first() throws if there is none.
     */
    private inline fun <reified T : Fragment> fragment(activity: Activity): T =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.rootMainFragment)!!.childFragmentManager.fragments.filterIsInstance<T>().first()

    /**
     * Only visible TextViews count, so hidden labels neither match a search nor defeat the "Not
     * followed" check.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else if (v is TextView && v.visibility == View.VISIBLE) listOf(v.text.toString()) else emptyList()

    /**
     * An exact 1080 by 4000 size makes the RecyclerView bind and attach rows during layout,
     * without a window.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
    }

    /** The feed's row that shows the text, once the backend's page has arrived. */
    private fun row(fragment: Fragment, text: String): View {
        // Both ThreadFragment and YourThreadFragment are searched through the id rvPublicThread.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvPublicThread)
        var found: View? = null
        ProfileTestUsers.waitFor {
            layOut(list)
            found = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> texts(r).any { text in it } }
            found != null
        }
        return found!!
    }

    /** The post as the server keeps it for the user (GET v1/posts/{id}). */
    private fun keptPost(id: Int, user: StandInBackend.User): JsonObject {
        // Reads the post directly over HTTP with the user's token, so fields such as liked
        // describe that user as the server stores them.
        val connection = URL(backend.baseUrl() + "v1/posts/$id").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", user.token)
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject["data"].asJsonObject
    }

    /**
     * Each call as "METHOD path", for example "GET v3/posts", for contains checks.
     */
    private fun paths() = backend.calls().map { it.method + " " + it.path }

    /** The public thread lists the posts the server keeps (fetchThreadV3) with a post's photo; a tap on a post opens it. */
    @Test
    fun threadListsPostsAndOpensOne() {
        val me = member("Tess")
        val author = member("Omar")
        val post = PostsRoutes.addPost(backend, author, "Opening game tonight at the field", listOf(), null)
        // The thumbnail points at the backend's uploads path, so loading it shows up in the call
        // log as "GET uploads/field.jpg".
        DashboardRoutes.of(backend).attach(post, JsonObject().apply { addProperty("type", "i")
            addProperty("thumbnailUrl", backend.baseUrl() + "uploads/field.jpg"); addProperty("origWidth", 640); addProperty("origHeight", 480) })
        ProfileTestUsers.signIn(me)

        val activity = dashboard()
        val row = row(fragment<ThreadFragment>(activity), "Opening game tonight")
        assertTrue(paths().contains("GET v3/posts"))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iconImage).visibility)
        // The image loads in the background, so the request is waited for.
        ProfileTestUsers.waitFor { paths().contains("GET uploads/field.jpg") }
        row.findViewById<View>(R.id.cvThread).performClick()

        val next = AppRun.awaitStarted()!!
        assertEquals("com.velrotra.android.ui.viewpost.ViewPostActivity", next.component!!.className)
        assertEquals(post, next.getIntExtra("post_id", -1))
    }

    /** The row: it shows the author; a tap on the text opens the post, on the avatar the author, on a hashtag its posts. */
    @Test
    fun aRowsTextAvatarAndHashtagOpenTheirScreens() {
        val me = member("Fay")
        val author = member("Gil")
        val post = PostsRoutes.addPost(backend, author, "Tap me: meet moved to Friday", listOf("meetday"), null)
        ProfileTestUsers.signIn(me)

        val row = row(fragment<ThreadFragment>(dashboard()), "Tap me: meet moved to Friday")
        assertEquals("Gil Reed - Athlete", row.findViewById<TextView>(R.id.tvUserName).text.toString())
        row.findViewById<View>(R.id.tvDescription).performClick()
        // Each tap starts one activity, and awaitStarted returns them in order: the post id, then
        // the member id extra, then the hashtag extra.
        assertEquals(post, AppRun.awaitStarted()!!.getIntExtra("post_id", -1))
        row.findViewById<View>(R.id.ivAvatar).performClick()
        assertEquals(author.id, AppRun.awaitStarted()!!.getIntExtra("com.velrotra.android.ui.EXTRA_MEM_ID", -1))
        val tags = row.findViewById<TextView>(R.id.tvHashTag)
        (tags.text as Spanned).getSpans(0, tags.length(), ClickableSpan::class.java).single().onClick(tags)
        assertEquals("meetday", AppRun.awaitStarted()!!.getStringExtra("com.velrotra.android.ui.EXTRA_HASHTAG"))
    }

    /** The paging: scrolled to its end, the feed lists the posts after its last one (searchAfter[]), each once. */
    @Test
    fun theFeedPagesOnAfterItsLastPost() {
        val me = member("Gus")
        val author = member("Hal")
        // Twenty posts are added, oldest first; the feed lists them newest first, so "Paged post
        // 20" is on the first page.
        val posts = (1..20).map { PostsRoutes.addPost(backend, author, "Paged post $it", listOf(), null) }
        ProfileTestUsers.signIn(me)

        val thread = fragment<ThreadFragment>(dashboard())
        row(thread, "Paged post 20")
        val list = thread.requireView().findViewById<RecyclerView>(R.id.rvPublicThread)
        val adapter = list.adapter as ThreadAdapter
        // Each poll scrolls to the last item and lays out, which can make the feed load its next
        // page. The wait ends once the oldest added post is in the list.
        ProfileTestUsers.waitFor {
            list.scrollToPosition(adapter.itemCount - 1)
            layOut(list)
            adapter.currentList.any { it.postId == posts.first() }
        }
        // The list must hold the twenty posts newest first and each exactly once; a page loaded
        // twice would break the equality.
        assertEquals(posts.reversed(), adapter.currentList.mapNotNull { it.postId }.filter { it in posts })
    }

    /** "Your Thread" lists only the posts of members I am a fan of (fetchFollowingThreadV3). */
    @Test
    fun yourThreadListsThePostsOfMembersIFollow() {
        val me = member("Uma")
        val followed = member("Vic")
        val other = member("Wes")
        // me is made a fan of followed only, so other's post must not appear.
        DashboardRoutes.of(backend).addFan(me, followed)
        PostsRoutes.addPost(backend, other, "Not followed: bus leaves at six", listOf(), null)
        PostsRoutes.addPost(backend, followed, "Followed: new personal best", listOf(), null)
        ProfileTestUsers.signIn(me)

        val yours = fragment<YourThreadFragment>(dashboard())
        row(yours, "Followed: new personal best")
        val list = yours.requireView().findViewById<RecyclerView>(R.id.rvPublicThread)
        // Collects the visible texts of the laid-out rows once the followed post is there.
        val shown = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
        assertTrue(shown.none { "Not followed" in it })
        assertTrue(paths().contains("GET v3/following/posts"))
    }

    /** Liking a post from the feed reaches the server (likePost) and the row shows it liked. */
    @Test
    fun likeAPostFromTheFeed() {
        val me = member("Xena")
        val author = member("Yuri")
        val post = PostsRoutes.addPost(backend, author, "Like me: relay team wins", listOf(), null)
        ProfileTestUsers.signIn(me)

        val thread = fragment<ThreadFragment>(dashboard())
        row(thread, "Like me: relay team wins").findViewById<View>(R.id.layoutLikeGroup).performClick()

        ProfileTestUsers.waitFor { "PUT v1/posts/$post/like" in paths() }
        val kept = keptPost(post, me)
        assertEquals(true, kept["liked"].asBoolean)
        // number_like is compared as the string "1".
        assertEquals("1", kept["number_like"].asString)
        // The row is found again because it may have rebound after the server's answer.
        ProfileTestUsers.waitFor { row(thread, "Like me: relay team wins").findViewById<TextView>(R.id.countText).text.toString() == "1" }
    }

    /** The like state: on a post with more comments than likes, a like leaves the row liked with the server's count. */
    @Test
    fun likeOfACommentedPostShowsLiked() {
        val me = member("Ivy")
        val author = member("Jon")
        // Two comments and no likes give the "more comments than likes" case.
        val post = PostsRoutes.addPost(backend, author, "Like me too: 4x400 record", listOf(), null)
        PostsRoutes.addComment(backend, post, author, "Thanks all")
        PostsRoutes.addComment(backend, post, author, "See you at State")
        ProfileTestUsers.signIn(me)

        val thread = fragment<ThreadFragment>(dashboard())
        row(thread, "Like me too: 4x400 record").findViewById<View>(R.id.layoutLikeGroup).performClick()
        val list = thread.requireView().findViewById<RecyclerView>(R.id.rvPublicThread)
        // The adapter's entry for the post is read directly; waitFor polls its likes until 1, and
        // then isLiked must be true.
        val item = (list.adapter as com.velrotra.android.ui.main.thread.listthread.ThreadAdapter).currentList.first { it.postId == post }
        ProfileTestUsers.waitFor { item.likes == 1 }
        assertTrue(item.isLiked)
    }

    /** "become a fan" on a post's row makes me a fan of its author on the server, and a second tap un-fans. */
    @Test
    fun becomeAFanOfAnAuthorAndUnFan() {
        val me = member("Zoe")
        val author = member("Abe")
        PostsRoutes.addPost(backend, author, "Fan me: signing with State", listOf(), null)
        ProfileTestUsers.signIn(me)

        val thread = fragment<ThreadFragment>(dashboard())
        row(thread, "Fan me: signing with State").findViewById<View>(R.id.tvBecomeFan).performClick()
        // The second tap un-fans only once the row shows the server's answer.
        val fan = thread.getString(R.string.thread_fan_i_am_fan)
        // Both the backend's fan state and the row's label (thread_fan_i_am_fan) must match before
        // the second tap.
        ProfileTestUsers.waitFor {
            DashboardRoutes.of(backend).isFan(me, author)
                && row(thread, "Fan me: signing with State").findViewById<TextView>(R.id.tvBecomeFan).text.toString() == fan
        }
        // The call log is saved here, so the DELETE is looked for only among calls made after the
        // second tap.
        val before = backend.calls().size

        row(thread, "Fan me: signing with State").findViewById<View>(R.id.tvBecomeFan).performClick()
        ProfileTestUsers.waitFor { !DashboardRoutes.of(backend).isFan(me, author) }
        // Un-fanning must be a DELETE on the author's fans path.
        assertTrue(backend.calls().drop(before).any { it.method == "DELETE" && it.path == "v1/users/${author.id}/fans" })
    }

    /** Sharing a post opens the share chooser with the post's link. */
    @Test
    fun shareAPost() {
        val me = member("Bo")
        val author = member("Cy")
        val post = PostsRoutes.addPost(backend, author, "Share me: camp dates are out", listOf(), null)
        ProfileTestUsers.signIn(me)

        val thread = fragment<ThreadFragment>(dashboard())
        row(thread, "Share me: camp dates are out").findViewById<View>(R.id.layoutShareGroup).performClick()

        // The chooser wraps the share intent in EXTRA_INTENT.
        val chooser = AppRun.awaitStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text must end with the post's id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(post.toString()))
    }

    /** A YouTube video opens outside the app; a streamed video opens the app's player (a touch on the shown play control). */
    @Test
    fun watchAPostsVideo() {
        val me = member("Dot")
        val author = member("Eli")
        val youtube = PostsRoutes.addPost(backend, author, "Video one: highlights reel", listOf(), null)
        // The first post has only a youtubeId and the second an attachmentUrlHLS. The test expects
        // the first to open a YouTube watch URL with that id, and the second to open
        // PlayerActivity with the HLS URL as stream_url.
        DashboardRoutes.of(backend).attach(youtube, JsonObject().apply {
            addProperty("type", "v"); addProperty("youtubeId", "hl2021reel"); addProperty("thumbnailUrl", "")
        })
        val stream = PostsRoutes.addPost(backend, author, "Video two: full game stream", listOf(), null)
        DashboardRoutes.of(backend).attach(stream, JsonObject().apply {
            addProperty("type", "v"); addProperty("attachmentUrlHLS", "https://video.example/game/full.m3u8")
            addProperty("thumbnailUrl", "")
        })
        ProfileTestUsers.signIn(me)

        val thread = fragment<ThreadFragment>(dashboard())
        val play = row(thread, "Video one: highlights reel").findViewById<View>(R.id.ivPlay)
        // The play control must be shown before it is touched.
        AppRun.assertShown(play)
        Finger.tap(play)
        val outside = AppRun.awaitStarted()!!
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("https://www.youtube.com/watch?v=hl2021reel", outside.dataString)

        Finger.tap(row(thread, "Video two: full game stream").findViewById<View>(R.id.ivPlay))
        val player = AppRun.awaitStarted()!!
        assertEquals("com.velrotra.android.ui.streamvideo.PlayerActivity", player.component!!.className)
        assertEquals("https://video.example/game/full.m3u8", player.getStringExtra("stream_url"))
    }
}
