/*
 * Turns a top-level JSON array into a FooterMenu, deserializing each element as an item and
 * numbering it by its position.
 */
package com.salesforce.android.chat.core.menu;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class FooterMenuDeserializer implements JsonDeserializer<FooterMenu> {

    @Override
    public FooterMenu deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Unlike the button and window menus, the input is the array itself with no wrapping
        // object. Any other JSON shape throws IllegalStateException.
        JsonArray array =  json.getAsJsonArray();
        FooterMenu menu = new FooterMenu();

        // Each item's index is its position in the array
        for (int i = 0; i < array.size(); i++) {
            // Example: the third array element gets index 2, which is sent back as the selection
            // index.
            FooterMenu.FooterMenuItem item = context.deserialize(array.get(i), FooterMenu.FooterMenuItem.class);
            item.setIndex(i);
            menu.addItem(item);
        }
        return menu;
    }
}
