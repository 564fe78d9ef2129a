/*
 * Shows the posts that carry one hashtag. The first list comes from loadTrending behind a blocking
 * dialog, the next page comes from loadFeed when the last row scrolls into view, and
 * pull-to-refresh calls loadRecent. The tag travels in the launch intent and is handed to
 * HashTagViewModel before any load starts. Every successful answer replaces the adapter's list
 * through showThreads. Row taps arrive through ThreadAdapter.OnThreadActionListener, and the post
 * screen is opened for a result that updates or removes the row it came from.
 */
package com.velrotra.android.ui.hashtag

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.main.thread.listthread.ThreadAdapter
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import kotlinx.android.synthetic.main.activity_hash_tag.*

/**
 * The posts that carry one hashtag, page by page. A tapped hashtag in a post opens this screen
 * again for that tag; the post screen's result is written back to the row it was opened from.
 */
class HashTagActivity : BaseActivity(), ThreadAdapter.OnThreadActionListener {

    companion object LAUNCHER {
        /**
         * The extra key must match the one read in onCreate; a leading '#' is dropped.
         */
        fun createIntent(hashTag: String, context: Context): Intent {
            val intent = Intent(context, HashTagActivity::class.java)
            // With "#soccer" the extra holds "soccer", and onCreate sets the title back to
            // "#soccer".
            intent.putExtra("com.velrotra.android.ui.EXTRA_HASHTAG", hashTag.removePrefix("#"))
            return intent
        }
    }

    lateinit var viewModel: HashTagViewModel
    private lateinit var adapter: ThreadAdapter
    private var isLoadingNextPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // themeMode 1 selects dark, any other value light.
        if (readThemeConfig().themeMode == 1) {
            setTheme(R.style.DynamicTheme_Dark)
        } else {
            setTheme(R.style.DynamicTheme_Light)
        }
        // setTheme runs before setContentView so that the inflated views take the chosen theme.
        setContentView(R.layout.activity_hash_tag)
        viewModel = getViewModel(HashTagViewModel::class.java)
        // A missing extra gives an empty tag, which shows as a bare "#" title.
        val hashTag = intent.getStringExtra("com.velrotra.android.ui.EXTRA_HASHTAG") ?: ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "#$hashTag"
        // The tag is stored in the view model before any of the loads below are started.
        viewModel.saveHashTag(hashTag)

        adapter = ThreadAdapter(viewModel.viewHolderBinder, viewModel.executor)
        adapter.setListener(this)
        rvListThread.layoutManager = LinearLayoutManager(this)
        rvListThread.adapter = adapter
        rvListThread.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // On an empty list findLastVisibleItemPosition returns -1
                // (RecyclerView.NO_POSITION), which equals itemCount - 1. A scroll callback then
                // asks for the next page too.
                if (layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1) {
                    loadNextPage()
                }
            }
        })
        swipeRefreshLayout.setOnRefreshListener { refresh() }

        // An error only closes the dialog and leaves the list as it was.
        viewModel.loadTrending().observeUntilLoaded(this) {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
                if (it.status == Status.SUCCESS) showThreads(it.data)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun showThreads(items: List<Item>?) {
        // A null list is ignored, so the rows already on screen stay.
        if (items == null) return
        adapter.submitList(items as List<ThreadItem>)
        adapter.notifyDataSetChanged()
    }

    private fun loadNextPage() {
        // One next-page request at a time; onScrolled fires many times per gesture.
        if (isLoadingNextPage || swipeRefreshLayout.isRefreshing) return
        isLoadingNextPage = true
        viewModel.loadFeed().observeUntilLoaded(this) {
            if (it.status == Status.SUCCESS) showThreads(it.data)
            // The flag is cleared on success and on error alike, so a failed page can be asked for
            // again on the next scroll.
            if (it.status != Status.LOADING) isLoadingNextPage = false
        }
    }

    private fun refresh() {
        viewModel.loadRecent().observeUntilLoaded(this) {
            // The spinner follows the request: it is on while LOADING and off on success or error.
            swipeRefreshLayout.isRefreshing = it.status == Status.LOADING
            if (it.status == Status.SUCCESS) showThreads(it.data)
        }
    }

    override fun onAvatarClick(data: ThreadItem) {
        // A missing member id, or an id of 0 or below, opens nothing.
        data.memId?.takeIf { it > 0 }?.let {
            startActivity(MemProfileActivity.createIntent(this, it))
        }
    }

    override fun onHashTagClick(input: String) {
        // Opens another HashTagActivity on top of this one for the tapped tag.
        startActivity(createIntent(input, this))
    }

    override fun onFanClick(data: ThreadItem) {
        // A fan tap behaves exactly like an avatar tap.
        onAvatarClick(data)
    }

    override fun onThreadClick(data: ThreadItem) {
        // Request code 1 matches the one read in onActivityResult.
        startActivityForResult(ViewPostActivity.newIntent(data.id ?: -1, this), 1)
    }

    override fun onLikeClick(data: ThreadItem, position: Int) {
        // A missing post id is sent as 0. On success the row's like flag is flipped and the
        // returned count is stored (0 when absent), then only that row is redrawn. An error
        // changes nothing.
        viewModel.loadCount(data.id ?: 0).observeUntilLoaded(this) {
            if (it.status == Status.SUCCESS) {
                viewModel.updateItemAt(data.id ?: 0, position, !data.isLiked, it.data ?: 0)
                adapter.notifyItemChanged(position)
            }
        }
    }

    override fun onPlayClick(data: ThreadItem) {
        // A YouTube or Hudl link opens outside; otherwise the video plays here.
        viewModel.buildVideoIntent(data.youtubeId, data.hudlId)?.let {
            startActivity(it)
        } ?: data.hslUrl?.let {
            startActivity(PlayerActivity.createIntent(it, this))
        }
    }

    override fun onShare(data: ThreadItem) {
        // createShareIntent may give null, and then nothing opens.
        viewModel.createShareIntent(data.id ?: 0)?.let { startActivity(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from ViewPostActivity (code 1) that came back OK with data are handled. A
        // missing post id reads as -1.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val postId = data.getIntExtra("result_post_id", -1)
            if (data.getBooleanExtra("result_delete_post", false)) {
                // removeItem gives the row position it removed from. A negative value is not
                // notified.
                viewModel.removeItem(postId).takeIf { it >= 0 }?.let { adapter.notifyItemRemoved(it) }
            } else {
                // -1 leaves a count unchanged.
                val position = viewModel.updateItem(
                        postId,
                        data.getIntExtra("result_number_comment", -1),
                        data.getIntExtra("result_number_like", -1),
                        data.getBooleanExtra("result_post_is_liked", false))
                // updateItem returns the changed row's position. A negative value means no row is
                // redrawn.
                if (position >= 0) adapter.notifyItemChanged(position)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes the screen, and the call still falls through to the base class.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
