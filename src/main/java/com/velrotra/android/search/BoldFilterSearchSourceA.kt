/*
 * Filters and highlights an in-memory list of search items as queries arrive. Queries pushed
 * through search pass a debounce, are matched against the list from setItems, and are posted to
 * the MediatorLiveData from getResults. scheduleSearch must subscribe first, because a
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

class BoldFilterSearchSourceA(
    private val searchObs: io.reactivex.subjects.PublishSubject<String>,
    private val result: MediatorLiveData<List<SearchItem>>,
    private val boldText: Highlighter<SearchItem>
) : SearchSource<SearchItem> {

    /**
     * Null until setItems is called. It is read on the thread that runs the debounced filter.
     */
    private var sourceList: List<SearchItem>? = null

    private fun filterWithBoldText(textSearch: String): List<SearchItem> {
        // TextUtils.isEmpty treats only null and "" as empty, so a query made of spaces is still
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
        // postValue is needed because results arrive on a disk IO thread; LiveData hands the value
        // to the main thread.
        result.postValue(filteredList)
    }

    override fun setItems(list: List<SearchItem>) {
        sourceList = list
    }

    override fun scheduleSearch(debounceTime: Long, executor: AppExecutors) {
        // Only the last query in each debounce window goes on. With 300 ms, typing a, ab, abc
        // quickly filters only abc.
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
