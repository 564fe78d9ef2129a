package com.velrotra.android.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.core.search.SearchFragmentV2
import com.velrotra.android.ui.conversations.BotChatController
import com.velrotra.android.ui.conversations.ConversationsFragment
import com.velrotra.android.ui.main.athletes.AthletesFragment
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.more.MoreFragment
import com.velrotra.android.ui.notifications.NotificationsFragment
import com.velrotra.android.ui.ticket.TicketFragment
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status

class DashboardActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener
    {

    companion object {
        const val EXTRA_IS_CONVERSATIONS_TAB = "com.velrotra.android.ui.EXTRA_IS_CONVERSATIONS_TAB"
        const val EXTRA_IS_NOTIFICATIONS_TAB = "com.velrotra.android.ui.EXTRA_IS_NOTIFICATIONS_TAB"
        const val EXTRA_IS_UPDATE_USERPROFILE = "com.velrotra.android.ui.EXTRA_IS_UPDATE_USERPROFILE"
        const val EXTRA_REFRESH = "com.velrotra.android.ui.EXTRA_REFRESH"
        private const val REQ_CODE_FULL_PROFILE = 17

        private fun onDrawerOpened(activity: DashboardActivity) {
            activity.observeNotificationCount()
        }

        private fun onAvatarClick(activity: DashboardActivity, view: android.view.View) {
            activity.openMyProfile()
        }

        private fun onUserNameClick(activity: DashboardActivity, view: android.view.View) {
            activity.openMyProfile()
        }

        private fun onTicketsClick(activity: DashboardActivity, view: android.view.View) {
            activity.showTickets()
        }

        private fun onChatCountChanged(activity: DashboardActivity, resource: Resource<Int>) {
            if (resource.status == Status.SUCCESS) {
                val unreadCount = resource.data ?: 0
                activity.chatCount = unreadCount
                activity.updateChatBadge(activity.chatCount)
                if (activity.chatCount == 0 && activity.notificationCount == 0)
                    activity.findViewById<android.view.View>(com.velrotra.android.R.id.badgeContainer).visibility =
                        android.view.View.INVISIBLE
                else
                    activity.findViewById<android.view.View>(com.velrotra.android.R.id.badgeContainer).visibility =
                        android.view.View.VISIBLE
            }
        }

        private fun onNotificationCountChanged(activity: DashboardActivity, resource: Resource<Int>) {
            if (resource.status == Status.SUCCESS) {
                val unreadCount = resource.data ?: 0
                activity.notificationCount = unreadCount
                activity.updateNotificationBadge(activity.notificationCount)
                activity.observeChatCount()
            }
        }

        fun createScheduleIntent(context: Context, selectSchedulesTab: Boolean): Intent {
            val intent = Intent(context, DashboardActivity::class.java)
            intent.putExtra("extra_select_schedules_tab", selectSchedulesTab)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            return intent
        }

        fun createIntent(context: Context,
                         isConversationsTab: Boolean = false,
                         isNotificationsTab: Boolean = false): Intent {
            val intent = Intent(context, DashboardActivity::class.java)
            intent.putExtra(EXTRA_IS_CONVERSATIONS_TAB, isConversationsTab)
            intent.putExtra(EXTRA_IS_NOTIFICATIONS_TAB, isNotificationsTab)
            return intent
        }
    }

    private var viewModel: MainViewModel? = null
    private var notificationCount: Int = 0
    private var chatCount: Int = 0
    private var refreshRequested = false
    val conversationStore = BotChatController()

    val toolbar: Toolbar
        get() = findViewById(com.velrotra.android.R.id.toolbar)

    fun getUserType(): Int? {
        return viewModel?.getUserType()
    }

    private fun observeChatCount() {
        viewModel?.fetchUserType()?.observeUntilLoaded(this) { onChatCountChanged(this, it) }
    }

    private fun observeNotificationCount() {
        viewModel?.observeUserType()
            ?.observeUntilLoaded(this) { onNotificationCountChanged(this, it) }
    }

    private fun showMoreFragment() {
        clearFragments()
        val moreFragment = MoreFragment.newInstance()
        val tag = MoreFragment::class.java.name
        pushFragment(moreFragment, R.id.rootMainFragment, tag, false)
    }

    private fun openMyProfile() {
        startActivityForResult(MemProfileActivity.createIntent(this), REQ_CODE_FULL_PROFILE)
    }

    /**
     * The signed-in user's tickets, from the user's profile, over the main screen (back returns to it).
     */
    private fun showTickets() {
        val profile = viewModel?.fetchMyProfile() ?: return
        observeUntilLoaded(profile, this) {
            if (it.status == Status.SUCCESS) {
                findViewById<DrawerLayout>(com.velrotra.android.R.id.drawerLayout)?.closeDrawers()
                pushFragment(TicketFragment.create(it.data), R.id.rootMainFragment, TicketFragment::class.java.name, true)
            }
        }
    }

    private fun showNotifications() {
        clearFragments()
        val notificationsFragment = NotificationsFragment.newInstance()
        val tag = NotificationsFragment::class.java.name
        pushFragment(notificationsFragment, R.id.rootMainFragment, tag, false)
    }

    private fun showSearch() {
        clearFragments()
        val searchFragment = SearchFragmentV2.newInstance()
        val tag = SearchFragmentV2::class.java.name
        pushFragment(searchFragment, R.id.rootMainFragment, tag, false)
    }

    private fun showTheThread() {
        clearFragments()
        val threadFragment = MainFragment.newInstance(true)
        val tag = MainFragment::class.java.name
        pushFragment(threadFragment, R.id.rootMainFragment, tag, false)
    }

    private fun openDrawer() {
        findViewById<DrawerLayout>(com.velrotra.android.R.id.drawerLayout)?.openDrawer(Gravity.LEFT)
        observeNotificationCount()
    }

    private fun updateChatBadge(count: Int) {
        val chatMenuItem = findViewById<NavigationView>(com.velrotra.android.R.id.navigationView).menu.getItem(3)
        val chatMenuItemView = chatMenuItem?.actionView
        val tvChatCount = chatMenuItemView?.findViewById<android.widget.TextView>(R.id.tvChatCount)
        val viewRedChatCircle = chatMenuItemView?.findViewById<android.view.View>(R.id.viewRedChatCircle)
        if (count > 0) {
            viewRedChatCircle?.visibility = android.view.View.VISIBLE
            if (count > 99) {
                tvChatCount?.text = "+99"
            } else {
                tvChatCount?.text = count.toString()
            }
        } else {
            viewRedChatCircle?.visibility = android.view.View.GONE
            tvChatCount?.text = "0"
        }
    }

    private fun updateNotificationBadge(count: Int) {
        val notificationMenuItem = findViewById<NavigationView>(com.velrotra.android.R.id.navigationView).menu.getItem(2)
        val notificationMenuItemView = notificationMenuItem?.actionView
        val tvNotificationCount = notificationMenuItemView?.findViewById<android.widget.TextView>(R.id.tvNotificationCount)
        val viewRedCircle = notificationMenuItemView?.findViewById<android.view.View>(R.id.viewRedCircle)
        if (count > 0) {
            viewRedCircle?.visibility = android.view.View.VISIBLE
            if (count > 99) {
                tvNotificationCount?.text = "+99"
            } else {
                tvNotificationCount?.text = count.toString()
            }
        } else {
            viewRedCircle?.visibility = android.view.View.GONE
            tvNotificationCount?.text = "0"
        }
    }

    private fun updateNavItemColors(item: MenuItem) {
        val notificationMenuItem = findViewById<NavigationView>(com.velrotra.android.R.id.navigationView).menu.getItem(2)
        val notificationMenuItemView = notificationMenuItem?.actionView
        val imgNotifIcon = notificationMenuItemView?.findViewById<ImageView>(R.id.ivNotifIcon)
        val tvNotifTitle = notificationMenuItemView?.findViewById<android.widget.TextView>(R.id.tvNotification)
        if (item.itemId == notificationMenuItem.itemId) {
            val primaryColor = ContextCompat.getColor(this, R.color.colorPrimary)
            imgNotifIcon?.setColorFilter(primaryColor, android.graphics.PorterDuff.Mode.SRC_IN)
            tvNotifTitle?.setTextColor(primaryColor)
        } else {
            val whiteColor = ContextCompat.getColor(this, R.color.white)
            imgNotifIcon?.setColorFilter(whiteColor, android.graphics.PorterDuff.Mode.SRC_IN)
            tvNotifTitle?.setTextColor(whiteColor)
        }
    }

    private fun setupToolbarAndDrawer() {
        setSupportActionBar(findViewById(com.velrotra.android.R.id.toolbar))
        val toggle = DrawerToggle(
                findViewById<android.view.View>(com.velrotra.android.R.id.drawerLayout),
                findViewById<android.view.View>(com.velrotra.android.R.id.toolbar))
        if (findViewById<DrawerLayout>(com.velrotra.android.R.id.drawerLayout) != null) {
            findViewById<DrawerLayout>(com.velrotra.android.R.id.drawerLayout).addDrawerListener(toggle)
        }
        toggle.syncState()
        findViewById<NavigationView>(com.velrotra.android.R.id.navigationView).setNavigationItemSelectedListener(this)
        for (idx in 0 until findViewById<Toolbar>(com.velrotra.android.R.id.toolbar).childCount) {
            val toolbarChild = findViewById<Toolbar>(com.velrotra.android.R.id.toolbar).getChildAt(idx)
            if (toolbarChild is AppCompatTextView) {
                break
            }
        }
        val isUserTypeGuest = getUserType() == -1
        if (isUserTypeGuest) {
            val menuItem = findViewById<NavigationView>(com.velrotra.android.R.id.navigationView).menu.findItem(R.id.itMyProfile)
            menuItem?.isVisible = false
        }
    }

    fun bindNavHeader(): ImageView? {
        val avatarUrl = viewModel?.getAvatarUrl()
        val userName = viewModel?.getDisplayName()
        val headerView = findViewById<NavigationView>(com.velrotra.android.R.id.navigationView).getHeaderView(0) as? ConstraintLayout
        var ivAvatar: ImageView? = null
        if (headerView != null) {
            for (i in 0 until headerView.childCount) {
                val child = headerView.getChildAt(i)
                if (child.id == R.id.ivAvatar && child is ImageView) {
                    ivAvatar = child
                    ivAvatar.loadCircleImage(avatarUrl, R.drawable.ic_profile_empty)
                    ivAvatar.setOnClickListener { onAvatarClick(this@DashboardActivity, it) }
                } else if (child.id == R.id.tvUserName && child is TextView) {
                    child.text = userName
                    child.setOnClickListener { onUserNameClick(this@DashboardActivity, it) }
                } else if (child.id == R.id.tvProfileTickets && child is TextView) {
                    child.setOnClickListener { onTicketsClick(this@DashboardActivity, it) }
                    val isAthleteOrParent = viewModel?.getUserType() == 3 || viewModel?.getUserType() == 1
                    child.visibility = if (isAthleteOrParent) android.view.View.VISIBLE else android.view.View.GONE
                }
            }
        }
        return null
    }

    override fun provideViewModel(): BaseViewModel? {
        return viewModel
    }

    override fun shouldFillCache(): Boolean {
        return true
    }

    override fun onDataReady() {
        if (viewModel != null) bindNavHeader()
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val drawerLayout = findViewById<DrawerLayout>(com.velrotra.android.R.id.drawerLayout)

        if (viewModel?.isGuestUser() == true && menuItem.itemId != R.id.itMore && menuItem.itemId != R.id.itTheThread) {
            if (drawerLayout != null) {
                drawerLayout.closeDrawer(GravityCompat.START)
            }
            DialogHelper.instance.showSkipForNowDialog(this)
            return true
        }

        when (menuItem.itemId) {
            R.id.itAthlete -> {
                showAthletes()
            }
            R.id.itChat -> {
                showConversations()
            }
            R.id.itMore -> {
                showMoreFragment()
            }
            R.id.itMyProfile -> {
                openMyProfile()
            }
            R.id.itNotification -> {
                showNotifications()
            }
            R.id.itSearch -> {
                showSearch()
            }
            R.id.itTheThread -> {
                showTheThread()
            }
        }
        updateNavItemColors(menuItem)
        // Close the drawer after selecting a menu item
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START)
        }
        return true
    }

    fun showAthletes() {
        clearFragments()
        val athletesFragment = AthletesFragment.newInstance()
        val tag = AthletesFragment::class.java.name
        pushFragment(athletesFragment, R.id.rootMainFragment, tag, false)
    }

    fun showConversations() {
        clearFragments()
        val conversationsFragment = ConversationsFragment.createFragment()
        val tag = ConversationsFragment::class.java.name
        pushFragment(conversationsFragment, R.id.rootMainFragment, tag, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (readThemeConfig().themeMode == 1) {
            setTheme(R.style.DynamicTheme_Dark_NoActionBar)
        }
        setContentView(R.layout.activity_main)
        viewModel = getViewModel(MainViewModel::class.java)
        setupToolbarAndDrawer()

        when {
            intent?.getBooleanExtra(EXTRA_IS_CONVERSATIONS_TAB, false) == true ->
                showConversations()
            intent?.getBooleanExtra(EXTRA_IS_NOTIFICATIONS_TAB, false) == true ->
                showNotifications()
            else -> showTheThread()
        }
        supportActionBar?.title = getString(R.string.main_tab_the_thread)
        refreshRequested = intent?.getBooleanExtra(EXTRA_REFRESH, false) ?: false
    }

    fun setRefreshRequested(requested: Boolean) {
        refreshRequested = requested
    }

    fun isRefreshRequested(): Boolean {
        return refreshRequested
    }

    fun refreshMainFragment(intValue: Int?) {
        val fragment = supportFragmentManager.findFragmentById(R.id.rootMainFragment)
        if (fragment is MainFragment) {
            fragment.selectFirstTab()
            intValue?.let { fragment.selectBadgeTab(it) }
        }
    }

    fun reloadMainFragment() {
        val fragment = supportFragmentManager.findFragmentById(R.id.rootMainFragment)
        if (fragment is MainFragment) fragment.selectRecruitingTab()
    }

    fun pauseMainFragment() {
        val fragment = supportFragmentManager.findFragmentById(R.id.rootMainFragment)
        if (fragment is MainFragment) fragment.selectTournamentTab()
    }

    fun resumeMainFragment() {
        val fragment = supportFragmentManager.findFragmentById(R.id.rootMainFragment)
        if (fragment is MainFragment) fragment.selectInitialTab()
    }

    fun stopMainFragment() {
        val fragment = supportFragmentManager.findFragmentById(R.id.rootMainFragment)
        if (fragment is MainFragment) fragment.selectScheduleTab()
    }

    fun decrementNotificationCount() {
        notificationCount -= 1
        updateNotificationBadge(notificationCount)
    }

    fun resetNotificationCount() {
        notificationCount = 0
        updateNotificationBadge(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_CODE_FULL_PROFILE && resultCode == Activity.RESULT_OK &&
            data?.getBooleanExtra(EXTRA_IS_UPDATE_USERPROFILE, false) == true) {
            val threadFragment = supportFragmentManager.findFragmentById(R.id.rootMainFragment)
            if (threadFragment is MainFragment) {
                threadFragment.refreshThreadFragment()
                bindNavHeader()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        conversationStore.endChat()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                openDrawer()
                return true
            }
            R.id.menuCheck -> android.widget.Toast.makeText(this, "Checked", Toast.LENGTH_SHORT).show()
            else -> super.onOptionsItemSelected(item)
        }
        return false
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (viewModel != null) bindNavHeader()
    }

    override fun onResume() {
        super.onResume()
        observeNotificationCount()
    }

    inner class DrawerToggle(drawerLayout: android.view.View, toolbar: android.view.View) : ActionBarDrawerToggle(
            this@DashboardActivity,
            drawerLayout as DrawerLayout,
            toolbar as Toolbar,
            R.string.app_name,
            R.string.app_name) {

        override fun onDrawerOpened(drawerView: android.view.View) {
            super.onDrawerOpened(drawerView)
            onDrawerOpened(this@DashboardActivity)
        }
    }
}
