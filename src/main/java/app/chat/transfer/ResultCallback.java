package app.chat.transfer;

import app.chat.transfer.model.ImageThumbnail;

/**
 * Callback for delivering an image result
 */
public interface ResultCallback {

    void onResult(ImageThumbnail image);
}
