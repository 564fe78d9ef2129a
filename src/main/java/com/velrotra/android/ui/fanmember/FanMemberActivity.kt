/*
 * Shows the fans of one member, named by the extras that createIntent sets, and lets the viewer
 * open a profile, follow or unfollow from a row, pull to refresh, load more at the bottom and
 * share the profile. Each request is a LiveData of resources observed with observeUntilLoaded, and
 * its LOADING, SUCCESS and other statuses drive the swipe spinner or a loading dialog. bindItems
 * sets up the RecyclerView and its click handlers on the first call and later only replaces the
 * rows. The loadingMore and refreshing flags keep paging and refresh from overwriting each other.
 */
package com.velrotra.android.ui.fanmember

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.fanmember.item.FanItem
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.DynamicLinkResponse

class FanMemberActivity : BaseActivity() {
    /**
     * True while a page request runs; it blocks a second page load and makes pull-to-refresh stop
     * at once.
     */
    private var loadingMore = false
    /**
     * True while a refresh runs; a page that arrives meanwhile is dropped so it cannot replace the
     * refreshed list.
     */
    private var refreshing = false
    /**
     * Created with the activity but attached to the RecyclerView only on the first bindItems call.
     */
    private val itemAdapter = ItemAdapter<FanItem>()
    lateinit var viewModel: FanMemberViewModel

    public override fun provideViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val themeConfig = readThemeConfig()
        // The theme is set before setContentView so the inflated views use it; mode 1 selects dark
        // and any other value selects light.
        if (themeConfig.themeMode == 1) {
            setTheme(R.style.DynamicTheme_Dark)
        } else setTheme(R.style.DynamicTheme_Light)
        setContentView(R.layout.activity_fan)
        viewModel = getViewModel(FanMemberViewModel::class.java)
        // A missing id extra gives -1. A missing name becomes an empty string for both the view
        // model and the title.
        val userId: Int = intent.getIntExtra("com.velrotra.android.ui.EXTRA_USER_ID", -1)
        val userName: String? = intent.getStringExtra("com.velrotra.android.ui.EXTRA_USER_NAME")
        viewModel.setMemberId(userId)
        viewModel.onUserNameChanged(userName ?: "")
        updateTitle(userName ?: "")
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_fan, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.menuShare -> shareProfile()
            else -> {}
        }
        // Home and share are handled above, but every selection still falls through to the base
        // implementation.
        return super.onOptionsItemSelected(item)
    }

    private fun shareProfile() {
        // The dialog shows only while the link loads and is dismissed on any other status. The
        // share intent starts only when both the short link and the user's full name came back.
        observeUntilLoaded(viewModel.getDynamicLink(), this) { resource ->
            if (resource.status === Status.LOADING) showLoadingDialog()
            if (resource.status !== Status.LOADING) dismissLoadingDialog()
            if (resource.status === Status.SUCCESS) {
                val url = resource.data?.shortLink
                val name = resource.data?.user?.fullName
                if (url != null && name != null) {
                    startActivity(viewModel.buildShareIntent(url, name))
                }
            }
        }
    }

    /**
     * The spinner follows the request's loading state. On success the row is marked as followed
     * and only its position is redrawn.
     */
    private fun follow(item: FanItem, position: Int) {
        observeUntilLoaded(viewModel.getFollowStatus(item.memberId), this) { resource ->
            findViewById<SwipeRefreshLayout>(R.id.swipe).setRefreshing(resource.status === Status.LOADING)
            if (resource.status === Status.SUCCESS) {
                item.following = true
                itemAdapter.fastAdapter?.let { it.notifyAdapterItemChanged(position) }
            }
        }
    }

    /**
     * Same as follow, but a successful request sets following to false.
     */
    private fun unfollow(item: FanItem, position: Int) {
        observeUntilLoaded(viewModel.toggleFollow(item.memberId), this) { resource ->
            findViewById<SwipeRefreshLayout>(R.id.swipe).setRefreshing(resource.status === Status.LOADING)
            if (resource.status === Status.SUCCESS) {
                item.following = false
                itemAdapter.fastAdapter?.let { it.notifyAdapterItemChanged(position) }
            }
        }
    }

    private fun observeFanList() {
        // Nothing is observed if the view model has no list to give. On success a null or empty
        // list shows the privacy text and binds no rows; otherwise the text is hidden and the rows
        // are bound.
        val items = viewModel.getFanList() ?: return

        observeUntilLoaded(items, this) { resource ->
            findViewById<SwipeRefreshLayout>(R.id.swipe).setRefreshing(resource.status === Status.LOADING)
            if (resource.status === Status.SUCCESS) {
                if (resource.data.isNullOrEmpty()) findViewById<TextView>(R.id.privacy).setVisibility(View.VISIBLE) else {
                    findViewById<TextView>(R.id.privacy).setVisibility(
                        View.GONE
                    )
                    bindItems(resource.data)
                }
            }
        }
    }

    private fun setupViews() {
        observeFanList()
        // Runs on every scroll event; loadMoreItems refuses to start a second request while one is
        // pending.
        findViewById<RecyclerView>(R.id.recycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isScrolledToBottom) {
                    loadMoreItems()
                }
            }
        })

        findViewById<SwipeRefreshLayout>(R.id.swipe).setOnRefreshListener {
            // A refresh is refused while a page load is in flight, and its spinner is switched off
            // at once.
            if (!loadingMore) {
                refreshing = true
                val following = viewModel.getFollowing()
                if (following != null) {
                    observeUntilLoaded(following, this@FanMemberActivity) { resource ->
                        if (resource.status === Status.SUCCESS) {
                            findViewById<SwipeRefreshLayout>(R.id.swipe).setRefreshing(false)
                            bindItems(resource.data)
                        }
                        // Any finished status, success or failure, clears the refreshing flag, so
                        // later pages are bound again.
                        if (resource.status !== Status.LOADING) {
                            refreshing = false
                            findViewById<SwipeRefreshLayout>(R.id.swipe).setRefreshing(false)
                        }
                        // While loading, the current rows are redrawn with their existing data.
                        if (resource.status === Status.LOADING) {
                            findViewById<RecyclerView>(R.id.recycler).getAdapter()?.notifyDataSetChanged()
                        }
                    }
                }
            } else {
                findViewById<SwipeRefreshLayout>(R.id.swipe).setRefreshing(false)
            }
        }
        loadAd()
    }

    private val isScrolledToBottom: Boolean
        get() {
            val layoutManager = findViewById<RecyclerView>(R.id.recycler).getLayoutManager() as LinearLayoutManager?
            val lastVisibleItem = layoutManager!!.findLastCompletelyVisibleItemPosition()
            val totalItemCount: Int = findViewById<RecyclerView>(R.id.recycler).adapter?.getItemCount() ?: 0
            // True only when the list holds at least one full page and its last row is completely
            // visible. With page size 20 and 20 rows, it becomes true once row 19 is fully shown.
            // With 15 rows it is never true, so a short first page never starts paging.
            return (totalItemCount > viewModel.getPageSize() - 1
                    && lastVisibleItem == totalItemCount - 1)
        }

    private fun loadAd() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }

    private fun loadMoreItems() {
        if (!loadingMore) {
            // Nothing starts if the view model gives no request. A page that arrives during a
            // refresh is discarded, and any finished status clears loadingMore so a later scroll
            // can try again.
            val followers = viewModel.getFollowers()
            if (followers != null) {
                loadingMore = true
                observeUntilLoaded(followers, this) { resource ->
                    if (resource.status === Status.SUCCESS) {
                        if (!refreshing) {
                            bindItems(resource.data)
                        }
                    }
                    if (resource.status !== Status.LOADING) loadingMore = false
                }
            }
        }
    }

    private fun bindItems(items: List<Item>?) {
        if (items == null) return

        // ItemAdapter.set replaces the whole content, so each page or refresh shows only the rows
        // it returned. The first call installs the layout manager, the FastAdapter, a row click
        // that opens the member's profile and an avatar click hook. The cast assumes every Item is
        // a FanItem.
        if (findViewById<RecyclerView>(R.id.recycler).adapter != null) {
            itemAdapter.set(items as List<FanItem>)
            itemAdapter.fastAdapter?.notifyDataSetChanged()
        } else {
            findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
            itemAdapter.set(items as List<FanItem>)
            findViewById<RecyclerView>(R.id.recycler).setAdapter(FastAdapter.with(itemAdapter))
            itemAdapter.fastAdapter?.onClickListener = { _: View?, _: IAdapter<FanItem>, item: FanItem, _: Int ->
                startActivity(MemProfileActivity.createIntent(this, item.memberId))
                true
            }
            itemAdapter.fastAdapter?.addEventHook(object : ClickEventHook<FanItem>() {
                // Attaches the hook to the avatar of FanItem holders only; any other holder gets
                // no hook.
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    if (viewHolder is FanItem.FanItemViewHolder) {
                        return viewHolder.avatarView
                    }
                    return null
                }


                override fun onClick(
                    v: View,
                    i: Int,
                    fastAdapter: FastAdapter<FanItem>,
                    item: FanItem
                ) {
                    // A null following state does nothing. True unfollows and false follows, and i
                    // is the adapter position redrawn on success.
                    if (item.following == true) unfollow(item, i)
                    else if (item.following == false) follow(item, i)
                }
            })
        }
    }

    private fun updateTitle(userName: String?) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        var title: String
        // s_fans is a format pattern that receives the user name.
        title = String.format(getString(R.string.s_fans), userName)
        supportActionBar?.title = title
    }

    companion object IntentFactory {
        /**
         * Builds the intent whose two extras onCreate reads back under the same keys.
         */
        fun createIntent(userId: Int, userName: String, context: Context): Intent {
            val intent = Intent(context, FanMemberActivity::class.java)
            intent.putExtra("com.velrotra.android.ui.EXTRA_USER_ID", userId)
            intent.putExtra("com.velrotra.android.ui.EXTRA_USER_NAME", userName)
            return intent
        }
    }
}
