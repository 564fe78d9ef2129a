/*
 * Builds the POST that reports a choice from a rich-message footer menu. Index, value and dialog
 * id go into a one-action JSON body, and the session key, affinity and sequence number go into
 * headers.
 */
package com.salesforce.android.chat.core.richmessage;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.salesforce.android.service.common.http.HttpFactory;
import com.salesforce.android.service.common.http.HttpRequest;
import com.salesforce.android.service.common.http.HttpRequestBuilder;

import app.request.RestRequest;
import com.salesforce.android.service.common.utilities.validation.Arguments;

import okhttp3.RequestBody;

/**
 * Used to build the data needed to make a Rich Message Request with {@link FooterMenuAction}.
 *
 * <p>You can obtain an instance of {@link FooterMenuMessage} by using
 * {@link com.salesforce.android.chat.core.richmessage.RichMessageFactory}</p>
 */
public class FooterMenuMessage implements RestRequest {

    /**
     * Holds exactly one action built in the constructor, and because transient fields are skipped,
     * this array is the whole body.
     */
    @SerializedName("actions") private FooterMenuAction[] actions;
    /**
     * Sent as the session-key header, not in the body, because Gson ignores transient fields.
     */
    private final transient String sessionKey;
    private final transient String affinity;

    /**
     * Use {@link com.salesforce.android.chat.core.richmessage.RichMessageFactory} to create
     */
    FooterMenuMessage(int index, String value, String dialogId, String sessionKey, String affinity) {
        this.actions = new FooterMenuAction[]{ new FooterMenuAction(index, value, dialogId)};
        this.sessionKey = sessionKey;
        this.affinity = affinity;
    }

    @Override
    public HttpRequest buildRequest(String rendaVanPod, Gson gson, int sequenceNumber) {
        HttpRequestBuilder builder = HttpFactory.request();
        builder.url(buildUrl(rendaVanPod));
        builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.addHeader("x-rendavan-api-version", "43");
        builder.addHeader("x-rendavan-session-key", sessionKey);
        builder.addHeader("x-rendavan-affinity", affinity);
        // The sequence number goes out as its decimal string, so 12 becomes "12".
        builder.addHeader("x-rendavan-sequence", Integer.toString(sequenceNumber));
        // For example, index 0, value "Help" and dialog id d1 serialize to
        // {"actions":[{"type":"ChatWindowFooterMenu","index":0,"value":"Help","dialogId":"d1"}]}.
        builder.post(RequestBody.create(JSON_MEDIA_TYPE, toJson(gson)));
        return builder.build();
    }

    @Override
    public String toJson(Gson gson) {
        return gson.toJson(this);
    }

    @Override
    public String buildUrl(String rendaVanPod) {
        // Rejects a null pod before building the https URL for the Chasitor/RichMessage path.
        Arguments.checkNotNull(rendaVanPod, "RendaVan Pod must not be null");
        return String.format("https://%s/chat/rest/%s", rendaVanPod, "Chasitor/RichMessage");
    }

    private static class FooterMenuAction {

        @SerializedName("type") private final String type = "ChatWindowFooterMenu";

        @SerializedName("index") private int index;
        @SerializedName("value") private String value;
        /**
         * Only footer-menu actions carry this field, and it is filled from the dialogId given to
         * the factory.
         */
        @SerializedName("dialogId") private String dialogId;

        FooterMenuAction(int index, String value, String dialogId) {
            this.index = index;
            this.value = value;
            this.dialogId = dialogId;
        }
    }
}
