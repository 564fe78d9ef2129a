/*
 * Contract for filtering a contact list as the user types: set items and queries, start searching,
 * observe the results.
 */
package com.velrotra.android.h.invitecontacts

import androidx.lifecycle.LiveData
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.executor.AppExecutors

interface ContactSearchStore {
    fun search(delay: Long, executor: AppExecutors)
    fun getResults(): LiveData<List<SearchItem>>
    fun setQuery(textSearch: String)
    fun setItems(list: List<SearchItem>)
}
