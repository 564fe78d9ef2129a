/*
 * Lists upcoming events and lets the user narrow them by date range, search keyword, sport and
 * state. Each filter control writes its value into UpcomingViewModel, then calls observeEvents,
 * which reads viewModel.events again and diffs the result into eventItems. Sports and states load
 * once in onViewCreated and each fills a picker headed by an "All" option with an empty id. The
 * date pickers are shown with this fragment as target, and their results come back through
 * onActivityResult under request codes 1 and 2. viewModel must be assigned before setupViews runs,
 * because resetDates inside it already calls the view model's setters.
 */
package com.velrotra.android.ui.more.tournaments.upcoming

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.base.DatePickerFragment
import com.velrotra.android.ui.athlete.RollingPickerItem
import com.velrotra.android.ui.more.tournaments.tournamentdetails.TournamentDetailsActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.DataItemEvent
import com.velrotra.android.vo.response.EventResponse
import com.velrotra.android.vo.response.EventsSportsResponse
import com.velrotra.android.vo.response.SportData
import com.velrotra.android.vo.response.StateEventResponse
import com.velrotra.android.widget.picker.RollingPickerDialog
import com.velrotra.android.widget.picker.RollingPickerInput
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime

class UpComingFragment : BaseFragment() {
    private lateinit var viewModel: UpcomingViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Reassigned by submitEvents with whatever FastAdapterDiffUtil.set returns, while setupViews
     * wraps this adapter in the FastAdapter only once.
     */
    private var eventItems = ItemAdapter<UpcomingEventItem>()

    /**
     * The default range runs from now to 90 days ahead. Both fields seed the date pickers and are
     * what resetDates writes back, so a picked date replaces them for the rest of the fragment's
     * life.
     */
    private var startDate = DateTime.now()
    private var endDate = DateTime.now().plusDays(90)

    /**
     * Does nothing without extras. The picked LocalDate is kept at the current local time of day.
     * It is sent to the view model as yyyy-MM-dd and shown as MM/dd/yy. No fetch starts here; the
     * new range applies on the next observeEvents, for example from the apply button.
     */
    private fun onEndDateResult(data: Intent?) {
        if (data == null || data.extras == null) return

        val date = getDateFromIntent(data)

        date?.run {
            endDate = toDateTime(LocalTime())
            val filterDate = toString("yyyy-MM-dd")
            val formattedDate = toString("MM/dd/yy")
            requireView().findViewById<EditText>(R.id.etEndDate)
                .setText(SpannableStringBuilder(formattedDate))
            viewModel.setEndDate(filterDate)
        }
    }

    /**
     * Mirror of onEndDateResult for the start field and the start filter.
     */
    private fun onStartDateResult(data: Intent?) {
        if (data == null || data.extras == null) return

        val date = getDateFromIntent(data)

        date?.run {
            startDate = toDateTime(LocalTime())
            val filterDate = toString("yyyy-MM-dd")
            val formattedDate = toString("MM/dd/yy")
            requireView().findViewById<EditText>(R.id.etStartDate)
                .setText(SpannableStringBuilder(formattedDate))
            viewModel.setStartDate(filterDate)
        }

    }

    /**
     * Collapses the date filter row and greys the icon. It then points the icon's click at
     * showFilters, so the icon alternates between opening and closing the row.
     */
    private fun hideFilters() {
        val startText = requireView().findViewById<EditText>(R.id.etStartDate)
        val endText = requireView().findViewById<EditText>(R.id.etEndDate)
        val applyButton = requireView().findViewById<Button>(R.id.btnApplyFilters)

        startText.visibility = View.GONE
        endText.visibility = View.GONE
        applyButton.visibility = View.GONE

        val filterIcon = requireView().findViewById<ImageView>(R.id.ivFilter)
        filterIcon.drawable.setTint(requireContext().getColor(R.color.dark_gray))
        filterIcon.setOnClickListener(::onFilterIconClick)
    }

    private fun onFilterIconClick(view: View?) {
        showFilters()
    }

    /**
     * Builds the list, refresh and filter controls. A row click opens that event's details and
     * returns true to mark the click as handled.
     */
    private fun setupViews() {
        val itemAdapter: FastAdapter<UpcomingEventItem> =
            FastAdapter.with(eventItems)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvEvents)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = itemAdapter
        itemAdapter.onClickListener = { _, _, item, _ ->
            openTournament(item.event.ID)
            true
        }

        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        refreshLayout.setOnRefreshListener(::onRefresh)

        // The date fields start hidden but filled, so the view model already holds the default
        // range before the first observeEvents in onViewCreated.
        hideFilters()
        resetDates()

        // Touch listeners are used here, and they return true for every event, so the EditText's
        // own touch handling never runs and only the picker opens.
        requireView().findViewById<EditText>(R.id.etStartDate)
            .setOnTouchListener(::onStartDateTouch)
        requireView().findViewById<EditText>(R.id.etEndDate)
            .setOnTouchListener(::onEndDateTouch)
        requireView().findViewById<Button>(R.id.btnApplyFilters)
            .setOnClickListener(::onApplyClick)

        // The SearchView's inner text field is looked up by id so its text changes can be observed
        // directly.
        val searchText = requireView().findViewById<SearchView>(R.id.searchView)
            .findViewById<View>(R.id.search_src_text) as TextView

        // RxBinding emits the current text on subscription, so one search with the starting text
        // runs even without typing. debounce waits for an 800 ms pause, and its output runs on a
        // background scheduler, so observeOn brings it back to the main thread before the view
        // model and views are touched.
        val searchDisposable = RxTextView.textChanges(searchText)
            .debounce(800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onSearchTextChanged)

        addDisposable(searchDisposable)
    }

    /**
     * Acts only on ACTION_DOWN, so one press opens one dialog. The picker is seeded from
     * startDate, and nothing opens while fragmentManager is null.
     */
    private fun onStartDateTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val manager = fragmentManager

            manager?.let {
                val fragment = DatePickerFragment.newInstance(
                    startDate.year, startDate.monthOfYear, startDate.dayOfMonth
                )
                fragment.setTargetFragment(this, 1)
                fragment.show(manager, "START_DATE")
            }
        }

        return true
    }

    private fun onEndDateTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val manager = fragmentManager

            manager?.let {
                val fragment = DatePickerFragment.newInstance(
                    endDate.year, endDate.monthOfYear, endDate.dayOfMonth
                )
                fragment.setTargetFragment(this, 2)
                fragment.show(manager, "END_DATE")
            }
        }

        return true
    }

    /**
     * The dates are already in the view model from the picker results, so applying only fetches
     * again.
     */
    private fun onApplyClick(view: View) {
        observeEvents()
    }

    private fun onSearchTextChanged(charSequence: CharSequence) {
        viewModel.setKeyword(charSequence.toString())
        observeEvents()
    }

    /**
     * Each of the four handlers above ends here. It stops the refresh spinner only once a SUCCESS
     * or ERROR resource arrives.
     */
    private fun onRefresh() {
        observeEvents()
    }

    private fun openTournament(tournamentId: Int) {
        startActivity(TournamentDetailsActivity.newIntent(requireContext(), tournamentId))
    }

    /**
     * Writes the current startDate and endDate, not fresh defaults, into both fields and the view
     * model, end first and then start.
     */
    private fun resetDates() {
        val endFilterDate = endDate.toString("yyyy-MM-dd")
        val endFormattedDate = endDate.toString("MM/dd/yy")
        requireView().findViewById<EditText>(R.id.etEndDate)
            .setText(SpannableStringBuilder(endFormattedDate))
        viewModel.setEndDate(endFilterDate)

        val startFilterDate = startDate.toString("yyyy-MM-dd")
        val startFormattedDate = startDate.toString("MM/dd/yy")
        requireView().findViewById<EditText>(R.id.etStartDate)
            .setText(SpannableStringBuilder(startFormattedDate))
        viewModel.setStartDate(startFilterDate)
    }

    /**
     * The picker's items are rebuilt from scratch: "All" with an empty id first, then one item per
     * sport with sportID as its id. Any pick that has an id updates the sport filter, and every
     * pick fetches again.
     */
    private fun showSportPicker(sports: List<SportData>) {
        val picker = requireView().findViewById<RollingPickerInput>(R.id.pickerSport)

        picker.reset()

        picker.adapter = object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerOption> {
            override fun getItems(): List<RollingPickerDialog.PickerOption> {
                return mutableListOf(RollingPickerItem(getString(R.string.tournament_upcoming_hint_all), ""))
                    .also {
                        it.addAll(sports.map { sportData -> RollingPickerItem(sportData.name, sportData.sportID.toString()) })
                    }
            }

            override fun onItemPicked(item: RollingPickerDialog.PickerOption?) {
                item?.id?.let {
                    viewModel.setSportId(it)
                }
                observeEvents()
            }
        }

        picker.selectItemAt(0)
    }

    /**
     * Map values become labels and keys become ids, in the map's iteration order, after the
     * leading "All" entry with an empty id.
     */
    private fun showStatePicker(states: Map<String, String>) {
        val picker = requireView().findViewById<RollingPickerInput>(R.id.pickerState)

        picker.reset()

        picker.adapter = object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerOption> {
            override fun getItems(): List<RollingPickerDialog.PickerOption> {
                return mutableListOf(RollingPickerItem(getString(R.string.tournament_upcoming_hint_all), ""))
                    .also {
                        it.addAll(states.map { entry -> RollingPickerItem(entry.value, entry.key) })
                    }
            }

            override fun onItemPicked(item: RollingPickerDialog.PickerOption?) {
                item?.id?.let {
                    viewModel.setStateId(it)
                }
                observeEvents()
            }

        }

        picker.selectItemAt(0)
    }

    /**
     * Opposite of hideFilters: shows the row, tints the icon with the primary colour, and makes
     * the next icon click close the row.
     */
    private fun showFilters() {
        val startText = requireView().findViewById<EditText>(R.id.etStartDate)
        val endText = requireView().findViewById<EditText>(R.id.etEndDate)
        val applyButton = requireView().findViewById<Button>(R.id.btnApplyFilters)

        startText.visibility = View.VISIBLE
        endText.visibility = View.VISIBLE
        applyButton.visibility = View.VISIBLE

        val filterIcon = requireView().findViewById<ImageView>(R.id.ivFilter)
        filterIcon.drawable.setTint(requireContext().getColor(R.color.colorPrimary))
        filterIcon.setOnClickListener(::onFilterCloseClick)
    }

    /**
     * Closing puts the fields back to the stored dates and then fetches again, so the list matches
     * what the fields show.
     */
    private fun onFilterCloseClick(view: View?) {
        resetDates()
        hideFilters()
        observeEvents()
    }

    /**
     * The diff matches rows by event ID and refreshes a row only when one of the six compared
     * fields differs.
     */
    private fun submitEvents(events: List<DataItemEvent>) {
        eventItems = FastAdapterDiffUtil.set(
            eventItems,
            events.map { UpcomingEventItem(it) },
            EventDiffCallback()
        )
    }

    private fun observeEvents() {
        val liveData = viewModel.events

        observeUntilLoaded(liveData, viewLifecycleOwner) { resource ->
            onEventsResource(resource)
        }
    }

    /**
     * On SUCCESS the spinner stops. A missing response or missing inner list returns early and
     * leaves the old rows shown, an empty list clears them, and anything else is diffed in. On
     * ERROR the spinner stops and the rows stay. Every other status is ignored.
     */
    private fun onEventsResource(resource: Resource<EventResponse>) {
        when (resource.status) {
            Status.SUCCESS -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false

                val eventResponse = resource.data ?: return

                val items = eventResponse.data?.data ?: return

                if (items.isNotEmpty()) {
                    submitEvents(items)
                } else {
                    eventItems.setNewList(emptyList())
                }
            }
            Status.ERROR -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            }
            else -> {}
        }
    }

    /**
     * Each missing extra falls back to that part of today's date. Joda checks the combination, so
     * a month of 2 with a day of 30 throws IllegalFieldValueException instead of returning a date.
     */
    private fun getDateFromIntent(intent: Intent?): LocalDate? {
        return intent?.run {
            val defaultDate = LocalDate.now()
            val year = getIntExtra("KEY_SELECTED_YEAR", defaultDate.year)
            val month = getIntExtra("KEY_SELECTED_MONTH", defaultDate.monthOfYear)
            val day = getIntExtra("KEY_SELECTED_DAY", defaultDate.dayOfMonth)

            LocalDate(year, month, day)
        }
    }

    private fun observeSports() {
        val liveData = viewModel.sportsEvents

        observeUntilLoaded(liveData, viewLifecycleOwner) { resource ->
            onSportsResource(resource)
        }
    }

    /**
     * A missing or empty sports list leaves the sport picker unbuilt. The same rule holds for
     * states below.
     */
    private fun onSportsResource(resource: Resource<EventsSportsResponse>) {
        when (resource.status) {
            Status.SUCCESS -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false

                val eventsResponse = resource.data ?: return

                val enabledSports = eventsResponse.data ?: return

                if (enabledSports.isEmpty()) return

                showSportPicker(enabledSports)
            }
            Status.ERROR -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            }
            else -> {}
        }
    }

    private fun observeStates() {
        val liveData = viewModel.stateEvents

        observeUntilLoaded(liveData, viewLifecycleOwner) { resource ->
            onStatesResource(resource)
        }
    }

    private fun onStatesResource(resource: Resource<StateEventResponse>) {
        when (resource.status) {
            Status.SUCCESS -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false

                val stateResponse = resource.data ?: return

                val enabledStates = stateResponse.data ?: return

                if (enabledStates.isEmpty()) return

                showStatePicker(enabledStates)
            }
            Status.ERROR -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            }
            else -> {}
        }
    }

    /**
     * Results other than RESULT_OK, such as a cancelled picker, change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 comes from the start date picker, 2 from the end date picker
            when(requestCode) {
                1 -> {
                    onStartDateResult(data)
                }
                2 -> {
                    onEndDateResult(data)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_tournament_upcoming, container, false)
    }

    /**
     * Sports and states are requested before the first event fetch, which relies on the dates set
     * by setupViews.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(UpcomingViewModel::class.java)

        setupViews()
        observeSports()
        observeStates()
        observeEvents()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): UpComingFragment {
            return UpComingFragment()
        }
    }

}
