/*
 * Records the first login time on the cached UserEntity so HintExpiryChecker can measure elapsed
 * time. The write goes through UserSaver with the given executor.
 */
package com.velrotra.android.user.hint

import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.login.UserSaver
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.entity.UserEntity

class LoginTimeRecorderImpl(private val store: UserSaver) : LoginTimeRecorder {

    override fun recordLoginTime(
        cache: ModelCache<CacheEntity>,
        executor: AppExecutors
    ) {

        val cached = cache[UserEntity::class]

        if (cached != null && cached is UserEntity) {
            val user = cached

            // The login time is only recorded once, while the athlete hint is still pending
            if (user.isShowHintAthlete == null || user.isShowHintAthlete == false) {
                // Both null and 0 count as unset, so later logins keep the first stamp and the
                // hint interval keeps running from it.
                if (user.timeLogin == null || user.timeLogin == 0L) {
                    user.timeLogin = System.currentTimeMillis()
                    store.saveUser(user, executor)
                }
            }
        }
    }
}
