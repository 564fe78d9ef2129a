// Stand-in for ExoPlayer's MediaItem (ExoPlayer is not served here): a URI and an id, nothing more.
package com.google.android.exoplayer2;

import android.net.Uri;

public final class MediaItem {
    public final String mediaId;
    public final PlaybackProperties playbackProperties;

    private MediaItem(String mediaId, Uri uri) {
        this.mediaId = mediaId;
        this.playbackProperties = uri == null ? null : new PlaybackProperties(uri);
    }

    public static MediaItem fromUri(String uri) {
        return new Builder().setUri(Uri.parse(uri)).build();
    }

    /**
     * Here PlaybackProperties holds only the URI; ExoPlayer's also carries MIME type, DRM
     * configuration and tag.
     */
    public static final class PlaybackProperties {
        public final Uri uri;

        PlaybackProperties(Uri uri) {
            this.uri = uri;
        }
    }

    public static final class Builder {
        private String mediaId;
        private Uri uri;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(mediaId != null ? mediaId : "", uri);
        }
    }
}
