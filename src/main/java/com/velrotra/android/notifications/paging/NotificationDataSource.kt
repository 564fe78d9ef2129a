/*
 * Feeds the paging library from NotificationRepository, keyed by lastKeyValue. loadInitial asks
 * with a null key and loadAfter asks with the key the page before returned. A non-empty page hands
 * on its lastKeyValue as the next key; an empty one hands on null, which ends paging. Failures are
 * only logged, and unsuccessful or bodiless responses are dropped, so in those cases the callback
 * is never called.
 */
package com.velrotra.android.notifications.paging

import androidx.paging.PageKeyedDataSource
import com.velrotra.android.vo.response.NotificationData
import com.velrotra.android.vo.response.NotificationsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Pages of notifications keyed by the lastKeyValue each response hands back. An empty page ends
 * the list.
 */
class NotificationDataSource(
    private val repository: NotificationRepository
) : PageKeyedDataSource<Int, NotificationData>() {

    override fun loadInitial(params: LoadInitialParams<Int>,
                             callback: LoadInitialCallback<Int, NotificationData>) {
        // requestedLoadSize goes out as the limit, and the null key asks for the first page.
        repository.loadNotifications(null, params.requestedLoadSize).enqueue(object : Callback<NotificationsResponse> {
            override fun onFailure(call: Call<NotificationsResponse>, t: Throwable) {
                Timber.e(t)
            }

            override fun onResponse(call: Call<NotificationsResponse>, response: Response<NotificationsResponse>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // A body whose data is null is treated as an empty page.
                    val items = body.data ?: emptyList()
                    // The previous key is null because nothing comes before the first page. For
                    // example, 20 rows with lastKeyValue 57 make the next loadAfter request key
                    // 57, while 0 rows pass null and no further page is asked for.
                    callback.onResult(items, null, if (items.isEmpty()) null else body.lastKeyValue)
                }
            }
        })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, NotificationData>) {
        // params.key is the lastKeyValue that the previous page returned.
        repository.loadNotifications(params.key, params.requestedLoadSize).enqueue(object : Callback<NotificationsResponse> {
            override fun onFailure(call: Call<NotificationsResponse>, t: Throwable) {
                Timber.e(t)
            }

            override fun onResponse(call: Call<NotificationsResponse>, response: Response<NotificationsResponse>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    val items = body.data ?: emptyList()
                    // Same end rule as the first page: an empty page gives a null next key, which
                    // stops loadAfter.
                    callback.onResult(items, if (items.isEmpty()) null else body.lastKeyValue)
                }
            }
        })
    }

    // The list only grows downwards.
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, NotificationData>) {
    }
}
