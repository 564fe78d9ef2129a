package com.velrotra.android.vo

/**
 * A contact read from the device's address book: its display name, e-mail and phone (E.164).
 */
data class ContactVO(val name: String?, val email: String?, val phone: String?)
