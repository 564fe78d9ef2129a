/*
 * Shared contract for RoleLabels and LowerCaseRoleLabels that turns a nullable role code into
 * text.
 */
package com.velrotra.android.profile.role

internal interface RoleFormatter {
    fun formatRole(role: Int?): String
}
