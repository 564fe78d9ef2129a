/*
 * Shows a member's tickets and badges in one list and drives an empty-state container and a
 * pull-to-refresh spinner. The profile arrives as JSON in the fragment arguments from newInstance
 * and is parsed in onCreate. Tickets come from that profile; badges come from the view model's
 * team-member request. onViewCreated runs its steps in a fixed order: it creates the view model,
 * sets the member id on it, attaches listeners and builds the adapters, and only then observes the
 * request. The request reads the id, and handleResourceState writes to the badge adapter, so both
 * must be ready first. Each refresh swipe observes the request again.
 */
package com.velrotra.android.ui.memprofile.profiledata

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.util.toJson
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.UserProfileResponse
import com.velrotra.android.vo.response.UserTeamMemResponse
import javax.inject.Inject

@Suppress("PrivatePropertyName")
class AchievementsFragment : BaseFragment() {

    private var memProfileActivity: MemProfileActivity? = null
    private lateinit var badgesTicketAdapter: TicketAdapter
    /**
     * Nullable until setupRecyclerView creates it; its contents come only from the view model's
     * response in handleResourceState.
     */
    private var badgesAdapter: BadgesAdapter? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: AchievementsViewModel

    private var userProfile: UserProfileResponse? = null

    companion object {
        /**
         * newInstance writes the profile JSON under this key and onCreate reads it back, so both
         * sides must use this one constant.
         */
        private const val ACHIEVEMENTS_FRAGMENT_USER_PROFILE_EXTRA_KEY =
            "com.velrotra.android.ui.memprofile.achievements.USER_PROFILE_EXTRA_KEY"

        fun newInstance(userProfile: UserProfileResponse?): AchievementsFragment {
            val fragment = AchievementsFragment()
            val args = Bundle()
            // A null profile stores a null string under the key, which onCreate turns back into a
            // null userProfile.
            args.putString(
                ACHIEVEMENTS_FRAGMENT_USER_PROFILE_EXTRA_KEY,
                userProfile?.let { userProfile.toJson() })
            fragment.arguments = args
            return fragment
        }
    }

    private fun setupRecyclerView() {

        val glide = Glide.with(requireContext())

        badgesTicketAdapter =
            TicketAdapter(
                glide,
                userProfile
            )
        // Tickets are set once from the parsed profile and are not reloaded on refresh; a missing
        // profile or ticket list gives an empty adapter.
        badgesTicketAdapter.setTickets(userProfile?.userProfileData?.tickets ?: mutableListOf())

        badgesAdapter = BadgesAdapter()

        // ConcatAdapter shows every ticket row followed by every badge row in a single
        // RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.rv_ticket_and_badges)
            .adapter =
            ConcatAdapter(badgesTicketAdapter ,badgesAdapter)
    }

    private fun observeViewModel() {
        // Observing with the view lifecycle owner means updates are delivered only while the
        // fragment's view exists.
        viewModel.getUserTeamMem().observe(viewLifecycleOwner) {
            handleResourceState(it)
        }
    }

    private fun handleResourceState(it: Resource<UserTeamMemResponse>) = when (it.status) {
        Status.LOADING -> {
            requireView().findViewById<SwipeRefreshLayout>(R.id.sr_achievements).isRefreshing =
                true
        }
        Status.SUCCESS -> {
            when {
                // On success the empty container shows only when all three hold: no badges, no
                // tickets in the profile, and the profile is the user's own. For example, a
                // visitor viewing a member with no badges and no tickets sees it hidden.
                it.data?.data?.badges.isNullOrEmpty() -> {

                    when {
                        userProfile?.userProfileData?.tickets.isNullOrEmpty() -> {

                            when {
                                viewModel.isOwnProfile() -> {
                                    requireView().findViewById<LinearLayout>(R.id.emptyContainer).visibility =
                                        View.VISIBLE
                                }
                                else -> {
                                    requireView().findViewById<LinearLayout>(R.id.emptyContainer).visibility =
                                        View.GONE
                                }

                            }

                        }
                        else -> {
                            requireView().findViewById<LinearLayout>(R.id.emptyContainer).visibility =
                                View.GONE
                        }

                    }

                }
                else -> {
                    requireView().findViewById<LinearLayout>(R.id.emptyContainer).visibility =
                        View.GONE
                }
            }

            // Replaces the badge list and redraws the whole combined list; badgesAdapter is set
            // here because onViewCreated calls setupRecyclerView before observeViewModel.
            badgesAdapter!!.setBadges(it.data?.data?.badges ?: emptyList())
            badgesAdapter?.notifyDataSetChanged()
            requireView().findViewById<SwipeRefreshLayout>(R.id.sr_achievements).isRefreshing =
                false

        }
        Status.ERROR -> {

            // On error the badge list is left as it was, and the container depends only on
            // tickets, whoever owns the profile.
            when {
                userProfile?.userProfileData?.tickets.isNullOrEmpty() -> {
                    requireView().findViewById<LinearLayout>(R.id.emptyContainer).visibility =
                        View.VISIBLE
                }
                else -> requireView().findViewById<LinearLayout>(R.id.emptyContainer).visibility =
                    View.GONE
            }

            requireView().findViewById<SwipeRefreshLayout>(R.id.sr_achievements).isRefreshing =
                false
        }


        else -> {
            // Any other status hides the container and stops the spinner.
            requireView().findViewById<LinearLayout>(R.id.emptyContainer).visibility =
                View.GONE

            requireView().findViewById<SwipeRefreshLayout>(R.id.sr_achievements).isRefreshing =
                false
        }
    }


    private fun setupListeners() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.sr_achievements)
            .setOnRefreshListener { onRefreshRequested() }

        requireView().findViewById<TextView>(R.id.tv_assign_achievements)
            .setOnClickListener { openAchievementsTab(it) }
    }

    /**
     * Asks the view model for the team-member data anew and observes the returned LiveData. The
     * spinner turns off only when a non-loading state arrives.
     */
    private fun onRefreshRequested() {

        observeViewModel()
    }

    private fun openAchievementsTab(it: View?) {
        // CLEAR_TASK together with NEW_TASK discards the current task, so the dashboard starts as
        // its root and back does not return to this profile. The boolean goes under the
        // achievements-tab key for the dashboard to read.
        val myIntent = Intent(requireContext(), DashboardActivity::class.java)
        val args = Bundle()
        args.putBoolean("com.velrotra.android.ui.EXTRA_IS_ACHIEVEMENT_TAB", true)
        myIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        myIntent.putExtras(args);

        startActivity(myIntent)
    }

    private fun setupUserId() {
        // When the host is not a MemProfileActivity or has no member id, the view model gets -1.
        memProfileActivity = activity as? MemProfileActivity                                                                

        val userId = memProfileActivity?.memberId
        viewModel.setUserId(userId ?: -1)
    }

    /**
     * Subclass that captures the generic UserProfileResponse type so Gson can read it at runtime.
     */
    class UserProfileTypeToken : TypeToken<UserProfileResponse?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * Runs before onViewCreated, so userProfile is ready when setupRecyclerView builds the
         * ticket adapter.
         */
        arguments?.let {
            it.getString(
                ACHIEVEMENTS_FRAGMENT_USER_PROFILE_EXTRA_KEY
            )
                .let { userProfileJson ->
                    userProfile = if (userProfileJson != null) {
                        // serializeNulls and disableHtmlEscaping affect only writing JSON, not
                        // this read.
                        GsonBuilder().setLenient()
                            .serializeNulls()
                            .disableHtmlEscaping()
                            .create()
                            .fromJson<UserProfileResponse>(
                                userProfileJson,
                                UserProfileTypeToken().type
                            )

                    } else {
                        null
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_badges_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(AchievementsViewModel::class.java)

        setupUserId()
        setupListeners()
        setupRecyclerView()
        observeViewModel()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
