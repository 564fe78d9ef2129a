package app.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import chat.poll.model.response.TypedValue2;
import rendavan.lifecycle.RendaVanConfig;

import java.lang.reflect.Type;

/**
 * Reads one poll message, {"type": ..., "message": {...}}: the message is read into the class the
 * config registers for its type, or kept as raw JSON when none is registered.
 */
public class TypedValueDeserializer implements JsonDeserializer<TypedValue2> {
    private final RendaVanConfig rendaVanConfig;

    public TypedValueDeserializer(RendaVanConfig rendaVanConfig) {
        this.rendaVanConfig = rendaVanConfig;
    }

    @Override
    public TypedValue2 deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        String type = object.get("type").getAsString();
        JsonElement message = object.get("message");
        Class<?> messageClass = rendaVanConfig == null ? null : rendaVanConfig.getMessageType(type);
        Object value = (messageClass == null || message == null) ? message : context.deserialize(message, messageClass);
        return new TypedValue2(type, value);
    }
}
