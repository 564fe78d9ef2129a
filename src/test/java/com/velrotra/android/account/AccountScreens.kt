package com.velrotra.android.account

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.widget.TextView
import com.velrotra.android.AppRun
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * What the account screens' tests share: intents naming the screens by class name, waiting for the app, reading its
 * dialogs.
 */
object AccountScreens {
    const val SPLASH = "com.velrotra.android.ui.splash.SplashActivity"
    const val SIGN_UP = "com.velrotra.android.ui.signup.SignUpActivity"
    const val LOGIN = "com.velrotra.android.ui.login.LoginActivity"
    const val RESET_PASSWORD = "com.velrotra.android.ui.resetpassword.ResetPasswordActivity"
    const val DASHBOARD = "com.velrotra.android.ui.main.DashboardActivity"

    fun intentFor(className: String): Intent =
        Intent().setClassName(RuntimeEnvironment.getApplication(), className)

    /** Lets the app work (the looper and the stand-in backend) until the condition holds, or the time is up. */
    fun awaitUntil(millis: Long = 5000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            AppRun.idle(100)
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    fun dialogMessage(dialog: Dialog?): String? =
        dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    fun click(activity: Activity, id: Int) {
        activity.findViewById<android.view.View>(id).performClick()
    }

    fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
    }
}
