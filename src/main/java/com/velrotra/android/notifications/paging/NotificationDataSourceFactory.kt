package com.velrotra.android.notifications.paging

import androidx.paging.DataSource
import com.velrotra.android.vo.response.NotificationData

/**
 * Builds a NotificationDataSource per list; invalidate drops the current one so the list reloads.
 */
class NotificationDataSourceFactory(
    private val repository: NotificationRepository
) : DataSource.Factory<Int, NotificationData>() {

    private var dataSource: NotificationDataSource? = null

    override fun create(): DataSource<Int, NotificationData> {
        val source = NotificationDataSource(repository)
        dataSource = source
        return source
    }

    fun invalidate() {
        dataSource?.invalidate()
    }
}
