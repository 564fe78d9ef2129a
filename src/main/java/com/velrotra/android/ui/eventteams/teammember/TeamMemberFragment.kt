/*
 * Shows the event's team members, read from the hosting EventTeamsActivity, in a list where each
 * row can be added to or removed from the watchlist. onCreateView caches the host, and
 * onViewCreated builds the view model before bindMembers maps members into TeamMemberItem rows. A
 * watchlist tap goes through the view model; on success it updates the row and the activity's
 * member list, and two flags keep only one request in flight. Tapping a row opens the team profile
 * for a result, and onActivityResult applies the returned watchlist state to the matching row.
 */
package com.velrotra.android.ui.eventteams.teammember

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.eventteams.EventTeamsActivity
import com.velrotra.android.ui.eventteams.teammember.item.TeamMemberItem
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.MemberEventTeams
import javax.inject.Inject

class TeamMemberFragment : BaseFragment() {

    private lateinit var viewModel: EventTeamMemberViewModel
    /**
     * Null when the host is some other activity; then the list shows as empty and the title is
     * left unchanged.
     */
    private var eventActivity: EventTeamsActivity? = null
    private val itemAdapter = ItemAdapter<TeamMemberItem>()
    /**
     * Set while a watchlist add or remove request is pending. The click hook ignores taps on the
     * icon until both flags are false, and each flag resets only when its request leaves LOADING.
     */
    private var addingWatchlist = false
    private var removingWatchlist = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private fun getEventMembers(): List<MemberEventTeams>? {
        return eventActivity?.getMemberTeams()
    }

    /**
     * Builds a default AdRequest and loads it into the fragment's AdView; bindMembers calls this
     * every time it runs, even for an empty list.
     */
    private fun loadAd() {
        val adRequest: AdRequest = AdRequest.Builder()
                .build()

        requireView().findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }

    private fun bindMembers() {
        val activityMembers = getEventMembers()
        val classOf = getString(R.string.event_teams_class_of)
        if(activityMembers.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rvTeamMembers).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvEmpty).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvEmpty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvTeamMembers).visibility = View.VISIBLE
            // Each row's description collects position, formatted height and class year, then
            // joins whichever are present with " | ", so a member with only a position gets just
            // that text and a member with none gets a null description.
            val activityMemberItems = activityMembers.map {
                val subText = mutableListOf<String>()
                if (it.position != null) {
                    subText.add(it.position.toString())
                }
                it.height?.let { h ->
                    subText.add(viewModel.getPositionName(h.toInt()))
                }

                // Only a numeric classOf is shown, as its last two digits after the class-of
                // label: "2019" gives 19, shown as '19, and "2005" gives 5, shown as '05. A
                // non-numeric value is skipped.
                it.classOf?.let { co ->
                    val cOInt = co.toIntOrNull()
                    cOInt?.let { self ->
                        subText.add("$classOf '${"%02d".format(self % 100)}")
                    }
                }

                val description =
                    if (subText.isNullOrEmpty()) null else subText.joinToString(" | ")

                TeamMemberItem(
                    it.ID, it.jerseyNumber, "${it.firstName} ${it.lastName}",
                    description, it.userTypeID.toIntOrNull(), it.profileID, it.inWatchlist
                )
            }

            bindRecyclerView(activityMemberItems)
        }
        updateTitle()

        loadAd()
    }

    private fun bindRecyclerView(itemsList: List<TeamMemberItem>) {
        val rvItemList = requireView().findViewById<RecyclerView>(R.id.rvTeamMembers)
        // The first call sets the layout manager, adapter and listeners; later calls only swap the
        // items and redraw, so the hooks are never attached twice.
        when {
            rvItemList.adapter != null -> {
                itemAdapter.set(itemsList)
                itemAdapter.fastAdapter?.notifyDataSetChanged()
            }
            else -> {
                rvItemList.layoutManager = LinearLayoutManager(context)
                itemAdapter.set(itemsList)
                requireView().findViewById<RecyclerView>(R.id.rvTeamMembers).adapter =
                    FastAdapter.with(itemAdapter)
                itemAdapter.fastAdapter?.addEventHook(object : ClickEventHook<TeamMemberItem>() {
                    override fun onClick(
                        v: View,
                        position: Int,
                        fastAdapter: FastAdapter<TeamMemberItem>,
                        item: TeamMemberItem
                    ) {
                        // Only the watchlist icon acts, and only when no request is pending; an
                        // active item is removed and an inactive one is added.
                        if((v.id == R.id.ivWatchList) && !(addingWatchlist || removingWatchlist)) {
                            if (item.isActive) {
                                removeFromWatchlist(position, item)
                            } else {
                                addToWatchlist(position, item)
                            }
                        }
                    }

                    // Returns the watchlist icon of each TeamMemberItem row as the view to listen
                    // on; other holders get no listener.
                    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                        return when (viewHolder) {
                            is TeamMemberItem.ViewHolder -> {
                                return viewHolder.itemView.findViewById<ImageView>(R.id.ivWatchList)
                            }
                            else -> {
                                null
                            }
                        }
                    }
                })

                // Opens the team profile with request code 1, which onActivityResult checks;
                // returning true marks the click as handled.
                itemAdapter.fastAdapter?.onClickListener = { _, _, item, _ ->
                    val intent = TeamProfileActivity.createIntent(item.teamId, item.order, requireContext())
                    startActivityForResult(intent, 1)
                    true
                }
            }
        }
    }

    /**
     * Marks a remove as pending. On success it clears the row's watchlist state, redraws that
     * position and copies the change into the activity's list. Any finished status, success or
     * not, clears the pending flag.
     */
    private fun removeFromWatchlist(position: Int,  item: TeamMemberItem) {
        removingWatchlist = true
        observeUntilLoaded(viewModel.removeFromWatchlist(item.teamId), viewLifecycleOwner) { resource ->
            if(resource.status == Status.SUCCESS) {
                item.isActive = false
                itemAdapter.fastAdapter?.notifyAdapterItemChanged(position)
                viewModel.updateWatchlistState(item.teamId, item.isActive, getEventMembers())
            }
            if(resource.status != Status.LOADING) {
                removingWatchlist = false
            }
        }
    }

    /**
     * Follows the same flow as removeFromWatchlist but sets the watchlist state to true.
     */
    private fun addToWatchlist(position: Int,  item: TeamMemberItem) {
        addingWatchlist = true
        // This observer stays registered only until the request has finished loading.
        observeUntilLoaded(viewModel.addToWatchlist(item.teamId), viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                item.isActive = true
                itemAdapter.fastAdapter?.notifyAdapterItemChanged(position)
                viewModel.updateWatchlistState(item.teamId, item.isActive, getEventMembers())
            }
            if (resource.status != Status.LOADING) {
                addingWatchlist = false
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only an EventTeamsActivity host supplies members and the action bar title.
        when(activity) {
            is EventTeamsActivity -> {
                eventActivity = activity as EventTeamsActivity
            }
            else -> {}
        }


        return inflater.inflate(R.layout.fragment_team_member, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before bindMembers, which calls the view model while formatting heights.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(
            EventTeamMemberViewModel::class.java
        )


        bindMembers()
    }

    private fun updateTitle() {
        eventActivity?.setActionBarTitle(getString(R.string.team_member))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Applies the watchlist state returned by the team profile screen
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val isWatchlistUpdate = data.getBooleanExtra("com.velrotra.android.ui.EXTRA_IS_WATCH_LIST", false)
            val memberId = data.getIntExtra("com.velrotra.android.ui.EXTRA_MEM_ID", -1)

            // An unmatched member ID leaves teamMember null; indexOf(null) then gives -1, so no
            // row is redrawn.
            val teamMember = itemAdapter.itemList.items.firstOrNull { memberId == it.teamId }
            teamMember?.let {
                it.isActive = isWatchlistUpdate
            }

            val itemPosition = itemAdapter.itemList.items.indexOf(teamMember)
            if (itemPosition >= 0) {
                itemAdapter.fastAdapter?.notifyAdapterItemChanged(itemPosition)
            }
        }

    }

    companion object {
        fun newInstance() = TeamMemberFragment()
    }
}
