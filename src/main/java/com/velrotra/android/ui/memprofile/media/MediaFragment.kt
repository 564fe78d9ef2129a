/*
 * Shows a member's media posts in a three-column grid that loads more items as the user scrolls
 * and reloads on swipe-to-refresh. onViewCreated gets MediaViewModel, hands it the host activity's
 * memberId, then wires the scroll and refresh listeners and starts the first load. Each load
 * returns a LiveData whose Resource updates go to onDataResult, onLoadMoreResult or
 * onRefreshResult, and all three render through showItems. Two flags keep the loads apart:
 * fetching blocks overlapping page fetches and refreshes, and refreshing hides page results that
 * arrive during a refresh. Tapping a post opens ViewPostActivity, and a deletion reported back
 * removes the post from the view model's list and from the grid.
 */
package com.velrotra.android.ui.memprofile.media

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook

import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.memprofile.media.item.MediaItem
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status

import javax.inject.Inject

class MediaFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: MediaViewModel
    /**
     * Null when the host is anything other than MemProfileActivity; in that case -1 is passed as
     * the member id.
     */
    private var activity: MemProfileActivity? = null
    /**
     * True from the moment a next-page LiveData is obtained until a non-LOADING result arrives;
     * while it is set, more page fetches and refreshes are ignored.
     */
    private var fetching: Boolean = false
    /**
     * True while a refresh is running, so onLoadMoreResult drops pages that would otherwise
     * overwrite the refreshed list.
     */
    private var refreshing: Boolean = false

    /**
     * Created once per fragment instance and wrapped in a FastAdapter on the first successful
     * showItems call.
     */
    private val itemAdapter = ItemAdapter<MediaItem>()

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_media_memprofile, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before setupListeners, because observeData inside it reads the view
        // model at once.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[MediaViewModel::class.java]

        activity = getActivity() as? MemProfileActivity

        // Stores the member id on the view model's page tracker before any load is requested.
        viewModel!!.setPageSize(activity?.memberId ?: -1)
        setupListeners()
    }

    // Fetches the next page of the list
    private fun fetchNextPage() {
        if (fetching) {
            return
        }

        // A null LiveData leaves fetching false, so the next scroll can try again.
        val result = viewModel!!.getNextPage()

        result?.let {
            this.fetching = true

            it.observeUntilLoaded(this) { resource -> this.onLoadMoreResult(resource) }
        }
    }

    // Handles the result from fetchNextPage()
    private fun onLoadMoreResult(result: Resource<List<Item>>) {
        // A page that arrives while a refresh is running is not shown.
        if (result.status == Status.SUCCESS && !this.refreshing) {
            showItems(result.data)
        }

        // Any final status, success or error, releases the guard so scrolling can request the next
        // page.
        if (result.status != Status.LOADING) {
            this.fetching = false
        }
    }

    // Handles the result from refresh() by replacing the current list.
    private fun onRefreshResult(result: Resource<List<Item>>) {
        if (result.status == Status.SUCCESS) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.media_refresh_memprofile).isRefreshing = false
            showItems(result.data)
        }

        // Error results also reach this branch, so the refresh flag and the spinner are reset even
        // when nothing new is shown.
        if (result.status != Status.LOADING) {
            this.refreshing = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.media_refresh_memprofile).isRefreshing = false
        }

        if (result.status == Status.LOADING) {
            // Redraws the grid with its current items and shows the spinner while the reload is
            // pending.
            requireView().findViewById<RecyclerView>(R.id.media_recycler_memprofile).adapter?.notifyDataSetChanged()
            requireView().findViewById<SwipeRefreshLayout>(R.id.media_refresh_memprofile).isRefreshing = true
        }
    }

    private fun showItems(posts: List<Item>?) {
        if (posts == null) {
            return
        }

        val recyclerView: RecyclerView = requireView().findViewById<RecyclerView>(R.id.media_recycler_memprofile)

        // The adapter is set up only on the first successful result; later calls reuse it and only
        // replace its items.
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            itemAdapter.set(posts as List<MediaItem>)
            recyclerView.adapter = FastAdapter.with(itemAdapter)

            // Tapping a grid cell opens the post with request code 1, which is the code
            // onActivityResult checks for.
            itemAdapter.fastAdapter?.onClickListener = { _, _, item: MediaItem, _ ->
                val intent = ViewPostActivity.newIntent(item.mediaId, requireContext())
                startActivityForResult(intent, 1)
                true
            }

            // Handles clicks on the cell's image view only; onBind returns null for other holders,
            // so they get no listener.
            itemAdapter.fastAdapter?.addEventHook(object : ClickEventHook<MediaItem>() {
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is MediaItem.ViewHolder) {
                        viewHolder.itemView.findViewById<ImageView>(R.id.item_media_image)
                    } else {
                        null
                    }
                }

                override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<MediaItem>, item: MediaItem) {
                    // Only video posts open a player
                    if (item.mediaKind != 2) {
                        return
                    }
                    val videoIntent = viewModel.buildVideoIntent(item.extra, item.label)
                    // A video link from the view model comes first; only when it is null is the
                    // cover URL handed to PlayerActivity, and with neither, nothing starts.
                    when {
                        videoIntent != null -> startActivity(videoIntent)
                        item.coverUrl != null -> startActivity(
                            context?.let { PlayerActivity.createIntent(item.coverUrl!!, it) }
                        )
                    }
                }
            })
        } else {
            // Replaces the whole list rather than appending to it, so each result passed in must
            // hold every item to show.
            itemAdapter.set(posts as List<MediaItem>)
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Starts the first load, bound to the view lifecycle so that updates stop once the view is
     * destroyed.
     */
    private fun observeData() {
        val result = viewModel!!.getInitialPosts()

        result?.let {
            it.observeUntilLoaded(viewLifecycleOwner) { resource -> this.onDataResult(resource) }
        }
    }

    // Handles the result of fetching the initial set.
    private fun onDataResult(result: Resource<List<Item>>) {
        if (result.status != Status.LOADING) {
            this.fetching = false

            if (result.status == Status.SUCCESS) {
                showItems(result.data)

                // If the end of the list is already on screen, no scroll event may follow, so the
                // next page is requested here directly.
                if (isLastItemVisible()) {
                    fetchNextPage()
                }
            }
        }

        // The spinner follows the loading state and is shown only while the status is LOADING.
        requireView().findViewById<SwipeRefreshLayout>(R.id.media_refresh_memprofile).isRefreshing = result.status == Status.LOADING
    }

    private fun setupListeners() {
        requireView().findViewById<RecyclerView>(R.id.media_recycler_memprofile).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isLastItemVisible()) {
                    fetchNextPage()
                }
            }
        })

        requireView().findViewById<SwipeRefreshLayout>(R.id.media_refresh_memprofile).setOnRefreshListener { this.refresh() }

        observeData()
    }

    // Returns true if the last visible item is the last item in the list.
    private fun isLastItemVisible(): Boolean {
        // GridLayoutManager is a subclass of LinearLayoutManager, so this cast covers the grid set
        // up in showItems.
        val layoutManager = requireView().findViewById<RecyclerView>(R.id.media_recycler_memprofile).layoutManager as LinearLayoutManager
        val lastListVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val adapterCount = requireView().findViewById<RecyclerView>(R.id.media_recycler_memprofile).adapter?.itemCount ?: 0

        // Requires at least one full page before reporting the end. With a page size of 24, 24
        // items and a last visible position of 23 give true, while 23 items give false whatever is
        // visible, so a short final page stops further fetches.
        return adapterCount > this.viewModel!!.getPageSize() - 1 && lastListVisibleItemPosition == adapterCount - 1
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called when ViewPostActivity returns; removes the post from the list
     * if it was deleted.
     */
    override fun onActivityResult(requestCode: Int, returnCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, returnCode, data)

        // Acts only on the request code used by the cell click listener, with a successful result
        // and a non-null intent.
        if (requestCode == 1 && returnCode == AppCompatActivity.RESULT_OK && data != null) {
            val deleted = data.getBooleanExtra("result_delete_post", false)
            val memposId = data.getIntExtra("result_post_id", -1)

            if (deleted) {
                // Remove the deleted post from the data source.
                val index = this.viewModel!!.removePost(memposId)
                itemAdapter.set(viewModel!!.getPosts() as ArrayList<MediaItem>)
                // The adapter is refilled from the view model's list, and the removal is announced
                // only when a post was actually found.
                if (index >= 0) itemAdapter.fastAdapter?.notifyAdapterItemRemoved(index)
            }
        }
    }

    /*
     * Reloads the list unless a page is already being fetched.
     */
    fun refresh() {
        // A running page fetch cancels the refresh and only hides the spinner that the swipe
        // gesture showed.
        if (fetching) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.media_refresh_memprofile).isRefreshing = false
            return
        }

        // Set before observing, so page results that arrive during the reload are kept off the
        // grid.
        this.refreshing = true
        this.viewModel.getRefresh()?.let {
            it.observeUntilLoaded(viewLifecycleOwner) { result -> onRefreshResult(result) }
        }
    }

    companion object {
        /**
         * Takes no arguments; the member id is read from the host activity in onViewCreated.
         */
        fun newInstance(): MediaFragment {
            return MediaFragment()
        }
    }
}
