/*
 * Fluent builder contract for a team's one-line description; setters return the builder so they
 * chain before build.
 */
package com.velrotra.android.tournament

interface TeamDescriptionBuilder {
    fun build(): String
    fun setOrganizationName(organizationName: String?): TeamDescriptionBuilder
    fun setCity(city: String?): TeamDescriptionBuilder
    fun setState(state: String?): TeamDescriptionBuilder
    fun setDivision(division: String?): TeamDescriptionBuilder
}
