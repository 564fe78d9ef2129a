/*
 * Backs a team profile's video list: it builds a mapper, a VideoQuery and a TeamVideosRepository
 * once, then sends every load, refresh and paging call through that repository with the shared api
 * and executor. The edit methods work in place on the list the repository hands back. They prefer
 * getItems() and fall back to getAllItems(), so their changes show in later reads of that list.
 * setSelected writes the member id into the same VideoQuery the repository holds. It also builds
 * view and share intents for a post or video.
 */
package com.velrotra.android.ui.teamprofile.videos

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData

import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.h.intent.ShareIntentBuilder
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.comments2.PostLikeRepository
import com.velrotra.android.thread.mapper.DefaultDateFormatter
import com.velrotra.android.thread.mapper.SportsUrlResolver
import com.velrotra.android.thread.mapper.TextTruncator2
import com.velrotra.android.h.threadlist.TeamVideosRepository
import com.velrotra.android.h.threadlist.ThreadListMapper
import com.velrotra.android.h.threadlist.VideoQuery
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageCursor
import com.velrotra.android.paging.PageSource
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.binderitem.itemthread.DarkThreadViewHolderBinder
import com.velrotra.android.ui.binderitem.itemthread.ThreadItemBinder
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.VideosTeamProfileResponse

class TeamVideosViewModel(
    private val api: ApiService,
    val executor: AppExecutors,
    private val context: Context,
    cache: ModelCache<CacheEntity>
) : BaseViewModel() {

    val binder: ThreadItemBinder
    private var videoNetworkSource: PageSource<VideosTeamProfileResponse, List<Item>>
    private val selectionStore: PageCursor<String>
    private val repository: TeamVideosRepository
    val cachedVideos: List<Item>?
        get() = repository.getAllItems()

    init {
        videoNetworkSource = ThreadListMapper(
            DefaultDateFormatter(),
            SportsUrlResolver(),
            TextTruncator2(),
            context
        )
        selectionStore = VideoQuery()
        // The repository keeps the mapper and selectionStore it is given here, so setSelected can
        // later change the query through selectionStore.
        repository = TeamVideosRepository(videoNetworkSource, selectionStore, cache)
        binder = DarkThreadViewHolderBinder(context, true)
    }

    fun loadVideos(): LiveData<Resource<List<Item>>> {
        return repository.createLiveData(api, executor)
    }

    /**
     * Creates a fresh PostLikeRepository on each call and returns its comment count for postId,
     * not anything from the video repository.
     */
    fun loadVideoCount(postId: Int): LiveData<Resource<Int>> {
        val likeRepository = PostLikeRepository()
        return likeRepository.fetchCommentCount(postId, api, executor)
    }

    fun refreshVideos(): LiveData<Resource<List<Item>>> {
        return repository.refresh(api, executor)
    }

    /**
     * videoId wins over hudId: when both are set, only the videoId link is built, and when both
     * are null or empty the result is null.
     */
    fun buildExternalIntent(videoId: String?, hudId: String?): Intent? {
        if (!videoId.isNullOrEmpty()) {
            val builder = WebLinkIntent().apply {
                setUrl("https://www.youtube.com/watch?v=$videoId")
            }
            return builder.createViewIntent()
        }
        if (!hudId.isNullOrEmpty()) {
            val builder = WebLinkIntent().apply {
                setUrl("https://www.hudl.com/$hudId")
            }
            return builder.createViewIntent()
        }
        return null
    }

    fun loadNextVideos(): LiveData<Resource<List<Item>>> {
        return repository.loadNext(api, executor)
    }

    fun removeItemById(targetId: Int): Int {
        val cachedItems = repository.getItems()
        // Edits need the live list: getItems() when it has entries, else getAllItems(), else a new
        // empty list, which makes the method return -1.
        val allItems = (if (cachedItems.isNullOrEmpty()) {
            repository.getAllItems() ?: ArrayList<Item>()
        } else {
            repository.getItems()
        }) as ArrayList<Item>
        var index = -1
        // The loop does not stop at a match, so when several items share the id the last position
        // is kept, e.g. ids [4, 7, 4] with targetId 4 give index 2.
        for ((counter, item) in allItems.withIndex()) {
            if (item.index == targetId) {
                index = counter
            }
        }

        // Works on the list returned by the repository, so the removal shows up in later reads of
        // it. Returns the removed position, or -1 when no item has the id.
        if (index != -1) {
            allItems.removeAt(index)
        }
        return index
    }

    /**
     * The cast holds because init stores a VideoQuery here, and the repository holds this same
     * object.
     */
    fun setSelected(memberId: Int) {
        (selectionStore as VideoQuery).memberId = memberId
    }

    fun buildShareIntent(postId: Int): Intent {
        val builder = ShareIntentBuilder().apply {
            // The body joins a fixed prefix, a string resource and postId with no separator.
            setBody("https://app.example" + context.getString(R.string.view_post_query_share) + postId)
            setSubject(context.getString(R.string.view_post_subject_share))
            setTitle(context.getString(R.string.view_post_title_share))
        }
        return builder.createIntent()
    }

    /**
     * Finds the first item whose index equals itemId and returns its position, or -1 if there is
     * none. A count of -1 leaves that count unchanged, while isLiked is always set. Items that are
     * not ThreadItem are located but not changed. Example: likeCount 12 and commentCount -1 set
     * likes to 12 and keep comments.
     */
    fun updateItem(itemId: Int, likeCount: Int, commentCount: Int, isSelected: Boolean): Int {
        val cachedItems = repository.getItems()
        val items = if (cachedItems.isNullOrEmpty()) {
            repository.getAllItems() ?: ArrayList<Item>()
        } else {
            repository.getItems()
        }
        val item = items!!.firstOrNull { it.index == itemId }
        val position = item?.let { items.indexOf(it) } ?: -1

        if (item is ThreadItem) {
            if (commentCount != -1) {
                item.comments = commentCount
            }
            if (likeCount != -1) {
                item.likes = likeCount
            }
            item.isLiked = isSelected
        }
        return position
    }

    /**
     * Unlike updateItem, this matches on ThreadItem.threadId, sets comments even when it is -1,
     * and returns nothing. When nothing matches, the list is left untouched.
     */
    fun updateItemFlags(itemId: Int, commentCount: Int, isSelected: Boolean, positionHint: Int) {
        val cachedItems = repository.getItems()
        val items = (if (cachedItems.isNullOrEmpty()) {
            repository.getAllItems() ?: ArrayList<Item>()
        } else {
            repository.getItems()
        }) as ArrayList<Item>
        // Use the hinted position when it holds the thread, otherwise search the list.
        val matchedItem = (if (positionHint < items.size && positionHint >= 0 &&
            (items[positionHint] as? ThreadItem)?.threadId == itemId
        ) {
            items[positionHint]
        } else {
            // Example: with 5 items, a hint of -1 or 5, or a slot whose threadId differs, ends up
            // here and takes the first match in the list.
            items.firstOrNull { (it as? ThreadItem)?.threadId == itemId }
        }) as ThreadItem?

        matchedItem?.isLiked = isSelected
        matchedItem?.comments = commentCount
    }
}
