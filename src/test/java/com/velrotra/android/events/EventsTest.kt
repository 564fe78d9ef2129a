package com.velrotra.android.events

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.tournaments.signInWithToken
import com.velrotra.android.tournaments.waitFor
import com.velrotra.android.ui.eventfilter.EventsFilterActivity
import com.velrotra.android.ui.eventteams.EventTeamsActivity
import com.velrotra.android.ui.main.EventsActivity
import com.velrotra.android.ui.main.event.detail.MyWatchlistEventFragment
import com.velrotra.android.ui.main.event.upcoming.UpcomingEventsFragment
import com.velrotra.android.widget.picker.DatePickerInput
import com.velrotra.backend.StandInBackend
import com.velrotra.backend.TournamentRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * The events screens: More "Events" (EventsActivity with its upcoming and watch-list tabs), the events
 * filter and an event's teams, against the stand-in backend (the events list is TournamentRoutes', the teams and
 * watch list EventRoutes').
 */
@RunWith(RobolectricTestRunner::class)
class EventsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val backend get() = AppRun.backend

    private fun signIn(login: String): StandInBackend.User =
        backend.addUser(login, "secret1", "Eve", "Fan", 3).also { signInWithToken(it) }

    private fun epoch(day: String) = LocalDate.parse(day).atStartOfDay(ZoneOffset.UTC).toEpochSecond()

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 20000)
        return list
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row of the list with a text that holds the given one (the list laid out tall enough to hold every row). */
    private fun rowWith(list: RecyclerView, text: String): View? {
        laidOut(list)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> texts(row).any { text in it } }
    }

    private inline fun <reified T : Fragment> tab(activity: Activity): T {
        val events = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.eventPage)!!
        return events.childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /** Makes the user a fan of the member, as the app's watch-list button does (POST v1/users/{id}/fans). */
    private fun fan(user: StandInBackend.User, memberId: Int) {
        val connection = URL(backend.baseUrl() + "v1/users/$memberId/fans").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", user.token)
        connection.doOutput = true
        connection.outputStream.use { it.write(ByteArray(0)) }
        assertEquals(200, connection.responseCode)
    }

    /** The upcoming tab lists the events from today on, a page of 15; tapping one opens its teams. */
    @Test
    fun listsUpcomingEventsAndOpensAnEventsTeams() {
        val before = backend.calls().size
        signIn("eve.up@example.com")
        val id = TournamentRoutes.of(backend).addTournament("Harbor Lights Invitational", "Basketball", 1, "Austin", "TX",
            epoch("2030-02-02"), epoch("2030-02-03"))

        val activity = AppRun.launch(EventsActivity.createIntent(app))
        val list = tab<UpcomingEventsFragment>(activity).requireView().findViewById<RecyclerView>(R.id.rvEvents)
        waitFor { rowWith(list, "Harbor Lights Invitational") != null }
        // The tab's first page (the shared stand-in may hold more than a page; another screen left open by an earlier
        // test may ask v1/events too, with its own limit).
        assertTrue(backend.calls().drop(before).any { it.path == "v1/events" && it.query["limit"] == "15" && it.query["offset"] == "0" })

        rowWith(list, "Harbor Lights Invitational")!!.performClick()
        val next = AppRun.awaitStarted()!!
        assertEquals(EventTeamsActivity::class.java.name, next.component!!.className)
        assertEquals(id, next.getIntExtra("event_id", -1))
    }

    /** The filter's dates come back to the upcoming tab, which asks for the events between them. */
    @Test
    fun filterDatesNarrowTheUpcomingEvents() {
        signIn("eve.filter@example.com")
        val routes = TournamentRoutes.of(backend)
        routes.addTournament("Spring Gate Cup", "Volleyball", 2, "Dallas", "TX", epoch("2031-03-10"), epoch("2031-03-11"))
        routes.addTournament("Autumn Gate Cup", "Volleyball", 2, "Dallas", "TX", epoch("2031-10-10"), epoch("2031-10-11"))

        val activity = AppRun.launch(EventsActivity.createIntent(app))
        val upcoming = tab<UpcomingEventsFragment>(activity)
        val list = upcoming.requireView().findViewById<RecyclerView>(R.id.rvEvents)
        waitFor { list.adapter != null }
        upcoming.requireView().findViewById<Button>(R.id.btnFilter).performClick()
        val filterIntent = AppRun.nextStarted()!!
        assertEquals(EventsFilterActivity::class.java.name, filterIntent.component!!.className)

        val filter = AppRun.launch(filterIntent)
        filter.findViewById<DatePickerInput>(R.id.start_time_picker).text = "2031-03-01"
        filter.findViewById<DatePickerInput>(R.id.end_time_picker).text = "2031-03-31"
        shadowOf(filter).clickMenuItem(R.id.menuCheck)
        assertTrue(filter.isFinishing)
        shadowOf(activity).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).resultIntent)

        waitFor { backend.calls().any { it.path == "v1/events" && it.query["toDate"] == "2031-03-31" } }
        val request = backend.calls().last { it.path == "v1/events" && it.query["toDate"] == "2031-03-31" }
        assertEquals("2031-03-01", request.query["fromDate"])
        waitFor { rowWith(list, "Spring Gate Cup") != null && rowWith(list, "Autumn Gate Cup") == null }
    }

    /** An event's teams, narrowed by a division picked from the picker titled so; a team shows its members, one goes on the watch list and opens its profile. */
    @Test
    fun addsAnEventTeamMemberToTheWatchList() {
        val user = signIn("eve.teams@example.com")
        val activity = AppRun.launch(EventTeamsActivity.createIntent(700, app))
        val teams = activity.findViewById<RecyclerView>(R.id.rvEventTeams)
        waitFor { rowWith(teams, "Eagles") != null }
        assertTrue(backend.calls().any { it.path == "v1/events/teams" })
        // The division picked (the lookups' names) finds the teams whose rows name it.
        // The picker closes at once while the divisions are still loading, and the user taps again.
        val pickerShown = { (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("RollingPickerDialog")?.view }
        waitFor { activity.findViewById<View>(R.id.tvDivision).performClick(); AppRun.idle(); pickerShown() != null }
        val picker = pickerShown()!!
        assertEquals("Division", picker.findViewById<TextView>(R.id.tvTitle).text.toString())
        val options = picker.findViewById<RecyclerView>(R.id.rcvNameRolling)
        waitFor { rowWith(options, "Division I") != null }
        rowWith(options, "Division I")!!.performClick()
        picker.findViewById<TextView>(R.id.tvOk).performClick()
        waitFor { rowWith(teams, "Eagles (Varsity - Division I)") != null && rowWith(teams, "Owls") == null }
        assertTrue(backend.calls().any { it.path == "v1/events/teams" && it.query["divisionID"] == "1" })
        rowWith(teams, "Eagles")!!.performClick()
        AppRun.idle()

        val members = activity.findViewById<RecyclerView>(R.id.rvTeamMembers)
        waitFor { rowWith(members, "Alex Eagles") != null }
        rowWith(members, "Alex Eagles")!!.findViewById<View>(R.id.ivWatchList).performClick()
        waitFor {
            backend.calls().any { it.method == "POST" && it.path == "v1/users/5001/fans" && it.authorization == user.token }
        }

        rowWith(members, "Alex Eagles")!!.performClick()
        val next = AppRun.awaitStarted()!!
        assertEquals("com.velrotra.android.ui.teamprofile.TeamProfileActivity", next.component!!.className)
    }

    /** The watch-list tab lists the members the user is a fan of; a row opens the member's team profile. */
    @Test
    fun watchListTabListsTheWatchedMembers() {
        val user = signIn("eve.watch@example.com")
        fan(user, 5004)

        val activity = AppRun.launch(EventsActivity.createIntent(app))
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        AppRun.idle()
        val list = tab<MyWatchlistEventFragment>(activity).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rowWith(list, "Alex Hawks") != null }
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(backend.calls().any { it.path == "v1/events/watchlist" && it.authorization == user.token })

        rowWith(list, "Alex Hawks")!!.performClick()
        val next = AppRun.awaitStarted()!!
        assertEquals("com.velrotra.android.ui.teamprofile.TeamProfileActivity", next.component!!.className)
    }
}
