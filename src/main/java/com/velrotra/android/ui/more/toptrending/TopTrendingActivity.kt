/*
 * Shows two pull-to-refresh lists, trending posts and trending hashtags, each backed by its own
 * ItemAdapter. onCreate sets up the view model, toolbar and lists, then starts observing both
 * streams from the view model, and each refresh gesture starts observing its stream again. Each
 * stream's Resource status drives a loading dialog shared by both lists and that list's refresh
 * spinner, and successful data replaces that list's contents. Tapping a hashtag row opens
 * HashTagActivity for that tag.
 */
package com.velrotra.android.ui.more.toptrending

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.hashtag.HashTagActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import kotlinx.android.synthetic.main.activity_top_trending.*

class TopTrendingActivity : BaseActivity() {

    // Assigned in onCreate before any observer or refresh listener can use it.
    lateinit var viewModel: TopTrendingViewModel

    private val postItemAdapter = ItemAdapter<IItem<*>>()
    private val hashTagItemAdapter = ItemAdapter<IItem<*>>()

    private fun observeHashTags() {
        viewModel.getHashTags().observeUntilLoaded(this) {
            handleHashTagsResource(it)
        }
    }

    private fun handleHashTagsResource(resource: Resource<List<HashTagItem>>) {
        when (resource.status) {
            Status.LOADING -> {
                // The dialog is shown only when no pull-to-refresh spinner is active, so a
                // swipe-triggered reload shows the spinner alone.
                if (!postsSwipeRefreshLayout.isRefreshing && !hashTagsSwipeRefreshLayout.isRefreshing) {
                    showLoadingDialog()
                }
            }
            Status.ERROR -> {
                // An error stops only the hashtag spinner and keeps whatever rows were already
                // shown.
                dismissLoadingDialog()
                hashTagsSwipeRefreshLayout.isRefreshing = false
            }
            Status.SUCCESS -> {
                dismissLoadingDialog()
                hashTagsSwipeRefreshLayout.isRefreshing = false
                // A success without data returns here after the spinner has already been stopped,
                // leaving the current list unchanged.
                val data = (resource.data ?: return)
                hashTagItemAdapter.setNewList(data)
            }
            else -> dismissLoadingDialog()
        }
    }

    private fun observePosts() {
        viewModel.getPosts().observeUntilLoaded(this) {
            handlePostsResource(it)
        }
    }

    private fun handlePostsResource(resource: Resource<List<TopTrendingPostItem>>) {
        when (resource.status) {
            Status.LOADING -> {
                if (!postsSwipeRefreshLayout.isRefreshing && !hashTagsSwipeRefreshLayout.isRefreshing) {
                    showLoadingDialog()
                }
            }
            Status.ERROR -> {
                dismissLoadingDialog()
                postsSwipeRefreshLayout.isRefreshing = false
            }
            Status.SUCCESS -> {
                dismissLoadingDialog()
                postsSwipeRefreshLayout.isRefreshing = false
                val data = (resource.data ?: return)
                postItemAdapter.setNewList(data)
            }
            else -> dismissLoadingDialog()
        }
    }

    private fun setupToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.top_trending_title)
    }

    private fun setupLayout() {
        // Posts section
        val postAdapter: FastAdapter<IItem<*>> = FastAdapter.with(postItemAdapter)
        postsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@TopTrendingActivity)
            adapter = postAdapter
        }
        // Starts the list empty, so it shows no rows until the first successful result replaces
        // it.
        postItemAdapter.setNewList(listOf<IItem<*>>())
        postsSwipeRefreshLayout.setOnRefreshListener { onPostsRefresh() }


        // HashTags section
        val hashTagAdapter: FastAdapter<IItem<*>> = FastAdapter.with(hashTagItemAdapter)
        hashTagsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@TopTrendingActivity)
            adapter = hashTagAdapter
        }
        hashTagItemAdapter.setNewList(listOf<IItem<*>>())
        // Returning true reports the click as consumed; the listener builds an intent only for
        // HashTagItem rows, using their hashTag.
        hashTagItemAdapter.fastAdapter?.onClickListener = { _, _, item, _ ->
            startActivity((item as? HashTagItem)?.hashTag?.let {
                HashTagActivity.LAUNCHER.createIntent(it, this)
            })
            true
        }
        hashTagsSwipeRefreshLayout.setOnRefreshListener { onHashTagsRefresh() }
    }

    private fun onPostsRefresh() {
        // Calls getPosts again, which asks the repository once more, and attaches a fresh observer
        // whose LOADING, ERROR and SUCCESS updates drive the posts spinner.
        observePosts()
    }
    private fun onHashTagsRefresh() {
        observeHashTags()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the inflated layout picks it up.
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_top_trending)

        viewModel = getViewModel(TopTrendingViewModel::class.java)

        setupToolbar()
        setupLayout()

        observePosts()
        observeHashTags()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Closes the screen for the toolbar's up arrow; the item is still passed to the
                // superclass afterwards.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun createIntent(context: Context) =
            Intent(context, TopTrendingActivity::class.java)
    }
}
