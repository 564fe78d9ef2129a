/*
 * Decides whether to ask for an app review, using the cached UserEntity, and remembers the answer
 * in cachedResult. markReviewShown sets the entity's flag to 1, pins the remembered answer to
 * false and saves the user through the store on the given executors.
 */
package com.velrotra.android.review

import com.velrotra.android.callback.Logger
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.login.UserSaver
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.entity.UserEntity

class ReviewPromptPolicy(
    private val store: UserSaver,
    private val userCache: ModelCache<CacheEntity>,
    private val mExecutors: AppExecutors,
    private val logger: Logger?
) : ReviewPrompt {

    private var cachedResult: Boolean? = null

    override fun shouldShowReview(): Boolean {
        cachedResult?.let { return it }

        // If no UserEntity is cached, this returns false without storing a result, so a later call
        // reads the cache again.
        val numberOpen = (userCache.get(UserEntity::class) as? UserEntity)?.numberOpenApp ?: return false
        val isShowReviewApp = (userCache.get(UserEntity::class) as? UserEntity)?.isShowReviewApp ?: return false

        logger?.log("isShowReviewApp", "isShowReviewApp:$isShowReviewApp - numberOpenApp:$numberOpen")

        // Ask for a review only once, after the app has been opened at least 10 times
        val result = isShowReviewApp == 0 && numberOpen >= 10
        // Once this is set, the answer no longer follows changes to the cached user's open count
        // or flag.
        cachedResult = result
        return result
    }

    override fun markReviewShown() {
        val userEntity = userCache.get(UserEntity::class) as? UserEntity
        userEntity?.let {
            it.isShowReviewApp = 1
            cachedResult = false
            store.saveUser(it, mExecutors)
        }
    }

}
