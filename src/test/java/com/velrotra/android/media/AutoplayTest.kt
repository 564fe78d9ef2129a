package com.velrotra.android.media

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.conversations.ChatTestSupport
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.main.MainPagerAdapter
import com.velrotra.android.widget.VideoRecyclerViewV2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

/**
 * The dashboard's public feed (VideoRecyclerViewV2) plays the video row that is mostly
 * visible when scrolling stops.
 */
@RunWith(RobolectricTestRunner::class)
class AutoplayTest {
    @Test
    fun playsTheMostVisibleVideoWhenScrollingStops() {
        val feed = feedWithClips("ola.fan@example.com", "Ola")

        fun tell(): String {
            val rect = android.graphics.Rect().also { feed.getGlobalVisibleRect(it) }
            val at = IntArray(2).also { frame(feed, 0)?.getLocationOnScreen(it) }
            return "list $rect, frame 0 at ${at.toList()} size ${frame(feed, 0)?.width}x${frame(feed, 0)?.height} children ${frame(feed, 0)?.childCount}, " +
                "url 0 '${(feed.adapter as com.velrotra.android.ui.main.thread.listthread.ThreadAdapter).getUrl(0)}', " +
                "holder ${feed.findViewHolderForAdapterPosition(0)?.javaClass?.name}, first ${(feed.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition()}"
        }

        scrollAndStop(feed, 1)
        try {
            ProfileTestUsers.waitFor { playing(feed, 0) }
        } catch (e: AssertionError) {
            throw AssertionError("first video not playing: " + tell())
        }
        // the other video rows keep their thumbnails and no player
        assertEquals(1, frame(feed, 1)?.childCount ?: 1)
    }

    /** When the playing row scrolls out of the list, the next video row in sight takes the player over. */
    @Test
    fun handsOverToTheNextVideoWhenThePlayingOneScrollsOut() {
        val feed = feedWithClips("uma.fan@example.com", "Uma")
        scrollAndStop(feed, 1)
        ProfileTestUsers.waitFor { playing(feed, 0) }

        // one scroll: the first row goes out of sight, and the list comes to rest with the next video row (past the
        // ad row) at its top
        feed.scrollBy(0, feed.findViewHolderForAdapterPosition(0)!!.itemView.bottom)
        AppRun.idle(100)
        val next = (1..3).first { frame(feed, it) != null }
        scrollAndStop(feed, feed.findViewHolderForAdapterPosition(next)!!.itemView.top)
        try {
            ProfileTestUsers.waitFor { playing(feed, next) }
        } catch (e: AssertionError) {
            val first = (feed.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition()
            throw AssertionError("second video not playing: list ${feed.height}, first $first, rows " + (0..3).map { p ->
                val row = feed.findViewHolderForAdapterPosition(p)?.itemView
                "$p: ${row?.top}..${row?.bottom} ${frame(feed, p)?.let { f -> (0 until f.childCount).map { f.getChildAt(it).javaClass.simpleName + "/" + f.getChildAt(it).visibility } }}"
            })
        }
        assertEquals(1, frame(feed, 0)?.childCount ?: 1)
    }

    /** The dashboard's public feed with four video posts of a new member (the newest rows), once it shows rows. */
    private fun feedWithClips(login: String, firstName: String): VideoRecyclerViewV2 {
        val me = AppRun.backend.addUser(login, "secret1", firstName, "Fan", 3)
        ProfileTestUsers.signIn(me)
        ChatTestSupport.signIn(me)
        for (n in 1..4) post(me.token, "Clip $n", "_temporary/${me.id}/clip$n.mp4")

        val dashboard = AppRun.launch(Intent().setClassName(RuntimeEnvironment.getApplication(), "com.velrotra.android.ui.main.DashboardActivity"))
        ProfileTestUsers.waitFor { (dashboard.findViewById<ViewPager>(R.id.viewPager)?.adapter as? MainPagerAdapter)?.getThreadFragment() != null }
        val pager = dashboard.findViewById<ViewPager>(R.id.viewPager)
        val pages = pager.adapter as MainPagerAdapter
        pager.setCurrentItem(pages.indexOfThreadFragment(), false)
        AppRun.idle()
        val feed = pages.getThreadFragment()!!.requireView().findViewById<VideoRecyclerViewV2>(R.id.rvPublicThread)
        try {
            ProfileTestUsers.waitFor { feed.childCount >= 1 && (feed.adapter?.itemCount ?: 0) >= 2 }
        } catch (e: AssertionError) {
            throw AssertionError("feed rows: items ${feed.adapter?.itemCount}, shown ${feed.childCount}, size ${feed.width}x${feed.height}, calls " +
                AppRun.backend.calls().map { it.method + " " + it.path + " " + it.query }.takeLast(12))
        }
        return feed
    }

    private fun frame(feed: RecyclerView, position: Int) =
        feed.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<FrameLayout>(R.id.frameLayout)

    /** Playing: the player's surface sits under the row's thumbnail, which is hidden. */
    private fun playing(feed: RecyclerView, position: Int) =
        frame(feed, position)?.let { it.childCount == 2 && it.getChildAt(1).visibility == View.INVISIBLE } == true

    /** A scroll that comes to rest, as the list reports it (RecyclerView's idle state). */
    private fun scrollAndStop(feed: VideoRecyclerViewV2, dy: Int) {
        feed.scrollBy(0, dy)
        AppRun.idle(100)
        feed.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        AppRun.idle(100)
    }

    /** A post of the member with one uploaded video (UploadPostBody: content, medias), as the app writes it. */
    private fun post(token: String, text: String, media: String) {
        val connection = URL(AppRun.backend.baseUrl() + "v3/posts").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", token)
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("{\"content\":\"$text\",\"medias\":[\"$media\"]}".toByteArray()) }
        connection.inputStream.readBytes()
    }
}
