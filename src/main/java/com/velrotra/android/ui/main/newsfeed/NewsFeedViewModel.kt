/*
 * Connects the feed screen to a NewsPageSource and a NewsLikeRepository, passing the ApiService
 * and AppExecutors into each load and returning LiveData of Resource. One NewsPageSource instance
 * serves the first load, refresh and next page. Its getItems list is the same one the update
 * methods change in place, so the fragment only has to redraw the position it gets back or passes
 * in. Guest status is read from the cached UserEntity.
 */
package com.velrotra.android.ui.main.newsfeed

import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.ui.card.DefaultCardBinder
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.news.feed.NewsItemMapper
import com.velrotra.android.news.feed.NewsLikeRepository
import com.velrotra.android.news.feed.NewsPageSource
import com.velrotra.android.news.feed.NewsPagingState
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.thread.mapper.DefaultDateFormatter
import com.velrotra.android.thread.mapper.TextTruncator2
import com.velrotra.android.paging.Item
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.main.news.list.NewsDataItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity

class NewsFeedViewModel(
    private val cache: ModelCache<CacheEntity>
    , private val api: ApiService
    , private val executor: AppExecutors
    , db: AppDb
) : BaseViewModel(cache, db) {

    /**
     * The same NewsPagingState is handed to newsRepository, so getPageSize reports the page size
     * that source uses.
     */
    private val pageSize = NewsPagingState()
    private val responseMapper = NewsItemMapper(DefaultDateFormatter(), TextTruncator2())
    private val newsRepository = NewsPageSource(responseMapper, pageSize)
    private val likeStore = DefaultCardBinder()

    fun getExecutor() = executor

    fun getLikeStore() = likeStore

    fun getPageSize(): Int {
        return pageSize.pageSize
    }

    fun loadNews(): LiveData<Resource<List<Item>>>? {
        return newsRepository.createLiveData(api, executor)
    }

    fun loadRecentNews(): LiveData<Resource<List<Item>>>? {
        return newsRepository.refresh(api, executor)
    }

    fun loadNextPage(): LiveData<Resource<List<Item>>>? {
        return newsRepository.loadNext(api, executor)
    }

    fun loadLikeCount(newsId: Int): LiveData<Resource<Int>> {
        // A new NewsLikeRepository is built on each call.
        return NewsLikeRepository().loadLikeCount(newsId, api, executor)
    }

    fun isGuest(): Boolean {
        val user = cache.get(UserEntity::class) as? UserEntity
        // A user counts as a guest only when a cached user exists with userType -1; with no cached
        // user, this returns false.
        return (user != null) && (user.userType == -1)
    }

    fun buildVideoIntent(url: String?, content: String?): Intent? {
        // A non-empty url takes precedence over content; when both are null or empty this returns
        // null, and the fragment then falls back to the item's link.
        if (!url.isNullOrEmpty()) {
            return WebLinkIntent().apply { setUrl("https://www.youtube.com/watch?v=$url") }.createViewIntent()
        }
        if (!content.isNullOrEmpty()) {
            return WebLinkIntent().apply { setUrl("https://www.hudl.com/$content") }.createViewIntent()
        }
        return null
    }

    //return updated item position
    fun updateNewsItem(newsId: Int, numComment: Int, numLike: Int, isLiked: Boolean): Int {
        var index = 0
        var foundIndex = -1
        var foundItem: NewsDataItem? = null
        // The loop does not stop at a match, so if an id appears twice the last occurrence wins. A
        // count of -1 leaves that field as it is, while isLiked is always applied; the comment
        // count goes through updateThumbUrl.
        for (item in newsRepository.getItems()) {
            if ((item as NewsDataItem).id == newsId) {
                foundIndex = index
                foundItem = item
            }
            index += 1
        }
        foundItem?.let {
            if (numLike != -1) {
                it.numLike = numLike.toString()
            }
            if (numComment != -1) {
                it.updateThumbUrl(numComment.toString())
            }
            it.updateLiked(isLiked)
        }
        return foundIndex
    }

    fun updateItemLike(position: Int, numLike: Int, isLiked: Boolean) {
        val items = newsRepository.getItems()
        // Positions at or past the end of the list are ignored.
        if (position < items.size) {
            val item = items[position] as NewsDataItem
            item.numLike = numLike.toString()
            item.updateLiked(isLiked)
        }
    }
}
