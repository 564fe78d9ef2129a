/*
 * Wraps a SharedPreferences supplied later through setPreferences and stores login, token,
 * first-run, partner and theme values under prefixed keys. Until setPreferences is called, or
 * after it is given null, writes are skipped and reads return defaults. Writes use apply, so they
 * are stored asynchronously.
 */
package com.velrotra.android.util

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate

class PreferenceStore {

    private companion object {
        private const val ACCESS_TOKEN = "com.velrotra.androidaccess_token"
        private const val LAST_LOGIN = "com.velrotra.androidacc_last_login"
        private const val RUN_APP_FIRST_TIME = "com.velrotra.androidrun_app_first_time"
        private const val FIREBASE_TOKEN = "com.velrotra.androidfirebase_token"
        const val THEME_MODE = "com.velrotra.androidtheme_mode"
        const val IS_LOGGED_IN = "com.velrotra.androidis_login"
        const val PARTNER_ID = "com.velrotra.androidpartner_one"
        const val PARTNER_SEC_ID = "com.velrotra.androidpartner_two"
    }

    private var prefs: SharedPreferences? = null

    /**
     * Falls back to MODE_NIGHT_NO both when the key is missing and when no preferences are set.
     */
    fun getThemeMode(): Int =
        prefs?.getInt(THEME_MODE, AppCompatDelegate.MODE_NIGHT_NO) ?: AppCompatDelegate.MODE_NIGHT_NO

    /**
     * The property setter and setFirebaseToken write the same key.
     */
    var firebaseToken: String
        get() = prefs?.getString(FIREBASE_TOKEN, "") ?: ""
        set(value) {
            prefs?.edit()?.putString(FIREBASE_TOKEN, value)?.apply()
        }

    fun setPreferences(prefs: SharedPreferences?) {
        this.prefs = prefs
    }

    /**
     * Despite the nullable type, the elvis makes this never null; a missing key or missing prefs
     * gives an empty string.
     */
    fun getLastLogin(): String? {
        return prefs?.getString(LAST_LOGIN, "") ?: ""
    }

    fun setLastLogin(userName : String) =
        prefs?.edit()?.putString(LAST_LOGIN, userName)?.apply()


    /**
     * Passing null removes the key, as clearAccessToken does.
     */
    fun setAccessToken(token : String?) =
        prefs?.edit()?.putString(ACCESS_TOKEN, token)?.apply()

    fun getAccessToken(): String? {
        return prefs?.getString(ACCESS_TOKEN, "") ?: ""
    }

    fun clearAccessToken() =
        prefs?.edit()?.remove(ACCESS_TOKEN)?.apply()

    /**
     * False until setRunAppFirstTime stores true.
     */
    fun isRunAppFirstTime() : Boolean{
        return prefs?.getBoolean(RUN_APP_FIRST_TIME,false) ?: false
    }

    fun setRunAppFirstTime() =
        prefs?.edit()?.putBoolean(RUN_APP_FIRST_TIME,true)?.apply()

    fun setFirebaseToken(token: String) =
        prefs?.edit()?.putString(FIREBASE_TOKEN, token)?.apply()

    fun setPartnerOne(id: String) =
        prefs?.edit()?.putString(PARTNER_ID, id)?.apply()

    fun setPartnerTwo(id: String) =
        prefs?.edit()?.putString(PARTNER_SEC_ID, id)?.apply()

    /**
     * Unlike the other string getters, these two return null when no preferences are set; a
     * missing key gives an empty string.
     */
    fun getPartnerOne() = prefs?.getString(PARTNER_ID, "")

    fun getPartnerTwo() = prefs?.getString(PARTNER_SEC_ID, "")

    fun setLoggedIn() =
        prefs?.edit()?.putBoolean(IS_LOGGED_IN, true)?.apply()
}
