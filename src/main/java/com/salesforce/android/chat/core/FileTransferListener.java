// Stand-in for the Salesforce chat core SDK (not served here): hears file transfer requests from the agent and their status. In the app's sources
// because a request's upload answers with the project's own app.common.async.AsyncResult.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.FileTransferStatus;

public interface FileTransferListener {
    void onFileTransferRequested(FileTransferRequest request);

    void onFileTransferStatusChanged(FileTransferStatus status);
}
