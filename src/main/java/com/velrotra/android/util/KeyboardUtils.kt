/*
 * Hides or shows the soft keyboard through InputMethodManager. hideKeyboard uses the window token
 * of the activity's focused view. It does nothing for a null context, a non-Activity context or an
 * activity with no focused view. hideSoftInput instead takes the token from the view it is given.
 */
package com.velrotra.android.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Keyboard helpers, called as KeyboardUtils.hideKeyboard(...) etc.
 */
object KeyboardUtils {

fun hideKeyboard(context: Context?) {
    if (context == null) {
        return
    }
    if (context !is Activity) {
        return
    }
    if (context.currentFocus == null) {
        return
    }
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(context.currentFocus!!.windowToken, 0)
}

fun hideSoftInput(context: Context?, view: View?, showIfUserExplicitlyForced: Boolean = false) {
    if (context == null || view == null) {
        return
    }
    val systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE)
    val inputMethodManager = systemService as InputMethodManager
    // With true, HIDE_IMPLICIT_ONLY leaves a keyboard the user opened explicitly.
    // The default false passes 0 and hides it regardless.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, if (showIfUserExplicitlyForced) InputMethodManager.HIDE_IMPLICIT_ONLY else 0)
}

fun showKeyboard(mContext: Context, aView: View) {
    val inputMethodManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_FORCED asks the system to keep the keyboard open until it is closed explicitly, for
    // example by hideSoftInput with flags 0.
    inputMethodManager.showSoftInput(aView, InputMethodManager.SHOW_FORCED)
}
}
