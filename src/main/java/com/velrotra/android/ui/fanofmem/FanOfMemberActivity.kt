/*
 * Shows a paged list of members tied to one user, passed in through the intent, and lets the
 * viewer follow or unfollow each member and share the profile. onCreate copies the intent extras
 * into the view model, then setupListeners observes the first load, loads the next page on scroll
 * and reloads on swipe-refresh. Every result passes through bindMembers, which builds the
 * FastAdapter on its first call and replaces the adapter's items after that. The isFetchingMore
 * and isRefreshing flags keep a next-page load and a refresh from both writing to the list.
 * Clicking a row opens the member's profile, and tapping its status icon follows or unfollows.
 */
package com.velrotra.android.ui.fanofmem

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.fanofmem.item.FanOfMemItem
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status.LOADING
import com.velrotra.android.vo.Status.SUCCESS
import kotlinx.android.synthetic.main.activity_fan_of.*

class FanOfMemberActivity : BaseActivity() {

    // Set only once loadMoreFans returns a LiveData, and cleared when that load leaves LOADING.
    // While it is true, a swipe-refresh only stops the spinner.
    private var isFetchingMore = false
    // While a pull-to-refresh runs, results of a next-page load are not bound
    private var isRefreshing = false
    // The FastAdapter is attached to this lazily in bindMembers, so fastAdapter stays null until
    // the first non-null list is bound.
    private val itemAdapterHolder = ItemAdapter<FanOfMemItem>()

    override fun onDataReady() { }

    override fun provideViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A themeMode of 1 selects the dark theme and any other value selects light. It runs
        // before setContentView so the layout inflates with the chosen theme.
        if(readThemeConfig().themeMode == 1) {
            setTheme(R.style.DynamicTheme_Dark)
        }
        else {
            setTheme(R.style.DynamicTheme_Light)
        }

        setContentView(R.layout.activity_fan_of)
        // viewModel is lateinit, so provideViewModel, setupTitle and setupListeners must not run
        // before this assignment or they throw.
        viewModel = getViewModel(FanOfMemberViewModel::class.java)

        val userIdDef = -1
        // A missing id extra becomes -1 for both ints, and a missing name becomes an empty string
        // below.
        val userId = intent.getIntExtra("com.velrotra.android.ui.EXTRA_USER_ID", userIdDef)
        val userTypeId = intent.getIntExtra("com.velrotra.android.ui.EXTRA_USER_TYPE_ID", userIdDef)
        val userName = intent.getStringExtra("com.velrotra.android.ui.EXTRA_USER_NAME")

        viewModel.setUserId(userId)
        viewModel.setUserTypeId(userTypeId)
        viewModel.setUserName(userName ?: "")

        setupTitle(userName ?: "")
        setupListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_fan_of, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }

            R.id.menuShare -> {
                shareProfile()
            }
        }
        // Both handled cases still fall through to super, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    private fun setupListeners() {
        observeMembers()

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled fires on every scroll step, and the isFetchingMore check in
                // fetchNextPage stops these from starting loads that overlap.
                if (isAtLastItem())
                    fetchNextPage()
            }
        })

        swipeRefreshVw.setOnRefreshListener {
            // A refresh is refused while a next-page load is in flight.
            if (!isFetchingMore) {
                isRefreshing = true
                viewModel.refreshFans()?.also {
                    it.observeUntilLoaded(this) { res ->
                        if (res.status == SUCCESS) {
                            swipeRefreshVw.isRefreshing = false
                            bindMembers(res.data)
                        }

                        // Both ERROR and SUCCESS end the refresh, so the spinner stops even when
                        // nothing is bound.
                        if (res.status != LOADING) {
                            isRefreshing = false
                            swipeRefreshVw.isRefreshing = false
                        }

                        if(res.status == LOADING)
                            recyclerView.adapter?.notifyDataSetChanged()
                    }
                }
            } else {
                swipeRefreshVw.isRefreshing = false
            }
        }

        loadAds()
    }

    private fun loadAds() {
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    private fun setupTitle(userName: String) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A user type of 2 picks the s_watchlist format and any other value picks s_fan_of.
        // userName is the only format argument.
        val title = if (viewModel.isFanOfMode())
            String.format(getString(R.string.s_watchlist), userName)
        else
            String.format(getString(R.string.s_fan_of), userName)

        supportActionBar?.title = title
    }

    private fun observeMembers() {
        // The getter calls createLiveData on every read, so it is read once here.
        viewModel.fansOf?.also {
            it.observeUntilLoaded(this) { res ->
                swipeRefreshVw.isRefreshing = res.status == LOADING
                if (res.status == SUCCESS) {
                    // A successful but null or empty result shows the empty-state view and leaves
                    // the list as it was.
                    if ( res.data.isNullOrEmpty()) {
                        noMatchingFans.visibility = View.VISIBLE
                    } else {
                        noMatchingFans.visibility = View.GONE
                        bindMembers(res.data)
                    }
                }
            }
        }
    }

    private fun shareProfile() {
        // Each read of shareLink asks for a link for the user id held in the view model's cursor.
        viewModel.shareLink.observeUntilLoaded(this) {
            if (it.status == LOADING)
                showLoadingDialog()

            if (it.status != LOADING)
                dismissLoadingDialog()

            if (it.status == SUCCESS) {
                val url = it.data?.shortLink
                val name = it.data?.user?.fullName

                // If the link or the name is missing, the dialog is only dismissed and nothing is
                // shared.
                if (url != null && name != null) {
                    val intent = viewModel.createShareIntent(url, name)
                    startActivity(intent)
                }
            }
        }
    }

    companion object {

        /**
         * The keys match those read in onCreate. A userTypeId of 2 gives the watchlist title.
         */
        fun newIntent(
            userId: Int,
            userName: String,
            userTypeId: Int,
            context: Context
        ): Intent {
            return Intent(context, FanOfMemberActivity::class.java).apply {
                putExtra("com.velrotra.android.ui.EXTRA_USER_ID", userId)
                putExtra("com.velrotra.android.ui.EXTRA_USER_NAME", userName)
                putExtra("com.velrotra.android.ui.EXTRA_USER_TYPE_ID", userTypeId)
            }
        }
    }

    private fun requestFollow(item: FanOfMemItem, position: Int) {
        // item.sortOrder is passed as the user id, the same value the row click uses to open the
        // profile.
        viewModel.followUser(item.sortOrder)
            .also {
                it.observeUntilLoaded(this) { res ->
                    swipeRefreshVw.isRefreshing = res.status == LOADING

                    // On success the item is changed in place and only its row is redrawn, with no
                    // reload of the list.
                    if(res.status == SUCCESS) {
                        item.following = true
                        itemAdapterHolder.fastAdapter?.notifyAdapterItemChanged(position)
                    }
                }
            }
    }

    private fun fetchNextPage() {
        // If loadMoreFans returns null, nothing is observed and the flag stays false.
        if (!isFetchingMore) {
            viewModel.loadMoreFans()?.also {
                isFetchingMore = true
                it.observeUntilLoaded(this) { res ->

                    if (res.status == SUCCESS && !isRefreshing) {
                        bindMembers(res.data)
                    }

                    if (res.status != LOADING)
                        isFetchingMore = false
                }
            }
        }
    }

    private fun unfollowItem(
        item: FanOfMemItem,
        position: Int
    ){
        viewModel.unfollowUser(item.sortOrder)
            .also {
                it.observeUntilLoaded(this) { res ->
                    swipeRefreshVw.isRefreshing = res.status == LOADING

                    if(res.status == SUCCESS) {
                        item.following = false
                        itemAdapterHolder.fastAdapter?.notifyAdapterItemChanged(position)
                    }
                }
            }
    }

    // A null list is ignored. itemAdapterHolder.set replaces the whole contents, so each list
    // passed in becomes the complete list shown. The first call, when no adapter exists, also sets
    // up the layout manager, the row click and the status-icon hook.
    private fun bindMembers(items: List<Item>?) {
        if (items == null)
            return

        val adapter = recyclerView.adapter
        if (adapter != null) {
            itemAdapterHolder.set(items as List<FanOfMemItem>)
            itemAdapterHolder.fastAdapter?.notifyDataSetChanged()
        } else {
            recyclerView.layoutManager = LinearLayoutManager(this)
            itemAdapterHolder.set(items as List<FanOfMemItem>)
            recyclerView.adapter = FastAdapter.with(
                itemAdapterHolder
            )

            itemAdapterHolder.fastAdapter?.onClickListener = { _, _, item, _ ->
                startActivity(MemProfileActivity.createIntent(this, item.sortOrder))
                true
            }

            itemAdapterHolder.fastAdapter?.addEventHook(
                object : ClickEventHook<FanOfMemItem>() {
                    // Only the statusIcon of a FanOfMemViewHolder gets the hook; other holders
                    // return null and get no click.
                    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                        return when (viewHolder) {
                            is FanOfMemItem.FanOfMemViewHolder -> {
                                viewHolder.statusIcon
                            }
                            else -> null
                        }
                    }

                    override fun onClick(
                        v: View,
                        position: Int,
                        fastAdapter: FastAdapter<FanOfMemItem>,
                        item: FanOfMemItem
                    ) {
                        // A null following value starts neither call.
                        if (item.following == true)
                            unfollowItem(item, position)
                        else if (item.following == false)
                            requestFollow(item, position)
                    }
                }
            )
        }
    }

    // True when the last row is fully visible and the list holds at least pageCount items. With
    // pageCount 20 and 20 items, position 19 gives 20 > 19 and 19 == 19, so true. With 15 items,
    // 15 > 19 fails.
    private fun isAtLastItem(): Boolean {
        val lm = recyclerView.layoutManager as LinearLayoutManager
        val lastPosition = lm.findLastCompletelyVisibleItemPosition()
        val totalCount = recyclerView.adapter?.itemCount ?: 0

        return totalCount > viewModel.pageCount - 1 && lastPosition == totalCount - 1
    }

    lateinit var viewModel: FanOfMemberViewModel
}
