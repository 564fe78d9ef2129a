/*
 * Shows a full-screen dialog that lists the stat filters for one stats group (measurable, season
 * or career), chosen by the stats name in its arguments. On view creation it reads its arguments,
 * gets the filter params from the view model and picks that group's selected-stats map. It then
 * asks the view model for items and fills the RecyclerView once a successful result arrives.
 * Tapping a row value opens a multi-column picker whose result goes into both the visible row and
 * the item. Selecting an item rebuilds the group's map from every adapter item, writes it into the
 * filter params and reports the stats name to the listener, if one is set.
 */
package com.velrotra.android.ui.althletefilter.factory

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.di.Injectable
import com.velrotra.android.logicmodel.athletelist.AthleteFilterParam
import com.velrotra.android.logicmodel.athletelist.FilterStats
import com.velrotra.android.ui.althletefilter.adapter.MeasurableFilterAdapter
import com.velrotra.android.ui.althletefilter.adapter.holder.DualTextHolder
import com.velrotra.android.ui.althletefilter.adapter.item.MultiSelectFilterItem
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.widget.sportprofile.picker.MultiPickerDialogFragment
import com.velrotra.android.widget.sportprofile.picker.PickerSource
import com.velrotra.android.widget.sportprofile.picker.PickerValue
import javax.inject.Inject

class MeasurableFilterDialogFragment : AppCompatDialogFragment(),
    Injectable, MeasurableFilterAdapter.ItemActionListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Optional callback set through setMeasureListener; while it is null, saved selections are
     * still written into the filter params but nobody is told.
     */
    private var measureListener: OnStatsChangedListener? = null
    /**
     * When true, the positions from the arguments are sent with the stats request; when false an
     * empty list is sent instead.
     */
    private var filterByStatsPosition = false
    companion object Factory {
        val TAG = "MeasurableFilterDialogFragment"

        /**
         * The argument keys written here must match the ones read back in onViewCreated, or the
         * fragment falls back to empty values and false.
         */
        fun newInstance(sportId: String, statsName : String, positions : List<String>, filterByStatsPosition: Boolean): MeasurableFilterDialogFragment {
            val fragment = MeasurableFilterDialogFragment()
            val args = Bundle()
            args.putString("com.velrotra.android.ui.ARG_SPORT_ID", sportId)
            args.putString("com.velrotra.android.ui.ARG_STATS_NAME", statsName)
            // The positions are copied into an ArrayList, so any List implementation can be
            // passed.
            args.putStringArrayList("com.velrotra.android.ui.ARG_STATS_POSITIONS", ArrayList(positions))
            args.putBoolean("com.velrotra.android.ui.ARG_STATS_FILTER_STATS_POSITION", filterByStatsPosition)
            fragment.arguments = args
            return fragment
        }
    }

    interface OnStatsChangedListener {
        fun onStatsChanged(statsName : String)
    }

    /**
     * Assigned in onViewCreated before setupViews runs, so no view callback can reach it unset.
     */
    lateinit var viewModel: MeasurableFilterViewModel
    private var statsAdapter: MeasurableFilterAdapter? = null
    /**
     * Filter params returned by the view model; saveSelection replaces one of its three stat maps
     * in place.
     */
    lateinit var athleteFilterParam : AthleteFilterParam
    private var sportId = ""
    private var statsPositions = arrayListOf<String>();
    /**
     * Only "measurable" and "season" are matched; any other value, including an empty one, is
     * treated as career stats throughout.
     */
    private var statsName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
        // Called in onCreate so the style is set before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.DialogDarkThemeHasToolBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_measurable_stats, container, false)
    }

    /**
     * Ignores which item was picked: saveSelection rebuilds the map from all adapter items, so
     * every current value is stored.
     */
    override fun onItemSelected(item: MeasureItem, position: Int) {
        requireView().findViewById<RecyclerView>(R.id.rvStats).clearFocus();
        saveSelection()
    }

    override fun onItemChildClick(item: MeasureItem, position: Int, viewId: Int) {
        showValuePicker(item, position, viewId)
    }

    fun setMeasureListener(measureListener: OnStatsChangedListener) {
        this.measureListener = measureListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory)[MeasurableFilterViewModel::class.java]
        sportId = arguments?.getString("com.velrotra.android.ui.ARG_SPORT_ID", "") ?: ""
        statsName = arguments?.getString("com.velrotra.android.ui.ARG_STATS_NAME", "") ?: ""
        // A missing positions list becomes an empty list, which sends no positions even when
        // filtering by position.
        statsPositions = arguments?.getStringArrayList("com.velrotra.android.ui.ARG_STATS_POSITIONS") ?: arrayListOf()
        filterByStatsPosition = arguments?.getBoolean("com.velrotra.android.ui.ARG_STATS_FILTER_STATS_POSITION", false) ?: false
        athleteFilterParam = viewModel.getFilterParam()
        setupViews()
    }

    private fun populateStatsList(measureList: List<MeasureItem>) {
        requireView().findViewById<RecyclerView>(R.id.rvStats).layoutManager = LinearLayoutManager(requireContext())
        statsAdapter = MeasurableFilterAdapter(measureList)
        statsAdapter?.setListener(this)
        requireView().findViewById<RecyclerView>(R.id.rvStats).adapter = statsAdapter
    }

    private fun loadStats(selMap: HashMap<String, FilterStats>, statsName: String) {
        val livedata: LiveData<Resource<List<MeasureItem>>> =
            viewModel.fetchStats(sportId, selMap, statsName, if(filterByStatsPosition) statsPositions else arrayListOf())
        // Observed with the view's lifecycle owner, so results arriving after the view is
        // destroyed are not delivered.
        livedata.observeUntilLoaded(viewLifecycleOwner) { onStatsLoaded(it) }
    }

    /**
     * Only a successful result fills the list, with null data shown as an empty list; loading and
     * error states leave the list as it is. Each success builds a new adapter and replaces the old
     * one.
     */
    private fun onStatsLoaded(it: Resource<List<MeasureItem>>) {
        when(it.status) {
            Status.SUCCESS ->{
                populateStatsList(it.data ?: arrayListOf())
            }
            else ->{}
        }
    }

    private fun setupViews() {

        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackClicked(it) }
        requireView().findViewById<TextView>(R.id.tvClear).setOnClickListener { onClearClicked(it) }
        requireView().findViewById<RecyclerView>(R.id.rvStats).setOnTouchListener { v, event -> onTouchHideKeyboard(v, event) }
        // For example, "season" gives "Season Stats", and "" or any unknown name gives "Career
        // Stats".
        var title = if(statsName == "measurable") "Measurable Stats" else if(statsName == "season") "Season Stats" else "Career Stats"
        requireView().findViewById<TextView>(R.id.tvTitle).text = title
        val selMap = if(statsName == "measurable") athleteFilterParam.selected.measurableStats else if(statsName == "season") athleteFilterParam.selected.seasonStats else athleteFilterParam.selected.careerStats
        // A group with no map yet starts from an empty map, so no stats are shown as selected.
        loadStats(selMap ?: hashMapOf(), statsName)
    }

    private fun onBackClicked(view: View) {
        dismiss()
    }

    private fun onClearClicked(view: View) {
        requireView().findViewById<RecyclerView>(R.id.rvStats).clearFocus();
        // Only the adapter items are reset; the filter params are not rewritten until
        // saveSelection runs on the next item selection.
        statsAdapter?.resetItems()
    }

    // Hides the soft keyboard when the list is touched, without consuming the event
    private fun onTouchHideKeyboard(v: View, evt: MotionEvent): Boolean {
        val inputMethodManager = requireContext()
            .getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
        // Returning false leaves the touch unconsumed, so the list still scrolls and its rows
        // still get clicks.
        return false
    }

    private fun showValuePicker(item: MeasureItem, position: Int, viewId: Int) {
        // Only multi-select items have min/max values and value lists, so taps on any other item
        // open no picker.
        if(item !is MultiSelectFilterItem) return
        val multiPickerFragment = MultiPickerDialogFragment.newInstance()
        multiPickerFragment.adapter = object : PickerSource {
            override val title: String get() {
                return item.getTitle()
            }

            override val rawValue: String get() {
                // The max value text edits the max value; any other view id falls back to the min value and
                // list.
                return if(viewId == R.id.secondaryValueText) item.getMaxValue() else item.getMinValue()
            }

            override val columns: List<List<PickerValue>> get() {
                return if(viewId == R.id.secondaryValueText) item.getListMax() else item.getListMin()
            }

            override val separator: String get() {
                return " "
            }

            override val units: List<String> get() {
                return item.getUnits()
            }

            override fun setResult(value: String) {
                // The position is the one captured when the picker opened. If that row is not
                // currently bound to a DualTextHolder, the picked value is dropped and the item
                // keeps its old value.
                val itemHolder = requireView().findViewById<RecyclerView>(R.id.rvStats).findViewHolderForAdapterPosition(position)
                if(itemHolder is DualTextHolder) {
                    if(viewId == R.id.secondaryValueText) {
                        itemHolder.setSecondaryText(value)
                        item.setMaxValue(value)
                    }
                    else if(viewId == R.id.primaryValueText) {
                        itemHolder.setPrimaryText(value)
                        item.setMinValue(value)
                    }
                }
            }
        }
        multiPickerFragment.show(parentFragmentManager, MultiPickerDialogFragment.tag)
    }

    /**
     * Uses the same three-way split on statsName as setupViews, so the rebuilt map replaces the
     * same group it was loaded from.
     */
    private fun saveSelection() {
        val items : List<MeasureItem> = statsAdapter?.getItems() ?: arrayListOf()
        val statsMap : HashMap<String, FilterStats> = viewModel.buildSelectionMap(items)
        if(statsName == "measurable") {
            athleteFilterParam.selected.measurableStats = statsMap
        } else if(statsName == "season") {
            athleteFilterParam.selected.seasonStats = statsMap
        } else {
            athleteFilterParam.selected.careerStats = statsMap
        }
        measureListener?.onStatsChanged(statsName)
    }

}
