package com.velrotra.android.vo.entity

import com.google.gson.annotations.SerializedName

/**
 * holds an organization file path or url
 * and whether it should be removed
 */
class OrganizationFileEntity(
        @SerializedName("organizationPathOrUrl")
        var organizationPathOrUrl: String? = null,
        @SerializedName("organizationRemove")
        var organizationRemove: Boolean? = null
) {
}
