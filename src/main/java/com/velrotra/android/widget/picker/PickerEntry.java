package com.velrotra.android.widget.picker;

/**
 * What every row of a RollingPickerDialog has: an id, a shown name and, where the items use them,
 * a key and a type. Declared in Java so that callers read these as properties (item.id, item.name)
 * while items implement getId() and getName(); RollingPickerDialog's item interfaces extend it.
 */
public interface PickerEntry {
    String getId();

    String getName();

    default String getKey() {
        return "";
    }

    default int getType() {
        return -1;
    }
}
