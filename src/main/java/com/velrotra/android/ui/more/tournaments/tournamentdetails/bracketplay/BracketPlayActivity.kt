/*
 * Shows a tournament's bracket matches as one swipeable page per round, chosen through a division
 * picker and a bracket picker. Loading runs as a chain: tournament details fill the header and the
 * division picker, a division starts the bracket list load, and a bracket starts either the event
 * matches load or, for the projected bracket, a projected round load. Each chain ends in round
 * pages with tabs or in the empty state. The chosen division, format, team count and bracket live
 * in BracketPlayViewModel and are also exposed through getBracketFormat, getBracketId and
 * getRounds. refreshRounds keeps the existing pages and only adds pages for new rounds.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.athlete.RollingPickerItem
import com.velrotra.android.ui.main.event.EventsPagerAdapter
import com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.injection.BracketMatchesFragment
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.BracketResult
import com.velrotra.android.vo.response.BracketsResponse
import com.velrotra.android.vo.response.DivisionData
import com.velrotra.android.vo.response.EventMatchesResponse
import com.velrotra.android.vo.response.MatchRound
import com.velrotra.android.vo.response.ProjectedBracketResponse
import com.velrotra.android.vo.response.TournamentDetailsData
import com.velrotra.android.vo.response.TournamentDetailsResponse
import com.velrotra.android.widget.picker.RollingPickerDialog
import com.velrotra.android.widget.picker.RollingPickerInput

class BracketPlayActivity : BaseActivity() {
    /**
     * Stays -1 when the intent carries no extras; it is read from the same key that newIntent
     * writes.
     */
    private var eventId = -1
    lateinit var viewModel: BracketPlayViewModel
    /**
     * Divisions from the last tournament details load. The division picker looks up the picked
     * entry here, and each round fragment built in setupRoundPages receives this list.
     */
    private var divisions: List<DivisionData> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before setContentView so the inflated layout uses the dark theme.
        setTheme(R.style.DynamicTheme_Dark)

        setContentView(R.layout.activity_bracket_play)

        viewModel = getViewModel(BracketPlayViewModel::class.java)

        // Without extras startDate stays 0, which keeps getProjectedBracket returning null.
        intent.extras?.let {
            eventId = it.getInt("com.velrotra.android.ui.EXTRA_EVENT_NAME")
            viewModel.startDate = it.getInt("com.velrotra.android.ui.EXTRA_START_DATE", 0)
        }

        setupActionBar()
        // Starts the load chain: details, then divisions, then brackets, then matches or projected
        // rounds.
        loadTournamentDetails()
        loadAdView()
    }

    /**
     * Configures the action bar with its title.
     */
    private fun setupActionBar() = supportActionBar?.run {
        // Placeholder title; applyTournamentHeader replaces it with the tournament name once
        // details arrive.
        title = getString(R.string.pool_play_title)
        setDisplayHomeAsUpEnabled(true)
        elevation = 0f
    }

    /**
     * Loads the ad view.
     */
    private fun loadAdView() {
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }

    /**
     * With the event id, fetches the tournament details.
     * If fetch is successful, shows the tournament header and sets up the division picker.
     */
    private fun loadTournamentDetails() {
        // Only the first details entry is used. On success the loading dialog is left open,
        // because a later step in the chain closes it, or applyDivisions does when there are no
        // divisions.
        viewModel.getTournamentDetails(eventId).observeUntilLoaded(this) { outcome: Resource<TournamentDetailsResponse> ->
            when(outcome.status) {
                Status.SUCCESS -> outcome.data?.data?.data?.let { details ->
                    if (details.isNotEmpty()) {
                        applyTournamentHeader(details.first())
                        showEmptyState(false)
                        applyDivisions(details.first())
                    } else {
                        showEmptyState(true)
                        dismissLoadingDialog()
                    }
                }
                Status.LOADING -> showLoadingDialog()
                Status.ERROR -> {
                    showEmptyState(true)
                    dismissLoadingDialog()
                }
                else -> {}
            }
        }
    }

    /**
     * Shows the tournament name as title and its timezone as subtitle.
     */
    private fun applyTournamentHeader(details: TournamentDetailsData) {
        details.name?.let { name ->
            supportActionBar?.title = name
        }
        details.timezone?.let { timezone ->
            supportActionBar?.subtitle = getString(R.string.upcoming_item_description, timezone)
        }
    }

    private fun applyDivisions(details: TournamentDetailsData) {
        // With divisions the chain continues into the brackets load; otherwise it stops here and
        // the dialog is closed.
        details.divisions?.let { divisions ->
            setupDivisionPicker(divisions)
        } ?: dismissLoadingDialog()
    }

    /**
     * Receive list of match rounds, and apply ui update.
     */
    private fun showRounds(matchRounds: List<MatchRound>) {
        // Pages must exist before setupTabs links the tabs, since the tabs take their titles from
        // the pager adapter.
        setupRoundPages(matchRounds)
        setupTabs()
    }

    private fun loadBrackets() {
        // Every outcome except a non-empty list resets the bracket picker to an empty list, which
        // shows its hint and requests no matches.
        viewModel.getBrackets(eventId).observeUntilLoaded(this) { outcome: Resource<BracketsResponse> ->
            when (outcome.status) {
                Status.SUCCESS -> outcome.data?.results?.let { brackets ->
                    if (brackets.isNotEmpty()) {
                        showEmptyState(false)
                        // setupBracketPicker selects the first bracket and starts the matching
                        // load.
                        setupBracketPicker(brackets)
                    } else {
                        setupBracketPicker(arrayListOf())
                        showEmptyState(true)
                        dismissLoadingDialog()
                    }
                }
                Status.LOADING -> showLoadingDialog()
                Status.ERROR -> {
                    setupBracketPicker(arrayListOf())
                    showEmptyState(true)
                    dismissLoadingDialog()
                }
                else -> {}
            }
        }
    }

    private fun loadProjectedBracket() {
        // Null until format, team count and start date are all known. In that case nothing is
        // observed and the dialog is closed.
        val projectedBracket = viewModel.getProjectedBracket()
        if (projectedBracket == null) {
            dismissLoadingDialog()
            return
        }
        projectedBracket.observeUntilLoaded(this) { outcome: Resource<ProjectedBracketResponse> ->
            when (outcome.status) {
                Status.LOADING -> showLoadingDialog()
                Status.SUCCESS -> {
                    // Closed on every outcome.
                    dismissLoadingDialog()
                    // A success with null results changes no pages and no empty state.
                    outcome.data?.results?.let { rounds ->
                        if (rounds.isNotEmpty()) {
                            showEmptyState(false)
                            showRounds(rounds)
                        } else {
                            showEmptyState(true)
                        }
                    }
                }
                Status.ERROR -> {
                    dismissLoadingDialog()
                }
                else -> {}
            }
        }
    }

    /**
     * Runs again on each tournament details load; reset clears the old items before the new
     * adapter is set.
     */
    private fun setupDivisionPicker(divisions: List<DivisionData>) {
        this.divisions = divisions

        findViewById<RollingPickerInput>(R.id.division).run {
            reset()
            setAdapter(object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerItem> {
                override fun getItems(): List<RollingPickerDialog.PickerItem> =
                    divisions.map { RollingPickerItem(it.name, it.id.toString()) }

                override fun onItemPicked(item: RollingPickerDialog.PickerItem?) {
                    // A null id skips the division update, but brackets are still reloaded with
                    // the previous format and team count.
                    item?.id?.let {
                        viewModel.setDivisionId(it)
                        // Ids are compared as strings because picker items carry string ids. A
                        // division that is not found sets format and team count to -1, so
                        // getProjectedBracket returns null for it.
                        val division = this@BracketPlayActivity.divisions.find { divisionData ->
                            it == divisionData.id.toString()
                        }
                        viewModel.bracketFormat = division?.bracketFormat ?: -1
                        viewModel.nTeamsInBracket = division?.nTeamsInBracket ?: -1
                    }
                    loadBrackets()
                    this@BracketPlayActivity.findViewById<RollingPickerInput>(R.id.division).clearFocus()
                }
            })
        }

        // Makes the first picker entry the active division before any user pick; the format and
        // team count below come from divisions[0] to match it.
        findViewById<RollingPickerInput>(R.id.division).getSelectedPickerItemId(0)?.let {
            viewModel.setDivisionId(it)
        }

        if (divisions.isNotEmpty()) {
            // Holds the first division's team count, or -1 when it is unset.
            val id = divisions[0].nTeamsInBracket ?: -1
            val bracketFormat = divisions[0].bracketFormat ?: -1
            viewModel.bracketFormat = bracketFormat
            viewModel.nTeamsInBracket = id
        }

        loadBrackets()
    }

    private fun setupBracketPicker(brackets: ArrayList<BracketResult>) {
        val bracketPicker = findViewById<RollingPickerInput>(R.id.bracket)
        // Cleared before the new adapter is set so that items from an earlier division do not
        // remain.
        bracketPicker.reset()
        bracketPicker.setAdapter(object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerItem> {
            override fun getItems(): List<RollingPickerDialog.PickerItem> =
                brackets.map { RollingPickerItem(it.name, it.id.toString()) }

            override fun onItemPicked(item: RollingPickerDialog.PickerItem?) {
                // A missing id falls back to "-1". The setter also passes the id to the repository
                // before either load starts.
                viewModel.bracketId = item?.id ?: "-1"

                // A bracket id of "-2" stands for the projected bracket.
                if (viewModel.bracketId == "-2") {
                    loadProjectedBracket()
                } else {
                    loadEventMatches()
                }

                findViewById<RollingPickerInput>(R.id.bracket).clearFocus()
            }
        })

        // With no brackets only the hint is shown, and neither matches nor projected rounds are
        // requested.
        if (brackets.isEmpty()) {
            bracketPicker.setHint(getString(R.string.matches_brackets_hint))
        }
        else {
            // Selects the first entry so matches show without a user pick, then uses the same
            // branching as onItemPicked.
            viewModel.bracketId = bracketPicker.getSelectedPickerItemId(0) ?: "-1"

            if (viewModel.bracketId == "-2") {
                loadProjectedBracket()
            } else {
                loadEventMatches()
            }
        }
    }

    /**
     * After fetching event matches, setup tabs.
     * The tabs follow the round pages, each tab taking its round title.
     */
    private fun setupTabs() {
        findViewById<TabLayout>(R.id.pool_play_round_tabs).apply {
            // setupWithViewPager builds one tab per adapter page, titled with the round names
            // passed to addFragment.
            setupWithViewPager(this@BracketPlayActivity.findViewById(R.id.pool_play_matches_container))
            addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabSelected(tab: TabLayout.Tab?) {}
            })
        }
    }

    /**
     * After fetching event matches, setup PagerAdapter.
     * First, sort list of rounds by order.
     * Then add a fragment for each round to PagerAdapter.
     * At the end, set the adapter for round pages.
     */
    private fun setupRoundPages(matchRounds: List<MatchRound>) {
        val adapter = EventsPagerAdapter(supportFragmentManager)
        // Example: rounds with order 3, 1, 2 become pages 0, 1, 2 holding orders 1, 2, 3. The
        // fragment receives the page index, not the order value.
        matchRounds.sortedWith(MatchRoundOrderComparator()).forEachIndexed { index, matchRound ->
            val fragment = BracketMatchesFragment.create(eventId, index)
            fragment.divisions = divisions
            adapter.addFragment(fragment, matchRound.round)
        }
        // A new adapter replaces the old one, so each call rebuilds every page.
        findViewById<ViewPager>(R.id.pool_play_matches_container).adapter = adapter
    }

    /**
     * If [show] is true,
     * show error layout container and hide main layout container, otherwise the reverse.
     */
    private fun showEmptyState(show: Boolean) {
        if (show) {
            findViewById<TextView>(R.id.pool_play_empty_error).visibility = View.VISIBLE
            findViewById<ViewPager>(R.id.pool_play_matches_container).visibility = View.GONE
            findViewById<TabLayout>(R.id.pool_play_round_tabs).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.pool_play_empty_error).visibility = View.GONE
            findViewById<ViewPager>(R.id.pool_play_matches_container).visibility = View.VISIBLE
            findViewById<TabLayout>(R.id.pool_play_round_tabs).visibility = View.VISIBLE
        }
    }

    /**
     * Only the fragments around the selected tab are refreshed with the current rounds.
     */
    private fun refreshRoundFragments() {
        // The selected tab position is used as the page index passed to getAdjacentFragments.
        val currentIndex = findViewById<TabLayout>(R.id.pool_play_round_tabs).selectedTabPosition
        val adapter = findViewById<ViewPager>(R.id.pool_play_matches_container).adapter as EventsPagerAdapter
        adapter.getAdjacentFragments(currentIndex).forEach {
            // Fragments not yet attached are skipped and get no update here.
            if (it is BracketMatchesFragment && it.isAdded) {
                // Rounds come from the view model, not from the list just fetched, so the source
                // that is read depends on bracketId.
                it.updateMatches(getRounds())
            }
        }
    }

    /**
     * When there are more rounds than pages, a page is added for each new round.
     */
    private fun appendRoundFragments(matchRounds: List<MatchRound>) {
        val adapter = findViewById<ViewPager>(R.id.pool_play_matches_container).adapter as EventsPagerAdapter
        val currentCount = adapter.count
        val newTotal = matchRounds.size
        // If the new list has the same number of rounds as there are pages, or fewer, nothing
        // changes; pages are never removed here.
        if (currentCount < newTotal) {
            val sortedRounds = matchRounds.sortedWith(MatchRoundOrderComparator())
            // Example: 3 pages and 5 rounds add pages 3 and 4, titled with the 4th and 5th rounds
            // in sorted order.
            repeat(newTotal - currentCount) {
                val adapter = findViewById<ViewPager>(R.id.pool_play_matches_container).adapter as EventsPagerAdapter
                adapter.addFragment(BracketMatchesFragment.create(eventId, currentCount + it), sortedRounds[currentCount + it].round)
            }
            val adapter = findViewById<ViewPager>(R.id.pool_play_matches_container).adapter as EventsPagerAdapter
            // Tells the pager that its page count changed so the new pages can be shown.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * With the event id, fetches related bracket matches from API.
     * Matches come grouped in rounds.
     * If fetch is successful, create tabs and set list of matches.
     */
    fun loadEventMatches() {
        // Ends the chain for real brackets. The dialog is closed here on a success with rounds and
        // on error.
        viewModel.getEventMatches(eventId).observeUntilLoaded(this) { outcome: Resource<EventMatchesResponse> ->
            when(outcome.status) {
                Status.SUCCESS -> outcome.data?.data?.rounds?.let { rounds ->
                    if (rounds.isNotEmpty()) {
                        showEmptyState(false)
                        showRounds(rounds)
                    } else {
                        showEmptyState(true)
                    }
                    dismissLoadingDialog()
                }
                Status.LOADING -> showLoadingDialog()
                Status.ERROR -> {
                    showEmptyState(true)
                    dismissLoadingDialog()
                }
                else -> {}
            }
        }
    }

    fun refreshRounds() {
        // Silent reload: loading and error change nothing on screen and show no dialog. Only a
        // non-empty success updates the pages, first refreshing the fragments near the selected
        // tab and then appending pages for any new rounds.
        viewModel.getEventMatches(eventId).observeUntilLoaded(this) { outcome: Resource<EventMatchesResponse> ->
            when(outcome.status) {
                Status.SUCCESS -> outcome.data?.data?.rounds?.let { rounds ->
                    if (rounds.isNotEmpty()) {
                        refreshRoundFragments()
                        appendRoundFragments(rounds)
                    }
                }
                Status.LOADING -> { }
                Status.ERROR -> {
                }
                else -> {}
            }
        }
    }

    /**
     * These getters read the choices last stored in the view model.
     */
    fun getBracketFormat() : Int = viewModel.bracketFormat

    fun getBracketId() : String = viewModel.bracketId

    fun getRounds() : List<MatchRound> = viewModel.getRounds()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation closes the activity; the item is still passed on to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Keys must match the ones read in onCreate; the event id is stored under the
         * EXTRA_EVENT_NAME key.
         */
        fun newIntent(context: Context, eventId: Int, startDate: Int): Intent {
            return Intent(context, BracketPlayActivity::class.java).apply {
                putExtra("com.velrotra.android.ui.EXTRA_EVENT_NAME", eventId)
                putExtra("com.velrotra.android.ui.EXTRA_START_DATE", startDate)
            }
        }
    }
}
