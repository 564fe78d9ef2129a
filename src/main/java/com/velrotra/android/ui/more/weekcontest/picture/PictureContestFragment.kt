/*
 * Shows the picture contest feed as a paged, swipe-to-refresh list. onViewCreated gets the view
 * model, builds the adapter and recycler, wires the refresh gesture and starts observing the paged
 * list and the network state. Row taps open hashtags, profiles, a video player or the post screen.
 * Guest users get the skip-for-now dialog instead of profile, post and like actions. Like taps
 * fetch the post's current count and patch the row in place. Results from the post screen either
 * re-run observeData after a delete or copy the returned counts onto the remembered item.
 */
package com.velrotra.android.ui.more.weekcontest.picture

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.velrotra.android.R
import com.velrotra.android.thread.adapter.DarkThreadAdapter
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.threadlist.ThreadPositionalDataSource
import com.velrotra.android.ui.hashtag.HashTagActivity
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status

import javax.inject.Inject

class PictureContestFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: PictureContestViewModel
    private lateinit var adapter: DarkThreadAdapter

    private fun observeItemCounts(item: ThreadItem) {
        // A missing postId is sent as 0.
        val id = item.postId ?: 0
        viewModel.loadCount(id).observeUntilLoaded(this) { handleLikeResult(item, it) }
    }

    private fun handleLikeResult(item: ThreadItem, resource: Resource<Int>) {

        if (resource.status == Status.SUCCESS) {

            // Whether the post is liked is inferred by comparing counts. If the row showed 4 likes
            // and the server returns 5, the item is marked liked; a result of 4 or 3 marks it not
            // liked.
            val countLike: Int = item.likes
            val currentLike: Int = resource.data ?: 0
            val isLiked = countLike < currentLike
            val likeText: String = currentLike.toString()

            item.likes = currentLike
            item.isLiked = isLiked

            // The item's fields were changed in place, so the list differ sees no new list;
            // rebinding every row makes the new count show.
            adapter.notifyDataSetChanged()
        }

        // This runs for every status, so the refresh spinner shows while LOADING and hides on
        // success or error.
        val isShown = resource.status == Status.LOADING
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = isShown
    }

    private fun onRefreshRequested() {
        // Invalidating the current data source makes the paged list rebuild from a new one. If no
        // list has been published yet, nothing happens.
        viewModel.pagedList.value?.dataSource?.invalidate()
    }

    /**
     * This is also called after a post is deleted.
     */
    private fun observeData() {
        viewModel.pagedList.observe(viewLifecycleOwner, Observer { onPagedListChanged(it) })
        viewModel.networkState.observe(viewLifecycleOwner, Observer { onNetworkStateChanged(it) })
    }

    private fun onPagedListChanged(pagedList: PagedList<*>?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        adapter.submitList(pagedList as PagedList<ThreadItem>)
    }

    private fun onNetworkStateChanged(loadState: ThreadPositionalDataSource.LoadState) {
        val status = loadState.getStatus()
        val isShown = status == Status.LOADING
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = isShown

        val size = loadState.getSize()
        // The header is shown only after a successful load with at least one item. Nothing here
        // hides it again, so a later empty load leaves it visible.
        if (status == Status.SUCCESS && size > 0) {
            requireView().findViewById<TextView>(R.id.headerText).visibility = View.VISIBLE
        }
    }

    private fun setupRecycler() {
        // The adapter needs the view model's itemBinder, so it must be built after viewModel is
        // assigned in onViewCreated.
        adapter = DarkThreadAdapter(viewModel.itemBinder)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            // Inside apply, the bare name would mean the RecyclerView's own adapter property, so
            // the fragment field is qualified.
            adapter = this@PictureContestFragment.adapter
        }

        adapter.setListener(object : DarkThreadAdapter.DarkThreadActionListener {
            override fun onHashTagClick(text: String) {
                val intent = HashTagActivity.createIntent(text, requireContext())
                startActivity(intent)
            }

            override fun onShareClick(item: ThreadItem) {
                val id = item.postId ?: 0
                startActivity(viewModel.createShareIntent(id))
            }

            override fun onAvatarClick(item: ThreadItem) {
                if (viewModel.isGuestUser) {
                    DialogHelper.showSkipForNowDialog(requireContext())
                } else {
                    if (item.isProfileClickable) {
                        val id = item.memId ?: 0
                        startActivity(MemProfileActivity.createIntent(requireContext(), id))
                    }
                }
            }

            override fun onPlayClick(item: ThreadItem) {
                // An external link intent built from youtubeId and hudlId takes priority.
                // Otherwise hslUrl plays in PlayerActivity, and with neither the tap does nothing.
                val intent = viewModel.createExternalLinkIntent(item.youtubeId, item.hudlId)
                if (intent != null) {
                    startActivity(intent)

                } else {

                    val urlVideo = item.hslUrl
                    if (urlVideo != null) {
                        startActivity(context?.let { PlayerActivity.createIntent(urlVideo, it) })
                    }
                }
            }

            override fun onBecomeFanClick(item: ThreadItem, position: Int) {

            }

            override fun onThreadClick(item: ThreadItem) {
                if (viewModel.isGuestUser) {
                    DialogHelper.showSkipForNowDialog(requireContext())
                } else {
                    // The tapped item is remembered so onActivityResult can write the returned
                    // counts onto it. Request code 1 matches the check there, and a missing postId
                    // is sent as -1.
                    viewModel.selectedItem = item
                    startActivityForResult(ViewPostActivity.newIntent(item.postId ?: -1, requireContext()), 1)
                }
            }

            override fun onLikeClick(item: ThreadItem, position: Int) {
                if (viewModel.isGuestUser) {
                    DialogHelper.showSkipForNowDialog(requireContext())
                } else {
                    observeItemCounts(item)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request 1 with RESULT_OK and result data is handled, so a cancelled post screen
        // changes nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && intent != null) {

            val isDeleted = intent.getBooleanExtra("result_delete_post", false)
            val postId = intent.getIntExtra("result_post_id", -1)

            if (isDeleted) {

                observeData()

            } else {

                // Missing extras fall back to -1 for the counts and false for the liked flag, and
                // these values are stored on the item unchanged.
                val countLike = intent.getIntExtra("result_number_like", -1)
                val countComment = intent.getIntExtra("result_number_comment", -1)
                val isLiked = intent.getBooleanExtra("result_post_is_liked", false)
                viewModel.selectedItem?.likes = countLike
                viewModel.selectedItem?.comments = countComment
                viewModel.selectedItem?.isLiked = isLiked

                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_picture_contest, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model comes from the injected factory, so viewModelFactory must be set before
        // this runs.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(PictureContestViewModel::class.java)

        setupRecycler()

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener { onRefreshRequested() }
        // Observers are registered after setupRecycler so the adapter already exists when the
        // first paged list arrives.
        observeData()
    }

    companion object {
        fun newInstance(): PictureContestFragment = PictureContestFragment()
    }
}
