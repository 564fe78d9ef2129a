/*
 * Shows the user's male and female programs as switch rows and sends each toggle to the server
 * immediately. onCreate sets up the toolbar and an empty list, then loads programs through
 * ConfigurationsViewModel; a successful load replaces the whole list with headed groups. The
 * activity is the ProgramSelectListener of every row, so each toggle becomes a one-entry update,
 * and a failed update triggers a fresh load. In both flows, LOADING shows a loading dialog, and
 * ERROR and SUCCESS dismiss it.
 */
package com.velrotra.android.ui.more.configurations

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.SearchNameItem
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.GetProgramsData
import com.velrotra.android.vo.response.GetProgramsResponse
import com.velrotra.android.vo.response.UpdateProgramsResponse
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import kotlinx.android.synthetic.main.activity_configurations.*

class ConfigurationsActivity : BaseActivity(), ProgramSelectListener {
    override fun onSettingChanged(key: String, value: String) {
        // Each toggle sends a map with a single entry. For example, switching on the male program
        // with id 7 sends "m7" to "1".
        val updateProgramResource = viewModel.updatePrograms(mapOf(key to value))

        updateProgramResource.observeUntilLoaded(this) { handleUpdateResource(this, updateProgramResource, it) }
    }

    lateinit var viewModel: ConfigurationsViewModel
    private val adapter = ItemAdapter<GenericItem>()

    companion object {

        fun createIntent(context: Context): Intent = Intent(context, ConfigurationsActivity::class.java)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is set before setContentView so that the inflated views use it.
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_configurations)

        // Must run before observePrograms, because the lateinit viewModel is read there and in
        // onSettingChanged.
        viewModel = getViewModel(ConfigurationsViewModel::class.java)

        setupToolbar()
        setupRecycler()

        observePrograms()

    }

    private fun handleUpdateResource(
        activity: ConfigurationsActivity,
        updateProgramObserver: LiveData<Resource<UpdateProgramsResponse>>,
        resource: Resource<UpdateProgramsResponse>
    ) {
        when (resource.status) {
            Status.LOADING -> {
                activity.showLoadingDialog()
            }

            Status.ERROR -> {
                activity.dismissLoadingDialog()
                // Observers are removed manually on ERROR and SUCCESS, which ends this update's
                // observation. LOADING leaves them in place.
                updateProgramObserver.removeObservers(activity)
                // Reload the programs so the switches show the state the server holds.
                activity.observePrograms()
            }

            Status.SUCCESS -> {

                activity.dismissLoadingDialog()
                updateProgramObserver.removeObservers(activity)
            }

            else -> {}
        }
    }

    private fun observePrograms() {
        viewModel.getPrograms().observeUntilLoaded(this) { handleProgramsResource(this, it) }
    }

    private fun handleProgramsResource(
        activity: ConfigurationsActivity,
        it: Resource<GetProgramsResponse>,
    ) {
        when (it.status) {
            Status.LOADING -> {
                activity.showLoadingDialog()
            }

            Status.ERROR -> {
                activity.dismissLoadingDialog()
            }

            Status.SUCCESS -> {
                activity.dismissLoadingDialog()

                // A success with no data dismisses the dialog and leaves the current list
                // unchanged.
                val programs = it.data?.data ?: return

                activity.showPrograms(programs)
            }

            else -> {}
        }
    }

    private fun setupRecycler() {
        val itemAdapter = FastAdapter.with(adapter)

        configurationsRecycler.layoutManager = LinearLayoutManager(this)
        configurationsRecycler.adapter = itemAdapter
        // Starts with an empty list, which showPrograms later replaces as a whole.
        adapter.setNewList(emptyList<GenericItem>())
    }

    private fun setupToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.configurations_title)
    }

    // Male programs are listed first, each group under its own header.
    private fun showPrograms(programs: GetProgramsData) {
        val femalePrograms =
            programs.femalePrograms.map { ConfigurationListItem(it.fromFemaleProgram()).withListener(this) }
        val maleItems = programs.malePrograms.map { ConfigurationListItem(it.fromMaleProgram()).withListener(this) }

        val listItems = arrayListOf<GenericItem>()

        // A header is added only for a non-empty group. For example, two male programs and no
        // female ones give three rows: one header and two switches.
        if (maleItems.isNotEmpty()) {
            listItems.add(SearchNameItem(getString(R.string.configurations_title_male)))
            listItems.addAll(maleItems)
        }

        if (femalePrograms.isNotEmpty()) {
            listItems.add(SearchNameItem(getString(R.string.configurations_title_female)))
            listItems.addAll(femalePrograms)
        }
        // Replacing the list creates new rows whose checked is null, so after a reload every
        // switch starts from the selected value sent by the server.
        adapter.setNewList(listItems)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // After finish(), the home case still falls through to the superclass handler.
        return super.onOptionsItemSelected(item)
    }
}
