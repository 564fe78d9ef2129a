/*
 * Shows a school ranking list filtered by a division picker and a conference picker, with the
 * filter state kept in SchoolRankingViewModel. Start-up loads the related filter data, and its
 * success fills the options of both pickers. The conference picker setup then makes the first
 * rankings load. Picking a division stores it and reloads that division's conferences, which
 * rebuilds the conference picker and reloads rankings; picking a conference stores it and reloads
 * rankings directly. Tapping a row opens that school's profile, and a swipe refresh repeats the
 * rankings load.
 */
package com.velrotra.android.ui.more.schoolranking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.more.schoolprofile.SchoolProfileActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.SchoolRelatedResponse
import com.velrotra.android.widget.picker.RollingPickerDialog
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import kotlinx.android.synthetic.main.activity_school_ranking.*

class SchoolRankingActivity : BaseActivity() {

    lateinit var viewModel: SchoolRankingViewModel

    companion object IntentFactory {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, SchoolRankingActivity::class.java)
            return intent
        }
    }

    private val itemAdapter = ItemAdapter<IItem<*>>()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The theme is chosen before setContentView so the inflated layout uses it; a themeMode of
        // 1 selects dark, and any other value selects light.
        val user = readThemeConfig()
        if (user.themeMode == 1) {
            setTheme(R.style.DynamicTheme_Dark)
        } else {
            setTheme(R.style.DynamicTheme_Light)
        }
        setContentView(R.layout.activity_school_ranking)

        viewModel = getViewModel(SchoolRankingViewModel::class.java)
        setupToolbar()
        setupLayout()
        loadRelated()
    }

    private fun loadConferences(division: String?) {
        // The view model records the division as part of this call, so the later rankings load
        // filters by it.
        viewModel.loadConferences(division).observeUntilLoaded(this) {
            when (it.status) {
                Status.LOADING -> showLoadingDialog()
                Status.SUCCESS -> {
                    dismissLoadingDialog()
                    // Conference options are replaced before the picker is rebuilt, so the picker
                    // and the validity check both see the new division's list.
                    viewModel.populateConferences(it.data)
                    setupConferencePicker()
                }
                Status.ERROR -> dismissLoadingDialog()
                else -> Unit
            }
        }
    }

    private fun loadRelated() {
        viewModel.loadRelated().observeUntilLoaded(this) {
            when (it.status) {
                Status.LOADING -> showLoadingDialog()
                Status.SUCCESS -> {
                    dismissLoadingDialog()
                    bindRelatedResponse(it.data)
                }
                Status.ERROR -> dismissLoadingDialog()
                else -> Unit
            }
        }
    }

    private fun loadRankings() {
        // No dialog is opened for the loading state here; error and success both stop the
        // swipe-refresh spinner.
        viewModel.loadRankings().observeUntilLoaded(this) {
            when (it.status) {
                Status.ERROR -> {
                    refreshList.isRefreshing = false
                }
                Status.SUCCESS -> {
                    dismissLoadingDialog()
                    refreshList.isRefreshing = false
                    it.data?.let { data ->
                        // Fill the list with the loaded rankings
                        itemAdapter.setNewList(data)
                    }
                }
                else -> Unit
            }
        }
    }

    private fun setupToolbar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.school_rankings_title)
        }
    }

    private fun setupConferencePicker() {
        conferencePicker.useBigLayout()
        conferencePicker.setAdapter(object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerOption> {
            override fun getItems(): List<RollingPickerDialog.PickerOption> = viewModel.getConferences()
            override fun onItemPicked(option: RollingPickerDialog.PickerOption?) {
                // A null option stores a null conference, which loadRankings treats the same as
                // the empty all-conferences id.
                viewModel.setConference(option?.id)
                loadRankings()
            }
        })
        // Runs after every rebuild: when the stored conference is empty, null or missing from the
        // current list (for example a conference id left over from the previous division), the
        // picker falls back to the first option, the all-conferences entry with id "".
        if (TextUtils.isEmpty(viewModel.getConference()) || !viewModel.hasValidConference()) {
            viewModel.setConference("")
            conferencePicker.selectItemAt(0)
        }
        loadRankings()
    }

    private fun setupDivisionPicker() {
        divisionPicker.useRedLayout()
        divisionPicker.setAdapter(object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerOption> {
            override fun getItems(): List<RollingPickerDialog.PickerOption> = viewModel.getDivisions()
            override fun onItemPicked(option: RollingPickerDialog.PickerOption?) {
                // The division is stored before conferences load, so the rankings request made
                // after the conference rebuild uses the new division.
                viewModel.setDivision(option?.id)
                loadConferences(option?.id)
            }
        })
        divisionPicker.selectItemAt(0)
    }

    private fun setupLayout() {
        // Wrap the item adapter into the adapter shown by the list
        val fastAdapter = FastAdapter.with(itemAdapter)
        rankingList.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = fastAdapter
        }

        // The cast holds because the adapter is only filled from loadRankings with
        // SchoolRankingItem lists; returning true marks the click as handled.
        itemAdapter.fastAdapter?.onClickListener = { v, a, i, p ->
            startActivity(SchoolProfileActivity.FACTORY.createIntent(this, (i as SchoolRankingItem).itemData.schoolId))
            true
        }

        refreshList.setOnRefreshListener {
            loadRankings()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation closes the screen and still passes the item on to the base class.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun bindRelatedResponse(response: SchoolRelatedResponse?) {
        // A null response leaves both pickers unset, and no rankings request is made.
        response?.let {
            viewModel.populateFilters(it)
            setupDivisionPicker()
            setupConferencePicker()
        }
    }
}
