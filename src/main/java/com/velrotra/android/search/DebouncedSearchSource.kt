/*
 * Performs a debounced local search: text passed to search waits until typing pauses, then goes
 * with the current item list to the Highlighter, and the returned list is posted to the result
 * LiveData. setItems replaces the list used by later searches; the list stays null until setItems
 * is first called. The pipeline does nothing until scheduleSearch subscribes to the subject.
 */
package com.velrotra.android.search

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.highlight.Highlighter
import com.velrotra.android.search.adapter.model.SearchItem
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit

class DebouncedSearchSource(private val searchObs: Subject<String>,
                            private val result: MediatorLiveData<List<SearchItem>>,
                            private val boldText: Highlighter<SearchItem>): SearchSource<SearchItem> {

    private var items: List<SearchItem>? = null

    override fun getResults(): LiveData<List<SearchItem>> = result

    override fun setItems(items: List<SearchItem>) {
        this.items = items
    }

    override fun scheduleSearch(time: Long, executor: AppExecutors) {
        // Debounce drops intermediate text: with time 500, sending c, co and col 100 ms apart
        // emits only col, 500 ms after it arrives.
        searchObs.debounce(time, TimeUnit.MILLISECONDS)
                .map { textSearch -> run {
                    // Empty text routes the list to resetText, and any other text filters and
                    // highlights it.
                    when(!TextUtils.isEmpty(textSearch)) {
                        true -> boldText.filterAndHighlight(textSearch, items)
                        false -> boldText.resetText(items)
                    }
                }
                }.subscribeOn(Schedulers.from(executor.diskIO()))
                .observeOn(Schedulers.from(executor.diskIO()))
                .subscribe { result.postValue(it) }
    }

    override fun search(textSearch: String) {
        searchObs.onNext(textSearch)
    }
}
