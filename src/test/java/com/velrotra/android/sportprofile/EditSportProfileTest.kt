/*
 * Drives a coach's sport-profile edit screen under Robolectric, checking the results on the
 * backend and on the device. Each test seeds a profile through TeamProfileRoutes, signs the coach
 * in, launches screens with AppRun and waits on things it can observe, such as backend calls, view
 * text or isFinishing, rather than on fixed delays. The stored JSON is read straight from the
 * backend, and the team page is reopened to see what the app shows after a save. onDisk gives the
 * delete test a path to the app's database on the device, both before the screen opens and after
 * it finishes.
 */
package com.velrotra.android.sportprofile

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.di.AppModule
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.more.MoreScreens
import com.velrotra.android.ui.memprofile.editsportprofile.EditSportProfileActivity
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.vo.entity.SportProfileEntity
import com.velrotra.android.widget.picker.RollingPickerInput
import com.velrotra.backend.StandInBackend
import com.velrotra.backend.TeamProfileRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.Executors

/**
 * A coach edits the own sport profile in the single form, opened from the team
 * profile's edit popup, and the server keeps the change; then deletes it from the edit screen, and both the server's
 * profile and the app's local copy are gone.
 */
@RunWith(RobolectricTestRunner::class)
class EditSportProfileTest {
    /** A coach's sport profile kept on the server, with the team the single form needs. */
    private fun coachProfile(backend: StandInBackend, coach: StandInBackend.User): Int {
        // The team fields added here are what the form and team page later show: the tests wait
        // for etTeamName to read "Lions" and for the team page to name "Varsity" and "Division I".
        val routes = TeamProfileRoutes.of(backend)
        val id = routes.addSportProfile(coach.id, 1, "Basketball", "Lincoln High", "Coach Dale", "dale@example.com")
        val team = JsonObject()
        team.addProperty("name", "Lions")
        team.addProperty("gender", "m")
        team.addProperty("division", "Division I")
        team.addProperty("divisionID", 1)
        team.addProperty("level", "Varsity")
        team.addProperty("levelID", 1)
        routes.sportProfile(id).add("team", team)
        routes.sportProfile(id).addProperty("teamID", 9)
        return id
    }

    /**
     * Opens a database handle from AppModule, runs work on a separate single-thread executor and
     * blocks on get() for its result, so an exception thrown in work comes back here wrapped in an
     * ExecutionException.
     */
    private fun <T> onDisk(work: (com.velrotra.android.db.AppDb) -> T): T {
        val db = AppModule().provideDatabase(RuntimeEnvironment.getApplication())
        val disk = Executors.newSingleThreadExecutor()
        try {
            return disk.submit<T> { work(db) }.get()
        } finally {
            // Runs even when work throws, so each call shuts its executor thread and closes the
            // handle it opened.
            disk.shutdown()
            db.close()
        }
    }

    @Test
    fun editedCoachNameReachesTheServer() {
        val backend = AppRun.backend
        val coach = backend.addUser("coach.kim@example.com", "secret1", "Kim", "Park", 2)
        val profileId = coachProfile(backend, coach)
        ProfileTestUsers.signIn(coach)

        val app = RuntimeEnvironment.getApplication()
        val team = AppRun.launch(TeamProfileActivity.createIntent(coach.id, profileId, app)) as TeamProfileActivity
        // The menu click is sent only after the team page has asked the backend for this profile.
        ProfileTestUsers.waitFor { backend.calls().any { it.path == "v1/users/get-sport-profile/$profileId" } }
        // The edit popup's item, as the popup hands it to the team profile.
        team.onMenuItemClick(RoboMenuItem(R.id.actionEditBasicSportProfile))
        // The started intent is checked by class name, then launched by hand through
        // AppRun.launch.
        val intent = AppRun.awaitStarted()!!
        assertEquals(EditSportProfileActivity::class.java.name, intent.component!!.className)

        val activity = AppRun.launch(intent)
        // Waiting for the seeded team name means the form has been filled from the profile before
        // the coach name is typed.
        ProfileTestUsers.waitFor { activity.findViewById<EditText>(R.id.etTeamName).text.toString() == "Lions" }
        activity.findViewById<EditText>(R.id.etCoachName).setText("Coach Kim")
        shadowOf(activity).clickMenuItem(R.id.actionSaveAboutMe)
        ProfileTestUsers.waitFor { activity.isFinishing }
        // RESULT_OK is what makes the team profile reload.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        // Reads the profile kept on the backend: coachName carries the edit, and the team name is
        // still "Lions", so the save kept the team section.
        val kept = TeamProfileRoutes.of(backend).sportProfile(profileId)
        assertEquals("Coach Kim", kept.get("coachName").asString)
        assertEquals("Lions", kept.getAsJsonObject("team").get("name").asString)
        // the team page, opened again, names the team's level and division
        val again = AppRun.launch(TeamProfileActivity.createIntent(coach.id, profileId, app))
        // The null-safe read lets waitFor keep polling while tvLevel is not yet found.
        ProfileTestUsers.waitFor { again.findViewById<TextView>(R.id.tvLevel)?.text?.toString() == "Varsity" }
        assertEquals("Division I", again.findViewById<TextView>(R.id.tvDivision).text.toString())
    }

    /** A coach's form (no team section) keeps the level and division picked; the team page names them. */
    @Test
    fun theTeamPageNamesTheLevelAndDivisionPicked() {
        val coach = AppRun.backend.addUser("coach.lev@example.com", "secret1", "Lev", "Cole", 2)
        // This profile is seeded without the team object that coachProfile adds, and with an empty
        // school name.
        val profileId = TeamProfileRoutes.of(AppRun.backend).addSportProfile(coach.id, 1, "Basketball", "", "Lev Cole", "lev@example.com")
        ProfileTestUsers.signIn(coach)
        // the dashboard keeps the member (a coach) in the cache the form reads
        ProfileTestUsers.openDashboard()
        val app = RuntimeEnvironment.getApplication()
        val form = AppRun.launch(EditSportProfileActivity.createIntent(app, profileId)) as AppCompatActivity
        // Each pair is a picker view id and the row text to choose in it; level is picked first,
        // then division.
        for ((picker, row) in listOf(R.id.rpiLevel to "Junior varsity", R.id.rpiDivision to "Division II")) {
            // The tap waits until the picker's adapter holds items, so the rolling list it opens
            // has the row to choose.
            ProfileTestUsers.waitFor { form.findViewById<RollingPickerInput>(picker).adapter?.getItems()?.isNotEmpty() == true }
            Finger.tap(form.findViewById<RollingPickerInput>(picker).findViewById<EditText>(R.id.tiet))
            // The tap opens a DialogFragment tagged "RollingPickerInput"; its view holds the row
            // list rcvNameRolling and the tvOk button that confirms the row.
            val rolling = (form.supportFragmentManager.findFragmentByTag("RollingPickerInput") as DialogFragment).requireView()
            MoreScreens.row(rolling.findViewById(R.id.rcvNameRolling), row).performClick()
            rolling.findViewById<View>(R.id.tvOk).performClick()
            // Lets the dialog close and the choice reach the field before the next picker is
            // tapped.
            AppRun.idle()
        }
        shadowOf(form).clickMenuItem(R.id.actionSaveAboutMe)
        ProfileTestUsers.waitFor { form.isFinishing }

        // Reopening the team page shows that the picked level and division came back from the
        // server.
        val team = AppRun.launch(TeamProfileActivity.createIntent(coach.id, profileId, app))
        ProfileTestUsers.waitFor { team.findViewById<TextView>(R.id.tvLevel)?.text?.toString() == "Junior varsity" }
        assertEquals("Division II", team.findViewById<TextView>(R.id.tvDivision).text.toString())
    }

    @Test
    fun deleteRemovesTheProfileOnTheServerAndOnTheDevice() {
        val backend = AppRun.backend
        val coach = backend.addUser("coach.bo@example.com", "secret1", "Bo", "Ray", 3)
        val profileId = coachProfile(backend, coach)
        ProfileTestUsers.signIn(coach)
        // A local row is written before the screen opens, so the empty result checked at the end
        // shows that a row was removed, not that none existed.
        onDisk { it.sportProfileDao().insert(SportProfileEntity(coach.id, profileID = profileId.toString(), sportName = "Basketball", checkNotPlaySeason = 0, isComplete = 1)) }

        val app = RuntimeEnvironment.getApplication()
        val activity = AppRun.launch(EditSportProfileActivity.createIntent(app, profileId))
        ProfileTestUsers.waitFor { activity.findViewById<EditText>(R.id.etTeamName).text.toString() == "Lions" }
        activity.findViewById<android.view.View>(R.id.btnDeleteSportProfile).performClick()
        AppRun.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ProfileTestUsers.waitFor { activity.isFinishing }

        assertNull(TeamProfileRoutes.of(backend).sportProfile(profileId))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Besides RESULT_OK, the result intent must carry this boolean extra set to true.
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("com.velrotra.android.ui.EXTRA_DELETE_SPORT_PROFILE_SUCCESS", false))
        // The device copy is read for this coach's id; an empty list means the row inserted at the
        // start is gone.
        assertTrue(onDisk { it.sportProfileDao().loadByUserId(coach.id) }.isEmpty())
    }
}
