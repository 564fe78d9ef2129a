package com.velrotra.android.logicmodel.athletelist

import android.text.TextUtils
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.vo.response.SportObject
import java.io.Serializable

/**
 * Class to manage filter related params. Stores minAge, maxAge, Gender, SelectedFilter items and
 * current filter list items.
 * @sportList List of sport.
 * @levelList List of levels.
 * @divisionList List of divisions.
 * @minAgeList List of min age filter values.
 * @maxAgeList List of max age filter values.
 * @genderList List of Gender list.
 * @selected Selected filter details.
 * @sportObjects List of sports.
 */
data class AthleteFilterParam(
    val sportList: ArrayList<AthleteFilterItem>? = null,
    val levelList: ArrayList<AthleteFilterItem>? = null,
    val divisionList: ArrayList<AthleteFilterItem>? = null,
    val minAgeList: ArrayList<AthleteFilterItem>? = null,
    val maxAgeList: ArrayList<AthleteFilterItem>? = null,
    val genderList: ArrayList<AthleteFilterItem>? = null,
    val stateList: ArrayList<AthleteFilterItem>? = null,
    var selected: SelectedFilterValue,
    val sportObjects: ArrayList<SportObject>? = null
) : Serializable, CacheEntity {

    /**
     * To return number of selected filter item.
     */
    fun countActiveFilters(): Int {
        // Each min and max bound counts on its own, but a list selection counts once however many
        // items it holds. For example, a sport, two states, minWeight and maxWeight give 4.
        var count = 0
        selected.run {
            // TextUtils.isEmpty treats null and "" alike, so an unset id counts as inactive either
            // way.
            if (!TextUtils.isEmpty(sportId)) count++
            if (gradYearSelection?.isNotEmpty() == true) count++
            if (!TextUtils.isEmpty(genderId)) count++
            if (!TextUtils.isEmpty(minAgeId)) count++
            if (!TextUtils.isEmpty(maxAgeId)) count++

            if (stateSelection?.isNotEmpty() == true) count++

            if (citySelection?.isNotEmpty() == true) count++
            if (positionSelection?.isNotEmpty() == true) count++

            // stat filters
            if (measurableStats?.isNotEmpty() == true) count++
            if (seasonStats?.isNotEmpty() == true) count++
            if (careerStats?.isNotEmpty() == true) count++

            // number inputs
            if(minWeight.isNotEmpty()) count++
            if(maxWeight.isNotEmpty()) count++

            if(minHeight.isNotEmpty()) count++
            if(maxHeight.isNotEmpty()) count++

            if(minGpa.isNotEmpty()) count++
            if(maxGpa.isNotEmpty()) count++

            if(minAct.isNotEmpty()) count++
            if(maxAct.isNotEmpty()) count++

            if(minSat.isNotEmpty()) count++
            if(maxSat.isNotEmpty()) count++
        }

        return count
    }

    /**
     * Only the selection is cleared; the option lists are left untouched. Afterwards
     * countActiveFilters returns 0.
     */
    fun resetSelection() {
        selected.run {
            sportId = ""
            minAgeId = ""
            maxAgeId = ""
            genderId = ""
            // Lists are emptied in place, so any other holder of the same list sees the change. A
            // null list stays null.
            gradYearSelection?.clear()

            stateSelection?.clear()

            citySelection?.clear()
            positionSelection?.clear()

            // stat filters
            measurableStats?.clear()
            seasonStats?.clear()
            careerStats?.clear()

            // number inputs
            minWeight = ""
            maxWeight = ""

            minHeight = ""
            maxHeight = ""

            minGpa = ""
            maxGpa = ""

            minAct = ""
            maxAct = ""

            minSat = ""
            maxSat = ""
        }
    }
}
