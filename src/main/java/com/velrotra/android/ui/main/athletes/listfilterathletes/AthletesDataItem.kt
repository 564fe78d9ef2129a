/*
 * Serializable row model for one athlete; imFan is mutable so the adapter can change fan status in
 * place.
 */
package com.velrotra.android.ui.main.athletes.listfilterathletes

import java.io.Serializable

data class AthletesDataItem(
    val profileId: Int,
    val userId: Int,
    val avatarUrl: String,
    val name: String,
    val description: String,
    val location: String,
    var imFan: Boolean
    ): Serializable
