package com.velrotra.android.notifications.count

import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.login.UserSaver
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.entity.UserEntity

/**
 * Keeps the welcome flag on the user entity (isShowWellCome): unset or true means the welcome is
 * still due; once shown it is set to false and the user is saved again.
 */
class WelcomeFlagManager(private val userSaver: UserSaver) : WelcomeFlagSource {

    override fun isWelcomeShown(cache: ModelCache<CacheEntity>): Boolean {
        val user = cache.get(UserEntity::class) as? UserEntity ?: return false
        return user.isShowWellCome != false
    }

    override fun markWelcomeShown(cache: ModelCache<CacheEntity>, executor: AppExecutors) {
        val user = cache.get(UserEntity::class) as? UserEntity ?: return
        user.isShowWellCome = false
        userSaver.saveUser(user, executor)
    }
}
