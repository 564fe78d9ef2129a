/*
 * Extension getters derive display text for DataAthlete: a summary of body, class, age and gender,
 * a gender label, and a state-city location, recomputed on every read.
 */
package com.velrotra.android.vo.response

import android.text.TextUtils

val DataAthlete.description: String
    get() {
        val genderString = genderString
        var h = ""
        if (height != null && (height == null || height != 0)) {
            // Height counts inches, so 70 becomes 70 / 12 = 5 and 70 % 12 = 10, giving 5'10".
            h = "" + height!! / 12 + "'" + height!! % 12 + "\""
        }
        if (weight != null && (weight == null || weight != 0)) {
            h = "$h | $weight lbs"
        }
        if (classOf != null) {
            // Keeps the text from the third character on, so "2024" gives "24"; input shorter than
            // two characters throws.
            val classFormat = classOf?.substring(2)
            h = "$h | Class Of '$classFormat"
        }
        h = "$h | $age Age"
        h = "$h | $genderString"
        h = h.trim()
        return if (h.contains("|")) {
            h.replace("|", "").trim()
        } else h
    }

val DataAthlete.genderString: String
    get() = if ("f" == gender) {
        "Female"
    } else "Male"

val DataAthlete.location: String
    get() {
        var location = ""
        if (!TextUtils.isEmpty(state)) {
            location = location + state
        }
        if (!TextUtils.isEmpty(city)) {
            location = location + ", " + city
        }
        location = location.trim()
        return if (location.contains(", ")) {
            location.replace(", ", "").trim()
        } else location
    }
