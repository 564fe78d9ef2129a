/*
 * Builds a WindowMenu from a JSON object that has an optional "header" and a required "items"
 * array, numbering each item by its position.
 */
package com.salesforce.android.chat.core.menu;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class WindowMenuDeserializer implements JsonDeserializer<WindowMenu> {

    @Override
    public WindowMenu deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A missing "header" gives null. A "header" whose value is JSON null counts as present,
        // and getAsString on it throws UnsupportedOperationException.
        String header = json.getAsJsonObject().has("header") ? json.getAsJsonObject().get("header").getAsString() : null;
        // "items" is required. If it is absent, get returns null and this line throws
        // NullPointerException.
        JsonArray array =  json.getAsJsonObject().get("items").getAsJsonArray();

        WindowMenu menu = new WindowMenu(header);
        for (int i = 0; i < array.size(); i++) {
            WindowMenu.WindowMenuItem item = context.deserialize(array.get(i), WindowMenu.WindowMenuItem.class);
            // Example: the first element gets index 0, and that index is sent back when the item
            // is selected.
            item.setIndex(i);
            menu.addItem(item);
        }
        return menu;
    }
}
