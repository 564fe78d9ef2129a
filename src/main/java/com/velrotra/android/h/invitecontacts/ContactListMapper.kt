/*
 * Turns a list of contacts into one flat list of section headers and contact rows. transform hands
 * the list to groupContacts, which walks it in input order. A new letter header opens whenever a
 * contact's first character differs from the previous contact's. Contacts starting with a
 * non-letter are gathered into a trailing "#" section. Headers are unique only if the input is
 * already sorted by name.
 */
package com.velrotra.android.h.invitecontacts

import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.invitefriend.contacts.ContactHeaderItem
import com.velrotra.android.ui.invitefriend.contacts.ContactItem
import com.velrotra.android.util.removeDiacritics
import com.velrotra.android.vo.ContactVO

class ContactListMapper: PageSource<List<ContactVO>, List<SearchItem>> {

    override fun transform(response: List<ContactVO>): List<SearchItem> {
        return groupContacts(response)
    }

    /**
     * Counts a character as a letter only if it has distinct lower and upper case forms, so
     * digits, symbols and caseless scripts land in the "#" section.
     */
    private fun isLetter(character: Char?): Boolean {
        if (character == null) return false
        return Character.toLowerCase(character) != Character.toUpperCase(character)
    }

    private fun groupContacts(response: List<ContactVO>): List<SearchItem> {
        val result = mutableListOf<SearchItem>()
        val nonLetter = mutableListOf<SearchItem>()
        response.indices.forEach { index ->
            val contact = response[index]
            val first = contact.name.orEmpty().removeDiacritics()[0]
            if (isLetter(first)) {
                if (index - 1 >= 0) {
                    val previous = response[index - 1].name.orEmpty().removeDiacritics()[0]
                    // The match ignores case, so "alice" after "Adam" stays under "A".
                    if (!first.equals(previous, true)) {
                        result += ContactHeaderItem(first.toUpperCase().toString())
                    }
                } else {
                    result += ContactHeaderItem(first.toUpperCase().toString())
                }
                result += ContactItem(contact.name.orEmpty(), contact.phone.orEmpty(), contact.email.orEmpty(), false)
            } else {
                nonLetter += ContactItem(contact.name.orEmpty(), contact.phone.orEmpty(), contact.email.orEmpty(), false)
            }
        }
        if (nonLetter.isNotEmpty()) {
            nonLetter.add(0, ContactHeaderItem("#"))
        }
        result += nonLetter
        return result
    }
}
