/*
 * Backs the athlete filter screen. It reads the cached AthleteFilterParam, keeps a deep copy of
 * its selection, and builds short-lived repositories for city and position lookups.
 * loadFilterParam must run before backupSelected is read. searchAthletes feeds the search text
 * into a SearchFilter that lives as long as the ViewModel, so each new query replaces the previous
 * one.
 */
package com.velrotra.android.ui.althletefilter

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.city.list.CityRepository
import com.velrotra.android.city.list.FilteredCityMapper
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.logicmodel.athletelist.AthleteFilterParam
import com.velrotra.android.logicmodel.athletelist.SelectedFilterValue
import com.velrotra.android.paging.Item
import com.velrotra.android.repository.sport.PositionRepository
import com.velrotra.android.repository.sport.PositionSpinnerMapper
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.search.SearchFilterImpl
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class AthleteFilterViewModel(
    private val api: ApiService,
    private val appExecutor: AppExecutors,
    private val cache: ModelCache<CacheEntity>,
    private val analytics: AnalyticsTracker2
) : BaseViewModel() {

    /**
     * Created once and reused, so every CityRepository built by searchAthletes filters against the
     * latest query.
     */
    private val filterStore: SearchFilter<DropboxItem> = SearchFilterImpl()
    /**
     * Assigned only in loadFilterParam. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backupSelected: SelectedFilterValue
        private set
    var selectedFilter: DropboxItem? = null

    fun trackScreen() {
        analytics.trackAthletesFilterOpen()
    }

    fun getExecutor(): AppExecutors {
        return appExecutor
    }

    fun loadFilterParam(): AthleteFilterParam {
        // A cache miss, or an entry of another type, falls back to a new parameter with an empty
        // SelectedFilterValue. That fallback is not stored back in the cache here.
        val athleteFilterParam = cache.get(AthleteFilterParam::class) as? AthleteFilterParam
            ?: AthleteFilterParam(
                selected = SelectedFilterValue()
            )

        // The deep copy keeps this backup unchanged when the screen later edits the selection of
        // the returned parameter.
        backupSelected = athleteFilterParam.selected.deepCopy()
        return athleteFilterParam
    }

    fun searchAthletes(
        stateIDs: List<String>,
        listSel: List<DropboxItem>,
        search: String
    ): LiveData<Resource<List<Item>>> {
        // The query is set before the mapper is built, so the cities loaded next are filtered by
        // this search text.
        filterStore.setQuery(search)
        val cityRepository =
            CityRepository(FilteredCityMapper(listSel, filterStore))
        return cityRepository.loadCities(stateIDs, api, appExecutor)
    }

    fun loadSports(sportID: String): LiveData<Resource<List<Item>>> {
        // A new repository and mapper are built on every call. Nothing is kept between position
        // loads.
        val positionRepository =
            PositionRepository(PositionSpinnerMapper(true))
        return positionRepository.loadPositions(sportID, api, appExecutor)
    }

    fun selectState(stateID: String) {

    }
}
