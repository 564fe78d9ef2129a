/*
 * Supplies the region used to read phone numbers that lack a country prefix.
 */
package com.velrotra.android.h.invitecontacts

import android.content.Context

interface CountryCodeProvider {
    fun getCountryCode(context: Context): String
}
