/*
 * Shows one school's sports. The school id comes from the launching intent and is handed to the
 * view model. The school sports LiveData is then observed, and each success refills the title,
 * result count and list. The gender and sport pickers set filters on the view model and observe
 * again, and so does swipe-to-refresh. The sport picker is built once, from the first successful
 * response. Tapping a sport opens SchoolSportDetailActivity, or a skip-for-now dialog for guest
 * users.
 */
package com.velrotra.android.ui.more.schoolprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.ui.athlete.RollingPickerItem
import com.velrotra.android.ui.schoolsportdetail.SchoolSportDetailActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Gender
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.Sport
import com.velrotra.android.vo.response.SportData
import com.velrotra.android.vo.toPresentation
import com.velrotra.android.widget.picker.RollingPickerDialog
import com.velrotra.android.widget.picker.RollingPickerInput

class SchoolProfileActivity : BaseActivity() {

    companion object FACTORY {
        /**
         * The extra key here must match the one read in onCreate, or the screen falls back to
         * school id 0.
         */
        fun createIntent(context: Context, schoolId: Int): Intent {
            return Intent(context, SchoolProfileActivity::class.java).apply {
                putExtra("com.velrotra.android.ui.EXTRA_SCHOOL_ID", schoolId)
            }
        }
    }

    lateinit var viewModel: SchoolProfileViewModel
    /**
     * Stays 0 when the intent carries no extras.
     */
    private var schoolId = 0
    /**
     * Set only on a successful response, before populateSports fills the list, so any row a user
     * can tap already has a school name.
     */
    private lateinit var schoolName: String
    /**
     * Guards setupSportPicker so later filtered responses don't rebuild the sport picker.
     */
    private var sportsLoaded = false
    private val itemAdapter = ItemAdapter<IItem<*>>()

    override fun shouldFillCache(): Boolean = true

    override fun provideViewModel(): BaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before setContentView so the inflated layout uses the chosen theme: themeMode 1
        // gives the dark style, any other value the light one.
        setTheme(
            if (readThemeConfig().themeMode == 1) R.style.DynamicTheme_Dark
            else R.style.DynamicTheme_Light
        )
        setContentView(R.layout.activity_school_profile)
        viewModel = getViewModel(SchoolProfileViewModel::class.java)
        intent.extras?.let { bundle ->
            schoolId = bundle.getInt("com.velrotra.android.ui.EXTRA_SCHOOL_ID")
        }
        setupActionBar()
        setupRecyclerView()
        // Puts the school id into the repository before loadSchoolProfile makes the first
        // observation.
        viewModel.loadSchoolSports(schoolId.toString())
        loadSchoolProfile()
        setupGenderPicker()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation finishes the activity but still passes the item on to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDataReady() {

    }

    private fun loadSchoolProfile() {
        // Each call, from onCreate, swipe refresh or either picker, makes a new observation with
        // the filters currently set in the view model.
        viewModel.observeSchoolSports().observeUntilLoaded(this) { resource ->
            when (resource.status) {
                // On error only the refresh spinner stops; the list and title keep their previous
                // content.
                Status.ERROR -> findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                    false

                Status.SUCCESS -> {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    // A missing response or missing inner data ends this callback with the spinner
                    // already stopped and the list unchanged.
                    val response = resource.data ?: return@observeUntilLoaded
                    val schoolResponce = response.data ?: return@observeUntilLoaded
                    schoolName = schoolResponce.collegeName
                    supportActionBar?.title = schoolName
                    val sports = schoolResponce.sports
                    // Only the first success builds the picker, so its choices are the sports of
                    // that response: mapped to SportData, passed through distinct and sorted by
                    // name.
                    if (!sportsLoaded) {
                        setupSportPicker(sports.map { sport ->
                            SportData(
                                sport.Id,
                                sport.name
                            )
                        }.distinct().sortedBy {
                            it.name
                        })
                    }
                    // Runs on every success, so the list and count always reflect the latest
                    // filtered response.
                    populateSports(sports)
                }

                else -> {}
            }
        }
    }


    private fun setupActionBar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.school_profile_title)
        }
    }

    private fun setupGenderPicker() {
        findViewById<RollingPickerInput>(R.id.genderPicker).setAdapter(object :
            RollingPickerDialog.PickerCallback<com.velrotra.android.widget.picker.RollingPickerDialog.PickerItem> {
            override fun getItems(): List<com.velrotra.android.widget.picker.RollingPickerDialog.PickerItem> {
                // The first option carries an empty id for all genders, and selectItemAt(0) below
                // preselects it.
                return listOf(
                    RollingPickerItem(
                        getString(R.string.school_profile_filter_all_gender),
                        ""
                    ),
                    Gender.MALE.toPresentation(getString(R.string.school_profile_mens_sports)),
                    Gender.FEMALE.toPresentation(getString(R.string.school_profile_womens_sports))
                )
            }

            override fun onItemPicked(item: com.velrotra.android.widget.picker.RollingPickerDialog.PickerItem?) {
                // A null id leaves the gender filter as it was, but the profile is still observed
                // again.
                item?.id?.let { viewModel.setGenderFilter(it) }
                loadSchoolProfile()
            }
        })
        findViewById<RollingPickerInput>(R.id.genderPicker).selectItemAt(0)
    }

    private fun setupRecyclerView() {
        // FastAdapter.with links itemAdapter to this adapter, which is what makes
        // itemAdapter.fastAdapter non-null when the click listener is set below.
        val adapter: FastAdapter<IItem<*>> = FastAdapter.with(itemAdapter)
        val listLayoutManager = LinearLayoutManager(this)
        val listItemDecoration = DividerItemDecoration(this, listLayoutManager.orientation)
        itemAdapter.fastAdapter?.onClickListener = { _, _, item, _ ->
            if (viewModel.isGuestUser()) {
                DialogHelper.showSkipForNowDialog(this@SchoolProfileActivity)
            } else {
                // The cast holds because populateSports fills the adapter only with
                // SchoolSportItem rows. Either branch returns true, so the click counts as
                // handled.
                val schoolSportItem = item as SchoolSportItem
                startActivity(
                    SchoolSportDetailActivity.FACTORY.createIntent(
                        this,
                        schoolId,
                        schoolName,
                        schoolSportItem.itemData.Id,
                        schoolSportItem.itemData.gender,
                        schoolSportItem.itemData.hasActiveCoaches
                    )
                )
            }

            true
        }
        findViewById<RecyclerView>(R.id.sportList).apply {
            layoutManager = listLayoutManager
            addItemDecoration(listItemDecoration)
            this.adapter = adapter
        }
        // Pulling to refresh observes again with the current school, gender and sport filters.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            loadSchoolProfile()
        }
    }

    private fun setupSportPicker(sportDataList: List<SportData>) {
        sportsLoaded = true
        findViewById<RollingPickerInput>(R.id.sportPicker).setAdapter(object :
            RollingPickerDialog.PickerCallback<com.velrotra.android.widget.picker.RollingPickerDialog.PickerItem> {
            override fun getItems(): List<RollingPickerDialog.PickerItem> {
                return sportDataList.map {
                    // Each picker id is the sport's id as a string, which setSportFilter hands to
                    // the repository.
                    RollingPickerItem(it.name, it.sportID.toString())
                }
            }

            override fun onItemPicked(item: com.velrotra.android.widget.picker.RollingPickerDialog.PickerItem?) {
                item?.id?.let { viewModel.setSportFilter(it) }
                loadSchoolProfile()
            }
        })
        // Preselects the first sport in name order.
        findViewById<RollingPickerInput>(R.id.sportPicker).selectItemAt(0)
    }

    private fun populateSports(sports: List<Sport>) {
        // Counts the sports in the current response, so the number matches the rows set on the
        // next line.
        findViewById<TextView>(R.id.resultsCount).text =
            getString(R.string.school_profile_count_results, sports.size)
        itemAdapter.setNewList(sports.map { SchoolSportItem(it) })
    }
}
