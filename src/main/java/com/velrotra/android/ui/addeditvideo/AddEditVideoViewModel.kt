/*
 * Holds the paging state behind AddEditVideoActivity. One VideoQuery carries the member id and
 * page size and is shared with TeamVideosRepository, which serves the first page, later pages and
 * refreshes. Each deletion goes through a new VideoDeleter, and removeVideoAt then trims the
 * repository's cached list.
 */
package com.velrotra.android.ui.addeditvideo

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.threadlist.TeamVideosRepository
import com.velrotra.android.h.threadlist.VideoQuery
import com.velrotra.android.h.video.ResponseFetcher
import com.velrotra.android.h.video.VideoDeleter
import com.velrotra.android.h.video.VideoTeamProfileMapper
import com.velrotra.android.paging.Item
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.DeleteMyVideoResponse

class AddEditVideoViewModel(private val apiService: ApiService,
                            private val executor: AppExecutors,
                            db: AppDb,
                            private val cache: ModelCache<CacheEntity>) : BaseViewModel(cache, db) {

    var selectedPosition = -1
    /**
     * The activity calls selectVideo before reading myVideos, and the repository was built with
     * this same query object, so it sees the member id.
     */
    private val selection = VideoQuery()
    private val dataSource = VideoTeamProfileMapper(ResponseFetcher())
    private val videoRepository = TeamVideosRepository(dataSource, selection)
    private val removedPositions = arrayListOf<Int>()

    /**
     * Both this getter and pendingVideos call the repository on every read, so each access returns
     * the result of a new repository call.
     */
    val myVideos
        get() = videoRepository.createLiveData(apiService, executor)

    fun refreshVideos(): LiveData<Resource<List<Item>>>? {
        return videoRepository.refresh(apiService, executor)
    }

    fun deleteVideo(videoId: Int): LiveData<Resource<DeleteMyVideoResponse>> {
        return VideoDeleter().deleteVideo(videoId, apiService, executor)
    }

    val selectionCount
        get() = selection.pageSize

    fun selectVideo(memberId: Int) {
        selection.memberId = memberId
    }

    fun removeVideoAt(position: Int): List<Item>? {
        // Only an ArrayList is edited in place. Any other list type, or null, removes nothing and
        // records -1. A position outside the list throws.
        val cachedVideos = videoRepository.getItems() as? ArrayList<Item>

        var removedVideo: Item? = null
        if (cachedVideos != null) {
            removedVideo = cachedVideos[position]
        }

        cachedVideos?.removeAt(position)
        removedPositions.add(removedVideo?.index?:-1)
        return videoRepository.getItems()
    }

    val pendingVideos
        get() = videoRepository.loadNext(apiService, executor)
}
