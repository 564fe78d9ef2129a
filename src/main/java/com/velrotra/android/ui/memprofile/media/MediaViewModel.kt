/*
 * Supplies MediaFragment with paged member posts and with intents for video links. A
 * PostOfMemDataSource, built from a page tracker and a MemberPostMapper, does the paging, and each
 * load call passes it the api service and executors. The fragment reads and edits the loaded items
 * through getPosts and removePost.
 */
package com.velrotra.android.ui.memprofile.media

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.paging.Item
import com.velrotra.android.postofmem.PostOfMemDataSource
import com.velrotra.android.postofmem.PostOfMemPageKey
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.teamprofile.MemberPostMapper
import com.velrotra.android.vo.Resource

class MediaViewModel internal constructor(
    context: Context,
    apiService: ApiService,
    executor: AppExecutors,
    modelCache: ModelCache<CacheEntity>
) : BaseViewModel() {

    private val apiService: ApiService = apiService
    private val executor: AppExecutors = executor
    private val cache: ModelCache<CacheEntity> = modelCache

    // Post of Member pagination
    private val pageTracker: PostOfMemPageKey =
        PostOfMemPageKey(24)
    // Map Memberpost items into displayed items
    private val dataSource: MemberPostMapper = MemberPostMapper()

    // Pages the member posts through the mapper
    private val repository: PostOfMemDataSource =
        PostOfMemDataSource(pageTracker, dataSource)

    // Returns a LiveData with the first set of items.
    fun getInitialPosts(): LiveData<Resource<List<Item>>> {
        return repository.createLiveData(apiService, executor)
    }

    fun getPosts(): List<Item> {
        return repository.items
    }

    fun getPageSize(): Int {
        return pageTracker.pageSize
    }

    fun getNextPage(): LiveData<Resource<List<Item>>>? {
        return repository.loadNext(apiService, executor)
    }

    /**
     * Returns a view intent for the first non-empty id, checking youtubeId before hudlId, or null
     * when both are null or empty; the fragment passes the item's extra and label here.
     */
    fun buildVideoIntent(
        youtubeId: String?,
        hudlId: String?
    ): Intent? {
        if (!youtubeId.isNullOrEmpty()) {
            val intent = WebLinkIntent()
            intent.setUrl("https://www.youtube.com/watch?v=" + youtubeId)
            return intent.createViewIntent()
        }
        if (!hudlId.isNullOrEmpty()) {
            val intent = WebLinkIntent()
            intent.setUrl("https://www.hudl.com/" + hudlId)
            return intent.createViewIntent()
        }
        return null
    }

    fun getRefresh(): LiveData<Resource<List<Item>>>? {
        return repository.refresh(apiService, executor)
    }

    /**
     * Scans every item and keeps the last one whose index equals memPostId. With indexes [5, 9, 5]
     * and id 5, it removes position 2 and returns 2. It returns -1 and removes nothing when no
     * item matches or when the items are not an ArrayList.
     */
    fun removePost(memPostId: Int): Int {
        var removedIndex = -1

        val newList = repository.items as? ArrayList<Item>

        if (newList != null) {
            var index = 0

            for (item in newList) {
                if (item.index == memPostId) {
                    removedIndex = index
                }
                index++
            }
        }

        if (removedIndex >= 0) newList?.removeAt(removedIndex)
        return removedIndex
    }

    /**
     * Writes the given member id into pageTracker.pageIndex; the fragment calls this with
     * memberId, or with -1 when that id is not available.
     */
    fun setPageSize(memberId: Int) {
        pageTracker.pageIndex = memberId
    }

}
