package com.velrotra.android.notifications.paging

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.NotificationEditResponse
import com.velrotra.android.vo.response.NotificationsResponse
import retrofit2.Call

/**
 * Network calls of the notifications screen: the paged list, marking read and deleting. The
 * successful bodies are returned unchanged.
 */
class NotificationRepository(private val api: ApiService) {

    /**
     * A null lastKeyValue asks for the first page.
     */
    fun loadNotifications(lastKeyValue: Int?, limit: Int): Call<NotificationsResponse> {
        return api.getNotifications(lastKeyValue, limit)
    }

    /**
     * notificationId is a notification's ID or "all".
     */
    fun readNotification(notificationId: String): LiveData<Resource<NotificationEditResponse>> {
        return object : NetworkBoundResource<NotificationEditResponse, NotificationEditResponse>() {
            override fun loadFromDb(): LiveData<ApiResponse<NotificationEditResponse>> {
                return api.readNotifications(notificationId)
            }

            override fun processResponse(response: SuccessApiResponse<NotificationEditResponse>): NotificationEditResponse {
                return response.body
            }
        }.result
    }

    /**
     * readAction is a notification's ID, or "opened" to clear all.
     */
    fun deleteNotification2(readAction: String): LiveData<Resource<NotificationEditResponse>> {
        return object : NetworkBoundResource<NotificationEditResponse, NotificationEditResponse>() {
            override fun loadFromDb(): LiveData<ApiResponse<NotificationEditResponse>> {
                return api.deleteNotification(readAction)
            }

            override fun processResponse(response: SuccessApiResponse<NotificationEditResponse>): NotificationEditResponse {
                return response.body
            }
        }.result
    }
}
