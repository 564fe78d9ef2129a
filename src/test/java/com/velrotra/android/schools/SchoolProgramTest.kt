/*
 * Drives a school's sport program screen under Robolectric against the shared AppRun backend. Each
 * test signs in a fresh user, launches a screen, selects a tab and waits until its list fills. It
 * then taps rows and checks the started intents and the backend's recorded calls. Views are
 * measured and laid out by hand at a fixed 1080 by 1920 size, since a RecyclerView only attaches
 * child rows during layout. The helpers build on one another (tab uses layout; rowWith uses rows
 * and texts), and paths only sees calls made after this test instance was built.
 */
package com.velrotra.android.schools

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.injection.viewmodels.fifth.UploadVideoDialogFragment
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.posts.ViewPostTest
import com.velrotra.android.service.UploadVideoService
import com.velrotra.android.sportprofile.Finger
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.ui.more.configurations.ConfigurationsActivity
import com.velrotra.android.ui.more.schoolprofile.SchoolProfileActivity
import com.velrotra.android.ui.schoolsportdetail.SchoolSportDetailActivity
import com.velrotra.android.ui.schoolsportdetail.info.SchoolSportInfoFragment
import com.velrotra.android.ui.schoolsportdetail.presenter.RatingFragment
import com.velrotra.android.ui.schoolsportdetail.repository.SchoolSportReviewsFragment
import com.velrotra.android.ui.schoolsportdetail.video.SchoolSportVideoFragment
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.webview.WebViewActivity
import com.velrotra.backend.SchoolRoutes
import com.velrotra.backend.StandInBackend
import com.velrotra.backend.TeamProfileRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * A school's sport program: its coaches, videos and virtual tour, a video upload, its reviews
 * and rating, a pro/con review, and the programs a member follows. The program screen is opened with the intent of
 * SchoolSportDetailActivity.createIntent, as the schools list opens it; the stand-in backend keeps the schools.
 */
@RunWith(RobolectricTestRunner::class)
class SchoolProgramTest {
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Makes each signIn within one test use a distinct e-mail: the first call gets suffix 1, the
     * second 2. JUnit builds a new instance per test method, so every test starts again at 1.
     */
    private var next = 0

    /**
     * Adds a user to the shared backend and signs the app in as that user, returning it so a test
     * can read its id or attach a sport profile to it.
     */
    private fun signIn(): StandInBackend.User {
        next++
        return AppRun.backend.addUser("program.fan$next@example.com", "secret1", "Rae", "Moss", 1).also { ProfileTestUsers.signIn(it) }
    }

    /** Calls made since this test began (the backend serves every test of the run). */
    private val callsBefore = AppRun.backend.calls().size

    /**
     * Formats each call as method, a space, then path, e.g. "GET v1/crawled_data/staff". Calls
     * counted in callsBefore are dropped, so assertions only see this test's traffic.
     */
    private fun paths() = AppRun.backend.calls().drop(callsBefore).map { it.method + " " + it.path }

    /**
     * School 301 with sport 1, which writesAConReview's title check shows as Football. The cast
     * gives the supportFragmentManager that tab() needs.
     */
    private fun program(): FragmentActivity = AppRun.launch(
        SchoolSportDetailActivity.createIntent(app, 301, "Lakeside University", 1, "m")) as FragmentActivity

    /**
     * Forces a measure and layout pass so RecyclerViews bind and attach the rows that fit in the
     * given size before they are read.
     */
    private fun layout(view: View) {
        // EXACTLY specs make the view take that size whatever its own layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** Selects the program's tab and returns its page's fragment once its view stands. */
    private inline fun <reified T : Fragment> tab(activity: FragmentActivity, index: Int): T {
        // Selecting the tab moves the program to that page; the !! fails the test if there are
        // fewer than index plus one tabs, counting from 0.
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.select()
        // Set by the waitFor lambda on each poll; the value from the poll that ended the wait is
        // returned.
        var found: T? = null
        ProfileTestUsers.waitFor {
            // Each poll lays out the whole window again so a newly selected page can be laid out
            // and its fragment can create its view.
            layout(activity.window.decorView)
            // firstOrNull takes the first fragment of type T whose view exists, because callers go
            // straight on to requireView, which throws while the view is null.
            found = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }
            found != null
        }
        // Not null once waitFor returns normally, since its condition is found != null.
        return found!!
    }

    /**
     * Returns only the children attached after layout, in order: the rows that fit in 1920 pixels,
     * not every adapter item.
     */
    private fun rows(list: RecyclerView): List<View> {
        layout(list)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Walks the tree depth-first and collects the text of every TextView in child order, including
     * subclasses such as Button and EditText.
     */
    private fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) out.add(v.text.toString())
            // Only ViewGroups are descended into; a leaf view that is not a TextView adds nothing.
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /**
     * Returns the first laid-out row with a TextView containing the text as a substring, or null.
     * A longer label containing the text also matches, and rows beyond the laid-out height are
     * never found.
     */
    private fun rowWith(list: RecyclerView, text: String) = rows(list).firstOrNull { texts(it).any { t -> t.contains(text) } }

    /**
     * Reads the message of the latest dialog Robolectric tracked. The cast fails unless it is an
     * AppCompat AlertDialog, and the !! fails if it has no message view.
     */
    private fun latestDialogMessage() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** The info tab's coach row lists the coaches; a coach's details dial and e-mail them. */
    @Test
    fun contactsTheProgramsCoach() {
        signIn()
        // Index 1 is the info page; tab indexes count from 0.
        val info = tab<SchoolSportInfoFragment>(program(), 1)
        val list = info.requireView().findViewById<RecyclerView>(R.id.infoList)
        // Waits for the info list to load from the backend before tapping its first row, which
        // opens the coaches.
        ProfileTestUsers.waitFor { rows(list).isNotEmpty() }
        rows(list)[0].performClick()
        // Runs pending work so the fragment the click adds exists before it is looked up by tag.
        AppRun.idle()

        // The coaches fragment is a child of the info fragment, not of the activity, so it is
        // found through childFragmentManager.
        val coaches = info.childFragmentManager.findFragmentByTag("CoachesInfoFragment")!!
        val staff = coaches.requireView().findViewById<RecyclerView>(R.id.rv)
        // Exactly one staff row is expected for this program.
        ProfileTestUsers.waitFor { rows(staff).size == 1 }
        rows(staff)[0].performClick()
        AppRun.idle()
        // The details fragment sits one level deeper, under the coaches fragment.
        val coach = coaches.childFragmentManager.findFragmentByTag("CoachDetailsFragment")!!.requireView()
        assertEquals("Sam Carter", coach.findViewById<TextView>(R.id.tvHeaderTitle).text.toString())

        coach.findViewById<View>(R.id.layoutPhoneGroup).performClick()
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // a call.
        val dial = AppRun.nextStarted()!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:555-0100", dial.data.toString())
        coach.findViewById<View>(R.id.layoutEmailGroup).performClick()
        val mail = AppRun.nextStarted()!!
        // EXTRA_EMAIL holds a String array of recipients, so it is compared as a list.
        assertEquals(listOf("coach@appserver.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // Confirms the staff came from the backend's staff route during this test.
        assertTrue("GET v1/crawled_data/staff" in paths())
    }

    /** The info tab: each of the six info sections the tab lists opens its dialog with the section's rows. */
    @Test
    fun opensEachInfoSection() {
        signIn()
        val info = tab<SchoolSportInfoFragment>(program(), 1)
        val list = info.requireView().findViewById<RecyclerView>(R.id.infoList)
        // Seven laid-out rows: the six sections looped over below plus the coach row that
        // contactsTheProgramsCoach opens as row 0.
        ProfileTestUsers.waitFor { rows(list).size == 7 }
        for (section in listOf("University Details", "Tuition", "Admissions", "Financial Aid", "Campus Security", "Programs")) {
            rowWith(list, section)!!.performClick()
            AppRun.idle()
            // Takes the section's dialog to be the newest child fragment. Each dialog is dismissed
            // and idled at the end of the loop, so the next pass again finds the newest one.
            val dialog = info.childFragmentManager.fragments.last() as DialogFragment
            // Section dialogs may show their rows in either of two list ids.
            val lists = listOf(R.id.detailsList, R.id.recyclerView).map { dialog.requireView().findViewById<RecyclerView>(it) }
            // The item counts of both lists are summed, so rows in either one pass. The section
            // name is the assertion message, naming the section that came up empty.
            assertTrue(section, lists.sumOf { it.adapter?.itemCount ?: 0 } > 0)
            // Dismissed and idled so the following section's dialog is the last fragment.
            dialog.dismiss()
            AppRun.idle()
        }
    }

    /** A program video plays in the app's player; the tour row opens the tour screen for the school's tour. */
    @Test
    fun playsAVideoAndOpensTheVirtualTour() {
        signIn()
        // Index 2 is the videos page.
        val videos = tab<SchoolSportVideoFragment>(program(), 2)
        val list = videos.requireView().findViewById<RecyclerView>(R.id.video_list)
        ProfileTestUsers.waitFor { rowWith(list, "Campus tour") != null }
        // The click goes to the row's video container rather than the row itself.
        rowWith(list, "Campus tour")!!.findViewById<View>(R.id.videoContainer).performClick()
        val play = AppRun.nextStarted()!!
        // Only the target class is checked, not which video the intent carries.
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)

        // The tour row is told apart from video rows by its visitLinkText view, and it may be laid
        // out after the videos, hence its own wait.
        ProfileTestUsers.waitFor { rows(list).any { it.findViewById<View>(R.id.visitLinkText) != null } }
        val visit = rows(list).first { it.findViewById<View>(R.id.visitLinkText) != null }
        AppRun.assertShown(visit.findViewById(R.id.visitInfoText), "More info")
        AppRun.assertShown(visit.findViewById(R.id.visitLinkText), "Visit website")
        Finger.tap(visit.findViewById(R.id.visitLinkText))
        val tour = AppRun.nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, tour.component!!.className)
        // Robolectric records started activities without running them, so the tour intent is
        // launched by hand.
        val screen = AppRun.launch(tour)
        val web = screen.findViewById<WebView>(R.id.webView)
        // The web view is given HTML through loadDataWithBaseURL rather than a URL; the wait ends
        // when that HTML contains tour-301, the school's id.
        ProfileTestUsers.waitFor { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("tour-301") == true }
    }

    /**
     * An athlete of the program (a sport profile at the school) opens it from the school's sports; the upload button
     * opens the upload form; file and description are required; the video reaches the program.
     */
    @Test
    fun uploadsAProgramVideo() {
        val me = signIn()
        // Sport 1 and the school's name tie this profile to the user and to the program opened
        // below.
        TeamProfileRoutes.of(AppRun.backend).addSportProfile(me.id, 1, "Football", "Lakeside University", "Coach Dale", "dale@example.com")
        // Granted up front so the file pick is not held up by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val sports = AppRun.launch(SchoolProfileActivity.createIntent(app, 301)).findViewById<RecyclerView>(R.id.sportList)
        ProfileTestUsers.waitFor { rowWith(sports, "Football") != null }
        rowWith(sports, "Football")!!.performClick()
        // The program is opened from the school profile's sport row, so this test uses the intent
        // that screen builds.
        val activity = AppRun.launch(AppRun.awaitStarted()!!) as FragmentActivity
        val videos = tab<SchoolSportVideoFragment>(activity, 2)
        // The floating button is on the activity, but the form it opens is added under the videos
        // fragment.
        activity.findViewById<View>(R.id.fabEditSportProfile).performClick()
        AppRun.idle()
        // The cast fails if another fragment holds the tag; the form's viewModel is read below.
        val form = videos.childFragmentManager.findFragmentByTag("UploadVideoFragment") as UploadVideoDialogFragment
        val view = form.requireView()
        // A first press with neither a file nor a description must not start the upload service.
        view.findViewById<View>(R.id.uploadButton).performClick()
        assertNull(shadowOf(app).nextStartedService)

        view.findViewById<View>(R.id.pickFileButton).performClick()
        AppRun.idle()
        // The picker is started for a result from the activity; its intent is needed to deliver
        // the result back.
        val pick = shadowOf(activity).nextStartedActivityForResult
        // A real, non-empty file, so the form can read it through its file URI.
        val video = File.createTempFile("practice", ".mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        // RESULT_OK with the file's URI as data is the answer the form handles after a pick.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        // A set uploadUrl shows the pick was handled; only then is the missing description checked
        // on its own.
        ProfileTestUsers.waitFor { !form.viewModel.uploadUrl.isNullOrEmpty() }
        view.findViewById<View>(R.id.uploadButton).performClick()
        // With a file but no description, the upload is still refused.
        assertNull(shadowOf(app).nextStartedService)

        view.findViewById<TextInputEditText>(R.id.descriptionInput).setText("Spring practice")
        view.findViewById<View>(R.id.uploadButton).performClick()
        // The !! fails the test if the valid submit started no service.
        val upload = shadowOf(app).nextStartedService!!
        // Robolectric does not run started services, so the service is built from the captured
        // intent and given one start command with startId 1.
        Robolectric.buildService(UploadVideoService::class.java, upload).create().startCommand(0, 1)
        ProfileTestUsers.waitFor {
            // The upload counts as done only once the backend's school videos include this
            // description.
            TeamProfileRoutes.of(AppRun.backend).schoolVideos().any { it.get("description")?.asString == "Spring practice" }
        }
        val kept = TeamProfileRoutes.of(AppRun.backend).schoolVideos().first { it.get("description").asString == "Spring practice" }
        // The stored video is tied to school 301, the program's school.
        assertEquals(301, kept.get("collegeID").asInt)
    }

    /** The reviews tab lists the program's reviews and likes one, still liked when listed again; the rating tab shows the survey. */
    @Test
    fun readsReviewsAndTheRating() {
        signIn()
        // A separate author makes the review someone else's; the signed-in user only likes it.
        val author = AppRun.backend.addUser("reviewer@example.com", "secret1", "Lee", "Park", 1)
        // The basketball program, which no other test reviews (the tests share the stand-in).
        val reviewId = SchoolRoutes.of(AppRun.backend).addReview(author, 301, 2, "m", "p", "Great coaching staff")
        // Sport 2 here, unlike program(), which opens sport 1.
        val activity = AppRun.launch(SchoolSportDetailActivity.createIntent(app, 301, "Lakeside University", 2, "m")) as FragmentActivity
        // Index 3 is the reviews page.
        val reviews = tab<SchoolSportReviewsFragment>(activity, 3)
        val list = reviews.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The pro/con header row, then the one review
        ProfileTestUsers.waitFor { list.adapter?.itemCount == 2 && rowWith(list, "Great coaching staff") != null }
        // The like control is the layoutLikeGroup inside the review's row.
        rowWith(list, "Great coaching staff")!!.findViewById<View>(R.id.layoutLikeGroup).performClick()
        // Waits for the like request on this review's id.
        ProfileTestUsers.waitFor { "PUT v1/posts/$reviewId/like" in paths() }
        // The count that comes back is above the one shown, so the review is now the user's liked one.
        ProfileTestUsers.waitFor { (list.adapter as ListAdapter<*, *>).currentList.any { it is ThreadItem && it.postId == reviewId && it.isLiked } }
        // Opened again, the program lists the review with the like kept.
        val again = AppRun.launch(SchoolSportDetailActivity.createIntent(app, 301, "Lakeside University", 2, "m")) as FragmentActivity
        // A second screen for the same program, whose new list loads again from the backend, so it
        // shows what the server kept.
        val relisted = tab<SchoolSportReviewsFragment>(again, 3).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A countText of 1 means the backend kept the like.
        ProfileTestUsers.waitFor { rowWith(relisted, "Great coaching staff")?.findViewById<TextView>(R.id.countText)?.text?.toString() == "1" }

        // Back on the first screen: index 4 is the rating page. tab() searches only this
        // activity's fragments, so the second screen does not interfere.
        val rating = tab<RatingFragment>(activity, 4)
        val survey = rating.requireView().findViewById<RecyclerView>(R.id.ratingRecyclerView)
        ProfileTestUsers.waitFor { rowWith(survey, "How are the facilities?") != null }
        // An answer option of the survey; rowWith matches substrings.
        assertTrue(rowWith(survey, "Excellent") != null)
    }

    /** The program header opens the review form; a review without thumbs is refused; a con review is kept. */
    @Test
    fun writesAConReview() {
        signIn()
        val activity = program()
        // The title joins school and sport with a newline once the program loads, so this wait
        // ensures the header is ready before it is tapped.
        ProfileTestUsers.waitFor { activity.findViewById<TextView>(R.id.title).text.toString() == "Lakeside University\nFootball" }
        // The header opens the review form.
        activity.findViewById<View>(R.id.team_view).performClick()
        AppRun.idle()
        // The form is added to the activity's fragment manager under this tag.
        val form = activity.supportFragmentManager.findFragmentByTag("PostDialogFragment")!!.requireView()
        val text = form.findViewById<EditText>(R.id.edtPost)

        text.setText("Long bus rides")
        // Text alone with no thumb chosen: a dialog shows the select message.
        form.findViewById<View>(R.id.ivPost).performClick()
        assertEquals(activity.getString(R.string.school_rankings_you_have_to_select), latestDialogMessage())
        // No review post reaches the backend for the refused attempt.
        assertFalse("POST v3/posts" in paths())

        text.setText("Long bus rides")
        // ivCon picks the con thumb, then ivPost submits.
        form.findViewById<View>(R.id.ivCon).performClick()
        form.findViewById<View>(R.id.ivPost).performClick()
        // Waits until the backend's kept review texts for school 301 and sport 1 hold the expected
        // entry for this text.
        ProfileTestUsers.waitFor { SchoolRoutes.of(AppRun.backend).reviewTexts(301, 1).contains("n: Long bus rides") }
        // the form closes on the answer, no error shown
        ProfileTestUsers.waitFor { activity.supportFragmentManager.findFragmentByTag("PostDialogFragment") == null }
        // No shown dialog may carry the generic error message; a dialog without a message view
        // gives null and does not match.
        assertFalse(ShadowDialog.getShownDialogs().any {
            it.findViewById<TextView>(android.R.id.message)?.text?.toString() == activity.getString(R.string.dialog_error_not_define) })
    }

    /** A review opens on the post screen; its author deletes it there, and the reviews list drops it. */
    @Test
    fun opensAReviewAndDeletesIt() {
        // The signed-in user writes the review, so the post screen offers them delete.
        val me = signIn()
        // Hill State's basketball, which no other test reviews
        SchoolRoutes.of(AppRun.backend).addReview(me, 302, 2, "m", "p", "Friendly teammates")
        // A lambda so the program can be opened again after the delete, giving a list loaded anew
        // from the backend.
        val reviews = { tab<SchoolSportReviewsFragment>(AppRun.launch(SchoolSportDetailActivity.createIntent(app, 302, "Hill State College", 2, "m"))
            as FragmentActivity, 3).requireView().findViewById<RecyclerView>(R.id.recyclerView) }
        val list = reviews()
        ProfileTestUsers.waitFor { rowWith(list, "Friendly teammates") != null }
        // cvThread is the card that opens the review on the post screen.
        rowWith(list, "Friendly teammates")!!.findViewById<View>(R.id.cvThread).performClick()
        // The started intent is awaited, then launched by hand.
        val post = AppRun.launch(AppRun.awaitStarted()!!)
        val rows = post.findViewById<RecyclerView>(R.id.rvPost)
        // Looked up on every call, since the first row can be rebound while the post loads.
        val delete = { ViewPostTest.row(rows, 0).findViewById<TextView>(R.id.tvFollow) }
        // For the author, the first row's tvFollow reads as the delete label. Waiting for it and
        // the review text ensures the post has loaded.
        ProfileTestUsers.waitFor { "Friendly teammates" in ViewPostTest.rowTexts(rows) && delete().text.toString() == post.getString(R.string.view_post_delete_post) }
        delete().performClick()
        // The post screen finishes itself once the delete succeeds.
        ProfileTestUsers.waitFor { post.isFinishing }

        val relisted = reviews()
        // Waits for the reopened list's adapter before checking that the deleted review's row is
        // absent.
        ProfileTestUsers.waitFor { relisted.adapter != null }
        assertNull(rowWith(relisted, "Friendly teammates"))
    }

    /** The More tab's item opens the programs; switching one on follows it, kept by the server and shown on the next visit. */
    @Test
    fun followsAProgram() {
        val me = signIn()
        // Starts from the launcher intent; with a signed-in user the app goes on to the dashboard,
        // awaited with the longer argument 8000.
        AppRun.launch(AppRun.launcherIntent())
        val dashboard = AppRun.launch(AppRun.awaitStarted(8000)!!)
        // Performs the navigation menu's More action directly, switching the dashboard page
        // without opening the drawer.
        dashboard.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigationView).menu
            .performIdentifierAction(R.id.itMore, 0)
        AppRun.idle()
        val more = dashboard.findViewById<RecyclerView>(R.id.rvMoreItems)
        // The row's label comes from the string resource, so it follows the app's text.
        ProfileTestUsers.waitFor { rowWith(more, dashboard.getString(R.string.more_configuration)) != null }
        rowWith(more, dashboard.getString(R.string.more_configuration))!!.performClick()
        val opened = AppRun.awaitStarted()!!
        assertEquals(ConfigurationsActivity::class.java.name, opened.component!!.className)
        val screen = AppRun.launch(opened)
        val list = screen.findViewById<RecyclerView>(R.id.configurationsRecycler)
        ProfileTestUsers.waitFor { rowWith(list, "Soccer") != null }
        val soccer = rowWith(list, "Soccer")!!.findViewById<CompoundButton>(R.id.configurationSwitch)
        assertFalse(soccer.isChecked)
        // Marked as pressed before the click so the change passes as a user's touch rather than a
        // programmatic one.
        soccer.isPressed = true
        soccer.performClick()
        // All calls are scanned, so the match is narrowed to the PUT carrying this user's token.
        ProfileTestUsers.waitFor { AppRun.backend.calls().any { it.method == "PUT" && it.path == "v1/programs" && it.authorization == me.token } }
        // The last such PUT's body must equal this JSON exactly, key order and quoted values
        // included.
        assertEquals("{\"m2\":\"1\"}", AppRun.backend.calls().last { it.path == "v1/programs" && it.method == "PUT" }.body)

        // A new screen reads the follows back from the backend, so the switch must now start
        // checked.
        val again = AppRun.launch(ConfigurationsActivity.createIntent(app))
        val listAgain = again.findViewById<RecyclerView>(R.id.configurationsRecycler)
        ProfileTestUsers.waitFor { rowWith(listAgain, "Soccer") != null }
        assertTrue(rowWith(listAgain, "Soccer")!!.findViewById<CompoundButton>(R.id.configurationSwitch).isChecked)
    }
}
