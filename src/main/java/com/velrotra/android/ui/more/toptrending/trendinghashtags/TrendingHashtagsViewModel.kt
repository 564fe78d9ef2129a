/*
 * Builds a network-backed, paged list of threads for a hashtag and exposes it, with its load
 * status, to the hashtag screen. A ThreadApiModel repository feeds a ThreadDataSourceFactory, and
 * LivePagedListBuilder turns that factory into pagedList. loadStatus follows whichever data source
 * the factory last published. The screen sets the hashtag through searchHashtag, records the
 * tapped item, requests a post's count and builds view intents for video links.
 */
package com.velrotra.android.ui.more.toptrending.trendinghashtags

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.comments2.PostLikeRepository
import com.velrotra.android.thread.list.ThreadApiModel
import com.velrotra.android.thread.list.ThreadDataSourceFactory
import com.velrotra.android.thread.list.ThreadModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.main.thread.listthread.ThreadDataItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.ThreadResponse

class TrendingHashtagsViewModel(
    private val api: ApiService,
    private val appExecutor: AppExecutors,
    private val cache: ModelCache<CacheEntity>
) : BaseViewModel() {

    /**
     * This same repository instance backs dataFactory and also receives the hashtag from
     * searchHashtag.
     */
    private val repository: ThreadModel<ThreadResponse> =
        ThreadApiModel(api, appExecutor, cache)

    /**
     * Set only through selectItem; the activity reads it when a post screen returns its counts.
     */
    var selectedItem: ThreadDataItem? = null
        private set
    /**
     * This empty placeholder is replaced in init.
     */
    var loadStatus: LiveData<Status> = MutableLiveData()
        private set
    private var dataFactory = ThreadDataSourceFactory(repository)
    var pagedList: LiveData<PagedList<ThreadDataItem>>
        private set

    /**
     * Pages of 20 items with no placeholders; the next page is requested when the list is within 4
     * items of the loaded end.
     */
    private var pageConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(20)
        .setPrefetchDistance(4)
        .build()

    init {
        // Each time sourceLiveData emits a data source, for example after a refresh invalidates
        // the old one, loadStatus switches to that source's status.
        loadStatus = Transformations.switchMap(dataFactory.sourceLiveData, {
            it.loadStatus
        })

        val builder = LivePagedListBuilder(dataFactory, pageConfig)
        // Page loads run on the network executor.
        builder.setFetchExecutor(appExecutor.networkIO())
        pagedList = builder.build()
    }

    fun loadPostCount(postId: Int): LiveData<Resource<Int>> {
        // A new PostLikeRepository is created on each call, and the count comes from
        // fetchCommentCount.
        return PostLikeRepository().fetchCommentCount(postId, api, appExecutor)
    }

    fun createExternalIntent(youtubeCode: String?, hudlCode: String?): Intent? {
        // YouTube wins when both codes are set; for example, youtubeCode "abc" gives a view intent
        // for the watch URL ending in "v=abc". With neither code set the result is null.
        return when {
            !youtubeCode.isNullOrEmpty() -> {
                val intentHandler = WebLinkIntent()
                intentHandler.setUrl("https://www.youtube.com/watch?v=$youtubeCode")
                intentHandler.createViewIntent()
            }
            !hudlCode.isNullOrEmpty() -> {
                val intentHandler = WebLinkIntent()
                intentHandler.setUrl("https://www.hudl.com/$hudlCode")
                intentHandler.createViewIntent()
            }
            else -> null
        }
    }

    fun searchHashtag(hashtag: String) {
        repository.setHashtag(hashtag)
    }

    fun selectItem(itemPick: ThreadDataItem) {
        this.selectedItem = itemPick
    }

}
