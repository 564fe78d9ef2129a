/*
 * Shows the watchlist events as a paged list with pull-to-refresh, and reports an event count to a
 * parent EventsFragment. onViewCreated gets the view model and calls setupList, which shows cached
 * events or else loads the first page, then wires scrolling and refreshing. Each result arrives as
 * LiveData of Resource observed against the view lifecycle, and each success ends in showEvents or
 * a direct adapter update, followed by updateEventCount. The isLoading and isRefreshing flags are
 * shared by the next-page and refresh paths so that one cannot overwrite the other's result.
 */
package com.velrotra.android.ui.more.tournaments.injection

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.main.event.EventsFragment
import com.velrotra.android.ui.main.event.mywatch.MyWatchItem
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import javax.inject.Inject

class WatchlistEventsFragment : BaseFragment() {

    companion object {
        fun newInstance() = WatchlistEventsFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: WatchlistEventsViewModel

    /**
     * True from the moment a next-page LiveData is observed until that load reports a status other
     * than LOADING; while it is set, further page loads and refreshes are refused.
     */
    private var isLoading = false
    /**
     * True while a refresh is in flight; a next-page success that arrives then is dropped so it
     * cannot replace the refreshed list.
     */
    private var isRefreshing = false

    private val itemAdapter = ItemAdapter<MyWatchItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_my_watchlist_event, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(WatchlistEventsViewModel::class.java)
        setupList()
    }

    fun setupList() {
        // Cached events are shown at once without a network load; with no cache, the first page is
        // requested.
        viewModel.getCachedEvents()?.let {
            showEvents(it)
        } ?: run {
            loadFirstPage()
        }
        requireView().findViewById<RecyclerView>(R.id.rvEvents).addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val size = viewModel.getLoadedEvents().size
                        // Example: with 15 loaded events, the next page is requested when position
                        // 14 becomes completely visible; with none loaded, nothing is requested.
                        // The cast relies on the LinearLayoutManager that showEvents sets.
                        if (size > 0 && layoutManager.findLastCompletelyVisibleItemPosition() == size - 1) {
                            loadNextPage()
                        }
                    }
                }
        )

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener { onRefresh() }
    }

    fun loadFirstPage() {
        // A null LiveData, returned when the repository has no more items, means nothing is
        // observed.
        viewModel.loadFirstPage()?.observe(viewLifecycleOwner, Observer { onFirstPageLoaded(it) })
    }

    private fun onRefresh() {
        if (!isLoading) {
            isRefreshing = true
            viewModel.refreshEvents()?.observe(viewLifecycleOwner, Observer { onRefreshLoaded(it) })
        } else {
            // A next-page load is running, so the refresh is refused and only the spinner is
            // stopped.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
        }
    }

    private fun onRefreshLoaded(result: Resource<List<MyWatchItem>>) {
        when(result.status) {
            Status.SUCCESS -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
                showEvents(result.data ?: ArrayList())
            }
            else -> {}
        }
        // Any finished status, success or error, ends the refresh and stops the spinner.
        if(result.status != Status.LOADING) {
            isRefreshing = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
        }
        if(result.status == Status.LOADING){
            // While the refresh is loading, the old rows are cleared; the safe call skips the
            // notify when no FastAdapter is attached yet.
            itemAdapter.set(ArrayList<MyWatchItem>())
            itemAdapter.fastAdapter?.notifyDataSetChanged()
        }
    }

    private fun onFirstPageLoaded(result: Resource<List<MyWatchItem>>) {
        when(result.status) {
            Status.SUCCESS -> {
                showEvents(result.data ?: ArrayList())
            }
            else -> {}
        }
    }

    fun loadNextPage() {
        if (!isLoading) {
            // isLoading is set only when a LiveData is returned, so a null result leaves later
            // scrolls free to try again.
            viewModel.loadNextPage()?.let {
                isLoading = true
                it.observe(viewLifecycleOwner, Observer { onNextPageLoaded(it) })
            }
        }
    }

    private fun onNextPageLoaded(result: Resource<List<MyWatchItem>>) {
        when(result.status) {
            Status.SUCCESS -> {
                if(!isRefreshing) {
                    // The delivered list replaces the adapter contents rather than being appended
                    // to them.
                    result.data?.let { data ->
                        itemAdapter.set(data)
                    }
                    itemAdapter.fastAdapter?.notifyDataSetChanged()
                    updateEventCount(result.data)
                }
            }
            else -> {}
        }
        if(result.status != Status.LOADING) {
            isLoading = false
        }
    }

    private fun showEvents(events: List<MyWatchItem>) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvEvents)
        // The adapter is null only on the first call for this view, so setup happens once per
        // view; later calls swap the data in place.
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager = LinearLayoutManager(context)
            itemAdapter.set(events)
            recyclerView.adapter = FastAdapter.with(itemAdapter)
            // A row click opens the team profile built from the item's rank and sportId; returning
            // true marks the click as handled.
            itemAdapter.fastAdapter?.onClickListener = { v, adapter, item, position ->
                startActivity(TeamProfileActivity.createIntent(item.rank,item.sportId,requireContext()))
                true
            }
        } else {
            itemAdapter.set(events)
            itemAdapter.fastAdapter?.notifyDataSetChanged()
        }
        updateEventCount(events)
    }

    /**
     * The count goes to the parent fragment only when it is an EventsFragment. Worked example: 15 items ending in
     * a loading item give 14; null or empty data gives 0.
     */
    fun updateEventCount(data: List<MyWatchItem>?) {
        // A trailing loading item is not counted as an event.
        val count = if ((data?.size ?: 0) > 0) {
            if (data?.lastOrNull()?.type == R.id.loadingItem) {
                data.size - 1
            } else {
                data?.size
            }
        } else 0

        if (parentFragment is EventsFragment) {
            (parentFragment as EventsFragment).updateWatchlistTitle(count ?: 0)
        }
    }

}
