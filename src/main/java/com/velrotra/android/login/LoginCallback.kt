/*
 * Callback that receives parsed login data of type T on success, or an error signal with no
 * details.
 */
package com.velrotra.android.login

interface LoginCallback<T> {
    fun onSuccess(loginData: T)
    fun onError()
}
