package com.velrotra.android.sportprofile

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import com.velrotra.backend.TeamProfileRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The athlete edits the season and career stats step of a saved profile. With no stats
 * the step is refused ("at least 2 stats"); once "did not play" is checked that check is skipped, the stats are sent
 * saying no season was played, and the last step shows.
 */
@RunWith(RobolectricTestRunner::class)
class SeasonCareerStepTest {
    @Test
    fun didNotPlaySkipsTheTwoStatsCheck() {
        val backend = AppRun.backend
        val athlete = backend.addUser("sid.season@example.com", "secret1", "Sid", "Season", 1)
        val profileId = TeamProfileRoutes.of(backend).addSportProfile(athlete.id, 1, "Basketball", "Lincoln High", "Coach Dale", "dale@example.com")
        ProfileTestUsers.signIn(athlete)
        val callsBefore = backend.calls().size

        val app = RuntimeEnvironment.getApplication()
        val activity = AppRun.launch(AddSportProfileForAthleteActivity.createEditIntent(app, profileId, "SeasonCareerStatsFragment"))
        val list = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        ProfileTestUsers.waitFor { (list()?.adapter?.itemCount ?: 0) > 2 }
        list().measure(0, 0)
        list().layout(0, 0, 1080, 4000)
        // the season header's two info icons show
        val header = (0 until list().childCount).map { list().getChildAt(it) }.first { it.findViewById<View>(R.id.ivInfoSeason) != null }
        AppRun.assertShown(header.findViewById(R.id.ivInfoSeason))
        AppRun.assertShown(header.findViewById(R.id.ivInfoCareer))

        activity.findViewById<View>(R.id.btnNext).performClick()
        AppRun.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Please enter at least 2 stats", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        dialog.dismiss()

        list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cbNotPlay).performClick()
        AppRun.idle()
        activity.findViewById<View>(R.id.btnNext).performClick()
        ProfileTestUsers.waitFor { AppRun.visibleTexts(activity).contains("Keep adding") }

        val sent = backend.calls().drop(callsBefore).last { it.method == "PUT" && it.path == "v3/userprofiles/$profileId/stats" }
        assertTrue(sent.body, sent.body.contains("\"noSeasonPlayed\":true"))
    }
}
