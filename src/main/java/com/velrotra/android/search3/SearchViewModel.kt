/*
 * Backs the search screen's filters and lookups. One SearchFilterParams object is kept and handed
 * out by getFilterParams for callers to edit. saveFilterParams puts it into the shared cache, and
 * clearFilterParams removes the cache entry keyed by its class, the same key the results dialog's
 * view model reads. Each load method builds a new repository per call and returns its LiveData,
 * using this view model's api and executor.
 */
package com.velrotra.android.search3

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.city.list.CityRepository
import com.velrotra.android.city.list.CityRepository2
import com.velrotra.android.city.list.CitySpinnerMapper
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.repository.search.SearchOrgAndTeamPageSource
import com.velrotra.android.repository.search.KeywordSearchRepository
import com.velrotra.android.repository.search.SearchFilterParams
import com.velrotra.android.paging.Item
import com.velrotra.android.repository.sport.SportMapper
import com.velrotra.android.repository.sport.SportRepository
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.search.SearchFilterImpl
import com.velrotra.android.state.list.StateLoaderImpl
import com.velrotra.android.state.list.StateMapper
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.SportResponse
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class SearchViewModel(
    private val api: ApiService,
    private val appExecutor: AppExecutors,
    private val cache: ModelCache<CacheEntity>,
    private val context: Context
) : BaseViewModel() {

    /**
     * The same instance is returned by getSportFilterState and passed into every searchWithQuery,
     * so selections made through it apply to later searches.
     */
    private val sportFilterState: SearchFilter<DropboxItem> =
        SearchFilterImpl()

    private var filterParams = SearchFilterParams()

    fun getSportFilterState(): SearchFilter<DropboxItem> {
        return sportFilterState
    }

    /**
     * Gives the error text only while the keyword is null or empty, and an empty string otherwise.
     */
    fun getErrorMessage(): String {
        if (
            filterParams.getKeyword().isNullOrEmpty()
        ) {
            return context.getString(R.string.dialog_search_error)
        } else {
            return ""
        }
    }
    fun searchByKeyword(): LiveData<Resource<List<Item>>> {
        // Loads cities for a one-element list built from filterParams.status, using an empty
        // string when status is null.
        val repository: CityRepository2 = CityRepository(CitySpinnerMapper())
        // The cities of the state chosen in the school spinner
        return repository.loadCities(
            listOf(filterParams.status ?: ""),
            api,
            appExecutor
        )
    }

    fun loadSports(): LiveData<Resource<SportResponse>> {
        val repository = SportRepository()
        return repository.fetch(api, appExecutor)
    }
    fun loadSportCategories(): LiveData<Resource<List<Item>>> {
        val repository = StateLoaderImpl(
            StateMapper()
        )
        return repository.fetchStates(api, appExecutor)
    }

    fun searchWithQuery(search: String): LiveData<Resource<List<Item>>> {
        // The query text comes with each call, while the sport filter comes from the shared
        // sportFilterState.
        val repository = KeywordSearchRepository(SearchOrgAndTeamPageSource(sportFilterState))
        return repository.search(search, api, appExecutor)
    }

    fun filterSportsByGender(
        sportResponse: SportResponse
    ): List<Item> {
        // With no cached UserEntity the mapper gets an empty gender, and the selected id comes
        // from the current filter params.
        val userEntity = (cache.get(UserEntity::class) as? UserEntity)
        val query = SportMapper(
            userEntity?.gender ?: "",
            filterParams.getSelectedId()
        )
        return query.transform(sportResponse)
    }

    /**
     * Returns the same executor as getAppExecutor.
     */
    fun getExecutor(): AppExecutors {
        return appExecutor
    }

    fun getAppExecutor(): AppExecutors {
        return appExecutor
    }
    fun getFilterParams(): SearchFilterParams {
        return filterParams
    }
    fun saveFilterParams() {
        cache.put(filterParams)
    }
    fun clearFilterParams(){
        cache.remove(SearchFilterParams::class)
    }
}
