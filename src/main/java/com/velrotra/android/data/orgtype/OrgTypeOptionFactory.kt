/*
 * Supplies organization-type choices for a rolling picker dialog and turns a numeric code back
 * into its label. The label-to-code pairs match OrgTypeItemFactory: college "2", high school "1",
 * junior high "5", club "3", non-affiliated "4". Labels are read from the given context on each
 * call, so they follow its locale.
 */
package com.velrotra.android.data.orgtype

import android.content.Context
import com.velrotra.android.R
import com.velrotra.android.ui.athlete.RollingPickerItem
import com.velrotra.android.widget.picker.RollingPickerDialog

class OrgTypeOptionFactory {

    /**
     * Returns all five types in display order, ending with non-affiliated.
     */
    fun getOrgTypeOptions(context: Context): List<RollingPickerDialog.PickerOption> {

        val options: MutableList<RollingPickerDialog.PickerOption> = mutableListOf()

        val college = context.getString(R.string.sign_up_org_college)
        options.add(RollingPickerItem(college, "2"))

        val highSchool = context.getString(R.string.sign_up_org_high_school)
        options.add(RollingPickerItem(highSchool, "1"))

        val jrHighSchool = context.getString(R.string.sign_up_org_jr_high_school)
        options.add(RollingPickerItem(jrHighSchool, "5"))

        val clubTeam = context.getString(R.string.sign_up_org_club)
        options.add(RollingPickerItem(clubTeam, "3"))

        val nonAffiliated = context.getString(R.string.sign_up_org_non_affiliated)
        options.add(RollingPickerItem(nonAffiliated, "4"))

        return options

    }


    /**
     * Returns the same first four entries as getOrgTypeOptions but leaves out non-affiliated
     * ("4").
     */
    fun getLimitedOrgTypeOptions(context: Context): List<RollingPickerDialog.PickerOption> {
        val options: MutableList<RollingPickerDialog.PickerOption> = mutableListOf()

        val college = context.getString(R.string.sign_up_org_college)
        options.add(RollingPickerItem(college, "2"))

        val highSchool = context.getString(R.string.sign_up_org_high_school)
        options.add(RollingPickerItem(highSchool, "1"))

        val jrHighSchool = context.getString(R.string.sign_up_org_jr_high_school)
        options.add(RollingPickerItem(jrHighSchool, "5"))

        val clubTeam = context.getString(R.string.sign_up_org_club)
        options.add(RollingPickerItem(clubTeam, "3"))

        return options
    }

    /**
     * Matches the code as a string against the picker codes. For example, 5 becomes "5" and maps
     * to the junior high label.
     */
    fun getOrgTypeName(orgType: Int, context: Context): String {

        return when(orgType.toString()) {
            "2" -> context.getString(R.string.sign_up_org_college)
            "1" -> context.getString(R.string.sign_up_org_high_school)
            "5" -> context.getString(R.string.sign_up_org_jr_high_school)
            "3" -> context.getString(R.string.sign_up_org_club)
            else -> {
                // Every unmatched code, including 4, 0 or negative values, ends here and yields
                // the non-affiliated label.
                context.getString(R.string.sign_up_org_non_affiliated)
            }
        }

    }
}
