package com.velrotra.android.comments2

/**
 * Holds the session tokens and user name; any of them may be null.
 */
interface CredentialStore {
    var authToken: String?
    var refreshToken: String?
    var userName: String?
}
