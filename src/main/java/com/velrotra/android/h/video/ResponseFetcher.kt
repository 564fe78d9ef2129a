package com.velrotra.android.h.video

/**
 * The DurationTracker the video list mappers use: keeps the duration (in seconds) set last and gives
 * it as clock text, "m:ss" under an hour and "h:mm:ss" from an hour on (95 gives "1:35").
 */
class ResponseFetcher : DurationTracker {

    private var duration = 0

    override fun getDuration(): String {
        val hours = duration / 3600
        val minutes = duration % 3600 / 60
        val seconds = duration % 60
        return if (hours > 0) {
            String.format("%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%d:%02d", minutes, seconds)
        }
    }

    /**
     * A negative duration counts as 0.
     */
    override fun setDuration(duration: Int) {
        this.duration = if (duration < 0) 0 else duration
    }
}
