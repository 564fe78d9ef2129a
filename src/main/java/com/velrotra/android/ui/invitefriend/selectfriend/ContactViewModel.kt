/*
 * Keeps the state behind the contact picker. It passes through the repository's contact LiveData
 * and takes the loaded list back through updateContacts. That call feeds the search store, records
 * the full list size and keeps the items from which getSelectedContacts later reads the checked
 * ones. Search runs through searchController: scheduleSearch starts it, submitSearch pushes each
 * query and getSearchResults exposes the output. Call updateContacts before the selection or count
 * methods give useful answers.
 */
package com.velrotra.android.ui.invitefriend.selectfriend

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.ui.invitefriend.contacts.ContactItem
import com.velrotra.android.h.invitecontacts.ContactListMapper
import com.velrotra.android.h.invitecontacts.ContactSearchStore
import com.velrotra.android.h.invitecontacts.ContactSearchStoreImpl
import com.velrotra.android.h.invitecontacts.ContactsLoader
import com.velrotra.android.h.invitecontacts.ContactsRepository
import com.velrotra.android.h.invitecontacts.DefaultCountryCodeProvider
import com.velrotra.android.highlight.RedHighlighter
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.ContactVO
import com.velrotra.android.vo.request.ContactBody
import io.reactivex.subjects.PublishSubject

class ContactViewModel(
    private val api: ApiService,
    private val context: Context,
    private val executor: AppExecutors
) : BaseViewModel() {

    /**
     * Query stream shared with the search store; submitSearch pushes into it through setQuery.
     */
    private val searchSubject = PublishSubject.create<String>()
    private val contactsLiveData = MutableLiveData<List<SearchItem>>()
    private val searchController: ContactSearchStore =
        ContactSearchStoreImpl(searchSubject, contactsLiveData, RedHighlighter())
    private val mapper: PageSource<List<ContactVO>, List<SearchItem>> = ContactListMapper()
    private val repository: ContactsRepository = ContactsLoader(mapper, DefaultCountryCodeProvider())
    /**
     * Stays null until updateContacts runs, so getSelectedContacts returns an empty list before
     * the first load.
     */
    private var contacts: List<ContactItem>? = null
    /**
     * Size of the last list given to updateContacts, 0 before that; hasSelectedCount compares
     * against it.
     */
    private var count: Int = 0

    fun scheduleSearch() {
        searchController.search(500, executor)
    }

    fun getContacts(): LiveData<List<SearchItem>> {
        return repository.getContacts(context, executor)
    }

    /**
     * Only items whose checked flag is exactly true are kept; false or null skips them. Each empty
     * field becomes null, so a checked item with name "A", phone "" and email "b" yields
     * ContactBody("A", null, "b"). The result is a new list on every call.
     */
    fun getSelectedContacts(): List<ContactBody> {
        val contacts = this.contacts
        val selectedContacts = arrayListOf<ContactBody>()
        if (contacts != null) {
            contacts.forEach {
                if (it.getChecked() == true) {
                    val sc = ContactBody(
                        if (it.getName() == "") null else it.getName(),
                        if (it.getPhone() == "") null else it.getPhone(),
                        if (it.getEmail() == "") null else it.getEmail()
                    )
                    selectedContacts.add(sc)
                }
            }
        }
        return selectedContacts
    }

    /**
     * True only when the given size equals the size recorded by the last updateContacts, so a
     * search result of 120 against a loaded 120 gives true and 7 gives false.
     */
    fun hasSelectedCount(count: Int): Boolean {
        return this.count == count
    }

    fun getSearchResults(): LiveData<List<SearchItem>> {
        return searchController.getResults()
    }

    fun submitSearch(search: String) {
        searchController.setQuery(search)
    }

    fun updateContacts(contacts: List<SearchItem>) {
        this.count = contacts.size
        searchController.setItems(contacts)
        // The items must be ContactItem instances, because getSelectedContacts reads them through
        // ContactItem getters.
        this.contacts = contacts as List<ContactItem>
    }


}
