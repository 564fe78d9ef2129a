package com.velrotra.android.sportprofile

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.google.gson.JsonObject
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import com.velrotra.android.ui.memprofile.addsportprofile.halfway.HalfWayCongratulationFragment
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.MeasureStatsFragment
import com.velrotra.android.ui.memprofile.addsportprofile.teamcoachdetail.TeamCoachDetailFragment
import com.velrotra.backend.TeamProfileRoutes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The athlete edits the team and coach step of a saved high school profile whose team
 * has no gender yet. A coach email that is no address is refused; a valid one does not let the step skip the team
 * gender check, nor the level and division; picked by touch, they are saved. Filled in while continuing the wizard (a
 * new team: typed, nothing found, added), the step is sent with Next: the server keeps it on the profile already sent,
 * and the wizard goes on (past the halfway screen) to the measurable stats.
 */
@RunWith(RobolectricTestRunner::class)
class TeamCoachStepTest {
    private fun nextRefusedWith(activity: android.app.Activity): String {
        activity.findViewById<View>(R.id.btnNext).performClick()
        AppRun.idle()
        val dialog = ShadowDialog.getLatestDialog()
        val message = dialog.findViewById<TextView>(android.R.id.message).text.toString()
        dialog.dismiss()
        return message
    }

    /** The drop-down field (R.id.data) of a picker of the step. */
    private fun field(activity: android.app.Activity, picker: Int) = activity.findViewById<View>(picker).findViewById<View>(R.id.data)

    @Test
    fun aValidCoachEmailStillNeedsTheTeamGenderLevelAndDivision() {
        val backend = AppRun.backend
        val athlete = backend.addUser("tess.coach@example.com", "secret1", "Tess", "Vale", 1)
        val routes = TeamProfileRoutes.of(backend)
        // Volleyball: a sport without positions, so the step asks for none.
        val profileId = routes.addSportProfile(athlete.id, 3, "Volleyball", "Lincoln High", "Coach Dale", "dale@example.com")
        val team = JsonObject()
        team.addProperty("name", "Lions")
        team.addProperty("gender", "")
        routes.sportProfile(profileId).add("team", team)
        // a high school team: level and division are asked for
        routes.sportProfile(profileId).addProperty("organizationTypeID", 3)
        routes.sportProfile(profileId).addProperty("schoolOverallScore", "12-3")
        routes.sportProfile(profileId).addProperty("jerseyNumber", "7")
        ProfileTestUsers.signIn(athlete)

        val app = RuntimeEnvironment.getApplication()
        val before = backend.calls().size
        val activity = AppRun.launch(AddSportProfileForAthleteActivity.createEditIntent(app, profileId, "TeamCoachDetailFragment"))
        val teamName = { activity.findViewById<View>(R.id.tvTeamName)?.findViewById<TextView>(R.id.data)?.text?.toString() }
        ProfileTestUsers.waitFor { teamName() == "Lions" }
        ProfileTestUsers.waitFor { backend.calls().drop(before).any { it.path == "v3/sports/3/positions" } }
        // no positions for this sport: the position field is turned off
        ProfileTestUsers.waitFor { !activity.findViewById<View>(R.id.tvPosition).isEnabled }
        val email = activity.findViewById<View>(R.id.edtCoachEmail).findViewById<EditText>(R.id.data)
        assertEquals("dale@example.com", email.text.toString())

        email.setText("dale@")
        assertEquals(activity.getString(R.string.add_sport_invalid_email), nextRefusedWith(activity))

        email.setText("dale@example.com")
        assertEquals(activity.getString(R.string.add_sport_gender_require), nextRefusedWith(activity))

        activity.findViewById<RadioButton>(R.id.rbWomen).performClick()
        assertEquals(activity.getString(R.string.add_sport_level_require), nextRefusedWith(activity))
        Finger.pick(field(activity, R.id.tvLevel), "Junior varsity")
        assertEquals(activity.getString(R.string.add_sport_division_require), nextRefusedWith(activity))
        Finger.pick(field(activity, R.id.tvDivision), "Division II")
        activity.findViewById<View>(R.id.btnNext).performClick()
        ProfileTestUsers.waitFor { activity.isFinishing }
        val kept = routes.sportProfile(profileId).getAsJsonObject("team")
        assertEquals("2", kept.get("levelID").asString)
        assertEquals("2", kept.get("divisionID").asString)
        assertEquals("f", kept.get("gender").asString)
        // the school score and the jersey number each go back under their own name
        assertEquals("12-3", routes.sportProfile(profileId).get("schoolOverallScore").asString)
        assertEquals("7", routes.sportProfile(profileId).get("jerseyNumber").asString)
    }

    @Test
    fun aValidStepIsSavedAndTheWizardGoesOn() {
        val backend = AppRun.backend
        val athlete = backend.addUser("cora.step@example.com", "secret1", "Cora", "Step", 1)
        val (serverId, activity) = UnfinishedWizard.continueAt(athlete, 3, "Volleyball", "TeamCoachDetailFragment")
        val step = { activity.supportFragmentManager.findFragmentById(R.id.layoutContainer) }
        val loaded = { activity.findViewById<View>(R.id.loadingContainer).visibility == View.GONE }
        ProfileTestUsers.waitFor { step() is TeamCoachDetailFragment && step()!!.view != null && loaded() }
        // A new team: the field touched, its name typed, nothing found, added.
        val teamName = field(activity, R.id.tvTeamName) as TextView
        Finger.tap(teamName)
        teamName.text = "Quill Otters"
        ProfileTestUsers.waitFor { activity.findViewById<View>(R.id.tvAddNew).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.tvAddNew).performClick()
        activity.findViewById<RadioButton>(R.id.rbWomen).performClick()
        activity.findViewById<View>(R.id.edtCoachName).findViewById<EditText>(R.id.data).setText("Coach Reed")
        activity.findViewById<View>(R.id.edtCoachEmail).findViewById<EditText>(R.id.data).setText("reed@example.com")
        activity.findViewById<View>(R.id.btnNext).performClick()
        ProfileTestUsers.waitFor { step() is HalfWayCongratulationFragment }

        val kept = TeamProfileRoutes.of(backend).sportProfilesOf(athlete.id).single()
        assertEquals(serverId, kept.get("ID").asInt)
        assertEquals("Coach Reed", kept.get("coachName").asString)
        assertEquals("reed@example.com", kept.get("coachEmail").asString)
        assertEquals("Quill Otters", kept.getAsJsonObject("team").get("name").asString)

        activity.findViewById<View>(R.id.btnNext).performClick()
        ProfileTestUsers.waitFor { step() is MeasureStatsFragment && loaded() }
    }
}
