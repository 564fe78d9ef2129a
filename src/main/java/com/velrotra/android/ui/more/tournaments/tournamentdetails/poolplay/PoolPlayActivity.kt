/*
 * Shows a tournament's pool-play matches as one pager tab per match date, filtered by division,
 * pool, gender, court and a search query. onCreate reads the event ID, and tournament details load
 * first; their success fills the title, subtitle and all four pickers, and only then starts the
 * matches load. Each picker choice and each search submit or clear stores its filter both in these
 * fields and in PoolPlayViewModel; these, like pull-to-refresh, call loadMatches again. A
 * successful matches load filters by court here, rebuilds the pager with fresh fragments carrying
 * the current filters, and rebuilds the tabs, restoring the remembered tab.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.athlete.RollingPickerItem
import com.velrotra.android.ui.main.event.EventsPagerAdapter
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matches.PoolPlayFragment
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.GenderTeam
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.DivisionData
import com.velrotra.android.vo.response.LocationData
import com.velrotra.android.vo.response.Match
import com.velrotra.android.vo.response.MatchDate
import com.velrotra.android.vo.response.PoolData
import com.velrotra.android.vo.response.TournamentDetailsData
import com.velrotra.android.vo.toPresentation
import com.velrotra.android.widget.picker.RollingPickerDialog
import com.velrotra.android.widget.picker.RollingPickerDialog.RollingPickerOption
import com.velrotra.android.widget.picker.RollingPickerInput
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class PoolPlayActivity : BaseActivity() {

    companion object {
        /**
         * Stores the event ID as an Int under the same key that onCreate reads back with getInt.
         */
        fun createIntent(context: Context, eventId: Int) : Intent {
            val intent = Intent(context, PoolPlayActivity::class.java)
            intent.putExtra("com.velrotra.android.ui.EXTRA_EVENT_NAME", eventId)
            return intent
        }
    }

    lateinit var viewModel: PoolPlayViewModel

    /**
     * Tab position kept across pager rebuilds; an index past the new tab count selects nothing in
     * setupTabs.
     */
    private var selectedTabIndex = 0
    /**
     * Stays -1 when the intent has no extras at all; with extras but no such key, getInt gives 0.
     */
    private var eventId = -1
    /**
     * Empty strings in these filter fields are the IDs of the pickers' "all" entries, so a fresh
     * screen starts unfiltered; the pool, division, gender and query values are passed to every
     * PoolPlayFragment the pager builds.
     */
    private var poolId = ""
    /**
     * Court filter, applied here in applyMatchDates rather than by the fragments; empty means
     * every court.
     */
    private var courtId = ""
    private var divisionId = ""
    private var gender = ""
    private var searchQuery = ""
    private var searchVisible = true

    /**
     * Set by setupDivisionPicker and given to each fragment; stays empty until tournament details
     * arrive with divisions.
     */
    private var divisionList: List<DivisionData> = mutableListOf()

    fun getMatchDates() = viewModel.getMatchDates()

    fun getEventName() = viewModel.getTournamentTitle()

    fun getTimeZoneTitle() = viewModel.getTimeZoneTitle()

    fun selectMatch(match: Match) = viewModel.onMatchSelected(match)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_pool_play)
        viewModel = getViewModel(PoolPlayViewModel::class.java)
        // With no extras, eventId keeps -1 and that value is used for both loads.
        intent.extras?.let {
            eventId = it.getInt("com.velrotra.android.ui.EXTRA_EVENT_NAME")
        }
        setupToolbarAndRefresh()
        loadTournamentDetails()
        loadAd()
    }

    private fun setupToolbarAndRefresh() {
        supportActionBar?.title = getString(R.string.pool_play_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.elevation = 0f
        // Pull-to-refresh reloads only matches, not tournament details, so the pickers keep their
        // options and current choices.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener {refreshAll(this)}
    }

    private fun loadTournamentDetails() {
        // Only a success is acted on; after an error, or with a null or empty details list, no
        // picker is set up and matches are never requested.
        observeUntilLoaded(
            viewModel.loadTournamentDetails(eventId),
            this
        ) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val details = resource.data?.data?.data
                    if (details != null && details.isNotEmpty()) {
                        // Only the first entry of the details list is used.
                        applyTournamentDetails(details.first())
                    }
                }
                else -> {}
            }
        }
    }

    private fun applyTournamentDetails(
        data: TournamentDetailsData
    ) {
        data.name?.let {
            viewModel.setTournamentTitle(it)
            supportActionBar?.title = it
        }
        data.timezone?.let {
            // The zone name is formatted into a display string and kept in the view model so
            // getTimeZoneTitle can return it later.
            val timeZone = getString(R.string.upcoming_item_description, it)
            viewModel.setTimeZoneTitle(timeZone)
            supportActionBar?.subtitle = timeZone
        }
        // Pools of all divisions, each tagged with its division and listed once
        val poolList = mutableListOf<PoolData>()
        data.divisions?.forEach { div ->
            div.pools.forEach {
                it.divisionId = div.id.toString()
                if (!poolList.contains(it)) {
                    poolList.add(it)
                }
            }
        }
        // Pools reach the view model before the division picker is set up, because picking a
        // division rebuilds the pool picker from viewModel.getPools().
        viewModel.setPools(poolList)
        data.divisions?.let {
            setupDivisionPicker(it)
        }
        setupPoolPicker(poolList)
        setupGenderPicker()
        setupLocationPicker(data.location)
        // Matches load only after the pickers exist, using the filters the fields hold at that
        // point.
        loadMatches()
    }

    private fun loadMatches() {
        observeUntilLoaded(
            viewModel.loadEventMatches(eventId),
            this
        ) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // With null dates the pager and tabs are left as they were, though the refresh
                    // indicator is still cleared.
                    resource.data?.data?.dates?.let {
                        applyMatchDates(it)
                    }
                    // A finished load, successful or failed, clears the pull-to-refresh indicator.
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                }
                Status.ERROR -> {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                }
                else -> {}
            }
        }
    }

    private fun applyMatchDates(
        dates: List<MatchDate>
    ) {
        var filteredList = dates
        // With a court selected, keep only its matches and drop dates left empty
        if (courtId.isNotEmpty()) {
            val filteredDates = mutableListOf<MatchDate>()
            dates.forEach { date ->
                val filteredMatches = date.matches.filter { match ->
                    match.courtID.toString() == courtId
                }
                date.matches = filteredMatches.toMutableList()
                // A date whose matches all fall on other courts gets no tab: of three dates where
                // court 5 plays on only two, two tabs remain.
                if (filteredMatches.isNotEmpty()) {
                    filteredDates.add(date)
                }
            }
            filteredList = filteredDates.toMutableList()
        }
        populateViewPager(filteredList)
        // Tabs are set up after the adapter is assigned, so setupWithViewPager creates one tab per
        // remaining date.
        setupTabs(filteredList.size)
    }

    private fun loadAd() {
        findViewById<AdView>(R.id.adView).loadAd(
            AdRequest.Builder().build()
        )
    }

    private fun setupLocationPicker(locations: List<LocationData>) {
        findViewById<RollingPickerInput>(R.id.locationPicker)
            .useRedLayout()
        findViewById<RollingPickerInput>(R.id.locationPicker)
            .setAdapter(object : RollingPickerDialog.PickerCallback<RollingPickerOption> {
                override fun getItems(): List<RollingPickerOption> {
                    // Courts of every location are flattened into one list; each label joins
                    // location and court names with no separator, so location "North" with court
                    // "1" reads "North1".
                    val items = locations.map { loc ->
                        loc.courts.map { court ->
                            RollingPickerItem(
                                id = court.ID.toString(),
                                name = "${loc.name}${court.name}"
                            )
                        }
                    }.flatten().toMutableList()
                    // The "all courts" entry with an empty ID goes at index 0, the item
                    // selectItemAt(0) later picks.
                    items.add(
                        0, RollingPickerItem(
                            id = "",
                            name = getString(R.string.fields_courts)
                        )
                    )
                    return items
                }

                override fun onItemPicked(item: RollingPickerOption?) {
                    // A null item or ID keeps the previous court filter but still reloads matches.
                    item?.id?.let {
                        viewModel.setLocations(locations.toMutableList())
                        courtId = it
                        viewModel.setEventId(it)
                    }
                    loadMatches()
                }
            })
        findViewById<RollingPickerInput>(R.id.locationPicker).selectItemAt(0)
    }

    private fun setupDivisionPicker(divisions: List<DivisionData>) {
        divisionList = divisions
        findViewById<RollingPickerInput>(R.id.divisionPicker)
            .useRedLayout()
        findViewById<RollingPickerInput>(R.id.divisionPicker)
            .setAdapter(object : RollingPickerDialog.PickerCallback<RollingPickerOption> {
                override fun getItems(): List<RollingPickerOption> {
                    val first =
                        RollingPickerItem(
                            id = "",
                            name = getString(R.string.tournament_upcoming_hint_all_divisions)
                        )
                    val items = mutableListOf<RollingPickerOption>(first)
                    val rest = divisions.map { item ->
                        RollingPickerItem(
                            id = item.id.toString(),
                            name = item.name
                        )
                    }
                    items.addAll(rest)
                    return items
                }

                override fun onItemPicked(item: RollingPickerOption?) {
                    item?.id?.let {
                        viewModel.setDivisionId(it)
                        divisionId = it
                    }
                    // Changing division resets the pool filter to "all" and rebuilds the pool
                    // picker before reloading matches.
                    viewModel.setPoolId("")
                    poolId = ""
                    setupPoolPicker(viewModel.getPools())
                    loadMatches()
                }
            })
        findViewById<RollingPickerInput>(R.id.divisionPicker).selectItemAt(0)
    }

    private fun setupGenderPicker() {
        findViewById<RollingPickerInput>(R.id.genderPicker)
            .useRedLayout()
        findViewById<RollingPickerInput>(R.id.genderPicker)
            .setAdapter(object : RollingPickerDialog.PickerCallback<RollingPickerOption> {
                override fun getItems(): List<RollingPickerOption> {
                    // The first entry, with an empty ID, stands for all genders; the other three
                    // come from GenderTeam.toPresentation with localized labels.
                    return mutableListOf(
                        RollingPickerItem(
                            id = "",
                            name = getString(R.string.school_profile_filter_all_gender)
                        ),
                        GenderTeam.MALE.toPresentation(getString(R.string.school_profile_boys)),
                        GenderTeam.FEMALE.toPresentation(getString(R.string.school_profile_girls)),
                        GenderTeam.COED.toPresentation(getString(R.string.school_profile_coeds))
                    )
                }

                override fun onItemPicked(item: RollingPickerOption?) {
                    item?.id?.let {
                        viewModel.setGender(it)
                        gender = it
                    }
                    loadMatches()
                }
            })
        findViewById<RollingPickerInput>(R.id.genderPicker).selectItemAt(0)
    }

    private fun setupPoolPicker(pools: List<PoolData>) {
        findViewById<RollingPickerInput>(R.id.poolPicker)
            .useRedLayout()
        findViewById<RollingPickerInput>(R.id.poolPicker)
            .setAdapter(object : RollingPickerDialog.PickerCallback<RollingPickerOption> {
                override fun getItems(): List<RollingPickerOption> {
                    val first = RollingPickerItem(
                        id = "",
                        name = getString(R.string.tournament_upcoming_hint_all_pools)
                    )
                    val items = mutableListOf<RollingPickerOption>(first)
                    val rest = pools.map { item ->
                        RollingPickerItem(
                            id = item.Id.toString(),
                            name = item.name
                        )
                    }
                    items.addAll(rest)
                    return items
                }

                override fun onItemPicked(item: RollingPickerOption?) {
                    // A null item or ID leaves the pool filter unchanged, yet matches are reloaded
                    // anyway.
                    item?.id?.let {
                        viewModel.setPoolId(it)
                        poolId = it
                        findViewById<RollingPickerInput>(R.id.poolPicker).withItemId(it)
                    }
                    loadMatches()
                }
            })
        findViewById<RollingPickerInput>(R.id.poolPicker).selectItemAt(0)
    }

    // Remembers the selected tab so it is restored when the pager is rebuilt
    private val tabListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab?) {
            selectedTabIndex = tab?.position ?: 0
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }
    }

    private fun setupTabs(
        eventCount: Int
    ) {
        findViewById<TabLayout>(R.id.tabLayout)
            .setupWithViewPager(findViewById(R.id.viewPager))
        // More than three dates make the tabs scroll: 4 dates give MODE_SCROLLABLE, 3 give
        // MODE_FIXED.
        findViewById<TabLayout>(R.id.tabLayout)
            .setTabMode(
                if (eventCount > 3) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
            )
        // Restores the remembered tab; getTabAt returns null for an index past the tab count, so
        // nothing is selected then.
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(selectedTabIndex)?.select()
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(tabListener)
    }

    private fun populateViewPager(
        dates: List<MatchDate>
    ) {
        // A new adapter with fresh fragments is made on every load, so each fragment receives the
        // filters current at that moment.
        val adapter = EventsPagerAdapter(supportFragmentManager)
        dates.forEach { md ->
            val date = DateTime(md.date * 1000L).withZone(DateTimeZone.UTC)
            val fragment = PoolPlayFragment.newInstance(
                eventId, date, md.date, gender, divisionId, poolId, searchQuery)
            fragment.divisionData = divisionList
            // The tab title gives day and date, so the example above reads "Fri 01/02" in an
            // English locale.
            val dateTitle = date.toLocalDateTime().toString("EEE MM/dd")
            adapter.addFragment(fragment, dateTitle)
        }
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
    }

    private fun refreshAll(activity: PoolPlayActivity) {
        // Detaches the tab listener, since setupTabs attaches it again once the reload succeeds.
        activity.findViewById<TabLayout>(R.id.tabLayout).removeOnTabSelectedListener(tabListener)
        loadMatches()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_pool_play, menu)
        (menu.findItem(R.id.actionSearch).actionView as SearchView).apply {
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Only a submit changes the search filter; typing alone does nothing. Returning
                // false leaves the SearchView's default submit handling in place.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    query?.let {
                        viewModel.setQuery(it)
                        searchQuery = it
                        loadMatches()
                    }
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    return false
                }
            })
            // Replaces the close button's handling so clearing the text also clears the stored
            // query in both places and reloads matches without a search filter.
            findViewById<ImageView>(R.id.search_close_btn)?.setOnClickListener {
                this@PoolPlayActivity.findViewById<EditText>(R.id.search_src_text).setText("")
                setQuery("", false)
                clearFocus()
                searchQuery = ""
                viewModel.setQuery("")
                loadMatches()
            }
            // Shows the search field expanded, then drops focus so it does not take input straight
            // away.
            isIconified = false
            clearFocus()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation behaves like back; super still runs afterwards.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.actionSearch)?.isVisible = searchVisible
        return super.onPrepareOptionsMenu(menu)
    }

}
