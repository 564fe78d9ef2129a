/*
 * Reads and writes session values in the preference store, with the access and refresh getters
 * returning the stored PartnerOne and PartnerTwo values, or an empty string when none is stored.
 */
package com.velrotra.android.ui.signup

import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.util.PreferenceStore

open class SignUpSessionViewModel(
    private val apiService: ApiService,
    private val preferences: PreferenceStore
) : BaseViewModel() {

    fun resetToken() {
        preferences.setPartnerTwo("")
    }

    fun getAccessToken(): String {
        return preferences.getPartnerOne() ?: ""
    }

    fun getRefreshToken(): String {
        return preferences.getPartnerTwo() ?: ""
    }

    fun clearSession() {
        preferences.setLoggedIn()
    }
}
