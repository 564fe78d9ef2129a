/*
 * A section header row in the contact list: it starts unchecked, shows its header string, and is
 * indexable, unlike contact rows.
 */
package com.velrotra.android.ui.invitefriend.contacts

class ContactHeaderItem(private val header: String) : ContactItem(checked = false) {

    override fun getText(): String {
        return header
    }

    fun getHeader(): String {
        return header
    }

    override val isIndexable: Boolean
        get() = true
}
