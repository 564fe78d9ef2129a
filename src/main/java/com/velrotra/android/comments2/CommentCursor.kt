package com.velrotra.android.comments2

class CommentCursor {
    /**
     * Starts at -1 until set; type and cursorId stay null until the first advance.
     */
    var offset = -1
        set
    var cursorId: Int? = null
        private set
    var type: Int? = null
        private set

    // The first advance uses TYPE_ASC, every later one TYPE_DESC.
    fun advance(id: Int) {
        type = if (type == null) TYPE_ASC else TYPE_DESC
        cursorId = id
    }

    companion object {
        const val TYPE_ASC = 7
        const val TYPE_DESC = 10
    }
}
