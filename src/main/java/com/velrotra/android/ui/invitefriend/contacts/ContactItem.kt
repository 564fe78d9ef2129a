package com.velrotra.android.ui.invitefriend.contacts

import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.widget.AlphabetIndicator

open class ContactItem(
    private val name: String? = null,
    private val phone: String? = null,
    private val email: String? = null,
    checked: Boolean = true
) : SearchItem, AlphabetIndicator.Label {
    /**
     * Nullable, and setChecked accepts null, which the view holder shows as unchecked. Contacts
     * start checked by default.
     */
    private var checked: Boolean? = checked
    /**
     * Starts as the name. displayText may be replaced with HTML-bearing text, while
     * originalText still returns the name.
     */
    private var shownText: String? = this.name

    override val id: String
        get() = ""

    override var displayText: String
        get() = shownText ?: name ?: ""
        set(text) {
            this.shownText = text
        }

    override val originalText: String
        get() = name ?: ""

    override val type: Int
        get() = -1

    /**
     * Contact rows are not letters of the alphabet indicator; their headers are.
     */
    override val isIndexable: Boolean
        get() = false

    fun getChecked() = checked

    fun getPhone() = phone

    fun getName() = name

    fun getEmail() = email

    fun setChecked(checked: Boolean?) {
        this.checked = checked
    }
}
