/*
 * Tests another member's profile screen as a signed-in viewer sees it, checking both data and
 * actions against the test backend's call log. The first test seeds one sport profile and one
 * post, then follows them into the athletics and media tabs and the team profile a row opens. The
 * second walks the header actions in order: fan, unfan, block, unblock, share. Each step waits for
 * the screen or the backend to settle before the next, since every call's effect arrives
 * asynchronously.
 */
package com.velrotra.android.memprofile

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.backend.PostsRoutes
import com.velrotra.backend.TeamProfileRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Another member's profile opened by id shows the header and the four tabs,
 * the athletics tab lists the member's sport profiles (a row opens the team profile) and the media tab the member's
 * posts; from the header the viewer becomes a fan and leaves, blocks and unblocks, and shares the profile.
 */
@RunWith(RobolectricTestRunner::class)
class MemProfileTest {
    /**
     * Flattens the call log into method, one space, path, so "POST v1/users/7/fans" for member 7;
     * membership checks compare against strings in this form.
     */
    private fun paths() = AppRun.backend.calls().map { it.method + " " + it.path }

    /**
     * Measures and lays out the list at a fixed 1080x1920 so findViewHolderForAdapterPosition can
     * return the rows that fit.
     */
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun showsTheMemberWithAthleticsAndMediaTabs() {
        val backend = AppRun.backend
        val viewer = backend.addUser("viewer.one@example.com", "secret1", "Val", "View", 3)
        val member = backend.addUser("ana.ruiz@example.com", "secret2", "Ana", "Ruiz", 1)
        // The returned id is the one the team profile intent must carry later.
        val profileId = TeamProfileRoutes.of(backend)
            .addSportProfile(member.id, 1, "Basketball", "Lincoln High", "Coach Dale", "dale@example.com")
        PostsRoutes.addPost(backend, member, "Game day", listOf(), null)
        ProfileTestUsers.signIn(viewer)

        val app = RuntimeEnvironment.getApplication()
        val activity = AppRun.launch(MemProfileActivity.createIntent(app, member.id))
        val name = activity.findViewById<TextView>(R.id.tvUserName)
        ProfileTestUsers.waitFor { name.text.toString() == "Ana Ruiz" }
        assertEquals(4, activity.findViewById<TabLayout>(R.id.tabLayout).tabCount)

        // Athletics: the member's one sport profile, and a tap opens its team profile.
        val athletics = activity.findViewById<RecyclerView>(R.id.rvTeam)
        // Exactly one row is expected because the member has exactly one sport profile.
        ProfileTestUsers.waitFor { (athletics.adapter?.itemCount ?: 0) == 1 }
        assertTrue("GET v1/user/${member.id}/profiles" in paths())
        val team = laidOut(athletics).findViewHolderForAdapterPosition(0)!!.itemView
        // The row title joins school and sport; trim drops any padding around the joined text.
        assertEquals("Lincoln High Basketball", team.findViewById<TextView>(R.id.tvName).text.toString().trim())
        team.performClick()
        val opened = AppRun.awaitStarted()!!
        assertEquals(TeamProfileActivity::class.java.name, opened.component!!.className)
        // The -1 default makes a missing extra fail the comparison instead of matching by chance.
        assertEquals(member.id, opened.getIntExtra("com.velrotra.android.ui.EXTRA_MEM_ID", -1))
        assertEquals(profileId, opened.getIntExtra("com.velrotra.android.ui.EXTRA_PROFILE_ID", -1))

        // Media: the member's post in the grid.
        val media = activity.findViewById<RecyclerView>(R.id.media_recycler_memprofile)
        ProfileTestUsers.waitFor { (media.adapter?.itemCount ?: 0) >= 1 }
        // startsWith accepts any longer path under the member's posts route.
        assertTrue(paths().any { it.startsWith("GET v1/users/${member.id}/posts") })
    }

    @Test
    fun becomesAFanBlocksAndSharesFromTheHeader() {
        val backend = AppRun.backend
        val viewer = backend.addUser("viewer.two@example.com", "secret1", "Vic", "View", 3)
        val member = backend.addUser("kai.moss@example.com", "secret2", "Kai", "Moss", 1)
        ProfileTestUsers.signIn(viewer)

        val app = RuntimeEnvironment.getApplication()
        val activity = AppRun.launch(MemProfileActivity.createIntent(app, member.id)) as MemProfileActivity
        val follow = activity.findViewById<TextView>(R.id.tvFollow)
        ProfileTestUsers.waitFor { activity.findViewById<TextView>(R.id.tvUserName).text.toString() == "Kai Moss" }
        assertEquals(activity.getString(R.string.team_profile_become_a_fan), follow.text.toString())

        follow.performClick()
        // Each click waits for the label to flip before the log is checked, so the POST and then
        // the DELETE are known to be sent before the next click.
        ProfileTestUsers.waitFor { follow.text.toString() == activity.getString(R.string.team_profile_i_am_a_fan) }
        assertTrue("POST v1/users/${member.id}/fans" in paths())
        follow.performClick()
        ProfileTestUsers.waitFor { follow.text.toString() == activity.getString(R.string.team_profile_become_a_fan) }
        assertTrue("DELETE v1/users/${member.id}/fans" in paths())

        shadowOf(activity).clickMenuItem(R.id.menuBlock)
        // The first block must reach both the backend and the activity's isBlocked flag before the
        // same item is clicked again to unblock.
        ProfileTestUsers.waitFor { TeamProfileRoutes.of(backend).isBlocked(viewer.id, member.id) }
        ProfileTestUsers.waitFor { activity.isBlocked }
        shadowOf(activity).clickMenuItem(R.id.menuBlock)
        ProfileTestUsers.waitFor { !TeamProfileRoutes.of(backend).isBlocked(viewer.id, member.id) }

        shadowOf(activity).clickMenuItem(R.id.menuShare)
        val started = AppRun.awaitStarted()
        // A share may start a chooser that wraps the real send intent in EXTRA_INTENT; otherwise
        // the started intent is itself the one holding the text.
        val shared = started?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started
        // The fallback lets the assertion fail with a message rather than a null-pointer error,
        // and that message shows what was shared.
        val text = shared?.getStringExtra(Intent.EXTRA_TEXT) ?: ""
        // The text must contain both the profile link ending in the member's id and the member's
        // full name.
        assertTrue(text, text.contains("https://velrotra.example/profile/${member.id}") && text.contains("Kai Moss"))
    }
}
