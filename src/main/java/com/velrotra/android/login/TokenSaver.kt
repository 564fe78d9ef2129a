/*
 * Contract for persisting a token string into a given PreferenceStore.
 */
package com.velrotra.android.login

import com.velrotra.android.util.PreferenceStore

interface TokenSaver {
    fun saveToken(preference: PreferenceStore, token: String)
}
