/*
 * Maps the cached user's type to a role title for the events screen.
 */
package com.velrotra.android.ui.main.event

import android.content.Context
import com.velrotra.android.R
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.entity.UserEntity

class EventsViewModel(private val cache: ModelCache<CacheEntity>) : BaseViewModel() {

    fun getUserType(): Int {
        val userEntity = cache[UserEntity::class] as? UserEntity
        // With no cached UserEntity the type falls back to 3. getRoleTitle maps 3 to the "other"
        // title, as it does any value except 1 (athlete) or 2 (coach).
        return userEntity?.userType ?: 3
    }

    fun getRoleTitle(context: Context): String {
        return when (getUserType()) {
            1 -> context.getString(R.string.events_title_role_athlete)
            2 -> context.getString(R.string.events_title_role_coach)
            else -> context.getString(R.string.events_title_role_other)
        }
    }
}
