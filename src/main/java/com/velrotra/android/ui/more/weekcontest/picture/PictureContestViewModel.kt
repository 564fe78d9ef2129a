/*
 * Supplies the picture contest list as a LiveData of PagedList, built over a
 * ThreadDataSourceFactory, together with guest, count and intent helpers for the screen that shows
 * it. The init block connects a repository backed by getPictureContest to the factory, sets the
 * page configuration, and builds networkState by following whichever data source the factory last
 * published. After an invalidation, both the list and its load state therefore come from the new
 * source. The only other mutable state is selectedItem, which a caller sets before opening a post
 * and reads when that post's result returns.
 */
package com.velrotra.android.ui.more.weekcontest.picture

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.comments2.PostLikeRepository
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.intent.ShareIntentBuilder
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.h.thread.ThreadDataSourceFactory
import com.velrotra.android.h.thread.ThreadModel
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.threadlist.ThreadConverter
import com.velrotra.android.threadlist.ThreadPositionalDataSource
import com.velrotra.android.thread.mapper.DefaultDateFormatter
import com.velrotra.android.thread.mapper.SportsUrlResolver
import com.velrotra.android.thread.mapper.TextTruncator2
import com.velrotra.android.ui.binderitem.itemthread.DarkThreadViewHolderBinder
import com.velrotra.android.ui.binderitem.itemthread.ThreadItemBinder
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.ThreadResponse

/**
 * context serves the item binder and the share strings; the other dependencies feed paging and the
 * cache check.
 */
class PictureContestViewModel(
    private val api: ApiService,
    private val appExecutors: AppExecutors,
    private val cache: ModelCache<CacheEntity>,
    private val context: Context
) : BaseViewModel() {

    // Pages the contest's own list; ApiService takes limit before offset.
    private var repository: ThreadModel = object : ThreadModel {
        override fun fetchThread(offset: Int?, limit: Int) = api.getPictureContest(limit, offset)
    }
    private var dataSourceFactory: ThreadDataSourceFactory
    private var pagedListConfig: PagedList.Config
    /**
     * Built once in init; invalidation pushes each new list through this same LiveData.
     */
    var pagedList: LiveData<PagedList<Item>>
        private set
    /**
     * The initial MutableLiveData is overwritten in init, so callers only ever see the switchMap
     * result.
     */
    var networkState: LiveData<ThreadPositionalDataSource.LoadState> = MutableLiveData()
        private set
    /**
     * Converts each ThreadResponse page into the Item list that the data source hands to paging.
     */
    private val responseConverter: PageSource<ThreadResponse, List<Item>> = ThreadConverter(
        DefaultDateFormatter(),
        SportsUrlResolver(),
        TextTruncator2()
    )

    /**
     * One binder is shared by every adapter that is built from this view model.
     */
    val itemBinder: ThreadItemBinder = DarkThreadViewHolderBinder(context, true)

    var selectedItem: ThreadItem? = null

    init {
        dataSourceFactory = ThreadDataSourceFactory(repository, responseConverter)

        val builder = PagedList.Config.Builder()
        // With no placeholders, the list grows page by page. Each page holds 20 items, and the
        // next page is requested when the user is 4 items from the end.
        builder.setEnablePlaceholders(false)
        builder.setPageSize(20)
        builder.setPrefetchDistance(4)
        pagedListConfig = builder.build()

        // switchMap always follows the newest data source, so load state from an invalidated
        // source is dropped.
        networkState = Transformations.switchMap(
            dataSourceFactory.sourceLiveData,
            ThreadPositionalDataSource::statusLiveData
        )

        val livePagedListBuilder = LivePagedListBuilder(dataSourceFactory, pagedListConfig)
        // Page fetches run on the network executor instead of the main thread.
        livePagedListBuilder.setFetchExecutor(appExecutors.networkIO())
        pagedList = livePagedListBuilder.build()
    }

    /**
     * Recomputed on every read, so a change to the cached user takes effect at the next check.
     */
    val isGuestUser: Boolean
        get() {
        // A cached UserEntity with userType -1 counts as a guest; with no cached entity the result
        // is false.
        val entity = cache.get(UserEntity::class) as? UserEntity
        entity?.let {
            return it.userType == -1
        }
        return false
    }

    /**
     * A new PostLikeRepository is made on each call and returns the fetchCommentCount LiveData for
     * the given post.
     */
    fun loadCount(postId: Int): LiveData<Resource<Int>> {
        val repository = PostLikeRepository()
        return repository.fetchCommentCount(
            postId,
            api,
            appExecutors
        )
    }

    /**
     * channelId is checked before vimeoPath. The first non-empty one becomes the path of a view
     * intent, and null is returned when neither applies.
     */
    fun createExternalLinkIntent(channelId: String?, vimeoPath: String?): Intent? {
        if (channelId != null && channelId.isNotEmpty()) {
            val url = "https://www.youtube.com/watch?v=$channelId"
            val builder = WebLinkIntent()
            builder.setUrl(url)
            return builder.createViewIntent()
        }

        if (vimeoPath != null && vimeoPath.isNotEmpty()) {
            val url = "https://www.hudl.com/$vimeoPath"
            val builder = WebLinkIntent()
            builder.setUrl(url)
            return builder.createViewIntent()
        }
        return null
    }

    fun createShareIntent(id: Int): Intent {
        val shareIntentBuilder = ShareIntentBuilder()
        // The body is a fixed host prefix, then the view_post_query_share string, then the id, so
        // id 7 makes the body end in 7.
        shareIntentBuilder.setBody("https://www.app.example${context.getString(R.string.view_post_query_share)}$id")
        shareIntentBuilder.setSubject(context.getString(R.string.view_post_subject_share))
        shareIntentBuilder.setTitle(context.getString(R.string.view_post_title_share))
        return shareIntentBuilder.createIntent()
    }
}
