package com.velrotra.android.messages

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.velrotra.android.api.ApiService
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.vo.response.MessageData

class MessageSourceFactory(

    /**
     * Repository
     */
    private val repository: MessageRepository,

    /**
     * API service
     */
    private val api: ApiService,

    /**
     * Preference
     */
    private val preference: PreferenceStore,

    /**
     * Created at date pattern
     */
    private val pattern: String
) : DataSource
.Factory<Int, MessageData>() {

    /**
     * DataSource
     */
    private lateinit var dataSource: MessagePagingSource

    /**
     * Create
     */
    override fun create(): DataSource<Int, MessageData> {
        // Every create starts a fresh source with firstMessageId at 0 and replaces the reference
        // kept here.
        dataSource = MessagePagingSource(
            repository, api, preference, pattern)
        // create runs on the paged list's fetch executor, so the value is posted to the main thread.
        sourceLiveData.postValue(dataSource)
        return dataSource
    }

    /**
     * invalidate data source
     */
    fun invalidate() {
        // Throws if create has not run yet. Otherwise the paging list asks create for a fresh
        // source.
        dataSource.invalidate()
    }

    private val sourceLiveData = MutableLiveData<MessagePagingSource>()
}
