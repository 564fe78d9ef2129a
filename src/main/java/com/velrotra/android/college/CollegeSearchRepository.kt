/*
 * Searches colleges and prepares them as search rows. Each college becomes a TypeThreeItem, the
 * rows are sorted by originalText, and the Highlighter then filters and highlights them against
 * the query. Each successful response overwrites the last processed list.
 */
package com.velrotra.android.college

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.highlight.Highlighter
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.search.adapter.model.TypeThreeItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.CollegeResponse

class CollegeSearchRepository constructor(private val boldText: Highlighter<SearchItem>) :
    CollegeSearchSource.SearchSource<SearchItem> {
    /**
     * Latest highlighted list. It is written only in processResponse, so it stays null until a
     * first success.
     */
    private var collegeList: List<SearchItem>? = null

    override fun fetch(
        api: ApiService, executor: AppExecutors, page: Int,
        pageSize: Int, search: String
    ): LiveData<Resource<List<SearchItem>>> {
        return object : NetworkBoundResource<CollegeResponse, List<SearchItem>>(executor) {
            override fun loadFromDb(): LiveData<ApiResponse<CollegeResponse>> {
                return api.fetchCollege(page, pageSize, search)
            }

            override fun processResponse(response: SuccessApiResponse<CollegeResponse>): List<SearchItem>? {
                val colleges =
                    response.body.data?.map { TypeThreeItem(it.name, "${it.id}") }
                        ?.sortedWith(CollegeNameComparator())
                collegeList = boldText.filterAndHighlight(search, colleges)
                // A null from the highlighter becomes an empty list, so this conversion never
                // returns null.
                return collegeList?: mutableListOf()
            }
        }.result
    }

    private class CollegeNameComparator:Comparator<TypeThreeItem> {
        override fun compare(o1: TypeThreeItem, o2: TypeThreeItem): Int {
            // compareValues puts a null text first and compares Strings by natural, case-sensitive
            // order.
            return compareValues(o1.originalText, o2.originalText)
        }
    }
}
