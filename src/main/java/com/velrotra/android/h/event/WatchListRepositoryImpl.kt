/*
 * Keeps a paged watch list of players in memory, fetching pages through the inner
 * NetworkBoundResource subclass and mapping each response entry into a display row. refresh resets
 * paging to offset 0 with 15 per page, each loadInitial then steps one page forward, and
 * handleResponse merges accepted pages under a lock on the repository. While more pages are
 * expected the shared items list ends in a loading row, and a generation counter drops answers to
 * requests made before a refresh. The first page is also written to the model cache, and
 * getCachedItems maps it back when nothing is loaded.
 */
package com.velrotra.android.h.event

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.ErrorApiResponse
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.ui.main.event.mywatch.MyWatchItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.WatchListEventResponse

class WatchListRepositoryImpl(context: Context) : WatchListRepository {

    /**
     * Null until refresh or advanceOffset sets them; loadPage overwrites both, and FetchWatchList
     * reads these fields, not its own arguments, when it requests.
     */
    private var pageSize: Int? = null
    private var offset: Int? = null

    /**
     * items.size just before the latest loadInitial or refresh; a page is merged only while items
     * still has this size, so a second answer to the same step is ignored.
     */
    private var sizeBeforeLoad = 0
    private var total = 0

    /**
     * While more pages are expected the last entry is a loading row, and that row counts toward
     * items.size.
     */
    private var items = ArrayList<MyWatchItem>()
    /**
     * Cleared when a page comes back empty or shorter than pageSize, after which loadInitial
     * returns null until refresh.
     */
    private var hasMore = true

    // Bumped by refresh so that responses to requests made before it are ignored.
    @Volatile
    private var generation = 0

    override fun getItems(): List<MyWatchItem> {
        return items
    }

    override fun hasMore(): Boolean {
        return hasMore
    }

    /**
     * The session is the access token that sign-in and sign-up keep in the default preferences.
     */
    private val preferences = PreferenceStore().apply {
        setPreferences(PreferenceManager.getDefaultSharedPreferences(context))
    }

    override fun hasSession(): Boolean = !preferences.getAccessToken().isNullOrEmpty()

    override fun loadInitial(
        api: ApiService,
        executor: AppExecutors,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<List<MyWatchItem>>>? {
        if (!hasMore) {
            return null
        } else {
            // Moves forward before loading, so after refresh (offset 0, size 15) the first call
            // asks for offset 15 and the next for 30; with both fields still null the first call
            // also asks for 15.
            advanceOffset()

            sizeBeforeLoad = items.size

            return loadPage(pageSize, offset, api, executor, cache)
        }
    }

    override fun refresh(
        api: ApiService,
        executor: AppExecutors,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<List<MyWatchItem>>> {
        // A new list rather than clear(), so a list handed out earlier by getItems or
        // getCachedItems keeps its rows.
        items = ArrayList()
        // Every FetchWatchList built before this line now carries an older generation, so its
        // response is dropped.
        generation++

        sizeBeforeLoad = items.size

        pageSize = 15
        offset = 0
        hasMore = true

        return loadPage(pageSize, offset, api, executor, cache)
    }

    override fun loadPage(
        pageSize: Int?,
        offset: Int?,
        api: ApiService,
        executor: AppExecutors,
        cache: ModelCache<CacheEntity>
    ): LiveData<Resource<List<MyWatchItem>>> {
        this.pageSize = pageSize
        this.offset = offset

        return FetchWatchList(executor, api, cache).result
    }

    override fun getTotal(): Int {
        return total
    }

    override fun getCachedItems(cache: ModelCache<CacheEntity>): List<MyWatchItem>? {
        // Only fills an empty list, so cached rows never mix with loaded ones; returns null when
        // rows exist or nothing is cached.
        if (items.isNotEmpty()) {
            return null
        }

        val cached = cache[WatchListEventResponse::class]
        if (cached != null) {
            val response = cached as WatchListEventResponse

            total = response.data.total

            val data = response.data.data
            val list = ArrayList<MyWatchItem>()

            for ((i, w) in data.withIndex()) {
                val firstName = w.firstName
                val lastName = w.lastName
                val playerName = "$firstName $lastName"
                val teamName = w.teamName
                val level = w.level
                val division = w.division?.toString() ?: ""
                // Example: team Lions, level A and a null division give "Lions (A, )".
                val info = "$teamName ($level, $division)"
                // Any other value, including null, shows as Coed.
                val gender = when (w.gender?.toString()) {
                    "m" -> "Male"
                    "f" -> "Female"
                    else -> "Coed"
                }
                val sport =
                    String.format("%s • %s • %s", w.organizationName, w.sport, gender)
                val avatarURL = w.avatarURL ?: ""
                val profileID = w.profileID
                val userID = w.userID

                list.add(
                    MyWatchItem(
                        i,
                        avatarURL,
                        playerName,
                        info,
                        sport,
                        userID,
                        profileID
                    )
                )
            }

            // The loading row is added whatever the number of cached entries, unlike
            // addLoadingItem, which needs at least 15 rows.
            list.add(MyWatchItem())

            items.addAll(list)

            // Returns the live items list, not a copy.
            return items
        }

        return null
    }

    private fun addLoadingItem() {
        // The 15 is fixed and does not follow pageSize, so 14 rows get no loading row.
        if (items.isNotEmpty() && items.size >= 15) {
            val last = items.last()
            if (last.type != R.id.loadingItem) {
                items.add(MyWatchItem())
            }
        }
    }

    private fun isFirstPage(): Boolean {
        return offset == 0
    }

    private fun advanceOffset() {
        if (pageSize == null) {
            pageSize = 15
        }
        if (offset == null) {
            offset = 0
        }

        offset = offset!! + pageSize!!
    }

    private fun handleResponse(
        response: SuccessApiResponse<WatchListEventResponse>,
        cache: ModelCache<CacheEntity>
    ): List<MyWatchItem> {
        // Same monitor that processResponse already holds, so the generation check and the merge
        // happen as one step.
        synchronized(this) {
            // An empty page ends paging even if total reports more rows.
            if (response.body.data.data.isEmpty()) {
                hasMore = false
                removeLoadingItem()

                return items
            }

            //prevent duplicates
            if (sizeBeforeLoad != items.size) {
                // Rows were added since this step began, for example by an earlier answer, so this
                // page is skipped and total stays unchanged.
                return items
            }

            total = response.body.data.total

            val data = response.body.data.data
            val list = ArrayList<MyWatchItem>()

            // i is the position within this response, so it restarts at 0 on every page.
            for ((i, w) in data.withIndex()) {
                val firstName = w.firstName
                val lastName = w.lastName
                val playerName = "$firstName $lastName"
                val teamName = w.teamName
                val level = w.level
                val division = w.division?.toString() ?: ""
                val info = "$teamName ($level, $division)"
                val gender = when (w.gender?.toString()) {
                    "m" -> "Male"
                    "f" -> "Female"
                    else -> "Coed"
                }
                val sport =
                    String.format("%s • %s • %s", w.organizationName, w.sport, gender)
                val avatarURL = w.avatarURL ?: ""
                val profileID = w.profileID
                val userID = w.userID

                list.add(
                    MyWatchItem(
                        i,
                        avatarURL,
                        playerName,
                        info,
                        sport,
                        userID,
                        profileID
                    )
                )
            }

            // An empty list means this is the first merged page; only then, and only at offset 0,
            // is the raw response cached for getCachedItems.
            if (items.isEmpty()) {
                items.addAll(list)
                addLoadingItem()

                if (isFirstPage()) {
                    cache.put(response.body)
                }
            } else {
                // The old loading row is removed first so that the new one ends up last again.
                removeLoadingItem()
                items.addAll(list)
                addLoadingItem()
            }

            // Example: with pageSize 15, a page of 9 rows ends paging, while exactly 15 keeps the
            // loading row.
            if (list.size < (pageSize ?: 15)) {
                removeLoadingItem()
                hasMore = false
            }

            return items
        }
    }

    private fun removeLoadingItem() {
        if (items.isNotEmpty() && items.last().type == R.id.loadingItem) {
            items.removeAt(items.size - 1)
        }
    }


    inner class FetchWatchList(
        executor: AppExecutors,
        private val api: ApiService,
        private val cache: ModelCache<CacheEntity>
    ) :
        NetworkBoundResource<WatchListEventResponse, List<MyWatchItem>>(executor) {

        /**
         * Taken when the request object is built and compared with the repository's generation
         * once the answer arrives.
         */
        private val requestGeneration = generation

        override fun processErrorResponse(response: ErrorApiResponse<WatchListEventResponse>): List<MyWatchItem>? {
            removeLoadingItem()

            return null
        }

        override fun processResponse(response: SuccessApiResponse<WatchListEventResponse>): List<MyWatchItem> {
            synchronized(this@WatchListRepositoryImpl) {
                // This answers a request made before the latest refresh, so the current rows are
                // returned untouched.
                if (requestGeneration != generation) {
                    return items
                }
                return handleResponse(response, cache)
            }
        }

        override fun loadFromDb(): LiveData<ApiResponse<WatchListEventResponse>> {
            // Despite its name this calls the API, using pageSize and offset as they stand when it
            // runs.
            return api.fetchWatchList(pageSize, offset)
        }
    }
}
