/*
 * Backs a list of one owner's posts. A PostOfMemDataSource built from a PostOfMemPageKey and a
 * PostOfMemConverter loads pages through the ApiService on AppExecutors and returns them as
 * LiveData of Resource. setOwnerId writes the owner into both ownerId and the page key's
 * pageIndex, so it needs to run before loading. The update and remove methods cast the
 * repository's items to ArrayList<ThreadItem> and change that same list in place, returning
 * indexes to the caller. Share and media intents are built from string resources and ids.
 */
package com.velrotra.android.ui.postofmem

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData

import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.comments2.PostLikeRepository
import com.velrotra.android.h.intent.ShareIntentBuilder
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.thread.mapper.DefaultDateFormatter
import com.velrotra.android.thread.mapper.SportsUrlResolver
import com.velrotra.android.thread.mapper.TextTruncator2
import com.velrotra.android.postofmem.PostOfMemConverter
import com.velrotra.android.postofmem.PostOfMemDataSource
import com.velrotra.android.postofmem.PostOfMemPageKey
import com.velrotra.android.h.threadlist.DynamicLinkRepository
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.binderitem.itemthread.DarkThreadViewHolderBinder
import com.velrotra.android.ui.binderitem.itemthread.ThreadItemBinder
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.DynamicLinkResponse

class PostOfMemViewModel(

    private val apiService: ApiService,
    private val context: Context,
    private val cache: ModelCache<CacheEntity>,
    db: AppDb,
    private val executor: AppExecutors
) : BaseViewModel(cache, db) {

    private val paginator = PostOfMemPageKey()

    private val dataSource =
        PostOfMemConverter(
            SportsUrlResolver(),
            DefaultDateFormatter(),
            TextTruncator2(),
            context
        )

    private val repository = PostOfMemDataSource(paginator, dataSource)

    /**
     * This is -1 until setOwnerId is called, and loadDynamicLink and isOwner read it at call time.
     */
    private var ownerId = -1

    private val viewHolderBinder = DarkThreadViewHolderBinder(context, true)

    fun createPostShareIntent(id: Int): Intent {
        val builder = ShareIntentBuilder()
        // The body is a fixed host, then the post-query string resource, then the post id, with no
        // separator between them.
        builder.setBody("https://app.example${context.getString(R.string.view_post_query_share)}$id")
        builder.setSubject(context.getString(R.string.view_post_subject_share))
        builder.setTitle(context.getString(R.string.view_post_title_share))
        return builder.createIntent()
    }

    fun createProfileShareIntent(shortLink: String, fullName: String): Intent {
        val builder = ShareIntentBuilder()
        // The owner's message takes only the short link, while anyone else's takes fullName first
        // and then shortLink, in the placeholder order of that resource.
        builder.setBody(if (isOwner()) {
            String.format(
                context.getString(R.string.team_profile_share_message_my_profile),
                shortLink
            )
        } else {
            String.format(context.getString(R.string.team_profile_share_message), fullName, shortLink)
        })
        builder.setSubject(context.getString(R.string.view_post_subject_share))
        builder.setTitle(context.getString(R.string.view_post_title_share))
        return builder.createIntent()
    }

    /**
     * Tries the row at position first and falls back to the first item with a matching postId when
     * that row is out of range or holds another post. For example, position 5 on a 3-item list
     * goes straight to the search. isPurchased is written into isLiked and commentCount into
     * likes, and no match leaves the list unchanged.
     */
    fun updateItemStatus(postId: Int, isPurchased: Boolean, commentCount: Int, position: Int) {
        val items: ArrayList<ThreadItem> = repository.items as ArrayList<ThreadItem>

        val item = if (position < items.size)
            items[position]
        else
            null

        when {
            item?.postId == postId -> {
                item.likes = commentCount
                item.isLiked = isPurchased
            }
            else -> items.find { it.postId == postId }
                ?.apply {
                    likes = commentCount
                    isLiked = isPurchased
                }
        }
    }


    fun updateThreadItem(
        threadId: Int,
        commentCount: Int,
        likeCount: Int,
        isLiked: Boolean
    ): Int {
        val items = repository.items as ArrayList<ThreadItem>
        // Only the first item with postId equal to threadId is edited, and its isLiked is set even
        // when both counts are -1.
        val item = items.find { it.postId == threadId }

        // -1 means the count is left unchanged
        if (commentCount != -1)
            item?.comments = commentCount
        if (likeCount != -1)
            item?.likes = likeCount
        if (item != null) {
            item.isLiked = isLiked
        }

        // indexOf returns -1 when no item matched, so callers get -1 for an unknown threadId.
        return items.indexOf(item)
    }

    /**
     * All three load methods share this one repository and its page key.
     */
    fun loadPosts(): LiveData<Resource<List<Item>>> =
        repository.createLiveData(apiService, executor)

    fun loadDynamicLink(): LiveData<Resource<DynamicLinkResponse>> =
        DynamicLinkRepository().fetchDynamicLink(ownerId, apiService, executor)

    fun getExecutor(): AppExecutors = executor

    fun getViewHolderBinder(): ThreadItemBinder = viewHolderBinder

    /**
     * Returns the page key's pageSize, not its pageIndex.
     */
    fun getPage(): Int = paginator.pageSize

    /**
     * Reads the cached UserEntity, and a missing entry or one of another type yields -1.
     */
    fun getCurrentUserId(): Int {
        val cache = cache
        val value = cache[UserEntity::class]
        val user = value as? com.velrotra.android.vo.entity.UserEntity
        return user?.userID ?: -1
    }

    fun isOwner(): Boolean =
        ownerId == getCurrentUserId()


    fun onUserNameSet(userName: String) {

    }

    /**
     * The page key object is shared with the repository, so the repository sees this new pageIndex
     * on its next load.
     */
    fun setOwnerId(ownerId: Int) {
        this.ownerId = ownerId
        paginator.pageIndex = ownerId
    }

    fun loadPostCount(postId: Int): LiveData<Resource<Int>>{
        return PostLikeRepository().fetchCommentCount(postId, apiService, executor)
    }

    fun loadFeed(): LiveData<Resource<List<Item>>> = repository.loadNext(apiService, executor)

    fun createMediaIntent(youtubeId: String?, hudlId: String?): Intent? {
        // A non-empty YouTube id wins over a Hudl id, and when both are null or empty the result
        // is null, which callers must handle. For example, youtubeId "" with hudlId "abc" gives a
        // Hudl view intent.
        return when {
            !youtubeId.isNullOrEmpty() -> {
                WebLinkIntent().also {
                    it.setUrl("https://www.youtube.com/watch?v=$youtubeId")
                }.createViewIntent()
            }
            !hudlId.isNullOrEmpty() -> {
                WebLinkIntent().also {
                    it.setUrl("https://www.hudl.com/$hudlId")
                }.createViewIntent()
            }
            else -> {
                null
            }
        }
    }

    fun loadPagedPosts(): LiveData<Resource<List<Item>>> = repository.refresh(apiService, executor)

    /**
     * Matches on item.id, while the update methods match on postId. For ids [5, 7, 5] and postId 5
     * the loop ends at index 2, so only that later copy is removed.
     */
    fun removeItemById(postId: Int): Int {
        val items: ArrayList<ThreadItem> = repository.items as ArrayList<ThreadItem>

        // the last matching index wins; falls back to -1
        var removedIndex = -1
        items.forEachIndexed { index, item ->
            if (item.id == postId) {
                removedIndex = index
            }
        }

        // With no match, nothing is removed and -1 is returned.
        if (removedIndex >= 0)
            items.removeAt(removedIndex)
        return removedIndex
    }

}
