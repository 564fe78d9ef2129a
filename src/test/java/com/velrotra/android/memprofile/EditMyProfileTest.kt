/*
 * Drives the edit-my-profile flow against the test backend. A member with a phone and a weight on
 * the server signs in, opens their own profile through the dashboard drawer, picks the edit item
 * and lands in EditMyProfileActivity. The form must show the server's values before any typing;
 * then three fields are changed and saved, and the backend's stored profile is read to prove each
 * change arrived. Every wait goes through ProfileTestUsers.waitFor, so a step that never completes
 * fails after ten seconds instead of hanging.
 */
package com.velrotra.android.memprofile

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.velrotra.android.AppRun
import android.view.View
import com.google.android.material.navigation.NavigationView
import com.velrotra.android.R
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.memprofile.editmyprofile.EditMyProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/**
 * On my own profile the header's edit button offers "edit my profile"; the form shows
 * what the server keeps, I change my name, phone and weight and save; the server keeps them and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class EditMyProfileTest {
    @Test
    fun editedNamePhoneAndWeightReachTheServer() {
        val backend = AppRun.backend
        val user = backend.addUser("lee.park@example.com", "secret1", "Lee", "Park", 1)
        user.profile.addProperty("phone", "555-0100")
        user.profile.addProperty("weight", 150)
        ProfileTestUsers.signIn(user)

        val profile = ProfileTestUsers.openMyProfileFromTheDashboard()
        // The name appears only after the profile call returns, so the header check waits for it.
        ProfileTestUsers.waitFor { profile.findViewById<TextView>(R.id.tvUserName).text.toString() == "Lee Park" }
        // On the viewer's own profile the follow button carries the edit label rather than a fan
        // action, which shows the screen treated the member as its owner.
        assertEquals(profile.getString(R.string.edit), profile.findViewById<TextView>(R.id.tvFollow).text.toString())
        // The edit button's popup item, as the popup hands it to the profile.
        profile.onMenuItemClick(RoboMenuItem(R.id.menuEditMyProfile))
        val intent = AppRun.awaitStarted()!!
        assertEquals(EditMyProfileActivity::class.java.name, intent.component!!.className)

        val activity = AppRun.launch(intent)
        val firstName = activity.findViewById<EditText>(R.id.firstNameEt)
        // Text typed before the form loads could be overwritten when the server's values arrive,
        // so the test waits for the first name.
        ProfileTestUsers.waitFor { firstName.text.toString() == "Lee" }
        assertEquals("555-0100", activity.findViewById<EditText>(R.id.phoneEt).text.toString())

        firstName.setText("Leo")
        activity.findViewById<EditText>(R.id.phoneEt).setText("555-0199")
        activity.findViewById<EditText>(R.id.etWeight).setText("160")
        shadowOf(activity).clickMenuItem(R.id.actionSaveAboutMe)
        ProfileTestUsers.waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Leo", user.profile.get("firstName").asString)
        assertEquals("555-0199", user.profile.get("phone").asString)
        // asDouble reads the stored number whether it was sent as 160 or as 160.0, and the zero
        // delta still demands the exact value.
        assertEquals(160.0, user.profile.get("weight").asDouble, 0.0)
    }
}
