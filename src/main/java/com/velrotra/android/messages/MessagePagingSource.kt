package com.velrotra.android.messages

import android.text.format.DateUtils
import androidx.paging.PositionalDataSource
import com.velrotra.android.api.ApiService
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.util.parseDateTime
import com.velrotra.android.vo.response.MessageData
import com.velrotra.android.vo.response.MessagesResponse
import java.util.Calendar
import org.joda.time.LocalTime
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class MessagePagingSource(

    /**
     * Repository
     */
     private val repository: MessageRepository,

    /**
     * Retrofit service
     */
     private val api: ApiService,

    /**
     * PrefernceStore
     */
     private val preference: PreferenceStore,  /** Date pattern */
     private val pattern: String

): PositionalDataSource<MessageData>() {

    /**
     * ID of the first message of the last loaded page,
     * sent along with every page request
     */
    private var firstMessageId: Int = 0

    /**
     * Initial load, will be called once at startup
     */
    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<MessageData>
    ) {
        // Treats the list as holding 20 items, so the start position is aligned to the page size
        // and kept within that count.
        val offset = computeInitialLoadPosition(params, 20)
        // The direction "both" asks for messages on either side of the id in firstMessageId.
        val responseCall = fetchPage(
            computeInitialLoadSize(params, offset, 20),
            "both")

        // The same offset is passed on so onResult reports the position that was used to compute
        // this load.
        responseCall.enqueue(InitialLoadCallback(
            callback, this, offset))
    }

    /**
     * Range loading, fetches the requested page in the "up" direction
     */
    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<MessageData>
    ) {
        // params.loadSize is the page length asked for; the messages come from before
        // firstMessageId, so startPosition is not sent.
        fetchPage(params.loadSize, "up")
            .enqueue(AfterLoadCallback(callback, this
        ))
    }

    /**
     * Fetch page using [repository] and [api] service
     */
    private fun fetchPage(
        offset: Int, direction: String): Call<MessagesResponse> {
        // firstMessageId is read at call time, so a request carries the id from the most recently
        // grouped page, or 0 before any page arrives.
        return repository.getConversationMessages(
            api, preference, firstMessageId, offset, direction)
    }

    /**
     * Group the messages by their created at date in
     * order to insert headers and fix some ascending issues
     */
    fun groupByDate(messages: List<MessageData>): List<MessageData> {
        val result = ArrayList<MessageData>()
        if (messages.isNotEmpty()) {
            // Taken from the list as received, before sorting; a null ID is stored as -1, and an
            // empty list keeps the previous id.
            firstMessageId = messages.first().id ?: -1
        }

        // sort by created at ascending, then reverse the order.
        val sorted = messages.sortedBy {
            // Null dates sort first, so after reversing they end up last, behind the newest-first
            // dated messages.
            it.createdAt?.parseDateTime(pattern)
        }.reversed()

        // group by date first.
        val groups = sorted.groupBy {
            // groupBy keeps first-occurrence order, so day groups stay newest first and all
            // undated messages share one null key.
            it.createdAt?.parseDateTime(pattern)?.toLocalDate()
        }

        // flatten and insert header.
        for ((date, all) in groups) {
            // Each day's messages are followed by their own header row.
            result += all
            // Header row: the label and the "HEADER" marker are the only fields set. A null date
            // makes the label the text "null".
            result += MessageData(
                null, null, null, null,
                date?.toDateTime(LocalTime()
                )?.let {
                    // The date is joined with the current time of day, so the span is whole days
                    // relative to now.
                    DateUtils.getRelativeTimeSpanString(
                        it.millis,
                        Calendar.getInstance().timeInMillis,
                        DateUtils.DAY_IN_MILLIS,
                        DateUtils.FORMAT_ABBREV_RELATIVE)
                }.toString(),
                "HEADER",
                emptyList()
            )
        }
        // Holds one header per distinct date, e.g. 5 messages over 2 days give 7 rows.
        return result
    }

    /**
     * Callback definitions
     */

    class InitialLoadCallback(
        /**
         * Callback
         */
        private val callback: LoadInitialCallback<MessageData>,

        private val source: MessagePagingSource,

        private val position: Int
    ): Callback<MessagesResponse> {
        /**
         * API call failed
         */
        override fun onFailure(
            call: Call<MessagesResponse>,
            t: Throwable) {
            // Only logged; onResult is never called for this load.
            Timber.e(t)
        }

        /**
         * Response with data arrived
         */
        override fun onResponse(
            call: Call<MessagesResponse>,
            response: Response<MessagesResponse>) {
            // An unsuccessful response or a null body or data also delivers no result.
            if (response.isSuccessful) {
                val data = response.body()?.data
                if (data != null) {
                    callback.onResult(source.groupByDate(data),
                        position)
                }
            }
        }
    }

    /**
     * Range-load counterpart of InitialLoadCallback, reporting no position.
     */
    class AfterLoadCallback(
        private val callback: LoadRangeCallback<MessageData>,
        private val source: MessagePagingSource
    ): Callback<MessagesResponse> {

        override fun onFailure(
            call: Call<MessagesResponse>,
            t: Throwable) {
            Timber.e(t)
        }

        override fun onResponse(
            call: Call<MessagesResponse>,
            response: Response<MessagesResponse>) {
            if (response.isSuccessful) {
                val data = response.body()?.data
                if (data != null) {
                    callback.onResult(source.groupByDate(data))
                }
            }
        }
    }
}
