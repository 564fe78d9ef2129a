/*
 * Holds a window menu: an optional header, the time the object was created, and its items in the
 * order they were added, which WindowMenuDeserializer fills by position.
 */
package com.salesforce.android.chat.core.menu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WindowMenu implements com.salesforce.android.chat.core.model.ChatWindowMenu {

    private transient List<WindowMenuItem> items = new ArrayList<>();
    /**
     * Set when the object is constructed, that is, at parse time. It is not read from JSON.
     */
    private transient Date timestamp = new Date();
    /**
     * Null when the JSON has no "header" key.
     */
    private String header;

    public WindowMenu(String header) {
        this.header = header;
    }

    public com.salesforce.android.chat.core.menu.WindowMenu.WindowMenuItem[] getItems() {
        // Returns a new array on each call.
        return items.toArray(new WindowMenuItem[0]);
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getHeader() {
        return header;
    }

    public void addItem(WindowMenuItem item) {
        items.add(item);
    }

    public String toString() {
        // Example: header "Pick" with items "A" and "B" prints "ChatWindowMenu Pick[A, B]",
        // because each item prints as its text.
        return String.format("ChatWindowMenu %s%s", header, items);
    }

    public static class WindowMenuItem implements com.salesforce.android.chat.core.model.ChatWindowMenu.WindowMenuItem {

        @SerializedName("text")
        private String text;
        @SerializedName("value")
        private String value;
        /**
         * Transient position in the menu, assigned by the deserializer.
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

        public String toString() {
            return text;
        }
    }
}
