/*
 * Fetches the social media list from the API and turns it into search items sorted by text,
 * relying on the NetworkBoundResource base to run the request and expose the result.
 */
package com.velrotra.android.socialmedia

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.ui.survey.list.SimpleSurveyItem
import com.velrotra.android.vo.response.SocialMediaResponse

class SocialMediaNetworkResource(
    executor: AppExecutors,
    private val api: ApiService
): NetworkBoundResource<SocialMediaResponse, List<SearchItem>>(executor) {
    override fun loadFromDb(): LiveData<ApiResponse<SocialMediaResponse>> {
        return api.getSocialMedia()
    }

    // Maps each social media entry to a list item and sorts the items by their text
    override fun processResponse(response: SuccessApiResponse<SocialMediaResponse>): List<SearchItem> {
        // Ids become strings and a null name becomes an empty string; sortedWith is stable, so
        // items with equal text keep the order the API gave them.
        return response.body.results.map {
            SimpleSurveyItem(it.id.toString(), it.name ?: "")
        }.sortedWith(SocialMediaComparator())
    }

    /**
     * Compares with compareValues, which puts a null originalText before any other value.
     */
    class SocialMediaComparator: Comparator<SimpleSurveyItem> {
        override fun compare(o1: SimpleSurveyItem, o2: SimpleSurveyItem): Int {
            return compareValues(o1.originalText, o2.originalText)
        }
    }
}
