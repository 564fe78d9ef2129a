/*
 * Drives a hashtag thread feed. A mapper-backed page source and a HashTagSearchParam are passed to
 * a HashTagThreadSource, and saveHashTag and historySize use that same HashTagSearchParam
 * instance, so the search history is shared state. The load methods pass api and executor to the
 * repository and return LiveData of Resource-wrapped results. The remove and update methods edit
 * the repository's item list in place, casting it to ArrayList and each element to ThreadItem, so
 * they expect a mutable list of ThreadItem. Share and video intents are built here too, and the
 * cached user decides guest status.
 */
package com.velrotra.android.ui.hashtag

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.hashtag.HashTagItemMapper
import com.velrotra.android.hashtag.HashTagSearchParam
import com.velrotra.android.hashtag.HashTagThreadSource
import com.velrotra.android.h.intent.ShareIntentBuilder
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.thread.mapper.DefaultDateFormatter
import com.velrotra.android.thread.mapper.SportsUrlResolver
import com.velrotra.android.thread.mapper.TextTruncator2
import com.velrotra.android.comments2.PostLikeRepository
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.binderitem.itemthread.DarkThreadViewHolderBinder
import com.velrotra.android.ui.binderitem.itemthread.ThreadItemBinder
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.HashTagResponse

class HashTagViewModel(
        context: Context,
        private val api: ApiService,
        val executor: AppExecutors,
        cache: ModelCache<CacheEntity>,
        db: AppDb) : BaseViewModel(cache, db) {
    private val context = context
    /**
     * The unchecked cast presents the mapper as a PageSource from HashTagResponse to item lists,
     * the type HashTagThreadSource is built with.
     */
    @Suppress("UNCHECKED_CAST")
    private val dataSource = HashTagItemMapper(
            DefaultDateFormatter(), SportsUrlResolver(), TextTruncator2(), context) as PageSource<HashTagResponse, List<Item>>
    private val hashTagHistory = HashTagSearchParam()
    private val repository = HashTagThreadSource(dataSource, hashTagHistory)
    private val cache = cache
    val viewHolderBinder: ThreadItemBinder

    init {
        viewHolderBinder = DarkThreadViewHolderBinder(context, true)
    }

    /**
     * The three loaders differ only in which repository call they make, and all of them use the
     * same api and executor.
     */
    fun loadTrending(): LiveData<Resource<List<Item>>> {
        return repository.createLiveData(api, executor)
    }

    fun loadRecent(): LiveData<Resource<List<Item>>> {
        return repository.refresh(api, executor)
    }

    fun loadFeed(): LiveData<Resource<List<Item>>> {
        return repository.loadNext(api, executor)
    }

    fun loadCount(postId: Int): LiveData<Resource<Int>> {
        return PostLikeRepository().fetchCommentCount(postId, api, executor)
    }

    fun createShareIntent(threadId: Int): Intent? {
        val builder = ShareIntentBuilder()
        builder.setSubject(context.getString(R.string.view_post_subject_share))
        builder.setTitle(context.getString(R.string.view_post_title_share))
        // The link is a fixed host, then the query resource string, then the id, so for threadId
        // 42 it ends in the query text followed by 42.
        val url = "https://www.app-host.example" + context.getString(R.string.view_post_query_share) + threadId
        builder.setBody(url)
        return builder.createIntent()
    }

    fun saveHashTag(hashTag: String) {
        hashTagHistory.setHashTag(hashTag)
    }

    val historySize: Int
        get() = hashTagHistory.getCount()

    val isGuestUser: Boolean
        get() {
            // The safe cast yields null when no UserEntity is cached or another type is stored, so
            // only a present user whose userType is -1 counts as a guest.
            val userEntity = cache.get(UserEntity::class) as? UserEntity
            return userEntity != null && userEntity.userType == -1
        }

    fun buildVideoIntent(youtubeLink: String?, hudlLink: String?): Intent? {
        // youtubeLink takes precedence and becomes the v query value. hudlLink is appended to the
        // second host's path only when youtubeLink is null or empty.
        if (!youtubeLink.isNullOrEmpty()) {
            val youtubeUrl = "https://www.youtube.com/watch?v=$youtubeLink"
            val intentYoutube = WebLinkIntent().apply { setUrl(youtubeUrl) }.createViewIntent()
            return intentYoutube
        } else if (!hudlLink.isNullOrEmpty()) {
            val hudlUrl = "https://www.hudl.com/$hudlLink"
            return WebLinkIntent().apply { setUrl(hudlUrl) }.createViewIntent()

        }
        return null
    }

    /**
     * Nothing is removed unless recursive is true. Indices are walked from the end so that
     * removeAt never shifts an item not yet visited. With three items where indices 0 and 2 match,
     * index 2 is removed first, then index 0. Items whose targetId is null or not numeric are
     * kept.
     */
    fun removeItemsByTag(hashTagId: Int, recursive: Boolean) {
        val feedList = repository.getItems() as ArrayList<Item?>
        if (recursive) {
            for (i in feedList.indices.reversed()) {
                val feed = feedList[i] as ThreadItem
                val tagId: Int? = feed.targetId?.toIntOrNull()
                if (tagId != null && tagId == hashTagId) {
                    feedList.removeAt(i)
                }
            }
        }
    }

    /**
     * Matches on id, while the update methods match on threadId. The loop keeps overwriting
     * position, so with several matches only the last one is removed and returned.
     */
    fun removeItem(contentId: Int): Int {
        // -1 when no item matches
        val feeds = repository.getItems() as ArrayList<Item?>
        var position = -1
        var index = 0
        for (feed in feeds) {
            if ((feed as ThreadItem).id == contentId) {
                position = index;
            }
            index++;
        }
        if (position >= 0) feeds.removeAt(position);
        return position;
    }

    /**
     * Updates the first item with this threadId and returns its index. Passing -1 for a count
     * leaves that count unchanged, but liked is applied to any match. If no item matches, the scan
     * has cast every element, so none is null and indexOf(null) gives -1.
     */
    fun updateItem(contentId: Int, commentCount: Int, likeCount: Int, liked: Boolean): Int {
        val feeds = repository.getItems() as ArrayList<Item?>
        val state = feeds.firstOrNull {
            (it as ThreadItem).threadId == contentId
        } as ThreadItem?
        if (likeCount != -1 && state != null) {
            state.likes = likeCount
        }
        if (commentCount != -1 && state != null) {
            state.comments = commentCount
        }
        state?.isLiked = liked
        return feeds.indexOf(state)
    }

    /**
     * position is only a hint. The item there is used only if the index is in range and its
     * threadId matches; otherwise the first item with that threadId is searched for. For example,
     * position 3 holding threadId 10 with contentId 12 falls back to the search. Unlike
     * updateItem, likeCount is written even when it is -1, and the comment count is left
     * untouched.
     */
    fun updateItemAt(contentId: Int, position: Int, liked: Boolean, likeCount: Int) {
        val feeds = repository.getItems() as ArrayList<Item?>
        var currentState: ThreadItem? = null
        if (position >= 0 && position < feeds.size) {
            currentState = feeds[position] as ThreadItem?
        }

        if (currentState?.threadId != contentId) {
            currentState = feeds.firstOrNull {
                (it as ThreadItem).threadId == contentId
            } as ThreadItem?
        }

        currentState?.likes = likeCount
        currentState?.isLiked = liked
    }
}
