package com.velrotra.android.sportprofile

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.di.AppModule
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import com.velrotra.android.ui.memprofile.addsportprofile.teamcoachdetail.TeamCoachDetailFragment
import com.velrotra.android.ui.memprofile.addsportprofile.teaminfo.AthleteTeamInfoFragment
import com.velrotra.android.vo.entity.BasicSportProfileEntity
import com.velrotra.android.vo.entity.SportProfileEntity
import com.velrotra.backend.StandInBackend
import com.velrotra.backend.TeamProfileRoutes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

/**
 * An athlete continues an unfinished wizard kept on the device at the team step (a
 * college and a sport already chosen, the profile already sent once) and, by touch, makes it a high school: the
 * organization type, the state, the city and the school the city's search finds; the server keeps that one sport
 * profile with the step's choices, and the wizard shows the team and coach step.
 */
@RunWith(RobolectricTestRunner::class)
class TeamInfoStepTest {
    @Test
    fun theTeamStepSavesTheSportProfile() {
        val backend = AppRun.backend
        val athlete = backend.addUser("tia.team@example.com", "secret1", "Tia", "Team", 1)
        val (serverId, activity) = UnfinishedWizard.continueAt(athlete, 1, "Basketball", "AthleteTeamInfoFragment")
        val step = { activity.supportFragmentManager.findFragmentById(R.id.layoutContainer) }
        ProfileTestUsers.waitFor { step() is AthleteTeamInfoFragment && step()!!.view != null }
        // College is chosen: its field lists the types that hold what is typed.
        Finger.search(activity.findViewById(R.id.spOrgType), "High School", typed = "High")
        Finger.search(activity.findViewById(R.id.spState), "Texas")
        Finger.search(activity.findViewById(R.id.spCity), "Austin")
        val before = backend.calls().size
        Finger.search(activity.findViewById(R.id.spOrganization), "Westlake High School", typed = "west")
        // the typed search (an earlier one, for the city's whole list, may reach the server after it)
        val search = backend.calls().drop(before).last { it.path == "v1/schoolList" && it.query["name"] == "west" }
        assertEquals(listOf("1", null), listOf(search.query["cityID"], search.query["isMiddle"]))
        activity.findViewById<View>(R.id.btnNext).performClick()
        ProfileTestUsers.waitFor { step() is TeamCoachDetailFragment }

        val kept = TeamProfileRoutes.of(backend).sportProfilesOf(athlete.id).single()
        assertEquals(serverId, kept.get("ID").asInt)
        assertEquals("1", kept.get("sportID").asString)
        assertEquals("1", kept.get("organizationTypeID").asString)
        assertEquals("401", kept.get("organizationID").asString)
        assertEquals("Westlake High School", kept.get("organizationName").asString)
        assertEquals("1", kept.get("organizationCityID").asString)
        assertEquals("2018", kept.get("startYear").asString)
        // The next step has loaded its lists.
        ProfileTestUsers.waitFor { activity.findViewById<View>(R.id.loadingContainer).visibility == View.GONE }
    }
}

/**
 * Keeps an unfinished wizard on the device as the wizard leaves it between steps (the basic profile and the sport
 * profile, already sent once to the server) at the given step, signed in as the athlete, and continues it.
 */
object UnfinishedWizard {
    fun continueAt(athlete: StandInBackend.User, sportId: Int, sportName: String, screenAt: String): Pair<Int, AppCompatActivity> {
        ProfileTestUsers.signIn(athlete)
        val serverId = TeamProfileRoutes.of(AppRun.backend).addSportProfile(athlete.id, sportId, sportName, "", "", "")
        val profile = SportProfileEntity(athlete.id, profileID = serverId.toString(), sportName = sportName,
                sportId = sportId.toString(), typeOrgId = "2", orgId = "302", orgName = "Hill State College", startYear = "2018",
                screenAt = screenAt, checkNotPlaySeason = 0, isComplete = 0)
        val db = AppModule().provideDatabase(RuntimeEnvironment.getApplication())
        val disk = Executors.newSingleThreadExecutor()
        try {
            disk.submit {
                db.basicSportProfileDao().insert(BasicSportProfileEntity.createNew(profile.userID))
                db.sportProfileDao().insert(profile)
            }.get()
        } finally {
            disk.shutdown()
            db.close()
        }
        // The dashboard, as at the app's start, keeps the signed-in member the wizard reads.
        ProfileTestUsers.openDashboard()
        val intent = AddSportProfileForAthleteActivity.createContinueIntent(RuntimeEnvironment.getApplication())
        return serverId to AppRun.launch(intent) as AppCompatActivity
    }
}
