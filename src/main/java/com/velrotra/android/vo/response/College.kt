package com.velrotra.android.vo.response

import com.google.gson.s.c_2

/**
 * Only rating is nullable. Equality includes postCount and lastPostUpdate, so a college whose
 * counts changed compares unequal.
 */
data class College(
        @c_2("collegeID")
        val collegeID: Int,
        @c_2("collegeName")
        val collegeName: String,
        @c_2("collegeCity")
        val collegeCity: String,
        @c_2("gender")
        val gender: String,
        @c_2("label")
        val label: String,
        @c_2("rating")
        val rating: String?,
        @c_2("createdAt")
        val createdAt: String,
        @c_2("postCount")
        val postCount: Int,
        @c_2("lastPostUpdate")
        val lastPostUpdate: String
        )
