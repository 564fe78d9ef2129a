package app.chat.transfer;

import sdk.mobile.service.chat.ui.internal.transfer.thumbnail.ImageThumbnail;

/**
 * Callback for delivering an image result
 */
public interface ResultCallback {

    void onResult(ImageThumbnail image);
}
