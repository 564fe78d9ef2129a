/*
 * Bridges a chat file-transfer session to local listeners: setChatSession stores the session, and
 * startTransfer uploads a FileUpload's bytes and MIME type through it. Upload progress goes to
 * every entry in the progress listener set, an upload error sends a Failed status to the status
 * listeners, and completion clears the stored session and tells the TransferSession. The
 * constructor wires the manager in as the TransferSession's callback and as a status listener of
 * the TransferService, so both must be given to the Builder. Once a transfer completes, a session
 * must be set again before the next startTransfer does anything.
 */
package app.chat.transfer;

import app.chat.transfer.model.FileUpload;
import app.common.async.AsyncResult;
import app.common.functional.OptionalValue;
import app.common.functional.ValueConsumer;
import app.common.logging.ServiceLogger;
import app.common.logging.ServiceLogging;
import app.common.validation.ArgumentChecks;

import com.salesforce.android.chat.core.FileTransferRequest;
import com.salesforce.android.chat.core.model.FileTransferStatus;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks a file transfer initiated by a {@link #startTransfer(FileUpload)}.
 */
class FileTransferManager implements TransferService.StatusListener, TransferSession.TransferCallback {
    private static final ServiceLogger logger = ServiceLogging.getLogger(TransferService.class);

    /**
     * Sets backed by ConcurrentHashMap, so a listener added or removed while a notify loop runs
     * does not throw ConcurrentModificationException; adding the same listener twice keeps one
     * entry, and a null listener is rejected with NullPointerException.
     */
    private Set<ProgressListener> progressListeners = Collections.newSetFromMap(new ConcurrentHashMap<ProgressListener, Boolean>());
    private Set<FileTransferListener> statusListeners = Collections.newSetFromMap(new ConcurrentHashMap<FileTransferListener, Boolean>());

    /**
     * Empty until setChatSession is called and emptied again when an upload completes; an upload
     * error leaves it set.
     */
    private OptionalValue<FileTransferRequest> chatSession = OptionalValue.empty();
    private final TransferSession transferSession;

    private void notifyProgress(float progress) {
        for (ProgressListener listener : progressListeners) {
            listener.onProgress(progress);
        }
    }

    /**
     * Within this class only FileTransferStatus.Failed is sent, from the upload error handler.
     */
    private void notifyStatus(FileTransferStatus status) {
        for (FileTransferListener listener : statusListeners) {
            listener.onStatusChanged(status);
        }
    }

    @Override
    public void setChatSession(FileTransferRequest session) {
        chatSession = OptionalValue.of(session);
    }

    @Override
    public void startTransfer(final FileUpload fileUpload) {
        // With no stored session the request is dropped without any status or progress
        // notification.
        chatSession.ifPresent(new ValueConsumer<FileTransferRequest>() {
            @Override
            public void accept(FileTransferRequest session) {
                session.upload(fileUpload.getData(), fileUpload.getMimeType())
                        .onProgress(new AsyncResult.ProgressHandler<Float>() {
                            @Override
                            public void handleProgress(AsyncResult<?> task, Float progress) {
                                notifyProgress(progress);
                            }
                        })
                        .onComplete(new AsyncResult.CompletionHandler() {
                            @Override
                            public void handleComplete(AsyncResult<?> task) {
                                logger.info("File transfer complete");
                                // Cleared before notifying transferSession, so a transfer started
                                // from that notification needs setChatSession first.
                                chatSession = OptionalValue.empty();
                                transferSession.notifyTransferComplete();
                            }
                        })
                        .onError(new AsyncResult.ErrorHandler() {
                            @Override
                            public void handleError(AsyncResult<?> task, Throwable error) {
                                // The session is kept here, so a later startTransfer can reuse it.
                                notifyStatus(FileTransferStatus.Failed);
                            }
                        });
            }
        });
    }

    /**
     * Register a listener for transfer statuses.
     *
     * @param listener for file transfer notifications.
     */
    void addStatusListener(FileTransferListener listener) {
        statusListeners.add(listener);
    }

    /**
     * Unregister a listener for transfer statuses.
     *
     * @param listener for file transfer notifications.
     */
    void removeStatusListener(FileTransferListener listener) {
        statusListeners.remove(listener);
    }

    private FileTransferManager(Builder builder) {
        this.transferSession = builder.transferSession;
        // transferSession is assigned first so the field is set before this object is handed out
        // as a callback.
        this.transferSession.setCallback(this);
        builder.transferListener.registerStatusListener(this);
    }

    /**
     * Builds a configured {@link FileTransferManager}.
     */
    public static class Builder {
        private TransferService transferListener;
        private TransferSession transferSession;

        public FileTransferManager build() {
            // Both collaborators are required because the constructor calls into each of them.
            ArgumentChecks.checkNotNull(transferListener);
            ArgumentChecks.checkNotNull(transferSession);

            return new FileTransferManager(this);
        }

        Builder setTransferSession(TransferSession transferSession) {
            this.transferSession = transferSession;
            return this;
        }

        Builder setTransferListener(TransferService transferListener) {
            this.transferListener = transferListener;
            return this;
        }

    }
}
