/*
 * Shows a team's athletes in a RecyclerView with pull-to-refresh, swipe-left-to-delete behind a
 * confirmation dialog, and tap-to-edit through AddNewMemTeamActivity. onViewCreated gets the
 * ViewModel and copies the tournament and team ids from the host activity; onResume runs later and
 * starts a load, so the ids are in place first. The adapter, layout manager and swipe helper are
 * created on the first result with data, and later loads only replace the adapter's items. A
 * delete runs as swipe, dialog, position-to-memberId lookup, deleteAthlete, and then a full reload
 * of the list.
 */
package com.velrotra.android.ui.tournamentteamdetail.athletes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.addmemteam.AddNewMemTeamActivity
import com.velrotra.android.ui.tournamentteamdetail.TournamentTeamDetailActivity
import com.velrotra.android.ui.tournamentteamdetail.athleteinfo.list.MemTeamAdapter
import com.velrotra.android.ui.tournamentteamdetail.athleteinfo.list.MemTournamentItem
import com.velrotra.android.ui.tournamentteamdetail.athleteinfo.list.SwipeToDeleteCallback
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status

import javax.inject.Inject

class AthleteInfoFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onViewCreated; each method that reads it runs only after that.
     */
    private lateinit var viewModel: AthleteInfoViewModel
    /**
     * Stays null until showAthletes first receives a non-null list.
     */
    private var memTeamAdapter: MemTeamAdapter? = null

    /**
     * Any finished result status triggers a reload of the list. LOADING only turns the
     * refresh indicator on.
     */
    private fun deleteMember(memberId: Int, deletedPosition: Int) {
        // The ViewModel's current tournamentId and teamId are sent along with the member id.
        val data = viewModel.deleteAthlete(memberId)
        data.observeUntilLoaded(viewLifecycleOwner) { res ->
            if (res.status != Status.LOADING) loadAthletes() else requireView().findViewById<SwipeRefreshLayout>(
                R.id.swipeRefresh
            ).isRefreshing = true
        }
    }

    private fun loadAthletes() {
        // Each read of athletes asks the repository for a new LiveData, so each call here starts a
        // fresh request.
        val data = viewModel.athletes
        // The refresh spinner follows the LOADING status, so any other status turns it off.
        data.observeUntilLoaded(viewLifecycleOwner) { res ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing =
                res.status == Status.LOADING
            if (res.status == Status.SUCCESS) {
                // res.data may be null; showAthletes ignores null and leaves the current rows in
                // place.
                showAthletes(res.data)
            }
            if (res.status == Status.LOADING) {
                // While loading, the old rows are cleared. Before the adapter exists, the safe
                // calls do nothing.
                memTeamAdapter?.setItems(ArrayList())
                memTeamAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_athlete_info, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume also refreshes the list after returning from
        // AddNewMemTeamActivity.
        loadAthletes()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to this fragment, and the injected factory supplies its
        // constructor arguments.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AthleteInfoViewModel::class.java)
        initTeamIds()
    }

    fun showAthletes(res: List<MemTournamentItem?>?) {
        if (res != null) {
            // A null adapter marks the first successful load, so the one-time wiring below runs
            // only once per view.
            if (requireView().findViewById<RecyclerView>(R.id.athleteRecycler).adapter == null) {
                requireView().findViewById<RecyclerView>(R.id.athleteRecycler).layoutManager =
                    LinearLayoutManager(requireContext())
                memTeamAdapter = MemTeamAdapter()
                // setItems takes an ArrayList, so the list is cast to that type.
                memTeamAdapter?.setItems(res as java.util.ArrayList<MemTournamentItem>)
                val swipeHandler = object : SwipeToDeleteCallback(requireContext()) {
                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                        // Swiping does not remove the row from the adapter; the confirm action
                        // starts the delete, and the cancel action rebinds the row at the holder's
                        // current position so it is drawn in place again.
                        DialogHelper.showDeleteDialog(
                            requireContext(),
                            R.string.warning,
                            getString(R.string.tournament_details_are_you_sure),
                            { dialog, which ->
                                val deletedPosition = viewHolder.adapterPosition
                                // -1 stands for no member id when there is no adapter or list, and
                                // then no delete request is made.
                                val member = memTeamAdapter?.getItemIdAt(deletedPosition) ?: -1
                                if (member != -1) {
                                    deleteMember(member, deletedPosition)
                                }
                            },
                            { dialog, which ->
                                (requireView().findViewById<RecyclerView>(R.id.athleteRecycler)
                                    .adapter as MemTeamAdapter).notifyItemChanged(viewHolder.adapterPosition)
                            }
                        )

                    }
                }
                memTeamAdapter?.setOnItemClickListener(object : MemTeamAdapter.OnItemClickListener {
                    override fun onItemClick(item: MemTournamentItem?, position: Int) {
                        // A null item, which occurs only when the adapter has no list, is ignored.
                        item?.let {
                            startActivity(
                                AddNewMemTeamActivity.newIntent(
                                    viewModel.tournamentId,
                                    viewModel.teamId,
                                    it,
                                    requireContext()
                                )
                            )
                        }
                    }
                })
                val itemTouchHelper = ItemTouchHelper(swipeHandler)
                // Attaching the helper makes the left swipe and the delete background from
                // SwipeToDeleteCallback active on this RecyclerView.
                itemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.athleteRecycler))

                // The adapter is attached last, after its items and click listener are set.
                requireView().findViewById<RecyclerView>(R.id.athleteRecycler).adapter = memTeamAdapter
            } else {
                memTeamAdapter?.setItems(res as java.util.ArrayList<MemTournamentItem>)
                // Later loads reuse the adapter and rebind every row.
                memTeamAdapter?.notifyDataSetChanged()
            }
        }
    }

    fun initTeamIds() {
        // If the host is not TournamentTeamDetailActivity, both ids fall back to -1.
        val bundle = requireActivity() as? TournamentTeamDetailActivity
        viewModel.tournamentId = bundle?.tournamentId ?: -1
        viewModel.teamId = bundle?.teamId ?: -1

        // A pull-to-refresh gesture runs the same load path as onResume.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener { loadAthletes() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Takes no arguments; the ids come from the host activity in initTeamIds.
         */
        fun newInstance(): AthleteInfoFragment {
            return AthleteInfoFragment();
        }
    }

}
