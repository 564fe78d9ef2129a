package app.chat.transfer.model;

import android.graphics.Bitmap;

/**
 * A small bitmap of a picked image, for display.
 */
public class ImageThumbnail {
    private final ImageSource source;
    private final Bitmap bitmap;

    public ImageThumbnail(ImageSource source, Bitmap bitmap) {
        this.source = source;
        this.bitmap = bitmap;
    }

    public ImageSource getSource() {
        return source;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
