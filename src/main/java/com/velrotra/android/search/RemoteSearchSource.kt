/*
 * Searches remotely. Debounced text from search triggers a fetch through
 * CollegeSearchSource.SearchSource, and the returned LiveData is attached to the result
 * MediatorLiveData until it reaches a final state. Only one fetch is tracked at a time, so a newer
 * query detaches the older one and nothing the older one emits afterwards is posted. Empty text
 * clears the results instead of fetching.
 */
package com.velrotra.android.search

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.college.CollegeSearchSource
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class RemoteSearchSource(
    private val apiSearchCollege: CollegeSearchSource.SearchSource<SearchItem>,
    private val api: ApiService,
    private val searchObs: Subject<String>,
    private val result: MediatorLiveData<List<SearchItem>>): SearchSource<SearchItem> {

    /**
     * Holds the latest fetch so that a newer query or an empty text can detach it. It is not
     * cleared when the fetch finishes, and removing a source that is already detached has no
     * effect.
     */
    private var currentSource: LiveData<Resource<List<SearchItem>>>? = null

    override fun getResults(): LiveData<List<SearchItem>> = result

    /**
     * Has no effect here, because results come from the API rather than from a local list.
     */
    override fun setItems(items: List<SearchItem>) {
    }

    override fun scheduleSearch(time: Long, executor: AppExecutors) {
        searchObs.debounce(time, TimeUnit.MILLISECONDS)
                .map { textSearch -> textSearch }
                .subscribeOn(Schedulers.from(executor.networkIO()))
                .observeOn(Schedulers.from(executor.mainThread()))
                .subscribe { textSearch -> searchRemote(textSearch, executor) }
    }

    override fun search(textSearch: String) {
        searchObs.onNext(textSearch)
    }

    private fun searchRemote(textSearch: String, executor: AppExecutors) {
        when(!TextUtils.isEmpty(textSearch)) {
            true -> {       fetchData(textSearch, executor)
            }
            // Empty text detaches the previous fetch and clears the results without calling the API.
            false -> {
                currentSource?.let { result.removeSource(it) }
                result.postValue(ArrayList())
            }
        }
    }

    private fun fetchData(textSearch: String, executor: AppExecutors) {
        val data = apiSearchCollege.fetch(api, executor, 0, 50, textSearch)
        // Each fetch attaches its own source and detaches the previous one. It stays attached while
        // the resource is in any state other than SUCCESS or ERROR, until a newer fetch starts.
        currentSource?.let { result.removeSource(it) }
        currentSource = data
        result.addSource(data) {
            handleSearchResource(data, it)
        }
    }

    private fun handleSearchResource(liveData: LiveData<Resource<List<SearchItem>>>,
                                     resource: Resource<List<SearchItem>>) {
        // SUCCESS and ERROR both detach the fetch and post resource.data, so after an error the
        // list shown is whatever data that resource carries; any other status changes nothing.
        if(resource.status == Status.SUCCESS) {
            result.removeSource(liveData)
            result.postValue(resource.data)
        }
        if(resource.status == Status.ERROR) {
            result.removeSource(liveData)
            result.postValue(resource.data)
        }
    }

}
