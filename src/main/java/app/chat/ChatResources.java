package app.chat;

import com.velrotra.android.R;

/**
 * The resources the chat code reads.
 */
public final class ChatResources {
    private ChatResources() {
    }

    public static final int chatImageThumbnailHeight = R.dimen.chat_image_thumbnail_height;
}
