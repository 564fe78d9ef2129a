/*
 * Turns a stream URL into an ExoPlayer MediaItem for PlayerActivity, passing it unchanged to
 * MediaItem.fromUri.
 */
package com.velrotra.android.ui.streamvideo

import android.content.Context
import com.google.android.exoplayer2.MediaItem
import com.velrotra.android.base.BaseViewModel

class StreamViewModel(context: Context): BaseViewModel() {

    fun createMediaItem(url: String): MediaItem {
        return MediaItem.fromUri(url)
    }

}
