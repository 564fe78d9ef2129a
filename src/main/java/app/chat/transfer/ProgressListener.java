package app.chat.transfer;

/**
 * Notified of progress changes
 */
public interface ProgressListener {

    /**
     * @param percentage of completed progress
     */
    void onProgress(float percentage);
}
