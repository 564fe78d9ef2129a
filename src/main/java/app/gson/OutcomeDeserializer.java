package app.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import chat.poll.model.Outcome;

import java.lang.reflect.Type;

/**
 * {@link Outcome} adapter. A bare string is a successful outcome with that message; an object
 * reads "isSuccess" (true when absent) and its "error" or "message".
 */
public class OutcomeDeserializer implements JsonDeserializer<Outcome> {

    @Override
    public Outcome deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonObject()) {
            return new Outcome(json.isJsonNull() ? null : json.getAsString());
        }
        JsonObject object = json.getAsJsonObject();
        boolean success = !object.has("isSuccess") || object.get("isSuccess").getAsBoolean();
        String message = object.has("error") ? object.get("error").getAsString()
                : object.has("message") ? object.get("message").getAsString() : null;
        return new Outcome(success, message);
    }
}
