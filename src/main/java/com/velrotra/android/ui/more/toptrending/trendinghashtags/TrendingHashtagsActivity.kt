/*
 * Shows a paged list of threads for one hashtag taken from the launching intent, with
 * pull-to-refresh and actions on each card. onCreate applies the theme, reads the hashtag, gets
 * the view model, wires the recycler and its card listener, starts the hashtag search, and then
 * observes the paged list and load status, which together drive the swipe spinner. Tapping a card
 * opens the post with request code 1. onActivityResult then copies the returned like and comment
 * counts onto the item the view model recorded as selected and redraws the list.
 */
package com.velrotra.android.ui.more.toptrending.trendinghashtags

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velrotra.android.R
import com.velrotra.android.thread.adapter.ThreadAdapter
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.main.thread.listthread.ThreadDataItem
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status

class TrendingHashtagsActivity : BaseActivity() {

    lateinit var viewModel: TrendingHashtagsViewModel
    private lateinit var adapter: ThreadAdapter
    /**
     * Maps view ids to views for findViewCached; only views that were found are stored, so an id
     * missing from the layout is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private lateinit var hashtag: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val config = readThemeConfig()
        // setTheme runs before setContentView so the layout inflates with the dark style when the
        // theme mode is 1.
        if (config.themeMode == 1) setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_trending_hashtags)

        intent?.extras?.let {
            // When the key is absent, the empty default makes setupActionBar fall back to the
            // generic title.
            hashtag = it.getString("com.velrotra.android.ui.EXTRA_HASHTAG", "")
        }

        viewModel = getViewModel(TrendingHashtagsViewModel::class.java)

        // setupRecycler reads hashtag through setupActionBar, so the extras must be read first.
        setupRecycler()
        // Hands the hashtag to the repository before observeData attaches the observers that start
        // the paged list.
        viewModel.searchHashtag(hashtag)

        (findViewCached(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener { viewModel.pagedList.value?.dataSource?.invalidate() }
        observeData()
    }

    private fun setupRecycler() {
        setupActionBar()

        adapter = ThreadAdapter()
        val recyclerView = findViewCached(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter

        adapter.setListener(object : ThreadAdapter.ThreadItemListener {
            override fun onCardClick(itemPick: ThreadDataItem) {
                // Records the tapped item so onActivityResult knows which item to update when the
                // post screen returns.
                viewModel.selectItem(itemPick)
                val intent = ViewPostActivity.newIntent(itemPick.id ?: -1, this@TrendingHashtagsActivity)
                // Request code 1 is the only code onActivityResult acts on.
                startActivityForResult(intent, 1)
            }

            override fun onUserClick(itemPick: ThreadDataItem) {
                startActivity(MemProfileActivity.createIntent(this@TrendingHashtagsActivity, itemPick.createdBy))
            }

            override fun onLikeClick(itemPick: ThreadDataItem) {
                // Fetches a fresh count from the server instead of changing the like count
                // locally.
                requestItemCount(itemPick)
            }

            override fun onPlayClick(itemPick: ThreadDataItem) {
                // An external YouTube or Hudl intent takes priority. Without one, urlPhoto goes to
                // the in-app player, and if urlPhoto is null as well, nothing happens.
                val intent = viewModel.createExternalIntent(itemPick.youtubeID, itemPick.hudlID)
                if (intent != null) startActivity(intent)
                else itemPick.urlPhoto?.let {
                    startActivity(PlayerActivity.createIntent(it, this@TrendingHashtagsActivity))
                }
            }
        })
    }

    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // For example, the hashtag "news" gives the title "#news".
        supportActionBar?.title = if (hashtag.isNotEmpty()) "#$hashtag"
        else getString(R.string.trending_hashtag_title)
    }

    private fun observeData() {
        // Both observers are bound to this activity's lifecycle.
        viewModel.pagedList.observe(this) { onListChanged(it) }
        viewModel.loadStatus.observe(this) { onStatusChanged(it) }
    }

    /**
     * A newly delivered list always stops the refresh spinner before it is shown.
     */
    private fun onListChanged(itemList: PagedList<ThreadDataItem>) {
        (findViewCached(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        adapter.submitList(itemList)
    }

    /**
     * The spinner shows only while the status is LOADING; any other status, or null, hides it.
     */
    private fun onStatusChanged(loadStatus: Status?) {
        (findViewCached(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing =
                loadStatus == Status.LOADING
    }

    private fun requestItemCount(itemPick: ThreadDataItem) {
        // An item with no id asks for the count of post 0.
        val postId: Int = itemPick.id ?: 0
        viewModel.loadPostCount(postId).observeUntilLoaded(this) {
            if (Status.SUCCESS == it.status) {
                // On SUCCESS with null data the old count is kept; data 12 becomes "12". The whole
                // list is redrawn because the item's position is not known here.
                itemPick.numOfLikes = it.data?.toString() ?: itemPick.numOfLikes
                adapter.notifyDataSetChanged()
            }

            val swipe = findViewCached(R.id.swipeRefreshLayout) as SwipeRefreshLayout
            // The spinner also reflects this count request, so it shows while the request is
            // LOADING.
            swipe.isRefreshing = it.status == Status.LOADING
        }
    }

    /**
     * Returns null when the id is not in the current layout.
     */
    fun findViewCached(@IdRes viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) viewCache[viewId] = view
        }

        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are handled only for request code 1 with RESULT_OK and non-null data.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val deleted = data.getBooleanExtra("result_delete_post", false)
            val postId = data.getIntExtra("result_post_id", -1)
            if (deleted) {
                observeData()
            } else {
                // Missing extras default to -1, which is then stored on the item as the string
                // "-1".
                val likes = data.getIntExtra("result_number_like", -1)
                val comment = data.getIntExtra("result_number_comment", -1)

                viewModel.selectedItem?.numOfLikes = likes.toString()
                viewModel.selectedItem?.numOfComments = comment.toString()
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation finishes the activity, and the item is still passed to super for its
            // return value.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The extra key must match the one onCreate reads.
         */
        fun createIntent(context: Context, hashtag: String): Intent {
            val intent = Intent(context, TrendingHashtagsActivity::class.java)
            intent.putExtra("com.velrotra.android.ui.EXTRA_HASHTAG", hashtag)
            return intent
        }
    }

}
