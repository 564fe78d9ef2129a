/*
 * Builds and submits a sport-profile form in which the user picks an organization type, state,
 * city, organization, sport, team, level, division, years and optional images. Every choice is
 * stored in one SportProfileParams instance, and the views mirror it. Search dialogs and the team
 * picker are opened as target fragments, and they report back through onItemClick and
 * onTeamSelected, which write ids and names into profileParams and the matching fields. On the
 * save menu action, isFormValid checks each visible field against profileParams. The free-text
 * fields are then merged into a request body, and the activity finishes with RESULT_OK once the
 * server reports success.
 */
package com.velrotra.android.ui.memprofile.addsportprofile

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
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.injection.viewmodels.fourth.SearchDialogFragment
import com.velrotra.android.search.adapter.ItemClickListener
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.logicmodel.sportprofile.SportProfileParams
import com.velrotra.android.ui.searchteamdialog.SearchTeamFragment
import com.velrotra.android.ui.searchteamdialog.TeamInfo
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.AddSportProfileResponse
import com.velrotra.android.widget.dialog.AvatarChangeSheet
import com.velrotra.android.widget.picker.RollingPickerDialog
import com.velrotra.android.widget.picker.RollingPickerInput
import com.velrotra.android.widget.picker.YearPickerPresentInput

import java.util.Calendar
import javax.inject.Inject

import org.joda.time.DateTime

/**
 * Receives search-dialog picks as an ItemClickListener and team picks as a TeamPickListener, so
 * the dialogs must have this fragment as their target.
 */
class AddSportProfileFragment : BaseFragment(), ItemClickListener,
    SearchTeamFragment.TeamPickListener {

    /**
     * Must be injected before onViewCreated runs, because the view model is built from it there.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: AddSportProfileViewModel

    /**
     * Created on the first showImagePicker call and reused afterwards; kept in a field so
     * onActivityResult can forward results to it.
     */
    private var photoPickerDialog: AvatarChangeSheet? = null

    /**
     * Reassigned each time a search dialog opens; reading it before the first open throws, since
     * it is lateinit.
     */
    private lateinit var searchDialog: SearchDialogFragment
    private lateinit var searchTeamDialog: SearchTeamFragment

    /**
     * These localized organization-type labels are filled in setUpViews, and both
     * onOrganizationSelected and showOrganizationSearch compare picker text against them to choose
     * a layout and a search.
     */
    private lateinit var college: String
    private lateinit var highSchool: String
    private lateinit var jrSchool: String
    private lateinit var club: String
    private lateinit var nonAffiliated: String
    /**
     * Taken from the arguments in onViewCreated, or an empty string when absent; it filters the
     * sport list once sports load.
     */
    private lateinit var gender : String
    /**
     * A value of -1 means no target user; only positive values are sent with the request.
     */
    private var userId : Int = -1
    /**
     * Holds every picked id and name between the pickers, the search callbacks and the final
     * request body.
     */
    private var profileParams = SportProfileParams()

    companion object {
        // Sets no parent flag or user id, so onViewCreated reads false and -1 for them.
        fun newInstance(gender : String?): AddSportProfileFragment {
            return AddSportProfileFragment().apply {
                arguments = bundleOf("com.velrotra.android.ui.ARG_GENDER" to gender)
            }
        }

        // Adds the parent flag and the user id whose profile is being added, besides the gender.
        fun newInstanceForParent(userId : Int, gender : String?): AddSportProfileFragment {
            return AddSportProfileFragment().apply {
                arguments = bundleOf(
                    "com.velrotra.android.ui.ARG_GENDER" to gender,
                    "com.velrotra.android.ui.ARG_IS_PARENT" to true,
                    "com.velrotra.android.ui.ARG_USER_ID" to userId
                )
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Passes false for attachToRoot because the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_add_sport_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, and it must exist before setUpViews, whose
        // adapters and fetches all call it.
        viewModel = ViewModelProviders
            .of(this, viewModelFactory)
            .get(AddSportProfileViewModel::class.java)
        setUpViews()
        gender = arguments?.getString("com.velrotra.android.ui.ARG_GENDER") ?: ""
        // getBoolean yields false for a missing key, so instances from newInstance pass false
        // here.
        viewModel.onLoadingChanged(arguments?.getBoolean("com.velrotra.android.ui.ARG_IS_PARENT") ?: false)
        // The explicit -1 default keeps a missing id distinct from a real one; the save step sends
        // only ids above 0.
        userId = arguments?.getInt("com.velrotra.android.ui.ARG_USER_ID", -1) ?: -1
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The save item in this menu, actionSaveAboutMe, is what triggers validation and
        // submission below.
        inflater.inflate(R.menu.fragment_edit_about_me_profile, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                requireActivity().onBackPressed()
            }
            R.id.actionSaveAboutMe -> {
                // Validation runs first; a failed check shows an alert and sends nothing.
                if (isFormValid()) {

                    // Each argument reads a view id whose name differs from the parameter it fills
                    // (for example etJobCompany feeds jerseyNumber), and this call is the only
                    // place that links them. endYear goes through getEndYear, so the Present label
                    // becomes the current year, and an unparsable value is sent as "-1".
                    val data = viewModel.addSportProfile(
                        profileParams.toAddSportProfileBody(
                            schoolOverallScore = requireView().findViewById<TextInputEditText>(R.id.etBio).text.toString(),
                            schoolLeagueScore = requireView().findViewById<TextInputEditText>(R.id.etJobTitle).text.toString(),
                            jerseyNumber = requireView().findViewById<TextInputEditText>(R.id.etJobCompany).text.toString(),
                            position = requireView().findViewById<TextInputEditText>(R.id.etWorkoutHas).text.toString(),
                            coachName = requireView().findViewById<TextInputEditText>(R.id.etWorkoutDont).text.toString(),
                            coachPhone = requireView().findViewById<TextInputEditText>(R.id.etEatDuringGame).text.toString(),
                            coachEmail = requireView().findViewById<TextInputEditText>(R.id.etEatMealBeforeGame).text.toString(),
                            aboutMe = requireView().findViewById<TextInputEditText>(R.id.etSuperstition).text.toString(),
                            startYear = requireView().findViewById<YearPickerPresentInput>(R.id.rpiStartYear).getText(),
                            endYear = getEndYear().toString(),
                            userId = if(userId > 0) userId else null
                        )
                    )

                    // Loading shows the progress UI; success shows the server message, hands
                    // RESULT_OK to the caller and closes the activity. An error only hides the
                    // progress UI, leaving the form filled for another attempt.
                    data.observeUntilLoaded(viewLifecycleOwner) { resource ->
                        when (resource.status) {
                            Status.LOADING -> {
                                showLoading()
                            }
                            Status.SUCCESS -> {
                                hideLoading()
                                val resData: AddSportProfileResponse? = resource.data
                                Toast.makeText(requireContext(), resData?.message, Toast.LENGTH_LONG).show()
                                requireActivity().setResult(Activity.RESULT_OK)
                                requireActivity().finish()
                            }
                            Status.ERROR -> {
                                hideLoading()
                            }
                            else -> {}
                        }
                    }
                } else {
                    // Reached when any visible required field lacks its id or name in
                    // profileParams.
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.dialog_error_title)
                        .setMessage(R.string.add_sport_profile_message_invalid_fields)
                        .setPositiveButton(R.string.dialog_btn_ok) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        }
        // The default handling is also returned for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Turns the end picker's text into a number. The Present label becomes the current calendar
     * year, a digit string parses directly, and empty or other text gives -1, which also feeds the
     * start picker's range bounds.
     */
    private fun getEndYear() = requireView().findViewById<YearPickerPresentInput>(R.id.rpiEndYear)
        .getText().run {
            if (this == getString(R.string.present)) {
                Calendar.getInstance().get(Calendar.YEAR).toString()
            } else {
                this
            }
        }
        .toIntOrNull()
        ?: -1


    /**
     * Performs no Present translation, because the start picker has Present hidden; an empty start
     * field gives -1.
     */
    private fun getStartYear() = requireView().findViewById<YearPickerPresentInput>(R.id.rpiStartYear)
        .getText().run {
            this
        }
        .toIntOrNull()
        ?: -1


    /**
     * Returns the option id, or an empty string when no option is given, so a cleared pick fails
     * isFieldFilled.
     */
    private fun getPickerLabel(option: RollingPickerDialog.PickerOption?) = option?.id ?: ""

    /**
     * Returns the option's display name, or an empty string for null, mirroring getPickerLabel.
     */
    private fun getPickerValue(option: RollingPickerDialog.PickerOption?) = option?.name ?: ""

    /**
     * A field hidden with GONE always counts as filled, so a layout that hides it removes the
     * requirement. An INVISIBLE or VISIBLE field needs a non-empty value, and null or "" fails.
     */
    private fun isFieldFilled(view: View, value: String?): Boolean {
        return view.visibility == View.GONE || value?.isNotEmpty() == true
    }

    /**
     * Checks nine fields in order and stops at the first failure. Most checks read the stored id
     * or name in profileParams rather than the view text, so text typed without a pick does not
     * count. The start year is the only field checked by its own text, and the end year is not
     * checked.
     */
    private fun isFormValid(): Boolean {
        return isFieldFilled(requireView().findViewById<RollingPickerInput>(R.id.rpiCoachFor), profileParams.organizationTypeId) &&
                isFieldFilled(requireView().findViewById<TextInputLayout>(R.id.tilOrganizationName), profileParams.organizationName) &&
                isFieldFilled(requireView().findViewById<TextInputLayout>(R.id.tilCity), profileParams.cityId) &&
                isFieldFilled(requireView().findViewById<RollingPickerInput>(R.id.rpiSport), profileParams.sportId) &&
                isFieldFilled(requireView().findViewById<TextInputLayout>(R.id.tilTeam), profileParams.teamName) &&
                isFieldFilled(requireView().findViewById<RollingPickerInput>(R.id.rpiTeamGender), profileParams.teamGenderId) &&
                isFieldFilled(requireView().findViewById<RollingPickerInput>(R.id.rpiDivision), profileParams.divisionId) &&
                isFieldFilled(requireView().findViewById<RollingPickerInput>(R.id.rpiLevel), profileParams.levelId) &&
                isFieldFilled(requireView().findViewById<YearPickerPresentInput>(R.id.rpiStartYear), requireView().findViewById<YearPickerPresentInput>(R.id.rpiStartYear).getText())
    }

    /**
     * Requests a banner for the layout's AdView with a default request; it runs last in
     * setUpViews, once the view exists.
     */
    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        requireView().findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }

    /**
     * Wires every picker, touch-to-search field, image button and data fetch, and sets the initial
     * defaults; it is called from onViewCreated after the view model exists.
     */
    private fun setUpViews() {
        (requireActivity() as? BaseActivity)?.supportActionBar?.title = getString(R.string.add_sport_profile_title)
        (requireActivity() as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Without this call, onCreateOptionsMenu is never invoked and the save action never
        // appears.
        setHasOptionsMenu(true)

        // The labels must be loaded before the default selection below and before any
        // onOrganizationSelected comparison.
        college = getString(R.string.sign_up_org_college)
        highSchool = getString(R.string.sign_up_org_high_school)
        jrSchool = getString(R.string.sign_up_org_jr_high_school)
        club = getString(R.string.sign_up_org_club)
        nonAffiliated = getString(R.string.sign_up_org_non_affiliated)

        // The organization-type picker takes its items from getSportItems. A pick passes the
        // option name and id to onOrganizationSelected, whose layout switch matches the name
        // against the labels above.
        requireView().findViewById<RollingPickerInput>(R.id.rpiCoachFor)
            .setAdapter(object :
                RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerOption> {
                override fun getItems(): List<RollingPickerDialog.PickerOption> {
                    return viewModel.getSportItems()
                }

                override fun onItemPicked(option: RollingPickerDialog.PickerOption?) {
                    onOrganizationSelected(option?.name, option?.id)
                }
            })
        requireView().findViewById<RollingPickerInput>(R.id.rpiCoachFor).useRedLayout()
        // The default is set directly, without calling onOrganizationSelected, so the inflated
        // layout's visibilities stay as they are until the user picks.
        requireView().findViewById<RollingPickerInput>(R.id.rpiCoachFor).setText(college)
        profileParams.organizationTypeId = "2" // College ID
        profileParams.organizationTypeName = college

        // Both bounds are recomputed from the end picker on every request. When the end shows
        // Present, getEndYear passes the current year; when the end is empty, it passes -1.
        requireView().findViewById<YearPickerPresentInput>(R.id.rpiStartYear)
            .setYearAdapter(object : YearPickerPresentInput.YearRange {
                override fun getMinYear(): Int {
                    return viewModel.getSportRepository().getDefaultMinYear(getEndYear())
                }
                override fun getMaxYear(): Int {
                    return viewModel.getSportRepository().getMaxYear(getEndYear())
                }

                override fun getActiveYear(): String {
                    return requireView().findViewById<YearPickerPresentInput>(R.id.rpiStartYear).getText()
                }
            })
        // Hiding Present on the start picker keeps getStartYear's plain parse valid.
        requireView().findViewById<YearPickerPresentInput>(R.id.rpiStartYear).setShowPresent(false)

        // The end picker's bounds depend on the start year read at request time, so choosing a
        // start first narrows the end choices.
        requireView().findViewById<YearPickerPresentInput>(R.id.rpiEndYear)
            .setYearAdapter(object : YearPickerPresentInput.YearRange {
                override fun getMinYear(): Int {
                    return viewModel.getSportRepository().getMinYear(getStartYear())
                }
                override fun getMaxYear(): Int {
                    return viewModel.getSportRepository().getDefaultMaxYear(getStartYear())
                }

                override fun getActiveYear(): String {
                    return requireView().findViewById<YearPickerPresentInput>(R.id.rpiEndYear).getText()
                }
            })

        // Default the end year to present
        val currentYear = DateTime.now().toString("yyyy")
        // The end picker shows the Present label while profileParams.endYear keeps the four-digit
        // year; on save, the endYear argument comes from getEndYear instead.
        requireView().findViewById<YearPickerPresentInput>(R.id.rpiEndYear).setText(getString(R.string.present))
        profileParams.endYear = currentYear

        // Dialogs are shown on the activity's manager with fixed tags; onItemClick and
        // onTeamSelected later find them by those same tags to dismiss them.
        val manager = requireActivity().supportFragmentManager

        // Opening the dialog on ACTION_UP and returning true consumes the touch, so the field acts
        // like a button rather than taking typed input.
        requireView().findViewById<TextInputEditText>(R.id.etState).setOnTouchListener { view, event ->
            var handled = false
            if (event.action == MotionEvent.ACTION_UP) {
                //Clicked state
                searchDialog = SearchDialogFragment.newStateSearch(
                    requireView().findViewById<TextInputEditText>(R.id.etState).text.toString()
                )
                // Setting this fragment as the target is what routes the dialog's pick to
                // onItemClick; request code 1 is used for this search.
                searchDialog.setTargetFragment(this, 1)
                searchDialog.show(manager, "SearchDialogFragment")
                handled = true
            }
            handled
        }
        // A touch opens the organization search, which depends on the chosen organization type and
        // city.
        requireView().findViewById<TextInputEditText>(R.id.etOrganization).setOnTouchListener { view, event ->
            var handled = false
            if (event.action == MotionEvent.ACTION_UP) {
                showOrganizationSearch(manager)
                handled = true
            }
            handled
        }
        // A touch opens the city search through showSportSearch, which does nothing until a state
        // is chosen.
        requireView().findViewById<TextInputEditText>(R.id.etCity).setOnTouchListener { view, event ->
            var handled = false
            if (event.action == MotionEvent.ACTION_UP) {
                showSportSearch(manager)
                handled = true
            }
            handled
        }

        // The team search gets the current text as a filter, plus the organization and sport ids.
        // isCollege is derived from the division picker being visible, and isHigh from the level
        // picker being visible.
        requireView().findViewById<TextInputEditText>(R.id.etTeam).setOnTouchListener { view, event ->
            var handled = false
            if (event.action == MotionEvent.ACTION_UP) {
                val filter = requireView().findViewById<TextInputEditText>(R.id.etTeam).text.toString()

                searchTeamDialog = SearchTeamFragment.newInstance(
                    filter = filter,
                    isCollege = requireView().findViewById<RollingPickerInput>(R.id.rpiDivision).visibility == View.VISIBLE,
                    isHigh = requireView().findViewById<RollingPickerInput>(R.id.rpiLevel).visibility == View.VISIBLE,
                    organizationTypeId = profileParams.organizationTypeId,
                    organizationId = profileParams.organizationId,
                    sportId = profileParams.sportId
                )
                // Request code 8 and the tag below pair with the lookup in onTeamSelected.
                searchTeamDialog.setTargetFragment(this, 8)
                searchTeamDialog.show(manager, "SEARCH_TEAM_FRAGMENT")

                handled = true
            }
            handled
        }

        // When sports load, the sport picker gets the list filtered by gender. setupPicker selects
        // index 0, and the text is then blanked, so the field shows empty until the user picks.
        viewModel.fetchSports().observeUntilLoaded(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                requireView().findViewById<RollingPickerInput>(R.id.rpiSport).apply {
                    setupPicker(this, viewModel.getSportsByGender(gender)) { option ->
                        profileParams.sportId = getPickerLabel(option)
                        profileParams.sportName = getPickerValue(option)
                    }
                    requireView().findViewById<RollingPickerInput>(R.id.rpiSport).setText("")
                }
            }
        }

        // Setup team gender choices
        requireView().findViewById<RollingPickerInput>(R.id.rpiTeamGender).apply {
            // Selects the last gender item and sets teamGenderId directly, so this field already
            // passes validation before any pick.
            setupPicker(this, viewModel.getGenderItems()) { option ->
                profileParams.teamGenderId = getPickerLabel(option)
                profileParams.teamGenderName = getPickerValue(option)
            }
            selectItemAt(viewModel.getGenderItems().size - 1)
            profileParams.teamGenderId = "c"
        }

        // Setup level choices
        viewModel.fetchLevels().observeUntilLoaded(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                requireView().findViewById<RollingPickerInput>(R.id.rpiLevel).apply {
                    setupPicker(this, viewModel.getLevelItems()) { option ->
                        profileParams.levelId = getPickerLabel(option)
                        profileParams.levelName = getPickerValue(option)
                    }
                }
            }
            requireView().findViewById<RollingPickerInput>(R.id.rpiLevel).setText("")
        }

        // Position items from the view model back the division picker, and a pick fills divisionId
        // and divisionName.
        viewModel.fetchPositions().observeUntilLoaded(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                requireView().findViewById<RollingPickerInput>(R.id.rpiDivision).apply {
                    setupPicker(this, viewModel.getPositionItems()) { option ->
                        profileParams.divisionId = getPickerLabel(option)
                        profileParams.divisionName = getPickerValue(option)
                    }
                    requireView().findViewById<RollingPickerInput>(R.id.rpiDivision).setText("")
                }
            }
        }

        // User type 2 hides the team group and makes etJobTitle the last field, so its keyboard
        // shows Done; any other type keeps the group visible.
        when(viewModel.getUserType()){
            2 -> {
                requireView().findViewById<Group>(R.id.groupTeam).visibility = View.GONE
                requireView().findViewById<TextInputEditText>(R.id.etJobTitle).imeOptions = EditorInfo.IME_ACTION_DONE
            }
            else -> {
                requireView().findViewById<Group>(R.id.groupTeam).visibility = View.VISIBLE
            }
        }

        // While the field has focus, the parent is told not to intercept touches, so drags scroll
        // the text. Returning false leaves the event to the field itself.
        requireView().findViewById<TextInputEditText>(R.id.etSuperstition).setOnTouchListener { v, event ->
            // let the focused multi-line field scroll instead of its parent
            if (requireView().findViewById<TextInputEditText>(R.id.etSuperstition).hasFocus()) {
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

        // Removing the game schedule clears its stored path and hides its description and remove
        // link.
        requireView().findViewById<TextView>(R.id.tvGameScheduleRemove).setOnClickListener {
            clearGameSchedule()
        }

        requireView().findViewById<TextView>(R.id.tvPhotoRemove).setOnClickListener {
            clearPhoto()
        }

        // The flag tells showImagePicker which slot, the game schedule or the photo, the chosen
        // image fills.
        requireView().findViewById<Button>(R.id.btnGameSchedule).setOnClickListener {
            showImagePicker(true)
        }

        requireView().findViewById<Button>(R.id.btnPhoto).setOnClickListener {
            showImagePicker(false)
        }

        // Runs last, once all views are wired.
        loadAd()
    }

    /**
     * Applies the shared picker style and serves a fixed item list captured at call time, so later
     * changes to the source list are not seen. It selects the first item, and each pick is passed
     * to l1, which writes the id and name into profileParams.
     */
    private fun setupPicker(
        pickerInput: RollingPickerInput,
        items: List<RollingPickerDialog.PickerOption>,
        l1: (RollingPickerDialog.PickerOption?) -> Unit) {
        pickerInput.apply {
            setIsShowError(false)
            useRedLayout()
            setAdapter(object :
                RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerOption> {
                override fun getItems(): List<RollingPickerDialog.PickerOption> {
                    return items
                }

                override fun onItemPicked(option: RollingPickerDialog.PickerOption?) {
                    l1(option)
                }
            })
            selectItemAt(0)
        }
    }

    /**
     * Opens the city search only after a state has been picked, because it needs
     * profileParams.stateId; otherwise a touch does nothing. Results come back with request code
     * 7.
     */
    private fun showSportSearch(manager: FragmentManager) {
        val country = profileParams.stateId
        if(!country.isNullOrEmpty()){
            searchDialog = SearchDialogFragment.newCitySearch(
                requireView().findViewById<TextInputEditText>(R.id.etCity).text.toString(), country
            )
            searchDialog.setTargetFragment(this, 7)
            searchDialog.show(manager, "SearchDialogFragment")
        }
    }

    /**
     * College search needs no city, so it opens at once. High school, junior high and club
     * searches need profileParams.cityId and use request codes 2, 5 and 6. Non-affiliated, or any
     * non-college type without a city, opens nothing.
     */
    private fun showOrganizationSearch(manager: FragmentManager) {
        val city = profileParams.cityId
        val organizationType = requireView().findViewById<RollingPickerInput>(R.id.rpiCoachFor).getText()

        if(organizationType == college) {
            searchDialog = SearchDialogFragment.newCollegeSearch(
                requireView().findViewById<TextInputEditText>(R.id.etOrganization).text.toString()
            )
            searchDialog.setTargetFragment(this, 2)
            searchDialog.show(manager, "SearchDialogFragment")

        }

        if (!city.isNullOrEmpty()) {
            if (organizationType == highSchool) {
                searchDialog = SearchDialogFragment.newHighSchoolSearch(
                    requireView().findViewById<TextInputEditText>(R.id.etOrganization).text.toString(), city
                )
                searchDialog.setTargetFragment(this, 2)
                searchDialog.show(manager, "SearchDialogFragment")
            }

            if (organizationType == jrSchool) {
                searchDialog = SearchDialogFragment.newJrHighSchoolSearch(
                    requireView().findViewById<TextInputEditText>(R.id.etOrganization).text.toString(), city
                )
                searchDialog.setTargetFragment(this, 5)
                searchDialog.show(manager, "SearchDialogFragment")
            }

            if (organizationType == club) {
                searchDialog = SearchDialogFragment.newClubSearch(
                    requireView().findViewById<TextInputEditText>(R.id.etOrganization).text.toString(), city
                )
                searchDialog.setTargetFragment(this, 6)
                searchDialog.show(manager, "SearchDialogFragment")
            }
        }
    }

    /**
     * Clears the location, organization and sport texts and disables the city field until a new
     * state is picked (onItemClick re-enables it), then calls clearIds on profileParams.
     */
    private fun resetFormFields() {
        requireView().findViewById<TextInputEditText>(R.id.etCity).setText("")
        requireView().findViewById<TextInputEditText>(R.id.etState).setText("")
        requireView().findViewById<TextInputEditText>(R.id.etOrganization).setText("")
        requireView().findViewById<RollingPickerInput>(R.id.rpiSport).setText("")
        requireView().findViewById<TextInputEditText>(R.id.etCity).isEnabled = false
        profileParams.clearIds()
    }

    /**
     * Switches the form layout for the picked organization type; fields set to GONE are skipped by
     * isFieldFilled.
     */
    private fun onOrganizationSelected(type: String?, organizationTypeId: String?) {
        when (type) {
            // College hides city, state, division and level, and enables the organization field,
            // because college search needs no city.
            college -> {
                requireView().findViewById<YearPickerPresentInput>(R.id.rpiStartYear).visibility = View.VISIBLE
                requireView().findViewById<YearPickerPresentInput>(R.id.rpiEndYear).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.tilOrganizationName).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.tilCity).visibility = View.GONE

                requireView().findViewById<TextInputLayout>(R.id.tilState).visibility = View.GONE
                requireView().findViewById<RollingPickerInput>(R.id.rpiDivision).visibility = View.GONE
                requireView().findViewById<RollingPickerInput>(R.id.rpiLevel).visibility = View.GONE

                requireView().findViewById<TextInputEditText>(R.id.etOrganization).isEnabled = true

                resetFormFields()
            }
            // These types need a location, so the organization field stays disabled until a city
            // pick re-enables it. Division is made visible only for club.
            highSchool, jrSchool, club -> {
                requireView().findViewById<TextInputLayout>(R.id.tilCity).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.tilState).visibility = View.VISIBLE
                requireView().findViewById<YearPickerPresentInput>(R.id.rpiStartYear).visibility = View.VISIBLE
                requireView().findViewById<YearPickerPresentInput>(R.id.rpiEndYear).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.tilOrganizationName).visibility = View.VISIBLE
                requireView().findViewById<RollingPickerInput>(R.id.rpiLevel).visibility = View.VISIBLE

                if (type == club) {
                    requireView().findViewById<RollingPickerInput>(R.id.rpiDivision).visibility = View.VISIBLE
                }

                requireView().findViewById<TextInputEditText>(R.id.etOrganization).isEnabled = false
                resetFormFields()
            }
            // Non-affiliated hides the years and the organization name, so validation skips them,
            // and shows division and level.
            nonAffiliated -> {
                requireView().findViewById<TextInputLayout>(R.id.tilCity).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.tilState).visibility = View.VISIBLE
                requireView().findViewById<YearPickerPresentInput>(R.id.rpiStartYear).visibility = View.GONE
                requireView().findViewById<YearPickerPresentInput>(R.id.rpiEndYear).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(R.id.tilOrganizationName).visibility = View.GONE
                requireView().findViewById<RollingPickerInput>(R.id.rpiDivision).visibility = View.VISIBLE
                requireView().findViewById<RollingPickerInput>(R.id.rpiLevel).visibility = View.VISIBLE
                requireView().findViewById<TextInputEditText>(R.id.etOrganization).isEnabled = false

                resetFormFields()
            }

        }
        // Assigned after any reset, so the newly picked id is the one kept; a null id becomes "",
        // which fails validation for this field.
        profileParams.organizationTypeId = organizationTypeId.orEmpty()
    }

    /**
     * Results go to the image sheet only if it was created, since it launches the image sources
     * itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        photoPickerDialog?.onActivityResult(requestCode, resultCode, data)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each branch is chosen by the search item's type. For example, a type-1 item writes a state,
     * while type-3, type-4 and type-5 items each set both organizationId and organizationName. The
     * search dialog is dismissed by its tag after any type, including types not listed.
     */
    override fun onItemClick(item: SearchItem) {
        when {
            // State
            item.type == 1 -> {
                requireView().findViewById<TextInputEditText>(R.id.etState).setText(item.originalText)
                profileParams.stateId = item.id
                profileParams.stateName = item.originalText

                // A new state makes the old city and organization meaningless, so both are cleared
                // in the views and in profileParams, and city entry is opened.
                requireView().findViewById<TextInputEditText>(R.id.etCity).isEnabled = true
                requireView().findViewById<TextInputEditText>(R.id.etCity).setText("")
                requireView().findViewById<TextInputEditText>(R.id.etOrganization).setText("")
                profileParams.cityId = null
                profileParams.cityName = null
                profileParams.organizationId = null
                profileParams.organizationName = null

            }
            // Organization
            item.type == 3 -> {
                requireView().findViewById<TextInputEditText>(R.id.etOrganization).setText(item.originalText)
                profileParams.organizationId = item.id
                profileParams.organizationName = item.originalText
            }
            // City
            item.type == 2 -> {
                requireView().findViewById<TextInputEditText>(R.id.etCity).setText(item.originalText)
                // A city is the last prerequisite for high school, junior high and club searches,
                // so the organization field is enabled here.
                requireView().findViewById<TextInputEditText>(R.id.etOrganization).isEnabled = true
                profileParams.cityId = item.id
                profileParams.cityName = item.originalText
            }
            // Organization
            item.type == 4 -> {
                requireView().findViewById<TextInputEditText>(R.id.etOrganization).setText(item.originalText)
                profileParams.organizationId = item.id
                profileParams.organizationName = item.originalText
            }
            // Organization name only
            item.type == 0 -> {
                // The field shows item.id while profileParams stores originalText as the name, and
                // no organizationId is set.
                requireView().findViewById<TextInputEditText>(R.id.etOrganization).setText(item.id)
                profileParams.organizationName = item.originalText
            }
            // Organization
            item.type == 5 -> {
                requireView().findViewById<TextInputEditText>(R.id.etOrganization).setText(item.originalText)
                profileParams.organizationId = item.id
                profileParams.organizationName = item.originalText
            }
        }
        // These items come from the shown search dialog, looked up by its tag.
        (requireActivity().supportFragmentManager.findFragmentByTag("SearchDialogFragment") as? SearchDialogFragment)?.dismiss()
    }

    /**
     * The team name is always written, while each optional team property overwrites its stored
     * value and picker text only when non-null, so earlier picks survive missing data.
     */
    override fun onTeamSelected(team: TeamInfo) {
        requireView().findViewById<TextInputEditText>(R.id.etTeam).setText((team.name))

        team.id?.let { profileParams.teamId = it }
        profileParams.teamName = team.name
        team.levelId?.let { profileParams.levelId = it }

        team.levelName?.let {
            profileParams.levelName = it
            requireView().findViewById<RollingPickerInput>(R.id.rpiLevel).setText(it)
        }
        team.divisionId?.let { profileParams.divisionId = it }
        team.divisionName?.let {
            profileParams.divisionName = it
            requireView().findViewById<RollingPickerInput>(R.id.rpiDivision).setText(it)
        }
        team.genderId?.let { profileParams.teamGenderId = it }
        team.genderName?.let {
            profileParams.teamGenderName = it
            requireView().findViewById<RollingPickerInput>(R.id.rpiTeamGender).setText(it)
        }
        (requireActivity().supportFragmentManager.findFragmentByTag("SEARCH_TEAM_FRAGMENT") as? SearchTeamFragment)?.dismiss()
    }

    /**
     * The sheet is built once, with the dark bottom-sheet style when themeMode is 1. The listener
     * is replaced on every call, so the captured isGameSchedule decides which slot the next image
     * fills.
     */
    private fun showImagePicker(isGameSchedule : Boolean) {
        if (photoPickerDialog == null) {
            val size = (requireActivity() as? BaseActivity)?.readThemeConfig()?.themeMode
            photoPickerDialog = AvatarChangeSheet(
                    context = requireContext(),
                    theme = if (size == 1) R.style.BaseDarkBottomSheetDialog else R.style.BaseBottomSheetDialog
                )
                .apply { bindOptions(viewModel.getPickerHelper(), viewModel.getSportPickerHelper()) }
        }
        photoPickerDialog?.setListener(object :
                AvatarChangeSheet.AvatarListener {
            override fun onImageReady(uri: Uri?) {
                if (isGameSchedule) {
                    // The URI path is stored as a string; a null uri stores the text "null", not
                    // null.
                    profileParams.photoGameSchedule = uri?.path.toString()
                    requireView().findViewById<TextView>(R.id.tvGameScheduleDesc).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvGameScheduleRemove).visibility = View.VISIBLE
                } else {
                    profileParams.photo = uri?.path.toString()
                    requireView().findViewById<TextView>(R.id.tvPhotoDesc).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvPhotoRemove).visibility = View.VISIBLE
                }
            }

            // Removal from the sheet reuses the same clear routines as the on-screen remove links.
            override fun onImageRemoved() {
                if (isGameSchedule) {
                    clearGameSchedule()
                } else {
                    clearPhoto()
                }
            }
        })
        photoPickerDialog?.show()
    }

    /**
     * Nulls the stored path and hides both the description and the remove link with GONE.
     */
    private fun clearGameSchedule() {
        profileParams.photoGameSchedule = null
        requireView().findViewById<TextView>(R.id.tvGameScheduleDesc).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvGameScheduleRemove).visibility = View.GONE
    }

    /**
     * Nulls the stored photo; the remove link is made INVISIBLE, not GONE, so it keeps its layout
     * space.
     */
    private fun clearPhoto() {
        profileParams.photo = null
        requireView().findViewById<TextView>(R.id.tvPhotoDesc).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvPhotoRemove).visibility = View.INVISIBLE
    }



}
