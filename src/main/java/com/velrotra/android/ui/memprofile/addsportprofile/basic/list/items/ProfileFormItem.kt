/*
 * Carries one profile form's values as a list item with key 1 and index -1, so a list can render
 * and edit it as a single row. The names, measurements, scores and verified flag are mutable. The
 * update values and the two transcript entities are fixed at construction. The five feature flags
 * default to false unless the caller sets them.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.basic.list.items

import com.velrotra.android.paging.Item
import com.velrotra.android.vo.entity.TranscriptFileEntity

class ProfileFormItem(
    var firstName: String,
    var lastName: String,
    var birthday: String,
    var gender: String,
    var originalFile: String,
    var height: String,
    var weight: String,
    var classOf: String,
    var gpa: String,
    var act: String,
    var sat: String,
    val updateGpa: String,
    val updateAct: String,
    val updateSat: String,
    val transcript: TranscriptFileEntity,
    val academic: TranscriptFileEntity,
    var isVerified: Boolean,
    var isActEnabled: Boolean =false,
    var isSatEnabled: Boolean =false,
    var isGpaEnabled: Boolean =false,
    var isTranscriptEnabled: Boolean =false,
    var isAcademicOnly: Boolean =false,
) : Item {
    override val key: Int get() = 1
    override val index: Int get() = -1
}
