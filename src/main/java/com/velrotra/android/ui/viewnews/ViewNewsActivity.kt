/*
 * Shows one news post with its comments in a list, and handles posting, deleting, liking,
 * following, sharing and playing from that screen. onCreate picks the theme, gets the
 * ViewNewsViewModel and gives it the news id from the launching intent. setupListeners then wires
 * the comment box and starts the chain that loads the news items and then the comments. Every
 * network action follows one pattern: observe a LiveData of Resource, show the loading dialog
 * while LOADING, dismiss it otherwise, and on SUCCESS change view-model state and refresh the
 * adapter. On leaving through home or back, setResultData hands the comment count, like count, id
 * and liked flag back to the caller.
 */
package com.velrotra.android.ui.viewnews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.viewnews.adapter.CommentItem
import com.velrotra.android.ui.viewnews.adapter.ContentItem
import com.velrotra.android.ui.viewnews.adapter.NewsAdapter
import com.velrotra.android.util.KeyboardUtils
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status

/**
 * Implements NewsAdapter.OnItemActionListener, so the adapter's row callbacks (user, comment,
 * follow, previous, play, like) land in the overrides below.
 */
class ViewNewsActivity : BaseActivity(), NewsAdapter.OnItemActionListener {

    companion object {
        /**
         * The "news_id" key must match the one read in onCreate; a launch without it leaves the id
         * at -1.
         */
        fun createIntent(newsId: Int, context: Context): Intent {
            val intent = Intent(context, ViewNewsActivity::class.java)
            intent.putExtra("news_id", newsId)
            return intent
        }
    }

    lateinit var viewModel: ViewNewsViewModel
    /**
     * Height difference seen on the first layout pass, kept as the no-keyboard baseline; 0 means
     * not yet measured.
     */
    private var keyboardHeight = 0
    /**
     * Created once by updateAdapter from the first non-null list; until then it is null, so every
     * adapter?. call elsewhere does nothing.
     */
    private var adapter: NewsAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Mode 1 is the dark theme
        if (readThemeConfig().themeMode == 1) {
            setTheme(R.style.DynamicTheme_Dark)
        } else {
            setTheme(R.style.DynamicTheme_Light)
        }

        // setTheme runs before setContentView so the inflated layout uses the chosen theme.
        setContentView(R.layout.activity_view_news)
        viewModel = getViewModel(ViewNewsViewModel::class.java)
        this.observeViewModel(viewModel)
        setupActionBar()

        // The id is set before setupListeners because loadNewsItems, started there, fetches by
        // viewModel.newsId.
        val newsId = intent.getIntExtra("news_id", -1)
        viewModel.setNewsId(newsId)

        setupListeners()
    }

    // The signed-in member goes into the cache, where delete is offered by the member's id; the
    // screen may be the first one opened (a notification).
    override fun provideViewModel(): BaseViewModel = viewModel

    override fun shouldFillCache(): Boolean = true

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_view_news, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The result is set before finish so the caller receives the current counts.
                setResultData()
                finish()
            }
            R.id.menuShare -> {
                val intent = viewModel.buildShareIntent()
                startActivity(intent)
            }
        }
        // Every item, including the two handled above, also falls through to the superclass.
        return super.onOptionsItemSelected(item)
    }

    fun setupListeners() {
        // The first child of the content frame is the activity's root layout, the view whose
        // visible frame is measured below.
        val childOfContent: View = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // Scroll to the last item when the visible area shrinks (keyboard shown)
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener {
            //r will be populated with the coordinates of your view that area still visible.
            val r = Rect()
            childOfContent.getWindowVisibleDisplayFrame(r)
            // Root height minus visible height: e.g. 2000 - 1900 = 100 on the first pass becomes
            // the baseline; a later 2000 - 1100 = 900 exceeds it, so the list scrolls to its last
            // row (position 11 with 12 items). The baseline is never updated once set.
            val heightDiff: Int = childOfContent.getRootView().height - (r.bottom - r.top)
            if (keyboardHeight == 0) {
                keyboardHeight = heightDiff
            } else {
                if (heightDiff > keyboardHeight) {

                    // With 0 or 1 rows no scroll happens.
                    if(findViewById<RecyclerView>(R.id.rvNews).adapter?.itemCount?:0 > 1)
                        findViewById<RecyclerView>(R.id.rvNews).smoothScrollToPosition((findViewById<RecyclerView>(
                            R.id.rvNews).adapter?.itemCount ?: 1) - 1)
                }
            }
        }

        findViewById<ImageView>(R.id.imgSend).setOnClickListener {
            val editText = findViewById<TextInputEditText>(R.id.edtComment)
            // Sends the box text as it is; the button is shown only while the box is non-empty,
            // driven by the watcher below.
            viewModel.postComment(editText.text.toString())
                .observe(this, Observer {
                    if (it.status == Status.LOADING) {
                        showLoadingDialog()
                    } else {
                        dismissLoadingDialog()
                        // Any success hides the keyboard and clears the box, which fires
                        // afterTextChanged and fades the send button out; the list is redrawn only
                        // when the result data is true.
                        if (it.status == Status.SUCCESS) {
                            if (it.data == true)
                                adapter?.notifyDataSetChanged()
                            KeyboardUtils.hideKeyboard(this)
                            findViewById<TextInputEditText>(R.id.edtComment)?.setText("")
                        }
                    }
                })

        }


        findViewById<TextInputEditText>(R.id.edtComment)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Picks the fade by emptiness; each fade function checks the current visibility
                // first, so further edits in the same state start no new animation.
                override fun afterTextChanged(s: Editable?) {
                    if (s?.toString().isNullOrEmpty())
                        fadeOutSendButton()
                    else
                        fadeInSendButton()
                }
            })

        loadNewsItems()

        //Admob banner
        loadAdBanner()

    }

    /**
     * Builds the layout manager and adapter only the first time, and only from a non-null list.
     * Every later call, including updateAdapter(null), ignores the argument and just redraws the
     * existing adapter, which does nothing while adapter is still null.
     */
    private fun updateAdapter(newsItems: ArrayList<NewsAdapter.ViewNewsItem>?) {
        if (findViewById<RecyclerView>(R.id.rvNews).adapter == null && newsItems != null) {
            findViewById<RecyclerView>(R.id.rvNews).layoutManager = LinearLayoutManager(this)
            adapter = NewsAdapter(newsItems)
            adapter?.setListener(this)
            adapter?.setDateFormatter(viewModel.adapterSettings)
            findViewById<RecyclerView>(R.id.rvNews).adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }


    }

    // Implement the interface callbacks
    override fun onUserClick(newsItem: NewsAdapter.ViewNewsItem) {
        // A row that is not a CommentItem, or has no parentId, gives 0, so the profile screen
        // opens with id 0.
        val userId = (newsItem as? CommentItem)?.parentId?:0
        val intent = MemProfileActivity.createIntent(this, userId)
        startActivity(intent)
    }

    override fun onCommentRootClick(newsItem: NewsAdapter.ViewNewsItem) {
        (newsItem as? CommentItem)?.let { commentItem ->

            val currentUserId = viewModel.currentUserId
            val commentUserId = commentItem.parentId

            // The sheet opens only when the comment's parentId equals the signed-in id;
            // currentUserId is -1 when no user is cached.
            if (commentUserId != null && currentUserId == commentUserId) {
                val view = layoutInflater.inflate(R.layout.bottom_sheet_delete_comment, null)
                // The bottom sheet style follows the same theme-mode check as onCreate.
                val bottomSheetStyle = if (themeConfig.themeMode == 1) {
                    R.style.BaseDarkBottomSheetDialog
                } else {
                    com.velrotra.android.R.style.BaseBottomSheetDialog
                }
                val dialog = BottomSheetDialog(this,bottomSheetStyle)
                dialog.setContentView(view)

                view.findViewById<ConstraintLayout>(R.id.ctlDelete).setOnClickListener {
                    // Handle delete
                    val id = commentItem.commentId
                    // The sheet closes right away; the delete result arrives later through the
                    // observer in deleteComment.
                    deleteComment(id)
                    dialog.dismiss()
                }

                view.findViewById<ConstraintLayout>(R.id.ctlCancel).setOnClickListener {
                    dialog.dismiss()
                }

                dialog.show()
            }
        }
    }

    private fun deleteComment(commentId: Int) {
        viewModel.deleteComment(commentId)
            .observe(this, Observer {
                if (it.status == Status.LOADING) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                    if (it.status == Status.SUCCESS) {
                        if (it.data == true) {
                            // The local list changes only after the server returns true; then the
                            // whole list is redrawn, since the rows after the removed one shift.
                            viewModel.removeCommentLocally(commentId)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            })
    }

    override fun onFollowClick(newsItem: NewsAdapter.ViewNewsItem) {
        (newsItem as? ContentItem)?.let {

            // When already following, unfollowNews clears the following state on success;
            // otherwise followNews sets it.
            if (it.isFollowing) {
                unfollowNews()
            } else {
                followNews()
            }
        }
    }

    override fun onPreviousClick() {
        viewModel.fetchRecentComments()
            .observe(this, Observer {
                if (it.status == Status.LOADING) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                    if (it.status == Status.SUCCESS) {
                        // Passing null keeps the adapter's current list and only redraws it.
                        updateAdapter(null)
                    }
                }
            })
    }

    override fun onPlayClick(newsItem: NewsAdapter.ViewNewsItem) {
        // A web link built from the view model's stored values wins; without one, the player
        // screen opens with mediaUrl, and with neither nothing happens.
        val intent = viewModel.buildMediaIntent()
        if (intent != null) {
            startActivity(intent)
        }else{
            viewModel.mediaUrl?.let{
                val intent = PlayerActivity.createIntent(it, this)
                startActivity(intent)
            }

        }
    }

    override fun onLikeClick(newsItem: NewsAdapter.ViewNewsItem) {
        viewModel.fetchLikeCount()
            .observe(this, Observer {
                if (it.status == Status.LOADING) {
                    showLoadingDialog()
                }
                if (it.status != Status.LOADING) {
                    dismissLoadingDialog()
                    if (it.status == Status.SUCCESS) {
                        // Passes the returned number, 0 when the data is null, with the inverse of
                        // the current liked flag, then redraws row 0 only.
                        val likeCount = viewModel.isLiked
                        viewModel.updateLike(it.data?:0,!likeCount)

                        adapter?.notifyItemChanged(0)
                    }
                }
            })
    }




    override fun onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity.
        setResultData()
        super.onBackPressed()
    }

    private fun fadeOutSendButton() {
        // Runs only from VISIBLE; the button stays VISIBLE for the whole 700 ms fade, so
        // fadeInSendButton, which needs GONE, cannot start mid-fade.
        if (findViewById<ImageView>(R.id.imgSend).visibility == View.VISIBLE) {

            findViewById<ImageView>(R.id.imgSend).alpha = 1f
            findViewById<ImageView>(R.id.imgSend).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imgSend).animate().apply {
                setInterpolator(LinearInterpolator())
                duration = 700L
                alpha(0f)
                startDelay = 10L
                start()
                setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        findViewById<ImageView>(R.id.imgSend).visibility = View.GONE
                        // Text typed during the fade-out would otherwise leave the button hidden,
                        // so the fade-in starts here once the button is GONE.
                        if (!findViewById<TextInputEditText>(R.id.edtComment).text.isNullOrEmpty())
                            fadeInSendButton()
                    }
                })
            }
        }
    }

    private fun loadAdBanner() {
        // A default request with no extra targeting is sent to the banner in the layout.
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }


    private fun followNews() {
        viewModel.followNews()
            .observe(this, Observer {
                if (it.status == Status.LOADING) {
                    showLoadingDialog()
                }
                if (it.status != Status.LOADING) {
                    dismissLoadingDialog()
                    if (it.status == Status.SUCCESS) {
                        // Follow state and row 0 change only when the server returns true; false
                        // or an error leaves the button as it was.
                        if (it.data == true) {
                            viewModel.setFollowing(true)
                            adapter?.notifyItemChanged(0)
                        }
                    }
                }
            })
    }

    private fun unfollowNews() {
        viewModel.unfollowNews()
            .observe(this, Observer {
                if (it.status == Status.LOADING) {
                    showLoadingDialog()
                }
                if (it.status != Status.LOADING) {
                    dismissLoadingDialog()
                    if (it.status == Status.SUCCESS) {
                        // Same as followNews, with the flag cleared instead of set.
                        if (it.data == true) {
                            viewModel.setFollowing(false)
                            adapter?.notifyItemChanged(0)
                        }
                    }
                }
            })
    }

    private fun loadNewsItems() {
        viewModel.fetchNewsItems()
            .observe(this, Observer {
                // On success the dialog shown here is dismissed in loadComments, which starts only
                // after the news items succeed, so the adapter exists before comments arrive.
                if (it.status == Status.LOADING) {
                    showLoadingDialog()
                }

                if (it.status != Status.LOADING) {
                    if (it.status == Status.SUCCESS) {
                        updateAdapter(it.data as ArrayList<NewsAdapter.ViewNewsItem>)
                        // On ERROR the chain stops in the else branch and no comments are fetched.
                        loadComments()
                    } else {
                        dismissLoadingDialog()
                    }

                }
            })
    }

    private fun loadComments() {
        viewModel.fetchComments()
            .observe(this, Observer {
                // There is no LOADING branch here, because the dialog opened by loadNewsItems is
                // still showing.
                if (it.status != Status.LOADING) {
                    dismissLoadingDialog()
                    if (it.status == Status.SUCCESS) {
                        updateAdapter(it.data as ArrayList<NewsAdapter.ViewNewsItem>?)
                    }
                }
            })
    }

    private fun fadeInSendButton() {
        // Runs only from GONE; it resets alpha to 0 and makes the button VISIBLE so the 700 ms
        // fade rises from fully transparent.
        if (findViewById<ImageView>(R.id.imgSend).visibility == View.GONE) {
            findViewById<ImageView>(R.id.imgSend).alpha = 0f
            findViewById<ImageView>(R.id.imgSend).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imgSend).animate().apply {
                setInterpolator(LinearInterpolator())
                duration = 700L
                alpha(1f)
                startDelay = 10L
                start()
                setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        findViewById<ImageView>(R.id.imgSend).visibility = View.VISIBLE
                    }
                })
            }
        }
    }

    private fun setupActionBar() {
        // Enabling up makes the home button send android.R.id.home, handled in
        // onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.view_news)) // Use a string resource for the title
    }

    private fun setResultData() {
        // All four values are read from the view model at the moment of leaving, so they reflect
        // every change made on this screen.
        val resultIntent = Intent().apply {
            putExtra("result_number_comment", viewModel.commentCount)
            putExtra("result_number_like", viewModel.likeCount)
            putExtra("result_post_id", viewModel.newsId)
            putExtra("result_post_is_liked", viewModel.isLiked)
        }
        setResult(Activity.RESULT_OK, resultIntent)
    }
}
