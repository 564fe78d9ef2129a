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
 * Job 2 of video and media: the dashboard's public feed (VideoRecyclerViewV2) plays the video row that is mostly
 * visible when scrolling stops.
 */
@RunWith(RobolectricTestRunner::class)
class AutoplayTest {
    @Test
    fun playsTheMostVisibleVideoWhenScrollingStops() {
        val me = AppRun.backend.addUser("ola.fan@example.com", "secret1", "Ola", "Fan", 3)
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

        fun frame(position: Int) = feed.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<FrameLayout>(R.id.frameLayout)
        // playing: the player's surface sits under the row's thumbnail, which is hidden
        fun playing(position: Int) = frame(position)?.let { it.childCount == 2 && it.getChildAt(1).visibility == View.INVISIBLE } == true

        // a scroll that comes to rest, as the list reports it (RecyclerView's idle state)
        fun scrollAndStop(dy: Int) {
            feed.scrollBy(0, dy)
            AppRun.idle(100)
            feed.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
            AppRun.idle(100)
        }
        fun tell(): String {
            val rect = android.graphics.Rect().also { feed.getGlobalVisibleRect(it) }
            val at = IntArray(2).also { frame(0)?.getLocationOnScreen(it) }
            return "list $rect, frame 0 at ${at.toList()} size ${frame(0)?.width}x${frame(0)?.height} children ${frame(0)?.childCount}, " +
                "url 0 '${(feed.adapter as com.velrotra.android.ui.main.thread.listthread.ThreadAdapter).getUrl(0)}', " +
                "holder ${feed.findViewHolderForAdapterPosition(0)?.javaClass?.name}, first ${(feed.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition()}"
        }

        scrollAndStop(1)
        try {
            ProfileTestUsers.waitFor { playing(0) }
        } catch (e: AssertionError) {
            throw AssertionError("first video not playing: " + tell())
        }
        // the other video rows keep their thumbnails and no player
        assertEquals(1, frame(1)?.childCount ?: 1)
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
