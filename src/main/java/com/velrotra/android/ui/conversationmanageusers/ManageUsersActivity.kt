/*
 * Shows the members of one conversation in a swipe-to-refresh list, leaving out the current user
 * and anyone who has left. onCreate reads the conversation ID and the viewMemChat flag from the
 * intent, builds the list and then fetches details through ManageUsersViewModel. Each result
 * passes through handleConversationDetails into showUsers, which diffs new UserItems into
 * itemAdapter. When viewMemChat is false, each row shows a remove icon that removes that user and
 * then reloads the list; when it is true, tapping a row opens MemProfileActivity for that user.
 * Leaving the screen always reports RESULT_OK.
 */
package com.velrotra.android.ui.conversationmanageusers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.ConversationDetailsResponse
import com.velrotra.android.vo.response.RemoveUserResponse
import com.velrotra.android.vo.response.User

class ManageUsersActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any load starts, and every fetch and removal goes through it.
     */
    lateinit var viewModel: ManageUsersViewModel

    /**
     * Holds the rows shown in the list; showUsers replaces its contents by diff, and
     * setupRecycleView wraps it in the FastAdapter.
     */
    private var itemAdapter = ItemAdapter<UserItem>()

    /**
     * Stays -1 only when the intent has no extras at all; if extras exist but lack the ID key,
     * Bundle.getInt returns 0.
     */
    private var conversationId = -1

    /**
     * Set from the cached user before the first load; it stays -1 when no user is cached, so the
     * filter then excludes no one as the current user.
     */
    private var currentUserId = -1

    /**
     * True only when the activity is started through createIntentWithMemChat; it switches rows
     * from removable to tappable.
     */
    private var viewMemChat = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val themeConfig = readThemeConfig()
        // Theme value 1 selects the dark theme
        if (themeConfig.themeMode == 1) {
            setTheme(R.style.DynamicTheme_Dark)
        } else {
            setTheme(R.style.DynamicTheme_Light)
        }
        setContentView(R.layout.activity_manage_users)

        // Read before setupRecycleView runs, because that method uses viewMemChat to decide
        // whether to add the row click hook.
        intent.extras?.apply {
            conversationId = getInt("com.velrotra.android.ui.EXTRA_CONVERSATION_ID")
            viewMemChat =
                getBoolean("com.velrotra.android.ui.EXTRA_VIEW_MEM_CHAT")
        }

        viewModel = getViewModel(ManageUsersViewModel::class.java)

        setupRecycleView()
        // The current user ID is loaded first so that the filter in handleConversationDetails can
        // exclude that user from the very first list.
        loadCurrentUserId()
    }

    private fun loadCurrentUserId() {
        currentUserId = viewModel.getCurrentUserId() ?: -1
        loadUsers()
    }

    private fun loadUsers() {
        val liveData = viewModel.getConversationDetails(conversationId)
        // Each emitted Resource goes to the handler, and the refresh spinner follows its status.
        observeUntilLoaded(liveData, this) {
            handleConversationDetails(it)
        }
    }

    private fun handleConversationDetails(resource: Resource<ConversationDetailsResponse>) {
        when (resource.status) {
            Status.SUCCESS -> {
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                // A success without user data stops the spinner but leaves the current list
                // unchanged.
                val users = resource.data?.data?.users ?: return
                // Only members still in the conversation, without the current user
                showUsers(users.filter { it.left == null && it.userID != currentUserId })
            }
            Status.LOADING -> {
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
            }
            Status.ERROR -> {
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            }
            else -> {}
        }
    }

    private fun showUsers(users: List<User>) {
        // The title counts the filtered list: for example, 5 members with one who has left plus
        // the current user gives 3.
        supportActionBar?.run {
            title = getString(R.string.manage_users_title, users.size)
        }

        // Items are rebuilt on every load, so each new item gets its own remove listener here.
        val userItems = users.map { user ->
            UserItem(user, viewMemChat = viewMemChat).withListener(object : UserItem.OnRemoveClickListener {
                override fun onRemove(userId: Int) {
                    removeUser(userId)
                }
            })
        }
        // Diffs against the current rows with UserDiffCallback, so rows that keep their userID are
        // updated in place instead of the whole list being redrawn.
        FastAdapterDiffUtil.set(itemAdapter, userItems, UserItem.UserDiffCallback())
    }

    private fun setupRecycleView() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val fastAdapter = FastAdapter.with(itemAdapter)
        val linearLayoutManager = LinearLayoutManager(this)
        // The light theme keeps the default divider drawable; only the dark theme swaps in the
        // white divider.
        val dividerItemDecoration = DividerItemDecoration(this, linearLayoutManager.orientation).apply {
            val themeConfig = readThemeConfig()
            if (themeConfig.themeMode == 1) {
                ContextCompat.getDrawable(this@ManageUsersActivity, R.drawable.bg_white_divider)?.let {
                    setDrawable(it)
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = fastAdapter
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = linearLayoutManager
            adapter = fastAdapter
            addItemDecoration(dividerItemDecoration)
        }
        // Pulling down refetches the same conversation, and handleConversationDetails turns the
        // spinner off again.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            loadUsers()
        }
        // This must run after FastAdapter.with(itemAdapter), which attaches itemAdapter to
        // fastAdapter; if it ran earlier, the safe call would skip adding the hook.
        if (viewMemChat) {
            itemAdapter.fastAdapter?.addEventHook(object : ClickEventHook<UserItem>() {
                // Binds the click to each row's root layout, so a tap anywhere on the row opens
                // the profile.
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is UserItem.ViewHolder) viewHolder.getLayoutRoot()
                    else null
                }

                override fun onClick(
                    v: View,
                    position: Int,
                    fastAdapter: FastAdapter<UserItem>,
                    item: UserItem
                ) {
                    // item.user.userID identifies which member's profile is opened.
                    val intent = MemProfileActivity.createIntent(this@ManageUsersActivity, item.user.userID, "ManageUsersActivity")
                    this@ManageUsersActivity.startActivity(intent)
                }
            })
        }
        loadAd()
    }

    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).run {
            loadAd(adRequest)
        }
    }

    private fun removeUser(userId: Int) {
        // Triggered by a row's remove icon. The list is not edited locally; it is refetched once
        // the server call succeeds.
        val liveData = viewModel.removeUser(conversationId, userId)
        observeUntilLoaded(liveData, this) {
            handleRemoveResult(it)
        }
    }

    private fun handleRemoveResult(resource: Resource<RemoveUserResponse>) {
        // Loading and error results are ignored, so a failed removal leaves the list as it was and
        // shows no message.
        when (resource.status) {
            Status.SUCCESS -> {
                loadUsers()
            }
            else -> {
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Routes the toolbar Up button through onBackPressed so that RESULT_OK is set on
                // this path too.
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Set on every exit, whether or not any user was removed.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    companion object {
        /**
         * Omits the viewMemChat extra, so getBoolean falls back to false and rows show the remove
         * icon.
         */
        fun createIntent(context: Context, conversationId: Int): Intent {
            val intent = Intent(context, ManageUsersActivity::class.java)
            intent.putExtra("com.velrotra.android.ui.EXTRA_CONVERSATION_ID", conversationId)
            return intent
        }

        fun createIntentWithMemChat(context: Context, conversationId: Int): Intent {
            val intent = Intent(context, ManageUsersActivity::class.java)
            intent.putExtra("com.velrotra.android.ui.EXTRA_CONVERSATION_ID", conversationId)
            intent.putExtra("com.velrotra.android.ui.EXTRA_VIEW_MEM_CHAT", true)
            return intent
        }
    }
}
