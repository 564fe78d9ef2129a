// Stand-in for the Salesforce chat UI SDK (not served here): keeps the agent's file transfer request and its status. In the app's sources: it
// is a core FileTransferListener, whose requests answer with the project's own app.common.async.AsyncResult.
package sdk.mobile.service.chat.ui.internal.transfer;

import android.content.Context;

import com.salesforce.android.chat.core.FileTransferListener;
import com.salesforce.android.chat.core.FileTransferRequest;
import com.salesforce.android.chat.core.model.FileTransferStatus;

import sdk.mobile.service.chat.ui.ChatConfig;

public class AttachmentCache implements FileTransferListener {
    private volatile FileTransferRequest request;
    private volatile FileTransferStatus status;

    AttachmentCache(Builder builder) {
    }

    public FileTransferRequest getRequest() {
        return request;
    }

    public FileTransferStatus getStatus() {
        return status;
    }

    @Override
    public void onFileTransferRequested(FileTransferRequest request) {
        this.request = request;
        this.status = FileTransferStatus.Requested;
    }

    @Override
    public void onFileTransferStatusChanged(FileTransferStatus status) {
        this.status = status;
    }

    public static class Builder {
        public Builder context(Context context) {
            return this;
        }

        public Builder options(ChatConfig.AttachmentOptions options) {
            return this;
        }

        public AttachmentCache build() {
            return new AttachmentCache(this);
        }
    }
}
