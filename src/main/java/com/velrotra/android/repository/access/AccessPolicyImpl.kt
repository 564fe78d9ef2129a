/*
 * Decides login state from the UserEntity stored in the model cache.
 */
package com.velrotra.android.repository.access

import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.entity.UserEntity

class AccessPolicyImpl : AccessPolicy {
    override fun isLoggedIn(cache: ModelCache<CacheEntity>): Boolean {
        return when (val user = cache[UserEntity::class]) {
            is UserEntity -> {
                // Needs a non-empty token and a userType other than -1; any other cache entry, or
                // none, gives false.
                user.token.isNotEmpty() && user.userType != -1
            }
            else -> false
        }
    }
}
