/*
 * Plays a video stream inside this screen. createIntent stores the URL as an extra, and onCreate
 * reads it back, builds a SimpleExoPlayer, attaches it to the PlayerView and starts it with a
 * media item from StreamViewModel. The player is kept only on the view, so the pause, resume and
 * destroy callbacks reach it through the view.
 */
package com.velrotra.android.ui.streamvideo

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity

class PlayerActivity: BaseActivity() {


    private lateinit var viewModel: StreamViewModel

    companion object {
        /**
         * The extra key must match the one read back in onCreate.
         */
        fun createIntent(url: String, context: Context): Intent {
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra("stream_url", url)
            return intent
        }
    }

    /**
     * Runs for configuration changes the activity handles itself. The player view is set to
     * MATCH_PARENT in both dimensions and the params are assigned back so the layout updates; this
     * assumes the view's parent is a FrameLayout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val params : FrameLayout.LayoutParams = findViewById<PlayerView>(R.id.playerView).layoutParams as FrameLayout.LayoutParams
        findViewById<PlayerView>(R.id.playerView).layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        params.height = FrameLayout.LayoutParams.MATCH_PARENT
        findViewById<PlayerView>(R.id.playerView).layoutParams = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_player)

        viewModel = getViewModel(StreamViewModel::class.java)
        val streamUrl = intent.getStringExtra("stream_url")
        // With a missing or empty URL, no player is attached, so the later player?. calls in
        // pause, resume and destroy do nothing.
        if (streamUrl == null || streamUrl.isEmpty()) return
        val player: SimpleExoPlayer = SimpleExoPlayer.Builder(this).build()
        findViewById<PlayerView>(R.id.playerView).player = player
        val mediaItem = viewModel.createMediaItem(streamUrl)
        player.setMediaItem(mediaItem)
        // prepare starts loading the item, and play then begins output once it is ready.
        player.prepare()
        player.play()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player built in onCreate; this is skipped when no URL was given.
        findViewById<PlayerView>(R.id.playerView).player?.release()
    }

    override fun onPause() {
        super.onPause()
        // Stops playback without releasing, so onResume can continue from the same position.
        findViewById<PlayerView>(R.id.playerView).player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        findViewById<PlayerView>(R.id.playerView).player?.playWhenReady = true
    }
}
