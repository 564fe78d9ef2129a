/*
 * Filters and highlights an in-memory list of search items as queries arrive. Queries sent through
 * search are debounced, matched against the list from setItems, and posted to the MediatorLiveData
 * from getResults. scheduleSearch has to subscribe before any query, because a PublishSubject does
 * not replay earlier values.
 */
package com.velrotra.android.search

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.velrotra.android.highlight.Highlighter
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.executor.AppExecutors
import java.util.concurrent.TimeUnit

class BoldFilterSearchSourceB(
    private val searchObs: io.reactivex.subjects.PublishSubject<String>,
    private val resultSearch: MediatorLiveData<List<SearchItem>>,
    private val boldText: Highlighter<SearchItem>
) : SearchSource<SearchItem> {

    /**
     * Stays null until setItems runs. It is read from the thread that runs the debounced filter.
     */
    private var sourceList: List<SearchItem>? = null

    private fun filterWithBoldText(textSearch: String): List<SearchItem> {
        // Only null or "" counts as empty here, so a query of spaces still goes through
        // filterAndHighlight.
        return if (!TextUtils.isEmpty(textSearch)) {

            /**
             * When there is a textSearch, filter and highlight
             * the source list
             */
            boldText.filterAndHighlight(textSearch, sourceList)
        } else {
            /*
            * Reset list when there is no search query:
            */
            boldText.resetText(sourceList)
        }
    }

    private fun postResults(filteredList: List<SearchItem>) {
        // Results are delivered on a disk IO thread, so postValue passes them to the main thread.
        resultSearch.postValue(filteredList)
    }

    override fun setItems(list: List<SearchItem>) {
        sourceList = list
    }

    override fun scheduleSearch(debounceTime: Long, executor: AppExecutors) {
        // Each debounce window lets only its last query through: with 300 ms, quick input a, ab,
        // abc filters only abc.
        searchObs
            .debounce(debounceTime, TimeUnit.MILLISECONDS)
            .map(this::filterWithBoldText)
            .observeOn(io.reactivex.schedulers.Schedulers.from(executor.diskIO()))
            .subscribeOn(io.reactivex.schedulers.Schedulers.from(executor.diskIO()))
            .subscribe(this::postResults)
    }

    override fun getResults(): LiveData<List<SearchItem>> {
        return resultSearch
    }

    override fun search(textSearch: String) {
        searchObs.onNext(textSearch)
    }
}
