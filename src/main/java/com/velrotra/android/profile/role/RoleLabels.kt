/*
 * Maps role codes 1 to 5 and 7 to localized display names. Null, 6 or any other code gives an
 * empty string.
 */
package com.velrotra.android.profile.role

import android.content.Context
import com.velrotra.android.R

internal class RoleLabels(private val context: Context) : RoleFormatter {
    override fun formatRole(role: Int?) = when (role) {
        1 -> context.getString(R.string.member_profile_athlete)
        2 -> context.getString(R.string.member_profile_coach)
        3 -> context.getString(R.string.member_profile_fan)
        4 -> context.getString(R.string.member_profile_admin)
        5 -> context.getString(R.string.member_profile_media)
        7 -> context.getString(R.string.member_profile_partner)
        else -> ""
    }
}
