/*
 * Logs a role-specific first-open event to Firebase Analytics and fires an In-App Messaging
 * trigger with the same name, so a message set up for that event can appear. When In-App Messaging
 * reports an impression, the welcome flag is recorded through a WelcomeFlagManager built on a
 * UserWriter over the database, using the model cache and executors. shouldShowFirstOpen reads
 * that flag back from the cache.
 */
package com.velrotra.android.analytics

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.ktx.Firebase
import com.velrotra.android.login.UserWriter
import com.velrotra.android.notifications.count.WelcomeFlagManager
import com.velrotra.android.notifications.count.WelcomeFlagSource
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache

class FirstOpenTrackerImpl(
    db: AppDb,
    private val executor: AppExecutors,
    private val cache: ModelCache<CacheEntity>
) : FirstOpenTracker {
    private val firstOpenHelper: WelcomeFlagSource =
        WelcomeFlagManager(UserWriter(db))

    init {
        FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(true)
        // The listener ignores which message was shown, so any impression marks the welcome as
        // shown.
        FirebaseInAppMessaging.getInstance().addImpressionListener { firstOpenHelper.markWelcomeShown(cache, executor) }
    }

    override fun onFirstOpenCoach() {
        Firebase.analytics.logEvent("first_open_coach", null)
        FirebaseInAppMessaging.getInstance().triggerEvent("first_open_coach")

    }

    override fun onFirstOpenFan() {
        Firebase.analytics.logEvent("first_open_fan", null)
        FirebaseInAppMessaging.getInstance().triggerEvent("first_open_fan")
    }

    override fun onFirstOpenAthlete() {
        Firebase.analytics.logEvent("first_open_athlete", null)
        FirebaseInAppMessaging.getInstance().triggerEvent("first_open_athlete")
    }

    override fun shouldShowFirstOpen(): Boolean {
        return firstOpenHelper.isWelcomeShown(cache)
    }
}
