/*
 * Serves the member-list screen: a paging data source keyed by a PagingCursor, follow and unfollow
 * calls, and a share link and share intent. setUserId stores the viewed user's id in the cursor,
 * so it must run before fansOf, shareLink or isOwnProfile are read. FansOfMapper turns responses
 * into list items, using the role labels and the signed-in user's id read at construction.
 */
package com.velrotra.android.ui.fanofmem

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.fansof.FansOfDataSource
import com.velrotra.android.fansof.FansOfMapper
import com.velrotra.android.fansof.PagingCursor
import com.velrotra.android.h.intent.ShareIntentBuilder
import com.velrotra.android.thread.mapper.SportsUrlResolver
import com.velrotra.android.profile.role.RoleLabels
import com.velrotra.android.h.team3.FanTeamJoiner
import com.velrotra.android.h.team3.FanTeamLeaver
import com.velrotra.android.h.threadlist.DynamicLinkRepository
import com.velrotra.android.db.AppDb
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.DynamicLinkResponse
import com.velrotra.android.vo.response.FansOfResponse

class FanOfMemberViewModel(
    private val apiService: ApiService,
    private val appExecutor: AppExecutors,
    private val context: Context,
    private val cache: ModelCache<CacheEntity>,
    db: AppDb
) : BaseViewModel(cache, db) {

    private val repository = RoleLabels(context)
    private val userSession = PagingCursor()
    /**
     * currentUserId is read once here, so the mapper keeps the id the cache held when this view
     * model was built.
     */
    private val fansRepository: PageSource<FansOfResponse, List<Item>> = FansOfMapper(SportsUrlResolver(), repository, currentUserId)
    private val memberRepository = FansOfDataSource(fansRepository, userSession)

    /**
     * The default of -1 means not in fan-of mode until setUserTypeId runs.
     */
    private var userTypeId: Int? = -1

    val fansOf: LiveData<Resource<List<Item>>>?
        get() = memberRepository.createLiveData(apiService, appExecutor)

    val shareLink: LiveData<Resource<DynamicLinkResponse>>
        get() = DynamicLinkRepository().fetchDynamicLink(userSession.cursor, apiService, appExecutor)

    /**
     * The activity compares the list size against this in isAtLastItem.
     */
    val pageCount: Int
        get() = userSession.pageSize

    /**
     * A missing cache entry, or one that is not a UserEntity, gives -1.
     */
    val currentUserId: Int
        get() = cache.get(UserEntity::class).let {
            it as? UserEntity
        }?.userID ?: -1

    /**
     * Only a type id of 2 turns the mode on.
     */
    fun isFanOfMode(): Boolean = userTypeId != null && userTypeId == 2

    /**
     * If no user is cached and no id extra was passed, both sides are -1 and this is true.
     */
    fun isOwnProfile(): Boolean = userSession.cursor == currentUserId

    fun loadMoreFans(): LiveData<Resource<List<Item>>>? {
        return memberRepository.loadNext(apiService, appExecutor)
    }

    fun refreshFans(): LiveData<Resource<List<Item>>>? {
        return memberRepository.refresh(apiService, appExecutor)
    }

    /**
     * Each call starts a new request through a new FanTeamJoiner.
     */
    fun followUser(userId: Int): LiveData<Resource<Boolean>> {
        return FanTeamJoiner().joinFanTeam(userId, apiService, appExecutor)
    }

    fun unfollowUser(userId: Int): LiveData<Resource<Boolean>>  {
        return FanTeamLeaver().leaveFanTeam(userId, apiService, appExecutor)
    }

    fun setUserId(userId: Int) {
        userSession.cursor = userId
    }

    fun setUserName(userName: String) {
    }

    fun setUserTypeId(userTypeId: Int?) {
        this.userTypeId = userTypeId
    }

    fun createShareIntent(shareUrl: String, memberName: String): Intent {
        val intentBuilder = ShareIntentBuilder()

        // On your own profile the message takes only the link. Otherwise it takes the name and
        // then the link.
        val message = if (isOwnProfile())
            String.format(context.getString(R.string.team_profile_share_message_my_profile), shareUrl)
        else
            String.format(context.getString(R.string.team_profile_share_message), memberName, shareUrl)

        intentBuilder.apply {
            setBody(message)
            setSubject(context.getString(R.string.view_post_subject_share))
            setTitle(context.getString(R.string.view_post_title_share))
        }

        return intentBuilder.createIntent()
    }
}
