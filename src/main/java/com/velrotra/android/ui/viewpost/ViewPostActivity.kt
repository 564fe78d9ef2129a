package com.velrotra.android.ui.viewpost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.ui.hashtag.HashTagActivity
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.viewpost.list.ViewPostAdapter
import com.velrotra.android.ui.viewpost.list.item.CommentItem
import com.velrotra.android.ui.viewpost.list.item.ViewPostItem
import com.velrotra.android.util.KeyboardUtils
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.request.MentionComment
import com.velrotra.android.vo.request.MentionCommentEntity
import com.velrotra.android.widget.autocomplete.CommentEditText
import com.velrotra.android.widget.autocomplete.RequestDataListener
import io.reactivex.disposables.Disposable

/**
 * One post with its comments: like, follow, flag or delete the post, comment and reply, like,
 * flag or delete a comment. The result carries the counts the caller shows for the post.
 */
class ViewPostActivity : BaseActivity(), ViewPostAdapter.ActionListener {

    companion object {
        /**
         * The one intent form every caller uses. targetId, when given, is the comment to scroll to.
         */
        fun newIntent(postId: Int, context: Context, targetId: Int? = null): Intent {
            val intent = Intent(context, ViewPostActivity::class.java)
            intent.putExtra("post_id", postId)
            targetId?.let { intent.putExtra("target_id", it) }
            return intent
        }
    }

    lateinit var viewModel: PostCommentsViewModel
    private var adapter: ViewPostAdapter? = null
    private val items = ArrayList<ViewPostItem>()
    private var replyParentId: Int? = null
    private var postLiked = false
    private var likeCount = 0
    private var deleted = false
    private var mentionQueries: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Mode 1 is the dark theme
        if (readThemeConfig().themeMode == 1) {
            setTheme(R.style.DynamicTheme_Dark)
        } else {
            setTheme(R.style.DynamicTheme_Light)
        }
        setContentView(R.layout.activity_view_post)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.view_post))

        viewModel = getViewModel(PostCommentsViewModel::class.java)
        viewModel.setPostId(intent.getIntExtra("post_id", -1))

        findViewById<ImageView>(R.id.imgSend).setOnClickListener { sendComment() }
        // "@" and a name in the comment box search members to mention, as the create-post box does.
        val editText = findViewById<CommentEditText>(R.id.edtComment)
        editText.setRequestDataListener(object : RequestDataListener {
            override fun fetchSuggestData(query: String, index: Int?) {
                viewModel.searchMentions(query).observeUntilLoaded(this@ViewPostActivity, Observer {
                    if (it.status == Status.SUCCESS) editText.addKeywordSuggestions(query, it.data)
                    if (it.status == Status.ERROR) editText.hideSuggestList()
                })
            }

            override fun onReachBottom() {
                viewModel.getMentionUsers().observeUntilLoaded(this@ViewPostActivity, Observer {
                    if (it.status == Status.SUCCESS) editText.setSuggestions(it.data)
                })
            }
        })
        mentionQueries = editText.subscribeQueries(viewModel.getExecutor())
    }

    override fun onDestroy() {
        mentionQueries?.dispose()
        super.onDestroy()
    }

    // The signed-in member goes into the cache first: the list tells own items by the member's id,
    // and a posted comment takes the member's avatar from there.
    override fun provideViewModel(): BaseViewModel = viewModel

    override fun shouldFillCache(): Boolean = true

    override fun onDataReady() {
        loadPost()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_view_post, menu)
        return true
    }

    // The post is flagged from the menu on other members' posts; the item is checked while the post is flagged.
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menuFlag)?.isVisible = !viewModel.canPost()
        menu.findItem(R.id.menuFlag)?.isChecked = viewModel.isFlagged()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setResultData()
                finish()
            }
            R.id.menuShare -> startActivity(viewModel.buildShareIntent())
            R.id.menuFlag -> items.firstOrNull()?.let { onReportClicked(it, 0) }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        setResultData()
        super.onBackPressed()
    }

    private fun loadPost() {
        viewModel.getCommentList().observe(this, Observer {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
                if (it.status == Status.SUCCESS) {
                    items.clear()
                    it.data?.let { header -> items.addAll(header) }
                    items.firstOrNull()?.let { post ->
                        postLiked = post.liked == true
                        likeCount = viewModel.getReplyCount()
                    }
                    showItems()
                    invalidateOptionsMenu()
                    loadComments()
                }
            }
        })
    }

    private fun loadComments() {
        viewModel.getPostComments().observe(this, Observer {
            if (it.status == Status.SUCCESS) {
                // The comment list's items start with the post itself.
                it.data?.let { loaded ->
                    items.clear()
                    items.addAll(loaded)
                }
                adapter?.notifyDataSetChanged()
            }
        })
    }

    private fun showItems() {
        val recyclerView = findViewById<RecyclerView>(R.id.rvPost)
        if (adapter == null) {
            recyclerView.layoutManager = LinearLayoutManager(this)
            adapter = ViewPostAdapter(items, viewModel.getCurrentUserId())
            adapter?.setDateModel(viewModel.getSettings())
            adapter?.setListener(this)
            recyclerView.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    private fun sendComment() {
        val editText = findViewById<CommentEditText>(R.id.edtComment)
        val content = editText.text?.toString()?.trim() ?: ""
        // An empty comment is not sent; the message is shown once per tap.
        if (content.isEmpty()) {
            showMessageDialog(getString(R.string.view_post_empty_comment))
            return
        }
        val parentId = replyParentId
        // A mention range's end is inclusive, as the create-post box reads it.
        val mentions = editText.getListTag().map {
            MentionComment(MentionCommentEntity(it.id, "user"), it.start, it.end - it.start + 1)
        }
        viewModel.postComment(parentId, content, mentions).observe(this, Observer {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
                val response = it.data
                if (it.status == Status.SUCCESS && response != null) {
                    val outIndex = IntArray(2)
                    // The new comment joins the loaded ones here; fetching the page again would
                    // add the loaded comments a second time.
                    if (parentId == null) {
                        val comment = viewModel.mapPostResponse(response)
                        viewModel.addComment(comment, outIndex)
                        items.add(comment)
                    } else {
                        val index = items.indexOfFirst { item -> item.id == parentId }
                        val reply = viewModel.mapCommentResponse(response, parentId)
                        viewModel.insertComment(reply, index, outIndex)
                        items.add(index + 1, reply)
                    }
                    adapter?.notifyDataSetChanged()
                    replyParentId = null
                    editText.setText("")
                    KeyboardUtils.hideKeyboard(this)
                }
            }
        })
    }

    override fun onLikeClicked(item: ViewPostItem, position: Int) {
        // Only comments and replies are liked from their rows; the post is liked from its like group.
        // A comment's like state is its followed (its liked is the flag state) and its like count its depth,
        // as its holder shows them; the like call answers with no body (EMPTY). The comment store keeps both
        // at the item's position in its own list.
        val liked = item.followed == true
        viewModel.likeComment(item.id, !liked).observe(this, Observer {
            if (it.status == Status.EMPTY || (it.status == Status.SUCCESS && it.data == true)) {
                val index = viewModel.getItems().indexOf(item)
                viewModel.setCommentState(index, !liked)
                viewModel.getCommentPosition(index, !liked)
                adapter?.notifyItemChanged(position)
            }
        })
    }

    override fun onLikeGroupClicked(item: ViewPostItem) {
        viewModel.likePost().observe(this, Observer {
            if (it.status == Status.SUCCESS) {
                postLiked = !postLiked
                likeCount = it.data ?: 0
                item.setLiked(postLiked)
                // the post row's count (the post's delete label kept)
                viewModel.setReplyVisible(likeCount, viewModel.canPost())
                adapter?.notifyItemChanged(0)
            }
        })
    }

    override fun onFollowClicked(item: ViewPostItem) {
        // The post row shows Follow or Unfollow from pinned.
        val post = item as? CommentItem ?: return
        val following = post.pinned
        val action = if (following) viewModel.unfollowPost() else viewModel.followPost()
        action.observe(this, Observer {
            if (it.status == Status.SUCCESS && it.data == true) {
                post.pinned = !following
                adapter?.notifyItemChanged(0)
            }
        })
    }

    // Only my own post is starred: its label deletes it.
    override fun onStarClicked(item: ViewPostItem) = onDeleteClicked(item, 0)

    override fun onReportClicked(item: ViewPostItem, position: Int) {
        // The post sits at position 0 (flagged from the menu); every other row is a comment, whose
        // flag state is its liked.
        val flagged = item.liked == true
        val action = when {
            position == 0 && viewModel.isFlagged() -> viewModel.unflagPost()
            position == 0 -> viewModel.reportPost()
            else -> viewModel.toggleCommentLike(item)
        }
        action.observe(this, Observer {
            if (it.status == Status.SUCCESS && position == 0) invalidateOptionsMenu()
            if (it.status == Status.SUCCESS && position != 0) {
                item.setLiked(!flagged)
                adapter?.notifyItemChanged(position)
            }
        })
    }

    override fun onDeleteClicked(item: ViewPostItem, position: Int) {
        if (position == 0) {
            viewModel.deletePost().observe(this, Observer {
                if (it.status == Status.SUCCESS && it.data == true) {
                    deleted = true
                    setResultData()
                    finish()
                }
            })
        } else {
            viewModel.deleteComment(item.id).observe(this, Observer {
                if (it.status == Status.SUCCESS && it.data == true) {
                    viewModel.removeComment(item, position, IntArray(2))
                    items.remove(item)
                    adapter?.notifyDataSetChanged()
                }
            })
        }
    }

    override fun onReplyClicked(item: ViewPostItem, position: Int) {
        replyParentId = item.parentId ?: item.id
        findViewById<CommentEditText>(R.id.edtComment).requestFocus()
    }

    override fun onPlayClicked(item: ViewPostItem) {
        val intent = viewModel.buildProfileIntent()
        if (intent != null) {
            startActivity(intent)
        } else {
            startActivity(PlayerActivity.createIntent(viewModel.getPostLink(), this))
        }
    }

    override fun onWordDetected(word: String) {
        // A tapped word opens the posts with that hashtag.
        startActivity(HashTagActivity.createIntent(word, this))
    }

    override fun onPreviousClicked() {
        viewModel.getComments().observe(this, Observer {
            if (it.status == Status.SUCCESS) loadComments()
        })
    }

    override fun onAvatarClicked(item: ViewPostItem) {
        item.authorId?.let { startActivity(MemProfileActivity.createIntent(this, it)) }
    }

    override fun onHighlightSelected(offset: Int) {
        startActivity(MemProfileActivity.createIntent(this, offset))
    }

    private fun setResultData() {
        val resultIntent = Intent().apply {
            // The callers read these keys to refresh or drop their own copy of the post.
            putExtra("result_post_id", viewModel.getPostId())
            putExtra("result_delete_post", deleted)
            putExtra("result_number_comment", viewModel.getCommentCount())
            putExtra("result_number_like", likeCount)
            putExtra("result_post_is_liked", postLiked)
        }
        setResult(Activity.RESULT_OK, resultIntent)
    }
}
