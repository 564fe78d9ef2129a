/*
 * Builds PlayerActivity for a stream URL and inspects the ExoPlayer attached to its PlayerView.
 * The test checks the media item's URI, the ready state, and that pausing the activity stops
 * playback while resuming restarts it. The second test checks that an empty URL leaves the view
 * without a player.
 */
package com.velrotra.android.dashboard

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.ui.streamvideo.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Watch a video stream: the stream URL of the intent is played, and playing follows the screen's visibility. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    @Test
    fun playsTheStreamOfItsIntent() {
        AppRun.backend
        val url = "https://video.example/stream/clip.m3u8"
        // setup() drives the activity through create, start and resume, so the player already
        // exists and is playing when it is read.
        val controller = Robolectric.buildActivity(PlayerActivity::class.java,
            PlayerActivity.createIntent(url, RuntimeEnvironment.getApplication())).setup()
        val player = controller.get().findViewById<PlayerView>(R.id.playerView).player!!
        assertEquals(url, player.currentMediaItem?.playbackProperties?.uri.toString())
        assertEquals(Player.STATE_READY, player.playbackState)
        assertTrue(player.isPlaying)

        // Pausing the activity must stop playback, and resuming it must start playback again.
        controller.pause()
        assertFalse(player.isPlaying)
        controller.resume()
        assertTrue(player.isPlaying)
    }

    @Test
    fun anEmptyUrlShowsNoPlayer() {
        AppRun.backend
        val activity = AppRun.launch(PlayerActivity.createIntent("", RuntimeEnvironment.getApplication()))
        assertNull(activity.findViewById<PlayerView>(R.id.playerView).player)
    }
}
