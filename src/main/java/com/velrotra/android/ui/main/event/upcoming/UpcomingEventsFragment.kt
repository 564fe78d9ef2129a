/*
 * Shows a list of upcoming events that loads on start, pages on scroll, reloads on pull-to-refresh
 * and reloads again after a filter is picked. onViewCreated gets the view model and calls
 * setupViews, which wires the filter, schedule, scroll and refresh listeners and starts the first
 * load. Each load path that delivers a list passes it to showEvents, which builds the adapter once
 * and then reuses it. The isLoadingMore and isRefreshing flags link the paging and refresh paths:
 * a pull-to-refresh is refused while a page loads, and a page result skips its redraw during a
 * refresh. The filter round trip uses request code 1, set in setupViews and checked in
 * onActivityResult.
 */
package com.velrotra.android.ui.main.event.upcoming

import android.app.Activity
import android.content.Intent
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
import com.velrotra.android.logicmodel.eventfilter.FilterParam
import com.velrotra.android.ui.eventfilter.EventsFilterActivity
import com.velrotra.android.ui.eventteams.EventTeamsActivity
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.main.event.upcoming.list.EventAdapter
import com.velrotra.android.ui.main.event.upcoming.list.EventItem
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import javax.inject.Inject

class UpcomingEventsFragment : BaseFragment(), EventAdapter.OnItemClickListener {

    private lateinit var viewModel: UpcomingEventsViewModel
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * True from the start of a next-page request until its result is no longer LOADING; while set
     * it blocks both another page request and a pull-to-refresh.
     */
    private var isLoadingMore: Boolean = false
    /**
     * True while a pull-to-refresh runs; the page-result callback in loadMore skips its redraw
     * while this is set.
     */
    private var isRefreshing: Boolean = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_upcoming, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(UpcomingEventsViewModel::class.java)

        setupViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the filter screen's result with request code 1 and RESULT_OK is handled; a
        // cancelled filter screen leaves the current filter and list unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val filterParam = data?.getParcelableExtra<FilterParam>(EventsFilterActivity.FILTER_PARAM_KEY)
            // A null filterParam makes the view model reset to a fresh FilterParam, and the label
            // update below then shows the plain filter text.
            viewModel.setFilterParam(filterParam)
            updateFilterLabel(filterParam)
            refreshEventsObserver()
        }
    }

    fun updateFilterLabel(filterParam: FilterParam?) {
        // A null filter counts as zero active filters. With two active filters the selected-count
        // string is formatted with 2; with zero the button shows the plain label.
        val countFilters = filterParam?.countActiveFilters() ?: 0
        if (countFilters > 0) {
            val filterString = getString(R.string.events_filter_events_selected)
            val labelText = String.format(filterString, countFilters)
            requireView().findViewById<Button>(R.id.btnFilter).text = labelText
        } else {
            requireView().findViewById<Button>(R.id.btnFilter).text = getString(R.string.events_filter_events)
        }
    }

    private fun showEvents(data: List<EventItem>) {
        //show events
        val eventsRv = requireView().findViewById<RecyclerView>(R.id.rvEvents)

        // The first call creates the layout manager and adapter. Later calls reuse the adapter,
        // replace its items and register this fragment again as its click listener.
        if (eventsRv.adapter != null) {
            (eventsRv.adapter as? EventAdapter)?.setItems(data)
            (eventsRv.adapter as? EventAdapter)?.notifyDataSetChanged()
            (eventsRv.adapter as? EventAdapter)?.setListener(this@UpcomingEventsFragment)
        } else {
            eventsRv.layoutManager = LinearLayoutManager(context)
            val eventAdapter = EventAdapter(data)
            eventAdapter.setListener(this@UpcomingEventsFragment)
            eventsRv.adapter =  eventAdapter
        }
    }

    private fun observeEvents() {
        viewModel.loadEvents()?.observeUntilLoaded(viewLifecycleOwner) { result ->
            val isLoading = result.status == Status.LOADING
            // The swipe spinner follows the load status, so it stops on success and on any other
            // status that is not LOADING.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = isLoading

            if (result.status == Status.SUCCESS) {
                showEvents(result.data ?: ArrayList<EventItem>())
            }
        }
    }

    private fun refreshEventsObserver() {
        viewModel.refreshEvents()?.observeUntilLoaded(viewLifecycleOwner) { result ->
            val isLoading = result.status == Status.LOADING
            val eventsRv = requireView().findViewById<RecyclerView>(R.id.rvEvents)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = isLoading
            if (result.status == Status.SUCCESS) {
                showEvents(result.data ?: ArrayList<EventItem>())
            }

            // While the filtered load runs the adapter is emptied, so rows from the previous
            // filter are not shown beside the spinner.
            if (result.status == Status.LOADING) {
                //clear items
                (eventsRv.adapter as? EventAdapter)?.setItems(ArrayList<EventItem>())
                (eventsRv.adapter as? EventAdapter)?.notifyDataSetChanged()
            }
        }
    }

    fun loadMore() {
        // The flag is set only when the view model returns a LiveData; a null return leaves paging
        // open for the next scroll.
        if (!isLoadingMore) {
            viewModel.loadNextPage()?.let { livedata ->
                isLoadingMore = true
                livedata.observeUntilLoaded(viewLifecycleOwner) { result ->
                    if (result.status == Status.SUCCESS) {
                        // A page result hands no list to the adapter; it only asks it to redraw,
                        // and skips even that while a pull-to-refresh is running.
                        if (!(isRefreshing)) {
                            val eventsRv = requireView().findViewById<RecyclerView>(R.id.rvEvents)
                            (eventsRv.adapter as? EventAdapter)?.notifyDataSetChanged()
                        }
                    }
                    // Any final status, success or not, clears the flag so the next scroll can
                    // request another page.
                    if (result.status != Status.LOADING) {
                        isLoadingMore = false
                    }
                }
            }
        }
    }

    fun setupViews() {
        requireView().findViewById<Button>(R.id.btnFilter).setOnClickListener {
            // Passes the current filter, which the view model creates if none exists yet, so the
            // filter screen opens on the active selection.
            startActivityForResult(
                EventsFilterActivity.createIntent(viewModel.getFilterParam(), requireContext()),
                1)
        }
        observeEvents()

        requireView().findViewById<RecyclerView>(R.id.rvEvents)
            .addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // Counts the view model's event list, not the adapter's rows.
                    val itemCount = viewModel.getEventList().count()
                    // Paging fires when the last completely visible position equals the last index. With 15 events that is index
                    // 14, and an empty list never pages.
                    if (itemCount > 0 && layoutManager.findLastCompletelyVisibleItemPosition() == itemCount - 1) {
                        loadMore()
                    }
                }
            })

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            .setOnRefreshListener {
                // A refresh started while a page is loading is dropped, and its spinner is turned
                // off at once.
                if (!isLoadingMore) {
                    isRefreshing = true
                    viewModel.reloadEvents()?.observeUntilLoaded(viewLifecycleOwner) { result ->
                        //show list
                        if (result.status == Status.SUCCESS) {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing =
                                false
                            showEvents(result.data ?: ArrayList<EventItem>())
                        }

                        // Any status that is not LOADING, failure included, ends the refresh and
                        // hides the spinner.
                        val isLoading = result.status == Status.LOADING
                        if (!isLoading) {
                            isRefreshing = false
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing =
                                false
                        }

                        // On LOADING the spinner is forced on and the list is emptied until fresh
                        // results arrive.
                        if (result.status == Status.LOADING) {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing =
                                true
                            //clear items
                            val eventRecycler =
                                    requireView().findViewById<RecyclerView>(R.id.rvEvents)
                            (eventRecycler.adapter as? EventAdapter)?.setItems(ArrayList<EventItem>())
                            (eventRecycler.adapter as? EventAdapter)?.notifyDataSetChanged()
                        }
                    }
                } else {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                }
            }

        requireView().findViewById<Button>(R.id.btnSchedule).setOnClickListener {
            startActivity(DashboardActivity.createScheduleIntent(requireContext(), true))
        }

        // Restricted users get no schedule or filter buttons; the listeners set above stay
        // attached but cannot be reached.
        if (viewModel.isRestrictedUser()) {
            requireView().findViewById<Button>(R.id.btnSchedule).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnFilter).visibility = View.GONE
        }
    }


    override fun onItemClick(item: EventItem) {
        startActivity(
            EventTeamsActivity.createIntent(item.id, requireContext())
        )
    }

    companion object {
        fun newInstance(): UpcomingEventsFragment {
            val fragment = UpcomingEventsFragment()
            return fragment
        }
    }
}
