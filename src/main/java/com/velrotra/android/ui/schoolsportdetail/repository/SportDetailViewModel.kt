/*
 * Backs a sport detail screen by holding one shared query filter and one paging source built on
 * it. It exposes LiveData loads for thread lists and sport details, and edits the paged items in
 * place after like, comment or removal events. Setters write either into the filter or into the
 * header item that the paging source finds, so they must run before the load they are meant to
 * shape. The intent builders turn a post id or a media id into Android intents, using string
 * resources from the held context.
 */
package com.velrotra.android.ui.schoolsportdetail.repository

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.comments2.PostLikeRepository
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.intent.ShareIntentBuilder
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.repository.thread.ThreadPagingSource
import com.velrotra.android.repository.thread.ThreadQueryParams
import com.velrotra.android.repository.thread.ThreadResponseMapper
import com.velrotra.android.sportdetail.SportDetailDataSource
import com.velrotra.android.sportdetail.SportDetailRepository
import com.velrotra.android.thread.mapper.DefaultDateFormatter
import com.velrotra.android.thread.mapper.SportsUrlResolver
import com.velrotra.android.thread.mapper.TextTruncator2
import com.velrotra.android.ui.binderitem.itemthread.ThreadItemBinder
import com.velrotra.android.ui.binderitem.itemthread.ThreadViewHolderBinder
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SportDetailsResponse
import com.velrotra.android.vo.response.ThreadResponse

class SportDetailViewModel(
    private val api: ApiService,
    private val context: Context,
    val executor: AppExecutors
) : BaseViewModel() {

    /**
     * Built here from the same api and executor, so sport details load separately from the paging
     * source.
     */
    private val repository: SportDetailDataSource = SportDetailRepository(api, executor)

    /**
     * This one instance is passed to the paging source below, so the filter setters change the
     * query that source holds.
     */
    private val filter = ThreadQueryParams()

    /**
     * The mapper is cast unchecked to the PageSource shape that ThreadPagingSource takes.
     */
    @Suppress("UNCHECKED_CAST")
    private val fetcher = ThreadResponseMapper(
        DefaultDateFormatter(),
        SportsUrlResolver(),
        TextTruncator2()
    ) as PageSource<ThreadResponse, List<Item>>

    private val dataSource = ThreadPagingSource(fetcher, filter)
    private val binder  = ThreadViewHolderBinder()

    fun setSearchQuery(query: String?) { filter.keyword = query }
    /**
     * Writes to the header item only when the paging source finds one; a null text is stored as an
     * empty string.
     */
    fun setConText(text: String?){
        dataSource.findSchoolSportDetail()?.conText=text?:""
    }
    fun setSportType(id: Int) { filter.sportId = id }
    fun setPageIndex(index: Int) { filter.schoolId = index }
    /**
     * The body is the fixed host, then the share query string resource, then the id, so id 42 ends
     * the link with 42.
     */
    fun createShareIntent(id: Int) :Intent {
        return ShareIntentBuilder().apply {
            setBody("https://app.example" + context.getString(R.string.view_post_query_share) + id)
            setSubject(context.getString(R.string.view_post_subject_share))
            setTitle(context.getString(R.string.view_post_title_share))
        }.createIntent()
    }
    /**
     * The item at selectedIndex is used when it exists and its postId equals id. Otherwise the
     * first item with that postId is used, so selectedIndex 3 holding post 9 with id 42 falls back
     * to the scan. Null postIds never match, and with no match nothing changes.
     */
    fun updateItemState(id: Int, isLiked: Boolean, likesCount: Int, selectedIndex: Int) {

        val items = dataSource.getItems() as ArrayList<Item>

        val selectedById = (if (selectedIndex < items.size) items[selectedIndex] as ThreadItem else null)
            ?.let { item ->
                val itemId = item.postId
                item.takeIf { itemId != null && itemId == id }
            }

        val target = selectedById ?: items
            .firstOrNull { item ->
                val itemId = (item as ThreadItem).postId
                itemId != null && itemId == id
            } as ThreadItem?

        target?.apply {
            likes = likesCount
            this.isLiked = isLiked
        }
    }
    /**
     * A count of -1 leaves that field untouched, while isLiked is always written. Returns the
     * item's list position, or -1 when no item has postId id.
     */
    fun updateItemAndGetIndex(
        id: Int,
        commentCount: Int,
        likesCount: Int,
        isLiked: Boolean
    ): Int {
        val items = dataSource.getItems() as ArrayList<Item>

        val item = items.firstOrNull {
            val itemId = (it as ThreadItem).postId
            itemId != null && itemId == id
        } as ThreadItem?

        if (likesCount != -1) item?.likes = likesCount
        if (commentCount != -1) item?.comments = commentCount
        item?.isLiked = isLiked

        return item?.let { items.indexOf(it) } ?: -1
    }



    fun getThreadList():  LiveData<Resource<List<Item>>> {
      return dataSource.createLiveData(api, executor)
    }
    fun getBinder(): ThreadItemBinder = binder
    fun getSportDetails(isCons: Int,trainerId: Int,gender: String): LiveData<Resource<SportDetailsResponse>> {
        return  repository.loadSportDetails(isCons,trainerId,gender)
    }
    /**
     * Builds a new PostLikeRepository on each call and returns its comment-count load for postId.
     */
    fun getCountResource(postId: Int) =  PostLikeRepository()
            .fetchCommentCount(
                postId = postId,
                api = api,
                executor = executor
            )
    fun getSelectedIndex() =  filter.pageSize
    /**
     * Asks the paging source for its next page, while getProThreads below asks it to refresh.
     */
    fun getReviewList():  LiveData<Resource<List<Item>>> {
        return dataSource.loadNext(api, executor)
    }


    /**
     * A non-empty youtube id wins over hudl. With both null or empty no intent is made, so callers
     * must handle null.
     */
    fun createMediaIntent(youtube: String?, hudl: String?): Intent? {

        return when {

            !youtube.isNullOrEmpty() -> {
                WebLinkIntent().apply {
                    setUrl("https://www.youtube.com/watch?v=$youtube")
                }.createViewIntent()
            }

            !hudl.isNullOrEmpty() -> {
                WebLinkIntent().apply {
                    setUrl("https://www.hudl.com/$hudl")
                }.createViewIntent()
            }

            else -> null
        }
    }
    fun getProThreads(): LiveData<Resource<List<Item>>> = dataSource.refresh(api, executor)


    /**
     * Returns the position actually removed, or -1 when no item matches.
     */
    fun removeItem(index: Int): Int {
        val items = dataSource.getItems() as ArrayList<Item>

        // The last matching item wins; without a match nothing is removed.
        var removeIndex = -1
        // Matches on each item's index field, not its position: for index values [5, 7, 5],
        // removeItem(5) removes position 2 and returns 2.
        items.forEachIndexed { position, item ->
            if (item.index == index) removeIndex = position
        }

         if (removeIndex >= 0) items.removeAt(removeIndex)

        return removeIndex
    }

    fun setProText(text: String?) {
        dataSource.findSchoolSportDetail()?.proText =text?:""
    }

    fun setGender(gender: String) {
        filter.gender = gender
    }

    fun setConSeeAllVisible(isVisible: Boolean){
        dataSource.findSchoolSportDetail()?.conSeeAllVisible = isVisible
    }
    fun setProSeeAllVisible(isVisible: Boolean){
        dataSource.findSchoolSportDetail()?.proSeeAllVisible = isVisible
    }



}
