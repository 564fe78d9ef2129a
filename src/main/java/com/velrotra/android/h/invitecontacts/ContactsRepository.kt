/*
 * Supplies contacts as LiveData of display items, loaded with the given context and executors.
 */
package com.velrotra.android.h.invitecontacts

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.executor.AppExecutors

interface ContactsRepository {
    fun getContacts(context: Context, executor: AppExecutors): LiveData<List<SearchItem>>
}
