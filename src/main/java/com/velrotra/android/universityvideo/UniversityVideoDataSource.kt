package com.velrotra.android.universityvideo

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.PagedResource
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.SportUniversityVideoResponse

class UniversityVideoDataSource(
    creator: PageSource<SportUniversityVideoResponse, List<Item>>,
    param: PageCursor<String>
): PagedResource<String, SportUniversityVideoResponse>(creator, param) {
    /**
     * Requests one page. param must be a UniversityVideoParams, or the cast throws
     * ClassCastException.
     */
    override fun fetch(
        api: ApiService,
        param: PageCursor<String>
    ): LiveData<ApiResponse<SportUniversityVideoResponse>> {
        val params = param as UniversityVideoParams
        // page is the stored cursor, which is null before any next key is set and after reset.
        // limit is the fixed page size of 10.
        // The view model keeps the school id in startYear and the sport id in endYear.
        return api.getUniversityVideos(
            collegeID = params.startYear,
            sportID = params.endYear,
            gender = params.gender,
            limit = param.pageSize,
            lastKeyValue = param.next()
        )
    }
}
