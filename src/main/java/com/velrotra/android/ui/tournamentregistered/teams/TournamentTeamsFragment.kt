package com.velrotra.android.ui.tournamentregistered.teams

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.d0
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdView
import com.velrotra.android.R
import com.velrotra.android.ViewIds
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
         * The id and title travel in the arguments bundle and are read back in h2.
         */
        fun newInstance(tournamentId: Int, title: String): TournamentTeamsFragment {
            val fragment = TournamentTeamsFragment()
            val args = Bundle()
            args.putInt(EXTRA_TOURNAMENT_ID, tournamentId)
            args.putString(EXTRA_TITLE, title)
            fragment.S2(args)
            return fragment
        }

        private const val EXTRA_TITLE: String = "com.velrotra.android.ui.EXTRA_TITLE"
        private const val EXTRA_TOURNAMENT_ID: String = "com.velrotra.android.ui.EXTRA_TOURNAMENT_ID"
    }

    private lateinit var viewModel: TournamentTeamViewModel
    private val itemAdapter: e.g.a.t.a<TournamentTeamItem> = e.g.a.t.a()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun M1(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tournament_team,
                container,
                false)
    }

    /**
     * loadTeams reads viewModel, which is assigned in h2. h2 must have run before this, or the
     * lateinit access throws.
     */
    override fun d2() {
        super.d2()
        loadTeams()
    }

    override fun h2(view: View, savedInstanceState: Bundle?) {
        super.h2(view, savedInstanceState)
        viewModel = d0.c(this,
                viewModelFactory).a(TournamentTeamViewModel::class.java)
        // Without arguments the id falls back to -1, matching the view model's default, and the
        // title to an empty string.
        val tournamentId = if (D0() == null)-1 else D0()!!.getInt(EXTRA_TOURNAMENT_ID)
        val title = if (D0() == null)"" else D0()!!.getString(EXTRA_TITLE) ?: ""
        // Must be set before any loadTeams call, because loading reads the id back from the view
        // model.
        viewModel.setTournamentId(tournamentId)
        val actionBar = (I2() as? RegisteredTournamentActivity)?.z0()
        actionBar?.B(title)
        k1()!!.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener { this.loadTeams() }
        setupAds()
    }

    fun showTeams(teams: List<Item>?) {
        // Layout manager, adapter and click listener are set up once, on the first call. Later
        // calls only replace the items and redraw.
        if (k1()!!.findViewById<RecyclerView>(ViewIds.recyclerView).adapter != null) {
            itemAdapter.y(teams as List<TournamentTeamItem>)
            val fastAdapter = itemAdapter.k()
            fastAdapter?.notifyDataSetChanged()
        } else {
            k1()!!.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(J2())
            itemAdapter.y(teams as List<TournamentTeamItem>)
            k1()!!.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = e.g.a.b.w.g(itemAdapter)
            val fastAdapter = itemAdapter.k()
            fastAdapter?.U { _, _, item, _ ->
                val intent = TournamentTeamDetailActivity.newIntent(
                        viewModel.getTournamentId(),
                        item.getTeamId(),
                        item.getTeamName(),
                        J2())
                f3(intent)
                true
            }
        }
    }

    override fun P1() {
        super.P1()
    }

    private fun loadTeams() {
        val result = viewModel.getTeams(viewModel.getTournamentId())
        // Only SUCCESS replaces the list, so a failed load leaves the earlier teams visible.
        result.observeUntilLoaded(l1()) {
            if (it.status == Status.SUCCESS) {
                showTeams(it.data as List<Item>?)
            }
            // The spinner is on only while status is LOADING, so both success and error stop it.
            k1()!!.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
                    .isRefreshing = Status.LOADING == it.status
        }
    }

    private fun setupAds() {
        val adRequest = com.google.android.gms.ads.d_2.a()
                .d()
        k1()!!.findViewById<AdView>(ViewIds.adView).b(adRequest)
    }


}
