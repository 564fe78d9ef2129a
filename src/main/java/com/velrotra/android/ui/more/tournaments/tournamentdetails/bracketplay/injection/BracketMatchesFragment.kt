/*
 * Shows the matches of one bracket round in a RecyclerView, picking the round by an index passed
 * in the fragment arguments. Round data comes from the hosting BracketPlayActivity.
 * showRoundMatches diffs it into the list at setup, and updateMatches replaces it when the
 * activity delivers refreshed rounds. Tapping a match opens MatchDetailActivity with request code
 * 1, and that result triggers a refresh of the rounds. onViewCreated must assign the view model
 * and round index before setupRecycler runs, because the first load uses both.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.injection

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.BracketPlayActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.MatchDetailActivity
import com.velrotra.android.vo.response.DivisionData
import com.velrotra.android.vo.response.MatchRound
import javax.inject.Inject

class BracketMatchesFragment : BaseFragment() {
    /**
     * Must be injected before onViewCreated, which builds the view model with it.
     */
    @set:Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: BracketMatchesViewModel

    private val matchItemAdapter: ItemAdapter<BracketMatchItem> = ItemAdapter()

    /**
     * Stays -1 unless the fragment is built through create; -1 or an index past the last round
     * makes both loaders show nothing.
     */
    private var roundIndex = -1

    /**
     * Used only to look up the division name of a tapped match. Left empty, the name passed on is
     * "".
     */
    var divisions: List<DivisionData>? = ArrayList()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // The home button finishes the activity, and the event is still passed to super.
            android.R.id.home -> requireActivity().finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Is null when the host is another activity, which turns the refresh, format and rounds calls
     * into no-ops.
     */
    private val bracketPlayActivity: BracketPlayActivity? get() {
        val activity = this.requireActivity()
        return if (activity is BracketPlayActivity) activity else null
    }

    private fun showRoundMatches(matchRounds: List<MatchRound>) {
        // The index is checked before the list access, so a short round list returns here instead
        // of throwing.
        if (roundIndex == -1 || roundIndex >= matchRounds.size) {
            return
        }
        val matches = matchRounds[roundIndex].matches
        if (matches != null) {
            viewModel.setMatches(matches)
            // Bracket format 2 builds double-elimination items; any other format, or a missing
            // host, builds plain round items.
            val items = if (bracketPlayActivity?.getBracketFormat() == 2) {
                viewModel.buildDoubleEliminationItems(matchRounds[roundIndex])
            } else {
                viewModel.buildRoundItems(matchRounds[roundIndex])
            }
            // The diff matches rows by matchId through MatchDiffCallback, so only changed rows are
            // rebound.
            FastAdapterDiffUtil.set(matchItemAdapter, items, MatchDiffCallback())
        }
    }

    private fun setupRecycler() {
        // Adapter
        val adapter: FastAdapter<BracketMatchItem> = FastAdapter.with(matchItemAdapter)
        requireView().findViewById<RecyclerView>(R.id.bracketMatchesRecycler).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.bracketMatchesRecycler).adapter = adapter
        // A null matchId is looked up as -1. Nothing opens when no match is found or when the
        // bracket id is "-2". The lambda returns true to consume the click.
        matchItemAdapter.fastAdapter?.onClickListener = { _, _, item, _ ->
            val match = viewModel.findMatch(item.getMatchId() ?: -1)
            if (match != null && bracketPlayActivity?.getBracketId() != "-2") {
                val intent = MatchDetailActivity.createBracketIntent(match.eventName, getString(R.string.upcoming_item_description, match.timezone), divisions?.firstOrNull { it.id == match.divisionID }?.name ?: "", match, requireContext())
                // Request code 1 is what onActivityResult checks before reloading.
                startActivityForResult(intent, 1)
            }
            true
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.bracketMatchesRefresh).setOnRefreshListener {
            onRefresh()
        }
        // With no host rounds, the empty list fails the bounds check and the list stays empty.
        showRoundMatches(bracketPlayActivity?.getRounds() ?: ArrayList())
    }

    private fun onRefresh() {
        // For bracket id "-2" nothing is fetched and the spinner is stopped at once; otherwise
        // updateMatches stops it later.
        if (bracketPlayActivity?.getBracketId() != "-2") {
            bracketPlayActivity?.refreshRounds()
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.bracketMatchesRefresh).isRefreshing = false
        }
    }

    /**
     * Stops the refresh spinner on every path. When the round's matches are null, the current rows
     * are left as they are.
     */
    fun updateMatches(matchRounds: List<MatchRound>) {
        if (roundIndex == -1 || roundIndex >= matchRounds.size) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.bracketMatchesRefresh).isRefreshing = false
            return
        }
        val matches = matchRounds[roundIndex].matches
        if (matches != null) {
            viewModel.setMatches(matches)
            val items = if (bracketPlayActivity?.getBracketFormat() == 2) {
                viewModel.buildDoubleEliminationItems(matchRounds[roundIndex])
            } else {
                viewModel.buildRoundItems(matchRounds[roundIndex])
            }
            // Replaces all items and redraws the whole list instead of diffing, as the first load
            // does.
            matchItemAdapter.set(items)
            requireView().findViewById<RecyclerView>(R.id.bracketMatchesRecycler).adapter?.notifyDataSetChanged()
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.bracketMatchesRefresh).isRefreshing = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bracket_matches, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BracketMatchesViewModel::class.java)
        arguments?.let {
            it.getInt("com.velrotra.android.ui.ARG_EVENT_ID", -1)
            // Both keys must match the ones written in create.
            roundIndex = it.getInt("com.velrotra.android.ui.ARG_FRAGMENT_ID", -1)
        }

        // Called after viewModel is set, because setupRecycler loads the first round through it.
        setupRecycler()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            // The spinner is shown here and is cleared by updateMatches once the activity delivers
            // new rounds.
            requireView().findViewById<SwipeRefreshLayout>(R.id.bracketMatchesRefresh).isRefreshing = true
            bracketPlayActivity?.refreshRounds()
        }
    }

    companion object {
        fun create(eventId: Int, roundIndex: Int): BracketMatchesFragment {
            val fragment = BracketMatchesFragment()
            val args = Bundle()
            args.putInt("com.velrotra.android.ui.ARG_EVENT_ID", eventId)
            args.putInt("com.velrotra.android.ui.ARG_FRAGMENT_ID", roundIndex)
            fragment.arguments = args
            return fragment
        }
    }
}
