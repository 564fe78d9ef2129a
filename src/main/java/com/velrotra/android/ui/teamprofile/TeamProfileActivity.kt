/*
 * Shows one member's sport profile: a header with name, avatar and team line, watch-list and
 * message buttons, a toolbar with share and block, an ad, and a tabbed pager whose tabs depend on
 * the member's reference id. onCreate copies the member id, sport profile id, parent flag and
 * caller tag from the launch intent into TeamProfileViewModel. initViews then binds a cached team
 * member or loads one, and the sport profile is loaded and the pager built only after the team
 * member is bound. Most state lives in the view model, which the header, both menus, the public
 * getters and the result sent back on exit all read. Edits happen in screens started for results,
 * and onActivityResult rebinds the header or refreshes tabs when they return.
 */
package com.velrotra.android.ui.teamprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.ui.addeditvideo.AddEditVideoActivity
import com.velrotra.android.ui.conversationdetails.ConversationDetailsActivity
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import com.velrotra.android.ui.memprofile.addsportprofile.basic.AddSportBasicInfoFragment
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.MeasureStatsFragment
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.SeasonCareerStatsFragment
import com.velrotra.android.ui.memprofile.addsportprofile.teaminfo.AthleteTeamInfoFragment
import com.velrotra.android.ui.teamprofile.academics.AcademicsFragment
import com.velrotra.android.ui.teamprofile.academics2.MyAcademicsFragment
import com.velrotra.android.ui.teamprofile.coachtab.CoachDetailFragment
import com.velrotra.android.ui.teamprofile.info.TeamBasicInfoFragment
import com.velrotra.android.ui.teamprofile.reports.TeamProfileReportsFragment
import com.velrotra.android.ui.teamprofile.sportprofile.SportProfileFragment
import com.velrotra.android.ui.teamprofile.stats.StatsFragment
import com.velrotra.android.ui.memprofile.stats.EditStatsActivity
import com.velrotra.android.ui.memprofile.editsportprofile.EditSportProfileActivity
import com.velrotra.android.ui.teamprofile.videos.TeamVideosFragment
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.AcademicData
import com.velrotra.android.vo.response.CreateChatResponse
import com.velrotra.android.vo.response.SportProfileData
import com.velrotra.android.vo.response.UserTeamMemResponse
import com.velrotra.android.widget.dialog.CoachContactSheet

/**
 * Implements PopupMenu.OnMenuItemClickListener for the owner's edit popup (onMenuItemClick) and
 * MyAcademicsFragment.OnAcademicsSavedListener, so that saving in the academics dialog reaches
 * onSaved and reloads the academics.
 */
class TeamProfileActivity : BaseActivity(), PopupMenu.OnMenuItemClickListener,
    MyAcademicsFragment.OnAcademicsSavedListener {

    /**
     * Assigned in onCreate before any other use; because it is lateinit, reading it earlier, for
     * example through isAthleteProfile or provideViewModel, throws.
     */
    lateinit var viewModel: TeamProfileViewModel

    /**
     * Built lazily on the first showCoachDetails call and kept for later calls.
     */
    private var bottomSheetDialog: CoachContactSheet? = null
    /**
     * Set in onCreateOptionsMenu and null until the options menu exists, so updateBlockMenu
     * changes nothing on the menu before then.
     */
    private var blockMenuItem: MenuItem? = null
    /**
     * Replaced with a fresh adapter on each setupViewPager run; a sport profile edit result
     * refreshes tabs through it.
     */
    private var pagerAdapter: TeamProfilePagerAdapter? = null
    /**
     * Turns true once a sport profile edit returns RESULT_OK, and is reported back only to a
     * MemProfTeamFragment caller.
     */
    private var mayBeRefreshList: Boolean = false
    /**
     * Caller tag from the launch intent, empty when absent; finishWithResult chooses the shape of
     * its result by this value.
     */
    private var fromScreen: String = ""

    /**
     * All three builders put the member id and sport profile id extras. Only createParentIntent
     * sets the parent flag, and only createIntentWithScreen sets the caller tag, so callers using
     * the other two builders get the default branch of finishWithResult.
     */
    companion object Companion {
        fun createParentIntent(userId: Int, sportProfileId: Int, context: Context) =
            Intent(context, TeamProfileActivity::class.java).apply {
                putExtra("com.velrotra.android.ui.EXTRA_MEM_ID", userId)
                putExtra("com.velrotra.android.ui.EXTRA_PROFILE_ID", sportProfileId)
                // onCreate passes this flag to viewModel.setAdmin, and isAthleteProfile reads it
                // back through viewModel.isAdminValue.
                putExtra("com.velrotra.android.ui.EXTRA_IS_PARENT", true)
            }

        fun createIntent(userId: Int, sportProfileId: Int, context: Context) =
            Intent(context, TeamProfileActivity::class.java).apply {
                putExtra("com.velrotra.android.ui.EXTRA_MEM_ID", userId)
                putExtra("com.velrotra.android.ui.EXTRA_PROFILE_ID", sportProfileId)
            }

        fun createIntentWithScreen(
            userId: Int,
            sportProfileId: Int,
            context: Context,
            fromScreen: String
        ) =
            Intent(context, TeamProfileActivity::class.java).apply {
                putExtra("com.velrotra.android.ui.EXTRA_MEM_ID", userId)
                putExtra("com.velrotra.android.ui.EXTRA_PROFILE_ID", sportProfileId)
                putExtra("com.velrotra.android.ui.EXTRA_FROM_SCREEN", fromScreen)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The theme is applied after super.onCreate but before setContentView so that the inflated
        // layout uses it; theme mode 1 selects the dark variant and any other mode selects the
        // light one.
        if (readThemeConfig().getThemeMode() == 1) {
            setTheme(R.style.DynamicTheme_Dark_NoActionBar)
        } else {
            setTheme(R.style.DynamicTheme_Light_NoActionBar)
        }
        setContentView(R.layout.activity_team_profile)
        viewModel = getViewModel(TeamProfileViewModel::class.java)

        // A missing id defaults to -1; bindProfile later replaces a -1 sport profile id with the
        // id found in the loaded profile.
        val userId = intent.getIntExtra("com.velrotra.android.ui.EXTRA_MEM_ID", -1)
        val sportProfileId = intent.getIntExtra("com.velrotra.android.ui.EXTRA_PROFILE_ID", -1)
        val isParent = intent.getBooleanExtra("com.velrotra.android.ui.EXTRA_IS_PARENT", false)
        // A null extra becomes an empty string, which matches neither caller tag in
        // finishWithResult.
        fromScreen = intent.getStringExtra("com.velrotra.android.ui.EXTRA_FROM_SCREEN") ?: ""

        viewModel.setUserId(userId)
        viewModel.setSportProfileId(sportProfileId)
        viewModel.setAdmin(isParent)

        initViews()
    }

    /**
     * Decides whether the for-member edit intent is used, whether the watch-list button opens the
     * edit popup, and which parent argument the academics editor receives.
     */
    fun isAthleteProfile(): Boolean = viewModel.isAdminValue()

    /**
     * Returning true shows the menu. The block item is kept so that its title and visibility can
     * follow the blocked flag.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_team_profile, menu)
        blockMenuItem = menu.findItem(R.id.menuBlock)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Up behaves like back: the result is set before finish so that the caller receives
            // it.
            android.R.id.home -> {
                finishWithResult()
                finish()
            }
            R.id.menuShare -> {
                startActivity(viewModel.buildShareIntent())
            }
            // hasPendingChangesValue carries the blocked flag that bindProfile set from
            // profile.data.blocked. When the flag is true, observeBlock runs; otherwise
            // observeUnblock runs. Each of them flips the flag only on an EMPTY status.
            R.id.menuBlock -> {
                if (viewModel.hasPendingChangesValue()) {
                    observeBlock()
                } else {
                    observeUnblock()
                }
            }
        }

        // The superclass still sees every item, including the ones handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The video and sport profile caches are cleared on every destroy, configuration changes
     * included.
     */
    override fun onDestroy() {
        viewModel.clearVideoCaches()
        viewModel.clearSportProfileCache()
        super.onDestroy()
    }

    /**
     * Can run more than once (from reloadProfile and request code 6). Each run sets the toolbar
     * again, re-registers both click listeners, and starts another load and another ad request.
     */
    fun initViews() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The title stays empty; the header's name view shows the member name instead.
        supportActionBar?.title = ""

        setupTabs()

        val tvAddToWatchList: TextView = findViewById(R.id.tvAddToWatchList)

        // The same button has two roles. On the member's own profile or a parent view it opens the
        // edit popup; otherwise it adds to or removes from the watch list, depending on
        // isWatchListed.
        tvAddToWatchList.setOnClickListener { view ->
            if (viewModel.isCurrentUserProfile() || isAthleteProfile()) {
                showPopupMenu(view)
            } else {
                if (!viewModel.isWatchListed()) {
                    observeWatchListAdd()
                } else {
                    observeWatchListRemove()
                }
            }
        }

        findViewById<TextView>(R.id.tvMessage).setOnClickListener { v ->
            openConversation()
        }

        // With a cached team member the header binds at once and only the sport profile is
        // fetched. Otherwise observeTeamMember fetches the member first and then chains to
        // observeSportProfile.
        val cachedMember = viewModel.getUserTeamMember()
        if (cachedMember != null) {
            bindProfile(cachedMember)
            // load the sport profile right away
            observeSportProfile()
        } else {
            observeTeamMember()
        }
        loadAd()
    }

    /**
     * Links the tab strip to the pager, so the tabs follow whichever adapter setupViewPager
     * assigns later.
     */
    fun setupTabs() {
        findViewById<TabLayout>(R.id.tabLayout)
            .setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
    }

    /**
     * A default ad request with no extra parameters, issued on every initViews run.
     */
    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }
    private fun openConversation() {
        // A known chat id, set from user.chatID in bindProfile, opens that conversation directly;
        // otherwise a chat is created first.
        if(viewModel.getSportId() != null){
            startActivity(
                ConversationDetailsActivity.createIntent(
                    this,
                    viewModel.getSportId() ?: 0
                )
            )
        }else{
            // A failed or empty result only dismisses the dialog and opens nothing; a success
            // without an id opens conversation 0.
            observeUntilLoaded(viewModel.createChat(), this) {
                if(it.status == Status.LOADING){
                    showLoadingDialog()
                }else{
                    dismissLoadingDialog()
                    if(it.status == Status.SUCCESS){
                        val createChatResponse = it.data
                        val conversationId = createChatResponse?.data?.ID ?: 0
                        startActivity(
                            ConversationDetailsActivity.createIntent(
                                this,
                                conversationId
                            )
                        )
                    }
                }
            }
        }
    }

    private fun openAddEditVideo() {
        // Request code 4 makes onActivityResult refresh the videos tab when the editor returns; a
        // null sport profile id is sent as -1.
        startActivityForResult(
            AddEditVideoActivity.newIntent(viewModel.getUserId(), viewModel.getSportProfileId() ?: -1, this),
            4
        )
    }

    private fun confirmDeleteProfile() {
        // Only the positive button acts: it starts the delete with the current sport profile id,
        // or -1 if that id is null. The negative action is empty.
        DialogHelper.instance.showConfirmDialog(
            this@TeamProfileActivity,
            R.string.app_name,
            getString(R.string.team_profile_delete_sport_profile_message),
            { v ->
                observeDeleteProfile(viewModel.getSportProfileId() ?: -1)
            }, {}, R.string.view_post_delete
        )
    }

    /**
     * Both branches use request code 3, so every return goes through the same sport profile result
     * path in onActivityResult. targetFragment names the section the editor opens on, and the
     * parent's variant also passes the member id.
     */
    private fun openEditSportProfile(targetFragment: String) {
        if (isAthleteProfile()) {
            startActivityForResult(
                AddSportProfileForAthleteActivity.createEditForMemberIntent(
                    this,
                    viewModel.getSportProfileId() ?: -1,
                    viewModel.getUserId(),
                    targetFragment
                ),
                3
            )
        } else {
            startActivityForResult(
                AddSportProfileForAthleteActivity.createEditIntent(
                    this,
                    viewModel.getSportProfileId()
                        ?: -1, targetFragment
                ),
                3
            )
        }
    }

    /**
     * Must run before finish, since a result set with setResult reaches the caller only if it is
     * set first.
     */
    private fun finishWithResult() {
        val intent = Intent()
        // MemProfTeamFragment gets custom result code 2 with the watch flag, blocked flag, member
        // id and mayBeRefreshList. match_detail_screen gets RESULT_OK with the watch flag and
        // member id and also triggers refreshMatchDetail. Any other tag, the empty one included,
        // gets the same RESULT_OK pair without the refresh.
        if (fromScreen == "MemProfTeamFragment") {
            intent.putExtra(
                "com.velrotra.android.ui.EXTRA_IS_WATCH_LIST",
                viewModel.isWatchListed()
            )
            intent.putExtra(
                "com.velrotra.android.ui.EXTRA_IS_BLOCKING",
                viewModel.hasPendingChangesValue()
            )
            intent.putExtra("com.velrotra.android.ui.EXTRA_MEM_ID", viewModel.getUserId())
            intent.putExtra("com.velrotra.android.ui.EXTRA_MAY_BE_REFRESH_LIST_PROFILE", mayBeRefreshList)
            setResult(2, intent)
        } else if (fromScreen == "match_detail_screen") {
            intent.putExtra(
                "com.velrotra.android.ui.EXTRA_IS_WATCH_LIST",
                viewModel.isWatchListed()
            )
            intent.putExtra("com.velrotra.android.ui.EXTRA_MEM_ID", viewModel.getUserId())
            setResult(RESULT_OK, intent)
            viewModel.refreshMatchDetail()
        } else {
            intent.putExtra(
                "com.velrotra.android.ui.EXTRA_IS_WATCH_LIST",
                viewModel.isWatchListed()
            )
            intent.putExtra("com.velrotra.android.ui.EXTRA_MEM_ID", viewModel.getUserId())
            setResult(RESULT_OK, intent)
        }
    }

    /**
     * Swaps the member id and reruns initViews; whether a new member is fetched depends on what
     * getUserTeamMember then returns.
     */
    fun reloadProfile(userId: Int) {
        viewModel.setUserId(userId)
        initViews()
    }

    /**
     * Runs each time the academics dialog attaches, including after the activity is recreated, so
     * onSaved keeps reaching the current activity.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is MyAcademicsFragment) {
            fragment.setListener(this)
        }
    }

    /**
     * Pushes one team member response into both the view model and the header. Every field is read
     * null-safely, so a null profile leaves the defaults: not watch-listed, not blocked, and a
     * team line of a single space.
     */
    private fun bindProfile(profile: UserTeamMemResponse?) {
        // Academics are stored only when they are an AcademicData; any other value, null included,
        // leaves the stored value unchanged.
        profile?.data?.academics.let {
            if (it is AcademicData) {
                viewModel.setAcademicData(it)
            }
        }
        // The chat id later decides whether openConversation opens a chat directly. The user type
        // id becomes the reference id that selects the tab set.
        viewModel.setSportId(profile?.data?.user?.chatID)
        viewModel.setReferenceId(profile?.data?.user?.userTypeID)
        val imFan = profile?.data?.user?.imFan
        // Only imFan == 1 counts as watch-listed; 0, any other number and null all give false.
        val isWatchListed = imFan?.let { it == 1 } ?: false
        viewModel.setInitial(isWatchListed)
        // The message button is hidden on the member's own profile, and is only ever hidden here,
        // never shown again.
        if (viewModel.isCurrentUserProfile()) {
           findViewById<TextView>(R.id.tvMessage).visibility = View.GONE
        }
        updateWatchListButton(isWatchListed)
        val isBlocked = profile?.data?.blocked ?: false
        viewModel.setPendingChanges(isBlocked)
        updateBlockMenu(isBlocked)
        val sportName = viewModel.getSportName(profile?.data?.user?.userTypeID)
        // Any user type other than 1, null included, shows the sport name. Type 1 shows the team
        // info string and falls back to the sport name when that string is empty.
        if (profile?.data?.user?.userTypeID == null || 1 != profile?.data?.user?.userTypeID) {
            findViewById<TextView>(R.id.tvUserInfo).text = viewModel.getSportName(profile?.data?.user?.userTypeID)
        } else {
            val teamInfo = buildTeamInfoText(profile)
            findViewById<TextView>(R.id.tvUserInfo).text = if (teamInfo.isNotEmpty()) teamInfo else sportName
        }
        // createAcademicRepo returns a builder that combines first and last name; the result is
        // stored in the view model and shown in the header.
        val userName = viewModel.createAcademicRepo()
            .setFirst(profile?.data?.user?.firstName)
            .setSecond(profile?.data?.user?.lastName)
            .build()
        viewModel.setUserName(userName)
        findViewById<TextView>(R.id.tvUserName).text = userName
        val teamName = profile?.data?.profile?.organizationName ?: ""
        // Two-digit class year: endYear 2027 gives 27 and "'27"; 2005 gives 5, padded to "'05";
        // 2000 gives 0, which is dropped and leaves an empty suffix. The team line is the
        // organization name, a space, then this suffix.
        val classOf = profile?.data?.profile?.endYear
            ?.let { it % 100 }
            ?.takeIf { it != 0 }
            ?.let { "'${it.toString().padStart(2, '0')}" }
            ?: ""
        val infoPlayer = "$teamName $classOf"
        findViewById<TextView>(R.id.tvTeamInfo).text = infoPlayer

        findViewById<ImageView>(R.id.ivAvatar).loadCircleImage(
            profile?.data?.user?.avatarURL,
            R.drawable.ic_img_placeholder_small
        )
        // Only a -1 id, the default for a missing extra, is replaced; if the loaded profile has no
        // id either, it stays -1.
        if(viewModel.getSportProfileId() != null && viewModel.getSportProfileId() == -1){
            viewModel.setSportProfileId(profile?.data?.profile?.iD ?: -1)
        }
        // The certified badge is only turned on here and is never hidden again by a later bind.
        if (profile?.data?.user?.certifiedAt != null) {
            findViewById<ImageView>(R.id.ivCertified).visibility = View.VISIBLE

        }
        // getSportTypeCode yields the drawable resource shown for the profile's sport id; the icon
        // is made visible regardless of the value.
        val sportTypeCode = viewModel.getSportTypeCode(profile?.data?.profile?.sportID)
        findViewById<ImageView>(R.id.ivSport).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivSport).setImageResource(sportTypeCode)

    }

    /**
     * Status handling shared by these observers: LOADING shows the dialog and any other status
     * hides it. Here only EMPTY clears the blocked flag and updates the menu; SUCCESS and ERROR
     * change nothing.
     */
    private fun observeBlock() {
        observeUntilLoaded(viewModel.loadFollowStatus(), this) {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            }
            if (it.status != Status.LOADING) {
                dismissLoadingDialog()
            }
            if (it.status == Status.EMPTY) {
                viewModel.setPendingChanges(false)
                updateBlockMenu(false)
            }
        }
    }

    /**
     * Mirror of observeBlock: here an EMPTY status sets the blocked flag and updates the menu
     * item.
     */
    private fun observeUnblock() {
        observeUntilLoaded(viewModel.loadVerificationStatus(), this) {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            }
            if (it.status != Status.LOADING) {
                dismissLoadingDialog()
            }
            if (it.status == Status.EMPTY) {
                viewModel.setPendingChanges(true)
                updateBlockMenu(true)
            }
        }
    }

    /**
     * The item shows only for View.VISIBLE, so both INVISIBLE and GONE hide it. Its title is the
     * label the view model builds from the blocked flag and the own-profile state.
     */
    private fun updateBlockMenu(blocked: Boolean) {
        val repository = viewModel.createSportProfileRepo(blocked, viewModel.isCurrentUserProfile())
        blockMenuItem?.isVisible = repository.visibility == View.VISIBLE
        blockMenuItem?.title = repository.label
    }

    /**
     * The member counts as removed only when the data is exactly true; false or null leave the
     * button and the flag unchanged.
     */
    private fun observeWatchListRemove() {
        observeUntilLoaded(viewModel.loadReportStatus(), this) {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            }
            if (it.status != Status.LOADING) {
                dismissLoadingDialog()
            }
            if (it.data == true) {
                viewModel.setInitial(false)
                updateWatchListButton(false)
            }
        }
    }

    /**
     * Works like observeWatchListRemove, but a true result marks the member as watch-listed.
     */
    private fun observeWatchListAdd() {
        observeUntilLoaded(
            viewModel.loadPerformanceStatus(),
            this
        ) { it ->
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            }
            if (it.status != Status.LOADING) {
                dismissLoadingDialog()
            }
            if (it.data == true) {
                viewModel.setInitial(true)
                updateWatchListButton(true)
            }
        }
    }

    /**
     * On SUCCESS the local copy is removed through deleteSportProfile. Only in its callback are
     * RESULT_OK and the delete flag set and the screen finished, using the same flag that a
     * returning editor sends under request code 3.
     */
    private fun observeDeleteProfile(id: Int) {
        observeUntilLoaded(viewModel.removeSportProfile(id), this) {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            }
            if (it.status != Status.LOADING) {
                dismissLoadingDialog()
            }
            if (it.status == Status.SUCCESS) {
                viewModel.deleteSportProfile(id) {
                    val data = Intent().apply {
                        putExtra("com.velrotra.android.ui.EXTRA_DELETE_SPORT_PROFILE_SUCCESS", true)
                    }
                    setResult(RESULT_OK, data)
                    finish()
                }
            }
        }
    }

    /**
     * Builds the line shown for user type 1 from class year, height, weight, the team level as
     * prefix and the division as suffix.
     */
    private fun buildTeamInfoText(profile: UserTeamMemResponse?): String {
        return viewModel.createSportProfileGateway()
            .setClassYear(profile?.data?.user?.classOf)
            .setHeight(profile?.data?.user?.height).setWeight(profile?.data?.user?.weight)
            .setPrefix(profile?.data?.profile?.team?.level)
            .setSuffix(profile?.data?.profile?.team?.division)
            .build()
    }

    private fun observeTeamMember() {
        observeUntilLoaded(viewModel.loadTeamMembers(), this) {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            }
            // SUCCESS does not dismiss the dialog here: observeSportProfile, started below,
            // dismisses it once it settles, so one dialog covers both loads.
            if (it.status != Status.LOADING && it.status != Status.SUCCESS) {
                dismissLoadingDialog()
            }
            if (it.status == Status.SUCCESS) {
                if (it.data != null) {
                    // Only non-null data is cached, but bindProfile runs either way and copes with
                    // null.
                    viewModel.cacheTeamMember(it.data)
                }
                bindProfile(it.data)
                observeSportProfile()
            }
        }
    }

    private fun observeSportProfile() {
        observeUntilLoaded(viewModel.loadSportProfile(), this) {
            // This observer never shows the dialog itself; any settled status dismisses it. Only
            // SUCCESS stores the data, caches it when non-null, sets the team id to the sport id
            // (-1 if missing) and builds the tabs.
            if (it.status != Status.LOADING) {
                dismissLoadingDialog()
                if (it.status == Status.SUCCESS) {
                    viewModel.setSportProfileData(it.data?.data)
                    if (it.data?.data != null) {
                        viewModel.cacheSportProfile(it.data.data)
                    }
                    viewModel.setTeamId(it.data?.data?.sportID ?: -1)
                    // Tabs are built only here, after bindProfile has set the reference id; if the
                    // sport profile load does not succeed, no new adapter is assigned.
                    setupViewPager(viewModel.getReferenceId())
                }
            }
        }
    }
    /**
     * All four properties of the button come from one object that createProfileEditor builds for
     * the given watch-list state.
     */
    private fun updateWatchListButton(isAdded: Boolean?) {
        val data = viewModel.createProfileEditor(isAdded)
        findViewById<TextView>(R.id.tvAddToWatchList).text = data.text
        findViewById<TextView>(R.id.tvAddToWatchList).visibility = data.visibility
        findViewById<TextView>(R.id.tvAddToWatchList).setBackgroundResource(data.backgroundRes)
        findViewById<TextView>(R.id.tvAddToWatchList).setTextColor(data.textColor)
    }
    /**
     * Hands the lateinit view model to BaseActivity, so this must not be called before onCreate
     * assigns it.
     */
    override fun provideViewModel(): BaseViewModel? = viewModel

    /**
     * Reference id 2 gives two tabs, sport profile and videos, in fixed tab mode. Any other value,
     * null included, gives six tabs: basic info, stats, academics, videos, certified stats and
     * coach details. A null sport profile id is passed to the tabs as -1.
     */
    private fun setupViewPager(referenceId: Int?) {
        val fragmentManager = supportFragmentManager
        pagerAdapter = TeamProfilePagerAdapter(fragmentManager)
        if (referenceId == null || referenceId != 2) {
            pagerAdapter?.addFragment(
                TeamBasicInfoFragment.newInstance(
                    viewModel.getUserId(),
                    viewModel.getSportProfileId() ?: -1
                ),
                getString(R.string.team_profile_basic_info)
            )
            pagerAdapter?.addFragment(
                StatsFragment.newInstance(
                    viewModel.getSportProfileId()
                        ?: -1
                ), getString(R.string.team_profile_stats)
            )
            // The athlete's academics (GPA, ACT, SAT, transcript) follow the stats.
            pagerAdapter?.addFragment(AcademicsFragment(), getString(R.string.team_profile_academics))
        } else {
            pagerAdapter?.addFragment(
                SportProfileFragment.newInstance(),
                getString(R.string.team_profile_sport_profile)
            )
        }
        pagerAdapter?.addFragment(
            TeamVideosFragment.newInstance(),
            getString(R.string.team_profile_videos)
        )
        if (referenceId == null || referenceId != 2) {
            pagerAdapter?.addFragment(
                TeamProfileReportsFragment.newInstance(),
                getString(R.string.team_profile_certified_stats)
            )
            pagerAdapter?.addFragment(
                CoachDetailFragment.newInstance(),
                getString(R.string.team_profile_team_coach_details)
            )
        }

        if (referenceId != null && referenceId == 2) {
            findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_FIXED
        }
        // Assigning a new adapter replaces whatever tab set the pager showed before.
        findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
    }

    /**
     * Public getters for code that holds this activity; each one reads the view model at the
     * moment it is called.
     */
    fun getAcademicData(): AcademicData? {
        return viewModel.getAcademicData()
    }

    fun getMemId(): Int {
        return viewModel.getUserId()
    }

    /**
     * Returns the team id that observeSportProfile set from the sport profile's sport id, or -1 if
     * that id was missing.
     */
    fun getSportTypeId(): Int {
        return viewModel.getTeamId()
    }

    fun getSportProfileData(): SportProfileData? {
        return viewModel.getSportProfileData()
    }

    /**
     * Returns the reference id that bindProfile set from the user type id, or -1 when it is unset.
     */
    fun getSelectedSportProfileId(): Int {
        return viewModel.getReferenceId() ?: -1
    }

    /**
     * Called by MyAcademicsFragment through the listener set in onAttachFragment.
     */
    override fun onSaved() {
        observeSportProfileAcademics()
    }

    private fun observeSportProfileAcademics() {
        // Reloads academics for the member id. On SUCCESS the stored data is replaced, and the
        // academics tab reloads only if the adapter has one and it is attached. Any other settled
        // status dismisses the dialog and keeps the old data.
        observeUntilLoaded(viewModel.loadAcademics(getMemId()), this) {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
                if (it.status == Status.SUCCESS) {
                    viewModel.setAcademicData(it.data?.academics?.academics)
                    val adapter = findViewById<ViewPager>(R.id.viewPager).adapter
                    val fragment = (adapter as? TeamProfilePagerAdapter)?.getAcademicsFragment()
                    if (fragment != null) {
                        if (fragment.isAdded) {
                            fragment.reloadAcademicData()
                        }
                    }
                }
            }
        }
    }

    // Request codes: 2 member screen, 3 sport profile editing, 4 video editing, 6 reload
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result code 3 with a matching member id copies the watch and blocked flags back. Any
            // other result that carries data reloads the screen for the returned member id, or 0
            // if none is given.
            2 -> {
                if (resultCode == 3) {
                    val userId = data?.getIntExtra("result_mem_id", 0)
                    // When data is null, userId is null and cannot equal the Int member id, so the
                    // data!! reads below run only when data is present.
                    if (userId == viewModel.getUserId()) {
                        val isWatchListAdded =
                            data!!.getBooleanExtra("com.velrotra.android.ui.EXTRA_IS_WATCH_LIST", false)
                        updateWatchListButton(isWatchListAdded)
                        viewModel.setInitial(isWatchListAdded)
                        val isBlocking =
                            data!!.getBooleanExtra("com.velrotra.android.ui.EXTRA_IS_BLOCKING", false)
                        viewModel.setPendingChanges(isBlocking)
                        updateBlockMenu(isBlocking)
                    }
                } else {
                    if (data != null) {
                        reloadProfile(data.getIntExtra("result_mem_id", 0))
                    }
                }
            }
            3 -> {
                if (resultCode == RESULT_OK) {
                    val isAddSportProfile =
                        data?.getBooleanExtra("com.velrotra.android.ADD_SPORT_PROFILE_COMP", false)
                    val isContinue =
                        data?.getBooleanExtra("com.velrotra.android.CONT_ADD_SPORT_PROFILE", false) ?: false
                    val isDeleted = data?.getBooleanExtra(
                        "com.velrotra.android.ui.EXTRA_DELETE_SPORT_PROFILE_SUCCESS",
                        false
                    ) ?: false
                    // Continue reopens the add flow, again under code 3. A deletion forwards the
                    // editor's data as this screen's result and finishes. Otherwise the tabs
                    // refresh. In all three cases mayBeRefreshList is set and the header rebinds
                    // from the cached member.
                    if (isContinue) {
                        startActivityForResult(
                            AddSportProfileForAthleteActivity.createContinueIntent(this),
                            3
                        )
                    } else if (isDeleted){
                        setResult(RESULT_OK, data)
                        finish()
                    }else {
                        pagerAdapter?.refreshFragments()
                    }
                    mayBeRefreshList = true
                    bindProfile(viewModel.getUserTeamMember())
                }
            }
            // Any result code refreshes the videos tab, but only when the adapter has that tab and
            // it is attached.
            4 -> {
                val adapter = findViewById<ViewPager>(R.id.viewPager).adapter
                val fragment = (adapter as? TeamProfilePagerAdapter)?.getVideosFragment()
                if (fragment != null) {
                    if (fragment.isAdded)
                        fragment.refreshPosts()
                }
            }
            // Only RESULT_OK rebuilds the views.
            6 ->{
                if(resultCode == RESULT_OK){
                    initViews()
                }
            }
        }

    }

    /**
     * Sets the result before the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        finishWithResult()
        super.onBackPressed()
    }

    private fun showPopupMenu(view: View) {
        // The popup theme follows the same theme mode check that onCreate uses.
        val context =
            ContextThemeWrapper(this, if (readThemeConfig().getThemeMode() == 1) R.style.DarkPopMenu else R.style.LightPopMenu)
        val optionsMenu = PopupMenu(context, view)
        val menuInflater: MenuInflater = optionsMenu.menuInflater
        menuInflater.inflate(R.menu.menu_popup_edit_team_profile, optionsMenu.menu)
        // User type 2 sees none of these seven profile edit entries; the other entries in the
        // menu, such as add/edit video, stay visible.
        if (viewModel.getUserType() == 2) {
            optionsMenu.menu.findItem(R.id.actionEditBasicSportProfile).isVisible = false
            optionsMenu.menu.findItem(R.id.actionEditTeamCoach).isVisible = false
            optionsMenu.menu.findItem(R.id.actionEditMeasurable).isVisible = false
            optionsMenu.menu.findItem(R.id.actionEditSeasonCareer).isVisible = false
            optionsMenu.menu.findItem(R.id.actionEditStats).isVisible = false
            optionsMenu.menu.findItem(R.id.actionDelProfile).isVisible = false
            optionsMenu.menu.findItem(R.id.actionEditAcademics).isVisible = false
        }
        // Clicks on the popup go to onMenuItemClick below.
        optionsMenu.setOnMenuItemClickListener(this)
        optionsMenu.show()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Each handled item returns true; any other item returns false so that other handlers may
        // take it.
        return when (item.itemId) {
            R.id.actionEditBasicSportProfile -> {
                // Coaches and parents made their own profile with the single form, and edit it there.
                if (!isAthleteProfile() && viewModel.getUserType() != 1) {
                    // Also uses request code 3, so this editor's return goes through the same
                    // result path as the other sport profile editors.
                    startActivityForResult(EditSportProfileActivity.createIntent(this, viewModel.getSportProfileId() ?: -1), 3)
                } else {
                    openEditSportProfile(AddSportBasicInfoFragment.getTag())
                }
                true
            }
            R.id.actionEditTeamCoach -> {
                openEditSportProfile(AthleteTeamInfoFragment.getTag())
                true
            }
            R.id.actionDelProfile -> {
                confirmDeleteProfile()
                true
            }
            R.id.actionEditMeasurable -> {
                openEditSportProfile(MeasureStatsFragment.fragmentTag)
                true
            }
            R.id.actionEditSeasonCareer -> {
                openEditSportProfile(SeasonCareerStatsFragment.tagName())
                true
            }
            // Started without a request code, so no tab refreshes when this screen closes.
            R.id.actionEditStats -> {
                // the stat links and game logs of this sport profile
                startActivity(EditStatsActivity.createIntent(this, viewModel.getSportProfileId() ?: -1))
                true
            }
            R.id.actionAddEditVideo -> {
                openAddEditVideo()
                true
            }
            R.id.actionEditAcademics -> {
                openMyAcademics()
                true
            }
            else -> false
        }
    }

    /**
     * The owner's academics editor; a parent editing an athlete's profile sends the athlete's id with the save.
     */
    private fun openMyAcademics() {
        // Shown as a dialog under the tag MyAcademicsFragment; its save listener is attached by
        // onAttachFragment, not here.
        MyAcademicsFragment().apply {
            arguments = Bundle().apply {
                putBoolean("com.velrotra.android.ui.ARG_IS_PARENT", isAthleteProfile())
            }
        }.show(supportFragmentManager, "MyAcademicsFragment")
    }

    fun showCoachDetails() {
        val data = viewModel.getSportProfileData()

        // Contact fields are bound only when the sheet is first built. Later calls show the same
        // sheet without rebinding, and a null data object leaves all three fields null.
        if (bottomSheetDialog == null) {
            val themeId = if (readThemeConfig().getThemeMode() == 1) R.style.BaseDarkBottomSheetDialog else R.style.BaseBottomSheetDialog
            bottomSheetDialog = CoachContactSheet(this, themeId).apply {
                bindContact(
                    name = data?.coachName,
                    phone = data?.coachPhone,
                    email = data?.coachEmail
                )
            }
        }

        bottomSheetDialog?.show()
    }

}
