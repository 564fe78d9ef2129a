/*
 * Backs the athlete list screen: it fetches filter options through AthleteListRepository, turns
 * the raw response into an AthleteFilterParam, and exposes a paged athlete list whose data source
 * is built from that parameter. buildFilterParams must run before getAthletes for the filters to
 * reach the data source, and getAthletes must run before getLoading2, which reads the factory it
 * creates. Fan join and leave requests go to FanTeamJoiner and FanTeamLeaver with the shared
 * ApiService and AppExecutors. Page loads run on a private five-thread pool that onCleared shuts
 * down.
 */
package com.velrotra.android.ui.main.athletes

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.h.team3.FanTeamJoiner
import com.velrotra.android.h.team3.FanTeamLeaver
import com.velrotra.android.logicmodel.athletelist.AthleteDataSourceFactory
import com.velrotra.android.logicmodel.athletelist.AthleteFilterItem
import com.velrotra.android.logicmodel.athletelist.AthleteFilterParam
import com.velrotra.android.logicmodel.athletelist.AthleteListRepository
import com.velrotra.android.logicmodel.athletelist.SelectedFilterValue
import com.velrotra.android.ui.main.athletes.listfilterathletes.AthletesDataItem
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.AthleteListFilterParamResponse
import com.velrotra.android.vo.response.SportObject
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AthleteListViewModel constructor(
    private val api: ApiService,
    private val cache: ModelCache<CacheEntity>,
    private val executor: AppExecutors,
    private val analytics: AnalyticsTracker2
) :
    BaseViewModel() {

    private val repository = AthleteListRepository(api)
    private val fanRepository = FanTeamJoiner()
    private val followRepository = FanTeamLeaver()

    /**
     * Fetch executor for the paged list; it is declared as Executor, so onCleared casts it back to
     * ExecutorService to shut it down.
     */
    private val ioExecutor: Executor = Executors.newFixedThreadPool(5)

    private lateinit var dataFactory: AthleteDataSourceFactory
    private lateinit var pagedListConfig: PagedList.Config

    /**
     * Reads the factory created by getAthletes; calling this first throws
     * UninitializedPropertyAccessException because dataFactory is lateinit.
     */
    fun getLoading2(): LiveData<Boolean> {
        return dataFactory.hasDataLiveData
    }

    fun trackAnalytics() {
        analytics.trackAthletesOpen()
    }

    fun loadFilterParams(): LiveData<Resource<AthleteListFilterParamResponse>> {
        return repository.loadFilterParams()
    }

    fun getFilterParam(): AthleteFilterParam? {
        return filterParam
    }

    /**
     * Each call builds a new factory and LiveData that capture filterParam as it is now, so later
     * changes to filterParam need another call. Pages hold 20 items, and the next page is fetched
     * once the user is within 10 items of the loaded end; with placeholders off, the list grows
     * only as pages arrive.
     */
    fun getAthletes(): LiveData<PagedList<AthletesDataItem>> {
        dataFactory = AthleteDataSourceFactory(repository, filterParam)
        pagedListConfig = (PagedList.Config.Builder())
            .setEnablePlaceholders(false)
            .setPageSize(20)
            .setPrefetchDistance(10)
            .build()
        return LivePagedListBuilder(dataFactory, pagedListConfig)
            .setFetchExecutor(ioExecutor)
            .build()
    }

    private var filterParam: AthleteFilterParam? = null

    /**
     * Every category except sportObjects is read as a map whose string keys and values become
     * filter items; a non-string key or value throws ClassCastException, and unknown categories
     * are dropped. Sports, levels, divisions and genders start with an All item whose key is null,
     * while the age and state lists do not. For example, levels {"1": "Pro"} gives [All, (1,
     * Pro)].
     */
    fun buildFilterParams(athleteListFilterParamResponse: AthleteListFilterParamResponse) {
        val sports: MutableList<AthleteFilterItem> = mutableListOf(AthleteFilterItem(null, "All"))
        val levels: MutableList<AthleteFilterItem> = mutableListOf(AthleteFilterItem(null, "All"))
        val divisions: MutableList<AthleteFilterItem> =
            mutableListOf(AthleteFilterItem(null, "All"))
        val minAge: MutableList<AthleteFilterItem> = mutableListOf()
        val maxAge: MutableList<AthleteFilterItem> = mutableListOf()
        val genders: MutableList<AthleteFilterItem> = mutableListOf(AthleteFilterItem(null, "All"))
        val states: MutableList<AthleteFilterItem> = mutableListOf()
        var sportObjects = mutableListOf<SportObject>()

        athleteListFilterParamResponse.data.forEach { (category: String, data: Any?) ->
            val t: MutableList<AthleteFilterItem> = mutableListOf()
            if (category != "sportObjects") {
                (data as? LinkedTreeMap<*, *>)?.forEach {
                    t.add(AthleteFilterItem(it.key as String, it.value as String))
                }
            } else (data as? ArrayList<*>)?.let {
                if (it.isNotEmpty()) {
                    // Gson leaves nested objects as LinkedTreeMap; convert each one to a SportObject
                    val gson = Gson()
                    // Round-trips each map through a JsonObject so Gson builds typed SportObject
                    // instances.
                    sportObjects = (it.map {
                        gson.fromJson(
                            gson.toJsonTree(it as LinkedTreeMap<*, *>).asJsonObject,
                            SportObject::class.java
                        )
                    }).toMutableList()
                }
            }
            when (category) {
                "divisions" -> divisions.addAll(t)
                "levels" -> levels.addAll(t)
                "sports" -> sports.addAll(t)
                "states" -> states.addAll(t)
                "genders" -> genders.addAll(t)
                "max_age" -> maxAge.addAll(t)
                "min_age" -> minAge.addAll(t)
            }
        }

        // The All entry with id -1 is added even when the response had no sport objects.
        sportObjects.add(0, SportObject(-1, "All"))

        filterParam = AthleteFilterParam(
            ArrayList(sports),
            ArrayList(levels),
            ArrayList(divisions),
            ArrayList(minAge),
            ArrayList(maxAge),
            ArrayList(genders),
            ArrayList(states),
            SelectedFilterValue(),
            ArrayList(sportObjects)
        )
    }

    fun saveFilterParam() {
        // Does nothing until buildFilterParams has run.
        filterParam?.let { cache.put(it) }
    }


    fun setFanStatus(teamId: Int): LiveData<Resource<Boolean>> {
        return fanRepository.joinFanTeam(teamId, api, executor)
    }

    fun setFollowStatus(teamId: Int): LiveData<Resource<Boolean>> {
        return followRepository.leaveFanTeam(teamId, api, executor)
    }

    override fun onCleared() {
        super.onCleared()
        (ioExecutor as? ExecutorService)?.shutdown()
    }

}
