/*
 * Gets and sets three nullable strings: an auth token, a refresh token and a user name.
 */
package com.velrotra.android.comments2

interface CredentialStore {
    fun setAuthToken(url: String?)
    fun setRefreshToken(youtubeId: String?)
    fun setUserName(hudlId: String?)
    fun getAuthToken(): String?
    fun getRefreshToken(): String?
    fun getUserName(): String?
}
