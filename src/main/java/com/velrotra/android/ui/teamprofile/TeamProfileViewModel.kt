/*
 * Keeps the state of a team profile screen, such as user, team and sport profile ids and admin and
 * pending-change flags, and turns it into share intents, button models and network loads. The
 * screen sets the fields through the setters first. Later calls such as loadSportProfile,
 * createChat or buildShareIntent read them at call time, so setting an id after a load does not
 * change that load. Each load hands the ids to a new repository object and returns its LiveData,
 * while small results go into the shared ModelCache. deleteSportProfile alone switches threads,
 * doing database work on the disk executor and then running the callback on the main thread.
 */
package com.velrotra.android.ui.teamprofile

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.chat.ChatRepository
import com.velrotra.android.h.intent.ShareIntentBuilder
import com.velrotra.android.profile.role.RoleLabels
import com.velrotra.android.h.team3.AcademicsLoader
import com.velrotra.android.h.team3.FanTeamJoiner
import com.velrotra.android.h.team3.FanTeamLeaver
import com.velrotra.android.h.team3.FeetInchesFormatter
import com.velrotra.android.teamprofile.FanButtonModel
import com.velrotra.android.teamprofile.FanButtonState
import com.velrotra.android.h.threadlist.BlockButtonState
import com.velrotra.android.h.threadlist.BlockMemberRepository
import com.velrotra.android.h.threadlist.ButtonState
import com.velrotra.android.h.threadlist.InfoLineBuilder
import com.velrotra.android.h.threadlist.InfoLineBuilderImpl
import com.velrotra.android.h.threadlist.SportIconMapper
import com.velrotra.android.h.threadlist.SportProfileRepository
import com.velrotra.android.h.threadlist.TextPairBuilder
import com.velrotra.android.h.threadlist.TextPairBuilderImpl
import com.velrotra.android.h.threadlist.UnblockMemberRepository
import com.velrotra.android.h.threadlist.UserProfileRepository
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.logicmodel.sportprofile.RemoveSportProfileRepository
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.AcademicData
import com.velrotra.android.vo.response.AcademicsResponse
import com.velrotra.android.vo.response.CreateChatResponse
import com.velrotra.android.vo.response.RemoveSportProfileResponse
import com.velrotra.android.vo.response.SportProfileData
import com.velrotra.android.vo.response.SportProfileResponse
import com.velrotra.android.vo.response.UserTeamMemResponse
import com.velrotra.android.vo.response.VideoContestResponse
import com.velrotra.android.vo.response.VideosTeamProfileResponse

class TeamProfileViewModel(
    private val context: Context,
    private val apiService: ApiService,
    private val executor: AppExecutors,
    private val cache: ModelCache<CacheEntity>,
    private val database: AppDb,
    ) : BaseViewModel(cache, database) {
    /**
     * Ids start at -1 until the matching setter runs, so a load made before that sends -1.
     */
    private var userId = -1
    private var teamId = -1
    private var userName = ""
    private var sportProfileId: Int = -1
    /**
     * It is nullable but starts at -1, so null only appears after setReferenceId(null).
     */
    private var referenceId: Int? = -1
    private var hasPendingChanges: Boolean = false
    private var isAdmin: Boolean = false
    private var isInitial: Boolean = true
    private var sportId: Int? = null
    private var sportProfileData: SportProfileData? = null
    private var academicData: AcademicData? = null

    fun createAcademicRepo(): TextPairBuilder =
        TextPairBuilderImpl()

    fun getAcademicData(): AcademicData? = academicData

    fun getSportId(): Int? = sportId

    fun getUserId(): Int = userId

    /**
     * Falls back to 3 when no UserEntity is cached.
     */
    fun getUserType(): Int =
        (cache.get(UserEntity::class) as? UserEntity)?.userType
            ?: 3

    fun getSportProfileId(): Int? = sportProfileId

    fun getSportName(sportId: Int?): String =
        RoleLabels(context).formatRole(sportId)

    fun getSportTypeCode(id: Int?): Int =
        SportIconMapper().getIconRes(id)

    fun getTeamId(): Int = teamId

    fun getSportProfileData(): SportProfileData? = sportProfileData

    /**
     * isAdmin is read when the object is built, so setAdmin must run first for the block buttons
     * to reflect it.
     */
    fun createSportProfileRepo(player_Blocked: Boolean, member_LockList: Boolean): ButtonState =
        BlockButtonState(player_Blocked, member_LockList, isAdmin, context)

    fun getUserTeamMember(): UserTeamMemResponse? =
        cache.get(UserTeamMemResponse::class) as? UserTeamMemResponse

    fun getReferenceId(): Int? = referenceId

    fun hasPendingChangesValue(): Boolean = hasPendingChanges

    /**
     * False whenever no user is cached. Otherwise it is true only when the cached user's id equals
     * the userId set here, for example cached 17 and userId 17.
     */
    fun isCurrentUserProfile(): Boolean {
        val cachedUser = cache.get(UserEntity::class) as? UserEntity
        return cachedUser != null && cachedUser.userID == userId
    }

    fun isAdminValue(): Boolean = isAdmin

    fun isInitialValue(): Boolean = isInitial

    /**
     * The watch-list state is the flag setInitial stores.
     */
    fun isWatchListed(): Boolean = isInitial

    /**
     * Removes by the SportProfileData class, the same class cacheSportProfile stores.
     */
    fun clearSportProfileCache() {
        cache.remove(com.velrotra.android.vo.response.SportProfileData::class)
    }

    fun setAcademicData(value: AcademicData?) {
        academicData = value
    }

    fun setPendingChanges(value: Boolean) {
        hasPendingChanges = value
    }

    fun setSportId(value: Int?) {
        sportId = value
    }

    fun setAdmin(value: Boolean) {
        isAdmin = value
    }

    fun setInitial(value: Boolean) {
        isInitial = value
    }

    fun setUserId(value: Int) {
        userId = value
    }

    fun setSportProfileId(value: Int) {
        sportProfileId = value
    }

    fun setTeamId(value: Int) {
        teamId = value
    }

    fun setSportProfileData(value: SportProfileData?) {
        sportProfileData = value
    }

    fun setUserName(value: String) {
        userName = value
    }

    fun setReferenceId(value: Int?) {
        referenceId = value
    }

    /**
     * Picks the message by ownership. The own-profile text takes the site address, userId and
     * sportProfileId, while the other text puts userName first, so each string resource must hold
     * its placeholders in that order.
     */
    fun buildShareIntent(): Intent {
        val shareIntentBuilder = ShareIntentBuilder()
        val profileUrl = if (isCurrentUserProfile()) {
            String.format(
                context.getString(R.string.team_profile_share_message_my_sport_profile),
                "https://athletehub.example", userId, sportProfileId
            )
        } else {
            String.format(
                context.getString(R.string.team_profile_share_message_sport_profile),
                userName, "https://athletehub.example", userId, sportProfileId
            )
        }
        shareIntentBuilder.setBody(profileUrl)
        shareIntentBuilder.setSubject(context.getString(R.string.view_post_subject_share))
        shareIntentBuilder.setTitle(context.getString(R.string.view_post_title_share))
        return shareIntentBuilder.createIntent()
    }

    /**
     * Bundles the cached user type, the caller's showDropFans, ownership and the current admin
     * flag into the fan button model.
     */
    fun createProfileEditor(showDropFans: Boolean?): FanButtonModel {
        return FanButtonState(getUserType(), showDropFans, isCurrentUserProfile(), isAdmin, context)
    }

    fun loadSportProfile(): LiveData<Resource<SportProfileResponse>> {
        return SportProfileRepository().fetchSportProfile(sportProfileId, apiService, executor)
    }

    fun loadFollowStatus(): LiveData<Resource<Boolean>> {
        return UnblockMemberRepository().unblockMember(userId, apiService, executor)
    }

    fun loadReportStatus(): LiveData<Resource<Boolean>> {
        return FanTeamLeaver().leaveFanTeam(userId, apiService, executor)
    }

    fun loadVerificationStatus(): LiveData<Resource<Boolean>> {
        return BlockMemberRepository().blockMember(userId, apiService, executor)
    }

    fun createSportProfileGateway(): InfoLineBuilder =
        InfoLineBuilderImpl(FeetInchesFormatter())

    /**
     * getUserTeamMember reads this back by its class, and clearTeamMemberCache drops it.
     */
    fun cacheTeamMember(value: UserTeamMemResponse) {
        cache.put(value)
    }

    fun cacheSportProfile(value: SportProfileData) {
        cache.put(value)
    }

    fun clearTeamMemberCache() {
        cache.remove(UserTeamMemResponse::class)
    }

    /**
     * The match detail screen reloads its team members when this screen closes, so the cached
     * member is dropped to be fetched afresh there.
     */
    fun refreshMatchDetail() {
        clearTeamMemberCache()
    }

    /**
     * Removes both video responses from the cache, so later reads by those classes find nothing
     * until they are put again.
     */
    fun clearVideoCaches() {
        cache.remove(VideoContestResponse::class)
        cache.remove(VideosTeamProfileResponse::class)
    }

    fun createChat(): LiveData<Resource<CreateChatResponse>> {
        return ChatRepository(apiService).createChat(userId)
    }

    /**
     * The sportProfileId argument, not the field, is compared against the stored profile. The
     * lookup and deletes run on the disk IO executor so the DAO calls stay off the main thread.
     */
    fun deleteSportProfile(sportProfileId: Int, complete: () -> Unit) {
        executor.diskIO().execute {
            clearSportProfileIfMatch(sportProfileId, complete)
        }
    }

    private fun clearSportProfileIfMatch(sportProfileId: Int, complete: () -> Unit) {
        // load the current sport profile from the database
        val data = database.sportProfileDao().loadByUserId(getUserId())

        // check whether it matches the sportProfileId passed
        val idMatch = data
            ?.firstOrNull()
            ?.profileID
            ?.toIntOrNull() == sportProfileId

        // if it does match delete from db
        if (idMatch) {
            // The basic profile row is read before anything is deleted, and only the first row of
            // each table is removed. For example, a stored profileID "42" matches the argument 42,
            // while a profileID of "abc" becomes null and never matches.
            val basic = database.basicSportProfileDao().loadByUserId(getUserId())?.firstOrNull()
            data?.apply {
                firstOrNull()?.let { database.sportProfileDao().delete(it) }
                basic?.let {
                    database.basicSportProfileDao().delete(it)
                }
            }
        }

        // run the completion callback regardless of the match
        executor.mainThread().execute {
            complete()
        }
    }

    /**
     * Asks the server through its own repository, and the local rows are removed only by
     * deleteSportProfile.
     */
    fun removeSportProfile(sportProfileId: Int): LiveData<Resource<RemoveSportProfileResponse>> {
        val repo = RemoveSportProfileRepository(apiService)
        return repo.removeSportProfile(sportProfileId, executor)
    }

    fun loadPerformanceStatus(): LiveData<Resource<Boolean>> {
        return FanTeamJoiner().joinFanTeam(userId, apiService, executor)
    }

    /**
     * Takes its user id as an argument rather than reading the userId field.
     */
    fun loadAcademics(userId: Int): LiveData<Resource<AcademicsResponse>> {
        return AcademicsLoader().fetchAcademics(userId, apiService, executor)
    }

    /**
     * Fetches for the userId field. The result is not cached here; cacheTeamMember does that when
     * called.
     */
    fun loadTeamMembers(): LiveData<Resource<UserTeamMemResponse>> {
        return UserProfileRepository().fetchUserTeamMem(userId, apiService, executor)
    }
}
