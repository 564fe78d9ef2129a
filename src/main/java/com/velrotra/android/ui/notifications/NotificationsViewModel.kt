/*
 * Wraps a NotificationRepository built from the injected ApiService and gives the notifications
 * screen LiveData for reading, opening and paging notifications, plus college info lookups. Each
 * getNotifications call replaces the data source factory, and invalidateDataSource acts on the
 * most recent one, so getNotifications must run first or the lateinit access throws.
 */
package com.velrotra.android.ui.notifications

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.notifications.paging.CollegeInfoProvider
import com.velrotra.android.notifications.paging.NotificationDataSourceFactory
import com.velrotra.android.notifications.paging.NotificationRepository
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.CollegeInfoResponse
import com.velrotra.android.vo.response.NotificationData
import com.velrotra.android.vo.response.NotificationEditResponse
import javax.inject.Inject

class NotificationsViewModel @Inject
constructor(private val api: ApiService,
            context: Context,
            private val appExecutor: AppExecutors): BaseViewModel() {

    private val repository: NotificationRepository = NotificationRepository(api)
    private lateinit var dataFactory: NotificationDataSourceFactory
    private lateinit var pagedListConfig: PagedList.Config

    fun markOpened(readAction: String): LiveData<Resource<NotificationEditResponse>> {
        // Passes the read action ("opened" or a notification id) to deleteNotification2 unchanged.
        return repository.deleteNotification2(readAction)
    }

    fun markRead(notificationId: String): LiveData<Resource<NotificationEditResponse>> {
        return repository.readNotification(notificationId)
    }

    fun loadCollegeInfo(collegeId: Int): LiveData<Resource<CollegeInfoResponse>> =
            CollegeInfoProvider().getCollegeInfo(collegeId, api, appExecutor)

    // Pages load without placeholders, with 20 items in the first load and 4 per later page,
    // fetched on the network executor; onEmpty may be null, which leaves the boundary callback
    // unset.
    fun getNotifications(onEmpty: PagedList.BoundaryCallback<NotificationData>? = null): LiveData<PagedList<NotificationData>> {
        dataFactory = NotificationDataSourceFactory(repository)
        pagedListConfig = PagedList.Config.Builder().setEnablePlaceholders(false)
                .setInitialLoadSizeHint(20)
                .setPageSize(4).build()
        return LivePagedListBuilder(dataFactory, pagedListConfig).apply {
            setFetchExecutor(appExecutor.networkIO())
            setBoundaryCallback(onEmpty)
        }.build()
    }

    fun invalidateDataSource() {
        // Invalidating makes the factory create a new data source, so the last LiveData built
        // reloads from the first page.
        dataFactory.invalidate()
    }

}
