package com.velrotra.android.notifications

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonParser
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.schoolsportdetail.SchoolSportDetailActivity
import com.velrotra.backend.NotificationRoutes
import com.velrotra.backend.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The dashboard's Notifications tab (ui/notifications/NotificationsFragment)
 * lists, opens, reads and clears the notifications the stand-in backend keeps.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsScreenTest {
    /**
     * A getter, so each use reads the backend AppRun holds at that moment.
     */
    private val backend get() = AppRun.backend
    /**
     * Also a getter, resolving the notification store of the current backend on every use.
     */
    private val kept get() = NotificationRoutes.of(backend)
    /**
     * Counts users made by this test instance, feeding the address built in user.
     */
    private var next = 0

    private fun user(first: String, type: Int = 1): StandInBackend.User {
        // The counter and System.nanoTime together keep the generated addresses distinct even when
        // the same first name is used twice.
        next++
        return backend.addUser("${first.lowercase()}.notes$next.${System.nanoTime()}@example.com", "secret1", first, "Lane", type)
    }

    /**
     * Opens the dashboard straight on the notifications tab, the way this screen is reached.
     */
    private fun notificationsTab(): Activity =
        AppRun.launch(DashboardActivity.createIntent(RuntimeEnvironment.getApplication(), isNotificationsTab = true))

    private fun rows(activity: Activity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.rvNotifications)
        // An exact 1080 by 4000 spec makes the list lay out enough rows without a window;
        // getChildAt only sees rows that layout attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Each row is expected to have a notificationText view; a row without one would throw here.
     */
    private fun texts(activity: Activity) = rows(activity).map { it.findViewById<TextView>(R.id.notificationText).text.toString() }

    /** The tab lists my notifications newest first, and the list refreshes itself every 10 seconds. */
    @Test
    fun listsMyNotificationsAndRefreshes() {
        val me = user("Ada")
        val bea = user("Bea")
        kept.add(me, bea, 1, 11, 1, "Bea liked your post")
        kept.add(me, bea, 1, 12, 1, "Bea commented on your post")
        ProfileTestUsers.signIn(me)

        val activity = notificationsTab()
        // Both are added in a row, and the later one is expected on top, so the list is newest
        // first.
        ProfileTestUsers.waitFor { texts(activity) == listOf("Bea commented on your post", "Bea liked your post") }

        kept.add(me, bea, 4, 21, 1, "Bea shared a news story")
        // Advancing the clock by 10 seconds fires the periodic reload; the new notification was
        // added after the first load, so only that reload can bring it in.
        AppRun.idle(10_000)
        ProfileTestUsers.waitFor { texts(activity).firstOrNull() == "Bea shared a news story" }
    }

    /** A post's notification is read on the server (readNotifications) and opens the post. */
    @Test
    fun openingAPostNotificationReadsItAndOpensThePost() {
        val me = user("Cal")
        val dee = user("Dee")
        val id = kept.add(me, dee, 1, 31, 1, "Dee liked your post")
        ProfileTestUsers.signIn(me)

        val activity = notificationsTab()
        ProfileTestUsers.waitFor { texts(activity) == listOf("Dee liked your post") }
        rows(activity)[0].performClick()

        val next = AppRun.awaitStarted()!!
        assertEquals("com.velrotra.android.ui.viewpost.ViewPostActivity", next.component!!.className)
        // The 31 passed to add comes back as the opened screen's post_id.
        assertEquals(31, next.getIntExtra("post_id", -1))
        // single() also checks the opened notification was not deleted; readedAt is the field the
        // server sets when a notification is read.
        ProfileTestUsers.waitFor { kept.of(me).single()["ID"].asInt == id && kept.of(me).single().has("readedAt") }
    }

    /** "read all" reads every notification on the server and clears the drawer's badge; "clear all" deletes them and empties the list. */
    @Test
    fun readAllAndClearAll() {
        val me = user("Eve")
        val fay = user("Fay")
        kept.add(me, fay, 1, 41, 1, "Fay liked your post")
        kept.add(me, fay, 1, 42, 1, "Fay commented on your post")
        ProfileTestUsers.signIn(me)

        val activity = notificationsTab()
        // The badge lives in the drawer's notification item's action view, not in the tab itself.
        val badge = activity.findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.itNotification)
            .actionView!!.findViewById<TextView>(R.id.tvNotificationCount)
        // Waiting on both the rows and the badge ensures the count request has also returned
        // before read all.
        ProfileTestUsers.waitFor { texts(activity).size == 2 && badge.text.toString() == "2" }

        shadowOf(activity).clickMenuItem(R.id.actionReadAll)
        // Checked without waiting: the badge drops to 0 on the tap itself, while the server read
        // is awaited on the next line.
        assertEquals("0", badge.text.toString())
        ProfileTestUsers.waitFor { kept.of(me).all { it.has("readedAt") } }

        // The call count before clearing lets the reload check below skip the tab's earlier list
        // requests.
        val before = backend.calls().size
        shadowOf(activity).clickMenuItem(R.id.actionClearAll)
        ProfileTestUsers.waitFor { kept.of(me).isEmpty() }
        assertTrue(backend.calls().any { it.method == "DELETE" && it.path == "v1/notification/opened" })
        // the cleared list is asked for again
        ProfileTestUsers.waitFor { backend.calls().drop(before).any { it.path == "v1/notification/list" && it.query["limit"] != "1" } }
        ProfileTestUsers.waitFor { texts(activity).isEmpty() }
    }

    /** A program video's notification opens the school's program on its video tab, under the school's name. */
    @Test
    fun openingAProgramVideoNotificationOpensTheProgram() {
        val me = user("Ivy")
        val jon = user("Jon")
        kept.add(me, jon, 3, 61, 1, "Jon added a video to your program")
        // The objectData is attached to the kept notification after add; single() relies on this
        // user having only this one.
        kept.of(me).single().add("objectData",
            JsonParser.parseString("""{"objectName":"VideoStreaming","collegeID":301,"sportID":1,"gender":"m"}"""))
        ProfileTestUsers.signIn(me)

        val activity = notificationsTab()
        ProfileTestUsers.waitFor { texts(activity) == listOf("Jon added a video to your program") }
        rows(activity)[0].performClick()

        val next = AppRun.awaitStarted()!!
        assertEquals(SchoolSportDetailActivity::class.java.name, next.component!!.className)
        // The objectData names no school, so the school name in the extra comes from elsewhere,
        // keyed by collegeID 301.
        assertEquals("Lakeside University", next.getStringExtra("com.velrotra.android.ui.EXTRA_SCHOOL_NAME"))
        assertEquals("video", next.getStringExtra("com.velrotra.android.ui.EXTRA_TO_SCREEN"))
    }

    /**
     * The swipe: the list's own swipe callback, given a row, deletes that notification on the server
     * (deleteNotification) and the list shows the rest, even when memory is collected meanwhile.
     */
    @Test
    fun swipingARowDeletesIt() {
        val me = user("Gus")
        val hal = user("Hal")
        val kept1 = kept.add(me, hal, 1, 51, 1, "Hal liked your post")
        val kept2 = kept.add(me, hal, 1, 52, 1, "Hal commented on your post")
        ProfileTestUsers.signIn(me)

        val activity = notificationsTab()
        ProfileTestUsers.waitFor { texts(activity) == listOf("Hal commented on your post", "Hal liked your post") }
        val list = activity.findViewById<RecyclerView>(R.id.rvNotifications)
        // ItemTouchHelper registers itself as an item decoration when attached, so it is found
        // among them; single() fails if none or more than one is attached.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback is read from ItemTouchHelper's private mCallback field by reflection and
        // called directly, so no touch gesture is simulated.
        val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Row 0 is the newest notification, kept2 here.
        swipe.onSwiped(list.getChildViewHolder(rows(activity)[0]), ItemTouchHelper.LEFT)

        // Collecting garbage on every poll means the check passes only if the delete's result
        // still reaches the list after collections have run.
        ProfileTestUsers.waitFor { System.gc(); texts(activity) == listOf("Hal liked your post") }
        assertEquals(listOf(kept1), kept.of(me).map { it["ID"].asInt })
        // The delete request names the swiped notification's id, kept2, while kept1 stays kept.
        assertTrue(backend.calls().any { it.method == "DELETE" && it.path == "v1/notification/$kept2" })
    }
}
