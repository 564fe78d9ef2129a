/*
 * Shows a team's reports in a list with two pickers: one chooses the field to filter by, the other
 * a value within that field. When the view is created, it stores the host activity's ids in the
 * view model and waits for the filter options to load; a successful load selects the date field
 * and starts observing reports. Picking a field stores its id in filterKey and reapplies the
 * filter. Picking a value either re-shows a cached sorted list or clears the view model's filters,
 * applies the chosen one and observes reports again. The swipe layout's gesture is off; it only
 * shows loading for both observations.
 */
package com.velrotra.android.ui.teamprofile.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.ui.teamprofile.reportdetail.ReportDetailDialogFragment
import com.velrotra.android.ui.teamprofile.reports.list.ReportTeamProfItem
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.widget.picker.RollingPickerDialog
import javax.inject.Inject

class TeamProfileReportsFragment : BaseFragment() {

    companion object {

        fun newInstance() = TeamProfileReportsFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onViewCreated before setupListeners runs, so every listener and observer set up
     * there can reach it.
     */
    private lateinit var viewModel: TeamProfileReportsViewModel
    /**
     * Null when the host is not a TeamProfileActivity; both ids sent to the view model then fall
     * back to -1.
     */
    private var profileActivity: TeamProfileActivity? = null

    /**
     * One adapter for the fragment's lifetime: showReports wires it into the list on the first
     * non-empty result and afterwards only replaces its items.
     */
    private val reportAdapter = ItemAdapter<ReportTeamProfItem>()
    /**
     * Id of the chosen field, such as "date"; empty until the date filter load succeeds or a field
     * is picked. It decides which options the value picker offers.
     */
    private var filterKey: String = ""


    // The date field shows the newest reports; other fields filter by the first option's id
    private fun applyFilterSelection() {
        // Both branches take the first option of the field, so the field must offer at least one
        // option; its name becomes the value label.
        val options = loadFilterOptions(filterKey)
        if (filterKey == "date") {
            // The cached newest list shows at once and is replaced when the refetch started by
            // observeReports below succeeds.
            showReports(viewModel.getNewestReports())
            // Clearing here means a date selection fetches with no field filter.
            viewModel.resetFilter()
            requireView().findViewById<TextView>(R.id.tvFilterReport).text =
                options.first().name
            observeReports()
        } else {
            // The first option's id is the default value and must be numeric text, because toInt
            // throws otherwise; an empty id leaves the filters cleared and still refetches.
            val id = options.first().id
            viewModel.resetFilter()
            requireView().findViewById<TextView>(R.id.tvFilterReport).text =
                options.first().name
            if (!id.isNullOrEmpty()) {
                viewModel.applyFilter(filterKey, id.toInt())
            }
            observeReports()
        }
    }

    private fun setupListeners() {
        // Pull-to-refresh is off, but isRefreshing is still set from the loading states so the
        // layout works as a spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled = false
        // Reports are first observed only after the date filter load succeeds, in
        // onDateFilterResult.
        observeDateFilter()

        // The field label opens the field picker and the value label opens the value picker; the
        // callback classes below decide what a pick does.
        requireView().findViewById<TextView>(R.id.tvFilter).setOnClickListener {
            onFilterClick(it)
        }
        requireView().findViewById<TextView>(R.id.tvFilterReport).setOnClickListener {
            onReportCriteriaClick(it)
        }
    }

    private fun onFilterClick(view: View) {
        // The picker opens only while the list is visible, so neither picker opens while the empty
        // text is showing.
        if (requireView().findViewById<RecyclerView>(R.id.reportsList).visibility == View.VISIBLE) {
            // An empty label is passed as "All" so the picker always gets a current name.
            val filter = requireView().findViewById<TextView>(R.id.tvFilter).text.let {
                if (it.isNullOrEmpty())
                    "All"
                else
                    it.toString()
            }
            showFilterPicker(
                filter,
                getString(R.string.team_profile_field),
                viewModel.buildFilterOptions(),
                requireView().findViewById(R.id.tvFilter)
            )
        }
    }

    private fun onReportCriteriaClick(view: View) {
        if (requireView().findViewById<RecyclerView>(R.id.reportsList).visibility == View.VISIBLE) {
            val filter = requireView().findViewById<TextView>(R.id.tvFilterReport).text.let {
                if (it.isNullOrEmpty())
                    "All"
                else
                    it.toString()
            }
            showReportCriteriaPicker(
                filter,
                getString(R.string.team_profile_criteria),
                loadFilterOptions(filterKey),
                requireView().findViewById(R.id.tvFilterReport)
            )
        }
    }

    private fun loadFilterOptions(filter: String): List<RollingPickerDialog.PickerOption> {
       return viewModel.getOptionsFor(filter)
    }

    private fun showReportCriteriaPicker(
        selectedName: String,
        label: String,
        options: List<RollingPickerDialog.PickerOption>,
        view: TextView
    ) {
        val dialog = RollingPickerDialog.newInstance(selectedName, label)
        // This callback treats the "newest" and "oldest" keys as sort choices and any other option
        // as a filter value.
        dialog.setListener(ReportFilterPickerCallback(options, textView = view, fragment = this))
        dialog.setLayoutRes(R.layout.dialog_fragmnet_red_style_name_picker)
        dialog.show(fragmentManager!!, "RollingPickerDialog")
    }

    private fun showFilterPicker(
        selectedName: String,
        label: String,
        options: List<RollingPickerDialog.PickerOption>,
        view: TextView
    ) {
        val dialog = RollingPickerDialog.newInstance(selectedName, label)
        // Field picks go through ReportCriteriaPickerCallback, which updates filterKey and
        // reapplies the filter.
        dialog.setListener(
            ReportCriteriaPickerCallback(
                options,
                textView = view,
                fragment = this
            )
        )
        dialog.setLayoutRes(R.layout.dialog_fragmnet_red_style_name_picker)
        dialog.show(fragmentManager!!, "RollingPickerDialog")
    }

    private fun showReports(reportList: List<ReportTeamProfItem>?) {
        // Null and empty lists both switch to the empty text and hide the list.
        if (reportList.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.emptyText).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.reportsList).visibility = View.GONE
        } else {
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.reportsList)
            recyclerView.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.emptyText).visibility = View.GONE
            // A null adapter marks the first non-empty result, so the layout manager, FastAdapter
            // and click listener are set up only once.
            if (recyclerView.adapter == null) {
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                reportAdapter.set(reportList)

                recyclerView.adapter = FastAdapter.with(reportAdapter)
                // A click hands the clicked item to the view model and opens its detail dialog in
                // the child fragment manager; returning true marks the click as handled.
                reportAdapter.fastAdapter?.onClickListener = { _, v, p, i ->
                    viewModel.selectReport(p)
                    ReportDetailDialogFragment.newInstance(p).
                        show(childFragmentManager,"ReportDetailDialogFragment")
                    true
                }
            } else {
                // Later results replace the adapter's items and rebind the whole list.
                reportAdapter.set(reportList)
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun observeDateFilter() {
        // If getDateFilterResult returns null, nothing is observed here.
        viewModel.getDateFilterResult()?.observeUntilLoaded(viewLifecycleOwner) {
            onDateFilterResult(it)
        }
    }

    private fun onDateFilterResult(result: Resource<Boolean>) {
        // LOADING turns the spinner on and any other status turns it off, so an error also stops
        // it.
        if (result.status == Status.LOADING) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
        }
        if (result.status != Status.LOADING) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing =
                false
        }
        // Only a successful load whose data is true selects the date field; the label takes the
        // first date option, so that list must not be empty.
        if (result.status == Status.SUCCESS && result.data == true) {
            requireView().findViewById<TextView>(R.id.tvFilterReport).text =
                viewModel.getDateOptions().first().name
            filterKey = "date"
            observeReports()
        }
    }

    private fun observeReports() {
        // Each call runs getReports again, which calls the repository's fetchItems, and the result
        // is observed through observeUntilLoaded on the view lifecycle.
        viewModel.getReports()?.observeUntilLoaded(viewLifecycleOwner) { onReportsResult(it) }
    }

    private fun onReportsResult(result: Resource<List<ReportTeamProfItem>>) {
        if (result.status == Status.LOADING) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
        }
        if (result.status != Status.LOADING) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing =
                false
        }
        // Only SUCCESS updates the list; an error keeps whatever list is already shown.
        if (result.status == Status.SUCCESS) {
            showReports(result.data)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_reports_teamprofile, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model is not shared with other fragments of the
        // activity.
        viewModel = ViewModelProviders.of(
            this,
            viewModelFactory
        ).get(TeamProfileReportsViewModel::class.java)
        profileActivity = activity as? TeamProfileActivity
        // The ids are stored before setupListeners starts the date filter fetch, so the shared
        // store already holds them.
        viewModel.setTeamId(profileActivity?.getSportTypeId() ?: -1)
        viewModel.setEventId(profileActivity?.getMemId() ?: -1)
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Handles picks from the value picker: a sort key re-shows a cached list, and any other option
     * becomes a numeric filter on its key, followed by a refetch.
     */
    private class ReportFilterPickerCallback(
        private val options: List<RollingPickerDialog.PickerOption>,
        private val fragment: TeamProfileReportsFragment,
        private val textView: TextView
    ) : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerOption> {

        override fun getItems(): List<RollingPickerDialog.PickerOption> {
            return options
        }

        override fun onItemPicked(which: RollingPickerDialog.PickerOption?) {
            textView.text = which?.name
            // A null pick matches no sort key and falls through to the id check, where a null id
            // does nothing.
            when (which?.key) {
                "newest" -> {
                    fragment.showReports(fragment.viewModel.getNewestReports())
                }
                "oldest" -> {
                    fragment.showReports(fragment.viewModel.getOldestReports())
                }
                else -> {
                    when (val id = which?.id) {
                        null -> {
                            // nothing picked
                        }
                        else -> {
                            // Filters are cleared first, so at most one is active. For example,
                            // key "eventID" with id "12" becomes applyFilter("eventID", 12); an
                            // empty id refetches unfiltered.
                            fragment.viewModel.resetFilter()
                            if (id.isNotEmpty()) {
                                // The pick is non-null here because its id was non-null.
                                fragment.viewModel.applyFilter(
                                    which!!.key,
                                    id.toInt()
                                )
                            }
                            fragment.observeReports()
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles picks from the field picker: the picked option's id, such as "partnerID", becomes
     * filterKey, and applyFilterSelection then applies that field's first option as the value.
     */
    private class ReportCriteriaPickerCallback(
        private val options: List<RollingPickerDialog.PickerOption>,
        private val fragment: TeamProfileReportsFragment,
        private val textView: TextView
    ) : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerOption> {

        override fun getItems(): List<RollingPickerDialog.PickerOption> {
            return options
        }

        override fun onItemPicked(which: RollingPickerDialog.PickerOption?) {
            textView.text = which?.name
            // A null pick or a null id empties filterKey.
            fragment.filterKey = which?.id ?: ""
            fragment.applyFilterSelection()
        }
    }
}
