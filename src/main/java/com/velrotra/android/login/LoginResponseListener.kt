/*
 * Reads a login response shaped as a map and reports the outcome to the registered LoginCallback.
 * A map with a non-null token yields LoginData built from token, userID and userType. Any other
 * input, including null, triggers onError. Nothing is reported until setListener has been called.
 */
package com.velrotra.android.login

import com.velrotra.android.vo.response.LoginData

class LoginResponseListener: LoginParser<LoginData> {

    private var listener: LoginCallback<LoginData>? = null

    @Suppress("UNCHECKED_CAST")
    override fun parse(response: Any?) {
        when(response) {
            is Map<*,*> -> {
                val token = response["token"]
                token?.run {
                    // Numeric fields must arrive as Double and are truncated to Int, so 17.0
                    // becomes 17; token must be a String.
                    val userID  = (response["userID"] as Double).toInt()
                    val userType = (response["userType"] as Double).toInt()
                    listener?.onSuccess(LoginData(token as String, userID, userType))
                } ?: listener?.onError()
            }
            else -> listener?.onError()
        }
    }

    override fun setListener(listener: LoginCallback<LoginData>) {
        this.listener = listener
    }
}
