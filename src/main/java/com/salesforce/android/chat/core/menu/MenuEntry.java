/*
 * Pairs a menu type tag with its parsed value, which callers read back as a class they choose.
 */
package com.salesforce.android.chat.core.menu;

public class MenuEntry {

    private Object value;
    private String type;

    public MenuEntry(String type, Object value) {
        this.value = value;
        this.type = type;
    }

    public <T> T getValueAs(Class<T> valueType) {
        // Class.cast throws ClassCastException if the value is not of that class, and returns null
        // for a null value.
        return valueType.cast(value);
    }

    public String getType() { return type; }
}
