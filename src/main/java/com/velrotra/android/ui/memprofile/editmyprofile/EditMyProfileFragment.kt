/*
 * Shows a form for editing a user's profile and saves it back through EditMyProfileViewModel.
 * Loading is a chain of two requests: fetchProfile first, then, only if it succeeds,
 * fetchUserTeamMem, and the results fill the text fields, avatar, class-of picker and athletic
 * fields. The Save menu item merges the edited fields with the view model's current profile data
 * into a UserProfileRequestBody. On success it finishes the host activity with RESULT_OK. The
 * fields birthday, classOf, avatarPath and gender are written by the loaders and pickers and read
 * by buildRequestBody, so a value counts only if it was set before the user taps Save.
 */
package com.velrotra.android.ui.memprofile.editmyprofile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.ads.AdRequest
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.base.HeightPickerFragment
import com.velrotra.android.ui.athlete.RollingPickerItem
import com.velrotra.android.util.formatFeetInches
import com.velrotra.android.util.loadAvatar
import com.velrotra.android.util.loadImage
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.util.parseFeetInches
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.request.UserProfileRequestBody
import com.velrotra.android.vo.response.UserProfileData
import com.velrotra.android.vo.response.UserProfileResponse
import com.velrotra.android.vo.response.UserTeamMem
import com.velrotra.android.vo.response.UserTeamMemResponse
import com.velrotra.android.widget.dialog.AvatarChangeSheet
import com.velrotra.android.widget.picker.RollingPickerDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_edit_my_profile.*
import org.joda.time.DateTime

class EditMyProfileFragment : BaseFragment(), HeightPickerFragment.HeightPickCallback {

    private lateinit var viewModel: EditMyProfileViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Stays -1 only when the fragment has no arguments bundle.
     */
    private var userId: Int = -1
    private var gender: String? = null
    /**
     * When this is null, the save request falls back to the birthday held in the view model's
     * profile data.
     */
    private var birthday: String? = null
    /**
     * Set only by the class-of picker's onItemPicked, so a class year shown from loaded data is
     * sent as null unless the user picks again.
     */
    private var classOf: String? = null
    /**
     * Null means the avatar is unchanged, an empty string means it was removed, and any other
     * value is the local path of a newly picked image; it is sent as avatarUrl.
     */
    private var avatarPath: String? = null
    /**
     * Built on the first avatar tap and reused after that.
     */
    private var avatarPickerDialog: AvatarChangeSheet? = null

    companion object Factory {
        /**
         * Sets no parent flag, so the view model's isParent ends up false and the save request
         * carries no userID.
         */
        fun newInstance(userId: Int): EditMyProfileFragment {
            return EditMyProfileFragment().apply {
                arguments = Bundle().apply {
                    putInt("com.velrotra.android.ui.ARG_USER_ID", userId)
                }
            }
        }

        /**
         * The parent flag makes buildRequestBody send userId as userID.
         */
        fun newParentInstance(userId: Int): EditMyProfileFragment {
            return EditMyProfileFragment().apply {
                arguments = Bundle().apply {
                    putInt("com.velrotra.android.ui.ARG_USER_ID", userId)
                    putBoolean("com.velrotra.android.ui.ARG_IS_PARENT", true)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_edit_my_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(EditMyProfileViewModel::class.java)
        // If the bundle exists but has no such key, Bundle.getInt returns 0, not -1.
        userId = arguments?.getInt("com.velrotra.android.ui.ARG_USER_ID") ?: -1
        // Must be set before any save, because buildRequestBody reads isParent.
        viewModel.isParent = arguments?.getBoolean("com.velrotra.android.ui.ARG_IS_PARENT") ?: false
        setupViews()
        loadProfile()
        swipeRefresh.setOnRefreshListener { loadProfile() }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_edit_my_profile, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> requireActivity().onBackPressed()
            R.id.actionSaveAboutMe -> {
                val firstName = firstNameEt.text.toString()
                val lastName = lastNameEt.text.toString()
                val phone = phoneEt.text.toString()
                // Height is sent only when the athletic group is visible and not empty. The parsed
                // value is total inches, as showHeightPicker's split by 12 shows.
                val height = if (etHeight.visibility == View.VISIBLE && etHeight.text.isNullOrEmpty().not())
                    etHeight.text.toString().parseFeetInches()
                else null
                val weight = if (etWeight.visibility == View.VISIBLE && etWeight.text.isNullOrEmpty().not())
                    etWeight.text.toString()
                else null
                val body = buildRequestBody(firstName, lastName, phone, height, weight)
                // The body is null when the view model has no current profile data, and then the
                // tap does nothing.
                if (body != null) {
                    viewModel.updateUserProfile(body)
                        .observeUntilLoaded(viewLifecycleOwner) { handleSaveResult(it) }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera and gallery results reach the avatar sheet only through this forwarding; nothing
        // is forwarded if the sheet was never opened.
        avatarPickerDialog?.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupViews() {
        val activity = requireActivity() as? BaseActivity
        activity?.supportActionBar?.let { ab ->
            ab.title = getString(R.string.member_profile_edit_my_profile_title)
        }
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Without this, onCreateOptionsMenu is not called and the Save action never appears.
        setHasOptionsMenu(true)
        ivAvatar.setOnClickListener { onAvatarClicked(it) }
        loadAd()
    }

    private fun onAvatarClicked(v: View) {
        showAvatarPicker()
    }

    private fun showAvatarPicker() {
        // The style, options and listener are bound once; later taps only show the same sheet
        // again.
        if (avatarPickerDialog == null) {
            val theme = (requireActivity() as BaseActivity).readThemeConfig().themeMode
            // Theme mode 1 uses the dark bottom sheet style
            val style = if (theme == 1) {
                R.style.BaseDarkBottomSheetDialog
            } else {
                R.style.BaseBottomSheetDialog
            }
            avatarPickerDialog = AvatarChangeSheet(requireContext(), style)
            avatarPickerDialog!!.bindOptions(
                viewModel.captureSource,
                viewModel.photoPicker
            )
            avatarPickerDialog!!.setListener(object : AvatarChangeSheet.AvatarListener {
                override fun onImageReady(imageUri: Uri?) {
                    ivAvatar.loadImage(imageUri?.path)
                    // Only the Uri's path is kept, and it goes to the request unchanged.
                    avatarPath = imageUri?.path
                }

                override fun onImageRemoved() {
                    // The empty string tells removal apart from no change (null).
                    avatarPath = ""
                    ivAvatar.setImageResource(R.drawable.ic_camera)
                }
            })
        }
        avatarPickerDialog?.show()
    }

    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * An ERROR stops the refresh spinner. SUCCESS moves on to the second request, which also stops
     * the spinner on success, and LOADING is ignored.
     */
    private fun loadProfile() {
        viewModel.fetchProfile(userId)
            .observeUntilLoaded(viewLifecycleOwner) { resource ->
                when (resource.status) {
                    Status.ERROR -> swipeRefresh.isRefreshing = false
                    Status.SUCCESS -> {
                        observeProfile(resource.data?.userProfileData)
                    }
                    else -> {}
                }
            }
    }

    /**
     * profileData comes from the first request and supplies only the birthday and gender;
     * everything else comes from the team-member response.
     */
    private fun observeProfile(profileData: UserProfileData?) {
        viewModel.fetchUserTeamMem(userId).observeUntilLoaded(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.ERROR -> swipeRefresh.isRefreshing = false
                Status.SUCCESS -> {
                    swipeRefresh.isRefreshing = false
                    rpiClass.setIsShowError(false)
                    rpiClass.useRedLayout()
                    // Year options for the class-of picker
                    val years = ArrayList<RollingPickerDialog.PickerItem>(10)
                    // DateTime(1L) is 1 ms after the epoch in the default zone, so y from 0 to 60
                    // gives the years 1970 to 2030 where that instant falls in 1970.
                    for (y in 0..60) {
                        val city = DateTime(1L).plusYears(y).year.toString()
                        // The year string is both id and label; onItemPicked stores the id.
                        years.add(RollingPickerItem(city, city))
                    }
                    rpiClass.adapter = (object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerItem> {
                        override fun getItems(): List<RollingPickerDialog.PickerItem> = years
                        override fun onItemPicked(city: RollingPickerDialog.PickerItem?) {
                            // A null pick clears classOf to an empty string instead of null.
                            classOf = city?.id ?: ""
                        }
                    })
                    val teamMemberResp = resource.data
                    val user: UserTeamMem? = teamMemberResp?.data?.user
                    // With no user, the fields stay empty, but the spinner has already stopped and
                    // the class picker is already set up.
                    if (user == null) return@observeUntilLoaded
                    user.firstName?.let { firstNameEt.setText(SpannableStringBuilder(it)) }
                    user.lastName?.let { lastNameEt.setText(SpannableStringBuilder(it)) }
                    user.phone?.let { phoneEt.setText(SpannableStringBuilder(it)) }
                    ivAvatar.loadAvatar(user.avatarURL,
                        "${user.firstName} ${user.lastName}")
                    // The birthday comes from the first request's profile data, not from the
                    // team-member user.
                    val dateStr = profileData?.birthday ?: ""
                    if (!dateStr.isNullOrEmpty()) {
                        birthdayEt.setText(dateStr)
                        birthday = dateStr
                    } else {
                        // birthday stays null here, so saving keeps the stored birthday.
                        birthdayLayout?.editText?.setText(" ")
                    }
                    // Only userTypeID 1 reveals height, weight, class and gender. For other types
                    // the height and weight views stay hidden, so Save sends null for both.
                    if (user.userTypeID == 1) {
                        groupAthletic.visibility = View.VISIBLE
                        // A missing height is shown as the text 0'0''.
                        etHeight.setText(user.height?.let { formatFeetInches(it) } ?: "0'0''")
                        // The field is edited only through the picker. ACTION_DOWN opens it and
                        // consumes the event; other actions pass through.
                        etHeight.setOnTouchListener { _, event ->
                            if (event.action == MotionEvent.ACTION_DOWN) {
                                showHeightPicker()
                                true
                            } else false
                        }
                        etWeight.setText(SpannableStringBuilder((user.weight ?: 0).toString()))
                        user.classOf?.let { year ->
                            rpiClass.setText(year.toInt().toString())
                        }
                        // Only "m" and "f" highlight a label; any other value is stored but shows
                        // no highlight.
                        profileData?.gender?.let { genderStr ->
                            gender = genderStr
                            val allowedColor = requireContext().getColor(R.color.light_red)
                            val disabledColor = requireContext().getColor(R.color.white)
                            when (gender) {
                                "m" -> {
                                    mMaleTv.setBackgroundColor(allowedColor)
                                    mMaleTv.setTextColor(disabledColor)
                                }
                                "f" -> {
                                    mFeMaleTv.setBackgroundColor(allowedColor)
                                    mFeMaleTv.setTextColor(disabledColor)
                                }
                                else -> {}
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Called back by HeightPickerFragment; a null height clears the field.
     */
    override fun onHeightPicked(height: Int?) {
        etHeight.setText(height?.let { formatFeetInches(it) })
    }

    private fun showHeightPicker() {
        // This is total inches, split into feet and inches below: for example, 71 gives 5 feet and
        // 11 inches.
        val current = etHeight.text.toString().parseFeetInches()
        val dialog = HeightPickerFragment.newInstance(
            current / 12,
            current % 12,
            getString(R.string.member_profile_edit_my_profile_height_hint))
        // The target fragment lets the picker deliver its result to onHeightPicked.
        dialog.setTargetFragment(this, 3)
        fragmentManager?.let { dialog.show(it, "NUMBER_PICKER_DIALOG") }
    }

    /**
     * Only SUCCESS closes the screen; ERROR just hides the loader and leaves the form as it was.
     */
    private fun handleSaveResult(resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> showLoading()
            Status.SUCCESS -> {
                hideLoading()
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
            Status.ERROR -> hideLoading()
            else -> {}
        }
    }

    private fun buildRequestBody(firstName: String, lastName: String, phone: String,
                                 height: Int?, weight: String?): UserProfileRequestBody? {
        // Profile data from the last load is required for the fields the form does not edit.
        val profileData = viewModel.currentUserProfileData() ?: return null
        var uid: Int? = null
        // userID is set only in parent mode and stays null otherwise.
        if (viewModel.isParent) {
            uid = userId
        }
        val email = profileData.email
        // Gender and notify settings always come from the stored profile, not from the form. An
        // empty or null email is replaced by the user name.
        return UserProfileRequestBody(
            firstName = firstName,
            lastName = lastName,
            birthday = birthday ?: profileData.birthday,
            gender = profileData.gender,
            phone = phone,
            email = if (email.isNullOrEmpty()) profileData.userName else email,
            notifySettings = profileData.notifySettings,
            classOf = classOf,
            height = height?.toString(),
            weight = weight,
            avatarUrl = avatarPath,
            userID = uid)
    }
}
