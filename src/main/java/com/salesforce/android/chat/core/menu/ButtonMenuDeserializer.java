/*
 * Builds a ButtonMenu from a JSON object whose "items" array lists the buttons, numbering each
 * button by its place in that array.
 */
package com.salesforce.android.chat.core.menu;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ButtonMenuDeserializer implements JsonDeserializer<ButtonMenu> {

    @Override
    public ButtonMenu deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The input must be an object holding an "items" array. A non-object throws
        // IllegalStateException, and if "items" is absent, get returns null and the call throws
        // NullPointerException.
        JsonArray array =  json.getAsJsonObject().get("items").getAsJsonArray();
        ButtonMenu menu = new ButtonMenu();

        // Each item's index is its position in the "items" array
        for (int i = 0; i < array.size(); i++) {
            // Example: items [{"text":"Yes"},{"text":"No"}] give "Yes" index 0 and "No" index 1.
            // That index is what a selection sends back.
            ButtonMenu.ButtonMenuItem item = context.deserialize(array.get(i), ButtonMenu.ButtonMenuItem.class);
            item.setIndex(i);
            menu.addItem(item);
        }
        return menu;
    }
}
