/*
 * Holds footer menu choices in the order they are added. Each item carries its text, a dialog id
 * and its position. FooterMenuDeserializer fills the menu, and when an item is picked the client
 * sends its index, text and dialog id back.
 */
package com.salesforce.android.chat.core.menu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FooterMenu implements com.salesforce.android.chat.core.model.ChatFooterMenu {

    /**
     * Unlike the other menus, this list is not transient. It is still filled through addItem by
     * the deserializer.
     */
    private List<com.salesforce.android.chat.core.menu.FooterMenu.FooterMenuItem> items = new ArrayList<>();

    @Override
    public com.salesforce.android.chat.core.menu.FooterMenu.FooterMenuItem[] getItems() {
        // Returns a new array on each call, so callers cannot change the menu through it.
        return items.toArray(new com.salesforce.android.chat.core.menu.FooterMenu.FooterMenuItem[0]);
    }

    public void addItem(FooterMenuItem item) {
        items.add(item);
    }

    public String toString() {
        return String.format("ChatFooterMenu %s", items);
    }

    public static class FooterMenuItem implements com.salesforce.android.chat.core.model.ChatFooterMenu.FooterMenuItem {
        /**
         * Gson fills text, id, value and dialogId from JSON keys of the same names.
         */
        @SerializedName("text") private String text;
        @SerializedName("id") private String id;
        @SerializedName("value") private String value;
        @SerializedName("dialogId") private String dialogId;
        /**
         * The item's position in the menu, set by the deserializer and not read from JSON.
         */
        private transient int index;

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public String getDialogId() {
            return dialogId;
        }

        @Override
        public String getText() {
            return text;
        }

        public String toString() {
            // Example: text "Help" with dialogId "d1" prints "Help (d1)". A missing dialogId
            // prints as "null".
            return String.format("%s (%s)", text, dialogId);
        }
    }
}
