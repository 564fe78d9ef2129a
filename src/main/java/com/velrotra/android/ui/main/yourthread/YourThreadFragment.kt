/*
 * Shows the following feed in an autoplaying VideoRecyclerViewV2 inside a pull-to-refresh layout.
 * It is backed by a ThreadViewModel that is set up with initThreadModel(true) and stored in
 * viewModel. setupViews must run after viewModel is set, because the adapter takes its binder and
 * executor from it, and it ends with the first load. One flag, firstLoad, marks any list request
 * in flight: it blocks paging while a request runs and makes a refresh stop at once. Each
 * successful answer replaces the adapter's list with the answer's list, and single-row changes
 * arrive through getThreadList.
 */
package com.velrotra.android.ui.main.yourthread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrotra.android.R
import com.velrotra.android.ui.hashtag.HashTagActivity
import com.velrotra.android.ui.main.thread.ThreadFragment
import com.velrotra.android.ui.main.thread.ThreadViewModel
import com.velrotra.android.ui.main.thread.listthread.ThreadAdapter
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.widget.VideoRecyclerViewV2
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_thread.*

/**
 * "Your Thread": the posts of the members I follow (the following feed), pulled to refresh and paged like the
 * public thread. Like and fan changes made here go to ThreadFragment, and ThreadFragment's come back under
 * requestKey.
 */
class YourThreadFragment : YourThreadFragment2() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // The overridden requestKey is ThreadFragment.TAG, a different value from the companion
    // constant the result listener below uses.
    override val requestKey: String = ThreadFragment.TAG

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_thread, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment through the injected factory, so
        // viewModelFactory must already be injected here or the lateinit read throws.
        val threadViewModel = ViewModelProviders.of(this, viewModelFactory).get(ThreadViewModel::class.java)
        // initThreadModel(true) runs before setupViews, whose first load goes through this model.
        threadViewModel.initThreadModel(true)
        viewModel = threadViewModel
        setupViews()
        // The listener is bound to viewLifecycleOwner, so results stop arriving once the view is
        // destroyed. Its key is the companion constant "YourThreadFragment".
        parentFragmentManager.setFragmentResultListener(YourThreadFragment.requestKey, viewLifecycleOwner) { key, bundle ->
            onFragmentResult(key, bundle)
        }
    }

    override fun onPause() {
        // Playback is stopped before super.onPause each time the fragment leaves the foreground.
        rvPublicThread.stopPlayback()
        super.onPause()
    }

    override fun onDestroyView() {
        // Released while the list's view still exists.
        if (rvPublicThread != null) rvPublicThread.release()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model's resources are released only when the fragment itself is destroyed,
        // which comes after its view.
        viewModel.releaseResources()
    }

    private fun setupViews() {
        rvPublicThread.layoutManager = LinearLayoutManager(requireContext())
        adapter2 = ThreadAdapter(viewModel.getViewHolderBinder(), viewModel.getExecutor()).apply {
            setOnThreadActionListener(object : ThreadAdapter.OnThreadActionListener {
                override fun onAvatarClick(data: ThreadItem) {
                    // Rows whose profile is not clickable open nothing, and a missing member id
                    // opens id 0.
                    if (data.isProfileClickable) {
                        startActivity(MemProfileActivity.createIntent(requireContext(), data.memId ?: 0))
                    }
                }

                override fun onHashTagClick(input: String) {
                    startActivity(HashTagActivity.createIntent(input, requireContext()))
                }

                override fun onFanClick(data: ThreadItem) {
                    val memId = data.memId ?: 0
                    // isFan is the state after the tap. A row that is not yet a fan calls
                    // observeVoteState, and a fan row calls observeBookmark.
                    val isFan = !data.isFan
                    val resource = if (isFan) viewModel.observeVoteState(memId) else viewModel.observeBookmark(memId)
                    resource.observeUntilLoaded(viewLifecycleOwner) { res ->
                        if (res.status == Status.SUCCESS) {
                            // updateMember works by member id, not by row, so the whole list is
                            // redrawn rather than one position.
                            viewModel.updateMember(memId, isFan, false)
                            adapter2?.notifyDataSetChanged()
                            onFanChanged(memId, isFan)
                        }
                        // The refresh spinner serves as the progress indicator for the fan
                        // request.
                        srlThread.isRefreshing = res.status == Status.LOADING
                    }
                }

                override fun onThreadClick(data: ThreadItem) {
                    // The post id falls back to 0. targetId is passed only when it parses as an
                    // Int, and otherwise as null.
                    startActivity(ViewPostActivity.newIntent(data.postId ?: 0, requireContext(), data.targetId?.toIntOrNull()))
                }

                override fun onLikeClick(data: ThreadItem, position: Int) {
                    observeThread(data, position)
                }

                override fun onPlayClick(data: ThreadItem) {
                    // A YouTube or Hudl id gives an outside intent. Otherwise the HLS url plays in
                    // PlayerActivity, and a row with neither does nothing.
                    val intent = viewModel.createMediaIntent(data.youtubeId, data.hudlId)
                    if (intent != null) {
                        startActivity(intent)
                    } else {
                        data.hslUrl?.let { startActivity(PlayerActivity.createIntent(it, requireContext())) }
                    }
                }

                override fun onShare(data: ThreadItem) {
                    startActivity(viewModel.createShareIntent(data.postId ?: 0))
                }
            })
        }
        rvPublicThread.adapter = adapter2
        rvPublicThread.setScrollListener(object : VideoRecyclerViewV2.ScrollListener {
            override fun onScrolled2(recyclerView: VideoRecyclerViewV2, dx: Int, dy: Int) {
                val layoutManager = rvPublicThread.layoutManager as LinearLayoutManager
                val count = adapter2?.itemCount ?: 0
                // Paging needs more than 17 rows and the very last row fully on screen. With 18
                // rows that is position 17, and lists of 17 or fewer never page.
                if (count > 17 && layoutManager.findLastCompletelyVisibleItemPosition() == count - 1) loadMore()
            }
        })
        srlThread.setOnRefreshListener { refreshThreads() }
        // A row change posted by the view model redraws only that row's position.
        viewModel.getThreadList().observe(viewLifecycleOwner) { rvPublicThread.adapter?.notifyItemChanged(it.position) }
        load()
    }

    private fun load() {
        firstLoad = true
        // The first page comes from loadNextPage. firstLoad stays true until it ends in success or
        // error.
        viewModel.loadNextPage().observeUntilLoaded(viewLifecycleOwner) { res ->
            srlThread.isRefreshing = res.status == Status.LOADING
            if (res.status == Status.SUCCESS) adapter2?.submitList(res.data as List<ThreadItem>)
            if (res.status != Status.LOADING) firstLoad = false
        }
    }

    private fun loadMore() {
        // No page is requested while another list request is running.
        if (firstLoad) return
        firstLoad = true
        // The flag is cleared on error as well, so a failed page can be requested again on the
        // next scroll.
        viewModel.observeThreads().observeUntilLoaded(viewLifecycleOwner) { res ->
            if (res.status == Status.SUCCESS) adapter2?.submitList(res.data as List<ThreadItem>)
            if (res.status != Status.LOADING) firstLoad = false
        }
    }

    fun refreshThreads() {
        rvPublicThread.stopPlayback()
        // While a load or page request runs, the refresh is dropped and the spinner is turned off
        // at once.
        if (firstLoad) {
            srlThread.isRefreshing = false
            return
        }
        // The spinner then follows the reload: it is on while LOADING and off on success or error.
        viewModel.reloadThreads().observeUntilLoaded(viewLifecycleOwner) { res ->
            srlThread.isRefreshing = res.status == Status.LOADING
            if (res.status == Status.SUCCESS) adapter2?.submitList(res.data as List<ThreadItem>)
        }
    }

    companion object {
        /**
         * The key this tab's like and fan results are sent to it under (ThreadFragment sends them).
         */
        const val requestKey = "YourThreadFragment"

        fun newInstance() = YourThreadFragment()
    }
}
