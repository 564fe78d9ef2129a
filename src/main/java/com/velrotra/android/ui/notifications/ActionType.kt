package com.velrotra.android.ui.notifications

/**
 * Type action enum
 * @property type action type
 */
enum class ActionType(val type: Int) {
    COMMENT(1),
    POST(2),
    LIKE(3),
    TRANSCODED(4),
    APPROVE_CHANGES(5),
    REJECT_CHANGES(6),
    DISLIKE(7),
    LINK(8),
    /**
     * The codes are not contiguous: 9 to 11 have no entry.
     */
    NEW_FAN(12)
}
