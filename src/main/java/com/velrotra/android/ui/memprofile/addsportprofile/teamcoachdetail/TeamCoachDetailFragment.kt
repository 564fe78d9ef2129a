/*
 * Collects a team coach's details for one sport profile in a multi-step flow run by
 * AddSportProfileForAthleteActivity, working against a fragment-scoped AddSportProfileViewModel.
 * onViewCreated copies the host's entity into the view model, fills the team search, gender
 * radios, coach fields and game schedule row, and starts the position, level and division loads.
 * The host container is shown on creation and hidden by finishIfReady only after both position
 * loads have stopped loading. The AddSportProfileView methods work together: isValid checks fields
 * in a fixed order, setLoading copies every field into the view model, and observeSubmitResult
 * saves, reloading the full profile on code UP003 before moving on. Team search results either
 * link an exact team through teamId or offer an add-new entry.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.teamcoachdetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileView
import com.velrotra.android.ui.memprofile.addsportprofile.halfway.HalfWayCongratulationFragment
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.KeyboardUtils
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.AddSportProfileResponse
import com.velrotra.android.vo.response.TeamData
import com.velrotra.android.widget.dialog.AvatarChangeSheet
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import com.velrotra.android.widget.sportprofile.SPDataOptionInputView
import com.velrotra.android.widget.sportprofile.SPInputViewSearchSingleSel
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_team_coach_detail.*
import kotlin.math.roundToInt

/**
 * Besides the view model, it keeps its own state in genderTeam and errorMessage (declared near the
 * end), which the radio listener, isValid and setLoading read and write.
 */
class TeamCoachDetailFragment : BaseFragment(), AddSportProfileView {

    companion object {
        fun newInstance(): TeamCoachDetailFragment = TeamCoachDetailFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: AddSportProfileViewModel
    /**
     * Built on the first game schedule tap and reused after that; it stays null until then, so
     * onActivityResult forwards nothing before it exists.
     */
    private var bottomSheet: AvatarChangeSheet? = null

    /**
     * Each flag is set once its position load stops loading, on success or error; finishIfReady
     * hides the host container only when both are true.
     */
    private var positionsLoaded        = false
    private var secondaryPositionsLoaded = false

    /**
     * Returns the message last written by isValid.
     */
    override fun getSportName(): String  = errorMessage
    override fun getGender(): String      = "TeamCoachDetailFragment"

    /**
     * Holds the last setLoading argument; when true, a later profile reload records the halfway
     * screen and a forced progress value before committing.
     */
    private var isBackPressed: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_team_coach_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so every observer
        // below shares one sportEntity and teamId.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AddSportProfileViewModel::class.java)

        // Wire Add New button
        tvAddNew.setOnClickListener { onAddNewClicked(it) }

        // Game schedule buttons
        tvGameSchedule
            .setActionListener(View.OnClickListener { onGameScheduleClicked(it) })
        tvGameScheduleRemove
            .setOnClickListener { onGameScheduleRemoved(it) }

        // Hydrate entity from host Activity if available
        getHostActivity()?.getSportProfile()?.let { viewModel.setSportEntity(it) }

        // Stays visible until finishIfReady sees both position loads finished.
        getHostActivity()?.showContainer()

        // Game schedule initial state
        if (viewModel.gameSchedule.gameSchedulePathOrUrl != null &&
            viewModel.gameSchedule.gameSchedulePathOrUrl!!.isNotEmpty()) {
            // A non-empty stored path or URL means a schedule is attached, so the remove button
            // and description show; null or empty hides both.
            tvGameScheduleRemove.visibility = View.VISIBLE
            tvGameSchedule.setDescription(
                getString(R.string.add_sport_profile_game_schedule_description))
        } else {
            tvGameScheduleRemove.visibility = View.GONE
            tvGameSchedule.setDescription("")
        }

        // Header and coach info
        tvFormTitle.text =
            "${viewModel.sportEntity.sportName} at ${viewModel.sportEntity.orgName}"
        edtCoachName
            .setText4(viewModel.sportEntity.coachName)
        edtCoachEmail
            .setText4(viewModel.sportEntity.coachEmail)
        edtCoachPhone.setNumericInput()
        edtCoachPhone
            .setText4(viewModel.sportEntity.coachPhone)

        // Order matters: setupGenderRadio checks the saved radio before attaching its listener, so
        // the initial value fires no change callback, and setupTeamSearch copies teamId before any
        // search result can reset it.
        setupTeamSearch()
        setupGenderRadio()
        updateOptionVisibility()
        observePositions()
        observeSecondaryPositions()
        populateFields()
    }

    // ─── Result observers ─────────────────────────────────────────────────────

    private fun observePositions() {
        // Only SUCCESS builds options; a null body is treated as an empty list, which disables the
        // position dropdown.
        viewModel.loadPositions().observeUntilLoaded(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                val sourceData = resource.data ?: arrayListOf()
                setupPositionOptions(sourceData)
            }
            // ERROR counts as finished too, so a failed load still lets the host container hide.
            if (resource.status != Status.LOADING) {
                positionsLoaded = true
                finishIfReady()
            }
        }
    }

    private fun observeSecondaryPositions() {
        // Uses loadPositions as well; the secondary dropdown is filled from that list only when it
        // is non-empty, otherwise it keeps its current options.
        viewModel.loadPositions().observeUntilLoaded(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                val sourceData = resource.data ?: arrayListOf()
                if (sourceData.isNotEmpty()) {
                    setupSecondaryPositionOptions(sourceData)
                }
            }
            if (resource.status != Status.LOADING) {
                secondaryPositionsLoaded = true
                finishIfReady()
            }
        }
    }

    private fun observeLevels() {
        // Runs on each updateOptionVisibility call, even when level is hidden; these results don't
        // touch the loaded flags, so the container can hide before levels or divisions arrive.
        viewModel.loadLevels().observeUntilLoaded(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                resource.data?.let { setupLevelOptions(it) }
            }
        }
    }

    private fun observeDivisions() {
        viewModel.loadDivisions().observeUntilLoaded(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                resource.data?.let { setupDivisionOptions(it) }
            }
        }
    }

    fun observeSubmitResult() {
        // LOADING shows the host container; SUCCESS and ERROR try to hide it through
        // finishIfReady, which still waits for both position loads.
        viewModel.addSportProfile().observeUntilLoaded(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                val responseData = resource.data?.data
                // A missing or unparsable ID is stored as the text "null"
                viewModel.sportEntity.profileID =
                    if (responseData is Map<*, *>)
                        // For example an ID of 42.0 gives "42" and 41.6 rounds to "42"; a data
                        // value that is not a map gives an empty ID.
                        responseData["ID"]?.toString()?.toDoubleOrNull()?.roundToInt().toString()
                    else ""
                // Special code → go fetch full profile.
                if (resource.data?.code == "UP003") {
                    loadSportProfile()
                } else {
                    DialogHelper.showConfirmDialog(
                        requireContext(), R.string.app_name,
                        resource.data?.message ?: ""
                    )
                    finishIfReady()
                }
            }
            if (resource.status == Status.ERROR )   finishIfReady()
            if (resource.status == Status.LOADING)  showProgress()
        }
    }

    private fun loadSportProfile() {
        // The stored ID text is parsed back: "42" gives 42, while "", "null" or "41.6" give -1.
        viewModel.loadSportProfile(
            viewModel.sportEntity.profileID?.toIntOrNull() ?: -1
        ).observeUntilLoaded(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                resource.data?.let { viewModel.fillFromResponse(it) }
                // After fillFromResponse, the values held in sportEntity overwrite the reloaded
                // coach, jersey, position and year fields, while schedule, scores and team gender
                // come from the response; a year that isn't an integer becomes null, and gender is
                // skipped when there is no team.
                viewModel.sportProfileData?.apply {
                    endYear                = viewModel.sportEntity.endYear?.toIntOrNull()
                    startYear              = viewModel.sportEntity.startYear?.toIntOrNull()
                    coachEmail             = viewModel.sportEntity.coachEmail
                    coachName              = viewModel.sportEntity.coachName
                    coachPhone             = viewModel.sportEntity.coachPhone
                    jerseyNumber           = viewModel.sportEntity.jersey
                    position               = viewModel.sportEntity.position
                    secondaryPosition      = viewModel.sportEntity.secondaryPosition
                    gameScheduleUrl        = resource.data?.data?.gameScheduleUrl
                    gameScheduleFileName   = resource.data?.data?.gameScheduleFileName
                    schoolLeagueScore      = resource.data?.data?.schoolLeagueScore
                    schoolOverallScore     = resource.data?.data?.schoolOverallScore
                    team?.gender           = resource.data?.data?.team?.gender
                }
                // In edit mode the host just advances; otherwise the entity is committed before
                // the next step.
                if (getHostActivity()?.isEditing() == true) {
                    getHostActivity()?.onStepNext()
                } else {
                    // isBackPressed is true after setLoading(true); then the saved screen becomes
                    // the halfway congratulation tag and percent comes from computeProgress(true),
                    // or is empty without a host.
                    if (isBackPressed) {
                        viewModel.sportEntity.screenAt = HalfWayCongratulationFragment.getTag()
                        viewModel.sportEntity.percent =
                            getHostActivity()?.computeProgress(true)?.toString() ?: ""
                    }
                    getHostActivity()?.commitToDbAndNextStep()
                }
            }
            if (resource.status != Status.LOADING) finishIfReady()
        }
    }

    private fun searchTeams(key: String) {
        // Called from the team field's text-changed callback with the typed query.
        viewModel.searchTeams(key).observeUntilLoaded(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {

                // Only the first result is compared with the query; a first entry that isn't a
                // DropboxItem counts as no match.
                val firstItem = resource.data?.firstOrNull() as? DropboxItem

                // Without text focus the query is resolved to one team: a first result whose
                // trimmed text equals the trimmed query, e.g. "Eagles " against "Eagles", sets
                // teamId to its key3; anything else clears teamId and may offer add-new.
                if (!(tvTeamName.hasTextFocus())) {
                    if ((resource.data?.size ?: 0) >= 1) {
                        val firstName = (firstItem)?.text?.trim()
                        if (firstName == key.trim()) {
                            tvTeamName.setTextNoHasEventChange(key)
                            viewModel.teamId = firstItem?.key3 ?: ""
                        } else {
                            viewModel.teamId = ""
                            // The add-new offer is skipped when it is already visible or when this
                            // exact text was already added through onAddNewClicked.
                            if (tvAddNew.visibility != View.VISIBLE && viewModel.orgNameBeAdded != key)
                                showAddNewOption(key, true)
                        }
                    } else {
                        viewModel.teamId = ""
                        if (tvAddNew.visibility != View.VISIBLE && viewModel.orgNameBeAdded != key)
                            showAddNewOption(key, true)
                    }
                } else {
                    // With focus, a null result clears both the text and teamId, while a list,
                    // even empty, becomes the field's suggestions.
                    if (resource.data == null) {
                        tvTeamName.setTextNoHasEventChange("")
                        this.viewModel.teamId = ""
                    } else {
                        tvTeamName.setListFromServer(resource.data!!)
                        // Add-new is offered only for an empty list and only when the hints aren't
                        // already visible and the text wasn't already added.
                        if (tvAddNew.visibility != View.VISIBLE && viewModel.orgNameBeAdded != key) {
                            val isEmpty = resource.data.isNullOrEmpty()
                            showAddNewOption(key, isEmpty)
                        }
                    }
                }
            }
        }
    }

    // ─── UI setup ─────────────────────────────────────────────────────────────

    private fun setupGenderRadio() {
        // Only "m", "f" and "c" check a radio; any other stored value leaves all three unchecked,
        // which isValid rejects.
        genderTeam = viewModel.sportEntity.genderTeam
        when (genderTeam) {
            "m" -> rbMens.isChecked = true
            "f" -> rbWomen.isChecked = true
            "c" -> rbCoed.isChecked = true
        }
        // The listener updates only genderTeam; the value reaches the view model when setLoading
        // passes it to updateSportProfileFields.
        radioGroupGender.setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.rbMens  -> genderTeam = "m"
                R.id.rbWomen -> genderTeam = "f"
                R.id.rbCoed  -> genderTeam = "c"
            }
        }
    }

    private fun updateOptionVisibility() {
        // typeOrgId "1" and "5" show and require level only, "2" hides both, "3" and "4" show and
        // require both; any other value leaves the layout defaults. The required state is what
        // hasRequiredValue reports in isValid.
        when (viewModel.sportEntity.typeOrgId) {
            "1" -> {
                tvLevel.setRequiredState(true)
                tvDivision.setRequiredState(false)
                tvLevel.visibility = View.VISIBLE
                tvDivision.visibility = View.GONE
            }
            "2" -> {
                tvLevel.setRequiredState(false)
                tvDivision.setRequiredState(false)
                tvLevel.visibility = View.GONE
                tvDivision.visibility = View.GONE
            }
            "3" -> {
                tvLevel.setRequiredState(true)
                tvDivision.setRequiredState(true)
                tvLevel.visibility = View.VISIBLE
                tvDivision.visibility = View.VISIBLE
            }
            "4" -> {
                tvLevel.setRequiredState(true)
                tvDivision.setRequiredState(true)
                tvLevel.visibility = View.VISIBLE
                tvDivision.visibility = View.VISIBLE
            }
            "5" -> {
                tvLevel.setRequiredState(true)
                tvDivision.setRequiredState(false)
                tvLevel.visibility = View.VISIBLE
                tvDivision.visibility = View.GONE
            }
        }
        // Both lists load whatever the type, so hidden dropdowns still get their options.
        observeLevels()
        observeDivisions()
    }

    private fun populateFields() {
        viewModel.sportEntity.apply {
            // tvSchoolOverallScore is filled from overallRecord and tvOverallRecord from jersey
            // with number input, the same widgets setLoading reads back.
            tvLeagueRecord.setInputText(leagueRecord)
            tvSchoolOverallScore.setInputText(overallRecord)
            tvOverallRecord.apply {
                setInputText(jersey)
                setNumberInputType()
            }

            // A null or empty saved label falls back to the default string, used as both title and
            // dropdown hint.
            val positionTitle = if (positionText.isNullOrEmpty())
                getString(R.string.team_profile_position) else positionText.toString()

            val secondaryPositionTitle = if (secondaryPositionText.isNullOrEmpty())
                getString(R.string.edit_sport_profile_secondary_position) else secondaryPositionText.toString()

            tvPosition.setTitleText(positionTitle)
            tvPosition.setDropdownHint(positionTitle)

            tvSecondaryPosition.setTitleText(secondaryPositionTitle)
            tvSecondaryPosition.setDropdownHint(secondaryPositionTitle)
        }
    }

    private fun setupTeamSearch() {
        tvTeamName.apply {
            applyBuilder(
                SPInputViewSearchSingleSel.Builder().apply {
                    withAppExecutor(viewModel.appExecutor)
                    withFilter(viewModel.filterHolder)
                    // Clearing the team drops teamId, the add-new hints and both level and
                    // division choices, so nothing from the previous team stays selected.
                    withClearCallback {
                        hideAddNewHints()
                        viewModel.teamId = ""
                        tvLevel.apply {
                            clearSelection()
                            setDropdownText("")
                        }
                        tvDivision.apply {
                            clearSelection()
                            setDropdownText("")
                        }
                    }
                    // Picking a suggestion stores its key3 as teamId; a TeamData payload also
                    // copies gender, level and division.
                    withItemSelectedCallback { item ->
                        if (item is DropboxItem) {
                            viewModel.teamId  = item.key3
                            (item.payload as? TeamData)?.let { applyTeamData(it) }
                        }
                    }
                    withEndDrawable(R.drawable.ic_red_close)
                    withTextChangedCallback { q -> searchTeams(q) }
                }, true
            )

            // Only a non-empty saved name is written into the field.
            val seed = viewModel.sportEntity.teamNameOrNickName
            if (seed.isNotEmpty()) setTextNoHasEventChange(seed)

            setEmptyTextWhenLostFocus(false)
            // teamId is taken from the entity, so a saved team stays linked until a clear, an
            // add-new or a search result resets it.
            viewModel.teamId = viewModel.sportEntity.teamId
        }
    }

    private fun applyTeamData(data: TeamData) {
        // A team without gender defaults to coed "c"; the radio listener is attached by now, so
        // checking the radio sets genderTeam again to the same value.
        genderTeam = data.gender ?: "c"
        viewModel.sportEntity.genderTeam = genderTeam
        when (genderTeam) {
            "m" -> rbMens.isChecked = true
            "f" -> rbWomen.isChecked = true
            "c" -> rbCoed.isChecked = true
        }
        // String templates turn a null ID into the text "null".
        viewModel.sportEntity.levelID    = "${data.levelID}"
        viewModel.sportEntity.divisionID = "${data.divisionID}"
        tvLevel.apply {
            // Rebuilding from the dropdown's current source data re-selects by the new levelID
            // without another load; division works the same way.
            clearSelection(); setupLevelOptions(getSourceData())
        }
        tvDivision.apply {
            clearSelection(); setupDivisionOptions(getSourceData())
        }
    }

    private fun setupLevelOptions(sourceData: List<Item>?) {
        tvLevel.setBuilder(SPDataOptionInputView.OptionBuilder().apply {
                setItems(sourceData, viewModel.sportEntity.levelID)
        })
        tvLevel.refreshSpinner()
    }

    private fun setupDivisionOptions(sourceData: List<Item>?) {
        tvDivision.setBuilder(SPDataOptionInputView.OptionBuilder().apply {
                setItems(sourceData, viewModel.sportEntity.divisionID)
        })
        tvDivision.refreshSpinner()
    }

    private fun setupPositionOptions(sourceData: List<Item>) {
        // An empty list disables the dropdown, and isValid skips the position check while it is
        // disabled.
        if (sourceData.isEmpty()) {
            tvPosition.apply {
                isEnabled = false; setEnableUI(false)
            }
        } else {
            tvPosition.apply {
                isEnabled = true; setEnableUI(true)
                setBuilder(SPDataOptionInputView.OptionBuilder().apply {
                        setItems(sourceData,"",viewModel.sportEntity.position)
                })
            }
            tvPosition.refreshSpinner()
        }
    }

    private fun setupSecondaryPositionOptions(sourceData: List<Item>?) {
        tvSecondaryPosition.apply {
            val secondaryPositionIdValue = viewModel.sportEntity.secondaryPosition
            setBuilder(SPDataOptionInputView.OptionBuilder().apply {
                    setItems(
                        sourceData,
                        "",
                        secondaryPositionIdValue
                    )
            })
        }
        tvSecondaryPosition.refreshSpinner()
    }

    private fun showAddNewOption(text: String, visible: Boolean) {
        // Empty text hides the hints even when visible is true; otherwise the text is kept in
        // textByAddNew for onAddNewClicked to use.
        if (visible && text.isNotEmpty()) {
            viewModel.textByAddNew = text
            showAddNewHints()
            tvSuggestAddNew.text = getString(R.string.search_dialog_to_add_a_new_club)
            tvNothingFound.text = getString(R.string.search_dialog_nothing_found,text)
        } else {
            hideAddNewHints()
        }
    }

    private fun showAddNewHints() {
        tvNothingFound.visibility = View.VISIBLE
        tvSuggestAddNew.visibility = View.VISIBLE
        tvAddNew.visibility = View.VISIBLE
    }

    private fun hideAddNewHints() {
        tvNothingFound.visibility = View.GONE
        tvSuggestAddNew.visibility = View.GONE
        tvAddNew.visibility = View.GONE
    }

    // ─── Event handlers ───────────────────────────────────────────────────────

    private fun onAddNewClicked(v: View) {
        // Writes the offered text into the field, drops its suggestions and hints, and keeps
        // teamId empty since no existing team is linked.
        tvTeamName.clearFocus()
        tvTeamName.clearList()
        tvTeamName.setTextByAddNew(viewModel.textByAddNew)
        hideAddNewHints()
        viewModel.teamId = ""
        // When no focused view has a window token, the keyboard is hidden through the add-new
        // button's window token instead.
        if (requireActivity().currentFocus?.windowToken != null) {
            KeyboardUtils.hideKeyboard(requireContext())
        } else {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(tvAddNew.windowToken, 0)
        }
        tvTeamName.setIgnoreEventFocus(false)
        // Remembering the added name stops searchTeams from offering add-new again for the same
        // text.
        viewModel.orgNameBeAdded = viewModel.textByAddNew
    }

    private fun onGameScheduleClicked(v: View) = showGameScheduleDialog()

    private fun onGameScheduleRemoved(v: View) {
        // An empty path with remove set to true marks a removal, the same state onImageRemoved
        // sets.
        viewModel.gameSchedule.gameSchedulePathOrUrl = ""
        viewModel.gameSchedule.gameScheduleRemove    = true
        tvGameScheduleRemove.visibility = View.GONE
        tvGameSchedule.setDescription("")
    }

    // ─── AddSportProfileView overrides ────────────────────────────────────────

    override fun isValid(): Boolean {
        // Only the first matching branch runs, and it sets errorMessage, which getSportName
        // returns.
        return when {
            // Branches run top to bottom and stop at the first failure, so a form missing both
            // position and team name shows only the position error.
            tvPosition.isEnabled &&
                    tvPosition.getSelectedValue().isEmpty() &&
                    tvPosition.getDropdownText().isEmpty() -> {
                errorMessage = getString(R.string.add_sport_position_require)
                tvPosition.showError()
                false
            }

            tvTeamName.getInputText().isEmpty() -> {
                errorMessage = getString(R.string.add_sport_team_name_require)
                tvTeamName.showErrorStyle()
                false
            }

            // A valid coach email passes on to the checks below.
            edtCoachEmail.getText().isNotEmpty() &&
                    viewModel.validateEmail(edtCoachEmail.getText()).not() -> {
                errorMessage = getString(R.string.add_sport_invalid_email)
                edtCoachEmail.showErrorState()
                false
            }

            // No radio is marked in error here; only the message is set.
            !rbMens.isChecked &&
                    !rbWomen.isChecked &&
                    !rbCoed.isChecked -> {
                errorMessage = getString(R.string.add_sport_gender_require)
                false
            }

            // Level is checked only when setRequiredState made it required and it is visible;
            // typeOrgId "2" hides it, so this check is skipped.
            tvLevel.hasRequiredValue() &&
                    tvLevel.visibility == View.VISIBLE &&
                    tvLevel.getSelectedValue().isEmpty() -> {
                tvLevel.showError()
                errorMessage = getString(R.string.add_sport_level_require)
                false
            }

            tvDivision.hasRequiredValue() &&
                    tvDivision.visibility == View.VISIBLE &&
                    tvDivision.getSelectedValue().isEmpty() -> {
                tvDivision.showError()
                errorMessage = getString(R.string.add_sport_division_require)
                false
            }

            else -> {
                // An empty message means getSportName returns "" after a pass.
                errorMessage = ""; true
            }
        }
    }

    override fun setLoading(loading: Boolean) {
        // loading also picks the progress and screen values: true sends null for both, false sends
        // the host's current progress and this fragment's tag.
        isBackPressed = loading
        val progress = if (loading) null
        else getHostActivity()?.computeProgress()?.toString()
        viewModel.updateSportProfileFields(
            genderTeam,
            tvTeamName.getInputText(),
            viewModel.teamId,
            tvLeagueRecord.getText(),
            tvOverallRecord.getText(),
            tvSchoolOverallScore.getText(),
            tvPosition.getDropdownText(),
            tvPosition.getSelectedValue(),
            tvSecondaryPosition.getDropdownText(),
            tvSecondaryPosition.getSelectedValue(),
            edtCoachName.getText(),
            edtCoachEmail.getText(),
            edtCoachPhone.getText(),
            progress,
            tvLevel.getSelectedValue(),
            tvDivision.getSelectedValue(),
            if (loading) null else "TeamCoachDetailFragment"
        )
    }

    // ─── Lifecycle ────────────────────────────────────────────────────────────

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The sheet gets the result after the base class has handled it.
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the sheet receives the picked file result; nothing is forwarded before the
        // sheet is first opened.
        bottomSheet?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        // Released before super.onDestroyView, while the view still exists.
        tvTeamName?.releaseSpinner()
        super.onDestroyView()
    }

    // ─── State ────────────────────────────────────────────────────────────────

    private var genderTeam:   String = ""
    /**
     * Written only by isValid and returned by getSportName.
     */
    private var errorMessage: String = ""

    // ─── Helpers ──────────────────────────────────────────────────────────────

    private fun getHostActivity(): AddSportProfileForAthleteActivity? =
        requireActivity() as? AddSportProfileForAthleteActivity

    private fun finishIfReady() {
        // Submit and reload results call this too, but the host container stays shown until both
        // position loads have finished.
        if (positionsLoaded && secondaryPositionsLoaded) {
            getHostActivity()?.hideContainer()
        }
    }

    private fun showProgress() {
        getHostActivity()?.showContainer()
    }

    // ─── Game schedule bottom sheet ───────────────────────────────────────────

    private fun showGameScheduleDialog() {
        // The theme is read on every tap but used only when the sheet is first built, so a later
        // theme change keeps the first style.
        val theme = (requireActivity() as BaseActivity).readThemeConfig().themeMode
        if (bottomSheet == null) {
            val style = if (theme == 1) {
                R.style.BaseDarkBottomSheetDialog
            } else {
                R.style.BaseBottomSheetDialog
            }
            bottomSheet = AvatarChangeSheet(requireContext(), style)
            bottomSheet?.bindOptions(
                viewModel.localProfileStore,
                viewModel.localOrgStore,
                false, true
            )
            // Both callbacks update the view model's game schedule and the row the same way
            // onViewCreated and onGameScheduleRemoved do.
            bottomSheet?.setListener(object : AvatarChangeSheet.AvatarListener {
                override fun onImageReady(avatarUri: Uri?) {
                    viewModel.gameSchedule.gameScheduleRemove     = null
                    // A new file clears the remove flag to null and stores the URI's path as text.
                    viewModel.gameSchedule.gameSchedulePathOrUrl  = avatarUri?.path.toString()
                    tvGameScheduleRemove.visibility = View.VISIBLE
                    tvGameSchedule
                        .setDescription(getString(R.string.add_sport_profile_game_schedule_description))
                }

                override fun onImageRemoved() {
                    viewModel.gameSchedule.gameSchedulePathOrUrl = ""
                    viewModel.gameSchedule.gameScheduleRemove    = true
                    tvGameScheduleRemove.visibility = View.GONE
                    tvGameSchedule.setDescription("")
                }
            })
        }
        // Shown on every tap, whether just built or reused.
        bottomSheet?.show()
    }

}
