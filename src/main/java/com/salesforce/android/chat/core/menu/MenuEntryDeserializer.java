/*
 * Reads the "type" field of a JSON menu object to choose how to parse the rest of it.
 * "ChatWindowMenu" becomes a WindowMenu, "ChatWindowButton" becomes a ButtonMenu, and any other
 * type keeps the raw JSON object. Every result is wrapped in a MenuEntry together with its type
 * string.
 */
package com.salesforce.android.chat.core.menu;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MenuEntryDeserializer implements JsonDeserializer<MenuEntry> {

    @Override
    public MenuEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        // "type" must be present. When it is absent, get returns null and the getAsString call
        // throws NullPointerException.
        final String type = object.get("type").getAsString();
        switch (type) {
            case "ChatWindowMenu":
                // The whole object, "type" included, is passed on. The context parses it with
                // whatever adapter the Gson instance has registered for that class.
                return new MenuEntry(type, context.deserialize(object, WindowMenu.class));
            case "ChatWindowButton":
                return new MenuEntry(type, context.deserialize(object, ButtonMenu.class));
            default:
                // Unknown types keep the raw JSON object
                return new MenuEntry(type, object);
        }
    }
}
