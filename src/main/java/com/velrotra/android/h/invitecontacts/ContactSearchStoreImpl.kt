/*
 * Runs a debounced, highlighted search over an in-memory list of items. setQuery pushes each query
 * into the subject, and search subscribes to it. search must run first, because the subject does
 * not replay queries sent before subscription.
 */
package com.velrotra.android.h.invitecontacts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.highlight.Highlighter
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ContactSearchStoreImpl(private val searchObs: PublishSubject<String>,
                             private val resultSearch: MutableLiveData<List<SearchItem>>,
                             private val boldText: Highlighter<SearchItem>)
    : ContactSearchStore {

    /**
     * Read each time a debounced query is processed, so the latest setItems call wins, and it
     * stays null until set.
     */
    private var items: List<SearchItem>? = null

    /**
     * Results arrive off the main thread, so postValue is used rather than setValue.
     */
    override fun search(delay: Long, executor: AppExecutors) {
        searchObs
            .debounce(delay, TimeUnit.MILLISECONDS)
            .map { query ->
                if (!query.isNullOrEmpty()) {
                    // A non-empty query filters and highlights the items, while an empty or null
                    // one passes them to resetText instead.
                    boldText.filterAndHighlight(query, items)
                } else {
                    boldText.resetText(items)
                }
            }.observeOn(Schedulers.from(executor.diskIO()))
            .subscribeOn(Schedulers.from(executor.diskIO()))
            .subscribe { items ->
                resultSearch.postValue(items)
            }
    }

    override fun getResults(): LiveData<List<SearchItem>> = resultSearch

    override fun setQuery(textSearch: String) {
        searchObs.onNext(textSearch)
    }

    override fun setItems(list: List<SearchItem>) {
        this.items = list
    }
}
