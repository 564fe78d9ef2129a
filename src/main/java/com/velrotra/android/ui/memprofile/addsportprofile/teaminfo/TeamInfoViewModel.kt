/*
 * Holds the editable state of a sport-profile team step and turns it into network calls that
 * return LiveData resources. The SportProfileEntity given to setSportEntity is the shared working
 * copy: its JSON school list is unpacked into schools, applySportDetails writes form values back
 * into it, and addSportProfile builds the request from it. Both entity fields are lateinit, so
 * setSportEntity must run before applySportDetails, getSportEntity or addSportProfile, and
 * setBasicSportEntity must run before toSportOptions. The other methods build a fresh mapper and
 * repository on each call, pass apiService and appExecutor through, and several of them share
 * optionList.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.teaminfo

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.city.list.CityRepository
import com.velrotra.android.city.list.CitySpinnerMapper
import com.velrotra.android.college.CollegeItemMapper
import com.velrotra.android.college.CollegeMappedSource
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.repository.citysearch.CitySearchSource
import com.velrotra.android.repository.citysearch.SearchItemMapper
import com.velrotra.android.repository.club.CityClubRepository
import com.velrotra.android.repository.club.ClubPageSource
import com.velrotra.android.repository.option.SchoolOptionMapper
import com.velrotra.android.repository.option.TeamOptionMapper
import com.velrotra.android.data.orgtype.OrgTypeItemFactory
import com.velrotra.android.paging.Item
import com.velrotra.android.logicmodel.sportprofile.CreateSportProfileRepository
import com.velrotra.android.logicmodel.sportprofile.SchoolListMapper
import com.velrotra.android.logicmodel.sportprofile.SchoolListRepository
import com.velrotra.android.repository.sport.SportRepository
import com.velrotra.android.repository.sport.SportSpinnerMapper
import com.velrotra.android.school.city.CitySchoolSource
import com.velrotra.android.school.city.SchoolDataMapper
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.search.SearchFilterImpl
import com.velrotra.android.state.list.StateLoaderImpl
import com.velrotra.android.state.list.StateMapper
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.BasicSportProfileEntity
import com.velrotra.android.vo.entity.SportProfileEntity
import com.velrotra.android.vo.entity.SportSchoolEntity
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.AddSportProfileResponse
import com.velrotra.android.vo.response.SportProfileData
import com.velrotra.android.vo.response.SportResponse
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class TeamInfoViewModel(
    private val apiService: ApiService,
    val appExecutor: AppExecutors,
    private val context: Context,
    private val cache: ModelCache<CacheEntity>
) : BaseViewModel() {
    /**
     * Schools attached to the profile; refilled from the entity's JSON in setSportEntity and
     * serialized back in applySportDetails.
     */
    val schools = arrayListOf<SportSchoolEntity>()
    /**
     * One filter instance handed to the city, college, club, organization and school search
     * mappers, so they all work on the same state.
     */
    val optionList: SearchFilter<DropboxItem> = SearchFilterImpl()
    var typeOrgId: String = ""
    var stateId: String = ""
    var startYear: String = ""
    var endYear: String = ""
    var orgId: String = ""
    var orgNameBeAdded: String = ""
    var textByAddNew: String = ""
    var cityId: String = ""
    private lateinit var sportEntity: SportProfileEntity
    private lateinit var basicSportEntity: BasicSportProfileEntity

    fun getSportProfileData(): SportProfileData? = cache.get(SportProfileData::class) as? SportProfileData
    /**
     * Copies form values into the working entity, with typeOrgId deciding which org, place and
     * year fields are copied; fields a branch skips keep their earlier values. It then stores the
     * school list as JSON and drops the team when the org or sport changed since the last call or
     * setSportEntity.
     */
    fun applySportDetails(
        sportID: String,
        sportName: String,
        typeOrgId: String,
        orgId: String,
        orgName: String,
        startYear: String,
        endYear: String,
        stateID: String,
        cityID: String,
        percent: String,
        screenAt: String,
        filterStatsByPosition: Boolean?,
        positionText: String?,
        secondaryPositionText: String?
    ) {
        sportEntity.filterStatsByPosition = filterStatsByPosition
        sportEntity.positionText = positionText
        sportEntity.secondaryPositionText = secondaryPositionText
        sportEntity.sportId = sportID
        sportEntity.sportName = sportName
        sportEntity.typeOrgId = typeOrgId
        sportEntity.screenAt = screenAt
        sportEntity.percent = percent
        // Example: typeOrgId "4" copies only stateId and cityId, so orgId, orgName and the years
        // stay as they were; a typeOrgId outside "1" to "5" copies none of these fields.
        when (typeOrgId) {
            "1", "3", "5" -> {
                sportEntity.orgId = orgId
                sportEntity.orgName = orgName
                sportEntity.stateId = stateID
                sportEntity.cityId = cityID
                sportEntity.orgId = orgId
                sportEntity.startYear = startYear
                sportEntity.endYear = endYear
            }
            "2" -> {
                sportEntity.orgId = orgId
                sportEntity.orgName = orgName
                sportEntity.startYear = startYear
                sportEntity.endYear = endYear
            }
            "4" -> {
                sportEntity.stateId = stateID
                sportEntity.cityId = cityID
            }
        }
        // If Gson throws, the entity gets an empty string instead of the list.
        sportEntity.schools = try {
            Gson().toJson(schools)
        } catch (e: Exception) {
            ""
        }
        // A changed organization or sport invalidates the selected team
        if (sportEntity.orgId != savedOrgId || sportEntity.orgName != savedOrgName || savedSportId != sportEntity.sportId) {
            sportEntity.teamNameOrNickName = ""
            sportEntity.teamId = ""
        }
        // Records the values just applied for the next comparison; for example, switching the
        // sport from "3" to "7" clears the team once, and a later call still on "7" keeps whatever
        // team was set after that.
        savedOrgId = sportEntity.orgId
        savedOrgName = sportEntity.orgName
        savedSportId = sportEntity.sportId
    }

    fun setBasicSportEntity(basicSportEntity: BasicSportProfileEntity) {
        this.basicSportEntity = basicSportEntity
    }

    /**
     * Takes the entity as the working copy and snapshots its org and sport, so the first
     * applySportDetails clears the team only on a real change.
     */
    fun setSportEntity(sportEntity: SportProfileEntity) {
        this.sportEntity = sportEntity
        savedOrgName = sportEntity.orgName
        savedOrgId = sportEntity.orgId
        savedSportId = sportEntity.sportId
        val schoolEntities = try {
            Gson().fromJson(
                sportEntity.schools,
                Array<SportSchoolEntity>::class.java
            )
        } catch (e: Exception) {
            null
        }
        // A parse failure or a null result leaves the current schools list as it is rather than
        // emptying it.
        if (schoolEntities != null) {
            schools.clear()
            schools.addAll(schoolEntities)
        }
    }

    fun getSportEntity(): SportProfileEntity = sportEntity

    fun toSportOptions(it: SportResponse): List<Item> {
        // Prefers the gender on the basic profile; if that is empty, it falls back to the cached
        // user's gender and then to an empty string.
        val gender = when {
            basicSportEntity.gender.isNotEmpty() -> basicSportEntity.gender
            else -> (cache.get(UserEntity::class) as? UserEntity)?.gender.orEmpty()
        }
        return SportSpinnerMapper(gender).transform(it)
    }

    /**
     * Org and sport values from the last setSportEntity or applySportDetails call, which
     * applySportDetails compares against to decide whether to clear the team.
     */
    private var savedOrgName = ""
    private var savedOrgId = ""
    private var savedSportId = ""
    fun getOrgTypeOptions(): MutableList<Item> {
        val factory = OrgTypeItemFactory()
        return factory.buildOrgTypeItems(context).toMutableList()
    }

    fun getSchoolOptions(integer: Int? = null): MutableList<Item> {
        val mapper = SchoolOptionMapper(context)
        return mapper.mapItems(integer)
    }

    fun getTeamOptions(integer: Int?): MutableList<Item> {
        val mapper = TeamOptionMapper()
        return mapper.mapItems(integer)
    }

    /**
     * Builds the body from the current working entity, including the game schedule and org image
     * file parts.
     */
    fun addSportProfile(): LiveData<Resource<AddSportProfileResponse>> {
        val addSportProfileBody = SportProfileEntity.createAddSportProfileBody(sportEntity)
        return CreateSportProfileRepository().createSportProfile(
            addSportProfileBody.mapToRequestBody(),
            addSportProfileBody.createGameScheduleFileRequest(),
            addSportProfileBody.createOrgImageFileRequest(),
            apiService,
            appExecutor
        )
    }

    /**
     * Loads cities for the current stateId through CityRepository, mapped for a spinner.
     */
    fun loadOrgTypes(): LiveData<Resource<List<Item>>> {
        val mapper = CitySpinnerMapper()
        val cityRepository = CityRepository(mapper)
        return cityRepository.loadCities(listOf(stateId), apiService, appExecutor)
    }

    /**
     * Searches cities scoped by cityId, mapping results through the shared optionList.
     */
    fun searchCities(search: String): LiveData<Resource<List<Item>>> {
        val itemMapper = SearchItemMapper(optionList)
        val repository = CitySearchSource(cityId, itemMapper, optionList)
        return repository.fetchCities(apiService, appExecutor, search)
    }

    fun searchStates(search: String): LiveData<Resource<List<Item>>> {
        val itemMapper = CollegeItemMapper(optionList)
        return CollegeMappedSource(itemMapper).fetch(apiService, appExecutor, 0, 50, search)
    }

    fun searchOrganizations(
        search: String,
        isRefresh: Boolean
    ): LiveData<Resource<List<Item>>> {
        // isRefresh is passed to CitySchoolSource together with cityId.
        val itemMapper = SchoolDataMapper(optionList)
        return CitySchoolSource(cityId, isRefresh, itemMapper).loadSchools(
            search,
            apiService, appExecutor
        )
    }

    fun searchClubs(search: String): LiveData<Resource<List<Item>>> =
        CityClubRepository(cityId, ClubPageSource(optionList)).search(apiService, appExecutor, search)

    fun searchSchools(query: String): LiveData<Resource<List<Item>>> {
        // The query is set on the shared filter before the mapper is built over it.
        optionList.setQuery(query)
        val itemMapper = SchoolListMapper(optionList)
        val schoolListRepository = SchoolListRepository(itemMapper)
        return schoolListRepository.loadSchools(
            "2",
            "50",
            query,
            apiService,
            appExecutor
        )
    }

    fun loadSports(): LiveData<Resource<SportResponse>> {
        val sportRepository = SportRepository()
        return sportRepository.fetch(apiService, appExecutor)
    }

    /**
     * Fetches the state list through StateLoaderImpl and StateMapper.
     */
    fun loadSportTypes(): LiveData<Resource<List<Item>>> {
        val mapper = StateMapper()
        val loader = StateLoaderImpl(mapper)
        return loader.fetchStates(apiService, appExecutor)
    }
}
