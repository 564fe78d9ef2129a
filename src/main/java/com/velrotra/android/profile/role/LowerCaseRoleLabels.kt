/*
 * Maps role codes 1 to 7 to localized labels lowercased with the default locale. Null or any other
 * code gives an empty string. It is a RoleFormatter alongside RoleLabels.
 */
package com.velrotra.android.profile.role

import android.content.Context
import com.velrotra.android.R
import java.util.Locale

internal class LowerCaseRoleLabels(private val context: Context) : RoleFormatter {
    override fun formatRole(role: Int?) = when (role) {
        1 -> context.getString(R.string.member_profile_athlete).lowercase(Locale.getDefault())
        2 -> context.getString(R.string.member_profile_coach).lowercase(Locale.getDefault())
        3 -> context.getString(R.string.member_profile_fan).lowercase(Locale.getDefault())
        // Codes 4 to 7 read the key_firebase string resources. For codes 4, 5 and 7 RoleLabels
        // uses the display strings instead.
        4 -> context.getString(R.string.member_profile_admin_key_firebase).lowercase(Locale.getDefault())
        5 -> context.getString(R.string.member_profile_media_user_key_firebase).lowercase(Locale.getDefault())
        6 -> context.getString(R.string.member_profile_channel_partner_key_firebase).lowercase(Locale.getDefault())
        7 -> context.getString(R.string.member_profile_partner_key_firebase).lowercase(Locale.getDefault())
        else -> ""
    }
}
