/*
 * Robolectric tests that open the team profile activity by class name, after adding a viewer, an
 * athlete and a sport profile to the backend that AppRun holds. Each test signs a user in before
 * launching, then waits until the name, header, tabs or recorded requests reach the expected
 * state. Requests are checked through paths(), which turns the backend's recorded calls into
 * "METHOD path" strings. Menu actions go through Robolectric's shadow of the activity, and the
 * share test reads the intent the activity started.
 */
package com.velrotra.android.teamprofile

import android.content.Intent
import android.widget.TextView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.backend.TeamProfileRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The team profile (an athlete's sport-profile page), opened the way MemProfTeamFragment opens it: the intent of
 * TeamProfileActivity.createIntentWithScreen with the member and sport profile ids.
 */
@RunWith(RobolectricTestRunner::class)
class TeamProfileTest {
    /**
     * Fully qualified class name given to setClassName, which makes the intent explicit.
     */
    private val screen = "com.velrotra.android.ui.teamprofile.TeamProfileActivity"

    /**
     * The member id and the sport profile id go in as int extras and the origin screen as a
     * string. AppRun.launch returns the running activity, which the tests then query for views and
     * menus.
     */
    private fun open(memberId: Int, profileId: Int): android.app.Activity {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), screen)
            .putExtra("com.velrotra.android.ui.EXTRA_MEM_ID", memberId)
            .putExtra("com.velrotra.android.ui.EXTRA_PROFILE_ID", profileId)
            .putExtra("com.velrotra.android.ui.EXTRA_FROM_SCREEN", "MemProfTeamFragment")
        return AppRun.launch(intent)
    }

    /**
     * Rebuilt on every call, so a check polled inside waitFor sees requests made after it started.
     * For example, a fetch of sport profile 12 shows up as "GET v1/users/get-sport-profile/12".
     */
    private fun paths() = AppRun.backend.calls().map { it.method + " " + it.path }

    /** The athlete's name shows and the sport profile is fetched, which builds the athlete tabs (five tabs and academics). */
    @Test
    fun showsTheAthleteAndTheSportProfileTabs() {
        val backend = AppRun.backend
        val viewer = backend.addUser("coach.kim@example.com", "secret1", "Kim", "Park", 3)
        val athlete = backend.addUser("sam.reed@example.com", "secret2", "Sam", "Reed", 1)
        // The returned id is used twice: in the intent extras and in the fetch path the test waits
        // for.
        val profileId = TeamProfileRoutes.of(backend)
            .addSportProfile(athlete.id, 1, "Basketball", "Lincoln High", "Coach Dale", "dale@example.com")
        // Signed in before the activity opens, so the screen loads as this viewer and not as the
        // athlete.
        ProfileTestUsers.signIn(viewer)

        val activity = open(athlete.id, profileId)
        val name = activity.findViewById<TextView>(R.id.tvUserName)
        // The expected name is the athlete's first and last names joined by one space.
        ProfileTestUsers.waitFor { name.text.toString() == "Sam Reed" }
        ProfileTestUsers.waitFor { "GET v1/users/get-sport-profile/$profileId" in paths() }
        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        // The test waits on the count instead of asserting it at once, because the existing doc
        // ties the tabs to the sport-profile fetch, which answers later.
        ProfileTestUsers.waitFor { tabs.tabCount == 6 }
        assertEquals(activity.getString(R.string.team_profile_basic_info), tabs.getTabAt(0)!!.text.toString())
    }

    /** The header line names the level and division of the athlete's team. */
    @Test
    fun theHeaderNamesTheTeamsLevelAndDivision() {
        val backend = AppRun.backend
        ProfileTestUsers.signIn(backend.addUser("lia.fox@example.com", "secret1", "Lia", "Fox", 3))
        val athlete = backend.addUser("ben.hale@example.com", "secret2", "Ben", "Hale", 1)
        val profileId = TeamProfileRoutes.of(backend)
            .addSportProfile(athlete.id, 1, "Basketball", "Lincoln High", "Coach Dale", "dale@example.com")
        // Level and division are set on the stored profile's team object before launch, so they
        // are in place when the activity first fetches the profile.
        val team = TeamProfileRoutes.of(backend).sportProfile(profileId).getAsJsonObject("team")
        team.addProperty("level", "Varsity")
        team.addProperty("division", "Division I")

        val activity = open(athlete.id, profileId)
        // The header joins level and division with " | ", giving "Varsity | Division I" for the
        // values set above.
        ProfileTestUsers.waitFor { activity.findViewById<TextView>(R.id.tvUserInfo).text.toString() == "Varsity | Division I" }
    }

    /** Someone else's profile adds the athlete to the watch list from the button under the name. */
    @Test
    fun addsTheAthleteToTheWatchList() {
        val backend = AppRun.backend
        val viewer = backend.addUser("fan.lee@example.com", "secret1", "Lee", "Fan", 3)
        val athlete = backend.addUser("ana.ruiz@example.com", "secret2", "Ana", "Ruiz", 1)
        val profileId = TeamProfileRoutes.of(backend)
            .addSportProfile(athlete.id, 2, "Soccer", "Central High", "Coach Bo", "bo@example.com")
        ProfileTestUsers.signIn(viewer)

        val activity = open(athlete.id, profileId)
        // The test waits for the profile fetch before clicking, so the button acts on a loaded
        // profile.
        ProfileTestUsers.waitFor { "GET v1/users/get-sport-profile/$profileId" in paths() }
        activity.findViewById<TextView>(R.id.tvAddToWatchList).performClick()
        // The follow goes to the athlete's own fans path; an athlete with id 4 gives "POST
        // v1/users/4/fans".
        ProfileTestUsers.waitFor { "POST v1/users/${athlete.id}/fans" in paths() }
        // This also passes when no dialog was ever shown, because a null latest dialog is not
        // showing.
        ProfileTestUsers.waitFor { ShadowDialog.getLatestDialog()?.isShowing != true }
    }

    /** The menu's block item blocks the member on the server. */
    @Test
    fun blocksTheMember() {
        val backend = AppRun.backend
        val viewer = backend.addUser("max.ode@example.com", "secret1", "Max", "Ode", 3)
        val athlete = backend.addUser("kai.moss@example.com", "secret2", "Kai", "Moss", 1)
        val profileId = TeamProfileRoutes.of(backend)
            .addSportProfile(athlete.id, 3, "Football", "North High", "Coach Al", "al@example.com")
        ProfileTestUsers.signIn(viewer)

        val activity = open(athlete.id, profileId)
        ProfileTestUsers.waitFor { "GET v1/users/get-sport-profile/$profileId" in paths() }
        // clickMenuItem runs the activity's options-item handling for menuBlock, as a menu tap
        // would.
        shadowOf(activity).clickMenuItem(R.id.menuBlock)
        // The check reads the backend's block state, not just the request, so the server must have
        // applied the block.
        ProfileTestUsers.waitFor { TeamProfileRoutes.of(backend).isBlocked(viewer.id, athlete.id) }
        // the app has handled the answer too (its loading dialog closed), so no late reply reaches the next test
        ProfileTestUsers.waitFor { ShadowDialog.getLatestDialog()?.isShowing != true }
    }

    /** Sharing sends a text naming the profile's member and sport profile ids. */
    @Test
    fun sharesTheProfile() {
        val backend = AppRun.backend
        val viewer = backend.addUser("ivy.tan@example.com", "secret1", "Ivy", "Tan", 3)
        val athlete = backend.addUser("joe.ban@example.com", "secret2", "Joe", "Ban", 1)
        val profileId = TeamProfileRoutes.of(backend)
            .addSportProfile(athlete.id, 4, "Baseball", "West High", "Coach Cy", "cy@example.com")
        ProfileTestUsers.signIn(viewer)

        val activity = open(athlete.id, profileId)
        ProfileTestUsers.waitFor { "GET v1/users/get-sport-profile/$profileId" in paths() }
        shadowOf(activity).clickMenuItem(R.id.menuShare)
        val started = AppRun.awaitStarted()
        // The share intent may come wrapped in a chooser. In that case the inner intent is taken
        // from EXTRA_INTENT; otherwise the started intent itself is used.
        val shared = started?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started
        val text = shared?.getStringExtra(Intent.EXTRA_TEXT) ?: ""
        // The text is passed as the assert message, so a failure prints what was shared. An empty
        // string means nothing was started.
        assertTrue(text, text.contains("/profile/${athlete.id}/sport/$profileId"))
    }
}
