/*
 * Screen that edits a FilterParam received in the launching intent and returns it as the activity
 * result. The view model holds that one FilterParam, and every picker callback writes straight
 * into it. Two option lists are fetched on start, and a loading dialog stays up until both report
 * success. The search picker opens a dialog tied to the chosen region's id, and the row picked
 * there comes back through onItemClick. The check menu item copies the date pickers' text into the
 * param and returns it with RESULT_OK.
 */
package com.velrotra.android.ui.eventfilter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.injection.viewmodels.fourth.SearchDialogFragment
import com.velrotra.android.search.adapter.ItemClickListener
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.logicmodel.eventfilter.FilterParam
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.widget.picker.PickerInput
import com.velrotra.android.widget.picker.RollingPickerDialog
import com.velrotra.android.widget.picker.RollingPickerDialog.PickerItem
import kotlinx.android.synthetic.main.activity_events_filter.*

class EventsFilterActivity : BaseActivity(), ItemClickListener {
    lateinit var viewModel: EventsFilterViewModel
    private var firstDataLoaded = false
    private var secondDataLoaded = false

    private var searchDialog: SearchDialogFragment? = null

    // The same key carries the incoming FilterParam extra and the returned result extra, so
    // callers read the result with it too.
    companion object {
        val FILTER_PARAM_KEY = "filter_param"

        fun createIntent(paramFilter: FilterParam, context: Context): Intent {
            return Intent(context, EventsFilterActivity::class.java).apply {
                putExtra(FILTER_PARAM_KEY, paramFilter)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_events_filter)

        viewModel = getViewModel(EventsFilterViewModel::class.java)
        // A missing extra falls back to an empty FilterParam. setParam must run before
        // updateInputs, because the view model's param is lateinit and reading it earlier would
        // throw.
        val filterParam: FilterParam = intent.getParcelableExtra(FILTER_PARAM_KEY) ?: FilterParam()
        viewModel.setParam(filterParam)
        updateInputs()

        setupActionBar()
        initViews()
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_evetns_filter, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.menuCheck -> {
                // The date pickers have no callbacks that write to the param, so their current
                // text is copied here as these assignments map it, and then the whole param is
                // returned.
                viewModel.getParam().endTime = start_time_picker.text
                viewModel.getParam().keyword = end_time_picker.text

                val intent = Intent()
                intent.putExtra(FILTER_PARAM_KEY, viewModel.getParam())
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }


    fun initViews() {
        showLoadingDialog()
        observeUntilLoaded(viewModel.getFirstOptions(), this) {
            // Only a SUCCESS emission sets the flag; a failed or pending list leaves it false, so
            // the loading dialog stays shown.
            if (it.status == Status.SUCCESS) {
                firstDataLoaded = true
                checkDataReady()
            }
        }
        observeUntilLoaded(viewModel.getSecondOptions(), this) {
            if (it.status == Status.SUCCESS) {
                secondDataLoaded = true
                checkDataReady()
            }
        }
        // The pickers are wired at once, and their getItems callbacks query the view model each
        // time they are called rather than holding a list captured now.
        setupFirstRollingPicker()
        setupSecondRollingPicker()
        setupSearchPicker()
        setupStartDatePicker()
        setupEndDatePicker()
    }

    // The loading dialog stays until both option lists have loaded.
    private fun checkDataReady(){
        if (firstDataLoaded && secondDataLoaded) {
            dismissLoadingDialog()
        }

    }

    private fun setupFirstRollingPicker() {
        state_picker.setIsShowError(false)
        state_picker.useRedLayout()
        state_picker.adapter = object : RollingPickerDialog.PickerCallback<PickerItem> {
            override fun getItems(): List<PickerItem> =
                viewModel.getFirstOptionList() ?: mutableListOf()

            override fun onItemPicked(item: PickerItem?) {
                // A null pick stores empty strings, which updateInputs and onClearAll treat as
                // "All".
                val id = item?.getId() ?: ""
                val name = item?.getName() ?: ""
                viewModel.getParam().sport = id
                viewModel.getParam().state = name
            }

        }
    }

    private fun setupSecondRollingPicker() {
        region_picker.setIsShowError(false)
        region_picker.useRedLayout()
        region_picker.adapter = object : RollingPickerDialog.PickerCallback<PickerItem> {
            override fun getItems(): List<PickerItem> =
                viewModel.getSecondOptionList() ?: mutableListOf()

            override fun onItemPicked(item: PickerItem?) {
                val id = item?.getId() ?: ""
                val name = item?.getName() ?: ""
                viewModel.getParam().city = id
                viewModel.getParam().region = name

                // A region change resets the search selection, because the search dialog is opened
                // for the chosen city id and an earlier pick may not belong to it.
                search_picker.text = "All"
                viewModel.getParam().date = ""
                viewModel.getParam().startTime = ""
            }
        }
    }

    private fun setupSearchPicker() {
        search_picker.setIsShowError(false)
        search_picker.setDelegate(object : PickerInput.Delegate {
            override fun onClick() {
                // No dialog opens until a region pick has set a non-empty city id.
                if (viewModel.getParam().city.isNotEmpty()) {
                    val newInstance = SearchDialogFragment.FACTORY
                        .newInstance(viewModel.getParam().city)
                    newInstance.show(supportFragmentManager, "SearchDialogFragment")
                }
            }
        })
    }

    // The listener is set when the fragment manager attaches the dialog, so picks reach
    // onItemClick, and the stored reference lets onItemClick dismiss it.
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is SearchDialogFragment) {
            searchDialog = fragment
            fragment.setListener(this)
        }
    }

    // Stores the item's id in startTime and its text in date, the same pair that a region change
    // and onClearAll reset.
    override fun onItemClick(item: SearchItem) {
        search_picker.text = item.originalText
        viewModel.getParam().startTime = item.id
        viewModel.getParam().date = item.originalText
        searchDialog?.dismiss()
    }

    private fun setupStartDatePicker(){
        start_time_picker.setIsShowError(false)
        // The separator and the pattern match the yyyy-MM-dd pattern of getTodayDate, so the
        // default date and picked dates share one format.
        start_time_picker.setSeparate("-")
        start_time_picker.formatDate = "yyyy-MM-dd"
    }

    private fun setupEndDatePicker(){
        end_time_picker.setIsShowError(false)
        end_time_picker.setSeparate("-")
        end_time_picker.formatDate = "yyyy-MM-dd"
    }

    // Copies the param into the pickers. Empty state, region and date show "All", an empty endTime
    // shows today's date, and a blank or whitespace keyword shows a single space.
    private fun updateInputs() {
        state_picker.text = if (viewModel.getParam().state == "") "All" else viewModel.getParam().state
        region_picker.text = if (viewModel.getParam().region == "") "All" else viewModel.getParam().region
        search_picker.text = if (viewModel.getParam().date != "") viewModel.getParam().date else "All"
        start_time_picker.text = if (viewModel.getParam().endTime == "") viewModel.getTodayDate() else viewModel.getParam().endTime
        end_time_picker.text = if (viewModel.getParam().keyword.trim().isEmpty()) " " else viewModel.getParam().keyword
    }

    fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)
        supportActionBar?.title = getString(R.string.events_filter)
    }

    // Clears every param field to empty except endTime, which becomes today's date, and sets the
    // picker texts to match; the end picker gets an empty string here, not the single space that
    // updateInputs uses.
    fun onClearAll(view: View) {
        end_time_picker.text = ""
        start_time_picker.text = viewModel.getTodayDate()
        search_picker.text = "All"
        region_picker.text = "All"
        state_picker.text = "All"

        viewModel.getParam().state = ""
        viewModel.getParam().region = ""
        viewModel.getParam().date = ""
        viewModel.getParam().endTime = viewModel.getTodayDate()
        viewModel.getParam().keyword = ""
        viewModel.getParam().sport = ""
        viewModel.getParam().startTime = ""
        viewModel.getParam().city = ""
    }

}
