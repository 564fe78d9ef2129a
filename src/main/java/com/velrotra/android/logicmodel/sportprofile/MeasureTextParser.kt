/*
 * Splits a multi-unit text into an ordered unit-to-value map, or returns null when the pieces,
 * units and expected count disagree.
 */
package com.velrotra.android.logicmodel.sportprofile

import com.velrotra.android.vo.entity.IParseToMeasure
import com.velrotra.android.vo.entity.ValueObjectMeasure

class MeasureTextParser : SportProfileRepository2.MeasureParser {
    override fun parse(
        text: String,
        units: List<String>,
        count: Int,
        separate: String
    ): IParseToMeasure? {
        val map = LinkedHashMap<String, String>()
        val list = text.split(separate)
        if (count==units.size && list.size==units.size) {
            // For example, "6ft 2in" split on " " with units ft and in gives ft to 6 and in to 2.
            for (i in units.indices) { map[units[i]] = list[i].replace(units[i], "") }
        }
        return if (map.isEmpty()) null else ValueObjectMeasure(null, hashMapValue = map, complexValue = null)
    }
}
