package com.velrotra.android.util.analytics

import android.app.Application
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Starts the analytics SDK when the application is created, so that later events have an instance to go to.
 */
object AnalyticsInitializer {
    fun initAnalyticsSDK(application: Application) {
        Firebase.analytics
    }
}
