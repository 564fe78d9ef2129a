/*
 * Shows a week-by-week schedule. The fragment keeps the current week's start and end, asks the
 * view model for that range, and binds the returned days to a list. The week buttons shift both
 * bounds by seven days, clear the list and request the new range. Swipe-to-refresh requests the
 * same range again. Results arrive as Resource values, and only successful ones that carry data
 * replace the list.
 */
package com.velrotra.android.ui.more.tournaments.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.ScheduleData
import com.velrotra.android.vo.response.ScheduleResponse
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_my_schedule.*
import org.joda.time.DateTime

/**
 * Displays a personal schedule for the current user, organized by date and event.
 * User can scroll through different weeks and refresh the schedule.
 *
 * **Usage:** [newInstance]
 */
class ScheduleFragment : BaseFragment() {

    companion object {
        /** Creates new instance of [ScheduleFragment]. */
        fun newInstance(): ScheduleFragment = ScheduleFragment()
    }

    private lateinit var viewModel: ScheduleViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val itemAdapter = ItemAdapter<ScheduleDateItem>()

    /**
     * Both are set in setupRecyclerView and read by observeSchedule, so setupRecyclerView must run
     * first or the lateinit access throws.
     */
    private lateinit var weekStart: DateTime
    private lateinit var weekEnd: DateTime

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_my_schedule, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before observeSchedule runs, so it is obtained ahead of the
        // two setup calls.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[ScheduleViewModel::class.java]

        setupRecyclerView()
        observeSchedule()
    }

    fun setupRecyclerView() {
        val fastAdapter = FastAdapter.with(itemAdapter)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = fastAdapter
        }

        val today = DateTime.now()
        // Joda weeks run Monday to Sunday, so on a Wednesday this gives that week's Monday and
        // Sunday, both keeping the current time of day.
        weekStart = today.dayOfWeek().withMinimumValue()
        weekEnd = today.dayOfWeek().withMaximumValue()
        updateWeekLabel()

        assignWeekButton.setOnClickListener(::onNextWeekClick)
        unassignWeekButton.setOnClickListener(::onPreviousWeekClick)
        swipeRefresh.setOnRefreshListener(::onRefreshSchedule)
    }

    private fun onRefreshSchedule() {
        observeSchedule()
    }

    private fun observeSchedule() {
        // The bounds are sent as plain calendar dates in year-month-day form, together with the
        // device's time zone id.
        val fromDate = weekStart.toString("yyyy-MM-dd")
        val toDate = weekEnd.toString("yyyy-MM-dd")
        val timezone = TimeZone.getDefault().id

        viewModel.getSchedule(fromDate, toDate, timezone).observe(this@ScheduleFragment) {
            handleScheduleResult(it)
        }
    }

    private fun handleScheduleResult(it: Resource<ScheduleResponse>) {
        // Success and error both stop the refresh spinner. Other states are ignored, so the
        // current list stays visible. Success binds only when both nested data levels are
        // non-null.
        when (it.status) {
            Status.SUCCESS -> {
                swipeRefresh.isRefreshing = false
                it.data?.data?.let(::bindSchedule)
            }

            Status.ERROR -> swipeRefresh.isRefreshing = false
            else -> {
            }
        }
    }

    private fun onPreviousWeekClick(view: View) {
        // Clearing first keeps the old week's days from showing under the new week label while the
        // request runs.
        itemAdapter.clear()
        weekStart = weekStart.minusDays(7)
        weekEnd = weekEnd.minusDays(7)

        updateWeekLabel()
        observeSchedule()
    }

    private fun onNextWeekClick(view: View) {
        itemAdapter.clear()
        weekStart = weekStart.plusDays(7)
        weekEnd = weekEnd.plusDays(7)

        updateWeekLabel()
        observeSchedule()
    }

    private fun updateWeekLabel() {
        val format = getString(R.string.tournament_schedule_week_format)

        weekLabelTextView.text = getString(
            R.string.tournament_schedule_week_range,
            weekStart.toString(format),
            weekEnd.toString(format)
        )
    }

    private fun bindSchedule(data: ScheduleData) {
        // requireContext throws if the fragment is no longer attached when data arrives.
        val items = data.mapToItems(requireContext())

        itemAdapter.set(items)
    }
}
