/*
 * Backs a fan member screen: it holds the shown member's id in a FansPageParams object and exposes
 * the paged fan list, follow actions, a dynamic link fetch and a share intent. Each network call
 * passes the ApiService and AppExecutors to a helper and returns that helper's result. setMemberId
 * writes into the memberState that the data source and getDynamicLink read. The mapper captures
 * the login user id once at construction, while getLoginUserId and isSelf reread the cache on each
 * call.
 */
package com.velrotra.android.ui.fanmember

import android.content.Context
import android.content.Intent
import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.data.fans.FanItemMapper
import com.velrotra.android.data.fans.FansDataSource
import com.velrotra.android.data.fans.FansPageParams
import com.velrotra.android.h.intent.ShareIntentBuilder
import com.velrotra.android.thread.mapper.SportsUrlResolver
import com.velrotra.android.profile.role.RoleLabels
import com.velrotra.android.h.team3.FanTeamJoiner
import com.velrotra.android.h.team3.FanTeamLeaver
import com.velrotra.android.h.threadlist.DynamicLinkRepository
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.entity.UserEntity

class FanMemberViewModel(
        private val api: ApiService,
        private val appExecutor: AppExecutors,
        private val context: Context,
        private val cache: ModelCache<CacheEntity>,
        db: AppDb
) : BaseViewModel(cache, db) {

    private val localDataSource = RoleLabels(context)

    private val memberState = FansPageParams()
    /**
     * Declaration order matters here: this initializer needs localDataSource above it and the
     * constructor's cache. The user id it captures stays fixed even if the cache changes later.
     */
    private val fanListResource = FanItemMapper(SportsUrlResolver(), localDataSource, getLoginUserId())
    /**
     * The data source gets the same memberState instance, so later setMemberId calls change what
     * it reads.
     */
    private val fanListRepository = FansDataSource(fanListResource, memberState)

    fun getMemberId(): Int = memberState.fanId

    fun getPageSize(): Int = memberState.pageSize

    /**
     * Returns -1 when the cache holds no UserEntity or holds a value of another type.
     */
    fun getLoginUserId() = (cache.get(UserEntity::class) as? UserEntity)?.userID ?: -1

    fun isSelf() = memberState.fanId == getLoginUserId()

    /**
     * Both calls go through the shared data source: the first pages forward with loadNext, and the
     * second starts over with refresh.
     */
    fun getFollowers() = fanListRepository.loadNext(api, appExecutor)
    fun getFollowing() = fanListRepository.refresh(api, appExecutor)

    fun onUserNameChanged(userName: String) {
        // Nothing to do here.
    }

    fun setMemberId(fanId: Int) {
        memberState.fanId = fanId
    }

    fun getFollowStatus(fanId: Int) = FanTeamJoiner().joinFanTeam(fanId, api, appExecutor)

    fun getFanList() = fanListRepository.createLiveData(api, appExecutor)

    fun toggleFollow(fanId: Int) = FanTeamLeaver().leaveFanTeam(fanId, api, appExecutor)

    fun getDynamicLink() = DynamicLinkRepository().fetchDynamicLink(memberState.fanId, api, appExecutor)

    fun buildShareIntent(shortLink: String, fullName: String): Intent {
        // For the member's own profile the template gets only the link. Otherwise it gets the full
        // name first and then the link, so the string resource's placeholders must follow that
        // order.
        var shareText = if (isSelf())
            context.getString(R.string.team_profile_share_message_my_profile).format(shortLink)
        else
            context.getString(R.string.team_profile_share_message).format(fullName, shortLink)


        return ShareIntentBuilder().apply {
            setBody(shareText)
            setSubject(context.getString(R.string.view_post_subject_share))
            setTitle(context.getString(R.string.view_post_title_share))
        }.createIntent()
    }
}
