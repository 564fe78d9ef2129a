/*
 * Implements TokenSaver by writing the given token as the access token in PreferenceStore.
 */
package com.velrotra.android.login

import com.velrotra.android.util.PreferenceStore

class PreferenceTokenSaver: TokenSaver {

    override fun saveToken(preference: PreferenceStore, token: String) {
        preference.setAccessToken(token)
    }

}
