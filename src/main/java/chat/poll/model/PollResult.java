/*
 * Gson target for one poll response, carrying a list of typed messages and a numeric offset; when
 * the JSON lacks messages, getMessages returns null rather than an empty list.
 */
package chat.poll.model;

import chat.poll.model.response.TypedValue2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PollResult {

    @SerializedName("messages")
    private List<TypedValue2> messages;

    @SerializedName("offset")
    private long offset;

    @SerializedName("sequence")
    private int sequence;

    public List<TypedValue2> getMessages() {
        return messages;
    }

    public long getOffset() {
        return offset;
    }

}
