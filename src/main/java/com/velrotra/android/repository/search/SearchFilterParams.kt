/*
 * Holds the search filter and its paging position, and serves as the PageCursor for
 * PagedSearchRepository. The offset grows by pageSize for each page and returns to zero on reset.
 * The setters write the filter fields that fetch sends, and copyTo copies the whole state into
 * another instance.
 */
package com.velrotra.android.repository.search

import com.velrotra.android.paging.PageCursor
import com.velrotra.android.storage.CacheEntity

class SearchFilterParams(var type: String? = null,
                         var query: String? = null,
                         var country: String? = null,
                         var sortOrder: String? = null,
                         var status: String? = null,
                         var league: String? = null,
                         var userTypes: ArrayList<String> = ArrayList(),
                         override var pageSize: Int = 50,
                         var offset: Int = 0) : PageCursor<Int>, CacheEntity {

    /**
     * The key for the next request is the current offset.
     */
    override fun next() = offset

    /**
     * Ignores key and steps by pageSize, so with pageSize 50 the offsets run 0, 50, 100; a null
     * key still advances.
     */
    override fun setNextKey(key: Int?) {
        offset += pageSize
    }

    override fun reset() {
        offset = 0
    }

    // The search screen's filter, in the fields searchData sends: the keyword (kwd), the checked user types, the
    // state, the city, the organisation or team and its type, and the sport.
    fun getKeyword(): String? = query

    fun setKeyword(keyword: String?) {
        query = keyword
    }

    fun categories(): ArrayList<String> = userTypes

    fun setSchoolKey(state: String?) {
        status = state
    }

    fun setSportKey(cityId: String?) {
        league = cityId
    }

    fun setCategory(orgOrTeamId: String?) {
        country = orgOrTeamId
    }

    fun setCategoryValue(orgOrTeamType: String?) {
        sortOrder = orgOrTeamType
    }

    fun setSportName(sportId: String?) {
        type = sportId
    }

    fun getSelectedId(): String? = type

    fun copyTo(param: SearchFilterParams) {
        param.type = type
        param.query = query
        param.country = country
        param.sortOrder = sortOrder
        param.status = status
        param.league = league
        // Assigns the same list object, so later changes to either instance's userTypes show in
        // both.
        param.userTypes = userTypes
        param.pageSize = pageSize
        param.offset = offset
    }
}
