/*
 * Serves a single post screen: it holds the current post id and a shared comment list, turns
 * server comment responses into list items, and starts network actions that each return LiveData
 * of a Resource. setPostId stores the id in postIdHolder, and every post-level action reads it
 * when called, so the id must be set before those actions run. commentStore, linkProvider,
 * flagStore and userState are built once and passed into the loading repositories, so the list,
 * link, flag and user-state reads here see the same objects those repositories get. Mention search
 * keeps one searcher object that the mention loader also holds, and each search resets it.
 */
package com.velrotra.android.ui.viewpost

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData

import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.intent.ShareIntentBuilder
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.links.LinkBuilder
import com.velrotra.android.links.LinkBuilderImpl
import com.velrotra.android.comments2.Toggleable
import com.velrotra.android.comments2.CommentCursor
import com.velrotra.android.comments2.CommentListManager
import com.velrotra.android.comments2.CommentFlagRepository
import com.velrotra.android.comments2.CommentLikeRepository
import com.velrotra.android.comments2.CommentList
import com.velrotra.android.comments2.CommentListRepository
import com.velrotra.android.comments2.CommentPageRepository
import com.velrotra.android.comments2.ListState
import com.velrotra.android.comments2.CommentPostRepository
import com.velrotra.android.comments2.CommentRepository
import com.velrotra.android.comments2.DeleteCommentAction
import com.velrotra.android.comments2.DeletePostAction
import com.velrotra.android.comments2.FlagCommentAction
import com.velrotra.android.comments2.FlagPostAction
import com.velrotra.android.comments2.FollowPostAction
import com.velrotra.android.comments2.MentionSearchParams
import com.velrotra.android.comments2.MentionSuggestSource
import com.velrotra.android.comments2.MenuModelImpl
import com.velrotra.android.comments2.PostCommentContract
import com.velrotra.android.comments2.PostDetailRepository
import com.velrotra.android.comments2.PostLikeRepository
import com.velrotra.android.comments2.PostUnflagRepository
import com.velrotra.android.comments2.PostUnfollowRepository
import com.velrotra.android.comments2.CredentialStore
import com.velrotra.android.comments2.SuggestMentionMapper
import com.velrotra.android.comments2.UserCommentState
import com.velrotra.android.comments2.VideoInfo
import com.velrotra.android.helper.datetime.AdapterSettingsImpl
import com.velrotra.android.helper.datetime.DateFormatter2
import com.velrotra.android.thread.mapper.DefaultDateFormatter
import com.velrotra.android.thread.mapper.SportsUrlResolver
import com.velrotra.android.paging.Item
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.viewpost.list.item.ContentItem
import com.velrotra.android.ui.viewpost.list.item.SubCommentItem
import com.velrotra.android.ui.viewpost.list.item.ViewPostItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.request.MentionComment
import com.velrotra.android.vo.response.PostCommentResponseV3
import com.velrotra.android.widget.autocomplete.suggest.MentionRange

class PostCommentsViewModel(
        private val apiService: ApiService,
        private val executor: AppExecutors,
        private val cache: ModelCache<CacheEntity>,
        db: AppDb,
        private val context: Context
) : BaseViewModel(cache, db) {

    private val settings: DateFormatter2 = AdapterSettingsImpl()
    /**
     * The offset field of this holder is the current post id; post-level calls read it at the
     * moment they run.
     */
    private val postIdHolder: CommentCursor = CommentCursor()
    /**
     * Built over the model cache; isUserLoggedIn, canPost and canEdit read its flags.
     */
    private val userState: ListState = UserCommentState(cache)
    /**
     * The same instance goes to both comment repositories below, so whatever they do to it and the
     * add, insert and remove calls here act on one list.
     */
    private val commentStore: CommentListManager = CommentList()
    /**
     * Passed to the page loader, and read again by getPostLink and buildProfileIntent.
     */
    private val linkProvider: CredentialStore = VideoInfo()
    /**
     * Shared with the page loader, PostUnflagRepository and FlagPostAction; isFlagged reads its
     * isChecked.
     */
    private val flagStore: Toggleable = MenuModelImpl()

    private val commentFeed: CommentRepository = CommentListRepository(commentStore)
    private val commentListLoader: CommentPageRepository = PostDetailRepository(
        commentStore, linkProvider, flagStore, userState,
        SportsUrlResolver(), DefaultDateFormatter())
    private val commentSubmitter: PostCommentContract = CommentPostRepository()

    private val mentionSearcher: MentionSearchParams = MentionSearchParams()
    /**
     * Assigned in init, only after the searcher's types are set.
     */
    private val mentionLoader: MentionSuggestSource

    /**
     * Starts false and changes only through setEnabled.
     */
    private var enabled = false

    init {
        // Mention suggestions only search users
        mentionSearcher.setTypes(arrayListOf("user"))
        // The loader gets this exact searcher object, and searchMentions mutates that object
        // instead of building a new one.
        mentionLoader = MentionSuggestSource(SuggestMentionMapper(), mentionSearcher)
    }

    fun getCommentCount(): Int = commentStore.getSize()

    fun getReplyCount(): Int = commentStore.getNumericId()

    fun getPostId(): Int {
        return postIdHolder.offset
    }

    fun getSettings(): DateFormatter2 {
        return settings
    }

    fun getPostLink(): String {
        // Gives an empty string when the provider returns null.
        return linkProvider.getAuthToken() ?: ""
    }

    fun getCurrentUserId(): Int {
        // Falls back to -1 when no UserEntity is cached or the cached value has another type.
        val entity = cache.get(UserEntity::class)
        return if (entity is UserEntity) {
            entity.userID
        } else {
            -1
        }
    }

    /**
     * outIndex is handed to the store unchanged, and the caller reads whatever the store writes
     * there.
     */
    fun addComment(comment: ViewPostItem, outIndex: IntArray) {
        commentStore.addComment(comment, outIndex)
    }

    fun insertComment(comment: ViewPostItem, index: Int, outIndex: IntArray) {
        commentStore.insertComment(comment, index, outIndex)
    }

    fun hasMoreComments(): Boolean = commentStore.isLoaded()

    fun isUserLoggedIn(): Boolean {
        return userState.isLastPage
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun followPost(): LiveData<Resource<Boolean>> {
        // Each of these actions builds a fresh action object per call and returns its own
        // LiveData; nothing is reused between calls.
        val task = FollowPostAction()
        return task.reportComment(postIdHolder.offset, apiService, executor)
    }

    fun unflagPost(): LiveData<Resource<Boolean>> {
        val task = PostUnflagRepository(flagStore)
        return task.likeComment(postIdHolder.offset, apiService, executor)
    }

    fun deletePost(): LiveData<Resource<Boolean>> {
        val task = DeletePostAction()
        return task.deletePost(postIdHolder.offset, apiService, executor)
    }

    fun isFlagged(): Boolean {
        return flagStore.isChecked
    }

    fun reportPost(): LiveData<Resource<Boolean>> {
        val action = FlagPostAction(flagStore)
        return action.deleteComment(postIdHolder.offset, apiService, executor)
    }

    fun likeComment(commentId: Int, liked: Boolean): LiveData<Resource<Boolean>> {
        val action = CommentLikeRepository()
        return action.voteComment(commentId, liked, apiService, executor)
    }

    fun deleteComment(commentId: Int): LiveData<Resource<Boolean>> {
        val action = DeleteCommentAction()
        return action.deleteComment(postIdHolder.offset, commentId, apiService, executor)
    }

    fun likePost(): LiveData<Resource<Int>> {
        val action = PostLikeRepository()
        return action.fetchCommentCount(postIdHolder.offset, apiService, executor)
    }

    fun toggleCommentLike(commentItem: ViewPostItem): LiveData<Resource<Boolean>> {
        // Despite its name, this holds the post id, and the item id goes second.
        val commentId = postIdHolder.offset
        val itemId = commentItem.id
        // Only a liked value of exactly true takes the unflag branch; false or null, for example a
        // freshly mapped item, goes to flagComment.
        return if (commentItem.liked == true) {
            CommentFlagRepository().unflagComment(commentId, itemId, apiService, executor)
        } else {
            FlagCommentAction().flagComment(commentId, itemId, apiService, executor)
        }
    }

    fun getComments(): LiveData<Resource<List<ViewPostItem>>> {
        // Takes no post id at all, unlike the two loaders below.
        return commentFeed.fetchInitialComments(apiService, executor)
    }

    fun getPostComments(): LiveData<Resource<List<ViewPostItem>>> {
        // Passes the holder itself rather than its current offset, so the repository can read a
        // later id too.
        return commentFeed.fetchComments(postIdHolder, apiService, executor)
    }

    fun getCommentList(): LiveData<Resource<List<ViewPostItem>>> {
        return commentListLoader.fetchCommentsPage(postIdHolder.offset, apiService, executor)
    }

    fun setRepliesExpanded(expanded: Boolean) {
        // setRepliesExpanded and setCommentsExpanded make the same store call with the same
        // argument.
        commentStore.setFollowed(expanded)
    }

    fun setReplyVisible(index: Int, visible: Boolean) {
        // The store call returns an object, and visibility is set on that object.
        commentStore.setPostId(index).setVisible(visible)
    }

    fun setCommentsExpanded(expanded: Boolean) {
        commentStore.setFollowed(expanded)
    }

    /** The comment store's list as it is now: the positions setCommentState and getCommentPosition take. */
    fun getItems(): List<ViewPostItem> = commentStore.getItems()

    fun getCommentPosition(index: Int, flag: Boolean): Int {
        return commentStore.adjustLikes(index, flag)
    }

    fun setCommentState(index: Int, flag: Boolean) {
        commentStore.setItemChecked(index, flag)
    }

    fun mapPostResponse(response: PostCommentResponseV3): ViewPostItem {
        // A UserEntity must be cached: this cast throws otherwise, unlike getCurrentUserId, which
        // falls back to -1.
        val userEntity = cache.get(UserEntity::class) as UserEntity
        val href = userEntity.urlAvatar ?: ""
        // A missing avatar falls back to the current user's cached avatar, then to an empty
        // string.
        val lowResImage = response.avatarURL ?: href
        val lowResTitle = response.author ?: ""
        val lowResDescription = response.createdAt ?: ""
        val lowResPublishedAt = response.post ?: ""
        // A missing id becomes -1.
        val lowResWebUrl = response.id ?: -1
        // createdBy is passed as it is, null included, whereas mapCommentResponse turns null into
        // -1.
        val itemId = response.createdBy
        // Only an exact true counts; null or false gives false.
        val status = true == response.profileIsClickable
        val mentionResponses = response.mentions
        return ContentItem(lowResImage, lowResTitle, lowResDescription,
            lowResPublishedAt, lowResWebUrl, itemId, false, status,
            false, 0, mentionResponses?.map {
                // The end is offset plus length, and null parts count as 0. Offset 4 with length 6
                // gives 4 to 10; a null offset with length 5 gives 0 to 5. A null mentions list
                // yields null.
                MentionRange(it.offset ?: 0, (it.offset ?: 0) + (it.length ?: 0), it.entity?.id)
            }?.toMutableList())
    }

    fun getMentionUsers(): LiveData<Resource<List<Item>>> {
        return mentionLoader.loadNext(apiService, executor)
    }

    /**
     * Same mapping as mapPostResponse, but it builds a SubCommentItem carrying parentId, defaults
     * createdBy to -1, and has the same cached-UserEntity requirement.
     */
    fun mapCommentResponse(responseV3: PostCommentResponseV3, parentId: Int): ViewPostItem {
        val userEntity = cache.get(UserEntity::class) as UserEntity
        val href = userEntity.urlAvatar ?: ""
        val lowResImage = responseV3.avatarURL ?: href
        val lowResTitle = responseV3.author ?: ""
        val lowResDescription = responseV3.createdAt ?: ""
        val lowResPublishedAt = responseV3.post ?: ""
        val lowResWebUrl = responseV3.id ?: -1
        val itemId = responseV3.createdBy ?: -1
        val status = true == responseV3.profileIsClickable
        val mentionResponses = responseV3.mentions
        return SubCommentItem(lowResImage, lowResTitle, lowResDescription,
            lowResPublishedAt, lowResWebUrl, itemId, false, parentId,
            status, false, 0, mentionResponses?.map {
                MentionRange(it.offset ?: 0, (it.offset ?: 0) + (it.length ?: 0), it.entity?.id)
            }?.toMutableList())
    }

    /**
     * As with add and insert, outIndex is passed through for the store to use.
     */
    fun removeComment(comment: ViewPostItem, index: Int, outIndex: IntArray) {
        commentStore.removeComment(comment, index, outIndex)
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * The searcher is cleared before the new string is set, and createLiveData starts the
     * loader from its first page, so each search starts from this string alone.
     */
    fun searchMentions(s: String): LiveData<Resource<List<Item>>> {
        mentionSearcher.reset()
        mentionSearcher.setSearchStr(s)
        return mentionLoader.createLiveData(apiService, executor)
    }

    fun getMentionIndex(index: Int): HashMap<String, Int> {
        // Returns the store's map for that list position directly.
        return commentStore.getMentions(index)
    }

    fun canPost(): Boolean {
        // Each of these permission checks just reads a different flag of userState.
        return userState.isRefreshing()
    }

    fun canEdit(): Boolean {
        return userState.isEmpty
    }

    fun postComment(parentId: Int?, content: String, mentions: List<MentionComment>?): LiveData<Resource<PostCommentResponseV3>> {
        // A null parentId or null mentions list is passed through as it is; the post id is read
        // when the call runs.
        return commentSubmitter.postComment(postIdHolder.offset, parentId, content, mentions, apiService, executor)
    }

    fun getExecutor(): AppExecutors {
        return executor
    }

    fun unfollowPost(): LiveData<Resource<Boolean>> {
        val task = PostUnfollowRepository()
        return task.execute(postIdHolder.offset, apiService, executor)
    }

    fun setPostId(id: Int) {
        // Requests already started keep the Int they were given; only getPostComments, which holds
        // the holder, can see the new value.
        postIdHolder.offset = id
    }

    fun clearComments() {
        // Empties the shared list that the repositories also hold.
        commentStore.clear()
    }

    fun buildProfileIntent(): Intent? {
        // The video link wins: if both values are set, the YouTube URL is used. If only the user
        // name is set, the hub URL is used; if both are null or empty, the method returns null.
        val youtubeLink = linkProvider.getRefreshToken()
        val userName = linkProvider.getUserName()
        val linkBuilder: LinkBuilder = LinkBuilderImpl()
        if (!youtubeLink.isNullOrEmpty()) {
            val builder = WebLinkIntent()
            builder.setUrl(linkBuilder.buildYoutubeUrl(youtubeLink))
            return builder.createViewIntent()
        } else if (!userName.isNullOrEmpty()) {
            val builder = WebLinkIntent()
            builder.setUrl(linkBuilder.buildHubUrl(userName))
            return builder.createViewIntent()
        }
        return null
    }

    fun buildShareIntent(): Intent {
        val builder = ShareIntentBuilder()
        // The body is the fixed prefix, the localized query string and the post id joined with no
        // separator; for id 42 the text ends in 42.
        builder.setBody("https://share.example"
                + context.getString(R.string.view_post_query_share) + postIdHolder.offset)
        // Subject and title come from string resources, so they follow the device locale.
        val subject = context.getString(R.string.view_post_subject_share)
        builder.setSubject(subject)
        val title = context.getString(R.string.view_post_title_share)
        builder.setTitle(title)
        return builder.createIntent()
    }
}
