/*
 * Turns a user-team-profile response into member profile rows. Each row carries a title made of
 * the team name, the sport and an optional year range, plus the user ID, an organization location
 * line, the organization image URL and the record ID.
 */
package com.velrotra.android.teamprofile

import android.content.Context
import com.velrotra.android.R
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.memprofile.memprof.items.MemberProfileItem
import com.velrotra.android.vo.response.UserTeamProfResponse

class TeamProfileMapper(private val context: Context) :
    PageSource<UserTeamProfResponse, List<MemberProfileItem>> {
    override fun transform(response: UserTeamProfResponse): List<MemberProfileItem> {
        val list = ArrayList<MemberProfileItem>(10)
        for (data in response.data ?: return list) {
            var y1 = data.startYear
            // Only the last two digits of the start year are kept, so 2019 becomes 19; a null
            // start year stays null.
            y1 = if (y1 != null) y1 % 100 else null
            val y2 = data.endYear
            // An end year of 0 is shown as the "present" label
            val presentYear = y2 == 0
            val endText = y2?.let {
                // A nonzero end year becomes two zero-padded digits, so 2005 gives "05". A null
                // end year gives an empty string.
                if (presentYear) context.getString(R.string.present) else (it % 100).toString().padStart(2, '0')
            } ?: ""

            var year = ""
            // The range appears only when both years are present and the start year is nonzero.
            // For example, 2019 and 0 give "('19 - " followed by the present string and ")".
            if (data.startYear != null && data.endYear != null) {
                year = if (data.startYear != 0) "('${y1.toString().padStart(2, '0')} - $endText)" else ""
            }

            val addr1 = data.organizationCityName?.let { "$it, " } ?: ""
            val addr2 = data.organizationStateName?.let { "${it.trim()} | " } ?: ""
            var org = "$addr1 $addr2 ${data.organizationName?.trim() ?: ""}"
            org = org.trim()

            // Team and sport are joined and trimmed before the range is appended. A missing user
            // ID becomes 0 and a missing record ID becomes -1.
            list.add(
                MemberProfileItem(
                    "${"${data.team?.name ?: ""} ${data.sportName ?: ""}".trim()} $year",
                    data.userID ?: 0,
                    org,
                    data.organizationImgFileUrl,
                    data.iD ?: -1
                )
            )
        }
        return list
    }

}
