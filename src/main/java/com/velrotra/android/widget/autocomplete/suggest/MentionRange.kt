package com.velrotra.android.widget.autocomplete.suggest

/**
 * A word or mention position with both ends inclusive, plus the id of the mention span when one
 * covers it; equality compares start, end and id.
 */
class MentionRange(val start: Int, val end: Int, val id: Int? = null) {
    override fun toString(): String {
        return "$start..$end" + "-->id:$id"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MentionRange) return false

        if (start != other.start) return false
        if (end != other.end) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = start
        result = 31 * result + end
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }
}
