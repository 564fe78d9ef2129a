/*
 * Contract that turns a raw login response into LoginData and delivers it to the listener set
 * beforehand.
 */
package com.velrotra.android.login

import com.velrotra.android.vo.response.LoginData

interface LoginParser <out T> {
    fun parse(response: Any?)
    fun setListener(listener: LoginCallback<LoginData>)
}
