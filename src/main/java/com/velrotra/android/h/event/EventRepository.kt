/*
 * Keeps a paged, filterable list of upcoming events in memory and loads its pages from the API
 * through EventFetcher. loadFiltered and refresh clear the list, restart paging at offset 0 with
 * 15 per page, and bump generation. loadInitial moves offset forward one page to ask for the next
 * one. Each fetch first stores its query in the repository's fields. handleResponse then turns the
 * event data into display rows, appends them, and keeps one loading footer at the end while more
 * pages may exist. Responses to a request made before the last reset are dropped.
 */
package com.velrotra.android.h.event

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.ErrorApiResponse
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.data.date.DateConverter
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.main.event.upcoming.list.EventItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.EventResponse

class EventRepository(
    private val convertDate: DateConverter,
    private val context: Context
) : WatchListFilterSource {

    /**
     * Rows for the list: regular event rows, plus at most one loading footer as the last entry.
     */
    private val events = ArrayList<EventItem>()
    /**
     * Snapshot of events.size taken when a request starts. handleResponse appends only while the
     * size still matches, so a request's page is added at most once.
     */
    private var lastLoadedSize = 0
    private var hasMore = true

    /** Bumped whenever loaded pages are discarded; responses from an older generation are ignored. */
    @Volatile
    private var generation = 0

    private var keyword: String? = null
    private var location: String? = null
    private var startDate: String? = null
    private var endDate: String? = null
    private var timezone: String? = null
    private var limit: Int? = null
    private var offset: Int? = null
    private var category: Int? = null

    @Synchronized
    override fun loadInitial(
        api: ApiService,
        executor: AppExecutors,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<List<EventItem>>>? {
        // Returns null once an empty or short page has shown there is nothing more to load.
        if (!hasMore) return null
        applyDefaults()
        lastLoadedSize = events.size
        return loadFilteredPaged(
            keyword,
            location,
            startDate,
            endDate,
            timezone,
            limit,
            offset,
            api,
            executor,
            cache
        )
    }

    override fun loadFiltered(
        keyword: String?,
        location: String?,
        startDate: String?,
        endDate: String?,
        timezone: String?,
        limit: Int?,
        offset: Int?,
        api: ApiService,
        executor: AppExecutors,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<List<EventItem>>> {
        // Starting over: the generation bump makes EventFetcher discard any response still in
        // flight for the old query.
        events.clear()
        lastLoadedSize = events.size
        generation++

        // reassign
        this.limit = 15
        // Paging restarts at offset 0 with 15 per page, whatever limit and offset are passed.
        this.offset = 0

        hasMore = true
        // Empty strings are stored as null, so they are left out of the query and count as no
        // filter in isFilterEmpty.
        this.keyword = if (keyword == "") null else keyword
        this.location = if (location == "") null else location
        this.startDate = if (startDate == "") null else startDate
        this.endDate = if (endDate == "") null else endDate
        this.timezone = if (timezone == "") null else timezone
        return loadFilteredPaged(
            this.keyword,
            this.location,
            this.startDate,
            this.endDate,
            this.timezone,
            this.limit,
            this.offset,
            api,
            executor,
            cache
        )
    }

    override fun loadFilteredPaged(
        keyword: String?,
        location: String?,
        startDate: String?,
        endDate: String?,
        timezone: String?,
        limit: Int?,
        offset: Int?,
        api: ApiService,
        executor: AppExecutors,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<List<EventItem>>> {
        // Normalizes again and stores every argument, because EventFetcher.loadFromDb reads the
        // query from these fields rather than from the arguments.
        this.keyword = if (keyword.isNullOrEmpty()) null else keyword
        this.location = if (location.isNullOrEmpty()) null else location
        this.startDate = if (startDate.isNullOrEmpty()) null else startDate
        this.endDate = if (endDate.isNullOrEmpty()) null else endDate
        this.timezone = if (timezone.isNullOrEmpty()) null else timezone
        this.limit = limit
        this.offset = offset
        return EventFetcher(executor, api, cache).result
    }

    // View type 1 is a regular event row, 0 is the loading footer
    private fun addLoadingFooter() {
        // Adds the footer only when at least 15 rows are loaded and the last entry is not already
        // a footer, so 15 rows become 16 entries.
        if (events.isNotEmpty() && events.size >= 15 && events.last().viewType == 1) {
            val item = EventItem(0)
            events.add(item)
        }
    }

    /**
     * True when no filter is set; only then is the first page written to the cache.
     */
    private fun isFilterEmpty() = keyword == null &&
            location == null &&
            startDate == null &&
            endDate == null &&
            timezone == null

    private fun applyDefaults() {
        if (limit == null) this.limit = 15
        if (offset == null) this.offset = 0
        // Moves to the next page. With offset 0 and limit 15, offset becomes 15; with both null,
        // the defaults give 0 + 15 = 15 as well.
        this.offset = this.offset?.plus(this.limit ?: 15)
    }

    /**
     * Same reset as loadFiltered, but it keeps the current filters and reloads the first page.
     */
    override fun refresh(
        api: ApiService,
        executor: AppExecutors,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<List<EventItem>>> {
        events.clear()
        lastLoadedSize = events.size
        generation++

        // reassign
        this.limit = 15
        this.offset = 0
        hasMore = true
        return loadFilteredPaged(
            keyword,
            location,
            startDate,
            endDate,
            timezone,
            limit,
            offset,
            api,
            executor,
            cache
        )
    }

    override val items: List<EventItem>
        get() = events

    @Synchronized
    private fun handleResponse(
        response: SuccessApiResponse<EventResponse>,
        cache: ModelCache<CacheEntity>
    ): List<EventItem> {
        // An empty page ends paging and drops the footer.
        if (response.body.data.data.isEmpty()) {
            hasMore = false
            removeLoadingFooter()
            return events
        }
        // Trace: after a first page of 15 rows, events holds 16 entries with the footer, and
        // loadInitial records 16. The next page removes the footer, appends 15 and re-adds it,
        // giving 31. A repeated response for that request then sees 31, not 16, and is ignored.
        if (lastLoadedSize == events.size) {
            val clonedEvents =
                response.body.data.data.map {

                    // Event dates arrive in seconds and are scaled to milliseconds before
                    // formatting.
                    val startDate =
                        convertDate.formatDate(
                            it.startDate * 1000L,
                            "MMM d"
                        )
                    val endDate =
                        convertDate.formatDate(
                            it.endDate * 1000L,
                            "MMM d"
                        )

                    // Builds a line of city and state, a bullet, then the start and end dates.
                    val location =
                        String.format(
                            "%s, %s \u2022 %s - %s",
                            it.city,
                            it.state,
                            startDate,
                            endDate
                        )

                    // Events without a timezone get an empty label.
                    val timezone = if (it.timezone != null) {
                        val template = context.getString(R.string.upcoming_times_are_show_in)
                        String.format(
                            template,
                            it.timezone
                        )
                    } else ""

                    EventItem(
                        it.name,
                        location,
                        timezone,
                        it.ID
                    )
                }

            if (events.isEmpty()) {
                events.addAll(clonedEvents)
                addLoadingFooter()
                // Only the unfiltered first page goes into the cache.
                if (isFilterEmpty()) cache.put(response.body)
            } else {
                // The footer is removed before appending so that it stays the last entry.
                removeLoadingFooter()
                events.addAll(clonedEvents)
                addLoadingFooter()
            }
            // A page shorter than the requested limit is the last one; for example, 7 rows with
            // limit 15 ends paging.
            if (clonedEvents.size < (limit ?: 15)) {
                removeLoadingFooter()
                hasMore = false
            }
        }
        return events
    }

    private fun removeLoadingFooter() {
        if (events.isNotEmpty() && events.last().viewType == 0)
            events.removeAt(events.size - 1)
    }

    override fun hasMore() = hasMore

    private inner class EventFetcher(
        executors: AppExecutors,
        private val apiService: ApiService,
        private val cache: ModelCache<CacheEntity>
    ) : NetworkBoundResource<EventResponse, List<EventItem>>(executors) {

        /**
         * Generation at creation time, compared in processResponse to drop the results of a
         * request made before a reset.
         */
        private val requestGeneration = generation

        override fun loadFromDb(): LiveData<ApiResponse<EventResponse>> {
            // Queries with the repository's current fields; offset is passed before limit, and the
            // first argument is always null.
            return apiService.fetchEvent(
                null,
                keyword,
                location,
                startDate,
                endDate,
                timezone,
                offset,
                limit,
                category
            )
        }

        override fun processErrorResponse(response: ErrorApiResponse<EventResponse>): List<EventItem>? {
            // On error the footer is removed and no list is produced.
            removeLoadingFooter()
            return null
        }

        override fun processResponse(response: SuccessApiResponse<EventResponse>): List<EventItem> {
            // Locks the repository, the same monitor the synchronized methods use, so the
            // generation check and the append happen as one step.
            synchronized(this@EventRepository) {
                if (requestGeneration != generation) return events
                return handleResponse(response, cache)
            }
        }
    }
}
