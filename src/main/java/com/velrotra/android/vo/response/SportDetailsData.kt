/*
 * Maps one sport's detail record: identity, creation time, image and banner paths, label and
 * counts.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * createdAt stays an unparsed string, proCount and conCount are integers, and the three allow
 * flags are booleans taken as sent. twitterdata reads the all-lowercase key.
 */
data class SportDetailsData(
    @SerializedName("ID")
    val iD: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("imageFilePath")
    val imageFilePath: String,
    @SerializedName("bannerImagePath")
    val bannerImagePath: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("proCount")
    val proCount: Int,
    @SerializedName("conCount")
    val conCount: Int,
    @SerializedName("allowLike")
    val allowLike: Boolean,
    @SerializedName("allowPost")
    val allowPost: Boolean,
    @SerializedName("allowAddVideo")
    val allowAddVideo: Boolean,
    @SerializedName("twitterdata")
    val twitterdata: List<Twitterdata>,
)
