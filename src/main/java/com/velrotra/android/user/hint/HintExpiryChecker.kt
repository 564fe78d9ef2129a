/*
 * Decides whether the athlete hint is due from the cached UserEntity's login time and a given
 * interval. Once it is due, it marks the user and saves it through UserSaver, so later checks
 * return false.
 */
package com.velrotra.android.user.hint

import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.login.UserSaver
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.entity.UserEntity

class HintExpiryChecker(private val store: UserSaver) : HintExpiryPolicy {

    override fun isHintExpired(
        expiryInterval: Long,
        cache: ModelCache<CacheEntity>,
        executor: AppExecutors
    ): Boolean {

        var result = false

        val cached = cache[UserEntity::class]

        if (cached != null && cached is UserEntity) {
            val user = cached

            // No cached user, or a hint already flagged, leaves the result false.
            if (user.isShowHintAthlete == null || user.isShowHintAthlete == false) {
                val timeNow = System.currentTimeMillis()
                // A missing login time counts as now, giving a difference of 0. For example, login
                // 1000, now 61000 and interval 60000 give a difference of 60000, which counts as
                // expired.
                val timeLogin = user.timeLogin ?: timeNow

                with(timeNow - timeLogin >= expiryInterval) {
                    result = this
                    if (this) {
                        user.isShowHintAthlete = true
                        store.saveUser(user,executor)
                    }
                }
            }
        }
        return result
    }
}
