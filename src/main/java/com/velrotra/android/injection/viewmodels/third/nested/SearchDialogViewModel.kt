/*
 * Holds the search state behind the results dialog: a keyword filter and a page cursor, both
 * handed to one paged repository when the view model is built. The fragment first copies cached
 * filter params into the cursor and sets the keyword. It then calls loadInitial and, as the user
 * scrolls, loadMore, so every page request reads the state set beforehand.
 */
package com.velrotra.android.injection.viewmodels.third.nested

import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.repository.search.PagedSearchRepository
import com.velrotra.android.repository.search.SearchFilterParams
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.PagedResource
import com.velrotra.android.paging.Item
import com.velrotra.android.repository.sport.QueryHighlighter
import com.velrotra.android.repository.sport.SearchResultMapper
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.search.results.SearchItem
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SearchResponseV2
import androidx.lifecycle.LiveData

class SearchDialogViewModel(
    private val api: ApiService,
    private val appExecutor: AppExecutors,
    private val cache: ModelCache<CacheEntity>
) : BaseViewModel() {

    private val keywordState: SearchFilter<SearchItem> =
        QueryHighlighter()
    private val filterParamsState: PageCursor<Int> =
        SearchFilterParams()
    /**
     * Built once, so loadInitial and every loadMore go through the same repository and the same
     * two state objects.
     */
    private val searchSource: PagedResource<Int, SearchResponseV2> =
        PagedSearchRepository(
            SearchResultMapper(
                keywordState
            ),
            filterParamsState
        )

    fun loadInitial(): LiveData<Resource<List<Item>>>? {
        return searchSource.createLiveData(api, appExecutor)
    }

    fun loadMore(): LiveData<Resource<List<Item>>>? {
        return searchSource.loadNext(api, appExecutor)
    }

    fun getFilterParams(): SearchFilterParams? {
        // Yields null when nothing is cached under that class or the entry has another type, and
        // the fragment then stops its setup.
        return cache.get(SearchFilterParams::class) as? SearchFilterParams
    }

    fun setKeyword(keySearch: String) {
        keywordState.setQuery(keySearch)
    }

    fun applyFilterParams(searchFilterParam: SearchFilterParams) {
        val source =
            filterParamsState as? SearchFilterParams ?: return
        // The screen's filter (keyword, categories) is applied to this dialog's search state.
        searchFilterParam.copyTo(source)
    }
}
