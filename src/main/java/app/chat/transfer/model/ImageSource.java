package app.chat.transfer.model;

import android.net.Uri;

import com.salesforce.android.service.common.utilities.spatial.Orientation;

/**
 * An image picked for sending: where it is and how it is turned (null when unknown).
 */
public class ImageSource {
    private final Uri uri;
    private final Orientation orientation;

    public ImageSource(Uri uri, Orientation orientation) {
        this.uri = uri;
        this.orientation = orientation;
    }

    public Uri getUri() {
        return uri;
    }

    public Orientation getOrientation() {
        return orientation;
    }
}
