/*
 * Robolectric tests drive the coach's add-sport-profile form against the in-process backend of
 * AppRun. Each test signs a new coach in through ProfileTestUsers and launches
 * AddSportProfileActivity, either from the profile menu or from its own intent. It then fills the
 * form through its picker and search dialogs and saves with the actionSaveAboutMe menu item. The
 * results are checked in three places: the dialog shown, the backend's recorded calls, and the
 * sport profiles the backend keeps. Lookups and searches end asynchronously, so every step polls
 * with waitFor or idles the looper before going on.
 */
package com.velrotra.android.sportprofile

import android.widget.TextView
import com.velrotra.android.AppRun
import android.view.View
import com.google.android.material.navigation.NavigationView
import com.velrotra.android.R
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.more.MoreScreens
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.widget.picker.RollingPickerInput
import com.velrotra.android.widget.picker.YearPickerPresentInput
import com.velrotra.backend.TeamProfileRoutes

/**
 * A coach opens "add sport profile" from the edit button of the own profile and gets the
 * single form, filled from the lookups; saving it with visible fields empty is refused with the reason, and nothing is
 * sent. Filled in (a sport, a college found by the search, a new team, a start year) it is saved, and the server keeps
 * the new sport profile.
 */
@RunWith(RobolectricTestRunner::class)
class AddSportProfileTest {
    @Test
    fun theSingleFormRefusesEmptyFields() {
        val backend = AppRun.backend
        val coach = backend.addUser("coach.dee@example.com", "secret1", "Dee", "Coach", 3)
        ProfileTestUsers.signIn(coach)

        val profile = ProfileTestUsers.openMyProfileFromTheDashboard()
        ProfileTestUsers.waitFor { profile.findViewById<TextView>(R.id.tvUserName).text.toString() == "Dee Coach" }
        profile.onMenuItemClick(RoboMenuItem(R.id.menuAddSportProfile))
        // The profile menu only starts the activity, so the test checks the started intent and
        // launches it itself.
        val intent = AppRun.awaitStarted()!!
        assertEquals(AddSportProfileActivity::class.java.name, intent.component!!.className)

        // The call count before launch lets drop(before) look only at requests this form makes.
        val before = backend.calls().size
        val activity = AppRun.launch(intent)
        // Saving before the sports lookup answers would test an unfilled form; the extra idle lets
        // the remaining lookups settle.
        ProfileTestUsers.waitFor { backend.calls().drop(before).any { it.method == "GET" && it.path == "v1/lookup/sports" } }
        AppRun.idle(100)
        shadowOf(activity).clickMenuItem(R.id.actionSaveAboutMe)
        AppRun.idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(activity.getString(R.string.add_sport_profile_message_invalid_fields), message)
        // The save endpoint must never have been called with this coach's token, so the refusal
        // happens before any request.
        assertTrue(backend.calls().none { it.path == "v1/users/save-sport-profile" && it.authorization == coach.token })
    }

    private fun touch(view: View) {
        // Only an ACTION_UP at the view's origin is dispatched, with no ACTION_DOWN; the tests
        // then expect this touch to have opened the field's search dialog.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        AppRun.idle()
    }

    @Test
    fun theSingleFormKeepsANewSportProfile() {
        val backend = AppRun.backend
        val coach = backend.addUser("coach.eve@example.com", "secret1", "Eve", "Stone", 3)
        ProfileTestUsers.signIn(coach)

        // The form is opened straight from its intent, so no profile navigation is needed before
        // filling it.
        val activity = AppRun.launch(AddSportProfileActivity.createIntent(RuntimeEnvironment.getApplication(), "m")) as AppCompatActivity
        val sport = activity.findViewById<RollingPickerInput>(R.id.rpiSport)
        // The picker has rows only once the sports lookup has filled its adapter; opening it
        // earlier would show an empty list.
        ProfileTestUsers.waitFor { sport.adapter?.getItems()?.isNotEmpty() == true }
        // The sport picker's first row (Basketball), confirmed.
        sport.showPicker()
        AppRun.idle()
        (activity.supportFragmentManager.findFragmentByTag("RollingPickerInput") as DialogFragment)
            .requireView().findViewById<View>(R.id.tvOk).performClick()
        // The college, found by the search dialog.
        touch(activity.findViewById(R.id.etOrganization))
        val search = activity.supportFragmentManager.findFragmentByTag("SearchDialogFragment") as DialogFragment
        // The search dialog hides its progress bar when its list has loaded; typing before then
        // could race that load.
        ProfileTestUsers.waitFor { search.view?.findViewById<View>(R.id.progressBar)?.visibility == View.GONE }
        search.requireView().findViewById<EditText>(R.id.etSearch).setText("Lake")
        val found = { search.requireView().findViewById<RecyclerView>(R.id.recyclerView) }
        ProfileTestUsers.waitFor { (found().adapter?.itemCount ?: 0) > 0 }
        // Robolectric does not lay out this RecyclerView by itself, so without measure and layout
        // findViewHolderForAdapterPosition returns null and the !! throws.
        found().measure(0, 0)
        found().layout(0, 0, 1080, 2000)
        found().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppRun.idle()
        // A new team: its name typed into the team search.
        touch(activity.findViewById(R.id.etTeam))
        val teams = activity.supportFragmentManager.findFragmentByTag("SEARCH_TEAM_FRAGMENT") as DialogFragment
        val teamName = teams.requireView().findViewById<EditText>(R.id.etSearchTeam)
        teamName.setText("Stone Eagles")
        // The Done action on the team search takes the typed name as the team, which is kept as
        // "Stone Eagles" below.
        teamName.onEditorAction(EditorInfo.IME_ACTION_DONE)
        AppRun.idle()
        activity.findViewById<YearPickerPresentInput>(R.id.rpiStartYear).setText("2019")

        shadowOf(activity).clickMenuItem(R.id.actionSaveAboutMe)
        // A successful save finishes the activity, so finishing is the signal that the server has
        // answered.
        ProfileTestUsers.waitFor { activity.isFinishing }

        // single() fails if the backend kept none or more than one sport profile for this coach.
        val kept = TeamProfileRoutes.of(backend).sportProfilesOf(coach.id).single()
        // The first row of the sport picker is expected to be stored as sport ID "1".
        assertEquals("1", kept.get("sportID").asString)
        assertEquals("Lakeside University", kept.get("organizationName").asString)
        assertEquals("Stone Eagles", kept.getAsJsonObject("team").get("name").asString)
        assertEquals("2019", kept.get("startYear").asString)
    }

    /** Touches the field through the window, waits for the search dialog it opens, types into its search box and taps the row found. */
    private fun searchAndPick(activity: AppCompatActivity, field: Int, typed: String, row: String) {
        // Unlike touch, this goes through the window, so the event is routed as a real tap would
        // be.
        Finger.tapInWindow(activity.findViewById(field))
        val search = activity.supportFragmentManager.findFragmentByTag("SearchDialogFragment") as DialogFragment
        ProfileTestUsers.waitFor { search.view?.findViewById<View>(R.id.progressBar)?.visibility == View.GONE }
        search.requireView().findViewById<EditText>(R.id.etSearch).setText(typed)
        val found = search.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The exact one-element list makes the wait pass only once the filter has narrowed the
        // results to the wanted row.
        ProfileTestUsers.waitFor { MoreScreens.rowTexts(found) == listOf(row) }
        MoreScreens.row(found, row).performClick()
        AppRun.idle()
    }

    /**
     * The single form by touch through the window: it finds a college, then, with the club type picked, a
     * state and a city, the city's clubs the server keeps.
     */
    @Test
    fun theSingleFormFindsASchoolAndAClubOfTheCity() {
        val coach = AppRun.backend.addUser("coach.clubs@example.com", "secret1", "Cal", "Clubs", 3)
        ProfileTestUsers.signIn(coach)
        val activity = AppRun.launch(AddSportProfileActivity.createIntent(RuntimeEnvironment.getApplication(), "m")) as AppCompatActivity
        AppRun.idle()
        searchAndPick(activity, R.id.etOrganization, "lake", "Lakeside University")
        // The picker opens from its inner text field, not from the outer RollingPickerInput view.
        Finger.tapInWindow(activity.findViewById<RollingPickerInput>(R.id.rpiCoachFor).findViewById<EditText>(R.id.tiet))
        val types = (activity.supportFragmentManager.findFragmentByTag("RollingPickerInput") as DialogFragment).requireView()
        // Picking "Club" is what makes the state and city fields lead to a city's club list.
        MoreScreens.row(types.findViewById(R.id.rcvNameRolling), "Club").performClick()
        types.findViewById<View>(R.id.tvOk).performClick()
        AppRun.idle()

        searchAndPick(activity, R.id.etState, "tex", "Texas")
        searchAndPick(activity, R.id.etCity, "aus", "Austin")
        // Only calls after the city is picked are counted, so the club request found is the one
        // the organization search made.
        val before = AppRun.backend.calls().size
        searchAndPick(activity, R.id.etOrganization, "elite", "Austin Elite Club")
        assertEquals("Austin Elite Club", activity.findViewById<EditText>(R.id.etOrganization).text.toString())
        // single fails if the organization search made no clubList request or more than one.
        val clubs = AppRun.backend.calls().drop(before).single { it.path == "v1/clubList" }
        // The clubs are requested for the picked city, expected to be sent as cityID "1".
        assertEquals("1", clubs.query["cityID"])
    }
}
