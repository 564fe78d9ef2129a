/*
 * Backs a list of followed posts. A PostFollowMapper turns each PostIFollowResponse into list
 * items, and a PostFollowSource pages those items through the ApiService on the AppExecutors. That
 * source holds the same PostFollowParam whose pageSize is exposed as count. The UI observes
 * LiveData from observeThreads and the paging calls. removeThread, updateThread and
 * updateThreadState edit the source's item list in place and cast every element to ThreadItem.
 * Other methods build share intents, highlight video intents and comment count lookups for single
 * posts.
 */
package com.velrotra.android.ui.more.postfollow

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.comments2.PostLikeRepository
import com.velrotra.android.h.intent.ShareIntentBuilder
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.thread.mapper.DefaultDateFormatter
import com.velrotra.android.thread.mapper.SportsUrlResolver
import com.velrotra.android.thread.mapper.TextTruncator2
import com.velrotra.android.postfollow.PostFollowMapper
import com.velrotra.android.postfollow.PostFollowParam
import com.velrotra.android.postfollow.PostFollowSource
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
import com.velrotra.android.vo.response.PostIFollowResponse

class PostFollowViewModel(
    private val api: ApiService,
    private val context: Context,
    cache: ModelCache<CacheEntity>, db: AppDb,
    val executor: AppExecutors
) : BaseViewModel(cache, db) {

    /**
     * This same instance is handed to PostFollowSource below, so count reads pageSize from the
     * object the source was built with.
     */
    private val counter = PostFollowParam()

    /**
     * Declared as a PageSource from raw PostIFollowResponse pages to List<Item>, so the source
     * only sees mapped items and never the response type's fields.
     */
    private val resourceRepository: PageSource<PostIFollowResponse, List<Item>> =
        PostFollowMapper(
            DefaultDateFormatter(),
            SportsUrlResolver(),
            cache,
            TextTruncator2(),
            context
        )


    private val threadListRepository: PostFollowSource =
        PostFollowSource(resourceRepository, counter)

    /**
     * Exposed so the screen binds thread rows with the binder the view model chooses.
     */
    val viewHolderBinder: ThreadItemBinder = DarkThreadViewHolderBinder(context, true)


    fun observeThreads(): LiveData<Resource<List<Item>>> {
        return threadListRepository.createLiveData(api, executor)
    }

    fun fetchPostCount(postId: Int): LiveData<Resource<Int>> {
        // A fresh PostLikeRepository is created on every call, so separate calls share no
        // repository state.
        val postLikeRepository = PostLikeRepository()
        return postLikeRepository.fetchCommentCount(
            postId,
            api,
            executor
        )
    }

    fun refreshThreads() = threadListRepository.loadNext(api, executor)
    fun loadNextPage(): LiveData<Resource<List<Item>>> {
        return threadListRepository.refresh(api, executor)
    }

    fun removeThread(index: Int): Int {
        // The cast lets the item list be mutated in place, so the removal is visible to anything
        // reading threadListRepository.items.
        val posts = threadListRepository.items as ArrayList<Item>
        // Last matching position wins; -1 when nothing matches
        var removeIndex = -1
        posts.forEachIndexed { position, post ->
            if ((post as ThreadItem).index == index) removeIndex = position
        }
        // The returned position lets the caller remove the same row from its adapter, for example
        // items with index 7 at positions 2 and 5 remove position 5 and return 5.
        if (removeIndex >= 0) posts.removeAt(removeIndex)

        return removeIndex
    }

    fun createShareIntent(postId: Int): Intent? {
        val sharer = ShareIntentBuilder()
        // The body is a fixed host, then the share query string resource, then postId, so postId
        // 42 ends the body with "42".
        sharer.setBody(
            "https://web.example" + context.getString(R.string.view_post_query_share) + postId)
        sharer.setSubject(context.getString(R.string.view_post_subject_share))
        sharer.setTitle(context.getString(R.string.view_post_title_share))
        return sharer.createIntent()
    }

    /**
     * Passing -1 for commentCount or likeCount leaves that count unchanged, but the like state (locked) is
     * always written. Returns -1 when no item has postId, because indexOf(null) finds nothing.
     */
    fun updateThread(postId: Int, commentCount: Int, likeCount: Int, locked: Boolean): Int {
        val posts = threadListRepository.items
        val thread =
            posts.firstOrNull { (it as ThreadItem).postId == postId } as ThreadItem?

        if (likeCount != -1) thread?.likes = likeCount
        if (commentCount != -1) thread?.comments = commentCount
        thread?.isLiked = locked
        return posts.indexOf(thread as Item?)
    }

    /**
     * Unlike updateThread, this writes likeCount unconditionally, so -1 is stored as a count
     * rather than meaning unchanged, and indexes beyond the list are ignored.
     */
    fun updateThreadState(index: Int, likeCount: Int, locked: Boolean) {
        val posts = threadListRepository.items
        if (index < posts.size) {
            val thread = posts[index] as ThreadItem
            thread.likes = likeCount
            thread.isLiked = locked
        }
    }

    fun createHighlightIntent(highlightId: String?, hudlId: String?): Intent? {
        // A non-empty highlightId wins over hudlId, which is used only when highlightId is null or
        // empty, giving a YouTube watch link or a Hudl page link; with neither, the result is
        // null.
        if (!highlightId.isNullOrEmpty()) {
            val intent = WebLinkIntent()
            intent.setUrl("https://www.youtube.com/watch?v=$highlightId")
            return intent.createViewIntent()
        } else if (!hudlId.isNullOrEmpty()) {
            val intent = WebLinkIntent()
            intent.setUrl("https://www.hudl.com/$hudlId")
            return intent.createViewIntent()
        }
        return null
    }

    /**
     * Reads the shared counter at call time, so the value follows whatever the paging source has
     * set in it.
     */
    val count get() = counter.pageSize
}
