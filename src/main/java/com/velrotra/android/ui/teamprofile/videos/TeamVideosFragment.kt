/*
 * Shows a team profile's video posts in a paged RecyclerView with swipe-to-refresh, backed by
 * TeamVideosViewModel. onViewCreated gets the view model and passes it the id from the host
 * activity, then setupRecyclerView shows any cached videos and starts observing the first load.
 * Scrolling to the last row requests the next page, and a swipe reloads the whole list. The flags
 * isLoadingNextPage and isRefreshing are shared by these three paths so that a refresh is refused
 * during a page load and a page result is dropped during a refresh. Results returned from the post
 * screen remove or update a single row, using the position the view model returns.
 */
package com.velrotra.android.ui.teamprofile.videos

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

import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.hashtag.HashTagActivity
import com.velrotra.android.ui.main.thread.listthread.ThreadAdapter
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_videos_teamprofile.*

class TeamVideosFragment : BaseFragment() {

    companion object {
        fun newInstance(): TeamVideosFragment {
            return TeamVideosFragment()
        }
    }

    // Set in onViewCreated; it stays null when the fragment is hosted by any other activity.
    private var teamProfileActivity: TeamProfileActivity? = null

    @field:Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Assigned in onViewCreated before setupRecyclerView runs, so every method that reads it must
    // run after the view has been created.
    private lateinit var viewModel: TeamVideosViewModel

    // True from the start of the first load or a next-page load until that load reaches a final
    // status; while it is true, requestNextPage does nothing and refreshPosts is refused.
    private var isLoadingNextPage: Boolean = false
    // True while a refresh is in flight; a next-page success that arrives in that window is not
    // submitted, so it cannot overwrite the refreshed list.
    private var isRefreshing: Boolean = false

    private var adapter: ThreadAdapter? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is used when opening a post
        if (requestCode == 1 &&
            resultCode == Activity.RESULT_OK &&
            data != null
        ) {
            val isDeletePost = data.getBooleanExtra("result_delete_post", false)
            // Both view-model calls return a negative position when no row matches this id (for
            // example the -1 default), and then the adapter is not notified.
            val postId = data.getIntExtra("result_post_id", -1)

            if (isDeletePost) {
                // The view model drops the item from its list and returns its old index, so only
                // that row is animated out instead of the whole list being rebound.
                val removePosition = viewModel.removeItemById(postId)
                if (removePosition >= 0) adapter?.notifyItemRemoved(removePosition)
            } else {
                val numberLikes = data.getIntExtra("result_number_like", -1)
                val numberComments =
                    data.getIntExtra("result_number_comment", -1)
                val isLike = data.getBooleanExtra("result_post_is_liked", false)

                val updatePosition =
                    viewModel.updateItem(postId, numberLikes, numberComments, isLike)
                if (updatePosition >= 0) {
                    adapter?.notifyItemChanged(updatePosition)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_videos_teamprofile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment, so its cached list outlives a rebuilt view.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamVideosViewModel::class.java)
        teamProfileActivity = activity as? TeamProfileActivity
        // The videos are the member's; -1 when the host is not a TeamProfileActivity.
        viewModel.setSelected(teamProfileActivity?.getMemId() ?: -1)

        setupRecyclerView()
    }

    fun setupRecyclerView() {
        val context = context
        rvTeamVideos.layoutManager = LinearLayoutManager(context)
        // A new adapter is made each time the view is built, sharing the view model's binder and
        // executor.
        adapter = ThreadAdapter(viewModel.binder, viewModel.executor)
        rvTeamVideos.adapter = adapter
        setupAdapterListener()

        // Cached videos are shown before the network load returns; the cast requires the cached
        // list to be an ArrayList.
        val cachedList = viewModel.cachedVideos
        if (!cachedList.isNullOrEmpty()) {
            adapter?.submitList(cachedList as ArrayList<ThreadItem>)
        }

        observeInitialPosts()

        // This check runs on every scroll event; requestNextPage's flag turns repeated calls into
        // no-ops while a page is loading.
        rvTeamVideos.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isLastItemShown()) {
                    requestNextPage()
                }
            }
        })

        swipeRefresh.setOnRefreshListener {
            refreshPosts()
        }
    }

    private fun setupAdapterListener() {
        adapter?.setOnThreadActionListener(object : ThreadAdapter.OnThreadActionListener {
            override fun onAvatarClick(item: ThreadItem) {
                if (item.isProfileClickable) {
                    // Request code 2 is used when opening a member profile
                    startActivityForResult(
                        MemProfileActivity.createIntent(
                            requireContext(),
                            item.memId ?: 0
                        ), 2
                    )
                }
            }

            override fun onPlayClick(item: ThreadItem) {
                // When the view model returns an intent from youtubeId or hudlId, that intent is
                // launched; otherwise hslUrl opens in PlayerActivity, and a tap does nothing when
                // all three give no target.
                val externalIntent = viewModel.buildExternalIntent(
                    item.youtubeId,
                    item.hudlId
                )
                if (externalIntent != null) {
                    startActivity(externalIntent)
                } else {
                    item.hslUrl?.let { url ->
                        startActivity(context?.let { PlayerActivity.createIntent(url, it) })
                    }
                }
            }

            override fun onThreadClick(item: ThreadItem) {
                // Request code 1 sends the post screen's result to onActivityResult; a null id is
                // passed as -1.
                startActivityForResult(
                    ViewPostActivity.newIntent(item.id ?: -1, context!!),
                    1
                )
            }

            override fun onHashTagClick(tag: String) {
                startActivity(HashTagActivity.createIntent(tag, requireContext()))
            }

            override fun onFanClick(item: ThreadItem) {
            }

            override fun onLikeClick(item: ThreadItem, position: Int) {
                observeItemLikes(item, position)
            }

            override fun onShare(item: ThreadItem) {
                startActivity(viewModel.buildShareIntent(item.id ?: 0))
            }
        })
    }

    private fun observeItemLikes(item: ThreadItem, position: Int) {
        // Like taps are ignored while the refresh spinner is showing.
        if (swipeRefresh.isRefreshing) return
        val data = viewModel.loadVideoCount(item.id ?: 0)
        observeUntilLoaded(data, viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                val numberLike = item.likes
                val newNumberLike = it.data ?: 0
                // The like count from the server is compared with the row's old count: 4 before
                // and 5 after gives isLikeAdded true, while 5 and 5 gives false. The comment count
                // is passed as -1.
                val isLikeAdded = numberLike < newNumberLike
                viewModel.updateItem(item.id ?: -1, newNumberLike, -1, isLikeAdded)
                adapter?.notifyItemChanged(position)
            }
            // The spinner is on only while the count is loading.
            swipeRefresh.setRefreshing(it.status == Status.LOADING)
        }
    }

    private fun observeInitialPosts() {
        // This flag is set before the load starts so that scroll events and refreshPosts cannot
        // start a second load during the first page.
        isLoadingNextPage = true
        val data = viewModel.loadVideos()
        if (data != null) {
            observeUntilLoaded(data, viewLifecycleOwner) {
                if (it.status == Status.LOADING) {
                    swipeRefresh.setRefreshing(true)
                }
                if (it.status != Status.LOADING) {
                    swipeRefresh.setRefreshing(false)
                    isLoadingNextPage = false
                    if (it.status == Status.SUCCESS) {
                        // An empty success hides and disables the swipe layout and shows emptyView
                        // instead.
                        if (it.data.isNullOrEmpty()) {
                            swipeRefresh.setVisibility(View.GONE)
                            swipeRefresh.setEnabled(false)
                            emptyView.setVisibility(View.VISIBLE)
                        } else {
                            emptyView.setVisibility(View.GONE)
                            swipeRefresh.setVisibility(View.VISIBLE)
                            swipeRefresh.setEnabled(true)
                            adapter?.submitList(it.data as ArrayList<ThreadItem>?)
                            // When the first page already shows its last row, the next page is
                            // fetched at once instead of waiting for a scroll event.
                            if (isLastItemShown()) {
                                requestNextPage()
                            }
                        }
                    }
                }
            }
        }
    }

    fun refreshPosts() {
        // A refresh is refused while a page load is running, and the spinner started by the swipe
        // is turned off.
        if (!isLoadingNextPage) {
            isRefreshing = true
            val data = viewModel.refreshVideos()
            if (data != null) {
                observeUntilLoaded(data, viewLifecycleOwner) {
                    if (it.status == Status.LOADING) {
                        // The adapter is rebound as soon as loading begins.
                        adapter?.notifyDataSetChanged()
                        swipeRefresh.setRefreshing(true)
                    }
                    if (it.status != Status.LOADING) {
                        isRefreshing = false
                        swipeRefresh.setRefreshing(false)
                        if (it.status == Status.SUCCESS) {
                            if (it.data.isNullOrEmpty()) {
                                swipeRefresh.setVisibility(View.GONE)
                                swipeRefresh.setEnabled(false)
                                emptyView.setVisibility(View.VISIBLE)
                            } else {
                                emptyView.setVisibility(View.GONE)
                                swipeRefresh.setVisibility(View.VISIBLE)
                                swipeRefresh.setEnabled(true)
                                adapter?.submitList(it.data as ArrayList<ThreadItem>?)
                                // The whole list is rebound after the submit, not only the rows
                                // that changed.
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        } else {
            swipeRefresh.setRefreshing(false)
        }
    }

    // True when a list of more than 9 items is scrolled to its last item
    private fun isLastItemShown(): Boolean {
        val layoutManager = rvTeamVideos.layoutManager as LinearLayoutManager
        // With 10 items the result is true only when row 9 is fully visible; with 9 or fewer items
        // it is always false, so short lists never request more.
        val positionLastItem = layoutManager.findLastCompletelyVisibleItemPosition()
        val lastPosition = rvTeamVideos.adapter?.itemCount ?: -1
        return lastPosition > 9 && positionLastItem == lastPosition - 1
    }

    private fun requestNextPage() {
        if (!isLoadingNextPage) {
            val data = viewModel.loadNextVideos()
            if (data != null) {
                // The flag is set only when the view model actually returns a load to observe.
                isLoadingNextPage = true
                observeUntilLoaded(data, viewLifecycleOwner) {
                    if (it.status == Status.SUCCESS && !isRefreshing) {
                        adapter?.submitList(it.data as ArrayList<ThreadItem>?)
                        // This is the row 10 positions before the end, e.g. row 10 of a 20-item
                        // list; no row is notified when the list has 10 or fewer items.
                        val loadMorePosition = it.data?.size?.minus(10)
                        if (loadMorePosition != null && loadMorePosition > 0) {
                            adapter?.notifyItemChanged(loadMorePosition)
                        }
                    }
                    if (it.status != Status.LOADING) {
                        // The flag is cleared on success and on failure alike, so a later scroll
                        // can try the page again.
                        isLoadingNextPage = false
                    }
                }
            }
        }
    }
}
