/*
 * A view model for the member profile screen that keeps the viewed user's id and screen flags and
 * hands out repositories, formatters and intents built from them. Most network calls use
 * profileUserId, so it must be set before they are made. Details about the signed-in user come
 * from the model cache. The team summary and the profile save each run on the disk executor and
 * then return the result to a callback on the main thread. The cached team-member response can be
 * stored, read back and cleared here.
 */
package com.velrotra.android.ui.memprofile

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.h.intent.ShareIntentBuilder
import com.velrotra.android.h.team3.FanTeamJoiner
import com.velrotra.android.h.team3.FanTeamLeaver
import com.velrotra.android.h.team3.FeetInchesFormatter
import com.velrotra.android.h.threadlist.BlockButtonState
import com.velrotra.android.h.threadlist.BlockMemberRepository
import com.velrotra.android.h.threadlist.DynamicLinkRepository
import com.velrotra.android.h.threadlist.InfoLineBuilder
import com.velrotra.android.h.threadlist.InfoLineBuilderImpl
import com.velrotra.android.h.threadlist.NameYearBuilder
import com.velrotra.android.h.threadlist.NameYearBuilderImpl
import com.velrotra.android.h.threadlist.SportIconMapper
import com.velrotra.android.h.threadlist.TextPairBuilder
import com.velrotra.android.h.threadlist.TextPairBuilderImpl
import com.velrotra.android.h.threadlist.UnblockMemberRepository
import com.velrotra.android.h.threadlist.UserProfileRepository
import com.velrotra.android.chat.ChatRepository
import com.velrotra.android.login.UserWriter
import com.velrotra.android.profile.role.RoleLabels
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.teamprofile.FanButtonModel
import com.velrotra.android.teamprofile.FanButtonState
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.SportProfileEntity
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.CreateChatResponse
import com.velrotra.android.vo.response.DynamicLinkResponse
import com.velrotra.android.vo.response.PostOfMemResponse
import com.velrotra.android.vo.response.UserProfileResponse
import com.velrotra.android.vo.response.UserTeamMemResponse
import java.util.Calendar

class MemProfViewModel constructor(
        private val api: ApiService,
        private val executor: AppExecutors,
        private val context: Context,
        private val cache: ModelCache<CacheEntity>,
        private val appDb: AppDb,
        private val analytics: AnalyticsTracker2
) : BaseViewModel(cache, appDb) {

    /**
     * Nullable and set to -1 until a caller assigns a team.
     */
    var teamId: Int? = -1
    var yearFilter: Int? = null
    var initialState = true
    var following = false
    var pending = false
    var editable = false
    /**
     * Starts at -1 and is the member id for the chat, fan, block and profile calls.
     */
    var profileUserId = -1
    var offset = -1
    var userName = ""
    private val userProfileRepository = UserProfileRepository()

    val currentUserType: Int
        get() = (cache.get(UserEntity::class) as? UserEntity)?.userType ?: 3

    val currentGender: String
        get() = (cache.get(UserEntity::class) as? UserEntity)?.gender ?: ""

    val currentUserId: Int
        get() = (cache.get(UserEntity::class) as? UserEntity)?.userID ?: -1

    val isCurrentUser: Boolean
        get() = profileUserId == currentUserId

    val cachedTeamMem: UserTeamMemResponse?
        get() = cache.get(UserTeamMemResponse::class) as? UserTeamMemResponse

    fun getDynamicLink(id: Int): LiveData<Resource<DynamicLinkResponse>> {
        return DynamicLinkRepository().fetchDynamicLink(id, api, executor)
    }

    fun loadTeamInfo(
            currentUserId: Int,
            completeLoading: (Boolean, String, String, SportProfileEntity?) -> Unit
    ) {
        // The database read must stay off the main thread. loadTeamName returns the result to the
        // main thread itself.
        executor.diskIO().execute { loadTeamName(currentUserId, completeLoading) }
    }

    private fun loadTeamName(
            currentUserId: Int,
            completeLoading: (Boolean, String, String, SportProfileEntity?) -> Unit
    ) {
        // Only the first sport profile stored for the user is used.
        val profile = appDb.sportProfileDao().loadByUserId(currentUserId)?.firstOrNull()
        // The year is reduced to two digits. For example, "2015" gives "15", and a missing or
        // non-numeric value gives "0".
        val startYear =
                (profile?.startYear
                        ?.toIntOrNull() ?: 0)
                        .rem(100)
                        .toString()
        val endYearInt = profile?.endYear?.toIntOrNull() ?: 0
        // An end year equal to the current calendar year reads "Present". Any other year is cut
        // like the start year, so 2019 gives "19".
        val endYear =
                if (endYearInt == Calendar.getInstance()[Calendar.YEAR]) "Present"
                else endYearInt.rem(100).toString()
        // For example, this gives "(15 - Present)" or "(15 - 19)".
        val percent = "($startYear - $endYear)"
        val nickNameSportYear =
                "\"${profile?.teamNameOrNickName} ${profile?.sportName} $percent"

        executor.mainThread().execute { notifyTeamLoaded(completeLoading, profile, nickNameSportYear) }
    }

    private fun notifyTeamLoaded(
            completeLoading: (Boolean, String, String, SportProfileEntity?) -> Unit,
            profile: SportProfileEntity?,
            nickNameSportYear: String
    ) {
        completeLoading(
                !profile?.profileID.isNullOrEmpty(),
                profile?.percent ?: "",
                nickNameSportYear,
                profile
        )
    }

    fun formatRole(role: Int?): String {
        return RoleLabels(context).formatRole(role)
    }

    fun sportIconRes(sportId: Int): Int? {
        return SportIconMapper().getIconRes(sportId)
    }

    fun getBlockButtonState(isBlocked: Boolean?, isUserProfile: Boolean): BlockButtonState {
        return BlockButtonState(isBlocked, isUserProfile, editable, context)
    }

    fun createInfoLineBuilder(): InfoLineBuilder {
        return InfoLineBuilderImpl(FeetInchesFormatter())
    }

    fun createNameYearBuilder(): NameYearBuilder {
        return NameYearBuilderImpl()
    }

    fun updateUserProfile(urlAvatar: String, firstName: String, lastName: String) {
        // This only changes the cached object in place. saveUserEntity must run afterwards to
        // write it to the database.
        val cached = cache.get(UserEntity::class) as? UserEntity
        cached?.urlAvatar = urlAvatar
        cached?.firstName = firstName
        cached?.lastName = lastName
    }

    fun saveUserEntity() {
        val cached = cache.get(UserEntity::class) as? UserEntity
        cached?.let {
            UserWriter(appDb).saveUser(it, executor)
        }
    }

    fun setAboutMe(aboutMe: String?) {
        // Does nothing when the repository has no team-member data loaded or the response has no
        // user.
        userProfileRepository.getUserTeamMem()?.data?.user?.aboutMe = aboutMe
    }

    fun cacheTeamMem(cacheData: UserTeamMemResponse) {
        cache.put(cacheData)
    }

    fun buildShareIntent(shortLink: String, fullName: String): Intent {
        val builder = ShareIntentBuilder()
        // The own-profile message takes only the short link. The other message takes the full name
        // first and then the link.
        val body = if (isCurrentUser) {
            String.format(context.getString(R.string.team_profile_share_message_my_profile), shortLink)
        } else {
            String.format(context.getString(R.string.team_profile_share_message), fullName, shortLink)
        }
        builder.setBody(body)
        builder.setSubject(context.getString(R.string.view_post_subject_share))
        builder.setTitle(context.getString(R.string.view_post_title_share))
        return builder.createIntent()
    }

    fun logEvent() {
        analytics.trackMyProfileOpen()
    }

    fun createChat(): LiveData<Resource<CreateChatResponse>> {
        val chatRepo = ChatRepository(api)
        return chatRepo.createChat(profileUserId)
    }

    fun createTextPairBuilder(): TextPairBuilder {
        return TextPairBuilderImpl()
    }

    fun createFollowAction(isFan: Boolean?): FanButtonModel {
        return FanButtonState(currentUserType, isFan, isCurrentUser, editable, context)
    }

    fun loadProfileEntity(profileEntity: SportProfileEntity?, completeLoading: () -> Unit) {
        // With no entity to save, the callback runs at once on the calling thread, not on the main
        // executor.
        if (profileEntity == null) {
            completeLoading()
            return
        }
        executor.diskIO().execute {
            saveProfileEntity(profileEntity, completeLoading)
        }
    }

    private fun saveProfileEntity(profileEntity: SportProfileEntity, completeLoading: () -> Unit) {
        // The insert and both DAO calls below run on the disk executor. Only the callback goes
        // back to the main thread.
        appDb.sportProfileDao().insert(profileEntity)
        val basicEntity =
                appDb.basicSportProfileDao().loadByUserId(currentUserId)
                        ?.firstOrNull()
        basicEntity?.let {
            appDb.basicSportProfileDao().update(it)
        }
        executor.mainThread().execute { completeLoading() }
    }

    fun openUrl(url: String) {}

    fun joinFanTeam(): LiveData<Resource<Boolean>> {
        val joiner = FanTeamJoiner()
        return joiner.joinFanTeam(profileUserId, api, executor)
    }

    fun leaveFanTeam(): LiveData<Resource<Boolean>> {
        val leaver = FanTeamLeaver()
        return leaver.leaveFanTeam(profileUserId, api, executor)
    }

    fun loadUserTeamMem(): LiveData<Resource<UserTeamMemResponse>> {
        // Loads through the same repository instance that getAboutMe and setAboutMe read from.
        return userProfileRepository.fetchUserTeamMem(profileUserId, api, executor)
    }

    fun loadUserProfile(): LiveData<Resource<UserProfileResponse>> {
        return userProfileRepository.fetchUserProfile(profileUserId, api, executor)
    }

    fun blockMember(): LiveData<Resource<Boolean>> {
        val blocker = BlockMemberRepository()
        return blocker.blockMember(profileUserId, api, executor)
    }

    fun unblockMember(): LiveData<Resource<Boolean>> {
        val unblock = UnblockMemberRepository()
        return unblock.unblockMember(profileUserId, api, executor)
    }

    fun clearCachedData() {
        // Only these two cached responses are removed. The cached UserEntity stays.
        cache.remove(PostOfMemResponse::class)
        cache.remove(UserTeamMemResponse::class)
    }

    fun setLoadingState(loading: Boolean) {

    }

    fun getAboutMe(): String {
        // Returns an empty string when no team-member data, user or about-me text is present.
        return userProfileRepository.getUserTeamMem()?.data?.user?.aboutMe ?: ""
    }
}
