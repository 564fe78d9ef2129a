/*
 * Shows a paged news list in a RecyclerView, with pull-to-refresh, a banner ad and item actions.
 * The ViewModel supplies LiveData for the first load, a refresh and each next page. Each one is
 * observed with observeUntilLoaded and routed to a handler that toggles the SwipeRefreshLayout
 * spinner and pushes lists into the NewsAdapter. isLoading and isRefreshing keep page loads and
 * refreshes from overlapping: pages that arrive during a refresh are dropped, and a refresh is
 * refused while a page is loading. Card and like taps are blocked for guests, and changes made on
 * the detail screen come back through onActivityResult and are applied by position.
 */
package com.velrotra.android.ui.main.newsfeed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.main.news.list.NewsAdapter
import com.velrotra.android.ui.main.news.list.NewsDataItem
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.viewnews.ViewNewsActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import javax.inject.Inject

class NewsFeedFragment : BaseFragment() , NewsAdapter.OnNewsActionListener {

    companion object {
        fun create() : NewsFeedFragment {
            return NewsFeedFragment()
        }
    }

    /**
     * Assigned in onViewCreated before setupViews runs, since every load goes through it.
     */
    lateinit var viewModel : NewsFeedViewModel
    /**
     * Created lazily by showNews on the first non-empty list; stays null until then, so the
     * adapter?. calls do nothing before that.
     */
    private var adapter: NewsAdapter?= null
    /**
     * True from the moment a next-page LiveData is obtained until a non-LOADING result arrives.
     */
    private var isLoading = false
    /**
     * True while a refresh is in progress; onNextPageLoaded discards page data while it is set.
     */
    private var isRefreshing = false

    @Inject
    lateinit var viewModelFactory : ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_achievement, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NewsFeedViewModel::class.java)
        setupViews()
    }

    fun setupViews() {
        observeNewsList()
        // Fires on every scroll step; the isLoading guard in observeNextPage keeps repeated calls
        // at the bottom from starting extra requests.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isLastItemVisible()) {
                    observeNextPage()
                }
            }
        })
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { onRefresh() }
        loadAd()
    }

    private fun observeNewsList() {
        viewModel.loadNews()?.observeUntilLoaded(viewLifecycleOwner, this::onNewsListLoaded)
    }

    /**
     * The spinner is on while the status is LOADING and off for any other status; only SUCCESS
     * data is shown, so an error just stops the spinner.
     */
    private fun onNewsListLoaded(resource: Resource<List<Item>>) {
        if (resource.status == Status.LOADING) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(true)
        }
        if (resource.status != Status.LOADING) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
            if (resource.status == Status.SUCCESS) {
                showNews(resource.data)
            }
        }
    }

    private fun onRefresh() {
        // A refresh starts only when no next page is loading; otherwise the spinner that the swipe
        // gesture turned on is switched off at once.
        if (!isLoading) {
            isRefreshing = true
            viewModel.loadRecentNews()?.observeUntilLoaded(viewLifecycleOwner, this::onRefreshLoaded)
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
        }
    }

    /**
     * SUCCESS shows the data; every non-LOADING status clears isRefreshing and stops the spinner;
     * LOADING redraws the current list and keeps the spinner on.
     */
    private fun onRefreshLoaded(resource: Resource<List<Item>>) {
        if (resource.status == Status.SUCCESS) {
            showNews(resource.data)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
        }
        if (resource.status != Status.LOADING) {
            isRefreshing = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
        }
        if (resource.status == Status.LOADING) {
            adapter?.notifyDataSetChanged()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(true)
        }
    }



    private fun observeNextPage() {
        if (!isLoading) {
            // isLoading is set only when a LiveData is returned; a null result requests nothing
            // and leaves the flag false.
            viewModel.loadNextPage()?.let {
                isLoading = true
                it.observeUntilLoaded(this) { resource ->
                    onNextPageLoaded(resource)
                }
            }
        }
    }

    private fun onNextPageLoaded(resource: Resource<List<Item>>) {
        // A page that arrives during a refresh is dropped, but isLoading is still cleared below so
        // later pages can load.
        if (resource.status == Status.SUCCESS && !isRefreshing) {
            adapter?.submitList(resource.data as ArrayList<NewsDataItem>?)
            adapter?.notifyDataSetChanged()
        }
        if (resource.status != Status.LOADING) {
            isLoading = false
        }
    }

    private fun showNews(data: List<Item>?) {
        // A null or empty list is ignored, so the previous content stays on screen.
        if (data != null && !data.isEmpty()) {
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
            // The first call sets the layout manager, adapter and action listener; later calls
            // only submit and redraw.
            if (recyclerView.adapter == null) {
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                adapter = NewsAdapter(viewModel.getLikeStore(), viewModel.getExecutor())
                recyclerView.adapter = adapter
                adapter?.submitList(data as ArrayList<NewsDataItem>)
                adapter?.setOnNewsActionListener(this)
            } else {
                adapter?.submitList(data as ArrayList<NewsDataItem>)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun loadAd() {

        val adRequest: AdRequest = AdRequest.Builder()
            .build()
        requireView().findViewById<AdView>(R.id.adView).loadAd(adRequest)

    }

    // True once the last loaded item is shown and at least a full page has been loaded
    private fun isLastItemVisible(): Boolean {
        val manager = requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
        val lastVisible = manager.findLastCompletelyVisibleItemPosition()
        val itemCount = adapter?.itemCount ?: 0
        // itemCount > pageSize - 1 means at least one full page. With a page size of 20, 20 items
        // and item 19 fully visible gives true; 15 items gives false even at the bottom.
        return (itemCount > viewModel.getPageSize() - 1) && (lastVisible == itemCount - 1)
    }

    override fun onPlayClicked(item: NewsDataItem) {
        // The ViewModel's intent is preferred; when it is null, the item's link opens in
        // PlayerActivity, and if the link is also null nothing happens.
        val intent = viewModel.buildVideoIntent(item.url, item.content)
        if (intent != null) {
            startActivity(intent)
        } else {
            item.link?.let { startActivity(PlayerActivity.createIntent(it, requireContext())) }
        }
    }

    override fun onCardClicked(item: NewsDataItem) {
        if (viewModel.isGuest()) {
            DialogHelper.showSkipForNowDialog(requireContext())
        } else {
            openNewsDetail(item.id)
        }
    }

    fun openNewsDetail(newsId: Int?) {
        // Request code 1 is matched in onActivityResult; a null id is sent as -1.
        startActivityForResult(ViewNewsActivity.createIntent(newsId ?: -1, requireContext()), 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Missing count extras default to -1, which updateNewsItem treats as "leave unchanged"; a
        // missing liked flag becomes false. A position of -1 means the id was not found in the
        // list, so nothing is redrawn.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && intent != null) {
            val id = intent.getIntExtra("result_post_id", -1)
            val numComment = intent.getIntExtra("result_number_comment", -1)
            val numLike = intent.getIntExtra("result_number_like", -1)
            val isLiked = intent.getBooleanExtra("result_post_is_liked", false)
            val position = viewModel.updateNewsItem(id, numComment, numLike, isLiked)
            if (position >= 0) {
                adapter?.notifyItemChanged(position)
            }
        }
    }

    override fun onLikeClicked(item: NewsDataItem, position: Int) {
        if (viewModel.isGuest()) {
            DialogHelper.showSkipForNowDialog(requireContext())
        } else if (!requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
            viewModel.loadLikeCount(item.id ?: -1)
                .observeUntilLoaded(viewLifecycleOwner) { onNewsItemUpdated(item, position, it) }
        }
    }

    private fun onNewsItemUpdated(item: NewsDataItem, position: Int, resource: Resource<Int>) {
        if (resource.status == Status.LOADING) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(true)
        }
        if (resource.status != Status.LOADING) {
            if (resource.status == Status.SUCCESS) {
                // The liked state is inferred by comparing counts: a local "5" with a server count
                // of 6 means liked, while 5 or 4 means not liked. A local count that is not
                // numeric counts as 0.
                val numLike = item.numLike?.toIntOrNull() ?: 0
                val data = resource.data ?: 0
                val isLiked = numLike < data
                viewModel.updateItemLike(position, data, isLiked)
                adapter?.notifyItemChanged(position)
            }
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
