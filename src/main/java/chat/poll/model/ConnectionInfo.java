/*
 * Gson-mapped connection details: the JSON keys key, id, affinityToken and clientPollTimeout fill
 * four private fields that are read through getters. Only the poll timeout is transformed on the
 * way out.
 */
package chat.poll.model;

import com.google.gson.annotations.SerializedName;

public class ConnectionInfo {

    @SerializedName("key")
    private String encryptionKey;

    @SerializedName("id")
    private String connectionId;

    @SerializedName("affinityToken")
    private String affinityToken;

    @SerializedName("clientPollTimeout")
    private long clientPollTimeout;

    public String getAffinityToken() {
        return affinityToken;
    }

    // The server sends the timeout in seconds.
    public long getClientPollTimeoutMillis() {
        // For example, 30 gives 30000 ms; when the JSON omits the field, Gson leaves it at 0, so
        // the result is 0.
        return clientPollTimeout * 1000;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

}
