/*
 * Contract for clearing stored session data, as done on logout.
 */
package com.velrotra.android.h.logout

interface SessionClearer {
    
    fun clear()

}
