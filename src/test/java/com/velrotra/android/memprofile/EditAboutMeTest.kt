package com.velrotra.android.memprofile

import android.app.Activity
import com.google.android.material.textfield.TextInputEditText
import com.velrotra.android.AppRun
import com.velrotra.android.R
import android.view.View
import com.google.android.material.navigation.NavigationView
import com.velrotra.android.di.AppModule
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.memprofile.editaboutme.EditAboutMeMemProfActivity
import com.velrotra.android.vo.entity.UserEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/**
 * A member opens "edit about me", sees the text the server keeps, writes a new one and
 * saves; the server keeps the new text and the screen closes with it.
 */
@RunWith(RobolectricTestRunner::class)
class EditAboutMeTest {
    @Test
    fun savedAboutMeReachesTheServerAndClosesTheScreen() {
        val backend = AppRun.backend
        val user = backend.addUser("ada@example.com", "secret1", "Ada", "Lovelace", 1)
        user.profile.addProperty("aboutMe", "Point guard from Ohio.")
        ProfileTestUsers.signIn(user)

        val app = RuntimeEnvironment.getApplication()
        val activity = AppRun.launch(EditAboutMeMemProfActivity.createIntent(app, user.id))
        val input = activity.findViewById<TextInputEditText>(R.id.aboutMeInput)
        ProfileTestUsers.waitFor { input.text.toString() == "Point guard from Ohio." }

        input.setText("Shooting guard, class of 2026.")
        shadowOf(activity).clickMenuItem(R.id.actionSaveAboutMe)
        ProfileTestUsers.waitFor { activity.isFinishing }

        assertEquals("Shooting guard, class of 2026.", user.profile.get("aboutMe").asString)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Shooting guard, class of 2026.",
            shadowOf(activity).resultIntent.getStringExtra("com.velrotra.android.ui.EXTRA_ABOUT_ME"))
    }
}

/** Signs a stand-in user in as the app keeps a signed-in member: a UserEntity with its token in the app's database. */
object ProfileTestUsers {
    /** [edit] sets the stored user's fields as a test needs them (the counts the app's earlier starts left). */
    fun signIn(user: com.velrotra.backend.StandInBackend.User, edit: UserEntity.() -> Unit = {}) {
        val db = AppModule().provideDatabase(RuntimeEnvironment.getApplication())
        val disk = Executors.newSingleThreadExecutor()
        try {
            disk.submit {
                db.userDao().insert(UserEntity(user.token, user.id, user.profile.get("userTypeID").asInt,
                    firstName = user.profile.get("firstName").asString, lastName = user.profile.get("lastName").asString).apply(edit))
            }.get()
        } finally {
            disk.shutdown()
            db.close()
        }
    }

    /** The dashboard, as at the app's start: it keeps the signed-in member in the cache the screens read. */
    fun openDashboard(): Activity {
        val dashboard = AppRun.launch(DashboardActivity.createIntent(RuntimeEnvironment.getApplication()))
        AppRun.idle(500)
        while (AppRun.nextStarted() != null) { /* what the dashboard opened itself */ }
        return dashboard
    }

    /** The signed-in member's own profile, as the dashboard's drawer header opens it (the avatar). */
    fun openMyProfileFromTheDashboard(): MemProfileActivity {
        val dashboard = openDashboard()
        dashboard.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
            .findViewById<View>(R.id.ivAvatar).performClick()
        val intent = AppRun.awaitStarted()!!
        assertEquals(MemProfileActivity::class.java.name, intent.component!!.className)
        return AppRun.launch(intent) as MemProfileActivity
    }

    /** Lets the app and the backend work until the condition holds (up to 10 s). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
            AppRun.idle(50)
            Thread.sleep(20)
        }
    }
}
