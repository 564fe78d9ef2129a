/*
 * Lets a screen report its gender, sport name and validity, and toggle a loading state.
 */
package com.velrotra.android.ui.memprofile.addsportprofile

interface AddSportProfileView {

    fun getGender(): String

    fun getSportName(): String

    fun setLoading(isLoading: Boolean)

    fun isValid(): Boolean
}
