/*
 * Lists the team members of the member shown by the host activity and opens a team profile when a
 * row is tapped. onViewCreated builds the view model, copies the member id from a
 * MemProfileActivity host (or -1 without one) and starts loading. Each status from the view
 * model's LiveData drives the swipe spinner, and a successful list fills the adapter. Results that
 * come back under request code 5 can reload the list and push block and follow state back into the
 * host.
 */
package com.velrotra.android.ui.memprofile.memprof

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.memprofile.memprof.items.MemberProfileItem
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import javax.inject.Inject

class MemProfTeamFragment : BaseFragment() {

    companion object {

        fun newInstance(): MemProfTeamFragment {
            return MemProfTeamFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: MemProfViewModel
    private var memProfileActivity: MemProfileActivity? = null
    private val itemAdapter = ItemAdapter<MemberProfileItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_athletics_memprofile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[MemProfViewModel::class.java]
        memProfileActivity = activity as? MemProfileActivity
        // memId must be set before loadData, because getTeamMembers reads it when the list is
        // requested.
        viewModel.memId = memProfileActivity?.memberId ?: -1
        loadData()
    }

    fun loadData() {
        // The pull gesture is turned off, so the layout only serves as a loading spinner driven by
        // observeData.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        observeData()
    }

    private fun observeData() {
        viewModel.getTeamMembers().observeUntilLoaded(viewLifecycleOwner) { resource ->
            val swipe = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            if (resource.status == Status.LOADING) {
                swipe.isRefreshing = true
            }
            // Every non-loading status hides the spinner, but only SUCCESS touches the list, so an
            // error leaves the earlier rows in place.
            if (resource.status != Status.LOADING) {
                swipe.isRefreshing = false
                if (resource.status == Status.SUCCESS) {
                    bindRecyclerView(resource.data)
                }
            }
        }
    }

    private fun bindRecyclerView(data: List<MemberProfileItem>?) {
        if (data == null) return

        // A null adapter marks the first successful result. The layout manager, adapter and click
        // listener are set up once, and later results only replace the items and redraw.
        if (requireView().findViewById<RecyclerView>(R.id.rvTeam).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.rvTeam).layoutManager = LinearLayoutManager(context)
            itemAdapter.set(data)
            requireView().findViewById<RecyclerView>(R.id.rvTeam).adapter = FastAdapter.with(itemAdapter)

            // The intent factory depends on whether the host is an athlete profile. Request code 5
            // lets onActivityResult recognise the return, and returning true marks the click as
            // handled.
            itemAdapter.fastAdapter?.onClickListener = { _, _, item, _ ->
                val intent = if (isActivityAttached()) {
                    TeamProfileActivity.createParentIntent(item.memberId, item.count, requireContext())
                } else {
                    TeamProfileActivity.createIntent(item.memberId, item.count, requireContext())
                }
                intent.putExtra("com.velrotra.android.ui.EXTRA_FROM_SCREEN", "MemProfTeamFragment")
                startActivityForResult(intent, 5)
                true
            }
        } else {
            itemAdapter.set(data)
            requireView().findViewById<RecyclerView>(R.id.rvTeam).adapter?.notifyDataSetChanged()
        }
    }

    private fun isActivityAttached(): Boolean {
        return memProfileActivity?.isAthleteProfile() == true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing intent counts as no deletion, and only a reported deletion reloads the
                // list.
                val deleteSportProfileSuccess = data?.getBooleanExtra("com.velrotra.android.ui.EXTRA_DELETE_SPORT_PROFILE_SUCCESS", false) ?: false
                if (deleteSportProfileSuccess) {
                    observeData()
                }
            } else if (2 == resultCode) {
                val isWatchList = data?.getBooleanExtra("com.velrotra.android.ui.EXTRA_IS_WATCH_LIST", false)
                val isBlocking = data?.getBooleanExtra("com.velrotra.android.ui.EXTRA_IS_BLOCKING", false)
                val athId = data?.getIntExtra("com.velrotra.android.ui.EXTRA_MEM_ID", -1)
                val needRefreshData = data?.getBooleanExtra("com.velrotra.android.ui.EXTRA_MAY_BE_REFRESH_LIST_PROFILE", false) ?: false

                // With no returned intent, athId is null and never matches, so the host keeps its
                // state. isBlocked and isFan become true only for an explicit true extra.
                if (athId == viewModel.memId) {
                    memProfileActivity?.updateBlockMenu(isBlocking)
                    memProfileActivity?.isBlocked = (isBlocking == true)
                    memProfileActivity?.updateFollowButton(isWatchList)

                    memProfileActivity?.isFan = (isWatchList == true)
                }

                // The header is rebound from the cached response for every result code 2, whether
                // or not the id matched.
                memProfileActivity?.bindUserProfile(viewModel.cachedResponse)

                if (needRefreshData) {
                    observeData()
                }
            }
        }
    }
}
