package com.velrotra.android.ui.searchdialog

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.city.list.CityListSource
import com.velrotra.android.college.CollegeSearchRepository
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.highlight.BoldHighlighter
import com.velrotra.android.logicmodel.eventfilter.CityEventFilter
import com.velrotra.android.repository.club.CityClubDataSource
import com.velrotra.android.school.city.CitySchoolList
import com.velrotra.android.search.SearchSource
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.state.list.StateListRepository
import com.velrotra.android.vo.Resource

/**
 * Backs the search dialog: which list is searched (states, a state's cities, colleges, a city's high
 * schools, junior high schools or clubs, or the cities that hold events in a state) is set once by
 * setSearch, then search asks the API and filterItems narrows the list already loaded.
 */
class SearchDialogViewModel(
    private val api: ApiService,
    private val executors: AppExecutors
) : BaseViewModel() {

    private var searchType = 0
    private var source: SearchSource.SearchDataSource<SearchItem>? = null
    private val colleges = CollegeSearchRepository(BoldHighlighter())

    /**
     * parentId is the state id of a city search and the city id of a school or club search.
     */
    fun setSearch(type: Int, parentId: String?) {
        searchType = type
        val id = parentId ?: ""
        source = when (type) {
            TYPE_STATE -> StateListRepository()
            TYPE_CITY -> CityListSource(listOf(id))
            TYPE_HIGH_SCHOOL -> CitySchoolList(id, false)
            TYPE_JR_HIGH_SCHOOL -> CitySchoolList(id, true)
            TYPE_CLUB -> CityClubDataSource(id)
            TYPE_EVENT_CITY -> CityEventFilter(id)
            else -> null
        }
    }

    /**
     * Colleges are searched by name on the server; the other lists are loaded once and narrowed by
     * filterItems.
     */
    fun isRemoteSearch(): Boolean = searchType == TYPE_COLLEGE

    fun search(text: String): LiveData<Resource<List<SearchItem>>>? {
        if (isRemoteSearch()) {
            return colleges.fetch(api, executors, 0, 50, text)
        }
        return source?.fetchPage(api, executors, text)
    }

    /**
     * The loaded rows whose text holds the given text, case ignored; all rows for a blank text.
     */
    fun filterItems(text: String): List<SearchItem> {
        val items = source?.getItems() ?: emptyList()
        if (text.isBlank()) return items
        return items.filter { it.originalText.contains(text.trim(), ignoreCase = true) }
    }

    companion object {
        const val TYPE_STATE = 1
        const val TYPE_CITY = 2
        const val TYPE_COLLEGE = 3
        const val TYPE_HIGH_SCHOOL = 4
        const val TYPE_JR_HIGH_SCHOOL = 5
        const val TYPE_CLUB = 6
        const val TYPE_EVENT_CITY = 7
    }
}
