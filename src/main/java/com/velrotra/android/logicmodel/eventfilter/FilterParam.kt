/*
 * Holds the event search filter as eight strings that default to empty, and lets them be passed
 * between Android components as a Parcelable. The parcel constructor reads the fields in the same
 * order writeToParcel writes them, so a new field must be added at the same place in both.
 */
package com.velrotra.android.logicmodel.eventfilter

import android.os.Parcel
import android.os.Parcelable

class FilterParam() : Parcelable {
    var state: String = ""
    var sport: String = ""
    var region: String = ""
    var city: String = ""
    var date: String = ""
    var startTime: String = ""
    var endTime: String = ""
    var keyword: String = ""

    constructor(parcel: Parcel) : this() {
        // A null read from the parcel becomes an empty string, so every field stays non-null.
        state = parcel.readString() ?: ""
        sport = parcel.readString() ?: ""
        region = parcel.readString() ?: ""
        city = parcel.readString() ?: ""
        date = parcel.readString() ?: ""
        startTime = parcel.readString() ?: ""
        endTime = parcel.readString() ?: ""
        keyword = parcel.readString() ?: ""
    }

    /**
     * Counts only sport, city, startTime, endTime and keyword, and ignores state, region and date;
     * for example, setting sport and keyword gives 2.
     */
    fun countActiveFilters(): Int {
        var i = 0
        if (sport.isNotEmpty()) i += 1
        if (city.isNotEmpty()) i += 1
        if (startTime.isNotEmpty()) i += 1
        if (endTime.isNotEmpty()) i += 1
        if (keyword.isNotEmpty()) i += 1
        return i
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(state)
        parcel.writeString(sport)
        parcel.writeString(region)
        parcel.writeString(city)
        parcel.writeString(date)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(keyword)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterParam> {
            override fun createFromParcel(parcel: Parcel): FilterParam {
                return FilterParam(parcel)
            }

            override fun newArray(size: Int): Array<FilterParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
