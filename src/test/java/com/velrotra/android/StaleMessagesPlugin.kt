package com.velrotra.android

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowPausedLooper

/**
 * Drops what earlier tests' screens posted to the main looper after their test ended (a late answer of the backend or
 * of an image load), before the next test sets the app up: run then, it finds no application and fails that test.
 */
class StaleMessagesPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        ShadowPausedLooper.resetLoopers()
    }
}
