/*
 * Drives a paged thread feed: initThreadModel builds a ThreadFeedDataSource around a
 * ThreadListMapper, and the load methods return LiveData of mapped Items from it. After likes,
 * bookmarks, member changes or removals, the edit methods change the list returned by threadModel
 * directly instead of reloading. initThreadModel must run before any method that touches
 * threadModel, since that field is lateinit. The same NativeAdManager is given to the mapper,
 * cleared in reloadThreads, exposed through getThreadList and destroyed in releaseResources.
 */
package com.velrotra.android.ui.main.thread

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.comments2.PostLikeRepository
import com.velrotra.android.h.intent.ShareIntentBuilder
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.thread.mapper.DefaultDateFormatter
import com.velrotra.android.thread.mapper.NativeAdController
import com.velrotra.android.thread.mapper.NativeAdManager
import com.velrotra.android.thread.mapper.SportsUrlResolver
import com.velrotra.android.thread.mapper.TextTruncator2
import com.velrotra.android.thread.mapper.ThreadFeedDataSource
import com.velrotra.android.thread.mapper.ThreadListMapper
import com.velrotra.android.thread.mapper.ThreadPagingParam
import com.velrotra.android.h.team3.FanTeamJoiner
import com.velrotra.android.h.team3.FanTeamLeaver
import com.velrotra.android.h.team3.TeamJoinAction
import com.velrotra.android.h.team3.TeamLeaveAction
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.PagedResource
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.binderitem.itemthread.DarkThreadViewHolderBinder
import com.velrotra.android.ui.binderitem.itemthread.ThreadItemBinder
import com.velrotra.android.ui.main.thread.listthread.AdListItem
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.ThreadMeta
import com.velrotra.android.vo.response.ThreadV3Response

class ThreadViewModel constructor(
    private val context: Context,
    private val api: ApiService,
    private val executor: AppExecutors,
    db: AppDb,
    private val cache: ModelCache<CacheEntity>,
) : BaseViewModel() {

    /**
     * Reading this before initThreadModel throws UninitializedPropertyAccessException.
     */
    private lateinit var threadModel: PagedResource<ThreadMeta, ThreadV3Response>
    /**
     * Created once and reused by every feed source that initThreadModel builds.
     */
    private val dataSource: PageCursor<ThreadMeta> = ThreadPagingParam()
    /**
     * observeVoteState calls joinFanTeam on this object, and observeBookmark calls leaveFanTeam on
     * bookmarkRepository.
     */
    private val voteRepository: TeamJoinAction = FanTeamJoiner()
    private val bookmarkRepository: TeamLeaveAction = FanTeamLeaver()
    private val viewHolderBinder: ThreadItemBinder = DarkThreadViewHolderBinder(context)
    /**
     * One instance is shared by the mapper and by reloadThreads, getThreadList and
     * releaseResources.
     */
    private val threadLoader: NativeAdController = NativeAdManager(context)

    /**
     * Each call replaces threadModel with a new source, while dataSource and threadLoader carry
     * over from the previous one.
     */
    fun initThreadModel(followingOnly: Boolean) {
        val mapper = ThreadListMapper(
            DefaultDateFormatter(),
            SportsUrlResolver(),
            context,
            cache,
            TextTruncator2(),
            threadLoader,
        )
        threadModel = ThreadFeedDataSource(mapper, dataSource, followingOnly)
    }

    fun loadNextPage(): LiveData<Resource<List<Item>>> {
        return threadModel.createLiveData(api, executor);
    }

    /**
     * A missing cached user counts as neither premium nor anonymous; only userType 2, and userType
     * -1 on the next line, return true.
     */
    fun isPremiumUser(): Boolean = (cache.get(UserEntity::class) as? UserEntity)?.userType == 2

    fun isAnonymous(): Boolean = (cache.get(UserEntity::class) as? UserEntity)?.userType == -1

    fun getExecutor(): AppExecutors = executor
    fun getThreadItems(): List<ThreadItem> = threadModel.getItems() as List<ThreadItem>

    fun getViewHolderBinder(): ThreadItemBinder = viewHolderBinder

    fun observeVoteState(postId: Int): LiveData<Resource<Boolean>> =
        voteRepository.joinFanTeam(postId, api, executor)

    fun observeBookmark(postId: Int): LiveData<Resource<Boolean>> =
        bookmarkRepository.leaveFanTeam(postId, api, executor)

    /**
     * The base, the resource and the id are concatenated directly, so id 42 is appended as the
     * text 42 right after the resource.
     */
    fun createShareIntent(id: Int): Intent {
        val builder = ShareIntentBuilder()
        builder.setBody("https://promo-site.example" + context.getString(R.string.view_post_query_share) + id)
        builder.setSubject(context.getString(R.string.view_post_subject_share))
        builder.setTitle(context.getString(R.string.view_post_title_share))
        return builder.createIntent()
    }

    /**
     * A non-empty YouTube id wins over a Hudl id. With youtubeId empty and hudlId non-empty the
     * Hudl link is built, and with both null or empty the result is null.
     */
    fun createMediaIntent(youtubeId: String?, hudlId: String?): Intent? {
        if (youtubeId.isNullOrEmpty().not()) {
            val intentHelper = WebLinkIntent()
            intentHelper.setUrl("https://www.youtube.com/watch?v=" + youtubeId)
            return intentHelper.createViewIntent()
        } else if (hudlId.isNullOrEmpty().not()) {
            val intentHelper = WebLinkIntent()
            intentHelper.setUrl("https://www.hudl.com/" + hudlId)
            return intentHelper.createViewIntent()
        }
        return null
    }

    fun reloadThreads(): LiveData<Resource<List<Item>>> {
        threadLoader.clear()
        return threadModel.refresh(api, executor)
    }

    fun observeThreads(): LiveData<Resource<List<Item>>> {
        return threadModel.loadNext(api, executor)
    }

    // Remove post and return the new index of post to add post again
    fun removeThreadById(id: Int): Int {
        val collection = threadModel.getItems()
        val posts: ArrayList<Item>
        // A null or empty getItems() falls back to getAllItems(), and a null result there becomes
        // a new empty list, so nothing is found and -1 is returned.
        if (collection.isNullOrEmpty()) {
            posts = threadModel.getAllItems() as ArrayList<Item>? ?: ArrayList()
        } else {
            posts = threadModel.getItems() as ArrayList
        }

        var position = -1
        // Matching is on Item.index, unlike updateThreadCounts, which matches ThreadItem.postId.
        // The whole list is scanned, so if several items share the index the last one is removed.
        posts.forEachIndexed { index, item ->
            if (item.index == id) position = index
        }
        // Removal is applied to the list returned by threadModel, not to a copy made here.
        if (position != -1) posts.removeAt(position)
        return position
    }

    // Update post counts and return the index of the updated post
    fun updateThreadCounts(id: Int, viewCount: Int, voteCount: Int, isVote: Boolean): Int {
        val collection = threadModel.getItems()
        val posts: ArrayList<Item>
        if (collection.isNullOrEmpty()) {
            posts = threadModel.getAllItems() as ArrayList<Item>? ?: ArrayList()
        } else {
            posts = threadModel.getItems() as ArrayList
        }

        val thread = posts.firstOrNull { (it as ThreadItem).postId == id } as? ThreadItem
        // A value of -1 in voteCount or viewCount leaves that count unchanged, while isVote is
        // applied whenever the post is found. For example, (id 5, viewCount -1, voteCount 12,
        // true) sets likes to 12 and isLiked to true and keeps views.
        if (voteCount != -1) {
            thread?.likes = voteCount
        }
        if (viewCount != -1) {
            thread?.views = viewCount
        }

        thread?.isLiked = isVote

        // Returns -1 when no ThreadItem has the id, otherwise its index in the same list.
        return if (thread == null) -1 else posts.indexOf(thread)
    }

    fun updateThreadItem(id: Int, isVote: Boolean, voteCount: Int, position: Int) {
        val posts = threadModel.getItems() as ArrayList<ThreadItem>
        // position is only a hint: it is used when it is in range and holds the same postId,
        // otherwise the first item with that postId is updated. For example, if position 3 holds
        // post 9 and id is 7, the code falls back to the search.
        val thread = if (position in 0 until posts.size) posts[position] else null
        if (thread != null && thread.postId == id) {
            thread.likes = voteCount
            thread.isLiked = isVote
        } else {
            val thread = posts.firstOrNull { it.postId == id }
            thread?.likes = voteCount
            thread?.isLiked = isVote
        }
    }

    fun updateThreadFlags(id: Int, isBookmark: Boolean, isDeleteBookmark: Boolean) {
        val threads = threadModel.getItems() as ArrayList<ThreadItem>
        if (isDeleteBookmark) {
            // Walking from the end keeps the indices of unvisited rows stable as rows are removed.
            for (index in (threads.size - 1) downTo 0) {
                val thread = threads[index]
                // Rows without a bookmarkId never match, and in this branch isBookmark is ignored.
                if (thread.bookmarkId != null && thread.bookmarkId == id)
                    threads.removeAt(index)
            }
        } else {
            // Without deletion, only isBookmarked changes, on every row whose bookmarkId equals
            // id.
            threads.forEach {
                if (it.bookmarkId != null) {
                    if (it.bookmarkId == id) {
                        it.isBookmarked = isBookmark
                    }
                }
            }
        }
    }

    /**
     * Back from a member's profile: every row by the member takes the fan state, and a blocked member's rows leave
     * the list.
     */
    fun updateMember(memId: Int, isFan: Boolean, isBlocking: Boolean) {
        val posts = threadModel.getItems() as ArrayList<Item>
        if (isBlocking) {
            // With as?, rows that aren't ThreadItem give null, never match and stay in the list.
            posts.removeAll { (it as? ThreadItem)?.memId == memId }
        } else {
            posts.forEach { if (it is ThreadItem && it.memId == memId) it.isFan = isFan }
        }
    }

    fun releaseResources() {
        threadLoader.destroy()
    }

    fun loadThread(id: Int): LiveData<Resource<Int>> {
        // A new PostLikeRepository is created on each call.
        val helper = PostLikeRepository()
        return helper.fetchCommentCount(id, api, executor)
    }

    fun getThreadList(): LiveData<AdListItem> {
        return threadLoader.adsLiveData
    }

    fun runAfterDelay(delay: Long, complete: () -> Unit) {
        // The wait happens on the diskIO executor, then complete is posted to the mainThread
        // executor, so it runs there no sooner than delay milliseconds after the call.
        executor.diskIO().execute {
            Thread.sleep(delay)
            executor.mainThread().execute { complete.invoke() }
        }
    }
}
