// Stand-in for ExoPlayer's VideoListener (ExoPlayer is not served here).
package com.google.android.exoplayer2.video;

public interface VideoListener {
    default void onRenderedFirstFrame() {
    }
}
