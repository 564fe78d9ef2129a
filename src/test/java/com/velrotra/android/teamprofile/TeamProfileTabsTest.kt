package com.velrotra.android.teamprofile

import android.app.DownloadManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.sportprofile.Finger
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.ui.teamprofile.TeamProfilePagerAdapter
import com.velrotra.backend.ConversationRoutes
import com.velrotra.backend.StandInBackend
import com.velrotra.backend.TeamProfileRoutes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The team profile's message button and tabs, each reached as a member reaches it: the page opened with
 * TeamProfileActivity.createIntentWithScreen as MemProfTeamFragment opens it, the tab chosen on the pager.
 */
@RunWith(RobolectricTestRunner::class)
class TeamProfileTabsTest {
    /** Messaging an athlete one has no chat with creates a chat with them and opens it (under the host's binding). */
    @Test
    fun messagesTheAthleteInANewChat() {
        val page = TeamPage.open()
        page.activity.findViewById<TextView>(R.id.tvMessage).performClick()

        val started = AppRun.awaitStarted()!!
        assertEquals("com.velrotra.android.ui.conversationdetails.ConversationDetailsActivity", started.component!!.className)
        val chatId = started.getIntExtra("com.velrotra.android.ui.EXTRA_CONVERSATION_ID", 0)
        assertTrue(chatId in ConversationRoutes.of(AppRun.backend).chatIds())
        assertEquals(setOf(page.viewer.id, page.athlete.id), ConversationRoutes.of(AppRun.backend).memberIds(chatId).toSet())
        val chat = AppRun.launch(started)
        ProfileTestUsers.waitFor { chat.findViewById<TextView>(R.id.tvTitle).text.toString() == "Sam Reed" }
    }

    /** With a chat already there: messaging the athlete opens that chat. */
    @Test
    fun messagesTheAthleteInTheirChat() {
        val page = TeamPage.open()
        val chatId = ConversationRoutes.of(AppRun.backend).createChat(page.viewer, page.athlete)
        page.activity.findViewById<TextView>(R.id.tvMessage).performClick()

        val started = AppRun.awaitStarted()!!
        assertEquals(chatId, started.getIntExtra("com.velrotra.android.ui.EXTRA_CONVERSATION_ID", 0))
    }

    /** The basic info tab shows the athlete's GPA; the transcript link opens in the browser, a non-link does not; "More info" opens the member profile. */
    @Test
    fun basicInfoOpensTheTranscriptLink() {
        val page = TeamPage.open { routes, athlete, _ ->
            routes.keepAcademics(athlete.id, JsonObject().apply {
                addProperty("gpa", "3.8")
                addProperty("file", "https://files.example/transcript.pdf")
                addProperty("fileGameAcademic", "not a link")
            })
        }
        val tab = page.tab(0)
        ProfileTestUsers.waitFor { tab.findViewById<TextView>(R.id.tvGpaValue)?.text?.toString() == "3.8" }

        tab.findViewById<TextView>(R.id.tvOtherValue).performClick()
        assertNull(AppRun.nextStarted())
        tab.findViewById<TextView>(R.id.tvTransValue).performClick()
        val started = AppRun.awaitStarted()!!
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://files.example/transcript.pdf", started.dataString)
        // its "More info" opens the athlete's member profile
        AppRun.assertShown(tab.findViewById(R.id.tvMoreInfo), "More info")
        Finger.tap(tab.findViewById(R.id.tvMoreInfo))
        assertEquals(MemProfileActivity::class.java.name, AppRun.awaitStarted()!!.component!!.className)
    }

    /**
     * The academics tab shows the athlete's scores and downloads the transcript; the finished download is announced,
     * once, though the user went to another tab and back first.
     */
    @Test
    fun academicsTabDownloadsTheTranscript() {
        val page = TeamPage.open { routes, athlete, _ ->
            routes.keepAcademics(athlete.id, JsonObject().apply {
                addProperty("gpa", "3.6")
                addProperty("file", "https://files.example/academics.pdf")
            })
        }
        page.tab(2)
        // To the coach tab, beyond the pager's kept neighbours (the swipe's end, with no animation to wait for), and back:
        // the academics view is made again.
        page.activity.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(5, false)
        AppRun.idle()
        val tab = page.tab(2)
        ProfileTestUsers.waitFor { tab.findViewById<TextView>(R.id.academicGpaText).text.toString() == "3.6" }

        tab.findViewById<View>(R.id.transcriptButton).performClick()
        val app = RuntimeEnvironment.getApplication()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Robolectric numbers the run's downloads on one counter; this test's is the one request kept.
        val id = (0L..1000L).single { downloads.getRequest(it) != null }
        assertEquals("https://files.example/academics.pdf", shadowOf(downloads.getRequest(id)).uri.toString())
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        ProfileTestUsers.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.team_profile_download_success),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        AppRun.idle()
        assertEquals(1, ShadowDialog.getShownDialogs().count {
            it.findViewById<TextView>(android.R.id.message)?.text?.toString() == app.getString(R.string.team_profile_download_success)
        })
    }

    /** The stats tab fetches the sport profile's stats and opens a stats link in the browser. */
    @Test
    fun statsTabOpensAStatsLink() {
        val page = TeamPage.open { routes, _, profileId -> routes.addStatsLink(profileId, "Season reel", "https://stats.example/reel") }
        val tab = page.tab(1)
        val list = tab.findViewById<RecyclerView>(R.id.statsRecyclerView)
        ProfileTestUsers.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue("GET v3/userprofiles/${page.profileId}/stats" in page.paths())
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        ProfileTestUsers.waitFor { TeamPage.textView(list, "Season reel") != null }

        tab.findViewById<TextView>(R.id.teamStatsLinkUrl).performClick()
        val started = AppRun.awaitStarted()!!
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://stats.example/reel", started.dataString)
    }

    /** The videos tab lists the athlete's videos; a like reaches the server and a tap opens the post. */
    @Test
    fun videosTabLikesAndOpensAVideo() {
        var videoId = 0
        val page = TeamPage.open { routes, athlete, _ -> videoId = routes.addVideo(athlete.id, "Game winner", "https://video.example/clip.m3u8") }
        val tab = page.tab(3)
        val list = tab.findViewById<RecyclerView>(R.id.rvTeamVideos)
        ProfileTestUsers.waitFor { list.childCount > 0 }
        assertTrue("GET v2/users/${page.athlete.id}/videos" in page.paths())

        list.getChildAt(0).findViewById<View>(R.id.layoutLikeGroup).performClick()
        ProfileTestUsers.waitFor { "PUT v1/posts/$videoId/like" in page.paths() }
        ProfileTestUsers.waitFor { TeamProfileRoutes.of(AppRun.backend).videos().first().get("number_like").asInt == 1 }

        list.getChildAt(0).findViewById<View>(R.id.cvThread).performClick()
        val started = AppRun.awaitStarted()!!
        assertEquals("com.velrotra.android.ui.viewpost.ViewPostActivity", started.component!!.className)
        assertEquals(videoId, started.getIntExtra("post_id", -1))
    }

    /** The certified-stats tab lists the reports, filters them by an event (field, then criteria) and opens a report's detail. */
    @Test
    fun reportsTabFiltersByEventAndOpensADetail() {
        val page = TeamPage.open { routes, athlete, _ ->
            routes.addReport(athlete.id, 1, "Spring Combine", "Acme", "Laser timing", "Velo Labs", "Sam Reed", 1767225600)
            routes.addReport(athlete.id, 1, "Summer Showcase", "Acme", "Laser timing", "Velo Labs", "Sam Reed", 1772323200)
        }
        val tab = page.tab(4)
        val list = tab.findViewById<RecyclerView>(R.id.reportsList)
        ProfileTestUsers.waitFor { list.adapter?.itemCount == 2 }

        AppRun.assertShown(tab.findViewById(R.id.tvFilter), "All")
        Finger.tap(tab.findViewById(R.id.tvFilter))
        page.pick(page.activity.getString(R.string.team_profile_by_event))
        tab.findViewById<TextView>(R.id.tvFilterReport).performClick()
        page.pick("Spring Combine")
        ProfileTestUsers.waitFor { list.adapter?.itemCount == 1 }
        assertTrue(AppRun.backend.calls().any { it.path == "v1/reports" && it.query.containsKey("eventID") })

        ProfileTestUsers.waitFor { list.childCount == 1 }
        list.getChildAt(0).performClick()
        AppRun.idle()
        val header = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.headerText)
        assertTrue(header.text.toString(), header.text.startsWith("Sam Reed - "))
    }

    /** The coach details tab e-mails the coach and calls the coach's phone. */
    @Test
    fun coachTabEmailsAndCallsTheCoach() {
        val page = TeamPage.open { routes, _, profileId -> routes.sportProfile(profileId).addProperty("coachPhone", "5550100") }
        val tab = page.tab(5)
        ProfileTestUsers.waitFor { tab.findViewById<TextView>(R.id.tvCoachEmail).text.toString() == "dale@example.com" }

        tab.findViewById<TextView>(R.id.tvCoachEmail).performClick()
        val mail = AppRun.awaitStarted()!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertArrayEquals(arrayOf("dale@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        tab.findViewById<TextView>(R.id.tvCoachPhone).performClick()
        val call = AppRun.awaitStarted()!!
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:5550100", call.dataString)
    }

    /** A coach's page has the sport profile tab: its coach block opens the contact sheet, its game schedule the photo viewer, its "View member profile" the member profile. */
    @Test
    fun sportProfileTabShowsTheCoachSheetAndTheSchedule() {
        val page = TeamPage.open(athleteType = 2) { routes, _, profileId ->
            routes.sportProfile(profileId).addProperty("gameScheduleUrl", "https://files.example/schedule.png")
        }
        val tabs = page.activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        assertEquals(listOf(page.activity.getString(R.string.team_profile_sport_profile), page.activity.getString(R.string.team_profile_videos)),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val tab = page.tab(0)
        ProfileTestUsers.waitFor { tab.findViewById<TextView>(R.id.tvCoachName).text.toString() == "Coach Dale" }

        tab.findViewById<View>(R.id.clCoachDetails).performClick()
        AppRun.idle()
        assertTrue(ShadowDialog.getLatestDialog() is com.velrotra.android.widget.dialog.CoachContactSheet)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        tab.findViewById<View>(R.id.clGameSchedule).performClick()
        val started = AppRun.awaitStarted()!!
        assertEquals("com.velrotra.android.ui.pictureviewer.PhotoViewerActivity", started.component!!.className)
        assertEquals("https://files.example/schedule.png", started.getStringExtra("photo_url"))
        AppRun.assertShown(tab.findViewById(R.id.tvViewMemberProfile), "View member profile")
        Finger.tap(tab.findViewById(R.id.tvViewMemberProfile))
        assertEquals(MemProfileActivity::class.java.name, AppRun.awaitStarted()!!.component!!.className)
    }
}

/** One athlete's team profile page opened by a signed-in member (the athlete when ownPage). */
class TeamPage(val activity: TeamProfileActivity, val viewer: StandInBackend.User, val athlete: StandInBackend.User, val profileId: Int) {
    fun paths() = AppRun.backend.calls().map { it.method + " " + it.path }

    /** Shows the tab at the index and returns its fragment's view once it is made. */
    fun tab(index: Int): View {
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = index
        AppRun.idle()
        val fragment = (pager.adapter as TeamProfilePagerAdapter).getItem(index)
        ProfileTestUsers.waitFor { fragment.view != null }
        return fragment.requireView()
    }

    /** Picks the named row in the rolling picker on screen and confirms it. */
    fun pick(name: String) {
        AppRun.idle()
        val picker = activity.supportFragmentManager.findFragmentByTag("RollingPickerDialog")!!.requireView()
        val rows = picker.findViewById<RecyclerView>(R.id.rcvNameRolling)
        ProfileTestUsers.waitFor { textView(rows, name) != null }
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { textView(it, name) != null }.performClick()
        picker.findViewById<TextView>(R.id.tvOk).performClick()
        AppRun.idle()
    }

    companion object {
        private var next = 0

        fun open(athleteType: Int = 1, ownPage: Boolean = false,
                 keep: (TeamProfileRoutes, StandInBackend.User, Int) -> Unit = { _, _, _ -> }): TeamPage {
            val backend = AppRun.backend
            next++
            val viewer = backend.addUser("kim.park$next@example.com", "secret1", "Kim", "Park", 3)
            val athlete = backend.addUser("sam.reed$next@example.com", "secret2", "Sam", "Reed", athleteType)
            val routes = TeamProfileRoutes.of(backend)
            val profileId = routes.addSportProfile(athlete.id, 1, "Basketball", "Lincoln High", "Coach Dale", "dale@example.com")
            keep(routes, athlete, profileId)
            ProfileTestUsers.signIn(if (ownPage) athlete else viewer)
            val intent = TeamProfileActivity.createIntentWithScreen(athlete.id, profileId, RuntimeEnvironment.getApplication(), "MemProfTeamFragment")
            val activity = AppRun.launch(intent) as TeamProfileActivity
            ProfileTestUsers.waitFor { (activity.findViewById<ViewPager>(R.id.viewPager).adapter?.count ?: 0) > 0 }
            return TeamPage(activity, viewer, athlete, profileId)
        }

        /** The first visible TextView under root showing the text, or null. */
        fun textView(root: View, text: String): TextView? {
            if (root is TextView && root.text.toString() == text) return root
            if (root is ViewGroup) for (i in 0 until root.childCount) textView(root.getChildAt(i), text)?.let { return it }
            return null
        }
    }
}
