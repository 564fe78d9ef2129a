/*
 * Gson-mapped error payload; hasError is true whenever the error string is non-null, and getError
 * returns that string.
 */
package chat.poll.model.response;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    @SerializedName("isSuccess")
    private boolean success;

    @SerializedName("error")
    private String error;

    public String getError() {
        return error;
    }

    public boolean hasError() {
        return error != null;
    }

}
