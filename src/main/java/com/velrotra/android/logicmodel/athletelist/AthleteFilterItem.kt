package com.velrotra.android.logicmodel.athletelist

import java.io.Serializable

/**
 * Class to store each Filter item.
 */
data class AthleteFilterItem (val key: String? = "", val value: String = "") : Serializable
