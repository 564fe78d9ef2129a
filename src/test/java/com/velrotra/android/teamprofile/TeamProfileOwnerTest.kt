package com.velrotra.android.teamprofile

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonObject
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.teamprofile.academics2.MyAcademicsFragment
import com.velrotra.backend.TeamProfileRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The athlete's own page: the button under the name opens the owner's popup (TeamProfileActivity is its item
 * listener), whose items edit the academics and open the sport-profile screens.
 */
@RunWith(RobolectricTestRunner::class)
class TeamProfileOwnerTest {
    private fun popup(page: TeamPage, item: Int) {
        page.activity.findViewById<TextView>(R.id.tvAddToWatchList).performClick()
        page.activity.onMenuItemClick(RoboMenuItem(item))
        AppRun.idle()
    }

    /** The owner edits the GPA in the academics dialog; the server keeps it and the page reloads the academics. */
    @Test
    fun ownerEditsTheAcademics() {
        val page = TeamPage.open(ownPage = true) { routes, athlete, _ ->
            routes.keepAcademics(athlete.id, JsonObject().apply { addProperty("gpa", "3.1") })
        }
        popup(page, R.id.actionEditAcademics)
        val dialog = page.activity.supportFragmentManager.findFragmentByTag("MyAcademicsFragment") as MyAcademicsFragment
        ProfileTestUsers.waitFor { dialog.view != null }
        val gpa = dialog.requireView().findViewById<TextInputEditText>(R.id.description)
        ProfileTestUsers.waitFor { gpa.text.toString() == "3.1" }

        gpa.setText("3.9")
        dialog.requireView().findViewById<View>(R.id.submit).performClick()
        val routes = TeamProfileRoutes.of(AppRun.backend)
        ProfileTestUsers.waitFor { routes.academicsOf(page.athlete.id)?.get("gpa")?.asString == "3.9" }
        // the score is dated today
        assertEquals(SimpleDateFormat("MMMM dd,yy").format(Date()), routes.academicsOf(page.athlete.id)!!.get("gpaUpdatedAt").asString)
        ProfileTestUsers.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ProfileTestUsers.waitFor { page.activity.getAcademicData()?.gpa == "3.9" }
    }

    /**
     * For an athlete, the popup's edit item opens the sport-profile wizard at the basic step; its delete item
     * removes the profile. The dashboard, as at the app's start, puts the signed-in member in the cache that tells athletes apart.
     */
    @Test
    fun ownerPopupEditsAndDeletesTheSportProfile() {
        val page = TeamPage.open(ownPage = true)
        ProfileTestUsers.openDashboard()
        popup(page, R.id.actionEditBasicSportProfile)
        val editor = AppRun.launch(AppRun.awaitStarted()!!) as AppCompatActivity
        ProfileTestUsers.waitFor {
            editor.supportFragmentManager.findFragmentById(R.id.layoutContainer)?.javaClass?.simpleName == "AddSportBasicInfoFragment"
        }
        ProfileTestUsers.waitFor { "GET v1/users/get-sport-profile/${page.profileId}" in page.paths() }

        popup(page, R.id.actionDelProfile)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ProfileTestUsers.waitFor { page.activity.isFinishing }
        assertNull(TeamProfileRoutes.of(AppRun.backend).sportProfile(page.profileId))
        assertEquals(true, org.robolectric.Shadows.shadowOf(page.activity).resultIntent
            .getBooleanExtra("com.velrotra.android.ui.EXTRA_DELETE_SPORT_PROFILE_SUCCESS", false))
    }
}
