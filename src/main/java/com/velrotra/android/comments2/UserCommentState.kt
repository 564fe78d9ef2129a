package com.velrotra.android.comments2

import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.entity.UserEntity

/**
 * page starts at -1, and isRefreshing compares it against the cached user's id.
 */
class UserCommentState(private val cache: ModelCache<CacheEntity>) : ListState {
    override var isLastPage = true
    override var isEmpty = true
    override var page = -1

    // True when the cached signed-in user has the id stored in [page].
    override fun isRefreshing(): Boolean {
        // A missing cache entry or a value of another type gives null, so the result is false.
        val user = cache[UserEntity::class] as? UserEntity
        return user != null && user.userID == page
    }

}
