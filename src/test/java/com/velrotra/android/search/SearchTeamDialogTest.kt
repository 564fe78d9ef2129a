/*
 * Checks the team search dialog opened from the sport profile form. Two basketball profiles with
 * teams are added for one coach, and the form opens on the first. The dialog is opened by a touch
 * on the team field, and each opening waits for its progress bar to hide. A partial name is typed,
 * the single teamList request and the one matching row are checked, and that row is picked into
 * the form. The dialog is then opened again, and an unlisted name is typed and submitted with the
 * Done action. After each choice the dialog must be gone from the fragment manager.
 */
package com.velrotra.android.search

import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.more.MoreScreens
import com.velrotra.android.ui.memprofile.editsportprofile.EditSportProfileActivity
import com.velrotra.android.ui.searchteamdialog.SearchTeamFragment
import com.velrotra.backend.TeamProfileRoutes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The team search dialog, opened by a tap on the sport profile form's team field: a team found by
 * name is picked into the form, and the typed name of a team not listed is handed back as a new one.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTeamDialogTest {
    /** A basketball sport profile of the member, with its team. */
    private fun profileWithTeam(userId: Int, teamId: Int, teamName: String): Int {
        val routes = TeamProfileRoutes.of(AppRun.backend)
        // Sport id 1 is sent back as sportID by the team search below.
        val id = routes.addSportProfile(userId, 1, "Basketball", "Elm High", "Coach Ash", "ash@example.com")
        // The team is written straight into the stored profile's JSON: an object with name and
        // gender, and a separate teamID.
        val team = JsonObject()
        team.addProperty("name", teamName)
        team.addProperty("gender", "m")
        routes.sportProfile(id).add("team", team)
        routes.sportProfile(id).addProperty("teamID", teamId)
        return id
    }

    private fun openTeamSearch(activity: AppCompatActivity): SearchTeamFragment {
        // The dialog opens from a touch on the field, so an ACTION_UP at (1, 1) is dispatched
        // rather than a click.
        activity.findViewById<View>(R.id.etTeamName)
            .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        AppRun.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("SEARCH_TEAM_FRAGMENT") as SearchTeamFragment
        // A hidden progress bar marks the dialog's load as finished.
        ProfileTestUsers.waitFor { dialog.requireView().findViewById<View>(R.id.progressBar).visibility == View.GONE }
        return dialog
    }

    @Test
    fun aFoundTeamIsPickedAndATypedNameIsAddedAsNew() {
        val coach = AppRun.backend.addUser("coach.teamsearch@example.com", "secret1", "Ash", "Vale", 3)
        // Two teams with distinct ids for one coach; the form opens on the first, and the second
        // is what the search finds.
        val profileId = profileWithTeam(coach.id, 4801, "Otters W8h4")
        profileWithTeam(coach.id, 4802, "Quokkas W8h4")
        ProfileTestUsers.signIn(coach)
        val activity = AppRun.launch(EditSportProfileActivity.createIntent(RuntimeEnvironment.getApplication(), profileId))
            as AppCompatActivity
        val teamField = activity.findViewById<EditText>(R.id.etTeamName)
        // The form shows the profile's current team once it has loaded.
        ProfileTestUsers.waitFor { teamField.text.toString() == "Otters W8h4" }

        var dialog = openTeamSearch(activity)
        // Counted after the dialog opens, so only the search typed below is checked.
        val callsBefore = AppRun.backend.calls().size
        dialog.requireView().findViewById<EditText>(R.id.etSearchTeam).setText("quokka")
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rcvTeams)
        // The list must hold exactly the one matching team, found although the typed text is lower
        // case.
        ProfileTestUsers.waitFor { MoreScreens.rowTexts(list) == listOf("Quokkas W8h4") }
        val search = AppRun.backend.calls().drop(callsBefore).single { it.path == "v1/teamList" }
        // name carries the typed text and sportID the profile's sport, both as strings.
        assertEquals(listOf("quokka", "1"), listOf(search.query["name"], search.query["sportID"]))
        MoreScreens.row(list, "Quokkas W8h4").performClick()
        AppRun.idle()
        assertEquals("Quokkas W8h4", teamField.text.toString())
        // Picking a team closes the dialog.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("SEARCH_TEAM_FRAGMENT"))

        dialog = openTeamSearch(activity)
        val input = dialog.requireView().findViewById<EditText>(R.id.etSearchTeam)
        input.setText("Wombats W8h4")
        // Waits for the search on the typed name to finish before submitting it.
        ProfileTestUsers.waitFor { dialog.requireView().findViewById<View>(R.id.progressBar).visibility == View.GONE }
        // The keyboard's Done action hands the typed name back to the form as a new team.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        AppRun.idle()
        assertEquals("Wombats W8h4", teamField.text.toString())
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("SEARCH_TEAM_FRAGMENT"))
    }
}
