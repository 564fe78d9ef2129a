/*
 * Shows the user's notifications as a paged, pull-to-refresh list with a banner ad, and turns
 * taps, swipes and menu actions into NotificationsViewModel requests. onViewCreated must call
 * setupViews before observeNotifications, because observeNotifications uses the adapter and views
 * that setupViews prepares. A tap marks one notification read, lowers the dashboard badge and
 * opens the screen for the notification's object type, while a left swipe sends the item's id to
 * markOpened. The list is rebuilt on pull-to-refresh, after a successful "read all" and after
 * "clear all", and a self-reposting Handler runnable invalidates the data source every 10 seconds
 * until onDestroy.
 */
package com.velrotra.android.ui.notifications

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.gson.internal.LinkedTreeMap
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.conversationdetails.ConversationDetailsActivity
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.schoolsportdetail.SchoolSportDetailActivity
import com.velrotra.android.ui.viewnews.ViewNewsActivity
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.NotificationData
import com.velrotra.android.vo.response.convertAnyToObjectData
import kotlinx.android.synthetic.main.fragment_notifications.*
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class NotificationsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The no-argument Handler runs its callbacks on the Looper of the thread that creates the
     * fragment.
     */
    private val handler = Handler()
    /**
     * Holds the single repeating refresh task so that cancelRefreshTimer can remove it from the
     * handler.
     */
    private var refreshRunnable: Runnable? = null

    private lateinit var viewModel: NotificationsViewModel
    private lateinit var adapter: NotificationAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NotificationsViewModel::class.java)

        setupViews()
        observeNotifications()
        startRefreshTimer()
        loadAd()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_notifications, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            // Marks everything read and clears the badge at once, without waiting for the server's
            // reply; the list reloads only when the request succeeds.
            R.id.actionReadAll -> {
                markRead("all")
                clearDashboardBadge()
                true
            }
            R.id.actionClearAll -> {
                // Sends "opened" as the read action; openNotification reloads the whole list for
                // this value whether the request succeeds or fails.
                openNotification("opened")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onDestroy() {
        // Stops the timer here because the runnable reposts itself and would otherwise keep
        // invalidating the data source after the fragment is gone.
        cancelRefreshTimer()
        super.onDestroy()
    }

    private fun setupViews() {
        getDashboardActivity()?.supportActionBar?.title = getString(R.string.notifications_title)
        setHasOptionsMenu(true)

        adapter = NotificationAdapter()
        adapter.setOnNotificationClickListener(object : NotificationAdapter.OnNotificationClickListener {
            // The read request is only started here, and the badge is lowered straight away,
            // whatever the request's result.
            override fun onNotificationClick(notification: NotificationData) {
                markRead(notification.ID.toString())
                refreshDashboardBadge()
                handleNotificationClick(notification)
            }
        })
        val layoutManager = LinearLayoutManager(context)
        rvNotifications.layoutManager = layoutManager
        rvNotifications.adapter = adapter

        // Swiping an item to the left deletes it, with a red background and delete icon drawn behind it
        val itemTouchHelper = object : ItemTouchHelper.SimpleCallback(
            0,
            ItemTouchHelper.LEFT) {
            override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder): Boolean {
                return true
            }

            override fun onChildDraw(
                    c: Canvas,
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    dX: Float,
                    dY: Float,
                    actionState: Int,
                    isCurrentlyActive: Boolean) {
                // A negative dX means the row is being dragged left, so the red area is drawn only
                // for the swipe direction that is enabled.
                if (dX < 0) {
                    val p = Paint()
                    val itemView = (viewHolder as NotificationAdapter.NotificationViewHolder).containerView
                    // One third of the row's height, used as the icon's side and as its margins: a
                    // 90px row gives 30, so the icon is a 30px square, inset 30px from the right
                    // edge and centred vertically.
                    val height = (itemView.bottom - itemView.top).toFloat() / 3

                    p.color = ContextCompat.getColor(requireContext(), R.color.background_delete)
                    // Covers the strip between the row's moved right edge (right + dX) and its
                    // resting right edge, so the red area grows as the swipe goes on.
                    val background = RectF(
                            itemView.right + dX,
                            itemView.top.toFloat(),
                            itemView.right.toFloat(),
                            itemView.bottom.toFloat())
                    c.drawRect(background, p)
                    val deleteIcon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_delete)
                    if (deleteIcon != null) {
                        // Rasterises the vector at 200x200; drawBitmap then scales it into
                        // iconDest.
                        val icon = deleteIcon.toBitmap(200, 200)
                        if (icon != null) {
                            val iconDest = RectF(
                                    itemView.right - 2 * height,
                                    itemView.top + height,
                                    itemView.right - height,
                                    itemView.bottom - height)
                            c.drawBitmap(icon, null, iconDest, p)
                        }
                    }
                }
                // The base callback moves the row by dX, so the red background stays visible
                // behind it.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val vh = viewHolder as NotificationAdapter.NotificationViewHolder
                // Rows without an id are swiped away visually but no request is sent; the id and
                // adapter position go to openNotification as the read action.
                vh.notificationId?.let {
                    openNotification(it, vh.adapterPosition)
                }
            }

        }

        ItemTouchHelper(itemTouchHelper).attachToRecyclerView(rvNotifications)

        swipeRefreshLayout.setOnRefreshListener {
            // Pull-to-refresh builds a new paged list instead of invalidating the current one.
            observeNotifications()
        }
    }

    private fun observeNotifications() {
        swipeRefreshLayout.isRefreshing = true
        // Each call asks the view model for a new LiveData with a new data source factory;
        // adapter.onEmpty is passed in as the boundary callback.
        viewModel.getNotifications(adapter.onEmpty)?.observe(viewLifecycleOwner, Observer {
            swipeRefreshLayout.isRefreshing = false
            adapter.submitList(it)
        })
        // Runs right after the observer is added, so the list jumps back to the top each time it
        // is reloaded.
        rvNotifications.scrollToPosition(0)
    }

    // Reloads the notification list every 10 seconds
    private fun startRefreshTimer() {
        // Removes any runnable already posted, so calling this twice does not leave two repeating
        // refreshes.
        cancelRefreshTimer()
        refreshRunnable = Runnable {
            viewModel.invalidateDataSource()
            // The runnable posts itself again after each run, so the refresh repeats until
            // removeCallbacks is called.
            handler.postDelayed(refreshRunnable!!, TimeUnit.SECONDS.toMillis(10))
        }
        handler.postDelayed(refreshRunnable!!, TimeUnit.SECONDS.toMillis(10))
    }

    private fun cancelRefreshTimer() {
        refreshRunnable?.let {
            handler.removeCallbacks(it)
        }
    }

    private fun loadAd() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    private fun markRead(id: String) {
        // Only "all" reloads the list on success; when a single notification is read, the list is
        // left as it is.
        observeUntilLoaded(viewModel.markRead(id), viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    if ("all" == id) {
                        observeNotifications()
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun handleNotificationClick(item: NotificationData) {
        when (item.objectType) {
            // Each branch compares against the raw type strings; object types not listed here do
            // nothing on tap.
            ObjectType.POST.type,
            ObjectType.PROGRAM.type,
            ObjectType.VIDEO.type -> {
                val data = convertAnyToObjectData(item.objectData)
                // Streaming video opens the school sport screen; other videos, posts and programs
                // open the post view by objectID.
                if (item.objectType == ObjectType.VIDEO.type && data.objectName == "VideoStreaming") {
                    openSchoolSportDetail(
                        data.collegeID ?: return,
                        data.sportID ?: -1,
                        data.gender.takeUnless { it.isNullOrEmpty() } ?: "0")
                } else {
                    openPost(item.objectID)
                }
            }
            ObjectType.NEWS.type -> {
                openNews(item.objectID)
            }
            ObjectType.ACCOUNT.type -> {
                // Opens the fan's profile only for a new-fan action that has an owner; every other
                // account notification opens the user's own profile.
                if (ActionType.NEW_FAN.type == item.actionType && item.ownerID != null) {
                    openMemberProfile(item.ownerID!!)
                } else {
                    openOwnProfile()
                }
            }
            ObjectType.LINK.type -> {
                val linkObject = convertAnyToObjectData(item.objectData)
                // Link types not matched here do nothing; a free URL with a null link does nothing
                // either.
                when (linkObject.linkType) {
                    LinkType.FREE_URL.type -> {
                        linkObject.link?.let {
                            openUrl(it)
                        }
                    }
                    LinkType.PROFILE.type -> {
                        openMemberProfile(item.objectID)
                    }
                    LinkType.POST.type -> {
                        openPost(item.objectID)
                    }
                }
            }
            ObjectType.CHAT.type -> {
                // objectData comes in as a Gson LinkedTreeMap, where JSON numbers are stored as
                // Double, so chatId is checked as Double and cut to Int; any other form is
                // ignored.
                val chatId = ((item.objectData as? LinkedTreeMap<*, *>)?.get("chatId"))
                if (chatId is Double) {
                    openConversation(chatId.toInt())
                }
            }
        }
    }

    private fun openUrl(url: String) {
        // If no installed app can handle the URI, the tap is silently ignored instead of crashing.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    private fun openConversation(conversationPartnerID: Int) {
        startActivity(ConversationDetailsActivity.createIntent(requireContext(), conversationPartnerID))
    }

    private fun openOwnProfile() {
        startActivity(MemProfileActivity.createIntent(requireContext()))
    }

    private fun openNews(newsId: Int) {
        startActivity(ViewNewsActivity.createIntent(newsId, requireContext()))
    }

    private fun openPost(postId: Int) {
        startActivity(ViewPostActivity.newIntent(postId, requireContext()))
    }

    private fun openMemberProfile(ownerId: Int) {
        startActivity(MemProfileActivity.createIntent(requireContext(), ownerId))
    }

    private fun openSchoolSportDetail(collegeId: Int, sportId: Int, gender: String) {
        observeUntilLoaded(viewModel.loadCollegeInfo(collegeId), viewLifecycleOwner) { resource ->
            swipeRefreshLayout.isRefreshing = resource.status == Status.LOADING
            if (resource.status == Status.SUCCESS) {
                // Falls back to an empty name when the response has no college data, and the
                // screen still opens.
                val name = resource.data?.data?.name ?: ""
                startActivity(SchoolSportDetailActivity
                    .createVideoIntent(requireContext(), collegeId, name, sportId, gender))
            }
        }
    }

    private fun refreshDashboardBadge() {
        // Does nothing when the host activity is not a DashboardActivity.
        getDashboardActivity()?.apply {
            decrementNotificationCount()
        }
    }

    private fun clearDashboardBadge() {
        getDashboardActivity()?.apply {
            resetNotificationCount()
        }
    }

    /**
     * readAction is either "opened" from the menu or a notification id from a swipe, and position
     * is set only on the swipe path.
     */
    private fun openNotification(readAction: String, position: Int? = null) {
        observeUntilLoaded(viewModel.markOpened(readAction), viewLifecycleOwner) { resource ->
            when (resource.status) {
                // Success and error are handled the same way, so the list is updated even if the
                // server call fails.
                Status.SUCCESS,
                Status.ERROR -> {
                    if ("opened" == readAction) {
                        observeNotifications()
                    } else if ((position ?: -1) != -1) {
                        adapter.clearIfSingleItem()
                        viewModel.invalidateDataSource()
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Returns null when the fragment is detached or hosted by another activity, which makes the
     * badge and title calls no-ops.
     */
    private fun getDashboardActivity(): DashboardActivity? {
        return activity as? DashboardActivity
    }

    companion object {
        fun newInstance() = NotificationsFragment()
    }
}
