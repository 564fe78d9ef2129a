/*
 * Parses a sport profile JSON response into two shared storages. Link entries and "measurable"
 * stats go to statsStorage, and "season_career" stats go to seasonStorage. Each stat's data is
 * flattened to text, and for "multi_controls" stats the injected parser splits that text per child
 * unit. parseResponse must run before the storages are read, and each call replaces their contents
 * instead of merging.
 */
package com.velrotra.android.logicmodel.sportprofile

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.velrotra.android.vo.entity.MeasureSeasonStorageItem
import com.velrotra.android.vo.entity.MeasureStatsSeasonStorage
import com.velrotra.android.vo.entity.MeasureStatsStorage
import com.velrotra.android.vo.entity.MeasureStorageItem
import com.velrotra.android.vo.entity.UrlMeasure
import com.velrotra.android.vo.entity.ValueObjectMeasure

class SportProfileParser(private val parser: SportProfileRepository2.MeasureParser) {
    /**
     * Created once and mutated by each parseResponse call, so callers holding this reference see
     * the new values.
     */
    val seasonStorage = MeasureStatsSeasonStorage()
    val statsStorage = MeasureStatsStorage()

    /**
     * Collects non-null shortUnit strings from object children in order. Children without one are
     * skipped, so the list can be shorter than the array, which then fails the parser's count
     * check.
     */
    private fun parseShortUnits(obj: JsonArray): List<String> {
        val units = ArrayList<String>()
        obj.forEach {
            if (it.isJsonObject) {
                val item = it.asJsonObject
                if (item.has("shortUnit") && !item["shortUnit"].isJsonNull) {
                    units.add(item["shortUnit"].asString)
                }
            }
        }
        return units
    }

    /**
     * Primitives are returned as strings. An object becomes each value's JSON text followed by its
     * key, space-joined, so {"ft":6,"in":2} gives "6ft 2in". Arrays and JSON null give null.
     */
    private fun parseText(element: JsonElement): String? {
        var result: String? = null
        when {
            element.isJsonPrimitive -> result = element.asString
            element.isJsonObject -> {
                var temp = ""
                element.asJsonObject.keySet().forEach {key-> temp+="${element.asJsonObject[key]}$key " }
                result = temp.trim()
            }
        }
        return result
    }

    /**
     * Returns the text of the "career" member, or null when the element is not an object or lacks
     * that member.
     */
    private fun parseCareer(element: JsonElement): String? {
        if (element.isJsonObject) {
            val item = element.asJsonObject
            if (item.has("career")) return parseText(item["career"])
        }
        return null
    }

    /**
     * Same as parseCareer, but reads the "season" member.
     */
    private fun parseSeason(element: JsonElement): String? {
        if (element.isJsonObject) {
            val item = element.asJsonObject
            if (item.has("season")) return parseText(item["season"])
        }
        return null
    }

    fun parseResponse(response: JsonElement) {
        val measureUrls = ArrayList<UrlMeasure>()
        val measureStats = HashMap<String, MeasureStorageItem>()
        val measureSeasonStats = HashMap<String, MeasureSeasonStorageItem>()
        val json = response.asJsonObject

        var urls: JsonArray? = null
        // A missing "statsUrls" leaves the URL list empty, and each entry keeps null for any
        // absent url, title or id.
        if (json.has("statsUrls")) urls = json["statsUrls"].asJsonArray

        urls?.forEach {url->
            val item = url.asJsonObject
            val data = if (item.has("url")) item["url"].asString else null
            val title = if (item.has("title")) item["title"].asString else null
            val id = if (item.has("id")) item["id"].asString else null
            measureUrls.add(UrlMeasure(id, title, data))
        }

        var stats: JsonArray? = null
        if (json.has("stats")) stats = json["stats"].asJsonArray

        stats?.forEach {statItem->
            val item = statItem.asJsonObject
            // A stat is stored only if it has id, name, data and group. The id is read as an int
            // and later used as the string key.
            val id = if (item.has("id")) item["id"].asInt else null
            val name = if (item.has("name")) item["name"].asString else null
            val data = if (item.has("data")) item["data"] else null
            val group = if (item.has("group")) item["group"].asString else null
            // The control and its fields are optional. Without them controlType stays null, which
            // leads to the plain-text branches below.
            val control = if (item.has("control") && !item["control"].isJsonNull) {
                item["control"].asJsonObject
            } else null
            var controlType: String? = null
            var childrenControls: JsonArray? = null
            if (control != null) {
                if (control.has("controlType") && !control["controlType"].isJsonNull) {
                    controlType = control["controlType"].asString
                }
                if (control.has("childrenControls") && control["childrenControls"].isJsonArray) {
                    childrenControls = control["childrenControls"].asJsonArray
                }
            }

            if (id!=null && name!=null && data!=null && group!=null) {
                var season: String? = null
                var career: String? = null
                // "measurable" flattens the whole data element, while "season_career" reads its
                // season and career members. Other groups leave both null and store nothing.
                if ("measurable" == group) season = parseText(data)
                if (group == "season_career") {
                    season = parseSeason(data)
                    career = parseCareer(data)
                }

                if ("measurable" == group && season!=null) {
                    // Any control type other than "multi_controls" wraps the text unsplit.
                    // "multi_controls" splits it on single spaces into one value per child short
                    // unit. It gives null when there are no children or when the parser's result
                    // is not a ValueObjectMeasure.
                    val textObj = when {
                        "multi_controls" != controlType -> ValueObjectMeasure(season)
                        childrenControls!=null && childrenControls.size()>0 -> parser.parse(
                            text = season,
                            units = parseShortUnits(childrenControls),
                            count = childrenControls.size(),
                            separate = " "
                        ) as? ValueObjectMeasure
                        else -> null
                    }

                    measureStats[id.toString()] = MeasureStorageItem(
                        fieldName = name,
                        key =  name,
                        value = season,
                        valueMeasureItem = textObj
                    )
                } else if (group == "season_career") {
                    // Season and career are parsed separately with the same units, so one can be a
                    // split value object while the other is null. Under "multi_controls", a
                    // missing text also gives null.
                    val seasonObj = when {
                        "multi_controls" != controlType -> ValueObjectMeasure(season)
                        childrenControls!=null && childrenControls.size()>0 && season!=null -> parser.parse(
                            text = season,
                            units = parseShortUnits(childrenControls),
                            count = childrenControls.size(),
                            separate = " "
                        ) as? ValueObjectMeasure
                        else -> null
                    }

                    val careerObj = when {
                        "multi_controls" != controlType -> ValueObjectMeasure(career)
                        childrenControls!=null && childrenControls.size()>0 && career!=null -> parser.parse(
                            text = career,
                            units = parseShortUnits(childrenControls),
                            count = childrenControls.size(),
                            separate = " "
                        ) as? ValueObjectMeasure
                        else -> null
                    }

                    // The same id serves as both season and career id, and a later stat with a
                    // repeated id overwrites the earlier one.
                    measureSeasonStats[id.toString()] = MeasureSeasonStorageItem(
                        idSeason = id.toString(),
                        idCareer = id.toString(),
                        fieldNameSeason = name,
                        fieldNameCareer = name,
                        keySeason = season,
                        valueSeason = season,
                        keyCareer = career,
                        valueCareer = career,
                        valueObjSeason = seasonObj,
                        valueObjCareer = careerObj
                    )
                }
            }
        }
        // A missing "noSeasonPlayed" counts as false.
        val noSeasonPlayed =
            if (json.has("noSeasonPlayed")) json["noSeasonPlayed"].asBoolean else false
        // The storages are updated only after the whole response is parsed, so an exception thrown
        // while reading it leaves their previous contents unchanged.
        statsStorage.measureStats = measureStats
        statsStorage.measureUrls = measureUrls
        seasonStorage.measureStatsSeason = measureSeasonStats
        seasonStorage.noSeasonPlayed = noSeasonPlayed
    }
}
