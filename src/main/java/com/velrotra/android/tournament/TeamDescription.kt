/*
 * Joins organization, location and division into one line separated by bullets, with nulls stored
 * as empty strings and all values trimmed.
 */
package com.velrotra.android.tournament

class TeamDescription : TeamDescriptionBuilder {
    private var organizationName = ""
    private var city = ""
    private var state = ""
    private var division = ""

    override fun build(): String {
        // An empty city leaves just the state, an empty state just the city, else both with a
        // comma.
        val location = when {
            city == "" -> {
                state
            }
            state == "" -> {
                city
            }
            else -> {
                "$city, $state"
            }
        }
        // All three parts are always joined, so an empty one keeps its separators: org Hawks,
        // state TX, division U12 gives Hawks • TX • U12.
        return arrayListOf(organizationName, location, division).joinToString(" • ")
    }

    override fun setOrganizationName(organizationName: String?): TeamDescriptionBuilder {
        this.organizationName = organizationName?.trim() ?: ""
        return this
    }

    override fun setCity(city: String?): TeamDescriptionBuilder {
        this.city = city?.trim() ?: ""
        return this
    }

    override fun setState(state: String?): TeamDescriptionBuilder {
        this.state = state?.trim() ?: ""
        return this
    }

    override fun setDivision(division: String?): TeamDescriptionBuilder {
        this.division = division?.trim() ?: ""
        return this
    }
}
