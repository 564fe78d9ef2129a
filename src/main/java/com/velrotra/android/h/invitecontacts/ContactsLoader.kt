/*
 * Loads the device's phone contacts in the background and publishes them as display items.
 * getContacts gets the default region, reads the phone rows and keeps only numbers that parse,
 * rewritten in E.164 form. It then maps the list through the injected PageSource and posts the
 * result to one shared LiveData.
 */
package com.velrotra.android.h.invitecontacts

import android.content.Context
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.ContactVO
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

class ContactsLoader(private val creator: PageSource<List<ContactVO>, List<SearchItem>>,
                     private val countryCodeModel: CountryCodeProvider)
    : ContactsRepository {

    /**
     * Shared by every getContacts call, and each call starts a fresh load that overwrites the
     * previous value.
     */
    private val contactsLiveData: MutableLiveData<List<SearchItem>> = MutableLiveData()

    override fun getContacts(context: Context, executor: AppExecutors): LiveData<List<SearchItem>> {
        executor.diskIO().execute {
            val countryCode = countryCodeModel.getCountryCode(context)
            val contacts = readContacts(context, countryCode)
            contactsLiveData.postValue(creator.transform(contacts))
        }
        return contactsLiveData
    }

    private fun readContacts(context: Context, countryCode: String): MutableList<ContactVO> {
        val contacts: MutableList<ContactVO> = mutableListOf()
        val phoneUtils = PhoneNumberUtil.getInstance()
        // Returns one row per phone number, ordered by display name, so a contact with two numbers
        // yields two entries. Mappers that place headers by comparing neighbours depend on this
        // order.
        val phones = context.contentResolver
            .query(Phone.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE UNICODE ASC")

        while (phones?.moveToNext() == true) {
            val nameColumn = phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
            val phoneColumn = phones.getColumnIndex(Phone.NUMBER)
            val name = phones.getString(nameColumn)
            val phone = phones.getString(phoneColumn)
            val phoneNumber = try {
                // The country code is the default region for numbers without a prefix. With "US",
                // "(202) 555-0100" becomes +12025550100 once formatted.
                phoneUtils.parse(phone, countryCode)
            } catch (e: NumberParseException) {
                null
            }

            if (phoneNumber != null && !phone.isNullOrEmpty()) {
                contacts.add(ContactVO(name, email = "",
                    phone = phoneUtils.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)))
            }
        }
        phones?.close()

        return contacts
    }
}
