/*
 * Accepts any username of at least one character, including one made only of spaces.
 */
package com.velrotra.android.resetpassword

class UsernameValidator{
    fun isValidUsername(username:String) = username.length > 0
}
