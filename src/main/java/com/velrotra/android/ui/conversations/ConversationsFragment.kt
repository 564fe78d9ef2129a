/*
 * Shows the signed-in user's conversations, keeps them current through a realtime presence
 * channel, and offers a long-press selection mode for deleting chats. On resume, the shared Pusher
 * client is connected. Then, if the view model has a current user, the list is fetched and the
 * per-user presence channel is subscribed; channel events trigger a silent refetch unless a fetch
 * is already loading. Fetched conversations are sorted newest-first, mapped to ConversationItem
 * rows and diffed into itemAdapter. Row selection callbacks feed the view model, while
 * isSelectionMode and selectedCount drive the toolbar, the delete action and the add button until
 * resetToolbar restores them.
 */
package com.velrotra.android.ui.conversations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.pusher.client.Client
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.connection.ConnectionState
import com.velrotra.android.R
import com.velrotra.android.VelroTraApp
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.realtime.pusher.BaseChannelListener
import com.velrotra.android.realtime.pusher.applyHostSetting
import com.velrotra.android.service.PusherAuthorizer
import com.velrotra.android.ui.conversationdetails.ConversationDetailsActivity
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.newconversation.NewConversationActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.util.parseDateTime
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.ConversationsData
import com.velrotra.android.vo.response.ConversationsResponse
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import timber.log.Timber
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_conversations.*
import org.joda.time.DateTime

/**
 * Every row built in updateConversations gets this fragment as its selection callback, so row
 * selection changes arrive in onConversationSelectionChanged.
 */
class ConversationsFragment : BaseFragment(), ConversationSelectionListener {

    private var toolbar: Toolbar? = null
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: ConversationsViewModel

    private val dashboardActivity: DashboardActivity?
        get() = activity as? DashboardActivity

    /**
     * True from a long-press until the close icon or the delete action; it controls delete menu
     * visibility and each row's deleteMode.
     */
    private var isSelectionMode = false
    /**
     * Holds the value last returned by the view model's select or deselect call; shown in the
     * toolbar subtitle and set back to 0 by resetToolbar.
     */
    private var selectedCount = 0

    /**
     * Stays null until loadCurrentUser finds a user, so unsubscribeFromChannel does nothing before
     * then.
     */
    private var channelName: String? = null
    /**
     * True between a fetch's LOADING and its final status; channel events are ignored while it is
     * set, so events arriving in bursts do not stack refetches.
     */
    private var isLoading = false

    companion object {

        fun createFragment() = ConversationsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_conversations, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before initUI, whose listeners and tracking call use viewModel.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[ConversationsViewModel::class.java]

        initUI()
        loadAd()
    }

    override fun onResume() {
        super.onResume()

        // The client is connected before loadCurrentUser subscribes. Each resume refetches, and
        // subscribeToChannel returns early if the channel is already subscribed.
        connectPusher()
        loadCurrentUser()
    }

    override fun onDestroy() {
        // The channel is dropped before the shared client held by the application object is
        // disconnected.
        unsubscribeFromChannel()
        getPusherClient().disconnect()

        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.fragment_conversations, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs again after each invalidateOptionsMenu call, so the delete action appears only
        // while in selection mode.
        menu.findItem(R.id.actionDelete)?.isVisible = isSelectionMode

        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return if (item.itemId == R.id.actionDelete) {

            // Leaving selection mode comes first. The ids are read by observeSelectedResources
            // before clearSelectedIds empties them, so these two calls must keep this order.
            toolbar?.let {
                resetToolbar(it)
            }
            observeSelectedResources()
            viewModel.clearSelectedIds()

            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun observeSelectedResources() {

        // Sends one delete request per selected id. Each successful delete triggers its own silent
        // refetch through onRefreshResource, so three selected ids lead to three refetches.
        viewModel.conversationIds.forEach { id ->

            viewModel.deleteConversation(id)?.let { resource ->

                resource.observeUntilLoaded(viewLifecycleOwner) { onRefreshResource(it) }
            }
        }
    }

    private fun onRefreshResource(resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> swipeRefreshLayout.isRefreshing = true
            Status.SUCCESS -> {
                swipeRefreshLayout.isRefreshing = false

                fetchConversations(false)
            }
            Status.ERROR -> swipeRefreshLayout.isRefreshing = false
            else -> {}
        }
    }

    private fun initUI() {
        setHasOptionsMenu(true)

        toolbar = dashboardActivity?.toolbar
        dashboardActivity?.supportActionBar?.title = getString(R.string.conversations_title)

        val fastAdapter = FastAdapter.with(itemAdapter)
        val layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration = DividerItemDecoration(requireContext(), layoutManager.orientation)
        // Theme mode 1 uses the white divider
        if ((requireActivity() as BaseActivity).readThemeConfig().themeMode == 1) {
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_white_divider
            )?.let {
                dividerItemDecoration.setDrawable(it)
            }
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = fastAdapter
        recyclerView.addItemDecoration(dividerItemDecoration)

        // A long-press on any row swaps the toolbar into selection mode, redraws rows in
        // deleteMode and hides the add button; nothing happens if there is no DashboardActivity
        // toolbar. Returning true consumes the long click.
        fastAdapter.onLongClickListener = { _, _, _, _ ->

            toolbar?.let { currentToolbar ->
                currentToolbar.setNavigationOnClickListener {
                    viewModel.clearSelectedIds()

                    resetToolbar(currentToolbar)
                }
                currentToolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_white)
                currentToolbar.title = getString(R.string.conversations_delete_conversation)
                currentToolbar.subtitle = getString(R.string.conversations_subtitle_select_chat, selectedCount)

                isSelectionMode = true

                // This pushes isSelectionMode = true into every row; it does not clear any
                // selected ids.
                clearSelection()

                dashboardActivity?.invalidateOptionsMenu()

                fabAddConversation.visibility = View.GONE
            }
            true
        }

        // The list channel is dropped before opening a conversation; onResume subscribes again on
        // return if a current user exists.
        fastAdapter.onClickListener = { _, _, item, _ ->

            unsubscribeFromChannel()

            startActivity(
                ConversationDetailsActivity.createIntent(
                    requireContext(),
                    item.conversationId,
                    "ConversationsFragment"
                )
            )

            true
        }

        fabAddConversation.setOnClickListener {
            openNewConversation()
        }

        // A pull to refresh fetches with the spinner shown.
        swipeRefreshLayout.setOnRefreshListener {
            fetchConversations()
        }

        tvUserInfo.setOnClickListener {
            onUserInfoClick()
        }

        viewModel.trackConversationsView()
    }

    private fun resetToolbar(toolbar: Toolbar) {
        toolbar.title = getString(R.string.conversations_title)
        toolbar.subtitle = null
        toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_drawer)

        dashboardActivity?.setSupportActionBar(toolbar)

        isSelectionMode = false
        selectedCount = 0

        clearSelection()

        dashboardActivity?.invalidateOptionsMenu()

        fabAddConversation.visibility = View.VISIBLE
    }

    private fun onUserInfoClick() {
        // Does nothing when the view model has no current user; missing name or email parts are
        // passed as empty strings.
        viewModel.currentUser?.let { user ->
            dashboardActivity?.conversationStore?.startChat(
                requireActivity(),
                user.firstName.orEmpty(),
                user.lastName.orEmpty(),
                user.email.orEmpty()
            )
        }
    }

    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()

        adView.loadAd(adRequest)
    }

    private fun openNewConversation() {
        startActivity(NewConversationActivity.newIntent(requireContext()))
    }

    /**
     * Creates the Pusher client once, keeps it on the application object for all later calls, and
     * starts a connect on any call where its state is not CONNECTED.
     */
    private fun getPusherClient(): Client {
        val app = requireContext().applicationContext as VelroTraApp
        var pusherClient = app.pusherClient

        if (pusherClient == null) {

            val options = PusherOptions()

            // Presence channel subscriptions need authorization, which goes through the view
            // model's api.
            options.setAuthorizer(PusherAuthorizer(viewModel.api))
            options.setUseTLS(true)
            options.setCluster("us2")
            options.applyHostSetting()

            pusherClient = Pusher("YOUR_PUSHER_APP_KEY", options)

            app.pusherClient = pusherClient
        }

        if (app.pusherClient?.connection?.state != ConnectionState.CONNECTED) {

            app.pusherClient?.connect(PusherConnectionLogger())
        }

        // Cannot be null here, because the block above assigns the client when it is missing.
        return app.pusherClient!!
    }

    private fun connectPusher() {
        if (getPusherClient().connection?.state != ConnectionState.CONNECTED) {

            // Both logger classes log the same way; this one is used only for this connect
            // attempt.
            getPusherClient().connect(PusherConnectionLoggerAlt())
        }
    }

    private fun loadCurrentUser() {
        // currentUserId is set before the fetch because updateConversations uses it to pick
        // avatars. For user 42, the channel name becomes presence-user-42.
        viewModel.currentUser?.let { user ->
            currentUserId = user.userID

            fetchConversations(true)

            channelName = "presence-user-$currentUserId"

            subscribeToChannel()
        }
    }

    /**
     * Event and delete refetches pass false, so the list updates without the spinner.
     */
    private fun fetchConversations(showLoading: Boolean = true) {
        val response = viewModel.getConversations()

        response.observeUntilLoaded(viewLifecycleOwner) { onConversationsResource(showLoading, it) }
    }

    private fun onConversationsResource(showLoading: Boolean, resource: Resource<ConversationsResponse>) {
        when (resource.status) {
            Status.LOADING -> {

                isLoading = true

                swipeRefreshLayout.isRefreshing = showLoading
            }
            Status.SUCCESS -> {
                swipeRefreshLayout.isRefreshing = false

                // A success with null data keeps the current rows but still scrolls to the top.
                resource.data?.data?.let { list ->

                    updateConversations(list)
                }

                scrollToTop()

                isLoading = false
            }
            Status.ERROR -> {
                swipeRefreshLayout.isRefreshing = false

                isLoading = false
            }
            else -> {}
        }
    }

    private fun scrollToTop() {
        recyclerView.scrollToPosition(0)
    }

    /**
     * Stays -1 until loadCurrentUser runs. With -1, every member passes the two-member avatar
     * check, so the last listed member's avatar wins.
     */
    private var currentUserId: Int = -1

    /**
     * Copies isSelectionMode into each row's deleteMode and redraws the list; the view model's
     * selected ids are untouched.
     */
    private fun clearSelection() {

        itemAdapter.adapterItems.forEach {
            it.deleteMode = isSelectionMode

            itemAdapter.fastAdapter?.notifyAdapterDataSetChanged()
        }
    }

    private var itemAdapter: ItemAdapter<ConversationItem> = ItemAdapter()

    private fun updateConversations(list: List<ConversationsData>) {
        // Newest last message first
        val comparator = kotlin.Comparator<ConversationsData> { conversation1, conversation2 ->
            compareValues(
                conversation2.lastMsg.createdAt?.parseDateTime(getString(R.string.conversation_message_api_time_format)),
                conversation1.lastMsg.createdAt?.parseDateTime(getString(R.string.conversation_message_api_time_format))
            )
        }

        // Swapping the arguments to compareValues sorts descending, and because compareValues
        // ranks null lowest, conversations whose last message has no createdAt end up after all
        // dated ones.
        val sortedList = list.sortedWith(comparator)

        val newList: MutableList<ConversationItem> = mutableListOf()

        sortedList.forEach { conversationsData ->

            var avatarUrl: String? = null

            // In a group of three or more, the avatar belongs to the last message's sender; if
            // that sender is not among the members, the avatar stays null. With two or fewer
            // members, the avatar belongs to a member other than the current user.
            if (conversationsData.users.size > 2) {

                conversationsData.users.forEach {

                    if (it.userID == conversationsData.lastMsg.createdBy) {

                        avatarUrl = it.avatarURL
                    }
                }
            } else {

                conversationsData.users.forEach {

                    if (it.userID != currentUserId) {

                        avatarUrl = it.avatarURL
                    }
                }
            }

            val lastMessageTime = conversationsData.lastMsg.createdAt?.parseDateTime(
                getString(R.string.conversation_message_api_time_format)
            )

            // Today's messages show the time, older ones the date
            val dateTime: String = lastMessageTime?.let {

                // Compares calendar days: a message from earlier today shows the time format,
                // while one from 23:50 yesterday shows the date format.
                if (DateTime().toLocalDate() == it.toLocalDate()) {
                    it.toString(getString(R.string.conversation_message_time_format))

                } else {
                    it.toString(getString(R.string.conversation_date_format))
                }
            } ?: ""

            val conversation = conversationsData.toConversation(
                requireContext().getString(R.string.conversations_group),
                dateTime,
                avatarUrl,
                currentUserId
            )

            val item = ConversationItem(conversation)
            item.setDeleteCallback(this)

            newList.add(item)
        }

        // Only changed rows are rebound; ConversationDiffCallback decides which old and new rows
        // match.
        FastAdapterDiffUtil.set(itemAdapter, newList, ConversationDiffCallback())

        itemAdapter = itemAdapter
    }

    private fun subscribeToChannel() {

        try {
            val pusher = getPusherClient()

            channelName?.let {

                pusher.getPresenceChannel(it)?.let {
                    // Returns from the whole method when the channel is already subscribed, so
                    // repeated resumes do not subscribe twice.
                    if (it.isSubscribed) return@subscribeToChannel
                }

                getPusherClient().subscribePresence(
                    channelName!!, object : BaseChannelListener() {

                        // The hop to the UI thread is needed because fetchConversations touches
                        // views and observes LiveData. Any of the listed events triggers a silent
                        // refetch unless one is loading.
                        override fun onEvent(channelName: String, eventName: String, data: String) {
                            super.onEvent(channelName, eventName, data)

                            if (!isLoading) {
                                requireActivity().runOnUiThread {
                                    fetchConversations(false)
                                }
                            }
                        }
                    }, "message_readed", "message_created", "name_changed", "user_removed", "file_sent", "video_transcoding_completed"
                )
            }

        } catch (e: IllegalArgumentException) {
            // The error is logged instead of thrown, which leaves the list without live updates.
            Timber.e(e)
        }
    }

    private fun unsubscribeFromChannel() {
        channelName?.let {
            getPusherClient().unsubscribe(it)
        }
    }

    override fun onConversationSelectionChanged(id: Int, isSelected: Boolean) {

        // The view model's return value becomes selectedCount and is formatted into the toolbar
        // subtitle.
        selectedCount = if (isSelected) {

            viewModel.selectConversation(id)
        } else {

            viewModel.deselectConversation(id)
        }

        toolbar?.subtitle = getString(R.string.conversations_subtitle_select_chat, selectedCount)
    }
}
