/*
 * Holds the event filter and turns each list request from the upcoming-events screen into a call
 * on an EventRepository built in init. The first load, the filter reload, the pull-to-refresh and
 * the next-page request each call a different repository method. Each returns a nullable LiveData
 * of Resource-wrapped EventItem lists for the screen to observe. getFilterParam creates the shared
 * filter on first use.
 */
package com.velrotra.android.ui.main.event.upcoming

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.data.date.DateConverter
import com.velrotra.android.data.date.DateFormatHelper
import com.velrotra.android.data.date.DateFormatter
import com.velrotra.android.data.date.SimpleDateFormatter
import com.velrotra.android.h.event.EventRepository
import com.velrotra.android.h.event.WatchListFilterSource
import com.velrotra.android.logicmodel.eventfilter.FilterParam
import com.velrotra.android.ui.main.event.upcoming.list.EventItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity

class UpcomingEventsViewModel(
        private val context: Context,
        private val api: ApiService,
        private val executor: AppExecutors,
        private val cache: ModelCache<CacheEntity>
): BaseViewModel() {
    private val dateFormatter: DateFormatter
    private val dataSource: DateConverter
    private val eventRepository: WatchListFilterSource
    private var filterParam: FilterParam? = null

    init {
        dateFormatter = SimpleDateFormatter()
        dataSource = DateFormatHelper()
        eventRepository = EventRepository(dataSource, context)
    }

    fun reloadEvents(): LiveData<Resource<List<EventItem>>>? {
        return eventRepository.refresh(api, executor, cache)
    }

    fun loadEvents(): LiveData<Resource<List<EventItem>>>? {
        var liveData: LiveData<Resource<List<EventItem>>>? = null
        // When the repository reports nothing more, no request is made and null is returned, so
        // the caller observes nothing.
        if (eventRepository.hasMore()) {
            filterParam = getFilterParam()
            // Overwrites the filter's end time with the result of dateFormatter.format for the
            // yyyy-MM-dd pattern before the request; the 15 and 0 arguments match those in
            // refreshEvents.
            filterParam?.endTime = dateFormatter.format("yyyy-MM-dd")
            liveData = eventRepository.loadFilteredPaged(
                    filterParam?.sport,
                    filterParam?.city,
                    filterParam?.startTime,
                    filterParam?.endTime,
                    filterParam?.keyword,
                    15,
                    0,
                    api,
                    executor,
                    cache
            )
        }
        return liveData
    }

    fun refreshEvents(): LiveData<Resource<List<EventItem>>>? {
        // Uses the filter stored by setFilterParam or loadEvents; if no filter exists yet, every
        // filter argument is null.
        val liveData = eventRepository?.loadFiltered(
                filterParam?.sport,
                filterParam?.city,
                filterParam?.startTime,
                filterParam?.endTime,
                filterParam?.keyword,
                15,
                0,
                api,
                executor,
                cache
        )
        return liveData
    }

    fun loadNextPage(): LiveData<Resource<List<EventItem>>>? {
        return eventRepository.loadInitial(api, executor, cache)
    }

    /**
     * Creates the filter on the first call, so callers always get a non-null object that later
     * calls share.
     */
    fun getFilterParam(): FilterParam {
        if (filterParam == null) {
            filterParam = FilterParam()
        }
        return filterParam!!
    }

    fun setFilterParam(fp: FilterParam?) {
        // A null argument resets the filter to a fresh FilterParam instead of keeping the previous
        // one.
        if (fp == null) {
            filterParam = FilterParam()
        }
         filterParam = fp ?: filterParam
    }

    fun getEventList(): List<EventItem> {
        // Falls back to an empty list when the repository holds no items, so the screen's paging
        // check sees a count of zero and does not fire.
        return eventRepository.items ?: ArrayList<EventItem>()
    }

    fun isRestrictedUser(): Boolean {
        // A missing cached user gives false, since null never equals -1.
        val userEntity = cache.get(UserEntity::class) as? UserEntity
        return userEntity?.userType == -1
    }

}
