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
     * Starts as the name. setDisplayText may replace it with HTML-bearing text, while
     * getOriginalText still returns the name.
     */
    private var displayText: String? = this.name

    override fun getId(): String {
        return ""
    }

    override fun getDisplayText(): String {
        return displayText ?: name ?: ""
    }

    override fun setDisplayText(text: String) {
        this.displayText = text
    }

    override fun getOriginalText(): String {
        return name ?: ""
    }

    override fun getType(): Int {
        return -1
    }

    fun getChecked() = checked

    fun getPhone() = phone

    fun getName() = name

    fun getEmail() = email

    fun setChecked(checked: Boolean?) {
        this.checked = checked
    }
}
