/*
 * Turns a live-agent availability reply into an AvailabilityStateImpl by walking its messages
 * array in order. SwitchServer messages replace the host, and that change is also stored on the
 * deserializer, so one instance carries the switched host into every later reply it parses.
 * Availability messages decide the status and queue position, and other message types are skipped.
 */
package com.salesforce.android.chat.core.availability;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.salesforce.android.chat.core.model.AvailabilityState;

import sdk.service.android.common.core.utilities.logging.ServiceLogger;
import sdk.service.android.common.core.utilities.logging.ServiceLogging;

import java.lang.reflect.Type;
import java.net.URI;

public class AvailabilityStateDeserializer implements JsonDeserializer<AvailabilityStateImpl> {

    private static final ServiceLogger LOG = ServiceLogging.getLogger(AvailabilityStateDeserializer.class);
    /**
     * Starts as the constructor's host and is overwritten by each SwitchServer URL that parses, so
     * it is state shared across calls to deserialize.
     */
    private String host;

    public AvailabilityStateDeserializer(String host) {
        this.host = host;
    }

    /**
     * Parse the Reply provided
     *
     * @param json the response that we must parse
     * @param typeOfT unused
     * @param context unused
     * @return {@link AvailabilityState}
     */
    @Override
    public AvailabilityStateImpl deserialize(JsonElement json,
                                             Type typeOfT,
                                             JsonDeserializationContext context)
            throws JsonParseException {
        // Stays Unknown if the reply holds no Availability message.
        AvailabilityState.Status status = AvailabilityState.Status.Unknown;
        String host = this.host;
        Integer queuePosition = null;

        // The reply must be a JSON object with a messages array, and each message needs a string
        // type.
        JsonObject jsonObject = (JsonObject) json;
        JsonArray messages = jsonObject.getAsJsonArray("messages");

        for (JsonElement element : messages){
            JsonObject message = (JsonObject) element;
            String messageType = message.get("type").getAsString();
            switch (messageType) {
                case "SwitchServer":
                    JsonObject messageBody = message.getAsJsonObject("message");
                    String newUrl = messageBody.get("newUrl").getAsString();
                    try {
                        URI uri = new URI(newUrl);
                        host = uri.getHost();
                        // Later deserializations start from the switched host
                        this.host = host;
                    }catch (Exception ex){
                        LOG.warn(ex.toString());
                    }
                    break;
                case "Availability":
                    messageBody = message.getAsJsonObject("message");
                    // This is reset for each Availability message, so when several arrive the last
                    // one decides the status.
                    status = AvailabilityState.Status.NoAgentsAvailable;
                    JsonArray results = messageBody.getAsJsonArray("results");

                    for (JsonElement resultsElement : results){
                        JsonObject result = (JsonObject) resultsElement;
                        JsonElement isAvailable = result.get("isAvailable");
                        JsonElement estimatedWaitTime = result.get("estimatedWaitTime");
                        // One result with isAvailable true is enough: results
                        // [{isAvailable:false},{isAvailable:true}] give AgentsAvailable, and a
                        // missing isAvailable counts as false.
                        if (isAvailable != null
                            && isAvailable.getAsBoolean()) {
                            status = AvailabilityState.Status.AgentsAvailable;
                        }
                        if(estimatedWaitTime != null){
                            // This is not reset between results or messages, so the last
                            // estimatedWaitTime seen wins; for example, 4 then 7 gives 7.
                            queuePosition = estimatedWaitTime.getAsInt();
                        }
                    }
                    break;
            }
        }

        return new AvailabilityStateImpl(status, host, queuePosition);
    }

}
