package app.chat.transfer;

import app.chat.transfer.model.FileUpload;

/**
 * The user's side of a transfer: send hands the picked file to the callback, which reports back
 * through notifyTransferComplete.
 */
class TransferSession {
    private TransferCallback callback;
    private volatile boolean complete;

    void setCallback(TransferCallback callback) {
        this.callback = callback;
    }

    void send(FileUpload fileUpload) {
        complete = false;
        if (callback != null) callback.startTransfer(fileUpload);
    }

    void notifyTransferComplete() {
        complete = true;
    }

    boolean isComplete() {
        return complete;
    }

    /** Starts a transfer of the given file. */
    interface TransferCallback {
        void startTransfer(FileUpload fileUpload);
    }
}
