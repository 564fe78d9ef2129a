/*
 * Builds the organization-type dropdown entries in a fixed order: college, high school, junior
 * high, club, non-affiliated. Each entry is a single-view DropboxItem holding a localized label
 * and a code string. The codes are not in display order. They match those used by
 * OrgTypeOptionFactory.
 */
package com.velrotra.android.data.orgtype

import android.content.Context
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class OrgTypeItemFactory {

    /**
     * Labels are read from the given context on each call, so they follow its current locale.
     */
    fun buildOrgTypeItems(context: Context): List<Item> {

        val result = mutableListOf<Item>()

        val college = context.getString(R.string.sign_up_org_college)
        // Code "2" stands for college here, as in getOrgTypeName.
        result.add(DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, college, "2"))

        val highSchool = context.getString(R.string.sign_up_org_high_school)
        result.add(DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, highSchool, "1"))

        val jrHighSchool = context.getString(R.string.sign_up_org_jr_high_school)
        result.add(DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, jrHighSchool, "5"))

        val clubTeam = context.getString(R.string.sign_up_org_club)
        result.add(DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, clubTeam, "3"))

        val nonAffiliated = context.getString(R.string.sign_up_org_non_affiliated)
        result.add(DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, nonAffiliated, "4"))

        return result

    }

}
