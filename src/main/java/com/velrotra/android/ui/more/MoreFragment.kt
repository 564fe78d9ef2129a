/*
 * Builds the More screen: a RecyclerView list of text rows whose contents depend on the current
 * user, and it routes each tap by matching the row's label text to a screen, a web page or an
 * action. onViewCreated gets the view model, and initUI then sets the toolbar title, the adapter
 * and the click handler. loadMenu fills the shared item adapter and loadAd requests a banner.
 * Logout and the app-info fetch are observed through observeUntilLoaded on the view's lifecycle,
 * and showLoading and hideLoading are toggled as the resource status changes.
 */
package com.velrotra.android.ui.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.AdRequest
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.base.SearchTextItem
import com.velrotra.android.ui.invitefriend.InviteFriendActivity
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.main.EventsActivity
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.more.configurations.ConfigurationsActivity
import com.velrotra.android.ui.more.myaccount.MyAccountActivity
import com.velrotra.android.ui.more.myathletes.MyAthletesActivity
import com.velrotra.android.ui.more.postfollow.PostIFollowActivity
import com.velrotra.android.ui.more.schoolranking.SchoolRankingActivity
import com.velrotra.android.ui.more.toptrending.TopTrendingActivity
import com.velrotra.android.ui.more.weekcontest.WeekContestActivity
import com.velrotra.android.ui.signup.SignUpActivity
import com.velrotra.android.ui.tournamentregistered.RegisteredTournamentActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.entity.UserEntity

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_more.*

import timber.log.Timber

class MoreFragment : BaseFragment() {
    /**
     * Assigned in onViewCreated before initUI, loadMenu or any click handler reads it.
     */
    private lateinit var viewModel: MoreViewModel

    /**
     * Must be injected before onViewCreated runs, because the view model is built from it there.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Borrowed from the host when the host is a DashboardActivity, and null otherwise, so the
     * title update is skipped.
     */
    private var toolbar: Toolbar? = null

    /**
     * The only source of rows, shared by the menu builders and the click handler. Each setNewList
     * call replaces the whole content.
     */
    private val menuItems = ItemAdapter<SearchTextItem>()

    companion object {
        fun newInstance(): MoreFragment {
            return MoreFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping the view model to this fragment keeps it across configuration changes of the
        // same fragment.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MoreViewModel::class.java)

        // The order matters: viewModel is set first because initUI calls trackMenuOpen. The
        // adapter and listener are attached before loadMenu fills menuItems.
        initUI()
        loadMenu()
        loadAd()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    private fun loadMenu() {
        // If there is no current user, nothing is set and the list stays empty.
        viewModel.getCurrentUser()?.let {
            populateMainMenu(it)
            // For a guest, the full menu is built first and then replaced entirely, so only the
            // four limited rows remain.
            if (viewModel.isGuest()) {
                populateLimitedMenu()
            }
        }
    }

    /**
     * Registered events, get recruited and my athletes are shown depending on the user's type.
     */
    private fun populateMainMenu(user: UserEntity) {
        // listOfNotNull drops the null branches. The 13 fixed rows are always present. userType 2
        // adds registered events, for 14 rows. userType 3 adds get recruited and my athletes, for
        // 15. Any other value adds only get recruited, for 14.
        menuItems.setNewList(
            listOfNotNull(
                SearchTextItem(getString(R.string.more_invite_friend)),
                SearchTextItem(getString(R.string.more_schedules_scores)),
                SearchTextItem(getString(R.string.more_events)),
                if (user.userType == 2) {
                    SearchTextItem(getString(R.string.more_registered_events))
                } else {
                    null
                },
                if (user.userType != 2) {
                    SearchTextItem(getString(R.string.more_get_recruited))
                } else {
                    null
                },
                SearchTextItem(getString(R.string.more_video_of_the_week)),
                SearchTextItem(getString(R.string.more_picture_of_the_week)),
                SearchTextItem(getString(R.string.more_post_i_follow)),
                SearchTextItem(getString(R.string.more_top_trending)),
                SearchTextItem(getString(R.string.more_school_rankings)),
                SearchTextItem(getString(R.string.more_configuration)),
                SearchTextItem(getString(R.string.more_my_account)),
                if (user.userType == 3) {
                    SearchTextItem(getString(R.string.more_my_athletes))
                } else {
                    null
                },
                SearchTextItem(getString(R.string.more_terms_and_conditions)),
                SearchTextItem(getString(R.string.more_privacy_policy)),
                SearchTextItem(getString(R.string.more_log_out))
            )
        )
    }

    private fun populateLimitedMenu() {
        // Replaces whatever list is present, so calling it after populateMainMenu leaves only
        // these four rows.
        menuItems.setNewList(
            listOfNotNull(
                SearchTextItem(getString(R.string.more_video_of_the_week)),
                SearchTextItem(getString(R.string.more_picture_of_the_week)),
                SearchTextItem(getString(R.string.more_terms_and_conditions)),
                SearchTextItem(getString(R.string.more_privacy_policy))
            )
        )
    }

    fun initUI() {
        // The title is set only when the host is DashboardActivity, because toolbar is null in any
        // other host.
        toolbar = getDashboardActivity()?.toolbar
        toolbar?.title = getString(R.string.more_title)

        // FastAdapter.with links menuItems to this adapter, which is why the listener can be set
        // through menuItems.fastAdapter.
        val fa = FastAdapter.with(menuItems)
        rvMoreItems.layoutManager = LinearLayoutManager(context)
        rvMoreItems.adapter = fa

        // Rows are matched by their displayed text, so each label must be unique. A label with no
        // branch does nothing. Returning true marks the click as handled.
        menuItems.fastAdapter?.onClickListener = { v, adapter, item, position ->
            when (item.name) {
                getString(R.string.more_schedules_scores) -> {
                    startActivity(
                        DashboardActivity.createScheduleIntent(
                            requireContext(),
                            true
                        )
                    )
                }
                getString(R.string.more_configuration) -> {
                    startActivity(ConfigurationsActivity.createIntent(requireContext()))
                }
                getString(R.string.more_my_account) -> {
                    startActivity(MyAccountActivity.createIntent(requireContext()))
                }
                getString(R.string.more_school_rankings) -> {
                    startActivity(SchoolRankingActivity.createIntent(requireContext()))
                }
                getString(R.string.more_top_trending) -> {
                    startActivity(TopTrendingActivity.createIntent(requireContext()))
                }
                getString(R.string.more_picture_of_the_week) -> {
                    // The picture and video rows open the same activity and differ only in the
                    // integer they pass: 0 here, 1 for video.
                    requireContext().let {
                        startActivity(
                            WeekContestActivity.createIntent(
                                it,
                                0
                            )
                        )
                    }
                }
                getString(R.string.more_video_of_the_week) -> {
                    requireContext().let {
                        startActivity(
                            WeekContestActivity.createIntent(
                                it,
                                1
                            )
                        )
                    }
                }
                getString(R.string.more_events) -> {
                    startActivity(EventsActivity.createIntent(requireContext()))
                }
                getString(R.string.more_log_out) -> {
                    confirmLogout()
                }
                getString(R.string.more_my_profile) -> {
                    startActivity(MemProfileActivity.createIntent(requireContext()))
                }
                getString(R.string.more_post_i_follow) -> {
                    startActivity(PostIFollowActivity.createIntent(requireContext()))
                }
                getString(R.string.more_privacy_policy) -> {
                    // Both legal rows hand a fixed address to openWebPage, which passes it on to
                    // whatever app handles ACTION_VIEW.
                    openWebPage("https://company.example/terms#privacy_policy")
                }
                getString(R.string.more_terms_and_conditions) -> {
                    openWebPage("https://company.example/terms")
                }
                getString(R.string.more_registered_events) -> {
                    openRegisteredTournaments()
                }
                // The destination isn't known here, so it is fetched first and only opened once
                // the fetch succeeds.
                getString(R.string.more_get_recruited) -> {
                    requestWebUrl()
                }
                getString(R.string.more_my_athletes) -> {
                    openMyAthletes()
                }
                getString(R.string.more_invite_friend) -> {
                    openInviteFriend()
                }
            }
            true
        }
        // Building the menu is a menu open; the logout is tracked when it succeeds.
        viewModel.trackMenuOpen()
    }

    private fun requestWebUrl() {
        observeWebUrl()
    }

    private fun openWebPage(string: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(string))
        startActivity(intent)
    }

    private fun confirmLogout() {
        // Only a positive button is set, so dismissing the dialog in any other way leaves the user
        // logged in.
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        with(alertDialogBuilder)
        {
            setMessage(R.string.log_out_dialog_message)
            setPositiveButton(R.string.dialog_btn_ok) { dialog, which ->
                dialog.dismiss()
                // The logout request is observed against viewLifecycleOwner, so its callbacks are
                // tied to this fragment's view.
                observeUntilLoaded(viewModel.logout(), viewLifecycleOwner) { resource ->
                    when (resource.status) {
                        Status.LOADING -> showLoading()
                        // On failure the user stays on this screen with a short error toast, and
                        // the session is left untouched.
                        Status.ERROR -> {
                            hideLoading()
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.toast_error_skip_logout),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        Status.SUCCESS -> {
                            hideLoading()
                            // Tracking runs before the session is cleared.
                            viewModel.trackLogout()
                            viewModel.clearSession()

                            // Clear the Firebase token registered for this device.
                            observeUntilLoaded(
                                viewModel.registerDeviceToken(),
                                viewLifecycleOwner
                            ) { tokenResource ->
                                if (tokenResource.status == Status.SUCCESS) {
                                    Timber.e("You clear Firebase token success.")
                                }
                            }

                            // The sign-up screen starts right away and does not wait for the token
                            // request to finish.
                            startActivity(SignUpActivity.createIntent(requireContext()))
                            // Finishing the host removes it, so pressing back from sign-up does
                            // not return to the logged-in screens.
                            requireActivity().finish()
                        }
                        else -> Unit
                    }
                }
            }
        }.show()
    }

    private fun observeWebUrl() {
        // Each status change is handled once. LOADING shows the indicator, ERROR only hides it
        // without a message, and SUCCESS opens the share intent.
        observeUntilLoaded(viewModel.fetchAppInfo(), viewLifecycleOwner) { resource ->
            if (resource.status == Status.LOADING) {
                showLoading()
            }
            if (resource.status == Status.ERROR) {
                hideLoading()
            }
            if (resource.status == Status.SUCCESS) {
                hideLoading()
                // Null data becomes an empty string. For example, a SUCCESS with data null still
                // builds and starts an intent from "".
                val intent = viewModel.buildShareIntent(resource.data ?: "")
                startActivity(intent)
            }
        }
    }

    private fun getDashboardActivity(): DashboardActivity? {
        // The safe cast is written as a when on the type check, returning null for any other host.
        return when (activity is DashboardActivity) {
            true -> activity as DashboardActivity
            false -> null
        }
    }

    private fun openRegisteredTournaments() {
        // requireContext throws if the fragment is not attached to a context, rather than passing
        // null to createIntent.
        requireContext().let {
            startActivity(RegisteredTournamentActivity.createIntent(it))
        }
    }

    private fun openMyAthletes() {
        requireContext().let {
            startActivity(MyAthletesActivity.createIntent(it))
        }
    }

    private fun openInviteFriend() {
        requireContext().let {
            // The user's first and last name from the view model go to the invite screen, along
            // with a fixed true flag.
            startActivity(
                InviteFriendActivity.createIntent(
                    it,
                    viewModel.getFirstName(),
                    viewModel.getLastName(),
                    true
                )
            )
        }
    }

    private fun loadAd() {
        // A default request with no extra options, loaded into the adView from the layout each
        // time the view is created.
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }
}
