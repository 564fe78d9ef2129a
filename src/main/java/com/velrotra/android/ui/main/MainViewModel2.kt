/*
 * Serves the main screen with user details and a pending deep link, both read from a model cache
 * keyed by class. Decisions about hint expiry, review prompts, first-open handling and login are
 * passed on to helper policy objects. These helpers are built once per view model and share the
 * same user writer, cache and executor. The screen also reports which tab fragment is shown, so
 * that a matching analytics event is sent.
 */
package com.velrotra.android.ui.main

import androidx.fragment.app.Fragment
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.callback.Logger
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.analytics.FirstOpenTracker
import com.velrotra.android.analytics.FirstOpenTrackerImpl
import com.velrotra.android.repository.access.AccessPolicy
import com.velrotra.android.repository.access.AccessPolicyImpl
import com.velrotra.android.login.UserWriter
import com.velrotra.android.review.ReviewPrompt
import com.velrotra.android.review.ReviewPromptPolicy
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.thread.mapper.DeepLink
import com.velrotra.android.thread.mapper.UriDeepLinkParser
import com.velrotra.android.ui.main.event.EventsFragment
import com.velrotra.android.ui.main.selfpromo.SelfPromoFragment
import com.velrotra.android.ui.main.thread.ThreadFragment
import com.velrotra.android.ui.main.yourthread.YourThreadFragment
import com.velrotra.android.user.hint.HintExpiryChecker
import com.velrotra.android.user.hint.HintExpiryPolicy
import com.velrotra.android.vo.DynamicLinkVO
import com.velrotra.android.vo.entity.UserEntity

class MainViewModel2(
        private val executor: AppExecutors,
        db: AppDb,
        private val cache26: ModelCache<CacheEntity>,
        private val analytics: AnalyticsTracker2,
        private val repository: Logger?) : BaseViewModel() {

    private val dataHelper: AccessPolicy = AccessPolicyImpl()
    /**
     * Must stay above syncChecker and refresher, because property initializers run in declaration
     * order and both of them take userWriter.
     */
    private val userWriter: UserWriter = UserWriter(db)
    private val syncChecker: HintExpiryPolicy = HintExpiryChecker(userWriter)
    private val refresher: ReviewPrompt = ReviewPromptPolicy(userWriter, cache26, executor, repository)
    private val userTypeHandler: FirstOpenTracker = FirstOpenTrackerImpl(db, executor, cache26)

    /**
     * Returns null when no DynamicLinkVO is cached or it has no uri; otherwise the uri is parsed
     * into a DeepLink. The link stays cached until clearDynamicLink removes it.
     */
    fun getDynamicLinkData(): DeepLink? {
        val linkVO: DynamicLinkVO? = cache26[DynamicLinkVO::class] as? DynamicLinkVO
        return linkVO?.uri?.let { UriDeepLinkParser().parse(it) }
    }

    /**
     * Falls back to an empty string when no UserEntity is cached, and getLastName does the same.
     */
    fun getFirstName(): String {
        val userEntity: UserEntity? = cache26[UserEntity::class] as? UserEntity
        return userEntity?.firstName ?: ""
    }

    fun getLastName(): String {
        val userEntity: UserEntity? = cache26[UserEntity::class] as? UserEntity
        return userEntity?.lastName ?: ""
    }

    /**
     * Null when no user is cached. handleUserType acts only on the values 1, 2 and 3.
     */
    fun getUserType(): Int? {
        val entity: UserEntity? = cache26[UserEntity::class] as? UserEntity
        return entity?.userType
    }

    fun isSyncNeeded(): Boolean {
        // Passes SYNC_TIMEOUT, together with the shared cache and executor, to the hint expiry
        // check.
        return syncChecker.isHintExpired(SYNC_TIMEOUT, cache26, executor)
    }

    /**
     * True when the review prompt policy says a review should be shown. refresh records that it
     * was shown.
     */
    fun hasPendingData(): Boolean {
        return refresher.shouldShowReview()
    }

    fun hasUserFlag(): Boolean {
        return userTypeHandler.shouldShowFirstOpen()
    }

    /**
     * Answers whether the access policy finds a logged-in user in the cache.
     */
    fun isCacheValid(): Boolean {
        return dataHelper.isLoggedIn(cache26)
    }

    fun getRepository() = repository

    companion object {
        /**
         * 45 * 1000 is computed as an Int, giving 45000, and then widened to Long.
         */
        private val SYNC_TIMEOUT: Long = 45 * 1000
    }

    /**
     * Only the first matching type sends an event. The events fragment sends the tournaments event
     * and the self-promo fragment sends the recruiting event. Null or any other fragment sends
     * nothing.
     */
    fun onFragmentShown(currentFragment: Fragment?) {
        if (currentFragment is ThreadFragment) {
            analytics.trackThreadOpen()
        } else if (currentFragment is YourThreadFragment) {
            analytics.trackYourThreadOpen()
        } else if (currentFragment is EventsFragment) {
            analytics.trackTournamentsOpen()
        } else if (currentFragment is SelfPromoFragment) {
            analytics.trackRecruitingOpen()
        }
    }

    fun refresh() {
        refresher.markReviewShown()
    }

    fun clearDynamicLink() {
        cache26.remove(DynamicLinkVO::class)
    }

    /**
     * Maps 1 to the athlete handler, 2 to the coach handler and 3 to the fan handler. Null or any
     * other value does nothing.
     */
    fun handleUserType() {
        val userType: Int? = getUserType()
        when (userType) {
            1 -> {
                userTypeHandler.onFirstOpenAthlete()
            }
            2 -> {
                userTypeHandler.onFirstOpenCoach()
            }
            3 -> {
                userTypeHandler.onFirstOpenFan()
            }
        }
    }
}
