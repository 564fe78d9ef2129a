/*
 * Lists one member's videos page by page, with pull-to-refresh, single selection, delete and add.
 * onCreate gives the member id to AddEditVideoViewModel and keeps the profile id as its
 * selectedPosition, and setupViews then observes the first page. Scrolling to the end calls
 * loadNextPage and swiping calls refreshVideos; both feed showVideos, which builds the adapter
 * from its first non-null list and afterwards only replaces the items. isRefreshing and
 * isLoadingMore keep a refresh and a next-page load from overlapping. Adding goes through
 * AddVideoDialog, whose callbacks reach this activity via onAttachFragment and trigger a refresh.
 */
package com.velrotra.android.ui.addeditvideo

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.select.getSelectExtension
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.addeditvideo.di.AddVideoDialog
import com.velrotra.android.ui.addeditvideo.item.AddEditVideoItem
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.AddVideoByUrlResponse
import com.velrotra.android.vo.response.VideoProfileUploadResponse
import kotlinx.android.synthetic.main.activity_add_edit_videos.*

class AddEditVideoActivity : BaseActivity(), AddVideoDialog.AddVideoCallback {

    companion object {
        private const val EXTRA_MEM_ID = "com.velrotra.android.ui.EXTRA_MEM_ID"
        private const val EXTRA_PROFILE_ID = "com.velrotra.android.ui.EXTRA_PROFILE_ID"

        fun newIntent(memId: Int, profileId: Int, context: Context): Intent {

            val newIntent = Intent(context, AddEditVideoActivity::class.java)
            newIntent.putExtra(EXTRA_MEM_ID, memId)
            newIntent.putExtra(EXTRA_PROFILE_ID, profileId)
            return newIntent
        }
    }

    // True while a refresh runs. A next-page result that arrives meanwhile is dropped so it does
    // not overwrite the refreshed list.
    private var isRefreshing = false
    // Blocks a second next-page load, since onScrolled fires repeatedly while the list sits at the
    // bottom.
    private var isLoadingMore = false

    lateinit var viewModel : AddEditVideoViewModel
    private val itemAdapter = ItemAdapter<AddEditVideoItem>()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        val config = readThemeConfig()
        // Theme mode 1 selects the dark theme; every other value selects light.
        if (config.getThemeMode() == 1) {
            setTheme(R.style.DynamicTheme_Dark)
        } else {
            setTheme(R.style.DynamicTheme_Light)
        }

        setContentView(R.layout.activity_add_edit_videos)

        viewModel = getViewModel(AddEditVideoViewModel::class.java)
        val intent = intent
        val memId = intent.getIntExtra(EXTRA_MEM_ID, -1)
        val profileId = intent.getIntExtra(EXTRA_PROFILE_ID, -1)
        viewModel.selectVideo(memId)
        // selectedPosition holds the profile id, which is later passed to AddVideoDialog as its
        // member id. Missing extras arrive here as -1.
        viewModel.selectedPosition = profileId
        setupViews()
    }

    override fun onDataReady() {

    }

    fun setupViews() {

        // myVideos is a computed property, so this read asks the repository for a new LiveData.
        // The swipe spinner mirrors its LOADING state.
        viewModel.myVideos?.observeUntilLoaded(this) { resource ->
            val isLoading = resource.status == Status.LOADING
            swipeRefreshLayout.isRefreshing = isLoading
            if (resource.status == Status.SUCCESS) {

                showVideos(resource.data)
            }
        }

        videoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isAtBottom()) {
                    loadNextPage();
                }
            }
        })

        swipeRefreshLayout.setOnRefreshListener {
            this@AddEditVideoActivity.refreshVideos();
        }

        addNewVideoTextView.setOnClickListener {
            showAddVideoDialog()
        }

        val actionBar = supportActionBar
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.add_video_myvideos))
        }
    }

    private fun loadNextPage() {

        // Each read of pendingVideos calls the repository's loadNext, so it is read once per
        // guarded attempt. A null result leaves the flag false, so a later scroll can retry.
        if (!isLoadingMore) {

            viewModel.pendingVideos?.let {
                isLoadingMore = true
                it.observeUntilLoaded(this) { resource ->

                    if (resource.status == Status.SUCCESS) {
                        if (!isRefreshing) {
                            showVideos(resource.data)
                        }
                    }

                    // Any final status, error included, releases the guard.
                    if (resource.status != Status.LOADING) {
                        isLoadingMore = false
                    }
                }
            }
        }
    }

    private fun isAtBottom() : Boolean {

        val layoutManager = videoList.layoutManager as LinearLayoutManager
        val lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()

        val adapter = videoList.adapter
        val adapterCount = adapter?.itemCount ?: -1
        // True only when at least a full page is loaded and the last item is fully visible. For
        // example, with a page size of 20 and 20 items, position 19 must be completely on screen.
        // With no adapter the count is -1, and because the last visible position is never -2, the
        // result is false.
        return (adapterCount > viewModel.selectionCount - 1) &&
                (lastCompletelyVisibleItem == adapterCount - 1)
    }

    fun refreshVideos() {

        // A refresh is refused while a next page is loading; the else branch turns off the spinner
        // that the swipe started.
        if (!isLoadingMore) {

            isRefreshing = true

            val refreshVideos = viewModel.refreshVideos()
            refreshVideos?.observeUntilLoaded(this) { resource ->
                if (resource.status == Status.SUCCESS) {
                    swipeRefreshLayout.isRefreshing = false
                    showVideos(resource.data)
                }

                if (resource.status != Status.LOADING) {
                    isRefreshing = false
                    swipeRefreshLayout.isRefreshing = false
                }

                if (resource.status == Status.LOADING) {
                    // LOADING redraws the current list and forces the spinner on. This also covers
                    // refreshes started from the add-video callbacks rather than from a swipe.
                    videoList.adapter?.notifyDataSetChanged()
                    swipeRefreshLayout.isRefreshing = true
                }
            }
        } else {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    fun showVideos(response: List<Item>?) {

        // A null list, such as a success with no data, leaves the current items untouched.
        if (response == null) {
            return
        }

        // The adapter is created only once, and its presence is what tells later calls to just
        // swap the items.
        if (videoList.adapter == null) {
            videoList.layoutManager = LinearLayoutManager(this)
            itemAdapter.set(response as List<AddEditVideoItem>)
            videoList.adapter = FastAdapter.with(itemAdapter)

            val fastAdapter = itemAdapter.fastAdapter
            val itemSelectExtension = fastAdapter?.getSelectExtension()
            itemSelectExtension?.isSelectable = true

            // Only one video can be selected at a time
            fastAdapter?.onClickListener = { _, adapter, item, position ->

                itemSelectExtension?.deselect()
                item.isSelected = true

                adapter.fastAdapter?.notifyAdapterItemChanged(position)
                true
            }

            // Hooks each row's remove text view. A confirmed delete dialog passes the item's index
            // as the video id, along with the row's adapter position.
            fastAdapter?.addEventHook(object : ClickEventHook<AddEditVideoItem>() {
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    if (viewHolder is AddEditVideoItem.ItemViewHolder) {
                        return viewHolder.removeTextView
                    }
                    return null
                }

                override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<AddEditVideoItem>, item: AddEditVideoItem) {

                    val deleteConfirmMessage = getString(R.string.add_video_remove_question)
                    DialogHelper.showDeleteDialog(
                        this@AddEditVideoActivity, R.string.app_name,
                        deleteConfirmMessage,
                        DialogInterface.OnClickListener { _, _ ->
                            this@AddEditVideoActivity.deleteVideo(item.index, position)
                        })
                }
            })

        } else {
            itemAdapter.set(response as List<AddEditVideoItem>)
            videoList.adapter?.notifyDataSetChanged()
        }
    }

    private fun deleteVideo(videoId: Int, position: Int) {

        // On success, the view model drops the row from the repository's cached list, the adapter
        // is reset to that list, and only the removed position is animated. On error, the list
        // stays as it was.
        viewModel.deleteVideo(videoId)
            .observeUntilLoaded(this) { resource ->
                if (resource.status == Status.LOADING) {
                    showLoadingDialog()
                }

                else {
                    dismissLoadingDialog()
                    if (resource.status == Status.SUCCESS) {
                        val videoItems = viewModel.removeVideoAt(position)
                        itemAdapter.set(videoItems as List<AddEditVideoItem>)
                        videoList.adapter?.notifyItemRemoved(position)
                    }
                }
            }
    }

    private fun showAddVideoDialog() {

        // This is the profile id stored from the intent, not a list position.
        val memberId = viewModel.selectedPosition
        val addVideoDialog = AddVideoDialog.newInstance(memberId)
        addVideoDialog.show(supportFragmentManager, "AddVideoDialogFragment")
    }

    // Setting the listener on attach, rather than when showing the dialog, also reconnects a
    // dialog restored after recreation.
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is AddVideoDialog) {
            fragment.setListener(this)
        }
    }

    override fun onUrlUploaded(response: AddVideoByUrlResponse?) {
        refreshVideos()
    }

    override fun onProfileUploaded(response: VideoProfileUploadResponse?) {
        refreshVideos()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_edit_video, menu)
        return super.onCreateOptionsMenu(menu);
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // The check item and the up arrow both leave through back. Returning true marks every item
        // as handled, including ones not matched here.
        when (itemId) {
            R.id.menuCheck -> {
                onBackPressed()
            }
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }

    override fun provideViewModel(): BaseViewModel {
        return viewModel
    }
}
