/*
 * Shows the pro and con reviews for one school sport in a list with pull-to-refresh, loading more
 * as the user scrolls. The arguments set by the companion's newInstance are read in onViewCreated
 * and pushed into SportDetailViewModel before the list is wired and the first load starts. Each
 * load first observes the sport details, which supply the pro and con counts, and only on success
 * observes a thread list whose items go to showReviews. That method creates ProConAdapter on the
 * first data it receives. The "see all" clicks and refresh change the view model's visibility
 * flags and search query before reloading, and results from the post screen patch or remove single
 * rows.
 */
package com.velrotra.android.ui.schoolsportdetail.repository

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
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.hashtag.HashTagActivity
import com.velrotra.android.ui.main.thread.listthread.ThreadAdapter
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.schoolsportdetail.repository.procon.ProConAdapter
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.SportDetailsData
import javax.inject.Inject

/**
 * Registers itself with ProConAdapter as both its Listener and its thread action listener, so row
 * taps land in the overrides below.
 */
class SchoolSportReviewsFragment : BaseFragment(), ProConAdapter.Listener, ThreadAdapter.OnThreadActionListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SportDetailViewModel
    /**
     * Stays null until showReviews receives data, so setupRecyclerView attaches a null adapter and
     * the later creation check sees none.
     */
    private var adapter: ProConAdapter? = null
    /**
     * Both ids stay -1 and gender stays unassigned if the fragment has no arguments; newInstance
     * always supplies all four.
     */
    private var schoolId = -1
    private var sportId = -1
    private lateinit var gender: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_school_sport_reviews, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so every load and click below shares one view model's state.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[SportDetailViewModel::class.java]
        arguments?.apply {
            schoolId = getInt("com.velrotra.android.ui.ARG_SCHOOL_ID")
            getString("com.velrotra.android.ui.ARG_SCHOOL_NAME", getString(R.string.school_profile_title))
            sportId = getInt("com.velrotra.android.ui.ARG_SPORT_ID")
            // Falls back to an empty gender when the key is missing.
            gender = getString("com.velrotra.android.ui.ARG_GENDER", "")
            viewModel.setPageIndex(schoolId)
            viewModel.setSportType(sportId)
            viewModel.setGender(gender)
        }
        // Must run before loading, because showReviews looks for the adapter on the RecyclerView
        // this method configures.
        setupRecyclerView()
        loadInitialReviews()
    }

    private fun loadInitialReviews() {
        // The first load waits for the details to succeed, then observes getThreadList and shows
        // the counts only once that list also succeeds.
        viewModel.getSportDetails(schoolId, sportId, gender).observeUntilLoaded(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.LOADING -> requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                // Both the outer data and its nested data must be non-null, or nothing is observed
                // or shown.
                Status.SUCCESS -> {
                    (result.data ?: return@observeUntilLoaded).data?.let { data ->
                        viewModel.getThreadList()?.observeUntilLoaded(viewLifecycleOwner) { listResult ->
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = listResult.status == Status.LOADING
                            if (listResult.status == Status.SUCCESS) {
                                showCounts(data)
                                listResult.data?.let { showReviews(it) }
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    private fun setupRecyclerView() {
        // A pull resets both "see all" flags to visible and clears the search query, then reloads
        // through loadReviews rather than the initial path.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            viewModel.setConSeeAllVisible(true)
            viewModel.setProSeeAllVisible(true)
            viewModel.setSearchQuery(null)
            loadReviews()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SchoolSportReviewsFragment.adapter
        }
        // Loads the next page once the last item has scrolled into view.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Fires on every scroll event while the last row is visible, so observeReviews can
                // be called several times per scroll.
                if (isLastItemVisible()) observeReviews()
            }
        })
    }

    private fun isLastItemVisible(): Boolean {
        val lastVisible = (requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        val total = requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0
        // With 10 items and a selected index of 5, 10 > 4 holds and the check passes once position
        // 9 is visible. With no adapter, total is 0 and NO_POSITION (-1) equals total - 1, so the
        // result then depends only on the selected index being below 1.
        return total > viewModel.getSelectedIndex() - 1 && lastVisible == total - 1
    }

    private fun observeReviews() {
        // Each successful page replaces the adapter's list through showReviews.
        viewModel.getReviewList()?.observeUntilLoaded(viewLifecycleOwner) { result ->
            if (result.status == Status.SUCCESS) result.data?.let { showReviews(it) }
        }
    }

    override fun onLikeClick(item: ThreadItem, position: Int) {
        // A missing post id is sent as -1.
        viewModel.getCountResource(item.postId ?: -1).observeUntilLoaded(viewLifecycleOwner) { result ->
            if (result.status == Status.SUCCESS) {
                val current = item.likes
                item.likes = result.data ?: item.likes
                val count = result.data ?: 0
                // The liked flag is whether the fetched count exceeds the old one: likes 4 and a
                // result of 5 gives true with count 5. A null result keeps the likes, passes count
                // 0 and gives false.
                viewModel.updateItemState(item.postId ?: 0, current < count, count, position)
                adapter?.notifyItemChanged(position)
            }
            // Runs for every status, so the spinner clears after success or failure.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = result.status == Status.LOADING
        }
    }

    private fun loadReviews() {
        viewModel.getSportDetails(schoolId, sportId, gender).observeUntilLoaded(viewLifecycleOwner) { result ->
            when (result.status) {
                Status.LOADING -> requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                Status.SUCCESS -> {
                    // Unlike the initial load, the counts are shown as soon as the details
                    // succeed, before the thread list arrives.
                    val data = result.data?.data ?: return@observeUntilLoaded
                    showCounts(data)
                    // Uses getProThreads, which applies whichever search query the caller set just
                    // before.
                    viewModel.getProThreads()?.observeUntilLoaded(viewLifecycleOwner) { listResult ->
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = listResult.status == Status.LOADING
                        if (listResult.status == Status.SUCCESS) listResult.data?.let { showReviews(it) }
                    }
                }
                else -> {}
            }
        }
    }

    private fun showCounts(data: SportDetailsData) {
        // The counts are stored as strings in the view model, not set on views here.
        viewModel.setConText(data.conCount.toString())
        viewModel.setProText(data.proCount.toString())
    }

    fun showReviews(items: List<Item>?) {
        // Null input is ignored.
        items ?: return
        // Checks the RecyclerView's own adapter, not the field, to decide whether to create one.
        if (requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter == null) {
            adapter = ProConAdapter(viewModel.getBinder(), viewModel.executor).apply {
                setOnThreadActionListener(this@SchoolSportReviewsFragment)
                setListener(this@SchoolSportReviewsFragment as ProConAdapter.Listener)
            }
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            // The items are cast unchecked, so they must already be ThreadItem instances.
            adapter?.submitList(items as List<ThreadItem>)
        } else {
            adapter?.submitList(items as List<ThreadItem>)
            // The full refresh after submitList redraws every row even if the list diffing found
            // no change.
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onConSeeAllClick(position: Int) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        // Hides the con "see all", shows the pro one and loads with query "n"; onProSeeAllClick
        // mirrors this with "p".
        viewModel.setConSeeAllVisible(false)
        viewModel.setProSeeAllVisible(true)
        viewModel.setSearchQuery("n")
        loadReviews()
    }

    override fun onProSeeAllClick(position: Int) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        viewModel.setConSeeAllVisible(true)
        viewModel.setProSeeAllVisible(false)
        viewModel.setSearchQuery("p")
        loadReviews()
    }

    /**
     * A missing post id is shared as 0.
     */
    override fun onShare(item: ThreadItem) = startActivity(viewModel.createShareIntent(item.postId ?: 0))

    override fun onMentionClick(authorId: Int) = startActivity(MemProfileActivity.createIntent(requireContext(), authorId))

    // Request code 1 delivers the post's updated state back to onActivityResult.
    override fun onThreadClick(item: ThreadItem) = startActivityForResult(ViewPostActivity.newIntent(item.postId ?: 0, requireContext()), 1)

    override fun onAvatarClick(item: ThreadItem) {
        // Opens the author's profile only when the item allows it, with 0 for a missing member id.
        if (item.isProfileClickable) startActivity(MemProfileActivity.createIntent(requireContext(), item.memId ?: 0))
    }

    override fun onHashTagClick(tag: String) = startActivity(HashTagActivity.createIntent(tag, requireContext()))

    override fun onPlayClick(item: ThreadItem) {
        // Prefers the view model's intent for the YouTube or Hudl id. Otherwise it plays hslUrl in
        // PlayerActivity, and if neither is present nothing happens.
        viewModel.createMediaIntent(item.youtubeId, item.hudlId)?.let { startActivity(it) }
            ?: item.hslUrl?.let { startActivity(context?.let { ctx -> PlayerActivity.createIntent(it, ctx) }) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with data from request 1 is handled; the post id defaults to -1.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val shouldDelete = data.getBooleanExtra("result_delete_post", false)
            val postId = data.getIntExtra("result_post_id", -1)
            if (shouldDelete) {
                // A negative index means the post was not in the list, so no row is removed.
                val removedIndex = viewModel.removeItem(postId)
                if (removedIndex >= 0) adapter?.notifyItemRemoved(removedIndex)
            } else {
                val likeCount = data.getIntExtra("result_number_like", -1)
                val commentCount = data.getIntExtra("result_number_comment", -1)
                val isLiked = data.getBooleanExtra("result_post_is_liked", false)
                // The counts default to -1 when the extras are absent; the row is redrawn only if
                // the post was found.
                val index = viewModel.updateItemAndGetIndex(postId, commentCount, likeCount, isLiked)
                if (index >= 0) adapter?.notifyItemChanged(index)
            }
        }
    }

    // Review rows have no fan button (ProConAdapter's review mode hides it).
    override fun onFanClick(item: ThreadItem) {}

    /**
     * Not an override; it does nothing.
     */
    fun onItemBound(item: ThreadItem) {}

    /**
     * The keys written here must match those read in onViewCreated exactly.
     */
    companion object SchoolSportReviewsFactory {
        fun newInstance(schoolId: Int, schoolName: String, sportId: Int, gender: String) = SchoolSportReviewsFragment().apply {
            arguments = Bundle().apply {
                putInt("com.velrotra.android.ui.ARG_SCHOOL_ID", schoolId)
                putString("com.velrotra.android.ui.ARG_SCHOOL_NAME", schoolName)
                putInt("com.velrotra.android.ui.ARG_SPORT_ID", sportId)
                putString("com.velrotra.android.ui.ARG_GENDER", gender)
            }
        }
    }
}
