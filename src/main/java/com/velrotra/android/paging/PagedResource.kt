package com.velrotra.android.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.EmptyApiResponse
import com.velrotra.android.api.ErrorApiResponse
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource

/**
 * Loads a list page by page. fetch requests the page the cursor points at; each page is turned
 * into rows by creator and added to the rows loaded so far, the first after creator's extractItems rows. Every result holds all rows loaded so
 * far, followed by creator's footer while more pages may follow.
 *
 * The cursor is told the next key of each page: the response's own when it is a PageResponse,
 * null otherwise. Paging stops at a page shorter than the page size, or when the cursor has no
 * key left to request.
 */
abstract class PagedResource<K, T>(
    private val creator: PageSource<T, List<Item>?>,
    private val param: PageCursor<K>
) {
    /**
     * A row removed from here (the view models remove a deleted post by its position) also leaves the list last
     * handed out, which the screens hand their adapters.
     */
    private val rows = object : ArrayList<Item>() {
        override fun removeAt(index: Int): Item = super.removeAt(index).also { allItems?.remove(it) }
    }

    /**
     * The list last handed out, null before the first page.
     */
    private var allItems: ArrayList<Item>? = null
    private var hasMore = true
    private var loading = false
    private var generation = 0

    /**
     * Where responses are kept between loads; none by default.
     */
    open val cache: ModelCache<CacheEntity>? = null

    /**
     * A response kept from an earlier load, shown while the first page loads; none by default.
     */
    open val response: T? = null

    abstract fun fetch(api: ApiService, param: PageCursor<K>): LiveData<ApiResponse<T>>

    /**
     * Called with every page fetched; keeps nothing by default.
     */
    open fun cacheResponse(data: T) {
    }

    /**
     * The rows loaded so far, without the footer. This is the list the resource adds to.
     */
    fun getItems(): List<Item> = rows

    /**
     * The same rows, for the callers that read them as a property.
     */
    val items: List<Item>
        @JvmName("itemsList") get() = rows

    /**
     * The list last handed out: the rows and, while more pages may follow, the footer.
     */
    fun getAllItems(): List<Item>? = allItems

    /**
     * Starts again from the first page.
     */
    fun createLiveData(api: ApiService, executor: AppExecutors): LiveData<Resource<List<Item>>> {
        param.reset()
        rows.clear()
        allItems = null
        hasMore = true
        loading = false
        generation++
        val cached = response
        val placeholder = if (cached != null) ArrayList(creator.transform(cached).orEmpty()) else null
        return load(api, executor, placeholder)
    }

    fun refresh(api: ApiService, executor: AppExecutors): LiveData<Resource<List<Item>>> =
        createLiveData(api, executor)

    /**
     * Requests the page after the last one. When paging has ended, the rows loaded so far come
     * back at once; while a page is under way, nothing comes back.
     */
    fun loadNext(api: ApiService, executor: AppExecutors): LiveData<Resource<List<Item>>> {
        if (loading) {
            return MediatorLiveData()
        }
        if (!hasMore) {
            val result = MediatorLiveData<Resource<List<Item>>>()
            result.value = Resource.success(publish())
            return result
        }
        return load(api, executor, allItems)
    }

    private fun load(
        api: ApiService,
        executor: AppExecutors,
        placeholder: List<Item>?
    ): LiveData<Resource<List<Item>>> {
        val result = MediatorLiveData<Resource<List<Item>>>()
        loading = true
        val gen = generation
        result.value = Resource.loading(placeholder)
        val source = fetch(api, param)
        result.addSource(source) { apiResponse ->
            result.removeSource(source)
            executor.responseExecutor().execute {
                if (gen != generation) return@execute
                loading = false
                when (apiResponse) {
                    is SuccessApiResponse -> result.value = Resource.success(onPage(apiResponse.body))
                    is EmptyApiResponse -> {
                        hasMore = false
                        result.value = Resource.empty("", publish())
                    }
                    is ErrorApiResponse -> result.value = Resource.error(apiResponse.errorMessage, allItems)
                }
            }
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    private fun onPage(body: T): List<Item> {
        cacheResponse(body)
        // The first page is preceded by the mapper's own rows (its header), if it gives any
        if (allItems == null) {
            rows.addAll(creator.extractItems(body).orEmpty())
        }
        val page = creator.transform(body).orEmpty()
        rows.addAll(page)
        param.setNextKey((body as? PageResponse<K>)?.keyNext())
        hasMore = page.isNotEmpty() && page.size >= param.pageSize && param.next() != null
        return publish()
    }

    private fun publish(): List<Item> {
        val list = ArrayList<Item>(rows)
        val footer = if (hasMore) creator.getFooter() else null
        if (footer != null) {
            list.add(footer)
        }
        allItems = list
        return list
    }
}
