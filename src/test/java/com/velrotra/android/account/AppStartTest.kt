/*
 * Checks where a start from the launcher leads. With no stored user, the splash forwards to
 * sign-up. With a user row written into the app's database beforehand, the app asks the backend
 * for the profile with the stored token and opens the dashboard. The second test builds that
 * database through AppModule itself, so the row is there before the splash reads it.
 */
package com.velrotra.android.account

import com.velrotra.android.AppRun
import com.velrotra.android.account.AccountScreens.DASHBOARD
import com.velrotra.android.account.AccountScreens.SIGN_UP
import com.velrotra.android.account.AccountScreens.SPLASH
import com.velrotra.android.di.AppModule
import com.velrotra.android.vo.entity.UserEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

/**
 * The app started from its launcher: the splash screen opens the landing screen when no user is stored, and the
 * dashboard when a stored user's profile is served.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun withNoStoredUserTheLandingScreenOpens() {
        // The value is unused: reading the property starts the backend if needed and points the
        // app's API URL setting at it before the launch.
        AppRun.backend
        val activity = AppRun.launch(AppRun.launcherIntent())
        assertEquals(SPLASH, activity.javaClass.name)

        assertEquals(SIGN_UP, AppRun.awaitStarted()?.component?.className)
    }

    @Test
    fun withAStoredUserTheProfileIsFetchedAndTheDashboardOpens() {
        val user = AppRun.backend.addUser("kim@example.com", "pw", "Kim", "Park", 1)
        val db = AppModule().provideDatabase(RuntimeEnvironment.getApplication())
        val disk = Executors.newSingleThreadExecutor()
        // The insert runs on its own thread and get() waits for it, so the row is written before
        // the database is closed and the app is launched.
        disk.submit { db.userDao().insert(UserEntity(user.token, user.id, 1)) }.get()
        disk.shutdown()
        db.close()

        AppRun.launch(AppRun.launcherIntent())

        // The wait is longer than the default because the profile request has to cross the HTTP
        // backend before the dashboard starts.
        assertEquals(DASHBOARD, AppRun.awaitStarted(8000)?.component?.className)
        // Uses the last matching call because the backend's log spans the whole run; the header
        // must equal the bare token, with nothing put in front of it.
        assertEquals(user.token, AppRun.backend.calls().last { it.path == "v2/users/profile" }.authorization)
    }
}
