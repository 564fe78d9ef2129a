package com.velrotra.android.tournaments

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.sportprofile.Finger
import com.velrotra.android.tournaments.TournamentTestSupport.backend
import com.velrotra.android.tournaments.TournamentTestSupport.called
import com.velrotra.android.tournaments.TournamentTestSupport.routes
import com.velrotra.android.tournaments.TournamentTestSupport.rowWith
import com.velrotra.android.tournaments.TournamentTestSupport.signIn
import com.velrotra.android.tournaments.TournamentTestSupport.tournament
import com.velrotra.android.ui.more.tournaments.TournamentActivity
import com.velrotra.android.ui.more.tournaments.schedule.ScheduleFragment
import com.velrotra.android.ui.more.tournaments.tournamentdetails.TournamentDetailsActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.BracketPlayActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.PoolPlayActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.MatchDetailActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.StandingsActivity
import com.velrotra.android.ui.more.tournaments.upcoming.UpComingFragment
import com.velrotra.android.ui.tournamentregistered.RegisteredTournamentActivity
import com.velrotra.android.ui.tournamentteamdetail.TournamentTeamDetailActivity
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The tournament screens: the Schedules tabs (upcoming, my schedule), a tournament's
 * details, bracket play, pool play and standings, and a coach's registered tournaments, against TournamentRoutes.
 */
@RunWith(RobolectricTestRunner::class)
class TournamentsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Finds the fragment hosted in tournamentContainer, then the first child fragment of type T;
     * both the !! and first() throw if the tabs are not built yet, so callers wait for pagerShown
     * first.
     */
    private inline fun <reified T : Fragment> tournamentTab(activity: Activity): T {
        val host = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.tournamentContainer)!!
        return host.childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /**
     * A set adapter is taken as the sign that the tab fragments exist.
     */
    private fun pagerShown(activity: Activity): Boolean = activity.findViewById<ViewPager>(R.id.viewPager).adapter != null

    /** Search text narrows the upcoming tournaments; a tournament opens its details. */
    @Test
    fun searchFindsAnUpcomingTournamentAndOpensIt() {
        // Two tournaments are seeded so that the search has one to leave out.
        signIn("tia.search@example.com")
        val id = tournament("Zephyr Ridge Open")
        tournament("Copper Valley Classic")

        val activity = AppRun.launch(TournamentActivity.newIntent(app))
        waitFor { pagerShown(activity) }
        val upcoming = tournamentTab<UpComingFragment>(activity).requireView()
        val list = upcoming.findViewById<RecyclerView>(R.id.rvEvents)
        // Waiting for the unfiltered list first means the later absence of Copper Valley Classic
        // comes from the search, not from a list that had not loaded yet.
        waitFor { rowWith(list, "Copper Valley Classic") != null }
        // Text is set on the SearchView's inner edit field, which is how typing reaches its query
        // listener.
        upcoming.findViewById<SearchView>(R.id.searchView).findViewById<TextView>(R.id.search_src_text).text = "Zephyr"

        // Checks that the keyword goes to the backend as kwd, not only to a local filter.
        waitFor { backend.calls().any { it.path == "v1/events" && it.query["kwd"] == "Zephyr" } }
        waitFor { rowWith(list, "Zephyr Ridge Open") != null && rowWith(list, "Copper Valley Classic") == null }
        // the filter icon shows the date filters and their "Apply" button
        Finger.tap(upcoming.findViewById(R.id.ivFilter))
        AppRun.assertShown(upcoming.findViewById(R.id.btnApplyFilters), "Apply")
        rowWith(list, "Zephyr Ridge Open")!!.performClick()
        // The !! fails the test if the click started no activity.
        val next = AppRun.awaitStarted()!!
        assertEquals(TournamentDetailsActivity::class.java.name, next.component!!.className)
        // The tournament id travels as an int under the EXTRA_EVENT_NAME key; the -1 default makes
        // a missing extra fail the assert.
        assertEquals(id, next.getIntExtra("com.velrotra.android.ui.EXTRA_EVENT_NAME", -1))
    }

    /** My schedule shows the week; next week brings the match the member attends then. */
    @Test
    fun scheduleMovesToNextWeeksMatches() {
        val user = signIn("tia.schedule@example.com")
        val id = tournament("Schedule Week Cup")
        val thisWeek = DateTime.now().withTime(12, 0, 0, 0)
        // Joda counts Monday as 1, so withDayOfWeek(3) gives the Wednesday of the week after this
        // one; on a Sunday, for example, plusWeeks(1) gives next Sunday and withDayOfWeek(3) steps
        // back to that week's Wednesday.
        val nextWednesday = DateTime.now().plusWeeks(1).withDayOfWeek(3).withTime(12, 0, 0, 0)
        // The member attends both matches, so both belong in its own schedule.
        routes.attend(user.id, routes.addMatch(id, "Pool", null, "Hawks", "Owls", thisWeek.millis / 1000))
        val match = routes.addMatch(id, "Pool", null, "Falcons", "Ravens", nextWednesday.millis / 1000)
        routes.attend(user.id, match)

        val activity = AppRun.launch(TournamentActivity.newIntent(app))
        waitFor { pagerShown(activity) }
        // Item 1 is the second tab, which holds the member's schedule; idle lets its fragment get
        // created.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        AppRun.idle()
        val schedule = tournamentTab<ScheduleFragment>(activity).requireView()
        val list = schedule.findViewById<RecyclerView>(R.id.recyclerView)
        // As a user sees this week's match before tapping, so that this week's answer cannot come after next week's.
        waitFor { rowWith(list, "Hawks") != null }
        schedule.findViewById<android.view.View>(R.id.assignWeekButton).performClick()

        // The ISO Monday of next week, in the same yyyy-MM-dd form the request's fromDate must
        // carry.
        val monday = nextWednesday.withDayOfWeek(1).toString("yyyy-MM-dd")
        waitFor { backend.calls().any { it.path == "v1/matches/my-schedule" && it.query["fromDate"] == monday } }
        // Hawks must disappear, so the next week's matches replace the list instead of being
        // appended to it.
        waitFor { rowWith(list, "Falcons") != null && rowWith(list, "Hawks") == null }
    }

    /** The details show the tournament; its cards open standings and bracket play (with its start date). */
    @Test
    fun detailsOpenStandingsAndBracketPlay() {
        signIn("tia.details@example.com")
        // Start is computed here, not through tournament(), because the test later compares it
        // with the bracket's start-date extra.
        val start = DateTime.now().millis / 1000 - 86400
        val id = routes.addTournament("Lakeside Details Cup", "Basketball", 1, "Austin", "TX", start, start + 2 * 86400)

        val activity = AppRun.launch(TournamentDetailsActivity.newIntent(app, id))
        val title = activity.findViewById<TextView>(R.id.tvTournamentTitle)
        // Waiting for the title ensures the details have loaded before any card is tapped.
        waitFor { title.text.toString() == "Lakeside Details Cup" }

        activity.findViewById<CardView>(R.id.cardStandings).performClick()
        val standings = AppRun.awaitStarted()!!
        assertEquals(StandingsActivity::class.java.name, standings.component!!.className)
        assertEquals(id, standings.getIntExtra("com.velrotra.android.ui.EXTRA_EVENT_NAME", -1))

        activity.findViewById<CardView>(R.id.cardBracketPlay).performClick()
        val bracket = AppRun.awaitStarted()!!
        assertEquals(BracketPlayActivity::class.java.name, bracket.component!!.className)
        assertEquals(id, bracket.getIntExtra("com.velrotra.android.ui.EXTRA_EVENT_NAME", -1))
        // Start is in seconds as a Long, while the extra is an Int, hence toInt.
        assertEquals(start.toInt(), bracket.getIntExtra("com.velrotra.android.ui.EXTRA_START_DATE", -1))
    }

    /** Bracket play picks the first division and bracket and shows a tab per round with its matches. */
    @Test
    fun bracketPlayShowsTheRoundsMatches() {
        signIn("tia.bracket@example.com")
        val id = tournament("Bracket Peak Cup")
        // One bracket match in the round "Semifinal" should give exactly one tab, named after the
        // round.
        routes.addMatch(id, "Bracket", "Semifinal", "Wolves", "Bears", DateTime.now().millis / 1000)

        val activity = AppRun.launch(BracketPlayActivity.newIntent(app, id, 0))
        val tabs = activity.findViewById<TabLayout>(R.id.pool_play_round_tabs)
        // This overload adds the screen's texts to the failure message.
        waitFor(activity) { tabs.tabCount == 1 }
        assertEquals("Semifinal", tabs.getTabAt(0)!!.text.toString())
        assertEquals(true, called("GET", "v3/tournaments/$id/brackets"))
        // The last matches request for this event must ask for type Bracket.
        val round = backend.calls().last { it.path == "v1/matches" && it.query["eventID"] == id.toString() }
        assertEquals("Bracket", round.query["type"])
        val list = activity.findViewById<RecyclerView>(R.id.bracketMatchesRecycler)
        waitFor { rowWith(list, "Wolves") != null }
    }

    /** Pool play shows a tab per match date; a match opens its detail. */
    @Test
    fun poolPlayListsADatesMatchesAndOpensOne() {
        signIn("tia.pool@example.com")
        val id = tournament("Pool Harbor Cup")
        // One pool match, dated today, should give a single date tab.
        routes.addMatch(id, "Pool", null, "Otters", "Herons", DateTime.now().millis / 1000)

        val activity = AppRun.launch(PoolPlayActivity.createIntent(app, id))
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        waitFor { tabs.tabCount == 1 }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewMatches)
        waitFor { rowWith(list, "Otters") != null }
        rowWith(list, "Otters")!!.performClick()
        val next = AppRun.awaitStarted()!!
        assertEquals(MatchDetailActivity::class.java.name, next.component!!.className)
        // The match detail gets the tournament's name as its title.
        assertEquals("Pool Harbor Cup", next.getStringExtra("com.velrotra.android.ui.EXTRA_TITLE"))
    }

    /** Standings list the tournament's teams. */
    @Test
    fun standingsListTheTeams() {
        signIn("tia.standings@example.com")
        val id = tournament("Standings Mesa Cup")
        // The standings are expected to list both teams of the one seeded pool match.
        routes.addMatch(id, "Pool", null, "Coyotes", "Lynx", DateTime.now().millis / 1000)

        val activity = AppRun.launch(StandingsActivity.createIntent(app, id))
        val list = activity.findViewById<RecyclerView>(R.id.standingsList)
        waitFor { rowWith(list, "Coyotes") != null && rowWith(list, "Lynx") != null }
        assertEquals(true, called("GET", "v3/tournaments/$id/standings"))
    }

    /** A coach's registered tournaments; one lists the coach's teams, a team opens its detail. */
    @Test
    fun registeredTournamentListsTheCoachsTeams() {
        // Signs in with user type 2 instead of the default 3, and the returned member owns the
        // team registered below.
        val coach = signIn("tia.registered@example.com", 2)
        val id = tournament("Registered Pines Cup")
        // The returned team id is what the detail intent must carry later.
        val team = routes.registerTeam(coach.id, id, "Pines Falcons", "free", 1)

        val activity = AppRun.launch(RegisteredTournamentActivity.createIntent(app))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rowWith(list, "Registered Pines Cup") != null }
        rowWith(list, "Registered Pines Cup")!!.performClick()
        // idle lets the fragment that the click adds be committed before it is looked up.
        AppRun.idle()

        waitFor { called("GET", "v3/tournaments/$id/my-teams") }
        // The teams list is taken from the last fragment in the activity's manager, which the
        // click above is expected to have added.
        val teams = (activity as FragmentActivity).supportFragmentManager.fragments.last().requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rowWith(teams, "Pines Falcons") != null }
        rowWith(teams, "Pines Falcons")!!.performClick()
        val next = AppRun.awaitStarted()!!
        assertEquals(TournamentTeamDetailActivity::class.java.name, next.component!!.className)
        assertEquals(team, next.getIntExtra("com.velrotra.android.ui.EXTRA_TEAM_ID", -1))
        // The detail needs both ids, the team's and the tournament's, under separate extras.
        assertEquals(id, next.getIntExtra("com.velrotra.android.ui.EXTRA_TOURNAMENT_ID", -1))
    }
}
