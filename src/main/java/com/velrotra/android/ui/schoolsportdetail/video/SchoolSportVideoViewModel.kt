/*
 * Holds the paging and tour-loading objects behind the school sport video screen and hands them to
 * the fragment. One UniversityVideoParams instance is shared by reference with the pager, so
 * values written in loadVideoPage are seen by both loadVideoPage and loadVideos. The tour item
 * builder is shared in the same way: the video mapper gets it, and the fragment calls it directly
 * once loadTourPage has finished and canLoadMore reports the HTML fetched.
 */
package com.velrotra.android.ui.schoolsportdetail.video

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.helper.datetime.AdapterSettingsImpl
import com.velrotra.android.universityvideo.HtmlSource
import com.velrotra.android.universityvideo.UniversityVideoDataSource
import com.velrotra.android.universityvideo.UniversityVideoParams
import com.velrotra.android.universityvideo.VideoItemMapper
import com.velrotra.android.universityvideo.VisitItemBuilder
import com.velrotra.android.universityvideo.VisitItemBuilderImpl
import com.velrotra.android.universityvideo.YouVisitFrameRenderer
import com.velrotra.android.universityvideo.YouVisitHtmlRepository
import com.velrotra.android.h.video.ResponseFetcher
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.ResponseMapper
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SportUniversityVideoResponse

class SchoolSportVideoViewModel(private val api: ApiService, private val executor: AppExecutors, private val context: Context
) : BaseViewModel() {
    /**
     * Typed as PageCursor but always created as UniversityVideoParams, which is what lets the cast
     * in loadVideoPage succeed.
     */
    private val pagingState: PageCursor<String> = UniversityVideoParams()
    private val localStore = YouVisitFrameRenderer(context)
    private val tourProvider: VisitItemBuilder = VisitItemBuilderImpl(localStore)
    private val videoRepository: ResponseMapper<SportUniversityVideoResponse, List<Item>> = VideoItemMapper(
        context, tourProvider, AdapterSettingsImpl(), ResponseFetcher()
    )
    private val videoPager = UniversityVideoDataSource(videoRepository, pagingState)
    private val htmlLoader: HtmlSource = YouVisitHtmlRepository()

    fun getTourProvider(): VisitItemBuilder {
        return tourProvider
    }

    fun getExecutor(): AppExecutors {
        return executor
    }

    /**
     * Callers mutate this list directly: it is the list last handed out to the adapter. The cast
     * throws if it is not an ArrayList.
     */
    fun getVideos(): ArrayList<Item> {
        return videoPager.getAllItems() as ArrayList<Item>

    }

    /**
     * The tour page address is built from the builder's opeid, so it depends on whatever the
     * builder holds when this is called.
     */
    fun loadTourPage(): LiveData<Resource<String>> {
        val URL = "http://www.youvisit.com/tour/%s/?pl=v&hover=1"
        return htmlLoader.loadHtml(String.format(URL, tourProvider.opeid), api, executor)
    }

    fun loadVideoPage(
        startYear: Int,
        endYear: Int,
        gender: String
    ): LiveData<Resource<List<Item>>>? {
        // The fragment passes its school id and sport id into these parameters, and they are
        // stored as given on the shared params before the LiveData for the first page is built.
        val params = pagingState as UniversityVideoParams
        params.startYear = startYear
        params.endYear = endYear
        params.gender = gender
        return videoPager.createLiveData(api, executor)
    }

    /**
     * This reports whether the tour HTML has been fetched; it says nothing about further video
     * pages.
     */
    fun canLoadMore(): Boolean {
        return htmlLoader.isFetched
    }

    /**
     * Returns the page size, not a number of pages; isAtListEnd uses it as the smallest item count
     * that allows loading more.
     */
    fun getPageCount(): Int {
        return pagingState.pageSize
    }

    fun loadVideos(): LiveData<Resource<List<Item>>>? {
        return videoPager!!.loadNext(api, executor)
    }

    /**
     * A YouTube id wins over a Hudl id, and an empty string is treated like null. With neither id
     * present the result is null, and the fragment then plays the stream URL instead.
     */
    fun buildPlayIntent(youtubeId: String?, hudlId: String?): Intent? {

        return if (!youtubeId.isNullOrEmpty()) {
            val bh = WebLinkIntent()
            bh.setUrl("https://www.youtube.com/watch?v=${youtubeId}")
            bh.createViewIntent()
        }
        else if (!hudlId.isNullOrEmpty()) {
            val bh = WebLinkIntent()
            bh.setUrl("https://www.hudl.com/${hudlId}")
            bh.createViewIntent()
        }
        else
            null
    }
}
