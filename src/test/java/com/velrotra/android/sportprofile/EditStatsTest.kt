/*
 * Drives the stats editor of an athlete's sport profile. The team page's edit menu starts
 * EditStatsActivity, and one URL row is added and filled. A save with a malformed link must raise
 * an alert with the invalid-URLs message. A save with a web address must POST the stats and then
 * show a new alert, whose positive button finishes the screen. latestAlert serves both checks, and
 * the stored statsURLs are read back from the backend at the end.
 */
package com.velrotra.android.sportprofile

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.memprofile.stats.EditStatsActivity
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.backend.TeamProfileRoutes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/**
 * From the own team profile's edit popup the athlete opens "edit stats", adds a stat
 * link; a link that is no web address is refused with the reason, a valid one is saved on the server.
 */
@RunWith(RobolectricTestRunner::class)
class EditStatsTest {
    /**
     * getShownDialogs lists every dialog shown in the test, dismissed ones included, so the last
     * AlertDialog may no longer be on screen; the callers below check identity and isShowing.
     */
    private fun latestAlert(): AlertDialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()

    @Test
    fun aStatLinkNeedsAValidUrlThenReachesTheServer() {
        val backend = AppRun.backend
        val athlete = backend.addUser("ath.lin@example.com", "secret1", "Lin", "Hart", 1)
        val profileId = TeamProfileRoutes.of(backend)
            .addSportProfile(athlete.id, 1, "Basketball", "Lincoln High", "Coach Dale", "dale@example.com")
        ProfileTestUsers.signIn(athlete)

        val app = RuntimeEnvironment.getApplication()
        val team = AppRun.launch(TeamProfileActivity.createIntent(athlete.id, profileId, app)) as TeamProfileActivity
        ProfileTestUsers.waitFor { backend.calls().any { it.path == "v1/users/get-sport-profile/$profileId" } }
        // The edit popup's item, as the popup hands it to the team profile.
        team.onMenuItemClick(RoboMenuItem(R.id.actionEditStats))
        val intent = AppRun.awaitStarted()!!
        assertEquals(EditStatsActivity::class.java.name, intent.component!!.className)

        val activity = AppRun.launch(intent)
        // both tabs loaded the stats (the loading dialog is gone) before a link is added
        ProfileTestUsers.waitFor { backend.calls().count { it.method == "GET" && it.path == "v1/profile/$profileId/stats" } == 2 }
        ProfileTestUsers.waitFor { ShadowDialog.getShownDialogs().none { it.isShowing } }
        // A short real pause and an idle pass let work still posted after the loads run before the
        // add button is clicked.
        Thread.sleep(300)
        AppRun.idle(100)
        // The wait below expects exactly one row after this click, so the profile starts with no
        // link rows.
        activity.findViewById<View>(R.id.addUrlButton).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.rvUrls)
        ProfileTestUsers.waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        // Without a measure and layout pass, the RecyclerView has no view holder for position 0 to
        // fill.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<EditText>(R.id.tUrlTitle).setText("Hudl highlights")
        row.findViewById<EditText>(R.id.tUrlLink).setText("not a link")

        // The first save must stop at validation, shown by the alert's message.
        shadowOf(activity).clickMenuItem(R.id.actionSaveAboutMe)
        AppRun.idle()
        val refused = latestAlert()
        assertEquals(activity.getString(R.string.edit_stats_invalid_urls_message),
            refused.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refused.dismiss()

        // Only the link changes; the title typed earlier stays in the same row.
        row.findViewById<EditText>(R.id.tUrlLink).setText("https://www.hudl.com/profile/42")
        shadowOf(activity).clickMenuItem(R.id.actionSaveAboutMe)
        ProfileTestUsers.waitFor { backend.calls().any { it.method == "POST" && it.path == "v1/profile/$profileId/stats" } }
        // The success alert is told from the refused one by identity, since latestAlert keeps
        // returning the refused dialog until a new one is shown.
        ProfileTestUsers.waitFor { latestAlert() !== refused && latestAlert().isShowing }
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ProfileTestUsers.waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The first stored link is the added row, kept with the title and URL as typed.
        val link = TeamProfileRoutes.of(backend).sportProfile(profileId).getAsJsonArray("statsURLs")[0].asJsonObject
        assertEquals("Hudl highlights", link.get("title").asString)
        assertEquals("https://www.hudl.com/profile/42", link.get("url").asString)
    }
}
