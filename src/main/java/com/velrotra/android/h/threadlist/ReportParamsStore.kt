/*
 * Keeps report query values in one map that getParams hands out directly, so later putFilter or
 * setter calls show up in an already returned map.
 */
package com.velrotra.android.h.threadlist

class ReportParamsStore : ReportParams {
    private val sportFilters = HashMap<String, Int?>()

    override fun getSportId(): Int {
        // Returns -1 when no sport id is set or it was stored as null through putFilter.
        return sportFilters["sportID"] ?: -1
    }

    override fun getAthleteId(): Int {
        return sportFilters["athleteID"] ?: -1
    }

    override fun getParams(): HashMap<String, Int?> {
        return sportFilters
    }

    fun clearFilters() {
        // Drops the three filter keys but keeps sportID and athleteID.
        sportFilters.remove("partnerID")
        sportFilters.remove("eventID")
        sportFilters.remove("technologyID")
    }

    fun putFilter(key: String, idx: Int?) {
        sportFilters[key] = idx
    }

    fun setAthleteId(athleteId: Int) {
        sportFilters["athleteID"] = athleteId
    }

    fun setSportId(id: Int) {
        sportFilters["sportID"] = id
    }
}
