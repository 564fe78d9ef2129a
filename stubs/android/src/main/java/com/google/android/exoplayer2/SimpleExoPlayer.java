// Stand-in for ExoPlayer's SimpleExoPlayer (ExoPlayer is not served here): it takes the media item and reports
// the player's states to its listeners (prepare -> buffering -> ready, play/pause, stop, seek), decoding nothing.
package com.google.android.exoplayer2;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.video.VideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports states at once and decodes nothing: prepare goes to buffering and then ready within the
 * call, unlike ExoPlayer, which loads media in the background.
 */
public class SimpleExoPlayer implements Player {
    private final List<EventListener> listeners = new ArrayList<>();
    private final List<VideoListener> videoListeners = new ArrayList<>();
    private MediaItem mediaItem;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean playing;
    private boolean hasSurface;
    private boolean firstFrameRendered;
    private long position;

    private SimpleExoPlayer() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void setVideoTextureView(TextureView view) {
        hasSurface = view != null;
    }

    public void setVideoSurfaceView(SurfaceView view) {
        hasSurface = view != null;
    }

    public void setMediaItem(MediaItem item) {
        mediaItem = item;
        position = 0;
        firstFrameRendered = false;
        setState(STATE_IDLE);
    }

    public void clearMediaItems() {
        mediaItem = null;
        position = 0;
        setState(STATE_IDLE);
    }

    public void prepare() {
        if (mediaItem == null) return;
        setState(STATE_BUFFERING);
        setState(STATE_READY);
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public void stop(boolean reset) {
        if (reset) {
            mediaItem = null;
            position = 0;
        }
        setState(STATE_IDLE);
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    @Override
    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        updatePlaying();
    }

    @Override
    public long getCurrentPosition() {
        // Position does not advance while playing, unlike ExoPlayer; only seekTo, setMediaItem and
        // resets change it.
        return position;
    }

    @Override
    public void release() {
        stop(true);
        listeners.clear();
        videoListeners.clear();
    }

    private void setState(int state) {
        if (state == playbackState) return;
        playbackState = state;
        for (EventListener listener : new ArrayList<>(listeners)) listener.onPlaybackStateChanged(state);
        updatePlaying();
    }

    private void updatePlaying() {
        boolean now = playWhenReady && playbackState == STATE_READY;
        if (now == playing) return;
        playing = now;
        // The first-frame event fires once per media item when play starts with a surface set,
        // though nothing is drawn.
        if (now && hasSurface && !firstFrameRendered) {
            firstFrameRendered = true;
            for (VideoListener listener : new ArrayList<>(videoListeners)) listener.onRenderedFirstFrame();
        }
        for (EventListener listener : new ArrayList<>(listeners)) listener.onIsPlayingChanged(now);
    }
}
