package com.velrotra.android.ui.notifications

/**
 * Object type enum
 * @property type of object type
 */
enum class ObjectType(val type: Int) {
    /**
     * The codes run from 1 to 7; POST is 1 here, while ActionType.POST is 2.
     */
    POST(1),
    PROGRAM(2),
    VIDEO(3),
    NEWS(4),
    ACCOUNT(5),
    LINK(6),
    CHAT(7)
}
