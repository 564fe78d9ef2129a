package com.velrotra.android.tournament

/**
 * Setters return the builder so calls can chain. build() uses the values set last.
 */
interface EventDescriptionBuilder {
    fun build(): String
    fun setCity(city: String?): EventDescriptionBuilder
    fun setState(state: String?): EventDescriptionBuilder
    fun setSport(sport: String?): EventDescriptionBuilder
    fun setStartDate(startDate: String?): EventDescriptionBuilder
    fun setEndDate(endDate: String?): EventDescriptionBuilder
}
