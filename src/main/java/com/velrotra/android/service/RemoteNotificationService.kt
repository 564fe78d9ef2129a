/*
 * Receives Firebase Cloud Messaging callbacks: incoming messages are only logged, and each new
 * registration token is stored in PreferenceStore.
 */
package com.velrotra.android.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.velrotra.android.api.ApiService
import com.velrotra.android.util.PreferenceStore
import dagger.android.AndroidInjection
import timber.log.Timber
import javax.inject.Inject

class RemoteNotificationService : FirebaseMessagingService() {
    @Inject
    internal lateinit var apiService: ApiService

    @Inject
    internal lateinit var preference: PreferenceStore

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.i("onMessageReceived %s", remoteMessage)
    }

    override fun onCreate() {
        // Injection runs before super.onCreate, so preference is set before onNewToken can use it.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        Timber.i("onNewToken")
        preference.firebaseToken = token
    }

}
