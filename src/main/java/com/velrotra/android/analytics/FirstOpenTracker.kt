/*
 * Contract for role-specific first-open events and reading the welcome flag.
 */
package com.velrotra.android.analytics

interface FirstOpenTracker {
    fun onFirstOpenCoach()
    fun onFirstOpenFan()
    fun onFirstOpenAthlete()
    fun shouldShowFirstOpen(): Boolean
}
