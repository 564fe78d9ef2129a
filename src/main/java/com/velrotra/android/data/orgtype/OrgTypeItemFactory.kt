package com.velrotra.android.data.orgtype

import android.content.Context
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class OrgTypeItemFactory {

    /**
     * The string values are org type ids, the same ones getOrgTypeName maps back to names. List
     * order is display order, not id order.
     */
    fun buildOrgTypeItems(context: Context): List<Item> {

        val result = mutableListOf<Item>()

        val college = context.getString(R.string.sign_up_org_college)
        result.add(DropboxItem(23, college, "2"))

        val highSchool = context.getString(R.string.sign_up_org_high_school)
        result.add(DropboxItem(23, highSchool, "1"))

        val jrHighSchool = context.getString(R.string.sign_up_org_jr_high_school)
        result.add(DropboxItem(23, jrHighSchool, "5"))

        val clubTeam = context.getString(R.string.sign_up_org_club)
        result.add(DropboxItem(23, clubTeam, "3"))

        val nonAffiliated = context.getString(R.string.sign_up_org_non_affiliated)
        result.add(DropboxItem(23, nonAffiliated, "4"))

        return result

    }

}
