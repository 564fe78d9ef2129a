/*
 * Shows the standings of one tournament event, with pickers to filter them by division, gender and
 * pool. The activity is started through createIntent with an event id. onCreate reads that id back
 * and loads the tournament details. When that load succeeds, bindTournament sets the title and the
 * pickers, and only after that does loadStandings run, so the standings request always follows the
 * tournament load. Each picker choice writes its filter into the view model, which keeps the
 * filters and pools between calls, and then fetches standings again. onStandingsResource stops the
 * refresh spinner and passes the items to setupStandingsList.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.standings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.athlete.RollingPickerItem
import com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.list.OpponentItem
import com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.list.StandingsAdapter
import com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.list.StickyHeaderDecoration
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.GenderTeam
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.DivisionData
import com.velrotra.android.vo.response.PoolData
import com.velrotra.android.vo.response.TournamentDetailsData
import com.velrotra.android.vo.response.TournamentDetailsResponse
import com.velrotra.android.vo.toPresentation
import com.velrotra.android.widget.picker.RollingPickerDialog
import kotlinx.android.synthetic.main.activity_standings.*

class StandingsActivity : BaseActivity() {
    companion object Launcher {
        /**
         * Puts the event id under the same extra key that onCreate reads, so the two keys must
         * stay identical.
         */
        fun createIntent(context: Context, eventId: Int): Intent {
            val intent = Intent(context, StandingsActivity::class.java)
            intent.putExtra("com.velrotra.android.ui.EXTRA_EVENT_NAME", eventId)
            return intent
        }
    }

    lateinit var viewModel: StandingsViewModel
    // The value -1 remains only when the intent carries no extras at all, and it is then passed
    // unchanged to both loads.
    private var eventId = -1
    // A single adapter lives for the whole activity, so every reload reuses it and only replaces
    // its items.
    private val adapter = StandingsAdapter()

    private fun setupStandingsList(list: List<Item>?) {
        if (list == null) return
        // A null adapter marks the first successful load. The layout manager, the sticky header
        // decoration and the bracket listener are attached only here, so later reloads swap items
        // without adding another decoration.
        if (standingsList.adapter == null) {
            standingsList.layoutManager = LinearLayoutManager(this)
            standingsList.addItemDecoration(StickyHeaderDecoration(adapter, this))
            adapter.setItems(list)
            standingsList.adapter = adapter
            adapter.setBracketListener(object : StandingsAdapter.BracketClickListener {
                override fun onBracketSelected(item: Item, position: Int) {
                    val opponentItem = item as? OpponentItem
                    // If the item is not an OpponentItem, or it has no bracket names, the dialog
                    // opens with an empty message.
                    val data = opponentItem?.opponent?.bracketNames ?: ""
                    DialogHelper.showConfirmDialog(this@StandingsActivity, R.string.tournament_details_standings_bracket, data)
                }
            })
        } else {
            adapter.setItems(list)
            standingsList.adapter?.notifyDataSetChanged()
        }
    }

    private fun setupViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.standings_title)
        // A swipe reloads only the standings, not the tournament details, so the current picker
        // filters are kept.
        standingsRefresher.setOnRefreshListener {
            loadStandings()
        }
    }

    private fun observeTournament() {
        viewModel.loadTournament(eventId)
            .observeUntilLoaded(this, this::onTournamentResource)
    }

    private fun loadStandings() {
        viewModel.fetchStandings(eventId)
            .observeUntilLoaded(this, this::onStandingsResource)
    }

    private fun onTournamentResource(resource: Resource<TournamentDetailsResponse>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // If any of the three nested levels is null, handling stops here without changing
                // the spinner.
                val data = resource.data?.data?.data ?: return
                if (data.isNotEmpty()) {
                    // Only the first tournament in the list is bound. An empty list turns the
                    // spinner off and never requests standings.
                    bindTournament(data.first())
                    loadStandings()
                } else standingsRefresher.isRefreshing = false
            }
            Status.ERROR -> standingsRefresher.isRefreshing = false
            Status.LOADING -> standingsRefresher.isRefreshing = true
            else -> {}
        }
    }

    private fun bindTournament(data: TournamentDetailsData) {
        supportActionBar?.title = data.name
        val divisions = data.divisions
        // Collect the pools of all divisions, tagging each with its division id
        val pools = divisions?.flatMap { division ->
            val poolList = division.pools
            // Writes the owning division's id, as a string, into each pool object itself.
            poolList.forEach { it.divisionId = division.id.toString() }
            poolList
        }?.distinct() ?: arrayListOf()
        // Pools and divisions are stored before the pickers are bound, so the pool picker rebuilt
        // in the division callback reads them back through getPools.
        viewModel.setPools(pools)
        viewModel.setDivisions(divisions)
        bindGenderPicker()
        // The division picker is skipped when divisions is null, while the gender and pool pickers
        // are always bound.
        divisions?.let(::bindDivisionPicker)
        bindPoolPicker(pools)
    }

    private fun bindDivisionPicker(divisions: List<DivisionData>) {
        pickDivision.useRedLayout()
        pickDivision.setAdapter(object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerOption> {
            override fun getItems(): List<RollingPickerDialog.PickerOption> {
                val allDivisions =
                    RollingPickerItem(getString(R.string.tournament_upcoming_hint_all_divisions), "")
                // The "all divisions" entry comes first, at index 0, which is the entry
                // selectItemAt(0) chooses.
                val items: MutableList<RollingPickerDialog.PickerOption> = mutableListOf(allDivisions)
                divisions.forEach {
                    items.add(RollingPickerItem(it.name, it.id.toString()))
                }
                return items
            }

            override fun onItemPicked(pickerOption: RollingPickerDialog.PickerOption?) {
                pickerOption?.id?.let {
                    viewModel.setDivisionId(it)
                }
                // Changing division clears the pool filter and rebuilds the pool picker from the
                // stored pools, so a pool choice from the previous division is not kept.
                viewModel.setGroupId("")
                bindPoolPicker(viewModel.getPools())
                // Every pick fetches standings again using all the current filters together.
                loadStandings()
                pickDivision.clearFocus()
            }
        })
        pickDivision.selectItemAt(0)
    }

    private fun bindGenderPicker() {
        pickGender.useRedLayout()
        pickGender.setAdapter(object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerOption> {
            override fun getItems(): List<RollingPickerDialog.PickerOption> {
                // Four fixed options, with the "all genders" entry first so that it becomes the
                // default at index 0.
                return listOf(
                        RollingPickerItem(getString(R.string.school_profile_filter_all_gender), ""),
                        GenderTeam.MALE.toPresentation(getString(R.string.school_profile_boys)),
                        GenderTeam.FEMALE.toPresentation(getString(R.string.school_profile_girls)),
                        GenderTeam.COED.toPresentation(getString(R.string.school_profile_coeds)))
            }

            override fun onItemPicked(pickerOption: RollingPickerDialog.PickerOption?) {
                pickerOption?.id?.let {
                    viewModel.setGender(it)
                }
                loadStandings()
                pickGender.clearFocus()
            }
        })
        pickGender.selectItemAt(0)
    }

    private fun bindPoolPicker(pools: List<PoolData>) {
        pickPool.useRedLayout()
        pickPool.setAdapter(object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerOption> {
            override fun getItems(): List<RollingPickerDialog.PickerOption> {
                val allPools = RollingPickerItem(getString(R.string.tournament_upcoming_hint_all_pools), "")
                val items: MutableList<RollingPickerDialog.PickerOption> = mutableListOf(allPools)
                pools.forEach {
                    items.add(RollingPickerItem(it.name, it.Id.toString()))
                }
                return items
            }

            override fun onItemPicked(pickerOption: RollingPickerDialog.PickerOption?) {
                pickerOption?.id?.let {
                    pickPool.withItemId(it)
                    viewModel.setGroupId(it)
                }
                loadStandings()
                pickPool.clearFocus()
            }
        })
        pickPool.selectItemAt(0)
    }

    // LOADING is ignored here, so a reload started by a picker shows no spinner. The spinner is
    // only switched on by the tournament load or by the user's swipe.
    private fun onStandingsResource(resource: Resource<List<Item>>) {
        when (resource.status) {
            Status.SUCCESS -> {
                standingsRefresher.isRefreshing = false
                // When resource.data is null, setupStandingsList returns without changing the
                // list.
                setupStandingsList(resource.data)
            }
            Status.ERROR -> {
                standingsRefresher.isRefreshing = false
            }
            else -> {}
        }
    }

    private fun loadAdView() {
        starterAdView.loadAd(AdRequest.Builder().build())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that it applies to the inflated layout.
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_standings)
        viewModel = getViewModel(StandingsViewModel::class.java)
        intent.extras?.let {
            // Bundle.getInt returns 0 when the key is missing but other extras exist, so in that
            // case eventId becomes 0, not -1.
            eventId = it.getInt("com.velrotra.android.ui.EXTRA_EVENT_NAME")
        }
        setupViews()
        observeTournament()
        loadAdView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes the activity, and super's result is still returned.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
