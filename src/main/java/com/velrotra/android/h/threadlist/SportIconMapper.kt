/*
 * Maps numeric sport ids to drawable resource ids, with a placeholder for any id not in the table.
 * The table is filled once in init and is only read afterwards, through getIconRes.
 */
package com.velrotra.android.h.threadlist

import com.velrotra.android.R

class SportIconMapper {
    private val sportIcons = hashMapOf<Int, Int>()

    init {
        populateIcons()
    }

    private fun populateIcons() {
        // Ids run from 1 to 25 with no gaps; ids 16 and 19 both map to the same indoor volleyball
        // drawable.
        sportIcons[1] = R.drawable.ic_sport_basketball_orange
        sportIcons[2] = R.drawable.ic_sport_soccer_orange
        sportIcons[3] = R.drawable.ic_sport_football_orange
        sportIcons[4] = R.drawable.ic_sport_baseball_orange
        sportIcons[5] = R.drawable.ic_sport_icehockey_orange
        sportIcons[6] = R.drawable.ic_sport_tennis_orange
        sportIcons[7] = R.drawable.ic_sport_crosscountry_orange
        sportIcons[8] = R.drawable.ic_sport_fieldhockey_orange
        sportIcons[9] = R.drawable.ic_sport_golf_orange
        sportIcons[10] = R.drawable.ic_sport_gymnastics_orange
        sportIcons[11] = R.drawable.ic_sport_lacross_orange
        sportIcons[12] = R.drawable.ic_sport_rowing_orange
        sportIcons[13] = R.drawable.ic_sport_softball_orange
        sportIcons[14] = R.drawable.ic_sport_swimming_orange
        sportIcons[15] = R.drawable.ic_sport_trackandfield_orange
        sportIcons[16] = R.drawable.ic_sport_indoorvball_orange
        sportIcons[17] = R.drawable.ic_sport_waterpolo_orange
        sportIcons[18] = R.drawable.ic_sport_wrestling_orange
        sportIcons[19] = R.drawable.ic_sport_indoorvball_orange
        sportIcons[20] = R.drawable.ic_sport_bowling_orange
        sportIcons[21] = R.drawable.ic_sport_fencing_orange
        sportIcons[22] = R.drawable.ic_sport_skiing_orange
        sportIcons[23] = R.drawable.ic_sport_rifle_orange
        sportIcons[24] = R.drawable.ic_sport_equestrian_orange
        sportIcons[25] = R.drawable.ic_sport_cheer_orange
    }

    fun getIconRes(id: Int?): Int {
        // A null id or any id outside 1 to 25, for example 0 or 26, finds no entry and gets the
        // small placeholder image.
        val res = sportIcons[id]
        return res ?: R.drawable.ic_img_placeholder_small
    }

}
