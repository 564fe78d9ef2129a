/*
 * Sets up process-wide services when the Android application starts and keeps shared state that
 * other code reads through the static instance. onCreate publishes the instance first, then
 * initializes date-time support, reads the device identifier, starts analytics, attaches the
 * lifecycle observer, builds the Dagger graph and configures the Twitter and Mobile Ads SDKs. The
 * two @Inject fields must be filled before the framework calls activityInjector or
 * serviceInjector, or reading them throws UninitializedPropertyAccessException. The OkHttp and
 * Pusher clients start null and stay null until a caller sets them.
 */
package com.velrotra.android

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.pusher.client.Client
import com.velrotra.android.di.DaggerInjector
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.util.analytics.AnalyticsInitializer
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasServiceInjector
import javax.inject.Inject
import net.danlew.android.joda.JodaTimeAndroid
import okhttp3.OkHttpClient

/**
 * Application entry point; activityInjector() and serviceInjector() hand out the activity and service injectors set up below.
 */
class VelroTraApp : Application(), HasActivityInjector, HasServiceInjector {

    /**
     * Registered with the process lifecycle in onCreate, so it sees app-wide foreground and
     * background changes rather than per-activity ones.
     */
    private var appLifecycleObserver = AppLifecycleObserver()

    @Inject
    lateinit var mDispatchingAndroidInjector: DispatchingAndroidInjector<Activity>
    @Inject
    lateinit var mDispatchingServiceInjector: DispatchingAndroidInjector<Service>
    var okHttpClient: OkHttpClient? = null
    var pusherClient: Client? = null
    private var mCurrentActivity: BaseActivity? = null
    /**
     * Holds the empty string until loadAndroidId runs in onCreate; only this class can change it.
     */
    var androidId: String = ""
       private set

    private fun loadAndroidId() {
        androidId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Returns null until setCurrentActivity has been called at least once.
     */
    fun getCurrentActivity(): BaseActivity? {
        return mCurrentActivity
    }

    /**
     * Replaces the stored activity; nothing here clears it, so the last activity set stays stored.
     */
    fun setCurrentActivity(current: BaseActivity) {
        mCurrentActivity = current
    }

    /**
     * Any failure, such as an unknown package, is printed and turned into the empty string, so
     * callers cannot tell a failure from a missing version.
     */
    fun getVersionName(): String {
        return try {
            // A package without a version name (none in the manifest) gives the empty string too.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).versionName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so everything started below can already reach VelroTraApp.instance.
        instance = this
        JodaTimeAndroid.init(this)
        loadAndroidId()
        AnalyticsInitializer.initAnalyticsSDK(this)
        // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP some
        // time after the last one stops.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
        DaggerInjector.initialize(this)
        // Initialize Twitter SDK
        val config = TwitterConfig.Builder(this)
            .twitterAuthConfig(TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET"))
            .debug(true)
            .build()
        Twitter.initialize(config)
        // initialization ads
        MobileAds.initialize(this){
                status ->  onAdsInitialized(status)
        }
        // The current configuration is copied into a builder and set back, so settings other than
        // the two changed below are kept.
        MobileAds.getRequestConfiguration().apply {
            val builder = toBuilder()
            // Caps served ads at the teen content rating.
            builder.setMaxAdContentRating("T")
            builder.setTestDeviceIds(listOf("F9DBA6A3D699433163257C815B937005"))
            MobileAds.setRequestConfiguration(builder.build())
        }
    }

    private fun onAdsInitialized(status: InitializationStatus) {
    }

    /**
     * instance is written only in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    companion object Companion {
        lateinit var instance: VelroTraApp
            private set
    }

    override fun activityInjector(): DispatchingAndroidInjector<Activity> {
        return mDispatchingAndroidInjector
    }

    override fun serviceInjector(): DispatchingAndroidInjector<Service> {
        return mDispatchingServiceInjector
    }
}
