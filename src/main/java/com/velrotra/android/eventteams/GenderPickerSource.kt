/*
 * Supplies fixed gender choices for rolling picker dialogs, built fresh on every access with no
 * network call and no shared state.
 */
package com.velrotra.android.eventteams

import com.velrotra.android.ui.eventteams.teamitem.PickerItem
import com.velrotra.android.widget.picker.RollingPickerDialog

class GenderPickerSource : GenderSource
{
    // Returns a new four-entry list on every read, with "All" ahead of the three gender options,
    // so changing one returned list does not affect later reads.
    override val gendersWithAll: List<RollingPickerDialog.PickerOption>
        get()
        {
            val list = ArrayList<RollingPickerDialog.PickerOption>()
            list.add(PickerItem("", "All", 1))
            list.add(PickerItem("m", "Male", 1))
            list.add(PickerItem("f", "Female", 1))
            list.add(PickerItem("c", "Co-Education", 1))

            return list
        }

    // The same three gender options without the "All" entry, again rebuilt on each read.
    override val gendersWithoutAll: List<RollingPickerDialog.PickerOption>
        get()
        {
            val list = ArrayList<RollingPickerDialog.PickerOption>()
            list.add(PickerItem("m", "Male", 1))
            list.add(PickerItem("f", "Female", 1))
            list.add(PickerItem("c", "Co-Education", 1))

            return list
        }

    // Any id other than "m" or "f" falls through to "Coed", so "c" and an unknown id such as "x"
    // both give "Coed".
    fun getGenderLabel(id: String): String =
        if(id == "m") "Male" else if(id == "f") "Female" else "Coed"

    // Unlike the two properties, this labels the third option "Coed", matching getGenderLabel, and
    // returns a mutable list whose type allows null entries.
    fun getGenders(): MutableList<RollingPickerDialog.PickerOption?>
    {
        val list: MutableList<RollingPickerDialog.PickerOption?> = ArrayList()
        list.add(PickerItem("m", "Male", 1))
        list.add(PickerItem("f", "Female", 1))
        list.add(PickerItem("c", "Coed", 1))

        return list
    }
}
