package app.chat.transfer;

import com.salesforce.android.chat.core.model.FileTransferStatus;

/**
 * Notified of file transfer status changes.
 */
public interface FileTransferListener {

    /**
     * Refer to {@link FileTransferStatus} for the possible file statuses.
     */
    void onStatusChanged(FileTransferStatus status);
}
