/*
 * Supplies the athletes screen with LiveData for the athlete list and for follow and unfollow
 * requests, all run through the injected api and executors. The list comes from a repository that
 * uses MyAthleteMapper to turn a MyAthleteResponse into a List<Item>. Each follow or unfollow call
 * builds a fresh FanTeamJoiner or FanTeamLeaver. applyMainToken acts on the user held in the
 * shared model cache.
 */
package com.velrotra.android.ui.more.myathletes

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.repository.myathletes.MyAthleteMapper
import com.velrotra.android.repository.myathletes.MyAthletesRepository
import com.velrotra.android.repository.myathletes.MyAthletesRepositoryImpl
import com.velrotra.android.h.team3.FanTeamJoiner
import com.velrotra.android.h.team3.FanTeamLeaver
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.MyAthleteResponse

class MyAthletesViewModel(
    private val context: Context,
    private val api: ApiService,
    private val executor: AppExecutors,
    cache: ModelCache<CacheEntity>,
    db: AppDb
) :
    BaseViewModel(cache, db) {

    private val modelCache = cache

    private val mapper: PageSource<MyAthleteResponse, List<Item>> =
        MyAthleteMapper(context)
    private val repository: MyAthletesRepository = MyAthletesRepositoryImpl(mapper)

    /**
     * A custom getter, so every read starts a new load and returns a new LiveData; reading it
     * twice gives two loads.
     */
    val athletes: LiveData<Resource<List<Item>>>
        get() = repository.loadMyAthletes(api, executor)

    fun followAthlete(id: Int): LiveData<Resource<Boolean>> {
        return FanTeamJoiner().joinFanTeam(id, api, executor)
    }

    fun unfollowAthlete(id: Int): LiveData<Resource<Boolean>> {
        return FanTeamLeaver().leaveFanTeam(id, api, executor)
    }

    fun applyMainToken() {
        // Does nothing when no user is cached.
        getCachedUser()?.useMainToken()
    }

    private fun getCachedUser(): UserEntity? {
        // Returns null when the cache holds nothing for UserEntity or holds another type.
        return modelCache[UserEntity::class] as? UserEntity
    }
}
