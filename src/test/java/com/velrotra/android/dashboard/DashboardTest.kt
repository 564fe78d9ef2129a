/*
 * Opens DashboardActivity as different users and switches sections through the navigation drawer's
 * menu. After each switch it checks which fragment sits in rootMainFragment. select runs the menu
 * action and idles, so the fragment swap is finished before shown reads it. The last two tests
 * start from the launcher intent and follow the intents started after it with AppRun.awaitStarted,
 * launching each in turn. This is how they check the invite hint and a shared post link.
 */
package com.velrotra.android.dashboard

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.navigation.NavigationView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.ui.main.athletehint.AthleteHintDialog
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.main.MainFragment
import com.velrotra.android.ui.main.athletes.AthletesFragment
import com.velrotra.android.ui.more.MoreFragment
import com.velrotra.android.ui.notifications.NotificationsFragment
import com.velrotra.backend.NotificationRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Moving between the dashboard's sections with the drawer, its unread badge, and the guest's dialog. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    /**
     * A getter, so each use reads the current AppRun.backend.
     */
    private val backend get() = AppRun.backend

    /**
     * Launches a fresh dashboard for whichever user is signed in at the time.
     */
    private fun dashboard(): Activity =
        AppRun.launch(DashboardActivity.createIntent(RuntimeEnvironment.getApplication()))

    /**
     * performIdentifierAction runs the drawer item's handler as a tap would; the idle then runs
     * the posted fragment transaction.
     */
    private fun select(activity: Activity, item: Int) {
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(item, 0)
        AppRun.idle()
    }

    /**
     * The fragment now in rootMainFragment, or null if there is none.
     */
    private fun shown(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.rootMainFragment)

    /** A member sees the unread notifications on the drawer's badge and moves to Athletes and Notifications. */
    @Test
    fun drawerMovesBetweenSectionsAndShowsTheUnreadBadge() {
        val me = backend.addUser("drawer.member@example.com", "secret1", "Dora", "Hale", 1)
        val fan = backend.addUser("drawer.fan@example.com", "secret1", "Finn", "Hale", 3)
        // Two notifications for me are what make the badge's expected count "2".
        NotificationRoutes.of(backend).add(me, fan, 3, me.id, 1, "Finn became your fan")
        NotificationRoutes.of(backend).add(me, fan, 1, 77, 1, "Finn liked your post")
        ProfileTestUsers.signIn(me)

        val activity = dashboard()
        assertTrue(shown(activity) is MainFragment)
        val nav = activity.findViewById<NavigationView>(R.id.navigationView)
        val badge = nav.menu.findItem(R.id.itNotification).actionView!!.findViewById<TextView>(R.id.tvNotificationCount)
        // The count arrives after the activity starts, so waitFor polls the badge text.
        ProfileTestUsers.waitFor { badge.text.toString() == "2" }

        select(activity, R.id.itAthlete)
        assertTrue(shown(activity) is AthletesFragment)
        select(activity, R.id.itNotification)
        assertTrue(shown(activity) is NotificationsFragment)
        select(activity, R.id.itTheThread)
        assertTrue(shown(activity) is MainFragment)
    }

    /** A guest gets the "skip for now" dialog once for a member's section, and none for More or The Thread. */
    @Test
    fun guestGetsSkipForNowOutsideMoreAndTheThread() {
        ProfileTestUsers.signIn(backend.addUser("drawer.guest@example.com", "secret1", "Guest", "User", -1))
        val activity = dashboard()
        AppRun.idle()
        // Dialogs already shown at start are counted, so only the dialogs opened by drawer
        // selections are compared.
        val before = ShadowDialog.getShownDialogs().size

        select(activity, R.id.itMore)
        assertTrue(shown(activity) is MoreFragment)
        select(activity, R.id.itTheThread)
        assertTrue(shown(activity) is MainFragment)
        // Neither More nor The Thread may add a dialog.
        assertEquals(before, ShadowDialog.getShownDialogs().size)

        // Chat must add exactly one dialog, with the skip-for-now message, and leave MainFragment
        // in place.
        select(activity, R.id.itChat)
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size)
        assertEquals(activity.getString(R.string.dialog_skip_for_now_message),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(shown(activity) is MainFragment)
    }

    /** An athlete signed in for a while starts the app and gets the invite hint on the feed; its link opens the invite screen. */
    @Test
    fun inviteHintOpensTheInviteScreen() {
        val me = backend.addUser("hint.athlete@example.com", "secret1", "Hana", "Ito", 1)
        // timeLogin is set 60,000 ms before now, so the user counts as signed in earlier.
        ProfileTestUsers.signIn(me) { timeLogin = System.currentTimeMillis() - 60_000 }
        // The launcher intent starts the first screen, and the dashboard intent that follows is
        // waited for with a longer limit before it is launched.
        AppRun.launch(AppRun.launcherIntent())
        val activity = AppRun.launch(AppRun.awaitStarted(8000)!!)
        val main = shown(activity) as MainFragment
        var hint: AthleteHintDialog? = null
        // The hint appears later, so the lookup by its simple class name repeats until the
        // fragment's view exists.
        ProfileTestUsers.waitFor {
            hint = main.childFragmentManager.findFragmentByTag(AthleteHintDialog::class.java.simpleName) as? AthleteHintDialog
            hint?.view != null
        }
        hint!!.requireView().findViewById<View>(R.id.tvClickHere).performClick()
        val next = AppRun.awaitStarted()!!
        assertEquals("com.velrotra.android.ui.invitefriend.InviteFriendActivity", next.component!!.className)
    }

    /** A shared post's link that started the app is cached by the splash and opened once the dashboard is up. */
    @Test
    fun sharedLinkOpensThePostAfterStart() {
        ProfileTestUsers.signIn(backend.addUser("link.member@example.com", "secret1", "Lin", "Park", 3))
        // The link's p=4242 query must come out as the post_id extra of ViewPostActivity.
        AppRun.launch(AppRun.launcherIntent().setData(Uri.parse("https://app.example/share?p=4242")))
        val dashboard = AppRun.awaitStarted(8000)!!
        assertEquals(DashboardActivity::class.java.name, dashboard.component!!.className)

        // Only once the dashboard intent is launched does the post screen start, and awaitStarted
        // then returns it.
        AppRun.launch(dashboard)
        val post = AppRun.awaitStarted()!!
        assertEquals("com.velrotra.android.ui.viewpost.ViewPostActivity", post.component!!.className)
        assertEquals(4242, post.getIntExtra("post_id", -1))
    }

}
