/*
 * Lets the user edit the "about me" text of a profile and hands the saved text back to the host
 * activity. On view creation it copies the user id and parent flag from its arguments into the
 * view model and starts observing the profile load. After the profile loads successfully it loads
 * team-member data and fills the input with that user's aboutMe. Saving from the menu builds a
 * request from the cached profile plus the typed text and observes the update. On success it
 * returns the text as the activity result and finishes the activity.
 */
package com.velrotra.android.ui.memprofile.editaboutme

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.request.UserProfileRequestBody
import com.velrotra.android.vo.response.EditUserProfileResponse
import com.velrotra.android.vo.response.UserProfileResponse
import com.velrotra.android.vo.response.UserTeamMemResponse
import javax.inject.Inject

class EditAboutMeFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: EditAboutMeViewModel

    companion object Factory {

        /**
         * Builds a fragment that carries only the user id, so onViewCreated reads the parent flag
         * as false.
         */
        fun newInstance(userId: Int): EditAboutMeFragment {
            val fragment = EditAboutMeFragment()
            val bundle = Bundle()
            bundle.putInt("com.velrotra.android.ui.ARG_USER_ID", userId)
            fragment.arguments = bundle
            return fragment
        }


        /**
         * Same as newInstance but also sets the parent flag, which makes buildRequestBody send the
         * user id in the save request.
         */
        fun newParentInstance(userId: Int): EditAboutMeFragment {
            val fragment = EditAboutMeFragment()
            val bundle = Bundle()
            bundle.putInt("com.velrotra.android.ui.ARG_USER_ID", userId)
            bundle.putBoolean("com.velrotra.android.ui.ARG_IS_PARENT", true)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays -1 until onViewCreated reads the argument.
     */
    private var userId : Int = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModel must be assigned here, before the user id and parent flag are pushed into it
        // below.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(EditAboutMeViewModel::class.java)
        setupToolbar()

        // Bundle.getInt returns 0 for a missing key, so the -1 fallback applies only when
        // arguments itself is null.
        this.userId = arguments?.getInt("com.velrotra.android.ui.ARG_USER_ID") ?: -1
        viewModel.userId = this.userId
        // Check purpose of request, needed for saving
        val isParent = arguments?.getBoolean("com.velrotra.android.ui.ARG_IS_PARENT") ?: false
        viewModel.setIsParent(isParent)

        // Must run after viewModel.userId is set, because the view model's observeUserProfile
        // passes that field to the repository.
        observeUserProfile()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // setupToolbar also calls this, and either call is enough to receive menu callbacks.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_edit_about_me_profile, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                requireActivity().onBackPressed()
            }
            R.id.actionSaveAboutMe -> {
                // Update profile only with about me
                val aboutMe = requireView().findViewById<TextInputEditText>(R.id.aboutMeInput).text.toString()
                val body = buildRequestBody(aboutMe)

                // buildRequestBody returns null when no profile is cached, and then the tap sends
                // nothing.
                body?.let {
                    val liveData = viewModel.updateUserProfile(it)
                    observeUntilLoaded(liveData, viewLifecycleOwner) {
                        handleSaveResult(it)
                    }
                }

            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_edit_about_me_profile, menu)
    }

    /**
     * Copies every other field from the cached profile so the update changes only aboutMe, and
     * returns null when the view model has no cached profile.
     */
    private fun buildRequestBody(aboutMe : String): UserProfileRequestBody? {
        // Pull stored user profile
        val cachedUserProfile = viewModel.getUserProfile() ?: return null

        // The user id is only sent when editing as a parent, else NULL
        val userIdCopy: Int? = if (viewModel.getIsParent()) this.userId else null

        // Email falls back to userName when email is null or empty; for example, email "" sends
        // the userName value instead. userID holds the fragment's userId only in parent mode and
        // is null otherwise.
        return UserProfileRequestBody(
            firstName = cachedUserProfile.firstName,
            lastName = cachedUserProfile.lastName,
            birthday = cachedUserProfile.birthday,
            gender = cachedUserProfile.gender,
            phone = cachedUserProfile.phone,
            email = if (!cachedUserProfile.email.isNullOrEmpty()) cachedUserProfile.email else cachedUserProfile.userName,
            aboutMe = aboutMe,
            userID = userIdCopy,
        )
    }

    /**
     * Only SUCCESS closes the screen; ERROR and any other status just hide loading and leave the
     * input open for another attempt.
     */
    private fun handleSaveResult(response: Resource<EditUserProfileResponse>) {

        when(response.status) {
            Status.LOADING -> showLoading()

            Status.SUCCESS -> {
                hideLoading()
                // The text is read from the view again at success time, so it can differ from the
                // text sent if the user typed while the save was running.
                val replyIntent = Intent()
                replyIntent.putExtra(
                    "com.velrotra.android.ui.EXTRA_ABOUT_ME",
                    requireView().findViewById<TextInputEditText>(
                        R.id.aboutMeInput
                    ).text.toString()
                )
                requireActivity().setResult(Activity.RESULT_OK, replyIntent)
                requireActivity().finish()
            }

            Status.ERROR -> hideLoading()

            else -> hideLoading()
        }
    }

    private fun observeUserProfile() {

        val liveData = viewModel.observeUserProfile()

        observeUntilLoaded(liveData, viewLifecycleOwner) {
            handleProfileStatus(it)
        }
    }

    /**
     * Team-member data is requested only after the profile loads successfully, so on ERROR the
     * input is never filled. On SUCCESS, hiding the loading indicator is left to bindAboutMe.
     */
    private fun handleProfileStatus(profileResource: Resource<UserProfileResponse>) {
        when(profileResource.status) {
            Status.LOADING -> showLoading()
            Status.ERROR -> {
                hideLoading()
            }
            Status.SUCCESS -> {
                // Passes the fragment's userId rather than viewModel.userId; after onViewCreated
                // both hold the same value.
                val liveData = viewModel.loadUserTeamMember(userId)
                observeUntilLoaded(liveData, viewLifecycleOwner) {
                    bindAboutMe(it)
                }
            }
            else -> {}
        }
    }

    /**
     * Any status other than LOADING hides loading, including errors. The input is filled only when
     * the nested aboutMe is non-null, so an error or missing data leaves it unchanged.
     */
    private fun bindAboutMe(teamMemberResponse: Resource<UserTeamMemResponse>) {

        if(teamMemberResponse.status == Status.LOADING) {
            showLoading()
        }

        if(teamMemberResponse.status != Status.LOADING) {
            hideLoading()
            teamMemberResponse.data?.data?.user?.aboutMe?.let {
                requireView().findViewById<TextInputEditText>(R.id.aboutMeInput).text = SpannableStringBuilder(it)
            }
        }

    }

    /**
     * The title and up button are set only when the host is a BaseActivity; with any other host
     * the safe-call chain skips both.
     */
    private fun setupToolbar() {
        (requireActivity() as? BaseActivity)?.also {
            it.supportActionBar?.title = getString(R.string.more_my_profile)
        }?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setHasOptionsMenu(true)
    }
}
