/*
 * AuthToken deserializer that keeps the raw JSON text of the element rather than mapping fields.
 */
package app.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import chat.poll.model.AuthToken;

import java.lang.reflect.Type;

/**
 * {@link AuthToken} adapter
 */
public class ObjectDeserializer implements JsonDeserializer<AuthToken> {

    @Override
    public AuthToken deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // toString gives compact JSON, so a string value abc becomes a token holding "abc" with
        // its quotes.
        return new AuthToken(json.toString());
    }
}
