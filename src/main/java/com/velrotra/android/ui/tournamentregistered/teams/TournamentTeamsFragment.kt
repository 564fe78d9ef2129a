/*
 * Shows the teams of one tournament, with the id and title read from arguments that newInstance
 * builds. onViewCreated stores the id on the view model, sets the action bar title, wires
 * swipe-to-refresh and loads an ad. onResume and each swipe call loadTeams, which observes the
 * view model's LiveData and passes successful data to showTeams. On the first success, showTeams
 * builds the adapter and click handler; on later successes it only replaces the items. Tapping a
 * team opens TournamentTeamDetailActivity with the tournament id, the team id and the team name.
 */
package com.velrotra.android.ui.tournamentregistered.teams

import com.google.android.gms.ads.AdRequest
import androidx.lifecycle.ViewModelProviders
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdView
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.tournamentregistered.RegisteredTournamentActivity
import com.velrotra.android.ui.tournamentregistered.teams.list.TournamentTeamItem
import com.velrotra.android.ui.tournamentteamdetail.TournamentTeamDetailActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import javax.inject.Inject

class TournamentTeamsFragment: BaseFragment() {

    companion object {
        /**
         * The arguments must be set through this method, because onViewCreated reads the id and
         * title from these two keys.
         */
        fun newInstance(tournamentId: Int, title: String): TournamentTeamsFragment {
            val fragment = TournamentTeamsFragment()
            val args = Bundle()
            args.putInt(EXTRA_TOURNAMENT_ID, tournamentId)
            args.putString(EXTRA_TITLE, title)
            fragment.arguments = args
            return fragment
        }

        private const val EXTRA_TITLE: String = "com.velrotra.android.ui.EXTRA_TITLE"
        private const val EXTRA_TOURNAMENT_ID: String = "com.velrotra.android.ui.EXTRA_TOURNAMENT_ID"
    }

    private lateinit var viewModel: TournamentTeamViewModel
    /**
     * The ItemAdapter belongs to the fragment, while the RecyclerView comes from each inflated
     * view. A recreated view therefore has no adapter, runs the setup branch again, and reuses
     * this same ItemAdapter.
     */
    private val itemAdapter: ItemAdapter<TournamentTeamItem> = ItemAdapter()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tournament_team,
                container,
                false)
    }

    /**
     * onResume runs after onViewCreated, so viewModel is already assigned here. The list reloads
     * each time the fragment resumes, for example when returning from the detail screen.
     */
    override fun onResume() {
        super.onResume()
        loadTeams()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing this fragment scopes the view model to it, so the stored tournament id is kept
        // across view recreation.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TournamentTeamViewModel::class.java)
        // Without arguments, the id falls back to -1 and the title to an empty string. The -1
        // matches the view model's default.
        val tournamentId = if (arguments == null)-1 else requireArguments().getInt(EXTRA_TOURNAMENT_ID)
        val title = if (arguments == null)"" else requireArguments().getString(EXTRA_TITLE) ?: ""
        viewModel.setTournamentId(tournamentId)
        // The safe cast means the title is set only when the host is RegisteredTournamentActivity;
        // under any other host this does nothing.
        val actionBar = (requireActivity() as? RegisteredTournamentActivity)?.supportActionBar
        actionBar?.setTitle(title)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { this.loadTeams() }
        setupAds()
    }

    fun showTeams(teams: List<Item>?) {
        // Whether an adapter is already attached tells if the list has been set up for this view.
        if (requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter != null) {
            // The items are treated as TournamentTeamItem, and the click handler relies on this
            // for teamId and name.
            itemAdapter.set(teams as List<TournamentTeamItem>)
            val fastAdapter = itemAdapter.fastAdapter
            fastAdapter?.notifyDataSetChanged()
        } else {
            // The layout manager is set before the adapter is attached.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireContext())
            itemAdapter.set(teams as List<TournamentTeamItem>)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = FastAdapter.with(itemAdapter)
            val fastAdapter = itemAdapter.fastAdapter
            // Returning true marks the click as handled.
            fastAdapter?.onClickListener = { _, _, item, _ ->
                val intent = TournamentTeamDetailActivity.createIntent(
                        viewModel.getTournamentId(),
                        item.teamId,
                        item.name,
                        requireContext())
                startActivity(intent)
                true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadTeams() {
        // Each call observes whatever LiveData repository.load returns for the stored id.
        val result = viewModel.getTeams(viewModel.getTournamentId())
        // Binding to viewLifecycleOwner ties the observer to the current view rather than to the
        // fragment.
        result.observeUntilLoaded(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                showTeams(it.data)
            }
            // This runs on every emission. The spinner shows only while the status is LOADING, so
            // a success or any other status hides it, and only a success updates the list.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                    .isRefreshing = Status.LOADING == it.status
        }
    }

    /**
     * Builds a default AdRequest and loads it into the layout's adView, once per created view.
     */
    private fun setupAds() {
        val adRequest = AdRequest.Builder()
                .build()
        requireView().findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }


}
