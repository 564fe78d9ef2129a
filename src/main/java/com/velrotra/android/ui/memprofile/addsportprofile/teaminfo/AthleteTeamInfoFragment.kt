/*
 * Builds the team step of the athlete wizard: on view creation it hands the host activity's basic
 * and sport entities to TeamInfoViewModel and seeds the view model's working fields from the sport
 * entity. Five dropdowns and two year pickers then write their choices back into those fields. The
 * organization type decides which fields show (updateVisibility) and which query feeds the
 * organization dropdown. When the activity's Next is pressed, isValid checks the visible fields
 * and copies them into the sport entity through applySportDetails; only after that does the
 * activity call saveTeamInfo, which sends the profile and returns control through onStepNext or
 * commitToDbAndNextStep.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.teaminfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileView
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.DataSport
import com.velrotra.android.widget.picker.YearPickerPresentInput
import com.velrotra.android.widget.spiner.DropBoxCallback
import com.velrotra.android.widget.spiner.DropDownSearchSingleSelSpinner
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * The athlete wizard's team step: organization type, state and city, organization, sport and the
 * years played. The choices are written into the wizard's sport entity (applySportDetails) once the
 * step is accepted, so the next steps and the final save read them.
 *
 * Organization types (ids as OrgTypeItemFactory gives them): "2" college (no state or city), "4"
 * not affiliated (state and city, no organization, no years), the others need state, city and
 * organization.
 */
class AthleteTeamInfoFragment : BaseFragment(), AddSportProfileView {

    /**
     * Must be set before onViewCreated, which builds the view model from it; a lateinit read
     * before then throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: TeamInfoViewModel

    /**
     * Kept apart from the entity so that isValid can pass the sport chosen on this screen to
     * applySportDetails.
     */
    private var sportName: String = ""
    /**
     * Empty after a passing check; after a failing one it holds the wrapped message that
     * getSportName returns.
     */
    private var errorMessage: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_athlete_team_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamInfoViewModel::class.java)

        // Only inside the wizard activity are the entities handed over and the step recorded;
        // setCurrentScreen writes TAG into screenAt, so a continued profile reopens at this step.
        host()?.let {
            viewModel.setBasicSportEntity(it.getBasicProfile())
            viewModel.setSportEntity(it.getSportProfile())
            it.setCurrentScreen(TAG)
        }
        // The working fields start from the stored entity, so an edit or a continued profile shows
        // its earlier choices; the listeners below change only these fields until isValid writes
        // them back.
        val entity = viewModel.getSportEntity()
        viewModel.typeOrgId = entity.typeOrgId
        viewModel.stateId = entity.stateId
        viewModel.cityId = entity.cityId
        viewModel.orgId = entity.orgId
        viewModel.orgNameBeAdded = entity.orgName
        viewModel.startYear = entity.startYear
        viewModel.endYear = entity.endYear
        sportName = entity.sportName

        // updateVisibility runs last because it reads typeOrgId after every field exists;
        // setupCities loads cities only when a state is already stored.
        setupOrgTypes()
        setupStates()
        setupCities()
        setupOrganizations()
        setupSports()
        setupYears()
        updateVisibility()
    }

    private fun host(): AddSportProfileForAthleteActivity? = activity as? AddSportProfileForAthleteActivity

    private fun spinner(id: Int): DropDownSearchSingleSelSpinner = requireView().findViewById(id)

    private fun setupOrgTypes() {
        val options = viewModel.getOrgTypeOptions()
        spinner(R.id.spOrgType).apply {
            setInitList(options)
            subscribeSearch(viewModel.appExecutor)
            setFilter(viewModel.optionList)
            // The stored type is preselected by its key; an empty or unknown id leaves the field
            // unselected.
            options.filterIsInstance<DropboxItem>().firstOrNull { it.keyText == viewModel.typeOrgId }?.let { setItemSelected(it) }
            setDropDownListener(object : DropBoxCallback {
                override fun onSelected(item: Item) {
                    val option = item as? DropboxItem ?: return
                    // Picking the same type again keeps the organization; a different type clears
                    // both its id and its name and blanks the field's text.
                    if (option.keyText != viewModel.typeOrgId) {
                        viewModel.typeOrgId = option.keyText
                        // Another type needs another organization.
                        viewModel.orgId = ""
                        viewModel.orgNameBeAdded = ""
                        spinner(R.id.spOrganization).setTextNoHasEventChange("")
                    }
                    updateVisibility()
                }
            })
        }
    }

    private fun setupStates() {
        spinner(R.id.spState).apply {
            // The list arrives later; the stored state is selected only once it has loaded, and a
            // failed load leaves the list as it was.
            load(viewModel.loadSportTypes()) { items ->
                setInitList(items)
                items.filterIsInstance<DropboxItem>().firstOrNull { it.keyText == viewModel.stateId }?.let { setItemSelected(it) }
            }
            subscribeSearch(viewModel.appExecutor)
            setFilter(viewModel.optionList)
            setDropDownListener(object : DropBoxCallback {
                override fun onSelected(item: Item) {
                    val option = item as? DropboxItem ?: return
                    // A new state drops the city and reloads the list of cities; picking the same
                    // state again keeps both.
                    if (option.keyText != viewModel.stateId) {
                        viewModel.stateId = option.keyText
                        viewModel.cityId = ""
                        spinner(R.id.spCity).setTextNoHasEventChange("")
                        loadCities()
                    }
                }
            })
        }
    }

    private fun setupCities() {
        spinner(R.id.spCity).subscribeSearch(viewModel.appExecutor)
        spinner(R.id.spCity).setFilter(viewModel.optionList)
        spinner(R.id.spCity).setDropDownListener(object : DropBoxCallback {
            override fun onSelected(item: Item) {
                val option = item as? DropboxItem ?: return
                viewModel.cityId = option.keyText
            }
        })
        // With a stored state the cities load at once so the stored city can be preselected; with
        // none the list stays empty until a state is picked.
        if (viewModel.stateId.isNotEmpty()) loadCities()
    }

    private fun loadCities() {
        load(viewModel.loadOrgTypes()) { items ->
            spinner(R.id.spCity).setInitList(items)
            items.filterIsInstance<DropboxItem>().firstOrNull { it.keyText == viewModel.cityId }?.let {
                spinner(R.id.spCity).setItemSelected(it)
            }
        }
    }

    private fun setupOrganizations() {
        spinner(R.id.spOrganization).apply {
            // Only the stored name is shown up front; the list itself is fetched on each request
            // or typed search.
            setTextNoHasEventChange(viewModel.orgNameBeAdded)
            subscribeRequests(viewModel.appExecutor)
            setFilter(viewModel.optionList)
            setRequestDataListener(object : DropDownSearchSingleSelSpinner.RequestDataListener {
                override fun onRequestData() {
                    // Opening the list searches with the text already in the field, or an empty
                    // string when there is none.
                    searchOrganizations(text?.toString().orEmpty())
                }

                override fun onSearchText(text: String) {
                    searchOrganizations(text)
                }
            })
            setDropDownListener(object : DropBoxCallback {
                override fun onSelected(item: Item) {
                    val option = item as? DropboxItem ?: return
                    // Both are kept: applySportDetails gets the id and the name, while isValid
                    // checks only the name.
                    viewModel.orgId = option.keyText
                    viewModel.orgNameBeAdded = option.text
                }
            })
        }
    }

    /**
     * Colleges are looked up across the country; schools and clubs within the chosen city (true
     * asks for junior high schools only: the request's isMiddle; clubs from the city's club list).
     */
    private fun searchOrganizations(search: String) {
        // The type id picks the query: "2" uses searchStates, "3" searchClubs, and every other
        // type searchOrganizations, whose flag is true only for "5".
        val source = if (viewModel.typeOrgId == "2") viewModel.searchStates(search)
        else if (viewModel.typeOrgId == "3") viewModel.searchClubs(search)
        else viewModel.searchOrganizations(search, viewModel.typeOrgId == "5")
        // Each answer replaces the dropdown's list; a failed search leaves the previous results on
        // show.
        load(source) { spinner(R.id.spOrganization).setListAfterSearchFromServer(it) }
    }

    private fun setupSports() {
        spinner(R.id.spSport).subscribeSearch(viewModel.appExecutor)
        spinner(R.id.spSport).setFilter(viewModel.optionList)
        // Sports load once; only a successful load fills the list, and the stored sportId is read
        // from the entity at that moment for preselection.
        viewModel.loadSports().observeUntilLoaded(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                val items = resource.data?.let { viewModel.toSportOptions(it) }.orEmpty()
                spinner(R.id.spSport).setInitList(items)
                items.filterIsInstance<DropboxItem>().firstOrNull { it.keyText == viewModel.getSportEntity().sportId }?.let {
                    spinner(R.id.spSport).setItemSelected(it)
                }
            }
        }
        spinner(R.id.spSport).setDropDownListener(object : DropBoxCallback {
            override fun onSelected(item: Item) {
                val option = item as? DropboxItem ?: return
                // Unlike the other choices, the sport id goes straight into the sport entity
                // rather than a view model field; isValid reads it back from there.
                viewModel.getSportEntity().sportId = option.keyText
                sportName = option.text
                // The sport's position settings go with it (SportSpinnerMapper keeps it as payload).
                (option.payload as? DataSport)?.let { sport ->
                    viewModel.getSportEntity().filterStatsByPosition = sport.filterStatsByPosition
                    viewModel.getSportEntity().positionText = sport.positionText
                    viewModel.getSportEntity().secondaryPositionText = sport.secondaryPositionText
                }
            }
        })
    }

    private fun setupYears() {
        val start = requireView().findViewById<YearPickerPresentInput>(R.id.xtvStartYear)
        val end = requireView().findViewById<YearPickerPresentInput>(R.id.xtvEndYear)
        // Only the start picker is told to drop the present option.
        start.setShowPresent(false)
        start.setText(viewModel.startYear)
        end.setText(viewModel.endYear)
        // Each range follows the other picker's text: with a start of 2015 the end offers 2015 up
        // to ten years past the current year; while the end is empty the start runs from 1970 to
        // that same upper bound.
        start.setYearAdapter(object : YearPickerPresentInput.YearRange {
            override fun getMinYear(): Int = 1970
            override fun getMaxYear(): Int = end.getText().toIntOrNull() ?: (org.joda.time.LocalDate.now().year + 10)
            override fun getActiveYear(): String = start.getText()
        })
        end.setYearAdapter(object : YearPickerPresentInput.YearRange {
            override fun getMinYear(): Int = start.getText().toIntOrNull() ?: 1970
            override fun getMaxYear(): Int = org.joda.time.LocalDate.now().year + 10
            override fun getActiveYear(): String = end.getText()
        })
    }

    private fun updateVisibility() {
        val type = viewModel.typeOrgId
        // For example, type "2" hides state and city but shows organization and years, "4" shows
        // state and city and hides organization and years, and an empty type hides all of them.
        val hasLocation = type.isNotEmpty() && type != "2"
        val hasOrganization = type.isNotEmpty() && type != "4"
        requireView().findViewById<TextInputLayout>(R.id.tilState).visibility = if (hasLocation) View.VISIBLE else View.GONE
        requireView().findViewById<TextInputLayout>(R.id.tilCity).visibility = if (hasLocation) View.VISIBLE else View.GONE
        requireView().findViewById<TextInputLayout>(R.id.tilOrganization).visibility = if (hasOrganization) View.VISIBLE else View.GONE
        val years = if (hasOrganization) View.VISIBLE else View.GONE
        requireView().findViewById<YearPickerPresentInput>(R.id.xtvStartYear).visibility = years
        requireView().findViewById<YearPickerPresentInput>(R.id.xtvEndYear).visibility = years
    }

    /**
     * Only SUCCESS reaches onLoaded, with null data turned into an empty list; loading and error
     * states are passed over.
     */
    private fun <T> load(source: LiveData<Resource<List<T>>>, onLoaded: (List<T>) -> Unit) {
        source.observeUntilLoaded(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) onLoaded(resource.data.orEmpty())
        }
    }

    override fun onDestroyView() {
        // The fields' searches end with the view, as an answer after it would read its gone lifecycle.
        listOf(R.id.spOrgType, R.id.spState, R.id.spCity, R.id.spOrganization, R.id.spSport).forEach { spinner(it).cancelSearch() }
        super.onDestroyView()
    }

    /**
     * The gender comes from the sport entity's genderTeam; this step never sets it.
     */
    override fun getGender(): String = viewModel.getSportEntity().genderTeam

    /**
     * The message of the last refused check (the activity shows it when isValid() fails).
     */
    override fun getSportName(): String = errorMessage

    override fun setLoading(isLoading: Boolean) {
        // The indicator is the host's loading container, so outside the wizard activity nothing
        // happens.
        if (isLoading) host()?.showLoading() else host()?.hideLoading()
    }

    /**
     * Checks the visible fields; when all are filled the choices go into the sport entity.
     */
    override fun isValid(): Boolean {
        // The first failing check wins: type "3" with a state but no city reports the city, even
        // when the organization is missing too. The checks mirror updateVisibility, and the end
        // year is never required.
        val type = viewModel.typeOrgId
        val startYear = requireView().findViewById<YearPickerPresentInput>(R.id.xtvStartYear).getText()
        val endYear = requireView().findViewById<YearPickerPresentInput>(R.id.xtvEndYear).getText()
        errorMessage = when {
            type.isEmpty() -> getString(R.string.add_sport_profile_coach_for)
            type != "2" && (viewModel.stateId.isEmpty() || viewModel.cityId.isEmpty()) -> getString(R.string.add_sport_profile_city)
            type != "4" && viewModel.orgNameBeAdded.isEmpty() -> getString(R.string.add_sport_profile_organization)
            viewModel.getSportEntity().sportId.isEmpty() -> getString(R.string.add_sport_profile_sport)
            type != "4" && startYear.isEmpty() -> getString(R.string.add_sport_profile_start_year)
            else -> ""
        }
        if (errorMessage.isNotEmpty()) {
            // The field's message is wrapped in the missing-field text, and it stays non-empty so
            // the activity's error dialog can show it.
            errorMessage = getString(R.string.add_sport_profile_missing_field, errorMessage)
            return false
        }
        // Every check passed here, so the picker texts are stored before the entity is filled.
        viewModel.startYear = startYear
        viewModel.endYear = endYear
        val entity = viewModel.getSportEntity()
        // Percent counts this step as done: with seven steps and this one at index 1,
        // computeProgress(true) gives 2 * 100 / 7 = 28; without the host it is "0". screenAt names
        // the next step, so a continued profile resumes after this one.
        viewModel.applySportDetails(
            sportID = entity.sportId,
            sportName = sportName,
            typeOrgId = type,
            orgId = viewModel.orgId,
            orgName = viewModel.orgNameBeAdded,
            startYear = startYear,
            endYear = endYear,
            stateID = viewModel.stateId,
            cityID = viewModel.cityId,
            percent = (host()?.computeProgress(true) ?: 0).toString(),
            screenAt = "TeamCoachDetailFragment",
            filterStatsByPosition = entity.filterStatsByPosition,
            positionText = entity.positionText,
            secondaryPositionText = entity.secondaryPositionText
        )
        return true
    }

    /**
     * Sends the accepted step (createSportProfile); the ID the server answers with becomes the
     * profile's, then an edited step closes and a new profile moves on to the next step.
     */
    fun saveTeamInfo() {
        // The answer's data is read as a map; an "ID" such as "42.0" parses as a double, is
        // rounded to 42 and becomes profileID, while a missing or unparsable ID leaves profileID
        // unchanged.
        viewModel.addSportProfile().observeUntilLoaded(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                (resource.data?.data as? Map<*, *>)?.get("ID")?.toString()?.toDoubleOrNull()?.let {
                    viewModel.getSportEntity().profileID = it.roundToInt().toString()
                }
                // An edit moves on without storing locally; a new profile first stores both
                // entities through commitToDbAndNextStep. On error only the loading indicator is
                // hidden and the step stays on screen.
                if (host()?.isEditing() == true) host()?.onStepNext() else host()?.commitToDbAndNextStep()
            }
            if (resource.status == Status.ERROR) host()?.hideLoading()
        }
    }

    companion object {
        /**
         * Equal to this step's tag in the activity's step list, so that setCurrentScreen and the
         * activity's indexOf match this step.
         */
        private const val TAG = "AthleteTeamInfoFragment"

        /**
         * The step's name in the wizard (the sport entity's screenAt).
         */
        fun getTag(): String = TAG
    }
}
