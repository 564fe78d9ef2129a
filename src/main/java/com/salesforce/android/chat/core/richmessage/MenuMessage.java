/*
 * Builds the POST that reports a selected rich-message menu item. One menu action forms the JSON
 * body, and buildRequest adds the session key, affinity and sequence number as headers.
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
 * Used to build the data needed to make a Rich Message Request with {@link MenuAction}.
 *
 * <p>You can obtain an instance of {@link MenuMessage} by using
 * {@link com.salesforce.android.chat.core.richmessage.RichMessageFactory}</p>
 */
public class MenuMessage implements RestRequest {

    /**
     * Built once in the constructor with exactly one MenuAction.
     */
    @SerializedName("actions") private MenuAction[] actions;
    private final transient String sessionKey;
    /**
     * Transient, so Gson omits it from the body; it reaches the server only as the affinity
     * header.
     */
    private final transient String affinity;

    /**
     * Use {@link com.salesforce.android.chat.core.richmessage.RichMessageFactory} to create
     */
    MenuMessage(int index, String value, String sessionKey, String affinity) {
        this.actions = new MenuAction[]{ new MenuAction(index, value) };
        this.sessionKey = sessionKey;
        this.affinity = affinity;
    }

    @Override
    public HttpRequest buildRequest(String rendaVanPod, Gson gson, int sequenceNumber) {
        HttpRequestBuilder builder = HttpFactory.request();
        // buildUrl runs first, so a null pod fails before any header is added.
        builder.url(buildUrl(rendaVanPod));
        builder.addHeader("Accept", "application/json; charset=utf-8");
        builder.addHeader("x-rendavan-api-version", "43");
        builder.addHeader("x-rendavan-session-key", sessionKey);
        builder.addHeader("x-rendavan-affinity", affinity);
        builder.addHeader("x-rendavan-sequence", Integer.toString(sequenceNumber));
        builder.post(RequestBody.create(JSON_MEDIA_TYPE, toJson(gson)));
        return builder.build();
    }

    @Override
    public String toJson(Gson gson) {
        // Gson reflects over this object, so only actions is written; for example, index 1 and
        // value "Billing" give
        // {"actions":[{"type":"ChatWindowMenu","index":1,"value":"Billing"}]}.
        return gson.toJson(this);
    }

    @Override
    public String buildUrl(String rendaVanPod) {
        Arguments.checkNotNull(rendaVanPod, "RendaVan Pod must not be null");
        return String.format("https://%s/chat/rest/%s", rendaVanPod, "Chasitor/RichMessage");
    }

    private static class MenuAction {

        /**
         * Fixed type for each menu action; changing it changes what this request reports itself as
         * at the shared RichMessage path.
         */
        @SerializedName("type") private final String type = "ChatWindowMenu";

        @SerializedName("index") private int index;
        @SerializedName("value") private String value;

        MenuAction(int index, String value) {
            this.index = index;
            this.value = value;
        }
    }
}
