package com.velrotra.android.sportprofile

import android.app.Activity
import android.widget.TextView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.injection.viewmodels.second.CreatePostDialog
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/**
 * Job 4 of the sport profiles: the team profile opens the athlete's wizard at its last step; the athlete chooses to
 * keep adding, and the wizard closes telling the team profile to start a new one.
 */
@RunWith(RobolectricTestRunner::class)
class AthleteWizardTest {
    @Test
    fun lastStepKeepAddingClosesTheWizardAskingForAnother() {
        val user = AppRun.backend.addUser("ath@example.com", "secret1", "Ath", "Lete", 1)
        ProfileTestUsers.signIn(user)

        val app = RuntimeEnvironment.getApplication()
        val activity = AppRun.launch(AddSportProfileForAthleteActivity.createEditIntent(app, 7, "LastStepFragment"))
        AppRun.idle()
        ProfileTestUsers.waitFor { AppRun.visibleTexts(activity).contains("Keep adding") }
        val keepAdding = activity.findViewById<TextView>(R.id.continueAdding)

        keepAdding.performClick()
        ProfileTestUsers.waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("com.velrotra.android.CONT_ADD_SPORT_PROFILE", false))
    }

    /** The last step's "Post a highlight" closes the wizard, and the member profile that opened it shows the post composer. */
    @Test
    fun postAHighlightOpensThePostComposerOnTheProfile() {
        val user = AppRun.backend.addUser("high.light@example.com", "secret1", "High", "Light", 1)
        ProfileTestUsers.signIn(user)
        val profile = ProfileTestUsers.openMyProfileFromTheDashboard()
        ProfileTestUsers.waitFor { profile.findViewById<TextView>(R.id.tvUserName).text.toString() == "High Light" }
        profile.onMenuItemClick(RoboMenuItem(R.id.menuAddSportProfile))
        val opened = AppRun.awaitStarted()!!
        assertEquals(AddSportProfileForAthleteActivity::class.java.name, opened.component!!.className)

        val wizard = AppRun.launch(AddSportProfileForAthleteActivity.createEditIntent(RuntimeEnvironment.getApplication(), 7, "LastStepFragment"))
        ProfileTestUsers.waitFor { AppRun.visibleTexts(wizard).contains("Keep adding") }
        wizard.findViewById<TextView>(R.id.postHighlight).performClick()
        ProfileTestUsers.waitFor { wizard.isFinishing }
        shadowOf(profile).receiveResult(opened, shadowOf(wizard).resultCode, shadowOf(wizard).resultIntent)
        AppRun.idle()
        assertTrue(profile.supportFragmentManager.findFragmentByTag("PostDialogFragment") is CreatePostDialog)
    }
}
