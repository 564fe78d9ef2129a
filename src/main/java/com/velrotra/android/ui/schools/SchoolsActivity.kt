/*
 * Lists the colleges for one sport, which it gets from the launching intent, and opens a college's
 * sport detail screen on tap. onCreate sets up the toolbar and list and starts the first load. The
 * same load runs again on pull to refresh. Each successful response sets the toolbar title to the
 * sport name and replaces the rows.
 */
package com.velrotra.android.ui.schools

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.schoolsportdetail.SchoolSportDetailActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.College
import kotlinx.android.synthetic.main.activity_schools.*

class SchoolsActivity : BaseActivity() {

    // Holds the CollegeItem rows; setupRecyclerView wraps it in a FastAdapter and showColleges
    // replaces its contents.
    private val adapter = ItemAdapter<GenericItem>()
    // Stays -1 only when the intent has no extras at all; if extras exist without the key, getInt
    // gives 0.
    private var sportId: Int = -1
    lateinit var viewModel: SchoolsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schools)
        viewModel = getViewModel(SchoolsViewModel::class.java)

        intent.extras?.let {
            sportId = it.getInt(EXTRA_SPORT_ID)
        }

        setupToolbar()
        setupRecyclerView()
        loadSchools()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.schools_title)
    }

    private fun setupRecyclerView() {
        val fastAdapter = FastAdapter.with(adapter)
        val layoutManager = LinearLayoutManager(this)
        val dividerItemDecoration = DividerItemDecoration(this, layoutManager.orientation)

        // Every row this adapter holds is a CollegeItem, so the cast holds. Returning true marks
        // the click as handled.
        adapter.fastAdapter?.onClickListener = { _, _, item, _ ->
            val collegeItem = item as CollegeItem
            startActivity(
                SchoolSportDetailActivity.createIntent(
                    this,
                    collegeItem.college.collegeID,
                    collegeItem.college.collegeName,
                    sportId,
                    collegeItem.college.gender
                )
            )
            true
        }

        with(recycler_view) {
            this.layoutManager = layoutManager
            addItemDecoration(dividerItemDecoration)
            adapter = fastAdapter
        }

        // A pull starts a new fetch, and the spinner stays on until that fetch reports success or
        // error.
        swipe_refresh_layout.setOnRefreshListener {
            loadSchools()
        }
    }

    private fun loadSchools() {
        // The sport id goes to the view model as text, so 7 is sent as "7". Any status other than
        // success or error, such as an in-progress state, leaves the screen unchanged.
        viewModel.fetchSchools(sportId.toString()).observeUntilLoaded(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    swipe_refresh_layout.isRefreshing = false
                    // If the response body is missing, the spinner still stops, but the title and
                    // list keep their old values.
                    resource.data?.data?.let { schoolSportDetail ->

                        supportActionBar?.title = schoolSportDetail.sportName
                        showColleges(schoolSportDetail.colleges)
                    }
                }
                Status.ERROR -> {
                    swipe_refresh_layout.isRefreshing = false
                }
                else -> Unit
            }
        }
    }

    private fun showColleges(colleges: List<College>) {
        // The count comes from the new list, so an empty response shows a count of 0 and clears
        // all rows.
        tv_colleges_count.text = getString(R.string.school_profile_count_results, colleges.size)
        // Replaces the current list so a refresh does not duplicate entries
        adapter.setNewList(colleges.map { CollegeItem(it) })
    }

    companion object {
        private const val EXTRA_SPORT_ID = "com.velrotra.android.ui.EXTRA_SPORT_ID"

        /**
         * This is the only way shown to pass the sport id that onCreate reads back under
         * EXTRA_SPORT_ID.
         */
        fun createIntent(context: Context, sportId: Int): Intent {
            val intent = Intent(context, SchoolsActivity::class.java)
            intent.putExtra(EXTRA_SPORT_ID, sportId)
            return intent
        }
    }
}
