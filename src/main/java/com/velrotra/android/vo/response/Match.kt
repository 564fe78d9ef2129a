/*
 * Holds one match as Gson maps it from the JSON keys named in each @SerializedName. It covers
 * start and end times in three forms, the two opponents, the event, division and court, and an
 * attendance flag. setMatch overwrites an existing instance in place from another one, so any
 * holder of that same object sees the new values.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Nullable types mark values the mapping accepts as missing, such as startAt, winnerID, both
 * opponents and nextMatchID. All other fields are declared non-null.
 */
data class Match(
    @SerializedName("ID")
    var iD: Int,

    @SerializedName("startAt")
    var startAt: Int?,
    @SerializedName("startAtIso")
    var startAtIso: String,
    @SerializedName("startAtUtc")
    var startAtUtc: String,

    @SerializedName("endAt")
    var endAt: Int,
    @SerializedName("endAtIso")
    var endAtIso: String,
    @SerializedName("endAtUtc")
    var endAtUtc: String,

    @SerializedName("updatedAt")
    var updatedAt: Int?,
    @SerializedName("timezone")
    var timezone: String,
    @SerializedName("index")
    var index: Int?,
    @SerializedName("title")
    var title: String,
    @SerializedName("winnerID")
    var winnerID: String?,
    @SerializedName("roundID")
    var roundID: Int,
    @SerializedName("status")
    var status: String,

    @SerializedName("opponent1")
    var opponent1: Opponent1?,
    @SerializedName("opponent2")
    var opponent2: Opponent2?,

    @SerializedName("eventID")
    var eventID: Int,
    @SerializedName("eventName")
    var eventName: String,
    @SerializedName("divisionID")
    var divisionID: Int,
    @SerializedName("duration")
    var duration: Int,
    @SerializedName("court")
    var court: String,
    @SerializedName("courtID")
    val courtID: Int,
    @SerializedName("location")
    var location: String,

    @SerializedName("isAttending")
    var isAttending: Boolean,
    @SerializedName("nextMatchID")
    var nextMatchID: Int?,
    @SerializedName("type")
    var type: String? = null
){

    /**
     * Copies each assigned field from match into this instance and keeps this object's identity,
     * unlike copy(), which builds a new object. courtID is a val and type is never assigned here,
     * so both keep their current values.
     */
    fun setMatch(match: Match){
        this.isAttending = match.isAttending
        this.iD = match.iD
        this.startAt = match.startAt
        this.updatedAt = match.updatedAt
        this.startAtIso = match.startAtIso
        this.startAtUtc = match.startAtUtc
        this.endAt = match.endAt
        this.endAtIso = match.endAtIso
        this.endAtUtc = match.endAtUtc
        this.timezone = match.timezone
        this.index = match.index
        this.title = match.title
        this.winnerID = match.winnerID
        this.roundID = match.roundID
        this.status = match.status
        this.opponent1 = match.opponent1
        this.opponent2 = match.opponent2
        this.eventID = match.eventID
        this.eventName = match.eventName
        this.divisionID = match.divisionID
        this.duration = match.duration
        this.court = match.court
        this.location = match.location
        this.isAttending = match.isAttending
        this.nextMatchID = match.nextMatchID
    }
}
