package com.velrotra.android.sportprofile

import android.widget.TextView
import com.velrotra.android.AppRun
import android.view.View
import com.google.android.material.navigation.NavigationView
import com.velrotra.android.R
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.memprofile.ProfileTestUsers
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

/**
 * Job 1 of the sport profiles: a coach opens "add sport profile" from the edit button of the own profile and gets the
 * single form, filled from the lookups; saving it with visible fields empty is refused with the reason, and nothing is
 * sent.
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
        val intent = AppRun.awaitStarted()!!
        assertEquals(AddSportProfileActivity::class.java.name, intent.component!!.className)

        val activity = AppRun.launch(intent)
        ProfileTestUsers.waitFor { backend.calls().any { it.method == "GET" && it.path == "v1/lookup/sports" } }
        AppRun.idle(100)
        shadowOf(activity).clickMenuItem(R.id.actionSaveAboutMe)
        AppRun.idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(activity.getString(R.string.add_sport_profile_message_invalid_fields), message)
        assertTrue(backend.calls().none { it.path == "v1/users/save-sport-profile" && it.authorization == coach.token })
    }
}
