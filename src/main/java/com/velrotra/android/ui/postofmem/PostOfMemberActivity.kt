/*
 * Shows one member's posts as a paged list, with pull-to-refresh, loading more on scroll, profile
 * and post sharing, and a post-creation dialog for the profile owner. onCreate reads the user id
 * and name from the intent and hands them to PostOfMemViewModel, builds the ThreadAdapter, then
 * calls setupViews, which starts the first load. Three loaders, loadPosts, loadFeed and
 * loadPagedPosts, all deliver their lists to setThreads. The isLoadingNextPage and isRefreshing
 * flags keep a refresh and a next-page load from overwriting each other's results. Edits coming
 * back from ViewPostActivity or from like-count checks are applied through the view model and
 * reported to the adapter by position.
 */
package com.velrotra.android.ui.postofmem

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.injection.viewmodels.first.PostToProfileDialog
import com.velrotra.android.injection.viewmodels.second.CreatePostDialog
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.hashtag.HashTagActivity
import com.velrotra.android.ui.main.thread.listthread.ThreadAdapter
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.DynamicLinkResponse
import com.velrotra.android.vo.response.UploadPostResponse
import kotlinx.android.synthetic.main.activity_post_of_member.*

class PostOfMemberActivity : BaseActivity(), ThreadAdapter.OnThreadActionListener,
        CreatePostDialog.PostDialogListener {

    companion object {

        /**
         * The two extra keys written here must match the keys read back in onCreate.
         */
        fun createIntent(userId: Int, userName: String, context: Context) = Intent(
                context,
                PostOfMemberActivity::class.java
        ).apply {

            putExtra("com.velrotra.android.ui.EXTRA_USER_ID", userId)
            putExtra("com.velrotra.android.ui.EXTRA_USER_NAME", userName)

        }
    }

    // Set while a loadFeed request is in flight; it blocks further next-page loads and also blocks
    // refreshes.
    private var isLoadingNextPage = false

    // Set during a refresh so that a next-page result arriving meanwhile is not drawn over the
    // refreshed list.
    private var isRefreshing = false

    private lateinit var adapter: ThreadAdapter

    lateinit var viewModel: PostOfMemViewModel

    override fun provideViewModel(): BaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that the inflated views use it; themeMode 1
        // selects dark and any other value selects light.
        if (readThemeConfig().themeMode == 1) {
            setTheme(R.style.DynamicTheme_Dark)
        } else {
            setTheme(R.style.DynamicTheme_Light)
        }
        setContentView(R.layout.activity_post_of_member)
        viewModel = getViewModel(PostOfMemViewModel::class.java)
        // A missing id arrives as -1 and is passed to the view model unchanged.
        val userId = intent.getIntExtra("com.velrotra.android.ui.EXTRA_USER_ID", -1)
        val userName = intent.getStringExtra("com.velrotra.android.ui.EXTRA_USER_NAME")
        setActionBarTitle(userName)
        viewModel.setOwnerId(userId)
        // A null name becomes an empty string for the view model, while the title above receives
        // the raw value.
        viewModel.onUserNameSet(userName ?: "")
        // The adapter must exist before setupViews, whose observers and listeners use it.
        adapter = ThreadAdapter(viewModel.getViewHolderBinder(), viewModel.getExecutor())
        adapter.setListener(this)
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_post_member, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.menuShare -> {
                shareUserProfile()
            }
        }
        // The home and share items still fall through to the superclass handler after being
        // handled here.
        return super.onOptionsItemSelected(item)
    }

    @Suppress("UNCHECKED_CAST")
    fun setupViews() {
        // When loadPosts returns null, the safe call skips the first load and its dialog. A
        // LOADING status shows the dialog, any other status dismisses it, and only SUCCESS fills
        // the list.
        viewModel.loadPosts()?.observeUntilLoaded(this) {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            }
            if (it.status != Status.LOADING) {
                dismissLoadingDialog()
                if (it.status == Status.SUCCESS) {
                    setThreads(it.data)
                }
            }
        }
        // onScrolled fires on every scroll step, so the isLoadingNextPage guard in
        // loadFeedIfNeeded stops repeated calls from starting duplicate requests.
        rvListThread.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (shouldLoadMore()) {
                    loadFeedIfNeeded()
                }
            }
        })
        swipeRefreshLayout.setOnRefreshListener {
            onRefreshRequested()
        }
        // Only the owner sees the button that opens CreatePostDialog.
        if (viewModel.isOwner()) {
            tvSignUp.visibility = View.VISIBLE
            tvSignUp.setOnClickListener {
                CreatePostDialog.create()
                        .show(supportFragmentManager, "PostDialogFragment")
            }
        } else {
            tvSignUp.visibility = View.GONE
        }
        loadAdBanner()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Setting the listener on attach also covers a CreatePostDialog that the fragment manager
        // restores, not only the one created in setupViews.
        if (fragment is CreatePostDialog) {
            fragment.setListener(this)
        }
    }

    private fun loadAdBanner() {
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    // True when the last item is visible and the list holds more items than the view model's page value minus one
    private fun shouldLoadMore(): Boolean {
        val layoutManager = rvListThread.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val totalItemCount = rvListThread.adapter?.itemCount ?: 0
        val currentPage = viewModel.getPage()
        // With page 3 and 10 items, 10 > 2 holds, so more is loaded only when position 9 is the
        // last visible row. With an empty list, the last visible position is -1, which equals 0 -
        // 1.
        return totalItemCount > currentPage - 1 && lastVisibleItemPosition == totalItemCount - 1
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadFeedIfNeeded() {
        if (!isLoadingNextPage) {
            viewModel.loadFeed()?.run {
                // The flag is set only when a request exists. It is cleared on any non-LOADING
                // status, so a failed request still lets the next scroll retry.
                isLoadingNextPage = true
                observeUntilLoaded(this@PostOfMemberActivity) {
                    if (it.status == Status.SUCCESS && !isRefreshing) {
                        setThreads(it.data)
                    }
                    if (it.status != Status.LOADING) {
                        isLoadingNextPage = false
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun setThreads(threads: List<Item>?) {
        if (threads == null) return
        if (rvListThread.adapter != null) {
            // The cast is unchecked, so the list must hold only ThreadItem objects. Every row is
            // redrawn after the new list is submitted.
            adapter.submitList(threads as List<ThreadItem>)
            adapter.notifyDataSetChanged()
        } else {
            // The first non-null list sets up the layout manager and attaches the adapter; later
            // calls reuse both.
            rvListThread.layoutManager = LinearLayoutManager(this)
            rvListThread.adapter = adapter
            adapter.submitList(threads as List<ThreadItem>)
        }
    }

    private fun setActionBarTitle(title: String?) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val string = getString(R.string.post_of_posts)
        // The member name is placed into the R.string.post_of_posts format string.
        val titleString = String.format(string, title)
        supportActionBar?.title = titleString
    }

    override fun onFanClick(data: ThreadItem) {

    }

    override fun onPlayClick(item: ThreadItem) {
        // An intent from the view model for a YouTube or Hudl id takes precedence. Only when it
        // returns null is the HLS URL played in PlayerActivity, and with neither nothing starts.
        viewModel.createMediaIntent(item.youtubeId, item.hudlId)?.also {
            startActivity(it)
        } ?: item.hslUrl?.also {
            PlayerActivity.createIntent(it, this).also {
                startActivity(it)
            }
        }
    }

    override fun onCancelled() {

    }

    override fun onUploadSuccess(response: UploadPostResponse) {
        // After an upload the list is refreshed first, then the offer to post to the profile may
        // be shown.
        onRefreshRequested()
        showUploadDialog(response)
    }

    override fun onShare(data: ThreadItem) {
        // A missing post id is sent as 0.
        startActivity(viewModel.createPostShareIntent(data.postId ?: 0))
    }

    override fun onDataReady() {

    }

    private fun shareUserProfile() {
        // A loading dialog covers the wait. The share intent starts only when both the short link
        // and the full name are present; otherwise nothing happens.
        viewModel.loadDynamicLink().observeUntilLoaded(this) {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            }
            if (it.status != Status.LOADING) {
                dismissLoadingDialog()
            }
            if (it.status == Status.SUCCESS) {
                val url = it.data?.shortLink
                val userName = it.data?.user?.fullName
                if (url != null && userName != null) {
                    startActivity(viewModel.createProfileShareIntent(url, userName))
                }
            }

        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onRefreshRequested() {
        // A refresh is refused while a next page is loading, and the spinner is turned off so it
        // does not stay on.
        if (!isLoadingNextPage) {
            isRefreshing = true
            // LOADING redraws the list and keeps the spinner on, SUCCESS replaces the list, and
            // any final status clears isRefreshing and the spinner.
            viewModel.loadPagedPosts()?.observeUntilLoaded(this) {
                if (it.status == Status.SUCCESS) {
                    setThreads(it.data)
                    swipeRefreshLayout.isRefreshing = false
                }
                if (it.status != Status.LOADING) {
                    isRefreshing = false
                    swipeRefreshLayout.isRefreshing = false
                }
                if (it.status == Status.LOADING) {
                    adapter.notifyDataSetChanged()
                    swipeRefreshLayout.isRefreshing = true
                }
            }
        } else {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    // Offers to post the uploaded videos to the sport profile
    private fun showUploadDialog(response: UploadPostResponse?) {
        // A null hasSportProfile counts as false.
        if (response == null || response.hasSportProfile != true) return
        // Attachments of type "v" are videos. For example, if the first video has an empty
        // youtubeId and a hudlId, its thumbnailURL is used; if both ids are empty, the response's
        // filePathOrUrlThumb is used, or an empty string when that is null. Video ids that are
        // null become -1.
        response.attachments?.filter {
            it.type == "v"
        }.also { videos ->
            if (videos.isNullOrEmpty()) return
            videos.first().also {
                val filePathThumb = if (it.youtubeId.isNullOrEmpty()) {
                    if (it.hudlId.isNullOrEmpty()) null else it.thumbnailURL
                } else {
                    it.thumbnailURL
                }
                PostToProfileDialog.newInstance(
                        videos.map { video -> video.id ?: -1 },
                        filePathThumb ?: response.filePathOrUrlThumb ?: ""
                )
                        .show(supportFragmentManager, "PostDialogFragment")
            }
        }
    }

    override fun onBackPressed() {
        // RESULT_OK is returned on every back exit, including the home button.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onLikeClick(data: ThreadItem, position: Int) {
        val item = data
        loadNextPageIfNeeded(item, position)
    }

    private fun loadNextPageIfNeeded(item: ThreadItem, position: Int) {
        // The like-count check is skipped while the spinner is showing, and the spinner serves as
        // its loading indicator.
        if (swipeRefreshLayout.isRefreshing) return
        viewModel.loadPostCount(item.postId ?: 0).observeUntilLoaded(this) {
            if (it.status == Status.SUCCESS) {
                val likeNumber = item.likes
                val newLikeNumber = it.data ?: 0
                // If the item shows 4 likes and the server returns 6, hasNextPage is true; a
                // server value of 4 gives false. A null count is treated as 0.
                val hasNextPage = likeNumber < newLikeNumber
                viewModel.updateItemStatus(item.postId ?: -1, hasNextPage, newLikeNumber, position)
                adapter.notifyItemChanged(position)
            }
            // The spinner stays on while LOADING and turns off once any final status arrives.
            swipeRefreshLayout.isRefreshing = it.status == Status.LOADING
        }
    }

    override fun onAvatarClick(data: ThreadItem) {
        val item = data
        // Only clickable profiles open; a missing memId becomes -1.
        if (item.isProfileClickable) {
            val userId = item.memId ?: -1
            startActivity(MemProfileActivity.createIntent(this, userId))
        }
    }

    override fun onHashTagClick(tag: String) {
        startActivity(HashTagActivity.LAUNCHER.createIntent(tag, this))
    }

    override fun onThreadClick(item: ThreadItem) {
        val postId = item.postId ?: -1

        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(ViewPostActivity.newIntent(postId, this),
                1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from ViewPostActivity that arrive with RESULT_OK and a data intent are
        // handled.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK
                && data != null) {
            val isPostDeleted = data.getBooleanExtra("result_delete_post", false)
            val postId = data.getIntExtra("result_post_id", -1)
            if (isPostDeleted) {
                // The view model returns the removed item's position, or a negative value when the
                // id is not found, so the adapter is notified only for a real position.
                val deletedItemPosition = viewModel.removeItemById(postId)
                if (deletedItemPosition >= 0) adapter.notifyItemRemoved(deletedItemPosition)
            } else {
                // Missing counts arrive as -1 and are passed to the view model unchanged.
                val newNumberLikes = data.getIntExtra("result_number_like", -1)
                val newNumberComments = data.getIntExtra("result_number_comment", -1)
                val isLiked = data.getBooleanExtra("result_post_is_liked", false)
                val updatedItemPosition =
                        viewModel.updateThreadItem(
                                postId,
                                newNumberComments,
                                newNumberLikes,
                                isLiked
                        )
                if (updatedItemPosition >= 0)
                    adapter.notifyItemChanged(updatedItemPosition)
            }

        }
    }

    fun onMemberProfileClick(userId: Int) {
        startActivity(MemProfileActivity.createIntent(this, userId))
    }

}
