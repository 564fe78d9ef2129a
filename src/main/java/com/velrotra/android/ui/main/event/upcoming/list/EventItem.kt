/*
 * Holds one upcoming-events row: either a content row built from title, location, time and id, or
 * a bare row that carries only a view type.
 */
package com.velrotra.android.ui.main.event.upcoming.list

class EventItem {
    companion object {
        const val VIEW_ITEM = 1
    }
    val viewType: Int
    val id: Int?
    val title: String
    val location: String
    val time: String

    /**
     * The id stays null and the texts stay empty.
     */
    constructor(viewType: Int) {
        this.viewType = viewType
        this.id = null
        this.title = ""
        this.location = ""
        this.time = ""
    }

    constructor(title: String, location: String, time: String, id: Int) {
        this.viewType = VIEW_ITEM
        this.title = title
        this.location = location
        this.time = time
        this.id = id
    }
}
