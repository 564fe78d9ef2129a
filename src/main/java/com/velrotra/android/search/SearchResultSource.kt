/*
 * Runs debounced queries through a search repository and feeds the results into one
 * MediatorLiveData. A non-empty query sets the repository's parameters with a date range ending
 * today, and an empty one resets them. A load then starts, and its LiveData stays attached until
 * it reports success or error. Only the latest load stays attached, so an older query's updates
 * stop once a newer one starts.
 */
package com.velrotra.android.search

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.search2.SearchRepository
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class SearchResultSource(
    private val apiFindEvent: SearchRepository<SearchItem>,
    private val apiService: ApiService,
    executor: AppExecutors,
    private val searchObs: io.reactivex.subjects.PublishSubject<String>,
    private val result: MediatorLiveData<List<SearchItem>>
) : SearchSource<SearchItem> {

    /**
     * Holds the last load attached to the mediator, so the next search can detach it. It is null
     * before the first search.
     */
    private var currentResults: LiveData<Resource<List<SearchItem>>>? = null

    companion object {
        // The search text is passed on unchanged
        private fun passThrough(textSearch: String): String = textSearch
        private fun normalizeQuery(textSearch: String): String = passThrough(textSearch)
    }

    private fun performSearch(executor: AppExecutors, textSearch: String) {
        if (!TextUtils.isEmpty(textSearch)) {
            // The two range ends come from separate Calendar reads, and both are formatted as
            // yyyy/MM/dd in the default locale.
            val startDate = getStartDate()
            val currentDate = getCurrentDate()
            apiFindEvent.setSearchParams(textSearch, startDate, currentDate)
        } else {
            // An empty query clears the parameters, but the load below still runs and its result
            // is posted.
            apiFindEvent.reset()
        }

        val results = apiFindEvent.loadSearchEvents(apiService, executor)
        currentResults?.let { result.removeSource(it) }
        currentResults = results
        // Each call detaches the previous source and attaches the new one. It stays attached until
        // onResourceChanged sees SUCCESS or ERROR, or the next search starts.
        result.addSource(results) {
            onResourceChanged(results, it)
        }
    }

    private fun onResourceChanged(
        results: LiveData<Resource<List<SearchItem>>>,
        resource: Resource<List<SearchItem>>
    ) {
        // Loading or any other status posts nothing, and the mediator keeps listening to this
        // source.
        if (resource.status == Status.SUCCESS) {
            result.removeSource(results)
            result.postValue(resource.data)
        }

        if (resource.status == Status.ERROR) {
            result.removeSource(results)
            // On error, the mediator receives whatever data the resource carries, and this
            // replaces the previous list.
            result.postValue(resource.data)
        }
    }

    private fun getStartDate(): String {

        val calendar = Calendar.getInstance()
        /*
        Subtract 9 months from the current date
        */
        calendar.add(Calendar.MONTH, -9)
        val startDate = calendar.time
        return SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(startDate)
    }

    private fun getCurrentDate(): String {
        val calendar = Calendar.getInstance()
        val currentDate = calendar.time
        return SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(currentDate)
    }

    /**
     * Results come from the repository, so a supplied list is ignored.
     */
    override fun setItems(list: List<SearchItem>) {
    }

    override fun scheduleSearch(debounceTime: Long, executor: AppExecutors) {
        searchObs
            .debounce(debounceTime, TimeUnit.MILLISECONDS)
            .map { normalizeQuery(it) }
            .observeOn(io.reactivex.schedulers.Schedulers.from(executor.mainThread()))
            .subscribeOn(io.reactivex.schedulers.Schedulers.from(executor.networkIO()))
            .subscribe { performSearch(executor, it) }
    }

    override fun getResults(): LiveData<List<SearchItem>> {
        return result
    }

    override fun search(textSearch: String) {
        searchObs.onNext(textSearch)
    }
}
