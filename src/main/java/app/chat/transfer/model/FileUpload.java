package app.chat.transfer.model;

/**
 * The bytes of a file to send to the agent, and their mime type.
 */
public class FileUpload {
    private final byte[] data;
    private final String mimeType;

    public FileUpload(byte[] data, String mimeType) {
        this.data = data;
        this.mimeType = mimeType;
    }

    public byte[] getData() {
        return data;
    }

    public String getMimeType() {
        return mimeType;
    }
}
