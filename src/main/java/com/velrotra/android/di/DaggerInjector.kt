/*
 * Builds the Dagger graph once, then injects activities and fragments from lifecycle callbacks as
 * Android creates them. initialize must run before the first activity is created, since it
 * registers the activity callbacks only at its end. Each new activity is recorded on the app when
 * it is a BaseActivity, injected when it implements HasSupportFragmentInjector, and, when it is a
 * FragmentActivity, given fragment callbacks that inject every Injectable fragment in its tree.
 */
package com.velrotra.android.di

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.velrotra.android.VelroTraApp
import com.velrotra.android.base.BaseActivity

import dagger.android.AndroidInjection
import dagger.android.support.HasSupportFragmentInjector
import dagger.android.support.AndroidSupportInjection

object DaggerInjector {
    private class ActivityInjectionCallbacks (
        private val app: VelroTraApp
    ) : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            if (activity is BaseActivity) {
                app.setCurrentActivity(activity)
            }
            injectInto(activity)
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {

        }
    }
    private class InjectingFragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        /**
         * This callback runs after the fragment's onCreate returns, so injected fields are not yet
         * set inside onCreate; AndroidSupportInjection searches parent fragments, then the
         * activity, then the application for an injector and throws if none is found.
         */
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, bundle: Bundle?) {
            if (f is Injectable) {
                AndroidSupportInjection.inject(f)
            }
        }
    }

    private fun injectInto(activity: Activity) {
        if (activity is HasSupportFragmentInjector) {
            AndroidInjection.inject(activity)
        }
        if (activity is FragmentActivity) {
            // Passing true makes the callbacks recursive, so fragments nested inside other
            // fragments are injected too.
            activity.supportFragmentManager
                .registerFragmentLifecycleCallbacks(InjectingFragmentCallbacks(), true)
        }
    }

    fun initialize(app: VelroTraApp) {
        val builder = DaggerAppComponent.builder()
        builder.setApplication(app)
        builder.build().inject(app)
        app.registerActivityLifecycleCallbacks(ActivityInjectionCallbacks(app))
    }
}
