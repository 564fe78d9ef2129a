/*
 * Supplies the team member list for one member profile. It asks a TeamProfileRepository, built
 * over a context-backed mapper, using the stored memId. It also exposes the last cached
 * UserTeamMemResponse so the host can rebind its profile header.
 */
package com.velrotra.android.ui.memprofile.memprof

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.teamprofile.TeamProfileMapper
import com.velrotra.android.teamprofile.TeamProfileRepository
import com.velrotra.android.teamprofile.TeamProfileSource
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.memprofile.memprof.items.MemberProfileItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.UserTeamMemResponse

class MemProfViewModel(
    private val apiService: ApiService,
    private val executor: AppExecutors,
    private val context: Context,
    private val cache: ModelCache<CacheEntity>
) : BaseViewModel() {

    private val repository: TeamProfileSource = TeamProfileRepository(TeamProfileMapper(context))
    /**
     * This stays -1 until the fragment assigns it, and getTeamMembers passes whatever value it
     * holds at call time.
     */
    var memId: Int = -1

    fun getTeamMembers(): LiveData<Resource<List<MemberProfileItem>>> {
        return repository.loadTeamProfile(memId, apiService, executor)
    }

    val cachedResponse: UserTeamMemResponse?
        get() = cache.get(UserTeamMemResponse::class) as? UserTeamMemResponse
}
