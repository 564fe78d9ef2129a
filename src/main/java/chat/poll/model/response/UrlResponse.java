package chat.poll.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlResponse {

    @SerializedName("newUrl")
    private String newUrl;

    public String extractHost() {
        if (newUrl == null) {
            return null;
        }

        // The group is greedy and find() may match anywhere in the string, so the captured text
        // runs up to the last /chat and can include path segments.
        Pattern pattern = Pattern.compile("https://(.*)/chat");
        Matcher matcher = pattern.matcher(newUrl);
        if (matcher.find()) {
            return matcher.group(1);
        }
        
        return null;
    }

    public String getNewUrl() {
        return newUrl;
    }

}
