/*
 * Drives the login screen by setting field text and clicking the button, then follows the app
 * through the backend. The first test notes how many calls the backend has before the launch and
 * looks only at later ones, since the log spans the run. The second test checks the empty-field
 * message, shown without a request, then the wrong-password message.
 */
package com.velrotra.android.account

import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.account.AccountScreens.DASHBOARD
import com.velrotra.android.account.AccountScreens.LOGIN
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Logging in: the typed username and password reach the backend, the profile is fetched and the dashboard opens. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Test
    fun loginOpensTheDashboard() {
        val backend = AppRun.backend
        val user = backend.addUser("maria@example.com", "s3cret", "Maria", "Lopez", 1)
        // Counting beforehand lets drop(before) skip every call made by earlier tests.
        val before = backend.calls().size
        val activity = AppRun.launch(AccountScreens.intentFor(LOGIN))

        AccountScreens.type(activity, R.id.textField_username, "maria@example.com")
        AccountScreens.type(activity, R.id.textField_password, "s3cret")
        AccountScreens.click(activity, R.id.button_login)

        // The dashboard follows the login request and the profile fetch, hence the eight-second
        // wait.
        val next = AppRun.awaitStarted(8000)
        assertEquals(DASHBOARD, next?.component?.className)
        // The device-token call may come after the dashboard has started, so it is awaited rather
        // than checked at once.
        assertTrue(AccountScreens.awaitUntil { backend.calls().drop(before).any { it.path == "v1/users/device-token" } })
        val profile = backend.calls().drop(before).last { it.path == "v2/users/profile" }
        assertEquals(user.token, profile.authorization)
    }

    @Test
    fun emptyFieldsAndAWrongPasswordShowTheirMessages() {
        val backend = AppRun.backend
        backend.addUser("li@example.com", "right", "Li", "Wei", 2)
        val activity = AppRun.launch(AccountScreens.intentFor(LOGIN))

        AccountScreens.click(activity, R.id.button_login)
        // A plain idle is enough here because the empty-field check is expected to show its dialog
        // without a request.
        AppRun.idle()
        assertEquals(activity.getString(R.string.sign_up_input_require_field),
            AccountScreens.dialogMessage(AccountScreens.latestDialog()))

        AccountScreens.type(activity, R.id.textField_username, "li@example.com")
        AccountScreens.type(activity, R.id.textField_password, "wrong")
        AccountScreens.click(activity, R.id.button_login)
        // The wrong-password text is compared as a literal string, not a resource, so a change of
        // wording fails this check.
        assertTrue(AccountScreens.awaitUntil {
            AccountScreens.dialogMessage(AccountScreens.latestDialog()) == "The username or password is incorrect."
        })
    }
}
