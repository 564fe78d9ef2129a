/*
 * Hosts the main screen's tabbed pager and routes the dashboard's requests to pick a tab, post
 * content and show hints. The flow runs from onAttach, which reads one-shot intent flags, to
 * onViewCreated, which gets the view model and calls initViews. initViews wires the tab listener,
 * builds the pages in setupTabs, hooks up the post button and handles any pending dynamic link.
 * The public select methods then move the pager by looking up page indexes in MainPagerAdapter.
 * Every method that touches viewModel or requireView needs onViewCreated to have run first.
 */
package com.velrotra.android.ui.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.review.ReviewManagerFactory
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.injection.viewmodels.second.CreatePostDialog
import com.velrotra.android.injection.viewmodels.first.PostToProfileDialog
import com.velrotra.android.thread.mapper.DeepLinkNavigator
import com.velrotra.android.ui.invitefriend.InviteFriendActivity
import com.velrotra.android.ui.main.athletehint.AthleteHintDialog
import com.velrotra.android.ui.main.newsfeed.NewsFeedFragment
import com.velrotra.android.ui.main.selfpromo.SelfPromoFragment
import com.velrotra.android.ui.main.thread.ThreadFragment
import com.velrotra.android.ui.main.yourthread.YourThreadFragment
import com.velrotra.android.ui.more.tournaments.TournamentFragment
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.vo.response.UploadPostResponse
import javax.inject.Inject

/**
 * The fragment is also the listener for its child post and hint dialogs; onAttachFragment sets
 * this up.
 */
class MainFragment : BaseFragment(), CreatePostDialog.PostDialogListener, AthleteHintDialog.HintListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onViewCreated. Lifecycle calls that read it before then throw, because it is
     * lateinit.
     */
    private lateinit var viewModel: MainViewModel2
    /**
     * This one-shot flag comes from the activity intent in onAttach. setupTabs consumes it and
     * then resets it.
     */
    private var selectSchedulesTab = false

    private var toolbar: Toolbar? = null
    private var threadFragment: ThreadFragment? = null
    /**
     * Set from the activity intent in onAttach. setupTabs reads it to open the news feed page
     * after building the tabs.
     */
    private var achievementTabRequested = false
    /**
     * Kept as one instance, so repeated calls to showNoticeDialog reuse it instead of stacking new
     * hint dialogs.
     */
    private var noticeDialog: AthleteHintDialog? = null
    /**
     * Holds the raw pager position of the last selected tab, not a page kind. Position 0 is
     * YourThreadFragment when the cache is valid, and ThreadFragment otherwise.
     */
    private var selectedTab: Int = 0


    private fun showMediaDialog(response: UploadPostResponse?) {
        // This is false for a null response and for a null flag alike, so only responses that
        // explicitly have a sport profile get the dialog.
        if (response?.hasSportProfile != true)
            return

        // Only attachments of type "v" count. A null list skips the dialog silently.
        response.attachments?.filter { it.type == "v" }?.let { items ->
            if (items.isEmpty()) return
            val firstVideo = items.first()
            // The first video's thumbnail is used only if it has a youtubeId or a hudlId.
            // Otherwise it is null, and the response's own thumbnail and then "" are used.
            val thumbnailUrl = when {
                !firstVideo.youtubeId.isNullOrEmpty() -> firstVideo.thumbnailURL
                !firstVideo.hudlId.isNullOrEmpty() -> firstVideo.thumbnailURL
                else -> null
            }

            // A missing id becomes -1. For example, ids 5 and null give [5, -1].
            val videoIds = items.map { it.id ?: -1 }

            PostToProfileDialog
                .newInstance(videoIds, thumbnailUrl ?: response.filePathOrUrlThumb ?: "")
                .show(childFragmentManager, "PostDialogFragment")
        }
    }

    /**
     * Picks position 1 directly. Which page sits there depends on the layout that setupTabs built.
     */
    fun selectFirstTab(){
        requireView().findViewById<TabLayout>(R.id.tabLayout)
            .getTabAt(1)?.select()
    }

    fun showNoticeDialog() {
        // Locks on the fragment, so a check followed by a show cannot run twice at once. Both
        // onResume and the tab listener call it.
        synchronized(this) {
            // The hint appears only while a sync is needed and the first position is selected.
            if (viewModel.isSyncNeeded() && selectedTab == 0) {
                if (noticeDialog == null)
                    noticeDialog = AthleteHintDialog.newInstance()

                // Skips showing if the dialog is already up, the activity is finishing or the
                // fragment is detached.
                if (noticeDialog?.isShown() == false && !requireActivity().isFinishing && isAdded)
                    noticeDialog?.show(childFragmentManager, AthleteHintDialog::class.java.simpleName)
            }
        }
    }

    fun selectTournamentTab() {
        // The safe cast gives -1 when the adapter is not set yet, so calling this before setupTabs
        // does nothing.
        val adapter = requireView().findViewById<ViewPager>(R.id.viewPager).adapter as? MainPagerAdapter
        val tournamentTabIndex = adapter?.indexOfEventsFragment() ?: -1
        if (tournamentTabIndex != -1) {
            requireView().findViewById<TabLayout>(R.id.tabLayout)
                .getTabAt(tournamentTabIndex)?.select()
        }
    }

    fun selectCurrentTab() {
        val adapter = requireView().findViewById<ViewPager>(R.id.viewPager).adapter as? MainPagerAdapter
        // This looks up the news feed page, despite the local name.
        val tournamentTabIndex = adapter?.indexOfNewsFeedFragment() ?: -1
        if (tournamentTabIndex != -1) {
            requireView().findViewById<TabLayout>(R.id.tabLayout)
                .getTabAt(tournamentTabIndex)?.select()
        }
    }

    fun selectScheduleTab() {
        val adapter = requireView().findViewById<ViewPager>(R.id.viewPager).adapter as? MainPagerAdapter
        val tabIndex = adapter?.indexOfYourThreadFragment() ?: -1
        if (tabIndex != -1) {
            requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(tabIndex)?.select()
        }
    }

    fun selectRecruitingTab() {
        // the recruiting tab is not added for user type 2
        if (getDashboardActivity()?.getUserType() != 2) {
            val adapter = requireView().findViewById<ViewPager>(R.id.viewPager).adapter as? MainPagerAdapter
            val tabIndex = adapter?.indexOfSelfPromoFragment() ?: -1
            if (tabIndex != -1) {
                requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(tabIndex)?.select()
            }
        }
    }

    fun selectThreadTab() {
        val adapter = requireView().findViewById<ViewPager>(R.id.viewPager).adapter as? MainPagerAdapter
        // This selects the page reported by indexOfTournamentFragment. setupTabs calls it for the
        // schedules flag.
        val tabIndex = adapter?.indexOfTournamentFragment() ?: -1
        if (tabIndex != -1) {
            requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(tabIndex)?.select()
        }
    }

    /**
     * Needs setupTabs to have run first: the plain cast throws if the pager has no
     * MainPagerAdapter. The pager adds its pages when it is laid out, so the article opens then.
     */
    fun selectBadgeTab(timeStamp: Int) {
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        viewPager.doOnLayout {
            // The callback is handed to doOnLayout, so it may run after the pager's first layout
            // and not immediately.
            val fragment = (viewPager.adapter as MainPagerAdapter).getNewsFeedFragment()
            if (fragment != null && fragment.isAdded) {
                fragment.openNewsDetail(timeStamp)
            }
        }
    }

    /**
     * Selects the ThreadFragment page. Its position is 0 or 1, depending on whether
     * YourThreadFragment was added.
     */
    fun selectInitialTab(){
        val adapter = requireView().findViewById<ViewPager>(R.id.viewPager).adapter as? MainPagerAdapter
        val tabIndex = adapter?.indexOfThreadFragment() ?: -1
        if (tabIndex != -1) {
            requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(tabIndex)?.select()
        }
    }

    fun refreshThreadFragment() {
        // Null until setupTabs runs. The isAdded check skips a page the pager has not attached
        // yet.
        threadFragment?.let { fragment ->
            if (fragment.isAdded) {
                fragment.refreshThreads()
            }
        }
    }

    /**
     * Refreshes the list first, then offers to add any uploaded videos to the profile.
     */
    override fun onUploadSuccess(response: UploadPostResponse) {
        refreshThreadFragment()
        showMediaDialog(response)
    }

    override fun onCancelled() {
    }

    override fun onHintConfirmed() {
        startActivity(
            InviteFriendActivity.createIntent(
                requireContext(),
                viewModel.getFirstName(),
                viewModel.getLastName(),
                true
            )
        )
    }

    private fun onFabClick(view: View) {
        // User type -1 gets the skip-for-now dialog instead of the post composer. A null activity
        // type opens the composer.
        if (getDashboardActivity()?.getUserType() == -1) {
            DialogHelper.showSkipForNowDialog(requireContext())
        } else {
            CreatePostDialog.create()
                .show(childFragmentManager, "PostDialogFragment")
        }
    }

    private fun shareContent() {
        // The link is cleared after navigating, so the same link is not handled again when the
        // view is recreated.
        viewModel.getDynamicLinkData()?.let {
            DeepLinkNavigator().navigate(
                requireActivity(),
                requireContext(),
                viewModel.getUserType(),
                viewModel.getFirstName(),
                viewModel.getLastName(),
                it
            )

            viewModel.clearDynamicLink()
        }

        // Runs whether or not a link was present.
        loadDataIfNeeded()
    }

    private fun loadDataIfNeeded() {
        if (!viewModel.hasUserFlag()) {
            viewModel.handleUserType()
        }
    }

    private fun setupTabs() {

        // Builds 3 to 5 pages. YourThreadFragment is added only with a valid cache, and
        // SelfPromoFragment only when the user type is not 2.
        val viewPagerAdapter = MainPagerAdapter(childFragmentManager)
        if (viewModel.isCacheValid()) {
            viewPagerAdapter.addFragment(
                YourThreadFragment.newInstance(),
                getString(R.string.main_tab_your_thread)
            )
        }
        viewPagerAdapter.addFragment(
            ThreadFragment.newInstance(),
            getString(R.string.main_tab_the_thread)
        )

        if (getDashboardActivity()?.getUserType() != 2) {
            viewPagerAdapter.addFragment(
                SelfPromoFragment.newInstance(),
                getString(R.string.main_tab_recruiting)
            )
        }

        viewPagerAdapter.addFragment(
            TournamentFragment.newInstance(),
            getString(R.string.main_tab_schedules)
        )

        viewPagerAdapter.addFragment(
            NewsFeedFragment.create(),
            getString(R.string.main_tab_badges)
        )

        // With 4 or fewer tabs they share the width evenly. Five tabs keep the layout's own mode.
        if (viewPagerAdapter.count <= 4) {
            requireView().findViewById<TabLayout>(R.id.tabLayout)
                .setTabMode(TabLayout.MODE_FIXED)
        }

        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        // Pages beyond this limit from the current one may be destroyed. With a valid cache, 4
        // covers all 5 possible pages.
        viewPager.offscreenPageLimit = if (!viewModel.isCacheValid()) 3 else 4
        // The TabLayout was linked to this pager in setupTabListener, so setting the adapter fills
        // in the tabs. The select calls below then fire the tab listener.
        viewPager.adapter = viewPagerAdapter

        (viewPager.adapter as MainPagerAdapter).let { adapter ->
            threadFragment = adapter.getThreadFragment()
        }

        if (achievementTabRequested) {
            selectCurrentTab()
        }

        if (selectSchedulesTab) {
            selectThreadTab()
            selectSchedulesTab = false
        }
    }

    private fun getDashboardActivity(): DashboardActivity? {
        // Returns null outside DashboardActivity. Then user-type checks such as != 2 pass and ==
        // -1 fails.
        return if (activity is DashboardActivity) activity as DashboardActivity? else null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        achievementTabRequested = false
        selectSchedulesTab = false

        // Each flag is read and then written back as false in the intent. Re-attaching to the same
        // activity then does not repeat the tab jump.
        achievementTabRequested = requireActivity().intent?.getBooleanExtra("com.velrotra.android.ui.EXTRA_IS_ACHIEVEMENT_TAB", false) ?: false
        activity?.intent?.putExtra("com.velrotra.android.ui.EXTRA_IS_ACHIEVEMENT_TAB", false)

        if (activity?.intent != null) {
            selectSchedulesTab = activity?.intent?.getBooleanExtra("extra_select_schedules_tab", false) ?: false
            activity?.intent?.putExtra("extra_select_schedules_tab", false)
        }

        arguments?.getBoolean("extra_select_string")

    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        // Dialogs restored by the child fragment manager after recreation are also attached here,
        // so they get their listener back.
        if (childFragment is CreatePostDialog) {
            childFragment.setListener(this)
        } else if (childFragment is AthleteHintDialog) {
            childFragment.setListener(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before initViews, because every step of initViews reads viewModel.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MainViewModel2::class.java)

        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black_header
                )
            )

        initViews()
    }

    fun initViews() {
        // Cached before the tab listener is added, because the listener sets the toolbar title
        // when a tab is selected.
        toolbar = getDashboardActivity()?.toolbar

        setupTabListener()
        setupTabs()

        requireView().findViewById<FloatingActionButton>(R.id.fabPost)
            .setOnClickListener { view -> onFabClick(view) }

        shareContent()
    }

    fun setupTabListener() {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)

        // Linking before the adapter exists means the tabs appear only once setupTabs sets the
        // adapter.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                // A null tab counts as position 0.
                selectedTab = tab?.position ?: 0

                toolbar?.title = requireView().findViewById<ViewPager>(R.id.viewPager).adapter?.getPageTitle(selectedTab) ?: ""

                // The post button and its label show only on positions 0 and 1.
                if (selectedTab == 0 || selectedTab == 1) {
                    requireView().findViewById<FloatingActionButton>(R.id.fabPost).show()
                    requireView().findViewById<TextView>(R.id.fabLabel).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<FloatingActionButton>(R.id.fabPost).hide()
                    requireView().findViewById<TextView>(R.id.fabLabel).visibility = View.INVISIBLE
                }
                // User type -1 landing on position 2 is shown the skip-for-now dialog.
                if (getDashboardActivity()?.getUserType() == -1 && selectedTab == 2) {
                    DialogHelper.showSkipForNowDialog(requireContext())
                }

                val adapter =
                    requireView().findViewById<ViewPager>(R.id.viewPager).adapter as? MainPagerAdapter
                // This is null if the adapter is missing, and the null is still passed to
                // onFragmentShown.
                val fragment = adapter?.getFragment(selectedTab)

                viewModel.onFragmentShown(fragment)

                showNoticeDialog()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Flushes the repository each time the fragment pauses.
        viewModel.getRepository()?.flush()
    }

    override fun onResume() {
        super.onResume()
        // Both run on every resume. The review runs only while the view model reports pending
        // data.
        showNoticeDialog()
        requestAppReview()
    }

    private fun requestAppReview() {
        if (viewModel.hasPendingData()) {
            viewModel.getRepository()?.log(
                "review-app",
                "isShowReviewApp() == true"
            )

            val manager = ReviewManagerFactory.create(requireContext())
            val task = manager.requestReviewFlow()

            viewModel.getRepository()?.log("review-app", "requestReviewFlow")

            // The Play review task completes asynchronously. The isAdded check keeps
            // requireActivity from throwing after the fragment detaches.
            task.addOnCompleteListener { taskReview ->

                if (taskReview.isSuccessful && isAdded) {
                    val reviewInfo = taskReview.result

                    val flow = manager.launchReviewFlow(requireActivity(), reviewInfo)

                    viewModel.getRepository()?.log("review-app", "launchReviewFlow")

                    // Completion does not tell whether the user left a review. The view model is
                    // refreshed either way.
                    flow.addOnCompleteListener { _ ->
                        viewModel.refresh()

                        viewModel.getRepository()?.log(
                            "review-app",
                            "launchReviewFlow-calback"
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Stores the flag under "extra_select_string" in the fragment arguments.
         */
        fun newInstance(extra_select_string: Boolean): MainFragment {
            val fragment = MainFragment()
            val args = Bundle()
            args.putBoolean(
                "extra_select_string", extra_select_string
            )
            fragment.arguments = args
            return fragment
        }
    }
}
