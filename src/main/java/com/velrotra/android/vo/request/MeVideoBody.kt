/*
 * Gson request payload sending a list of integers under JSON key attachments.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

class MeVideoBody(
    @SerializedName("attachments")
    val attachments: List<Int>
)
