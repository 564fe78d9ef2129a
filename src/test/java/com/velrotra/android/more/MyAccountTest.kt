package com.velrotra.android.more

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.more.myaccount.MyAccountActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * My account shows the kept e-mail; a bad e-mail and unequal passwords are refused; a good edit is sent
 * and its e-mail kept.
 * A child account (no e-mail, a parent) shows its user name and is refused an update.
 */
@RunWith(RobolectricTestRunner::class)
class MyAccountTest {
    @Test
    fun editsMyEmailAndPassword() {
        val user = AppRun.backend.addUser("ivy@example.com", "secret1", "Ivy", "Chen", 1)
        ProfileTestUsers.signIn(user)
        val activity = AppRun.launch(MyAccountActivity.createIntent(RuntimeEnvironment.getApplication()))
        val email = activity.findViewById<EditText>(R.id.etEmail)
        // The profile loads asynchronously, so the test polls until the kept e-mail reaches the
        // field before editing it.
        ProfileTestUsers.waitFor { email.text.toString() == "ivy@example.com" }

        email.setText("ivy at example")
        shadowOf(activity).clickMenuItem(R.id.actionUpdate)
        // Refusals are checked straight after the click with no wait, so the validation and its
        // toast happen on the click itself.
        assertEquals(activity.getString(R.string.my_account_email_is_incorrect), MoreScreens.latestToast())

        email.setText("ivy.chen@example.com")
        // The change-password button is pressed before the password fields are set, as a user
        // would.
        activity.findViewById<View>(R.id.btnChangePassword).performClick()
        activity.findViewById<EditText>(R.id.etPassword).setText("newSecret1")
        activity.findViewById<EditText>(R.id.etRetypePassword).setText("newSecret2")
        shadowOf(activity).clickMenuItem(R.id.actionUpdate)
        assertEquals(activity.getString(R.string.my_account_error_passwords_not_equal), MoreScreens.latestToast())

        activity.findViewById<EditText>(R.id.etRetypePassword).setText("newSecret1")
        shadowOf(activity).clickMenuItem(R.id.actionUpdate)
        // A finishing activity is the sign that the update passed validation and went out.
        ProfileTestUsers.waitFor { activity.isFinishing }
        val update = AppRun.backend.calls().last { it.method == "POST" && it.path == "v2/users" }
        // The update carries the signed-in user's own token.
        assertEquals(user.token, update.authorization)
        assertTrue(update.body.contains("ivy.chen@example.com"))
        assertTrue(update.body.contains("newSecret1"))
        // reopened, my account shows the e-mail kept
        val again = AppRun.launch(MyAccountActivity.createIntent(RuntimeEnvironment.getApplication()))
        ProfileTestUsers.waitFor { again.findViewById<EditText>(R.id.etEmail).text.toString() == "ivy.chen@example.com" }
    }

    @Test
    fun aChildAccountWithoutEmailIsRefused() {
        val child = AppRun.backend.addUser("kid.myaccount", "secret1", "Kid", "Lane", 1)
        child.profile.remove("email")
        val parent = JsonObject()
        // Only the presence of a parent object matters here; the id in it is just a number near
        // the child's.
        parent.addProperty("userID", child.id - 1)
        parent.addProperty("firstName", "Pat")
        parent.addProperty("lastName", "Lane")
        child.profile.add("parent", parent)
        ProfileTestUsers.signIn(child)
        // The call count before launch lets the final assertion look only at requests this screen
        // made, not at sign-in or setup calls.
        val callsBefore = AppRun.backend.calls().size
        val activity = AppRun.launch(MyAccountActivity.createIntent(RuntimeEnvironment.getApplication()))
        val userName = activity.findViewById<TextView>(R.id.tvUserName)
        ProfileTestUsers.waitFor { userName.text.toString() == "kid.myaccount" }
        assertEquals(View.VISIBLE, userName.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.etEmail).visibility)

        shadowOf(activity).clickMenuItem(R.id.actionUpdate)
        // Idling lets the refusal's toast post before it is read.
        AppRun.idle()
        assertEquals(activity.getString(R.string.my_account_error_child_account), MoreScreens.latestToast())
        assertFalse(AppRun.backend.calls().drop(callsBefore).any { it.method == "POST" && it.path == "v2/users" })
    }
}
