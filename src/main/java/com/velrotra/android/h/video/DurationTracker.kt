package com.velrotra.android.h.video

/**
 * Stateful duration tracker used during list mapping: takes a duration
 * and returns it as text.
 */
interface DurationTracker {
    /**
     * Returns text for the duration most recently passed to setDuration.
     */
    fun getDuration(): String

    fun setDuration(duration: Int)
}
