/*
 * Holds an ordered list of button choices, each carrying its display text and its position in the
 * menu.
 */
package com.salesforce.android.chat.core.menu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ButtonMenu implements com.salesforce.android.chat.core.model.ChatWindowButtonMenu {

    /**
     * Transient, so Gson's reflective mapping skips it. Items arrive only through addItem, which
     * is how ButtonMenuDeserializer fills it.
     */
    private transient List<ButtonMenuItem> items = new ArrayList<>();

    public void addItem(ButtonMenuItem item) {
        items.add(item);
    }

    public ButtonMenu.ButtonMenuItem[] getItems() {
        // Builds a new array on each call, so changing the returned array does not alter the menu.
        return items.toArray(new ButtonMenu.ButtonMenuItem[0]);
    }

    public String toString() {
        return String.format("ChatWindowButtonMenu %s", items);
    }

    public static class ButtonMenuItem implements  com.salesforce.android.chat.core.model.ChatWindowButtonMenu.ButtonMenuItem {

        @SerializedName("text") private String text;
        /**
         * Transient, so it is not read from JSON. It stays 0 unless setIndex is called.
         */
        private transient int index;

        public String getText() {
            return text;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
