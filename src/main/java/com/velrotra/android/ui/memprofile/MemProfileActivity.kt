/*
 * Shows one member's profile: a header filled from loadUserTeamMem, over four pager tabs that
 * share the same MemProfViewModel. onCreate picks the member (the signed-in one when the intent
 * holds -1) and whether the profile is edited on a parent's behalf. It then builds the tabs, wires
 * the header taps and starts loadProfile. The fan, block, share and chat actions each observe one
 * view-model request behind the loading dialog, and update isFan or isBlocked from its final
 * status. Edit screens are opened for a result. Leaving always hands the opener the profileUpdated
 * flag.
 */
package com.velrotra.android.ui.memprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.injection.viewmodels.second.CreatePostDialog
import com.velrotra.android.ui.conversationdetails.ConversationDetailsActivity
import com.velrotra.android.ui.fanmember.FanMemberActivity
import com.velrotra.android.ui.fanofmem.FanOfMemberActivity
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileActivity
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import com.velrotra.android.ui.memprofile.editaboutme.EditAboutMeMemProfActivity
import com.velrotra.android.ui.memprofile.editmyprofile.EditMyProfileActivity
import com.velrotra.android.ui.memprofile.media.MediaFragment
import com.velrotra.android.ui.memprofile.memprof.MemProfTeamFragment
import com.velrotra.android.ui.memprofile.profiledata.AchievementsFragment
import com.velrotra.android.ui.memprofile.session.AboutMeFragment
import com.velrotra.android.ui.postofmem.PostOfMemberActivity
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.UserTeamMemResponse

/**
 * A member's profile: the header (avatar, name, role, fan counts, the fan or edit button, message, share and
 * block) over the tabs About me, Athletics, Media and Achievements. Opened for another member by id, or for the
 * signed-in member when no id is given; a parent opens an athlete's profile with the edit rights of its owner.
 */
class MemProfileActivity : BaseActivity(), PopupMenu.OnMenuItemClickListener {

    companion object {
        /**
         * These extra keys are written by createIntent and read by onCreate and loadProfile. The
         * request codes 1 to 3 tell onActivityResult which edit screen answered.
         */
        private const val EXTRA_MEM_ID = "com.velrotra.android.ui.EXTRA_MEM_ID"
        private const val EXTRA_IS_PARENT = "com.velrotra.android.ui.EXTRA_IS_PARENT"
        private const val EXTRA_FROM_SCREEN = "com.velrotra.android.ui.EXTRA_FROM_SCREEN"
        private const val EXTRA_ADD_SPORT_PROFILE = "com.velrotra.android.ui.EXTRA_ADD_SPORT_PROFILE"

        private const val REQ_EDIT_ABOUT_ME = 1
        private const val REQ_EDIT_MY_PROFILE = 2
        private const val REQ_ADD_SPORT_PROFILE = 3

        /**
         * The one way in. Without a userId (-1) the signed-in member's own profile opens; isParent opens an
         * athlete's profile for the parent who manages it; addSportProfile goes on to add a sport profile.
         */
        fun createIntent(
            context: Context,
            userId: Int = -1,
            fromScreen: String? = null,
            isParent: Boolean = false,
            addSportProfile: Boolean = false
        ): Intent = Intent(context, MemProfileActivity::class.java).apply {
            // The id is always written, and the default -1 is what onCreate reads as the signed-in
            // member.
            putExtra(EXTRA_MEM_ID, userId)
            putExtra(EXTRA_IS_PARENT, isParent)
            putExtra(EXTRA_ADD_SPORT_PROFILE, addSportProfile)
            // fromScreen is added only when it is given.
            if (fromScreen != null) putExtra(EXTRA_FROM_SCREEN, fromScreen)
        }

        /**
         * The post screens' way in: another member's profile by id.
         */
        fun createUserIntent(userId: Int, context: Context): Intent = createIntent(context, userId)
    }

    lateinit var viewModel: MemProfViewModel
    private lateinit var pagerAdapter: MemProfPagerAdapter
    private var blockMenuItem: MenuItem? = null
    /**
     * Holds the shown member's userTypeID, which stays -1 until the profile loads or when the
     * response has none. It goes to FanOfMemberActivity, and the value 1 picks the athlete wizard
     * in openAddSportProfile.
     */
    private var userTypeId: Int = -1
    /**
     * Set only when EditMyProfileActivity returns OK, and sent back by finishWithResult.
     */
    private var profileUpdated = false

    /**
     * The member shown; the signed-in member's id when the intent named none.
     */
    var memberId: Int = -1
        private set
    /**
     * isBlocked and isFan hold the last loaded or changed state, and decide what the block menu
     * and the fan button do on the next tap.
     */
    var isBlocked: Boolean = false
    var isFan: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView. Mode 1 gives dark and any other value light,
        // both without an action bar, since the layout's toolbar is used instead.
        if (readThemeConfig().getThemeMode() == 1) {
            setTheme(R.style.DynamicTheme_Dark_NoActionBar)
        } else {
            setTheme(R.style.DynamicTheme_Light_NoActionBar)
        }
        setContentView(R.layout.activity_mem_profile)
        viewModel = getViewModel(MemProfViewModel::class.java)

        val requestedId = intent.getIntExtra(EXTRA_MEM_ID, -1)
        // For example, an intent holding -1 shows viewModel.currentUserId, and one holding 42
        // shows member 42. The view model gets the same id before any load.
        memberId = if (requestedId == -1) viewModel.currentUserId else requestedId
        viewModel.profileUserId = memberId
        // editable comes from the isParent extra, and it is what isAthleteProfile reads.
        viewModel.editable = intent.getBooleanExtra(EXTRA_IS_PARENT, false)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title is blanked, so the member's name shows only in the header.
        supportActionBar?.title = ""

        // The tabs are built before loadProfile, so that bindUserProfile can reach the info
        // fragment.
        setupTabs()
        findViewById<TextView>(R.id.tvFollow).setOnClickListener { onFollowClick(it) }
        findViewById<TextView>(R.id.tvMessage).setOnClickListener { openConversation() }
        findViewById<View>(R.id.layoutFans).setOnClickListener {
            // The fans, fans-of and posts screens take viewModel.userName as it stands at tap
            // time, and bindUserProfile sets it.
            startActivity(FanMemberActivity.createIntent(memberId, viewModel.userName, this))
        }
        findViewById<View>(R.id.layoutFansOf).setOnClickListener {
            startActivity(FanOfMemberActivity.newIntent(memberId, viewModel.userName, userTypeId, this))
        }
        // The post count opens the member's posts.
        findViewById<View>(R.id.layoutPosts).setOnClickListener {
            startActivity(PostOfMemberActivity.createIntent(memberId, viewModel.userName, this))
        }
        loadProfile()
    }

    private fun setupTabs() {
        pagerAdapter = MemProfPagerAdapter(supportFragmentManager)
        pagerAdapter.addFragment(AboutMeFragment.newInstance(), getString(R.string.member_profile_tab_about_me))
        pagerAdapter.addFragment(MemProfTeamFragment.newInstance(), getString(R.string.member_profile_tab_athletics))
        pagerAdapter.addFragment(MediaFragment(), getString(R.string.member_profile_tab_media))
        pagerAdapter.addFragment(AchievementsFragment(), getString(R.string.member_profile_tab_achievements))
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        // The page limit equals the number of tabs, so all four stay created and findInfoFragment
        // and findTeamFragment can reach them.
        viewPager.offscreenPageLimit = pagerAdapter.getFragmentCount()
        viewPager.adapter = pagerAdapter
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
    }

    private fun loadProfile() {
        // Runs when the screen opens and again after a profile edit. On success the response is
        // cached in the view model before the header is bound, and an error only closes the
        // dialog.
        observeUntilLoaded(viewModel.loadUserTeamMem(), this) {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
                if (it.status == Status.SUCCESS) {
                    it.data?.let { response -> viewModel.cacheTeamMem(response) }
                    bindUserProfile(it.data)
                    if (intent.getBooleanExtra(EXTRA_ADD_SPORT_PROFILE, false)) {
                        // The extra is removed first, so the reload after a later edit does not
                        // open the add screen again.
                        intent.removeExtra(EXTRA_ADD_SPORT_PROFILE)
                        openAddSportProfile()
                    }
                }
            }
        }
    }

    /**
     * Fills the header from a member response; a null response leaves it as it is.
     */
    fun bindUserProfile(response: UserTeamMemResponse?) {
        val user = response?.data?.user ?: return
        userTypeId = user.userTypeID ?: -1
        // The name joins first and last name. The header, the fans screens and the share text
        // fallback all use this value.
        viewModel.userName = viewModel.createTextPairBuilder().setFirst(user.firstName).setSecond(user.lastName).build()
        findViewById<TextView>(R.id.tvUserName).text = viewModel.userName
        findViewById<TextView>(R.id.tvUserRole).text = viewModel.formatRole(user.userTypeID)
        findViewById<TextView>(R.id.tvUserInfo).text = viewModel.createInfoLineBuilder()
            .setClassYear(user.classOf)
            .setHeight(user.height)
            .setWeight(user.weight)
            .setPrefix(response.data.profile?.team?.level)
            .setSuffix(response.data.profile?.team?.division)
            .build()
        // Missing counts show as 0.
        findViewById<TextView>(R.id.tvCountFans).text = (user.countFans ?: 0).toString()
        findViewById<TextView>(R.id.tvCountFansOf).text = (user.countFansOf ?: 0).toString()
        findViewById<TextView>(R.id.tvCountPosts).text = (user.countPosts ?: 0).toString()
        findViewById<ImageView>(R.id.ivAvatar).loadCircleImage(user.avatarURL, R.drawable.ic_img_placeholder_small)
        // The certified badge shows whenever certifiedAt is set, whatever its value.
        findViewById<ImageView>(R.id.ivCertified).visibility = if (user.certifiedAt != null) View.VISIBLE else View.GONE

        if (isOwnProfile()) {
            findViewById<TextView>(R.id.tvMessage).visibility = View.GONE
        }
        // Only imFan == 1 counts as a fan; null or any other value does not.
        isFan = user.imFan == 1
        updateFollowButton(isFan)
        isBlocked = response.data.blocked ?: false
        updateBlockMenu(isBlocked)
        // The About me tab is refreshed only when its view already exists, so a tab not yet drawn
        // is left alone.
        pagerAdapter.findInfoFragment()?.takeIf { it.view != null }?.refreshContent()
    }

    fun isOwnProfile(): Boolean = viewModel.isCurrentUser

    /**
     * True when a parent opened the profile of an athlete the parent manages.
     */
    fun isAthleteProfile(): Boolean = viewModel.editable

    fun getAboutMe(): String = viewModel.getAboutMe()

    fun updateFollowButton(isFan: Boolean?) {
        // The view model maps the fan state, null included, to the button's text, background,
        // colour and visibility.
        val model = viewModel.createFollowAction(isFan)
        val button = findViewById<TextView>(R.id.tvFollow)
        button.text = model.text
        button.setBackgroundResource(model.backgroundRes)
        button.setTextColor(model.textColor)
        button.visibility = model.visibility
    }

    /**
     * blockMenuItem is null until the menu exists; onCreateOptionsMenu applies isBlocked then.
     */
    fun updateBlockMenu(isBlocked: Boolean?) {
        // The view model chooses visibility and label from the block state and from whether this
        // is the member's own profile.
        val state = viewModel.getBlockButtonState(isBlocked, isOwnProfile())
        blockMenuItem?.isVisible = state.visibility == View.VISIBLE
        blockMenuItem?.title = state.label
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_mem_profile, menu)
        blockMenuItem = menu.findItem(R.id.menuBlock)
        // Applies a block state that may have loaded before the menu existed.
        updateBlockMenu(isBlocked)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up returns true here, so the base class does not handle it as well. Share and
                // block fall through to super.
                finishWithResult()
                return true
            }
            R.id.menuShare -> shareProfile()
            R.id.menuBlock -> if (isBlocked) unblockMember() else blockMember()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back does not call super; finishWithResult sets the result and closes the screen.
        finishWithResult()
    }

    /**
     * Tells the opener (the dashboard) whether the member's own profile was edited.
     */
    private fun finishWithResult() {
        // The result is RESULT_OK even when nothing changed, and the extra tells the opener
        // whether to reload.
        setResult(Activity.RESULT_OK, Intent().putExtra(DashboardActivity.EXTRA_IS_UPDATE_USERPROFILE, profileUpdated))
        finish()
    }

    private fun onFollowClick(view: View) {
        // On one's own profile or a parent-managed one, the fan button opens an edit menu. On
        // another member's profile it leaves or joins according to isFan.
        if (isOwnProfile() || isAthleteProfile()) {
            val popup = PopupMenu(this, view)
            popup.menuInflater.inflate(R.menu.menu_mem_profile_edit, popup.menu)
            popup.setOnMenuItemClickListener(this)
            popup.show()
        } else if (isFan) {
            observeFan(viewModel.leaveFanTeam(), false)
        } else {
            observeFan(viewModel.joinFanTeam(), true)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuEditMyProfile ->
                startActivityForResult(EditMyProfileActivity.createIntent(this, memberId), REQ_EDIT_MY_PROFILE)
            // A parent editing an athlete gets the parent intent; anyone else gets the plain one,
            // both for memberId.
            R.id.menuEditAboutMe -> startActivityForResult(
                if (isAthleteProfile()) EditAboutMeMemProfActivity.createParentIntent(this, memberId)
                else EditAboutMeMemProfActivity.createIntent(this, memberId),
                REQ_EDIT_ABOUT_ME
            )
            R.id.menuAddSportProfile -> openAddSportProfile()
            else -> return false
        }
        return true
    }

    /**
     * Athletes go through the step-by-step wizard; coaches and parents fill the single form.
     */
    private fun openAddSportProfile() {
        // userTypeId is the shown member's type and is -1 before the load, which picks the single
        // form. Only 1 picks the wizard, and the single form gets viewModel.currentGender.
        val intent = if (userTypeId == 1) {
            AddSportProfileForAthleteActivity.createIntent(this)
        } else {
            AddSportProfileActivity.createIntent(this, viewModel.currentGender)
        }
        startActivityForResult(intent, REQ_ADD_SPORT_PROFILE)
    }

    private fun observeFan(liveData: androidx.lifecycle.LiveData<com.velrotra.android.vo.Resource<Boolean>>, joined: Boolean) {
        observeUntilLoaded(liveData, this) {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
                // The button changes only when the request succeeds with true. A false answer or
                // an error leaves the old state.
                if (it.status == Status.SUCCESS && it.data == true) {
                    isFan = joined
                    updateFollowButton(isFan)
                }
            }
        }
    }

    private fun blockMember() {
        observeUntilLoaded(viewModel.blockMember(), this) {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
                // Any final status other than ERROR counts as done, whatever the data holds.
                if (it.status != Status.ERROR) {
                    isBlocked = true
                    updateBlockMenu(true)
                }
            }
        }
    }

    private fun unblockMember() {
        observeUntilLoaded(viewModel.unblockMember(), this) {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
                // Unblocking follows the same rule: any final status but ERROR clears the flag and
                // relabels the menu.
                if (it.status != Status.ERROR) {
                    isBlocked = false
                    updateBlockMenu(false)
                }
            }
        }
    }

    private fun shareProfile() {
        observeUntilLoaded(viewModel.getDynamicLink(memberId), this) {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
                val shortLink = it.data?.shortLink
                // Nothing is shared without a short link. The text uses the response's full name,
                // and otherwise the header's name.
                if (it.status == Status.SUCCESS && shortLink != null) {
                    startActivity(viewModel.buildShareIntent(shortLink, it.data.user?.fullName ?: viewModel.userName))
                }
            }
        }
    }

    private fun openConversation() {
        observeUntilLoaded(viewModel.createChat(), this) {
            if (it.status == Status.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
                if (it.status == Status.SUCCESS) {
                    // The chat opens with the returned conversation id, or 0 when it is absent. An
                    // error opens nothing.
                    startActivity(ConversationDetailsActivity.createIntent(this, it.data?.data?.ID ?: 0))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit changes nothing, whatever the request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQ_EDIT_ABOUT_ME -> {
                // A missing extra passes null to setAboutMe, and the info tab is then redrawn from
                // the view model.
                viewModel.setAboutMe(data?.getStringExtra("com.velrotra.android.ui.EXTRA_ABOUT_ME"))
                pagerAdapter.findInfoFragment()?.refreshContent()
            }
            REQ_EDIT_MY_PROFILE -> {
                // Marks the profile as edited for finishWithResult, then clears the view model's
                // cached data before reloading the header, so the reload does not read the old
                // data.
                profileUpdated = true
                viewModel.clearCachedData()
                loadProfile()
            }
            REQ_ADD_SPORT_PROFILE -> {
                // The Athletics tab reloads so that it shows the new sport profile.
                pagerAdapter.findTeamFragment()?.loadData()
                // The wizard's last step asked to post a highlight: the post composer opens.
                if (data?.getBooleanExtra("com.velrotra.android.EXTRA_ADD_SPORT_POST_HIGH_LIGHT", false) == true) {
                    CreatePostDialog.create().show(supportFragmentManager, "PostDialogFragment")
                }
            }
        }
    }
}
