/*
 * Tests the More menu in the dashboard for three kinds of user, and the log-out flow it starts.
 * Each test adds a user to the test backend, opens the More list through MoreScreens.dashboardAt
 * and waits for the list to fill. Rows are then matched by string resource, so the checks follow
 * the app's wording. The parent test checks which rows appear and what each opens, and the guest
 * test checks the exact row list. The log-out test follows the confirm dialog to the landing
 * screen, the server call and the stored user.
 */
package com.velrotra.android.more

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.di.AppModule
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.more.myathletes.MyAthletesActivity
import com.velrotra.android.ui.more.toptrending.TopTrendingActivity
import com.velrotra.android.ui.signup.SignUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.Executors

/** The drawer's More menu and logging out from it. */
@RunWith(RobolectricTestRunner::class)
class MoreMenuTest {
    /**
     * A parent's menu has "My athletes" and no "Registered events"; rows open their screens, "Top
     * trending" too.
     */
    @Test
    fun aParentsMenuOpensItsScreens() {
        val parent = AppRun.backend.addUser("pat@example.com", "secret1", "Pat", "Reed", 3)
        val activity = MoreScreens.dashboardAt(parent, R.id.itMore)
        val list = activity.findViewById<RecyclerView>(R.id.rvMoreItems)
        ProfileTestUsers.waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        val rows = MoreScreens.rowTexts(list)
        assertTrue(activity.getString(R.string.more_my_athletes) in rows)
        assertFalse(activity.getString(R.string.more_registered_events) in rows)
        // Log out must be the last row, not merely present.
        assertEquals(activity.getString(R.string.more_log_out), rows.last())

        MoreScreens.row(list, activity.getString(R.string.more_my_athletes)).performClick()
        // Each click is checked right after it with nextStarted, so the intent read belongs to
        // that click.
        assertEquals(MyAthletesActivity::class.java.name, AppRun.nextStarted()?.component?.className)
        MoreScreens.row(list, activity.getString(R.string.more_top_trending)).performClick()
        assertEquals(TopTrendingActivity::class.java.name, AppRun.nextStarted()?.component?.className)

        MoreScreens.row(list, activity.getString(R.string.more_terms_and_conditions)).performClick()
        val browser = AppRun.nextStarted()!!
        // Terms open outside the app as a VIEW intent on the terms address.
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://company.example/terms", browser.dataString)
    }

    /** The guest branch: a guest's menu holds the four items a guest may use, and no log out. */
    @Test
    fun aGuestsMenuHasFourItems() {
        val guest = AppRun.backend.addUser("guest-device-1", "", "Guest", "", -1)
        val activity = MoreScreens.dashboardAt(guest, R.id.itMore)
        val list = activity.findViewById<RecyclerView>(R.id.rvMoreItems)
        ProfileTestUsers.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Comparing whole lists checks order and size: four rows, the two "of the week" items
        // first, then terms and privacy, and no log out.
        assertEquals(listOf(R.string.more_video_of_the_week, R.string.more_picture_of_the_week,
            R.string.more_terms_and_conditions, R.string.more_privacy_policy).map { activity.getString(it) },
            MoreScreens.rowTexts(list))
    }

    /** : "Log out", confirmed, reaches the server, clears the stored user and opens the landing screen. */
    @Test
    fun logOutClearsTheSessionAndOpensTheLandingScreen() {
        val user = AppRun.backend.addUser("lee@example.com", "secret1", "Lee", "Hart", 1)
        val activity = MoreScreens.dashboardAt(user, R.id.itMore)
        val list = activity.findViewById<RecyclerView>(R.id.rvMoreItems)
        ProfileTestUsers.waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        MoreScreens.row(list, activity.getString(R.string.more_log_out)).performClick()
        AppRun.idle()
        // The idle above lets the confirm dialog show; clicking its positive button confirms.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(SignUpActivity::class.java.name, AppRun.awaitStarted()?.component?.className)
        // The last logout call must carry the token of the user who was signed in.
        assertEquals(user.token, AppRun.backend.calls().last { it.path == "v1/logout" }.authorization)
        val db = AppModule().provideDatabase(RuntimeEnvironment.getApplication())
        val disk = Executors.newSingleThreadExecutor()
        try {
            // Each poll runs the count on the single-thread executor and blocks on get(). The wait
            // ends when no stored user still has a non-empty token.
            ProfileTestUsers.waitFor { disk.submit<Int> { db.userDao().loadAll().count { it.token.isNotEmpty() } }.get() == 0 }
        } finally {
            // The executor is shut down and the database closed even when the wait times out.
            disk.shutdown()
            db.close()
        }
    }
}
