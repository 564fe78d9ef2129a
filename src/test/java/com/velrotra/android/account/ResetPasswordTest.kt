/*
 * Runs the reset-password screen under Robolectric in three steps that depend on each other: a
 * click with the field empty, a click after typing a username the backend knows, and then OK on
 * the dialog that the answer brings up.
 */
package com.velrotra.android.account

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.account.AccountScreens.LOGIN
import com.velrotra.android.account.AccountScreens.RESET_PASSWORD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Password reset: an empty username is refused on the field; a known one gets the mail, and OK returns to login. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest {
    @Test
    fun resetSendsTheMailAndReturnsToLogin() {
        val backend = AppRun.backend
        // The user must exist before the screen is launched, because the username typed later has
        // to match this record for the request to succeed.
        backend.addUser("sam@example.com", "pw", "Sam", "Reed", 3)
        val activity = AppRun.launch(AccountScreens.intentFor(RESET_PASSWORD))

        // With the field still empty the screen rejects the input itself, so the check reads the
        // field's error text and not a dialog.
        AccountScreens.click(activity, R.id.resetButton)
        assertEquals(activity.getString(R.string.reset_password_username_invalid),
            activity.findViewById<TextInputEditText>(R.id.usernameInput).error?.toString())

        AccountScreens.type(activity, R.id.usernameInput, "sam@example.com")
        AccountScreens.click(activity, R.id.resetButton)
        val message = activity.getString(R.string.reset_password_dialog_message)
        // The dialog only appears after the backend answers, so awaitUntil polls the latest
        // dialog's message.
        assertTrue(AccountScreens.awaitUntil { AccountScreens.dialogMessage(AccountScreens.latestDialog()) == message })
        // The recorded call must carry the typed username in its body, not just hit the path.
        assertTrue(backend.calls().any { it.path == "v1/forgot-password" && it.body.contains("sam@example.com") })

        (AccountScreens.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The intent the OK button starts must name the login screen.
        assertEquals(LOGIN, AppRun.awaitStarted()?.component?.className)
    }
}
