/*
 * Edits an existing sport profile. onViewCreated gets the view model and reads the profile id and
 * mode flags from the arguments, then calls setupUi. setupUi wires the form, loads the profile and
 * fills the fields from it. Everything the user picks goes into one shared SportProfileParams
 * object. That object is written by picker callbacks, the team search callback, the photo sheet
 * listener and the profile load. It is read once when Save builds the request. Save runs only if
 * every visible required field has a value. Delete removes the profile on the server and then the
 * local copy before the activity finishes.
 */
package com.velrotra.android.ui.memprofile.editsportprofile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.logicmodel.sportprofile.SportProfileParams
import com.velrotra.android.ui.searchteamdialog.SearchTeamFragment
import com.velrotra.android.ui.searchteamdialog.TeamInfo
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.util.underline
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.AddSportProfileResponse
import com.velrotra.android.vo.response.SportProfileResponse
import com.velrotra.android.widget.dialog.AvatarChangeSheet
import com.velrotra.android.widget.picker.RollingPickerDialog
import com.velrotra.android.widget.picker.RollingPickerInput
import com.velrotra.android.widget.picker.YearPickerPresentInput

import java.util.Calendar

import javax.inject.Inject

import org.joda.time.DateTime

/**
 * Implements TeamPickListener so the team search dialog, shown with this fragment as its target,
 * can hand back the chosen team through onTeamSelected.
 */
class EditSportProfileFragment : BaseFragment(), SearchTeamFragment.TeamPickListener{

    companion object {

        /**
         * With only a profile id, the other keys are left out of the arguments. When onViewCreated
         * reads them, the extra-token and parent flags come back false and the user id comes back
         * 0.
         */
        fun newInstance(profileId: Int): EditSportProfileFragment {
            val fragment = EditSportProfileFragment()
            val bundle = Bundle()
            bundle.putInt("com.velrotra.android.ui.ARG_PROFILE_ID", profileId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * When extraToken is true, onStart switches the view model to the extra token and onStop
         * switches it back to the main token. The switch therefore lasts only while the fragment
         * is started.
         */
        fun newInstance(profileId: Int, extraToken: Boolean): EditSportProfileFragment {
            val fragment = EditSportProfileFragment()
            val bundle = Bundle()
            bundle.putInt("com.velrotra.android.ui.ARG_PROFILE_ID", profileId)
            bundle.putBoolean("com.velrotra.android.ui.ARG_EXTRA_TOKEN", extraToken)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Passes the user id and sets the parent flag. onViewCreated hands both to the view model,
         * and saveProfile later sends the parent user id with the request.
         */
        fun newParentInstance(userId: Int, profileId: Int): EditSportProfileFragment {
            val fragment = EditSportProfileFragment()
            val bundle = Bundle()
            bundle.putInt("com.velrotra.android.ui.ARG_PROFILE_ID", profileId)
            bundle.putInt("com.velrotra.android.ui.ARG_USER_ID", userId)
            bundle.putBoolean("com.velrotra.android.ui.ARG_IS_PARENT", true)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Injected before onViewCreated runs, because onViewCreated uses it to build the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onViewCreated before setupUi runs; every listener and observer set up there
     * depends on it.
     */
    private lateinit var viewModel: EditSportProfileViewModel
    /**
     * Built lazily on the first upload tap and reused after that. It also receives the results
     * forwarded by onActivityResult.
     */
    private var avatarSheet: AvatarChangeSheet? = null
    /**
     * Replaced by a new dialog each time the finger lifts on the team field.
     */
    private lateinit var searchTeamDialog: SearchTeamFragment

    // School type names used to decide which pickers apply.
    private lateinit var college: String
    private lateinit var highSchool: String
    private lateinit var jrSchool: String
    private lateinit var club: String
    private lateinit var nonAffiliated: String

    /**
     * Stays -1 if the fragment has no arguments. If the arguments exist but lack the key, getInt
     * returns 0.
     */
    private var profileId: Int = -1
    private var extraToken: Boolean = false

    /**
     * The single mutable source for the save request. Its fields start empty and are filled step
     * by step as data loads and the user picks values.
     */
    private var params = SportProfileParams()

    /**
     * Must run after viewModel and profileId are set. The organization-type strings are loaded
     * first because the profile-load callback compares against them in applyOrganization.
     */
    private fun setupUi() {
        college = getString(R.string.sign_up_org_college)
        highSchool = getString(R.string.sign_up_org_high_school)
        jrSchool = getString(R.string.sign_up_org_jr_high_school)
        club = getString(R.string.sign_up_org_club)
        nonAffiliated = getString(R.string.sign_up_org_non_affiliated)

        // Copying the id into params ties the save request to this existing profile.
        params.profileId = profileId
        requireView().findViewById<TextView>(R.id.tvGameScheduleRemove).underline()
        requireView().findViewById<TextView>(R.id.tvPhotoRemove).underline()

        (requireActivity() as? BaseActivity)?.supportActionBar?.setTitle(getString(R.string.edit_sport_profile_title))
        (requireActivity() as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setHasOptionsMenu(true)

        // Only the end year may show "Present"; the start picker hides that option.
        requireView().findViewById<YearPickerPresentInput>(R.id.xtvStartDate).setShowPresent(false)

        // The two pickers constrain each other. The start range is computed from the selected end
        // year, and the end range from the selected start year. These ranges are recomputed every
        // time a picker asks, so they follow the current text. An empty field gives -1 to the
        // range provider.
        requireView().findViewById<YearPickerPresentInput>(R.id.xtvStartDate).setYearAdapter(object :
            YearPickerPresentInput.YearRange {
            override fun getMaxYear(): Int = viewModel.yearRangeProvider.getMaxYear(selectedEndYear())
            override fun getActiveYear(): String = requireView().findViewById<YearPickerPresentInput>(R.id.xtvStartDate).text
            override fun getMinYear(): Int = viewModel.yearRangeProvider.getDefaultMinYear(selectedEndYear())
        })

        requireView().findViewById<YearPickerPresentInput>(R.id.xtvEndDate).setYearAdapter(object :
            YearPickerPresentInput.YearRange {
            override fun getMaxYear(): Int = viewModel.yearRangeProvider.getDefaultMaxYear(selectedStartYear())
            override fun getActiveYear(): String = requireView().findViewById<YearPickerPresentInput>(R.id.xtvEndDate).text
            override fun getMinYear(): Int = viewModel.yearRangeProvider.getMinYear(selectedStartYear())
        })

        // End year defaults to "Present", stored as the current year.
        val currentYear = DateTime.now().toString("yyyy")
        requireView().findViewById<YearPickerPresentInput>(R.id.xtvEndDate)
            .text = getString(R.string.present)
        params.endYear = currentYear

        val fm = requireActivity().supportFragmentManager

        // Opens the team search when the finger lifts. The dialog receives the typed text, whether
        // the division and level pickers are visible, and the organization and sport ids from
        // params. Those ids are set only once the profile loads. Returning false lets the field
        // still handle the touch.
        requireView().findViewById<TextInputEditText>(R.id.etTeamName).setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_UP) {
                val teamName = requireView().findViewById<TextInputEditText>(R.id.etTeamName).text.toString()
                searchTeamDialog = SearchTeamFragment.newInstance(teamName,
                        requireView().findViewById<RollingPickerInput>(R.id.rpiDivision).getVisibility() == View.VISIBLE,
                        requireView().findViewById<RollingPickerInput>(R.id.rpiLevel).getVisibility() == View.VISIBLE,
                        params.organizationTypeId,
                        params.organizationId,
                        params.sportId)
                // Request code 8 with this fragment as the target lets the dialog call back
                // through TeamPickListener.
                searchTeamDialog.setTargetFragment(this, 8)
                searchTeamDialog.show(fm, "SEARCH_TEAM_FRAGMENT")
            }
            false
        }

        // Gender (m / f / c)
        requireView().findViewById<RollingPickerInput>(R.id.rpiTeamGender)
            .bindPicker(viewModel.getGenders()) { item ->
            params.teamGenderId = item.idOrEmpty()
            params.teamGenderName = item.nameOrEmpty()
        }
        // bindPicker has just selected index 0; this moves the selection to the last gender item.
        // The next statement sets the id to "c" directly, so params hold it even if selecting does
        // not fire the callback.
        requireView().findViewById<RollingPickerInput>(R.id.rpiTeamGender).selectItemAt(viewModel.getGenders().size - 1)
        params.teamGenderId = "c"

        // Levels (async)
        viewModel.fetchLevels().observeUntilLoaded(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                requireView().findViewById<RollingPickerInput>(R.id.rpiLevel)
                    .bindPicker(viewModel.getLevels()) { item ->
                    params.levelId = item.idOrEmpty()
                    params.levelName = item.nameOrEmpty()
                }
            }
            requireView().findViewById<RollingPickerInput>(R.id.rpiLevel).setText("")
        }

        // Divisions (async)
        viewModel.fetchDivisions().observeUntilLoaded(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                requireView().findViewById<RollingPickerInput>(R.id.rpiDivision)
                    .bindPicker(viewModel.getDivisions()) { item ->
                    params.divisionId = item.idOrEmpty()
                    params.divisionName = item.nameOrEmpty()
                }
                requireView().findViewById<RollingPickerInput>(R.id.rpiDivision).setText("")
            }
        }

        // For user type 2 the team group is hidden. The league score field then becomes the last
        // input, so its keyboard action is set to Done.
        if (viewModel.currentUserType() != 2) {
            requireView().findViewById<Group>(R.id.groupTeam).setVisibility(View.VISIBLE)
        } else {
            // Profile type 2 has no team section, so the league score field ends the form.
            requireView().findViewById<Group>(R.id.groupTeam).setVisibility(View.GONE)
            requireView().findViewById<TextInputEditText>(R.id.etGPAScoreLevel).setImeOptions(EditorInfo.IME_ACTION_DONE)
        }

        requireView().findViewById<TextView>(R.id.tvGameScheduleRemove).setOnClickListener { removeGameSchedule() }
        requireView().findViewById<TextView>(R.id.tvPhotoRemove).setOnClickListener { removePhoto() }
        requireView().findViewById<Button>(R.id.btnUploadGameSchedule).setOnClickListener { showAvatarSheet(true) }
        requireView().findViewById<Button>(R.id.btnUploadPhoto).setOnClickListener { showAvatarSheet(false) }

        // Deletion runs only after the user confirms in the dialog.
        requireView().findViewById<Button>(R.id.btnDeleteSportProfile).setOnClickListener {
            DialogHelper.showDeleteDialog(requireContext(), R.string.app_name,
                    getString(R.string.edit_sport_profile_delete_sport_profile), { _, _ -> deleteSportProfile() })
        }

        // Load the existing profile and pre-fill the form.
        viewModel.fetchSportProfile(profileId).observeUntilLoaded(viewLifecycleOwner) {

            when(it.status) {
                Status.LOADING-> {
                    showLoading()
                }
                Status.SUCCESS -> {
                    hideLoading()
                    val data = it.data
                    val profile = data?.data

                    // Profile params populated from the loaded response and
                    // sent back with the save request.
                    profile?.organizationID?.toInt()?.run {
                        params.organizationId = this.toString()
                        params.organizationName = profile.organizationName
                    }
                    // Runs before the team block because applyOrganization calls
                    // params.clearIds(); ids filled after it are not touched by that call. It also
                    // sets which pickers are visible, which decides what validate requires.
                    profile?.organizationTypeID?.toInt()?.run {
                        this@EditSportProfileFragment.applyOrganization(profile.organizationTypeName, this.toString())
                    }
                    profile?.sportID?.toInt()?.run {
                        params.sportId = this.toString()
                        params.sportName = profile.sportName
                    }

                    // Pre-fill start year, end year, team...
                    profile?.startYear?.takeIf { it != 0 }?.run {
                        params.startYear = this.toString()
                        requireView().findViewById<YearPickerPresentInput>(R.id.xtvStartDate).text = params.startYear.toString()
                    }
                    profile?.endYear?.takeIf { it != 0 }?.run {
                        params.endYear = this.toString()
                        requireView().findViewById<YearPickerPresentInput>(R.id.xtvEndDate).text = params.endYear.toString()
                    }
                    profile?.team?.let{ team->

                        team.name?.run {
                            params.teamName = this
                            params.teamId = profile.teamID.toString()
                            requireView().findViewById<TextInputEditText>(R.id.etTeamName).setText(this)
                        }

                        // The id is kept as stored. The display name maps "m" to "Male" and "f" to
                        // "Female"; any other value, such as "c", gives the name "c".
                        team.gender?.run {
                            params.teamGenderId = this
                            params.teamGenderName = when (this){
                                "m" -> "Male"
                                "f" -> "Female"
                                else -> "c"
                            }
                            requireView().findViewById<RollingPickerInput>(R.id.rpiTeamGender).setText(params.teamGenderName.toString())
                        }

                        team.division?.run {
                            params.divisionName = this
                            params.divisionId = team.divisionID.toString()
                            requireView().findViewById<RollingPickerInput>(R.id.rpiDivision).setText(this)
                        }

                        team.level?.run {
                            params.levelName = this
                            params.levelId = team.levelID.toString()
                            requireView().findViewById<RollingPickerInput>(R.id.rpiLevel).setText(this)
                        }

                    }

                    // City
                    profile?.organizationCityID?.toInt()?.run {
                        params.cityId = this.toString()
                        params.cityName = profile.organizationCityName
                    }

                    // Photo & Game Schedule.
                    if (!profile?.organizationImgFile.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.tvPhotoDesc).text = profile!!.organizationImgFileName.toString()
                        requireView().findViewById<TextView>(R.id.tvPhotoDesc).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.tvPhotoRemove).setVisibility(View.VISIBLE)
                    }
                    if (!profile?.gameScheduleFile.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.tvGameScheduleDesc).text = profile!!.gameScheduleFileName.toString()
                        requireView().findViewById<TextView>(R.id.tvGameScheduleDesc).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.tvGameScheduleRemove).setVisibility(View.VISIBLE)
                    }

                    // Pre-fill the Text...
                    profile?.coachName?.let {
                        requireView().findViewById<TextInputEditText>(R.id.etCoachName).setText(it)
                    }
                    profile?.coachEmail?.let {
                        requireView().findViewById<TextInputEditText>(R.id.etCoachEmail).setText(it)
                    }
                    profile?.coachPhone?.let {
                        requireView().findViewById<TextInputEditText>(R.id.etCoachPhoneNumber).setText(it)
                    }
                    profile?.aboutMe?.let {
                        requireView().findViewById<TextInputEditText>(R.id.etAboutMe).setText(it)
                    }
                    profile?.position?.let {
                        requireView().findViewById<TextInputEditText>(R.id.etPosition).setText(it)
                    }
                    profile?.jerseyNumber?.let {
                        requireView().findViewById<TextInputEditText>(R.id.etJerseyNumber).setText(it)
                    }
                    profile?.organizationStateName?.let {
                        params.stateName = it
                    }
                    profile?.organizationID?.toInt()?.let {
                        params.organizationId = it.toString()
                    }
                    profile?.organizationName?.let {
                        params.organizationName = it
                    }
                    profile?.schoolOverallScore?.let {
                        requireView().findViewById<TextInputEditText>(R.id.etGPA).setText(it)
                    }
                    profile?.schoolLeagueScore?.let {
                        requireView().findViewById<TextInputEditText>(R.id.etGPAScoreLevel).setText(it)
                    }

                    // Title: "<sport> at <organization>"
                    requireView().findViewById<TextView>(R.id.tvSportAt).text = params.sportName.toString() + " at " + params.organizationName.toString()
                }
                else -> hideLoading()
            }
        }

        // About Me: keep touch scrolling inside the multiline field while it has focus.
        requireView().findViewById<TextInputEditText>(R.id.etAboutMe).setOnTouchListener { v, event ->
            if (requireView().findViewById<TextInputEditText>(R.id.etAboutMe).hasFocus()) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }
    }

    // Avatar Change Sheet :
    private fun showAvatarSheet(flag: Boolean) {
        if (avatarSheet == null) {
            val themeStyle: Int = (requireActivity() as BaseActivity).readThemeConfig().themeMode
            var themeResId = R.style.BaseBottomSheetDialog
            // 1 = dark theme
            if (themeStyle == 1) {
                themeResId = R.style.BaseDarkBottomSheetDialog
            }
            avatarSheet = AvatarChangeSheet(requireContext(), themeResId)
        }
        avatarSheet?.bindOptions(viewModel.captureSource, viewModel.photoPicker)
        avatarSheet?.setListener(object : AvatarChangeSheet.AvatarListener {
            // A new image clears the matching remove flag and stores the URI path in params. Only
            // the visibility of the description and remove link changes here; their text is not
            // set.
            override fun onImageReady(uri: Uri?) {
                if (flag) {
                    params.gameScheduleFileRemove = null
                    params.photoGameSchedule = uri?.path.toString()
                    requireView().findViewById<TextView>(R.id.tvGameScheduleDesc).setVisibility(View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.tvGameScheduleRemove).setVisibility(View.VISIBLE)
                } else {
                    params.organizationImgFileRemove = null
                    params.photo = uri?.path.toString()
                    requireView().findViewById<TextView>(R.id.tvPhotoDesc).setVisibility(View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.tvPhotoRemove).setVisibility(View.VISIBLE)
                }
            }

            // Removing from the sheet follows the same path as tapping the remove link.
            override fun onImageRemoved() {
                if (flag) {
                    removeGameSchedule()
                } else {
                    removePhoto()
                }
            }
        })
        avatarSheet?.show()
    }

    /**
     * Shows or hides the pickers for the organization type, and hidden pickers are skipped by
     * validate. College hides division and level. High school, junior high and club show level,
     * and only club also shows division. Non-affiliated hides both years. A type that matches none
     * of these changes no views and skips clearIds.
     */
    private fun applyOrganization(typeName: String?, typeId: String?) {
        when (typeName) {
            college -> {
                requireView().findViewById<YearPickerPresentInput>(R.id.xtvStartDate).setVisibility(View.VISIBLE)
                requireView().findViewById<YearPickerPresentInput>(R.id.xtvEndDate).setVisibility(View.VISIBLE)

                requireView().findViewById<RollingPickerInput>(R.id.rpiDivision).setVisibility(View.GONE)
                requireView().findViewById<RollingPickerInput>(R.id.rpiLevel).setVisibility(View.GONE)

                clearIds()
            }

            highSchool, jrSchool, club -> {

                requireView().findViewById<YearPickerPresentInput>(R.id.xtvStartDate).setVisibility(View.VISIBLE)
                requireView().findViewById<YearPickerPresentInput>(R.id.xtvEndDate).setVisibility(View.VISIBLE)

                requireView().findViewById<RollingPickerInput>(R.id.rpiLevel).setVisibility(View.VISIBLE)

                if (typeName == club) {
                    requireView().findViewById<RollingPickerInput>(R.id.rpiDivision).setVisibility(View.VISIBLE)
                }
                clearIds()
            }

            nonAffiliated -> {
                requireView().findViewById<YearPickerPresentInput>(R.id.xtvStartDate).setVisibility(View.GONE)
                requireView().findViewById<YearPickerPresentInput>(R.id.xtvEndDate).setVisibility(View.GONE)

                requireView().findViewById<RollingPickerInput>(R.id.rpiDivision).setVisibility(View.VISIBLE)
                requireView().findViewById<RollingPickerInput>(R.id.rpiLevel).setVisibility(View.VISIBLE)
                clearIds()
            }

        }

        // Recorded even when no branch matched. A null id becomes "".
        params.organizationTypeName = typeName
        params.organizationTypeId = typeId.orEmpty()
    }

    private fun clearIds() {
        params.clearIds()
    }

    /**
     * A view set to GONE counts as filled; INVISIBLE does not. For example, a hidden division
     * picker with an empty id passes, and a visible one with an empty id fails.
     */
    private fun isFilled(view: View, value: String?): Boolean =
            view.getVisibility() == View.GONE || !value.isNullOrEmpty()

    // Required fields must be filled unless they are hidden.
    private fun validate(): Boolean =
            isFilled(requireView().findViewById<TextInputLayout>(R.id.tilTeam), params.teamName)
                    && isFilled(requireView().findViewById<RollingPickerInput>(R.id.rpiTeamGender), params.teamGenderId)
                    && isFilled(requireView().findViewById<RollingPickerInput>(R.id.rpiDivision), params.divisionId)
                    && isFilled(requireView().findViewById<RollingPickerInput>(R.id.rpiLevel), params.levelId)

    // Game Schedule and Team Photo remove
    private fun removeGameSchedule() {
        // Clears the pending upload and asks the server to drop the stored file. Picking a new
        // image later resets the remove flag to null.
        params.photoGameSchedule = null
        params.gameScheduleFileRemove = true

        requireView().findViewById<TextView>(R.id.tvGameScheduleDesc).setVisibility(View.GONE)
        requireView().findViewById<TextView>(R.id.tvGameScheduleRemove).setVisibility(View.GONE)
    }

    /**
     * Same as removeGameSchedule, for the team photo.
     */
    private fun removePhoto() {
        params.photo = null
        params.organizationImgFileRemove = true

        requireView().findViewById<TextView>(R.id.tvPhotoDesc).setVisibility(View.GONE)
        requireView().findViewById<TextView>(R.id.tvPhotoRemove).setVisibility(View.GONE)
    }

    /**
     * The spinner stays up after success while the local copy is deleted. The activity finishes
     * only in that deletion's callback. On ERROR the spinner is hidden and the screen stays open.
     */
    private fun deleteSportProfile() {
        viewModel.removeSportProfile(profileId).observeUntilLoaded(viewLifecycleOwner) {

            if(it.status == Status.LOADING) showLoading()

            if(it.status == Status.SUCCESS) {

                showLoading()

                val intent = Intent()
                intent.putExtra("com.velrotra.android.ui.EXTRA_DELETE_SPORT_PROFILE_SUCCESS", true)
                // The result is set before finishing, so the caller receives the delete flag.
                requireActivity().setResult(Activity.RESULT_OK, intent)

                // the local copy of the profile goes too before the screen closes
                viewModel.deleteLocalSportProfile(profileId) { requireActivity().finish() }
            }

            if(it.status == Status.ERROR) hideLoading()
        }
    }

    // When Edit Sport Profile save btn click
    private fun saveProfile(){

        // stAboutMe holds the jersey number field's text, or null when that field is empty. It
        // goes into the third text slot of toAddSportProfileBody.
        val stAboutMe = if(requireView().findViewById<TextInputEditText>(R.id.etJerseyNumber).text.isNullOrEmpty()) null else requireView().findViewById<TextInputEditText>(R.id.etJerseyNumber).text.toString()
        val stPosition = if(requireView().findViewById<TextInputEditText>(R.id.etPosition).text.isNullOrEmpty()) null else requireView().findViewById<TextInputEditText>(R.id.etPosition).text.toString()
        // A user id is sent only in parent mode; otherwise it is null.
        val userId = if (viewModel.hasParentUser()) viewModel.parentUserId() else null

        val etGPA = requireView().findViewById<TextInputEditText>(R.id.etGPA).text.toString()
        val etGPAScoreLevel = requireView().findViewById<TextInputEditText>(R.id.etGPAScoreLevel).text.toString()

        val etCoachName = requireView().findViewById<TextInputEditText>(R.id.etCoachName).text.toString()
        val etCoachPhone = requireView().findViewById<TextInputEditText>(R.id.etCoachPhoneNumber).text.toString()
        val etCoachEmail = requireView().findViewById<TextInputEditText>(R.id.etCoachEmail).text.toString()

        val etAboutMe = requireView().findViewById<TextInputEditText>(R.id.etAboutMe).text.toString()
        val stStartDate = requireView().findViewById<YearPickerPresentInput>(R.id.xtvStartDate).text.run {
            if(isNullOrEmpty()) null
            else this
        }
        val stEndDate = selectedEndYear().toString()

        // params carries the profile id, organization, sport, team, gender, division, level, city
        // and file flags. These are combined with the form values above into the request body.
        viewModel.addSportProfile(params.toAddSportProfileBody(
                etGPA, etGPAScoreLevel, stAboutMe, stPosition,
                etCoachName, etCoachPhone, etCoachEmail, etAboutMe,
                stStartDate, stEndDate, userId)).observeUntilLoaded(viewLifecycleOwner) {

            when (it.status) {
                Status.LOADING -> showLoading()
                // The server's message is shown, then the screen closes with RESULT_OK so the caller reloads.
                Status.SUCCESS -> {
                    hideLoading()
                    Toast.makeText(requireContext(), it.data?.message, Toast.LENGTH_LONG).show()
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().onBackPressed()
                }
                Status.ERROR -> hideLoading()
                else -> {}
            }
        }
    }

    // End year as a number; "Present" means the current year.
    private fun selectedEndYear(): Int {
        var stEndYear = requireView().findViewById<YearPickerPresentInput>(R.id.xtvEndDate).text
        if (stEndYear == getString(R.string.present)) {
            val currentYear = Calendar.getInstance()
            stEndYear = currentYear[Calendar.YEAR].toString()
        }
        return stEndYear?.toIntOrNull() ?: -1
    }

    /**
     * Returns -1 for empty or non-numeric text; the range provider receives that value as is.
     */
    private fun selectedStartYear(): Int {
        return requireView().findViewById<YearPickerPresentInput>(R.id.xtvStartDate).text?.toIntOrNull() ?: -1
    }

    /**
     * Every result, whatever its request code, is passed on to the sheet if the sheet has been
     * built.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        avatarSheet?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Home goes back. Save runs only when validate passes; otherwise an error dialog is shown.
     * Either way, super's result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                requireActivity().onBackPressed()
            }

            R.id.actionSaveAboutMe -> {

                if (validate()) {
                    saveProfile()
                } else {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(R.string.dialog_error_title)
                    builder.setMessage(R.string.add_sport_profile_message_invalid_fields)
                    builder.setPositiveButton(R.string.dialog_btn_ok
                    ) { dialog, _ -> dialog.dismiss() }
                    builder.show()
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * This menu appears only because setupUi calls setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_edit_about_me_profile, menu)
    }

    /**
     * Only inflates the layout. All wiring waits for onViewCreated, where requireView() is
     * available.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var v = inflater.inflate(R.layout.fragment_edit_sport_profile, container, false)

        return v
    }

    /**
     * Paired with onStop so the extra token is in use only while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        if(extraToken) viewModel.useExtraToken()
    }

    override fun onStop() {
        if(extraToken) viewModel.useMainToken()
        super.onStop()
    }

    /**
     * The view model must exist and the arguments must be read before setupUi, which uses both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(EditSportProfileViewModel::class.java)

        // Missing keys give 0 or false. If there are no arguments at all, profileId stays -1 and
        // the view model setters are not called.
        arguments?.apply {
            profileId = getInt("com.velrotra.android.ui.ARG_PROFILE_ID")
            extraToken = getBoolean("com.velrotra.android.ui.ARG_EXTRA_TOKEN")
            viewModel.setUserId(getInt("com.velrotra.android.ui.ARG_USER_ID"))
            viewModel.setParentMode(getBoolean("com.velrotra.android.ui.ARG_IS_PARENT"))
        }

        setupUi()
    }

    /**
     * The team name is always copied. Each id or name is copied only when present, so earlier
     * values stay for any field the team lacks. The dialog is found by the same tag and fragment
     * manager used to show it.
     */
    override fun onTeamSelected(team: TeamInfo) {
        requireView().findViewById<TextInputEditText>(R.id.etTeamName).setText(team.name)

        team.id?.run {
            params.teamId = this
        }
        params.teamName = team.name
        team.levelId?.run {
            params.levelId = this
        }
        team.levelName?.run {
            params.levelName = this
            requireView().findViewById<RollingPickerInput>(R.id.rpiLevel).setText(this)
        }
        team.divisionId?.run {
            params.divisionId = this
        }
        team.divisionName?.run {
            params.divisionName = this
            requireView().findViewById<RollingPickerInput>(R.id.rpiDivision).setText(this)
        }
        team.genderId?.run {
            params.teamGenderId = this
        }
        team.genderName?.run {
            params.teamGenderName = this
            requireView().findViewById<RollingPickerInput>(R.id.rpiTeamGender).setText(this)
        }

        (requireActivity().supportFragmentManager.findFragmentByTag("SEARCH_TEAM_FRAGMENT") as? SearchTeamFragment)?.dismiss()
    }


    /**
     * A null item gives "", so the picker callbacks never store null ids or names.
     */
    private fun RollingPickerDialog.PickerItem?.idOrEmpty(): String = this?.id ?: ""
    private fun RollingPickerDialog.PickerItem?.nameOrEmpty(): String = this?.name ?: ""

    /**
     * Turns off the error display, applies the red layout and sets the items, then selects index
     * 0. Binding therefore resets the selection, and the callers clear or override the shown text
     * afterwards.
     */
    private fun RollingPickerInput.bindPicker(
        items: List<RollingPickerDialog.PickerItem>,
        onSelected: (RollingPickerDialog.PickerItem?) -> Unit,
    ) {
        setIsShowError(false)
        useRedLayout()
        setAdapter(object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerItem> {
            override fun getItems() = items
            override fun onItemPicked(item: RollingPickerDialog.PickerItem?) = onSelected(item)
        })
        selectItemAt(0)
    }
}
