/*
 * Turns a Gson stats response into three row lists for a stats screen: link rows from statsUrls,
 * measurable rows, and season/career rows grouped under category headers. parseStats reads the
 * root object, builds each row only from fields that are present, and appends to the public lists.
 * parseValue turns a primitive or a flat object into display text, and parseSeason and parseCareer
 * use it to pull their part out of a season_career data object. Entries missing a required field
 * are dropped, not reported.
 */
package com.velrotra.android.logicmodel.sportprofile

import com.google.gson.JsonElement
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.teamprofile.stats.adapter.model.CategoryItem
import com.velrotra.android.ui.teamprofile.stats.adapter.model.LinkItem
import com.velrotra.android.ui.teamprofile.stats.adapter.model.MeasurableItem
import com.velrotra.android.ui.teamprofile.stats.adapter.model.SeasonCareerItem

class SportProfileStatsParser {
    /**
     * This class never clears these lists, so a second parseStats call adds its rows after the
     * first call's rows.
     */
    val urls = ArrayList<Item>()

    val measures = ArrayList<Item>()

    val sections = ArrayList<Item>()

    /**
     * Returns null when data is not an object or lacks career, which leaves the career column
     * empty.
     */
    private fun parseCareer(json: JsonElement): String? {
        return if (json.isJsonObject && json.asJsonObject.has("career")) {
            parseValue(json.asJsonObject.get("career"))
        } else
            null
    }

    private fun parseValue(json: JsonElement): String? {
        return if (json.isJsonPrimitive)
            // asString also covers numbers and booleans, so 180 becomes "180".
            json.asString
        else if (json.isJsonObject) {
            // Objects are flattened into "<value><key> " pairs
            var res = ""
            for (key in json.asJsonObject.keySet())
                // Values are written with JsonElement.toString, so {"ft":5,"in":11} gives "5ft
                // 11in", while string values keep their JSON quotes.
                res = "$res${json.asJsonObject.get(key)}$key "
            res.trim()
        } else
            null
    }

    private fun parseSeason(json: JsonElement): String? {
        return if (json.isJsonObject && json.asJsonObject.has("season")) {
            parseValue(json.asJsonObject.get("season"))
        } else
            null
    }

    fun parseStats(
        response: JsonElement
    ) {
        // asJsonObject throws if the response or an array entry is not a JSON object; only missing
        // keys are tolerated.
        val root = response.asJsonObject
        val y = if (root.has("statsUrls"))
            root.get("statsUrls").asJsonArray
        else
            null
        // pos counts only the links actually added, so a skipped entry leaves no gap in positions.
        var pos = 0

        if (y != null)
            for (x in y) {
                val obj = x.asJsonObject
                val url = if (obj.has("url"))
                    obj.get("url").asString
                else
                    null
                val title = if (obj.has("title"))
                    obj.get("title").asString
                else
                    null

                // Both url and title must be present; a link missing either is dropped.
                if (url != null && title != null) {
                    urls.add(
                        LinkItem(
                            name = title,
                            url = url,
                            position = pos
                        )
                    )
                    pos++
                }
            }

        val measurables = if (root.has("stats"))
            root.get("stats").asJsonArray
        else
            null

        if (measurables != null) {
            val seasonCareer = ArrayList<SeasonCareerItem>()
            // Positions restart at 0 for measurable rows.
            pos = 0
            for (elem in measurables) {
                val id = elem.asJsonObject.let { it2 ->
                    if (it2.has("id"))
                        it2.get("id").asInt
                    else
                        null
                }
                // A missing or JSON-null category becomes the string "null", which is used below
                // as the key for rows that get no header.
                val group = elem.asJsonObject.let { it2 ->
                    if (it2.has("category") && !it2.get("category").isJsonNull)
                        it2.get("category").asString
                    else
                        "null"
                }
                val name = elem.asJsonObject.let { it2 ->
                    if (it2.has("name"))
                        it2.get("name").asString
                    else
                        null
                }
                val data = elem.asJsonObject.let { it2 ->
                    if (it2.has("data"))
                        it2.get("data")
                    else
                        null
                }
                val type = elem.asJsonObject.let { it2 ->
                    if (it2.has("group"))
                        it2.get("group").asString
                    else
                        null
                }
                // control must be a JSON object when present; a missing or null shortUnit or
                // controlType yields an empty string.
                val short_unit = elem.asJsonObject.let { it2 ->
                    if (it2.has("control") && it2.get("control").asJsonObject
                            .has("shortUnit") && !it2.get("control").asJsonObject.get("shortUnit").isJsonNull
                    )
                        it2.get("control").asJsonObject.get("shortUnit").asString
                    else
                        ""
                }
                val control = elem.asJsonObject.let { it2 ->
                    if (it2.has("control") && it2.get("control").asJsonObject
                            .has("controlType") && !it2.get("control").asJsonObject.get("controlType").isJsonNull
                    )
                        it2.get("control").asJsonObject.get("controlType").asString
                    else
                        ""
                }
                // id is required here but is not stored in any row.
                if (id != null && name != null && data != null && type != null) {
                    val value = if (type == "measurable")
                        parseValue(data)
                    else
                        null

                    val season = if (type == "season_career")
                        parseSeason(data)
                    else
                        null
                    val career = if (type == "season_career")
                        parseCareer(data)
                    else
                        null

                    if (type == "measurable") {
                        if (value != null && value.isNotEmpty()) {
                            val pair =
                                if (control == "multi_controls" || control == "dropdown" || short_unit.isEmpty())
                                    value
                                else
                                    "$value $short_unit"
                            measures.add(
                                MeasurableItem(
                                    name = name, measureValue = pair, position = pos,
                                )
                            )
                            pos++
                        }
                    } else if (type == "season_career") {
                        // A season_career row is kept if either side has text; a missing side
                        // becomes "".
                        if ((season != null && season.isNotEmpty()) || (career != null && career.isNotEmpty())) {
                            val pair1 =
                                if (control == "multi_controls" || control == "dropdown" || short_unit.isEmpty() || season == null)
                                    season
                                else
                                    "$season $short_unit"
                            val pair2 =
                                if (control == "multi_controls" || control == "dropdown" || short_unit.isEmpty() || career == null)
                                    career
                                else
                                    "$career $short_unit"
                            // Position is left at 0 here and reassigned per category below.
                            seasonCareer.add(
                                SeasonCareerItem(
                                    name = name,
                                    seasonValue = pair1 ?: "",
                                    careerValue = pair2 ?: "",
                                    category = group,
                                    position = 0
                                )
                            )
                        }
                    }
                }
            }


            // groupBy keeps categories in order of first appearance, so sections follow the
            // response order of categories rather than of individual rows.
            val groups = seasonCareer
                .groupBy { it.category }

            for (key in groups.keys) {
                val list = groups[key]
                if (!list.isNullOrEmpty()) {
                    // Rows without a category are listed without a CategoryItem header.
                    if (key != "null")
                    sections.add(CategoryItem(key))

                    for (i in list.indices) {
                        // Positions count from 0 within each category; for example, two rows in
                        // one category and one in the next get 0, 1 and 0.
                        list[i].position = i
                        sections.add(list[i])
                    }
                }
            }

        }
    }
}
