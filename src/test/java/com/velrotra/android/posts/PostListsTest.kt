package com.velrotra.android.posts

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.sportprofile.Finger
import com.velrotra.android.ui.hashtag.HashTagActivity
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.more.postfollow.PostIFollowActivity
import com.velrotra.android.ui.more.toptrending.TopTrendingActivity
import com.velrotra.android.ui.more.toptrending.trendinghashtags.TrendingHashtagsActivity
import com.velrotra.android.ui.more.weekcontest.WeekContestActivity
import com.velrotra.android.ui.more.weekcontest.detail.WeekContestFragment
import com.velrotra.android.ui.more.weekcontest.picture.PictureContestFragment
import com.velrotra.android.ui.postofmem.PostOfMemberActivity
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.backend.DashboardRoutes
import com.velrotra.backend.PostsRoutes
import com.velrotra.backend.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The lists of posts (a hashtag's, a member's, the ones I follow, top trending, the week's
 * contests), each opened with the intent its caller builds, against the stand-in's posts (PostsRoutes).
 */
@RunWith(RobolectricTestRunner::class)
class PostListsTest {
    private val backend get() = AppRun.backend
    private val app get() = RuntimeEnvironment.getApplication()

    private fun member(name: String): StandInBackend.User =
        backend.addUser("$name@example.com", "secret1", name.replaceFirstChar { it.uppercase() }, "Test", 1)

    private fun post(author: StandInBackend.User, text: String, vararg tags: String, contest: String? = null) =
        PostsRoutes.addPost(backend, author, text, tags.toList(), contest)

    private fun paths() = backend.calls().map { it.method + " " + it.path }

    /**
     * A hashtag lists its posts only, and the like tap likes the post; my own post, opened from the list and
     * deleted on its screen, leaves the list once.
     */
    @Test
    fun listsAHashtagsPostsAndLikesOne() {
        val me = member("tagreader").also { ProfileTestUsers.signIn(it) }
        val author = member("tagwriter")
        post(member("tagcoach"), "Warm-up drills #tagone", "tagone")
        val liked = post(author, "Final score #tagone", "tagone")
        post(author, "Another sport #tagtwo", "tagtwo")
        post(me, "My drills #tagone", "tagone")

        val activity = AppRun.launch(HashTagActivity.createIntent("#tagone", app))
        val list = activity.findViewById<RecyclerView>(R.id.rvListThread)
        waitFor(list) { texts(list).count { it == "#tagone" } == 3 }
        assertTrue(texts(list).none { it.contains("tagtwo") })

        texts(list)
        list.getChildAt(1).findViewById<View>(R.id.layoutLikeGroup).performClick()
        ProfileTestUsers.waitFor { PostsRoutes.isLikedBy(backend, liked, me) }

        // my post, the newest, on top
        texts(list)
        list.getChildAt(0).findViewById<View>(R.id.cvThread).performClick()
        val opened = AppRun.awaitStarted()!!
        val postScreen = AppRun.launch(opened)
        val postList = postScreen.findViewById<RecyclerView>(R.id.rvPost)
        val delete = { ViewPostTest.row(postList, 0).findViewById<TextView>(R.id.tvFollow) }
        waitFor(list) { delete().text.toString() == postScreen.getString(R.string.view_post_delete_post) }
        delete().performClick()
        ProfileTestUsers.waitFor { postScreen.isFinishing }
        // the rows the list shows on coming back (not the one fading out), before any reload
        shadowOf(activity).receiveResult(opened, shadowOf(postScreen).resultCode, shadowOf(postScreen).resultIntent)
        texts(list)
        val shown = (0 until list.adapter!!.itemCount).mapNotNull { list.layoutManager!!.findViewByPosition(it) }
            .flatMap { texts(it) }
        assertEquals("shown: $shown", listOf(0, 1, 1),
            listOf("Tagreader Test", "Tagcoach Test", "Tagwriter Test").map { name -> shown.count { it == name } })
    }

    /** The post count on a member's profile opens the member's posts; share asks for the profile link. */
    @Test
    fun opensAMembersPostsFromTheProfileAndSharesIt() {
        member("profileviewer").also { ProfileTestUsers.signIn(it) }
        val owner = member("profileowner")
        post(owner, "My first post", "memberposts")
        post(owner, "My second post", "memberposts")

        val profile = AppRun.launch(MemProfileActivity.createIntent(app, owner.id))
        ProfileTestUsers.waitFor { profile.findViewById<TextView>(R.id.tvUserName).text.isNotEmpty() }
        profile.findViewById<View>(R.id.layoutPosts).performClick()
        val next = AppRun.awaitStarted()!!
        assertEquals(PostOfMemberActivity::class.java.name, next.component!!.className)

        val activity = AppRun.launch(next)
        val list = activity.findViewById<RecyclerView>(R.id.rvListThread)
        waitFor(list) { texts(list).count { it == "Profileowner Test" } == 2 }
        assertTrue(paths().contains("GET v1/users/${owner.id}/posts"))

        shadowOf(activity).clickMenuItem(R.id.menuShare)
        val share = AppRun.awaitStarted()!!
        assertTrue(paths().contains("POST v3/dynamic-links/profile"))
        assertTrue(share.action == Intent.ACTION_SEND || share.action == Intent.ACTION_CHOOSER)
    }

    /** "Post I follow" lists the posts I follow and no others. */
    @Test
    fun listsThePostsIFollow() {
        val me = member("follower").also { ProfileTestUsers.signIn(it) }
        val author = member("followed")
        PostsRoutes.follow(backend, post(author, "Followed post", "followtag"), me)
        post(author, "Unfollowed post", "followtag")

        val activity = AppRun.launch(PostIFollowActivity.createIntent(app))
        val list = activity.findViewById<RecyclerView>(R.id.rvPosts)
        waitFor(list) { texts(list).contains("#followtag") }
        assertEquals(1, texts(list).count { it == "#followtag" })
    }

    /** The like: the like tap on a followed post likes it on the server and the row shows it liked; opening the post keeps it. */
    @Test
    fun likesAPostIFollow() {
        val me = member("likefollower").also { ProfileTestUsers.signIn(it) }
        val post = post(member("likefollowed"), "Liked followed post", "likefollowtag")
        PostsRoutes.follow(backend, post, me)
        PostsRoutes.addComment(backend, post, me, "Seen it")

        val activity = AppRun.launch(PostIFollowActivity.createIntent(app))
        val list = activity.findViewById<RecyclerView>(R.id.rvPosts)
        waitFor(list) { texts(list).contains("#likefollowtag") }
        row(list, 0).findViewById<View>(R.id.layoutLikeGroup).performClick()
        val item = (list.adapter as com.velrotra.android.ui.main.thread.listthread.ThreadAdapter).currentList.first { it.postId == post }
        waitFor(list) { item.likes == 1 }
        assertTrue(item.isLiked)

        // opened and left with no like tap, the row keeps its like
        row(list, 0).findViewById<View>(R.id.cvThread).performClick()
        val opened = AppRun.awaitStarted()!!
        val postScreen = AppRun.launch(opened)
        // its comments loaded: no answer is left to reach the screen after the test
        waitFor(list) { ViewPostTest.rowTexts(postScreen.findViewById(R.id.rvPost)).contains("Seen it") }
        postScreen.onBackPressed()
        shadowOf(activity).receiveResult(opened, shadowOf(postScreen).resultCode, shadowOf(postScreen).resultIntent)
        assertEquals(1, item.likes)
    }

    /**
     * The post screen shows the post's like count; a like tap there counts it and turns the icon
     * on, the hashtag list's row keeps both on return, and an unlike on the row takes them back.
     */
    @Test
    fun likesAPostOnItsScreen() {
        member("screenliker").also { ProfileTestUsers.signIn(it) }
        val post = post(member("screenwriter"), "Liked on its screen #screenliketag", "screenliketag")
        listOf("screenfan", "screencoach").forEach { PostsRoutes.like(backend, post, member(it)) }

        val activity = AppRun.launch(HashTagActivity.createIntent("screenliketag", app))
        val list = activity.findViewById<RecyclerView>(R.id.rvListThread)
        waitFor(list) { texts(list).contains("#screenliketag") }
        Finger.tap(row(list, 0).findViewById(R.id.cvThread))
        val opened = AppRun.awaitStarted()!!
        val postScreen = AppRun.launch(opened)
        val postRow = { ViewPostTest.row(postScreen.findViewById(R.id.rvPost), 0) }
        val shown = { row: View, count: Int, icon: Int -> row.findViewById<TextView>(count).text.toString() to
            shadowOf(row.findViewById<ImageView>(icon).drawable).createdFromResId }
        waitFor(list) { shown(postRow(), R.id.tvNumLike, R.id.ivUp) == ("2" to R.drawable.ic_white_upvote) }
        Finger.tap(postRow().findViewById(R.id.layoutLikeGroup))
        waitFor(list) { shown(postRow(), R.id.tvNumLike, R.id.ivUp) == ("3" to R.drawable.ic_red_upvote) }

        postScreen.onBackPressed()
        shadowOf(activity).receiveResult(opened, shadowOf(postScreen).resultCode, shadowOf(postScreen).resultIntent)
        assertEquals("3" to R.drawable.ic_red_upvote, shown(row(list, 0), R.id.countText, R.id.statusImage))
        Finger.tap(row(list, 0).findViewById(R.id.layoutLikeGroup))
        waitFor(list) { shown(row(list, 0), R.id.countText, R.id.statusImage) == ("2" to R.drawable.ic_white_upvote) }
    }

    /**
     * Top trending shows the most liked post first and its hashtags; a trending hashtag lists its posts, with
     * no "null" where the college stands.
     */
    @Test
    fun showsTopTrendingAndATrendingHashtagsPosts() {
        val me = member("trendreader").also { ProfileTestUsers.signIn(it) }
        val author = member("trendwriter")
        val top = post(author, "Buzzer beater #trendtag", "trendtag")
        listOf(me, author, member("trendfan")).forEach { PostsRoutes.like(backend, top, it) }

        val activity = AppRun.launch(TopTrendingActivity.createIntent(app))
        val posts = activity.findViewById<RecyclerView>(R.id.postsRecyclerView)
        val tags = activity.findViewById<RecyclerView>(R.id.hashTagsRecyclerView)
        waitFor(posts, tags) { texts(posts).isNotEmpty() && texts(tags).any { it.contains("trendtag") } }
        assertTrue(texts(row(posts, 0)).contains("Buzzer beater #trendtag"))

        val tagRow = (0 until tags.adapter!!.itemCount).first { texts(row(tags, it)).any { t -> t.contains("trendtag") } }
        row(tags, tagRow).performClick()
        val next = AppRun.awaitStarted()!!
        assertEquals(HashTagActivity::class.java.name, next.component!!.className)

        val hashtagPosts = AppRun.launch(TrendingHashtagsActivity.createIntent(app, "trendtag"))
        val list = hashtagPosts.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor(list) { texts(list).contains("#trendtag") }
        assertTrue(paths().any { it.startsWith("GET v1/hashtags/") && it.contains("trendtag") })
        assertTrue("shown: " + texts(list), texts(list).none { it.contains("null") })
    }

    /**
     * The week's contests list the picture entries on one tab and the video entries on the other; the header
     * shown above the rows does not say there are none yet.
     */
    @Test
    fun browsesThePictureAndTheVideoOfTheWeek() {
        member("contestviewer").also { ProfileTestUsers.signIn(it) }
        val author = member("contestant")
        post(author, "Sunset dunk photo", "picturetag", contest = "p")
        post(author, "Half-court shot video", "videotag", contest = "v")

        val activity = AppRun.launch(WeekContestActivity.createIntent(app, 0)) as FragmentActivity
        AppRun.idle()
        val fragments = activity.supportFragmentManager.fragments
        val pictureTab = fragments.first { it is PictureContestFragment }.requireView()
        val videoTab = fragments.first { it is WeekContestFragment }.requireView()
        val pictures = pictureTab.findViewById<RecyclerView>(R.id.recyclerView)
        val videos = videoTab.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor(pictures, videos) { texts(pictures).contains("#picturetag") && texts(videos).contains("#videotag") }
        val headers = listOf(pictureTab.findViewById<TextView>(R.id.headerText), videoTab.findViewById<TextView>(R.id.tvContestInfo))
        assertTrue(headers.all { it.visibility == View.VISIBLE && !it.text.startsWith("No ") })
        assertTrue(texts(pictures).none { it == "#videotag" } && texts(videos).none { it == "#picturetag" })
        assertTrue(paths().contains("GET v1/contest/photos") && paths().contains("GET v1/contest/videos"))
    }

    /**
     * A fault risk the lists above rest on: a row of the thread lists shows the post's text. Fails now: the shared
     * dark thread binder (DarkThreadViewHolderBinder) takes a ThreadItem's body for the image and never writes the
     * row's tvDescription.
     */
    @Test
    fun aThreadRowShowsThePostsText() {
        member("textreader").also { ProfileTestUsers.signIn(it) }
        post(member("textwriter"), "Tip-off at seven #texttag", "texttag")
        val list = AppRun.launch(HashTagActivity.createIntent("texttag", app)).findViewById<RecyclerView>(R.id.rvListThread)
        waitFor(list) { texts(list).contains("#texttag") }
        assertTrue("shown: " + texts(list), texts(list).any { it.contains("Tip-off at seven") })
    }

    /** A hashtag's list shows a video post's play button; the post screen shows a post's photo, or a video's play button. */
    @Test
    fun showsAPostsMedia() {
        member("mediareader").also { ProfileTestUsers.signIn(it) }
        val author = member("mediawriter")
        val photo = post(author, "Team photo #mediatag", "mediatag")
        val video = post(author, "Game film #mediatag", "mediatag")
        // the attachments as v3/posts keeps them
        val url = backend.baseUrl() + "uploads/"
        DashboardRoutes.of(backend).attach(photo, JsonObject().apply {
            addProperty("type", "i"); addProperty("attachmentUrl", url + "team.jpg"); addProperty("thumbnailUrl", url + "team.jpg")
            addProperty("origWidth", 640); addProperty("origHeight", 480) })
        DashboardRoutes.of(backend).attach(video, JsonObject().apply { addProperty("type", "v")
            addProperty("attachmentUrl", url + "film.mp4"); addProperty("thumbnailUrl", url + "film.mp4"); addProperty("attachmentUrlHLS", url + "film.mp4") })

        val list = AppRun.launch(HashTagActivity.createIntent("mediatag", app)).findViewById<RecyclerView>(R.id.rvListThread)
        waitFor(list) { texts(list).count { it == "#mediatag" } == 2 }
        val play = { post: String -> (0 until list.childCount).map { list.getChildAt(it) }
            .first { texts(it).any { t -> t.contains(post) } }.findViewById<View>(R.id.ivPlay).visibility }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf("Game film", "Team photo").map(play))
        // the photo post's row loads its photo
        val photoRow = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).any { t -> t.contains("Team photo") } }
        assertEquals(View.VISIBLE, photoRow.findViewById<View>(R.id.iconImage).visibility)
        waitFor(list) { paths().contains("GET uploads/team.jpg") }
        val screen = AppRun.launch(ViewPostActivity.newIntent(photo, app)).findViewById<RecyclerView>(R.id.rvPost)
        ProfileTestUsers.waitFor { ViewPostTest.rowTexts(screen).contains("Team photo #mediatag") }
        assertEquals(View.VISIBLE, ViewPostTest.row(screen, 0).findViewById<View>(R.id.ivImgPost).visibility)
        // the video's play control shows in its row and on its post screen, where a touch opens the player
        AppRun.assertShown((0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).any { t -> t.contains("Game film") } }.findViewById(R.id.ivPlay))
        val film = AppRun.launch(ViewPostActivity.newIntent(video, app)).findViewById<RecyclerView>(R.id.rvPost)
        ProfileTestUsers.waitFor { ViewPostTest.rowTexts(film).contains("Game film #mediatag") }
        val filmPlay = ViewPostTest.row(film, 0).findViewById<View>(R.id.ivPlay)
        AppRun.assertShown(filmPlay)
        Finger.tap(filmPlay)
        assertEquals(PlayerActivity::class.java.name, AppRun.awaitStarted()!!.component!!.className)
    }

    /**
     * Waits as ProfileTestUsers.waitFor does, a row not yet shown counting as not yet; on time-out tells what the
     * backend got and the lists show.
     */
    private fun waitFor(vararg lists: RecyclerView, condition: () -> Boolean) {
        try {
            ProfileTestUsers.waitFor { runCatching(condition).getOrDefault(false) }
        } catch (e: AssertionError) {
            throw AssertionError("calls: " + paths().takeLast(8) + " shown: " + lists.map { texts(it) })
        }
    }

    private fun row(list: RecyclerView, position: Int): View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 8000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun texts(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
