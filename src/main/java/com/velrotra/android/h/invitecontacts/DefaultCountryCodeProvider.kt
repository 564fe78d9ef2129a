package com.velrotra.android.h.invitecontacts

import android.content.Context

/**
 * Always returns region "US", whatever the context holds.
 */
class DefaultCountryCodeProvider : CountryCodeProvider {
    override fun getCountryCode(context: Context): String = "US"
}
