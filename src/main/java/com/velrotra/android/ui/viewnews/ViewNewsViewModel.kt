/*
 * Keeps the state of one news screen and exposes it to ViewNewsActivity. Three state objects,
 * postState, newsSelection and playbackSource, are created once and passed into the repositories
 * built next to them, so what those repositories write is what read-only properties such as
 * isLiked, commentCount and mediaUrl return. Each fetch or action method hands newsId, apiService
 * and executor to a repository or use case and returns its LiveData of Resource. setNewsId must
 * run before any of these calls, since they all read the id from newsSelection.
 */
package com.velrotra.android.ui.viewnews

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.comments.CommentList
import com.velrotra.android.comments.CommentListBuilder
import com.velrotra.android.comments.CommentPoster
import com.velrotra.android.comments.CommentNewsRepository
import com.velrotra.android.comments.DeleteCommentNewsUseCase
import com.velrotra.android.comments.FollowNewsUseCase
import com.velrotra.android.comments.NewsDetailRepository
import com.velrotra.android.comments.PagingSettingsImpl
import com.velrotra.android.comments.UnfollowNewsUseCase
import com.velrotra.android.comments2.CredentialStore
import com.velrotra.android.comments2.VideoInfo
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.helper.datetime.AdapterSettingsImpl
import com.velrotra.android.helper.datetime.DateFormatter2
import com.velrotra.android.h.intent.ShareIntentBuilder
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.links.LinkBuilder
import com.velrotra.android.links.LinkBuilderImpl
import com.velrotra.android.news.feed.NewsLikeRepository
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.thread.mapper.DefaultDateFormatter
import com.velrotra.android.ui.viewnews.adapter.NewsAdapter
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity

class ViewNewsViewModel(api: ApiService,executor: AppExecutors, cache: ModelCache<CacheEntity>,db:AppDb,context:Context) :
    BaseViewModel(cache,db) {

    /**
     * Shared by the three repositories below; every like, comment-count, following and title read
     * or write in this class goes through it.
     */
    private val postState: CommentListBuilder = CommentList()
    /**
     * Holds the news id in its count field; fetchComments also passes the object itself to the
     * comment repository.
     */
    private val newsSelection = PagingSettingsImpl()
    /**
     * Source of the three values the media methods read: getAuthToken for mediaUrl,
     * getRefreshToken and getUserName for buildMediaIntent.
     */
    private val playbackSource: CredentialStore = VideoInfo()
    private val commentCache = DefaultDateFormatter()

    /**
     * Property initialisers run in declaration order, so the fields passed here must stay declared
     * above these repositories.
     */
    private val newsItemsRepository = NewsDetailRepository(postState,playbackSource,commentCache)
    private val commentRepository = CommentNewsRepository(newsSelection,postState)
    private val commentWriter = CommentPoster(postState)

    private val apiService : ApiService
    private val executor : AppExecutors
    private val userCache: ModelCache<CacheEntity>
    private val appContext: Context
    /**
     * Passed to the adapter by the activity through setDateFormatter.
     */
    val adapterSettings: DateFormatter2 = AdapterSettingsImpl()

    /**
     * db goes only to BaseViewModel; the other constructor values are kept for the calls below.
     */
    init {
        this.apiService =api
        this.executor = executor
        this.userCache =cache
        this.appContext = context
    }

    // Utility methods
    fun removeCommentLocally(commentId: Int) {
        // Changes local state only; the server call is deleteComment. Reading visibleItems refills
        // the list the adapter shows.
        postState.removeComment(commentId).visibleItems
    }

    val isLiked: Boolean
        get() = postState.isApproved

    fun updateLike(userId:Int,isLiked: Boolean) {
        // Both values are written to postState in one chained call.
        postState.setUserId(userId).setEnabled(isLiked)
    }

    val commentCount: Int get() = postState.totalCount
    val likeCount: Int get() = postState.likeCount
    val mediaUrl: String? get() = playbackSource.getAuthToken()

    val currentUserId: Int
        get() {
            // Reads the cache on every access; anything other than a UserEntity, including no
            // entry, gives -1.
            val entity = userCache.get(UserEntity::class)
            return when(entity){
                is UserEntity -> entity.userID
                else -> -1
            }
        }


    fun setNewsId(newsId: Int) {
        // Called once from onCreate; -1 arrives here when the launching intent carried no id.
        newsSelection.count = newsId
    }

    val newsId: Int get() = newsSelection.count

    // Public fetching methods (Pass-through to Use Cases)
    fun fetchNewsItems(): LiveData<Resource<List<NewsAdapter.ViewNewsItem>?>> =
        newsItemsRepository.fetchNewsDetail(newsId,apiService,executor)
    fun fetchComments(): LiveData<Resource<List<NewsAdapter.ViewNewsItem>>> =
        commentRepository.fetchComments(newsSelection,apiService,executor)
    fun fetchRecentComments(): LiveData<Resource<List<NewsAdapter.ViewNewsItem>>> =
        commentRepository.refreshComments(apiService,executor)
    /**
     * The activity clears the following state when it returns true.
     */
    fun unfollowNews(): LiveData<Resource<Boolean>> =
        UnfollowNewsUseCase().unfollowNews(newsId,apiService,executor)
    /**
     * Here and in the follow, unfollow and delete methods a new object is created for every call;
     * no instance is reused.
     */
    fun fetchLikeCount(): LiveData<Resource<Int>> =
        NewsLikeRepository().loadLikeCount(newsId,apiService,executor)
    fun postComment(content: String): LiveData<Resource<Boolean>> =
        commentWriter.postComment(newsId, content,apiService,executor)
    fun deleteComment(commentId: Int): LiveData<Resource<Boolean>> =
        DeleteCommentNewsUseCase().deleteCommentNews(newsId, commentId,apiService,executor)
    fun followNews(): LiveData<Resource<Boolean>> =
        FollowNewsUseCase().followNews(newsId,apiService,executor)
    /**
     * Stores the following state shown by the follow button.
     */
    fun setFollowing(value: Boolean) {
        postState.setEditable(value)
    }

    fun buildShareIntent(): Intent {
        val sharePostUseCase = ShareIntentBuilder()
        // The body ends with the news id, so id 42 yields a link whose last part is the
        // share_news_param string followed by 42.
        sharePostUseCase.setBody("https://share.example${appContext.getString(R.string.share_news_param)}${newsSelection.count}")
        sharePostUseCase.setSubject(postState.title)
        sharePostUseCase.setTitle(appContext.getString(R.string.view_post_title_share))
        val intent = sharePostUseCase.createIntent()
        return intent
    }

    fun buildMediaIntent(): Intent? {
        val intent: Intent
       val token = playbackSource.getRefreshToken()
       val username = playbackSource.getUserName()

        val buildLink: LinkBuilder = LinkBuilderImpl()

        // token is checked before username, so when both are set the buildYoutubeUrl link is used;
        // when both are null or empty the method returns null and the activity falls back to
        // mediaUrl.
        when {
            !token.isNullOrEmpty() -> {
                val link = buildLink.buildYoutubeUrl(token)
                val webLink = WebLinkIntent()
                webLink.setUrl(link)
                intent = webLink.createViewIntent()

            }
            !username.isNullOrEmpty() -> {
                val link = buildLink.buildHubUrl(username)
                val webLink = WebLinkIntent()
                webLink.setUrl(link)
                intent = webLink.createViewIntent()
            }
            else ->{
                return null
            }
        }

        return intent
    }
}
