/*
 * Shows a contest list as paged threads and routes each row action to another screen or to a
 * view-model call. onViewCreated must get WeekContestListViewModel before setupRecyclerView,
 * because the adapter is built from the view model's itemBinder; observers are attached last. The
 * paged list and the network state drive the adapter and the pull-to-refresh spinner. A like tap
 * re-fetches a count and patches the tapped ThreadItem in place. Opening a thread stores the item
 * in the view model's selectedItem, so onActivityResult can copy back the counts the post screen
 * returns.
 */
package com.velrotra.android.ui.more.weekcontest.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.thread.adapter.DarkThreadAdapter
import com.velrotra.android.ui.hashtag.HashTagActivity
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import javax.inject.Inject

class WeekContestFragment : BaseFragment(), DarkThreadAdapter.DarkThreadActionListener {

    /**
     * Injected before onViewCreated reads it; because it is lateinit, reading it before injection
     * throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: WeekContestListViewModel

    private lateinit var adapter: DarkThreadAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_video_contest, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to this fragment keeps the same view model, and with it the same paged list and
        // selectedItem, across view recreation.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(WeekContestListViewModel::class.java)

        setupRecyclerView()
        // Pull-to-refresh invalidates the current data source so the list reloads. The spinner is
        // cleared by a delivered list or by a network state other than LOADING.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            (viewModel.pagedList.value as? PagedList<*>)?.dataSource?.invalidate()
        }
        observeViewModel()
    }

    private fun setupRecyclerView() {
        // A new adapter is made each time the view is created, but it always takes the view
        // model's single itemBinder.
        adapter = DarkThreadAdapter(viewModel.itemBinder)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@WeekContestFragment.adapter
        }

        // Registers this fragment as the receiver for all row actions, so the overrides below
        // handle every tap.
        adapter.setListener(this)
    }

    private fun observeViewModel() {
        // viewLifecycleOwner removes these observers when the view is destroyed, so a recreated
        // view does not get duplicate callbacks.
        viewModel.pagedList.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            // pagedList is declared as PagedList<Item>. The unchecked cast passes at runtime
            // because of erasure, so element types are only checked when the adapter reads a row.
            @Suppress("UNCHECKED_CAST")
            adapter.submitList(it as PagedList<ThreadItem>)
        })

        viewModel.networkState.observe(viewLifecycleOwner, Observer {
            // The spinner shows only while LOADING. The info text appears after a successful load
            // with a size above 0, and nothing here hides it again.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it.getStatus() == Status.LOADING
            if (it.getStatus() == Status.SUCCESS && it.getSize() > 0) {
                requireView().findViewById<TextView>(R.id.tvContestInfo).visibility = View.VISIBLE
            }
        })
    }

    private fun loadContestCount(item: ThreadItem) {
        // A null postId is sent as 0.
        val liveData = viewModel.loadCount(item.postId ?: 0)
        observeUntilLoaded(liveData, this) { resource ->
            if (resource.status == Status.SUCCESS) {
                val currentLikeCount = item.likes
                val newNumLike = resource.data ?: 0
                // Example: with likes 5, a returned count of 6 sets isLiked true, and a count of 5
                // or 4 sets it false.
                item.isLiked = currentLikeCount < newNumLike
                item.likes = newNumLike
                // The item is changed in place, so the paged list holds no new data to diff; a
                // full rebind is needed to show the new count.
                adapter.notifyDataSetChanged()
            }
            // The spinner stays on while the count is LOADING and clears on any other status.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = resource?.status == Status.LOADING
        }
    }

    override fun onHashTagClick(word: String) {
        startActivity(HashTagActivity.createIntent(word, requireContext()))
    }

    override fun onShareClick(item: ThreadItem) {
        startActivity(viewModel.createShareIntent(item.postId ?: 0))
    }

    override fun onAvatarClick(item: ThreadItem) {
        // Guests get the skip dialog. Other users open the profile only when the item is marked
        // clickable, and a null memId is sent as 0.
        if (viewModel.getIsGuestUser()) {
            DialogHelper.showSkipForNowDialog(requireContext())
        } else if (item.isProfileClickable) {
            val userId = item.memId ?: 0
            startActivity(MemProfileActivity.createIntent(requireContext(), userId))
        }
    }

    override fun onPlayClick(item: ThreadItem) {
        // An external link intent takes priority. If there is none, the in-app player opens
        // hslUrl, and if hslUrl is null the tap does nothing.
        val intent = viewModel.createExternalLinkIntent(item.youtubeId, item.hudlId)
        if (intent == null) {
            val videoUrl = item.hslUrl
            if (videoUrl != null) {
                startActivity(context?.let { PlayerActivity.createIntent(videoUrl, it) })
            }
        } else {
            startActivity(intent)
        }
    }

    override fun onLikeClick(item: ThreadItem, position: Int) {
        // Guests cannot like; other users trigger a count reload instead of a local toggle.
        if (viewModel.getIsGuestUser()) {
            DialogHelper.showSkipForNowDialog(requireContext())
        } else {
            loadContestCount(item)
        }
    }

    override fun onBecomeFanClick(item: ThreadItem, position: Int) {
    }

    override fun onThreadClick(item: ThreadItem) {
        if (viewModel.getIsGuestUser()) {
            DialogHelper.showSkipForNowDialog(requireContext())
        } else {
            viewModel.selectedItem = item
            // Request code 1 must match the check in onActivityResult. A null postId is sent as
            // -1.
            startActivityForResult(ViewPostActivity.newIntent(item.postId ?: -1, requireContext()), 1)
        }
    }

    companion object {
        fun newInstance(): WeekContestFragment {
            return WeekContestFragment()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 1 is handled; a result with no data intent is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            data?.let { dataIntent ->
                val isDeleted = dataIntent.getBooleanExtra("result_delete_post", false)
                val postId = dataIntent.getIntExtra("result_post_id", -1)

                if (isDeleted) {
                    // A deleted post is handled by calling observeViewModel again; selectedItem is
                    // not edited.
                    observeViewModel()
                } else {
                    // Missing count extras default to -1, and that value is written into the item
                    // as it is.
                    val numLike = dataIntent.getIntExtra("result_number_like", -1)
                    val numComment = dataIntent.getIntExtra("result_number_comment", -1)
                    val isLiked = dataIntent.getBooleanExtra("result_post_is_liked", false)

                    // If selectedItem is null, these three assignments do nothing, but the adapter
                    // is still rebound.
                    viewModel.selectedItem?.likes = numLike
                    viewModel.selectedItem?.comments = numComment
                    viewModel.selectedItem?.isLiked = isLiked
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
