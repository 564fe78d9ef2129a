/*
 * Shows the user's watchlist as a scrolling list with swipe-to-refresh and paging at the bottom.
 * setupViews shows cached items at once, or else observes the first page. Scrolling calls loadMore
 * and pulling down calls onRefresh, and each path ends in showEvents or a direct adapter update.
 * The isLoading and isRefreshing flags keep a page load and a refresh from overwriting each other.
 * Each successful display pushes the total count into the parent EventsFragment's tab title.
 */
package com.velrotra.android.ui.main.event.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.main.event.EventsFragment
import com.velrotra.android.ui.main.event.mywatch.MyWatchItem
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import javax.inject.Inject

class MyWatchlistEventFragment : BaseFragment() {

    private lateinit var viewModel: MyWatchlistEventViewModel

    /**
     * True from the moment a load-more LiveData is obtained until a non-LOADING result arrives.
     * While it is set, further loadMore calls and refreshes are blocked.
     */
    private var isLoading = false
    /**
     * True while a refresh is pending; load-more successes that arrive during this time are
     * dropped.
     */
    private var isRefreshing = false
    /**
     * Held as a field, so showEvents reuses it and only builds a FastAdapter when the RecyclerView
     * has none.
     */
    private val listAdapter = ItemAdapter<MyWatchItem>()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        fun newInstance(): MyWatchlistEventFragment {
            return MyWatchlistEventFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_watchlist_event, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(MyWatchlistEventViewModel::class.java)

        setupViews()
    }

    fun setupViews() {
        requireView().findViewById<Button>(R.id.browseButton).setOnClickListener { onBrowseClick(it) }

        // The browse controls are hidden when the access policy reports no login.
        if (viewModel.isLoggedIn().not()) {
            requireView().findViewById<View>(R.id.browseView).visibility = View.GONE
            requireView().findViewById<Button>(R.id.browseButton).visibility = View.GONE
        }

        // check first time data
        if (viewModel.isGuest().not()) {
            // Guests (user type -1) get no initial data. Other users see cached items immediately,
            // and the first page is requested only when there is no cache.
            val cachedEvents = viewModel.getCachedEvents()
            if (cachedEvents != null) {
                showEvents(cachedEvents)
            } else {
                observeEvents()
            }
        }

        val listView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = listView.layoutManager as LinearLayoutManager
                // getEvents().size - 1 is the last index of the repository's items. With 15 items
                // it is 14, so loadMore fires once row 14 is fully visible. With no items it is -1
                // and nothing loads. The check runs on every scroll step, so loadMore's isLoading
                // guard is what prevents duplicate requests.
                val viewCount = viewModel.getEvents().size - 1
                val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                if (viewCount >= 0 && lastVisibleItem == viewCount)
                    loadMore()
            }
        })

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { onRefresh() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    fun clearViews() {
    }

    private fun onBrowseClick(view: View) {
        startActivity(
            DashboardActivity.createScheduleIntent(
                requireContext(),
                selectSchedulesTab = true
            )
        )
    }

    fun observeEvents() {
        // Null when the repository has no session; nothing is then observed and the list stays
        // empty.
        val resultData = viewModel.loadFirstPage()

        resultData?.observe(viewLifecycleOwner) { result ->
            handleWatchlistResult(result)
        }
    }

    fun showEvents(events: List<MyWatchItem>) {
        val eventsView = requireView().findViewById<RecyclerView>(R.id.recyclerView)

        // The first call wires the layout manager, FastAdapter and click handler; later calls only
        // swap the items.
        if (eventsView.adapter != null) {
            listAdapter.set(events)
            listAdapter.fastAdapter?.notifyDataSetChanged()
        } else {
            eventsView.layoutManager = LinearLayoutManager(activity)
            listAdapter.set(events)
            eventsView.adapter = FastAdapter.with(listAdapter)
            // A tap opens the team profile for the item's rank and sportId, and returning true
            // marks the click as consumed.
            listAdapter.fastAdapter?.onClickListener = { _, _, item, _ ->
                startActivity(TeamProfileActivity.createIntent(item.rank, item.sportId, requireContext()))
                true
            }
        }
        // The tab title uses the repository's total count, not the size of the list just shown.
        refreshParentTitle()
    }

    fun refreshParentTitle() {
        // This only acts when the parent fragment is an EventsFragment.
        when (val parent = parentFragment) {
            is EventsFragment -> parent.updateWatchlistTitle(viewModel.getTotalCount())
        }
    }

    private fun handleWatchlistResult(result: Resource<List<MyWatchItem>>) {
        if (result.status == Status.SUCCESS) {
            // A successful result with null data is shown as an empty list; all other statuses are
            // ignored here.
            val events = result.data ?: arrayListOf()
            showEvents(events)
        }
    }

    private fun onRefresh() {
        // A refresh is refused while a page load is in flight, and the spinner is stopped at once.
        // Otherwise isRefreshing stays set until the refresh result leaves LOADING.
        if (!isLoading) {
            isRefreshing = true
            val resultData = viewModel.refreshEvents()
            if (resultData != null) {
                observeUntilLoaded(resultData, viewLifecycleOwner) { result ->
                    handleRefreshResult(result)
                }
            }
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }
    }

    private fun handleRefreshResult(result: Resource<List<MyWatchItem>>) {
        if (result.status == Status.SUCCESS) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            val events = result.data ?: arrayListOf()
            showEvents(events)
        }

        // Any finished status, success or error, ends the refresh and stops the spinner.
        if (result.status != Status.LOADING) {
            isRefreshing = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        }

        // The list is emptied while the refresh is loading, so an error result leaves it blank
        // instead of restoring the old rows.
        if (result.status == Status.LOADING) {
            // clearing List
            listAdapter.set(arrayListOf())
            listAdapter.fastAdapter?.notifyDataSetChanged()
        }
    }

    fun loadMore() {
        // isLoading is set only when the view model returns a LiveData. A null return leaves it
        // false, so the next scroll can try again.
        if (!isLoading) {
            val resultData = viewModel.loadMoreEvents()
            if (resultData != null) {
                isLoading = true
                observeUntilLoaded(resultData, viewLifecycleOwner) { result ->
                    onLoadMoreResult(result)

                }
            }
        }
    }

    private fun onLoadMoreResult(result: Resource<List<MyWatchItem>>) {
        // A success that arrives during a refresh is discarded so it cannot replace the refreshed
        // list. isLoading is still cleared below.
        if (result.status == Status.SUCCESS && isRefreshing.not()) {
            result.data?.let {
                // setNewList replaces the whole adapter contents, so the shown list becomes
                // exactly the returned data.
                listAdapter.setNewList(it)
            }
            listAdapter.fastAdapter?.notifyDataSetChanged()

            refreshParentTitle()
        }
        if (result.status != Status.LOADING) {
            isLoading = false
        }
    }
}
