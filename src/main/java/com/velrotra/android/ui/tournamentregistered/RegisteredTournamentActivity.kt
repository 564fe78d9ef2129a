/*
 * Shows the registered tournaments list with swipe-to-refresh, scroll-driven paging and a banner
 * ad, and opens a team fragment when a row is tapped. refresh() runs on every onResume and on each
 * swipe, and loadMore() runs when a scroll leaves the last row fully visible; both fetch through
 * the view model and draw results with showItems. The isRefreshing and isLoadingMore flags keep
 * the two loads apart: a refresh is skipped while a page loads, and a page that arrives during a
 * refresh is not drawn. onCreate must set viewModel before setupViews, since the scroll check
 * reads its pageSize.
 */
package com.velrotra.android.ui.tournamentregistered

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.tournamentregistered.item.RegisteredTournamentItem
import com.velrotra.android.ui.tournamentregistered.teams.TournamentTeamsFragment
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status

class RegisteredTournamentActivity : BaseActivity() {
    /**
     * True from the start of refresh() until its load reports a status other than LOADING;
     * loadMore results are dropped while it is set.
     */
    private var isRefreshing = false
    private var itemAdapter = ItemAdapter<RegisteredTournamentItem>()
    private var isLoadingMore = false
    override fun onDataReady() {}
    lateinit var viewModel: RegisteredTournamentViewModel
    /**
     * Reloads on every return to the screen, including the first resume after onCreate.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    /**
     * Paging trigger: the adapter must hold at least pageSize rows and the last row must be fully
     * visible. Example: pageSize 20 with 20 rows and last visible position 19 gives true, while 15
     * rows give false whatever is shown.
     */
    private val isLastItemVisible: Boolean
        get() {
            val layoutManager =
                findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
            val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
            val totalCount = findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0
            return totalCount > viewModel.pageSize - 1 && lastVisible == totalCount - 1
        }

    private fun loadAds() {
        // Create an ad request.
        val adRequest = AdRequest.Builder().build()

        // Start loading the ad.
        findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }

    /**
     * The first call, when there is no adapter yet, installs the layout manager, the FastAdapter
     * and the row click handler; later calls only replace the rows and redraw. Items are cast to
     * RegisteredTournamentItem, so the list must hold only that type.
     */
    fun showItems(items: List<Item>?) {
        if (findViewById<RecyclerView>(R.id.recyclerView).adapter != null) {
            itemAdapter.set(items as List<RegisteredTournamentItem>)
            val adapter = itemAdapter.fastAdapter
            adapter?.notifyDataSetChanged()
        } else {
            findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
            itemAdapter.set(items as List<RegisteredTournamentItem>)
            findViewById<RecyclerView>(R.id.recyclerView).adapter = FastAdapter.with(itemAdapter)
            // A tap opens the team fragment with the row's remote id and title, using an empty
            // title when it is null, and reports the click as handled.
            itemAdapter.fastAdapter?.onClickListener = { _, _, item, _ ->
                openTeam(
                    item.getRemoteId(),
                    item.getTitle() ?: ""
                )
                true
            }
        }
    }

    fun loadMore() {
        if (!isLoadingMore) {
            val result = viewModel.loadRegistered()
            // A null result starts nothing, so the flag stays clear and a later scroll can try
            // again.
            if (result != null) {
                isLoadingMore = true
                observeUntilLoaded(result, this) { resource: Resource<List<Item>> ->
                    if (resource.status == Status.SUCCESS && !isRefreshing) {
                        showItems(resource.data)
                    }
                    // Any final status, success or not, clears the guard so another page can load.
                    if (resource.status != Status.LOADING) {
                        isLoadingMore = false
                    }
                }
            }
        }
    }

    fun openTeam(remoteId: Int, title: String) {
        val fragment = TournamentTeamsFragment.newInstance(
            remoteId,
            title
        )
        val name = TournamentTeamsFragment::class.java.name
        pushFragment(fragment, R.id.ctlRoot, name, true)
    }

    fun refresh() {
        // While a page is loading, the refresh is dropped and the spinner is stopped at once.
        if (!isLoadingMore) {
            isRefreshing = true
            val result = viewModel.loadTeams()
            if (result != null) {
                observeUntilLoaded(result, this) { resource: Resource<List<Item>> ->
                    if (resource.status == Status.SUCCESS) {
                        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
                        showItems(resource.data)
                    }
                    if (resource.status != Status.LOADING) {
                        isRefreshing = false
                        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
                    }
                    // During loading the list is redrawn and the spinner is forced on, which also
                    // covers refreshes started from onResume rather than a swipe.
                    if (resource.status == Status.LOADING) {
                        if (findViewById<RecyclerView>(R.id.recyclerView).adapter != null) findViewById<RecyclerView>(
                            R.id.recyclerView
                        ).adapter!!.notifyDataSetChanged()
                        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(true)
                    }
                }
            }
        } else {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
        }
    }

    /**
     * After the back stack pops, the title is set back to the registered events text.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val actionBar = supportActionBar
        actionBar?.setTitle(getString(R.string.more_registered_events))
    }

    override fun provideViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated layout uses it.
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_tournament_registered)
        viewModel = getViewModel(RegisteredTournamentViewModel::class.java)
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val i = item.itemId
        // Home is handled as back, and the item still goes on to the superclass.
        if (i == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun setupViews() {
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val canLoadMore = isLastItemVisible
                if (canLoadMore) {
                    loadMore()
                }
            }
        })
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { refresh() }
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.more_registered_events))
        loadAds()
    }

    /**
     * Callers use createIntent to start this screen; it adds no extras.
     */
    companion object LAUNCHER {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, RegisteredTournamentActivity::class.java)
            return intent
        }
    }
}
