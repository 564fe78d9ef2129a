/*
 * Converts server program entries into ConfigurationItem. The integer flags become booleans, with
 * only 1 counting as true, and entries are tagged "f" for female and "m" for male.
 */
package com.velrotra.android.ui.more.configurations

import com.velrotra.android.vo.response.FemaleSportPrograms
import com.velrotra.android.vo.response.MaleSportPrograms

fun FemaleSportPrograms.fromFemaleProgram() =
    ConfigurationItem(this.id, this.name, this.selected == 1, this.editable == 1, this.iconURL, this.program, "f")

fun MaleSportPrograms.fromMaleProgram() =
    ConfigurationItem(this.id, this.name, this.selected == 1, this.editable == 1, this.iconURL, this.program, "m")
