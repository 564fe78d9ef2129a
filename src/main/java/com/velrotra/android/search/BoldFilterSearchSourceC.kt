/*
 * Filters and highlights an in-memory list of search items for each incoming query. Queries from
 * search are debounced, filtered against the list from setItems, and posted to the
 * MediatorLiveData from getResults. scheduleSearch must run before queries are sent, since a
 * PublishSubject does not replay earlier values.
 */
package com.velrotra.android.search

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.velrotra.android.highlight.Highlighter
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.executor.AppExecutors
import java.util.concurrent.TimeUnit

class BoldFilterSearchSourceC(
    private val searchObs: io.reactivex.subjects.PublishSubject<String>,
    private val result: MediatorLiveData<List<SearchItem>>,
    private val boldText: Highlighter<SearchItem>
) : SearchSource<SearchItem> {

    /**
     * Null until setItems is called. It is read on the thread that runs the debounced filter.
     */
    private var sourceList: List<SearchItem>? = null

    private fun filterWithBoldText(textSearch: String): List<SearchItem> {
        // TextUtils.isEmpty is true only for null or "", so whitespace-only text is still
        // filtered.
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
        // The callback runs on a disk IO thread, so postValue is used to hand the list to the main
        // thread.
        result.postValue(filteredList)
    }

    override fun setItems(list: List<SearchItem>) {
        sourceList = list
    }

    override fun scheduleSearch(debounceTime: Long, executor: AppExecutors) {
        // Only the final query in each debounce window reaches the filter. For example, with 300
        // ms, a, ab, abc typed quickly yields only abc.
        searchObs
            .debounce(debounceTime, TimeUnit.MILLISECONDS)
            .map(this::filterWithBoldText)
            .observeOn(io.reactivex.schedulers.Schedulers.from(executor.diskIO()))
            .subscribeOn(io.reactivex.schedulers.Schedulers.from(executor.diskIO()))
            .subscribe(this::postResults)
    }

    override fun getResults(): LiveData<List<SearchItem>> {
        return result
    }

    override fun search(textSearch: String) {
        searchObs.onNext(textSearch)
    }
}
