/*
 * Fluent contract for assembling a performance card as a list of paging Items: each with… call
 * sets one part of the card and returns the builder for chaining, and build returns the finished
 * list.
 */
package com.velrotra.android.h.teamprofile

import com.velrotra.android.paging.Item
import com.velrotra.android.vo.response.AthletePerformanceItem

interface CardBuilder {

    fun withVerify(verify: String): CardBuilder

    fun build(): List<Item>

    fun withPartner(partner: String) : CardBuilder

    fun withPerformances(list: List<AthletePerformanceItem>) : CardBuilder

    fun withTitle(title: String) : CardBuilder

    fun withCompetitionLevel(competitionLv: String) : CardBuilder

    fun withEventSponsor(eventSponsor: String) : CardBuilder

    fun withDate(millis: Int) : CardBuilder
}
