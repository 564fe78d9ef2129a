/*
 * Filters and highlights a locally held item list as search text arrives, and publishes the
 * results through a MediatorLiveData. search pushes text into the subject. scheduleSearch
 * subscribes a debounced pipeline that hands each settled text to the Highlighter, together with
 * the list from setItems, which is null until setItems is first called.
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

class BoldSearchSource(
        private val searchObs: Subject<String>,
        private val resultSearch: MediatorLiveData<List<SearchItem>>,
        private val boldText: Highlighter<SearchItem>): SearchSource<SearchItem> {

    private var items: List<SearchItem>? = null

    override fun getResults(): LiveData<List<SearchItem>> = resultSearch

    override fun setItems(items: List<SearchItem>) {
        this.items = items
    }

    override fun scheduleSearch(time: Long, executor: AppExecutors) {
        // Only the last text in a burst survives: with time 300, typing a and then ab within 300
        // ms sends only ab, 300 ms after the last keystroke.
        searchObs.debounce(time, TimeUnit.MILLISECONDS)
                .map { textSearch -> run {
            // An empty string, as when the field is cleared, goes to resetText instead of
            // filterAndHighlight.
            when(!TextUtils.isEmpty(textSearch)) {
                true -> boldText.filterAndHighlight(textSearch, items)
                false -> boldText.resetText(items)
            }
        }
        }.subscribeOn(Schedulers.from(executor.diskIO()))
                .observeOn(Schedulers.from(executor.diskIO()))
                .subscribe { list -> resultSearch.postValue(list) }
    }

    override fun search(textSearch: String) {
        searchObs.onNext(textSearch)
    }
}
