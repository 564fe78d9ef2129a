/*
 * Shows a feed of thread posts in a swipe-to-refresh list, with data and actions coming from a
 * ThreadViewModel stored in the inherited viewModel. onViewCreated must create that model before
 * setupViews, because building the adapter, the listeners and the first load all read it. Loads go
 * through fetchInit, loadMore and refreshThreads, which share the inherited firstLoad and
 * hasMoreItems flags to keep these loads from overlapping or overwriting each other. Row taps open
 * other screens by request code, and onActivityResult and the fragment result listener then patch
 * single rows, whole members or the entire list.
 */
package com.velrotra.android.ui.main.thread

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.velrotra.android.R
import com.velrotra.android.ui.hashtag.HashTagActivity
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.main.thread.listthread.ThreadAdapter
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.ui.main.yourthread.YourThreadFragment
import com.velrotra.android.ui.main.yourthread.YourThreadFragment2
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.threadaction.ActionFan
import com.velrotra.android.vo.threadaction.ThreadActionType
import com.velrotra.android.widget.VideoRecyclerViewV2
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_thread.*

class ThreadFragment : YourThreadFragment2() {

    // Must be injected before onViewCreated; reading this lateinit field earlier throws.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Uses the key declared on YourThreadFragment instead of defining one here.
    override val requestKey: String = YourThreadFragment.requestKey

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_thread, container, false)
    }

    override fun onDestroyView() {
        // Synthetic view references can be null once the view is gone, so the list is released
        // while its view still exists.
        if (rvPublicThread != null) rvPublicThread.release()
        super.onDestroyView()
    }

    // onDestroy runs after onDestroyView, so the model's resources outlive the view and are freed
    // only when the fragment itself goes.
    override fun onDestroy() {
        super.onDestroy()
        viewModel.releaseResources()
    }

    override fun onPause() {
        // Unlike the other callbacks this reads rvPublicThread without a null check, so it relies
        // on the view still existing at pause.
        rvPublicThread.stopPlayback()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Skipped when the list is empty; the 600 ms delay gives the list time to lay out before
        // the idle scroll state is re-reported.
        if (viewModel.getThreadItems().isNotEmpty()) {
            rvPublicThread?.postDelayed({ resetScrollPosition() }, 600L)
        }
    }

    private fun resetScrollPosition() {
        // The delayed runnable can fire after the fragment is detached, where requireActivity
        // would throw; isAdded is checked first so that call is never reached then.
        if (isAdded && !requireActivity().isFinishing) {
            rvPublicThread?.onScrollStateChanged(0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same model is returned across view recreation while the
        // fragment lives.
        val threadViewModel = ViewModelProviders.of(this, viewModelFactory).get(ThreadViewModel::class.java)
        threadViewModel.initThreadModel(false)
        viewModel = threadViewModel

        setupViews()
        registerFragmentResultListener()
    }

    private fun registerFragmentResultListener() {
        // Results here are keyed by TAG, not by requestKey; the base handler runs first, then a
        // FAN payload, if present, is applied to every row of that member.
        setFragmentResultListener(TAG) { requestKey, bundle ->
            onFragmentResult(requestKey, bundle)
            val fanJson = bundle.getString(ThreadActionType.FAN.key)
            if (fanJson != null) {
                // A null result from fromJson makes let skip the update.
                val type = object : TypeToken<ActionFan>() {}.type
                val builder = GsonBuilder()
                builder.setLenient()
                builder.serializeNulls()
                builder.disableHtmlEscaping()
                val gson = builder.create()
                gson.fromJson<ActionFan>(fanJson, type)?.let { actionFan ->
                    updateFanState(actionFan.memID, actionFan.isFan)
                }
            }
        }
    }

    private fun setupViews() {
        rvPublicThread.layoutManager = LinearLayoutManager(requireContext())

        // The adapter is kept in the inherited adapter2, which the load methods and result
        // handlers all update.
        adapter2 = ThreadAdapter(
            viewModel.getViewHolderBinder(),
            viewModel.getExecutor()
        ).apply {
            setOnThreadActionListener(object : ThreadAdapter.OnThreadActionListener {
                override fun onHashTagClick(hashtag: String) {
                    startActivity(HashTagActivity.createIntent(hashtag, requireContext()))
                }
                override fun onMentionClick(memId: Int) {
                    // Anonymous users get the skip-for-now dialog instead of any navigation; the
                    // same check guards mention, avatar, fan, thread and like taps.
                    if (viewModel.isAnonymous()) {
                        DialogHelper.showSkipForNowDialog(requireContext())
                    } else {
                        // Request code 2 is handled by the member-profile branch of
                        // onActivityResult.
                        startActivityForResult(
                            MemProfileActivity.createIntent(requireContext(), memId),
                            2
                        )
                    }
                }

                override fun onAvatarClick(item: ThreadItem) {
                    if (viewModel.isAnonymous()) {
                        DialogHelper.showSkipForNowDialog(requireContext())
                    } else if (item.isProfileClickable) {
                        startActivityForResult(
                            MemProfileActivity.createIntent(requireContext(), item.memId ?: 0),
                            2
                        )
                    }
                }

                override fun onFanClick(item: ThreadItem) {
                    if (viewModel.isAnonymous()) {
                        DialogHelper.showSkipForNowDialog(requireContext())
                    } else if (item.isFan == true) {
                        requestRemoveFan(item)
                    } else if (item.isFan == false) {
                        requestAddFan(item)
                    }
                }

                override fun onThreadClick(item: ThreadItem) {
                    if (viewModel.isAnonymous()) {
                        DialogHelper.showSkipForNowDialog(requireContext())
                    } else {
                        // Request code 1 is handled by the post branch of onActivityResult; a
                        // targetId that is not a number is passed as null.
                        startActivityForResult(
                            ViewPostActivity.newIntent(
                                item.postId ?: 0,
                                requireContext(),
                                item.targetId?.toIntOrNull()
                            ),
                            1
                        )
                    }
                }

                override fun onLikeClick(item: ThreadItem, position: Int) {
                    if (viewModel.isAnonymous()) {
                        DialogHelper.showSkipForNowDialog(requireContext())
                    } else {
                        observeThread(item, position)
                    }
                }

                // Sharing is not gated by the anonymous check.
                override fun onShare(item: ThreadItem) {
                    startActivity(
                        viewModel.createShareIntent(item.postId ?: 0)
                    )
                }
                override fun onPlayClick(item: ThreadItem){
                    // A non-null media intent wins; otherwise the stream URL is played, and with
                    // neither the tap is ignored.
                    val intent = viewModel.createMediaIntent(item.youtubeId,item.hudlId)
                    if (intent!=null){
                        startActivity(intent)
                    } else {
                        item.hslUrl?.let {
                            startActivity(PlayerActivity.createIntent(it,requireContext()))
                        }
                    }
                }
            })
        }
        rvPublicThread.adapter = adapter2

        // Every scroll event checks the load-more condition; loadMore itself drops calls while a
        // load is running.
        rvPublicThread.setScrollListener(object : VideoRecyclerViewV2.ScrollListener {
            override fun onScrolled2(recyclerView: VideoRecyclerViewV2, dx: Int, dy: Int) {
                if (shouldLoadMore()) loadMore()
            }
        })

        srlThread.setOnRefreshListener { refreshThreads() }

        // When rows are inserted at the very top the list jumps back to position 0 so they are
        // visible.
        adapter2?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                if (positionStart == 0) rvPublicThread?.scrollToPosition(0)
            }
        })

        // The first page is requested before per-item change observation starts.
        fetchInit()
        observeItemChanges()
    }

    private fun observeItemChanges() {
        // Each emitted change carries its adapter position, so only that row is rebound.
        viewModel.getThreadList().observe(viewLifecycleOwner) { changedItem ->
            val rvPosition = changedItem.position
            rvPublicThread.adapter?.notifyItemChanged(rvPosition)
        }
    }

    fun refreshThreads() {
        // Playback is stopped before any early return so a refresh gesture always halts video.
        rvPublicThread.stopPlayback()
        // firstLoad also marks an initial load or loadMore still running; the refresh is dropped
        // and the swipe spinner cleared so it does not spin forever.
        if (firstLoad) {
            srlThread.isRefreshing = false
            return
        }
        // hasMoreItems is true only from here until the refresh's first non-loading result; loadMore
        // skips applying pages during that window.
        hasMoreItems = true
        // observeUntilLoaded delivers the LOADING state and then a final state.
        viewModel.reloadThreads().let { resource ->
            resource.observeUntilLoaded(viewLifecycleOwner) { res ->
                if (res.status == Status.SUCCESS) {
                    // The payload is cast unchecked to List<ThreadItem>, and notifyDataSetChanged
                    // forces every row to rebind after submitList.
                    adapter2?.submitList(res.data as List<ThreadItem>)
                    adapter2?.notifyDataSetChanged()
                    srlThread.isRefreshing = false
                    rvPublicThread.postDelayed({ resetScrollPositionSafe() }, 500L)
                }
                // Any final state, success or error, reopens loadMore and hides the spinner.
                if (res.status != Status.LOADING) {
                    hasMoreItems = false
                    srlThread.isRefreshing = false
                }
                if (res.status == Status.LOADING) {
                    srlThread.isRefreshing = true
                }
            }
        }
    }


    // True only when there are more than 17 rows and the last row is fully visible; for example 20
    // rows with row 19 fully shown loads more, while 17 rows never do.
    private fun shouldLoadMore(): Boolean {
        val layoutManager = rvPublicThread.layoutManager as LinearLayoutManager
        val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
        val totalItemCount = adapter2?.itemCount ?: 0
        val last = totalItemCount - 1
        return totalItemCount > 17 && lastVisibleItem == last
    }

    private fun loadMore() {
        // firstLoad doubles as the in-flight flag, so a second scroll during a page load is
        // ignored.
        if (firstLoad) return
        val resource = viewModel.observeThreads()
        firstLoad = true
        resource.observeUntilLoaded(viewLifecycleOwner) { res ->
            if (res.status == Status.SUCCESS && !hasMoreItems) {
                adapter2?.submitList(res.data as List<ThreadItem>)
                adapter2?.notifyDataSetChanged()
            }
            if (res.status != Status.LOADING) firstLoad = false
        }
    }

    // Setting firstLoad first blocks loadMore and refreshThreads until this load finishes.
    private fun fetchInit() {
        firstLoad = true
        viewModel.loadNextPage().let { resource ->
            resource.observeUntilLoaded(viewLifecycleOwner) { res ->
                if (res.status == Status.LOADING) srlThread.isRefreshing = true
                if (res.status != Status.LOADING) {
                    firstLoad = false
                    if (res.status == Status.SUCCESS) {
                        adapter2?.submitList(res.data as List<ThreadItem>)
                        adapter2?.notifyDataSetChanged()
                        // If the first page already shows its last row fully, the next page is
                        // requested at once.
                        if (shouldLoadMore()) loadMore()
                    }
                    // A refresh requested by the dashboard is consumed once and run 500 ms later.
                    if (dashboard?.isRefreshRequested() == true) {
                        dashboard?.setRefreshRequested(false)
                        viewModel.runAfterDelay(500L) { refreshThreads() }
                    }
                    srlThread.isRefreshing = false
                }
            }
        }
    }

    private fun requestAddFan(item: ThreadItem) {
        val memId = item.memId ?: 0
        // Adding a fan goes through observeVoteState; the row is changed only on success.
        val resource = viewModel.observeVoteState(memId)
        resource.observeUntilLoaded(viewLifecycleOwner) { res ->
            if (res.status == Status.SUCCESS) {
                item.isFan = true
                // onFanChanged updates every row of this member, not only the tapped one.
                onFanChanged(memId, true)
            }
            // The spinner follows the request: on while loading, off on any final state.
            srlThread.isRefreshing = res.status == Status.LOADING
        }
    }

    private fun requestRemoveFan(item: ThreadItem) {
        val memId = item.memId ?: 0
        // Removal goes through observeBookmark with the same success-only update.
        val resource = viewModel.observeBookmark(memId)
        resource.observeUntilLoaded(viewLifecycleOwner) { res ->
            if (res.status == Status.SUCCESS) {
                item.isFan = false
                onFanChanged(memId, false)
            }
            srlThread.isRefreshing = res.status == Status.LOADING
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 1 and 2 match the navigation from row taps; 19 only triggers a reload.
        when (requestCode) {
            // returned from the post screen
            1 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Missing extras give false for the delete flag and -1 for the post id.
                    val isDeleted = data.getBooleanExtra("result_delete_post", false)
                    val postId = data.getIntExtra("result_post_id", -1)
                    // A profile update wins over deletion and other post changes: it reloads
                    // everything and rebinds the drawer header.
                    if (data.getBooleanExtra("com.velrotra.android.ui.EXTRA_IS_UPDATE_USERPROFILE", false)) {
                        refreshThreads()
                        val activity = requireActivity()
                        if (activity is DashboardActivity) activity.bindNavHeader()
                    } else if (isDeleted) {
                        val pos = viewModel.removeThreadById(postId)
                        // A negative position skips notifyItemRemoved, so nothing is changed in
                        // the adapter.
                        if (pos >= 0) adapter2?.notifyItemRemoved(pos)
                    } else {
                        handleActivityResult(data, postId)
                    }
                }
            }

            // returned from a member profile
            2 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val memId = data.getIntExtra("result_mem_id", -1)
                    val isFan = data.getBooleanExtra("result_i_am_fan", false)
                    val isBlocking = data.getBooleanExtra(
                        "com.velrotra.android.ui.EXTRA_IS_BLOCKING",
                        false
                    )
                    if (data.getBooleanExtra("com.velrotra.android.ui.EXTRA_IS_UPDATE_USERPROFILE", false)) {
                        refreshThreads()
                    } else {
                        // A member can appear in many rows, so the whole list is rebound instead
                        // of one item.
                        viewModel.updateMember(memId, isFan, isBlocking)
                        adapter2?.notifyDataSetChanged()
                    }
                }
            }

            // any other change that needs a reload
            19 -> {
                // Any OK result with data reloads the whole feed.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    refreshThreads()
                }
            }
        }
    }

    private fun updateFanState(memId: Int, isFan: Boolean) {
        // The index in getThreadItems is used directly as the adapter position for
        // notifyItemChanged.
        viewModel.getThreadItems().filterIndexed { index, item ->
            val isMatched = item.memId?.let { it == memId } ?: false
            if (isMatched) {
                item.isFan = isFan
                adapter2?.notifyItemChanged(index)
            }
            isMatched
        }
    }

    protected override fun onFanChanged(memId: Int, isFan: Boolean) {
        // Local rows are updated before the base class is told of the change.
        updateFanState(memId, isFan)
        super.onFanChanged(memId, isFan)
    }

    private fun resetScrollPositionSafe() {
        // Same guard as resetScrollPosition, for the delayed call after a successful refresh.
        if (isAdded && !requireActivity().isFinishing) {
            rvPublicThread?.onScrollStateChanged(0)
        }
    }

    companion object {
        /**
         * TAG also serves as the key for the fragment result listener.
         */
        val TAG = "ThreadFragment"
        fun newInstance() = ThreadFragment()
    }
}
