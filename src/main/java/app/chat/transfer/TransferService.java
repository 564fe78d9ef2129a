package app.chat.transfer;

import com.salesforce.android.chat.core.FileTransferListener;
import com.salesforce.android.chat.core.FileTransferRequest;
import com.salesforce.android.chat.core.model.FileTransferStatus;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hears the chat client's file transfer requests and hands each request on to the registered
 * status listeners.
 */
class TransferService implements FileTransferListener {
    private final Set<StatusListener> statusListeners = Collections.newSetFromMap(new ConcurrentHashMap<StatusListener, Boolean>());

    void registerStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    @Override
    public void onFileTransferRequested(FileTransferRequest request) {
        for (StatusListener listener : statusListeners) {
            listener.setChatSession(request);
        }
    }

    @Override
    public void onFileTransferStatusChanged(FileTransferStatus status) {
    }

    /** Told of the request that the next transfer goes to. */
    interface StatusListener {
        void setChatSession(FileTransferRequest session);
    }
}
