/*
 * Holds a signed-in user's session and profile as a mutable, Gson-annotated cache entry. The
 * active request token lives in token, while mainToken and extraToken keep two alternatives that
 * useMainToken and useExtraToken copy into it. setExtToken must run before useExtraToken for the
 * extra token to take effect. copyData refreshes profile fields from a server profile response.
 * clearDataWhenLogout wipes the session and profile fields in place rather than replacing the
 * object.
 */
package com.velrotra.android.vo.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.vo.response.UserProfileData

/**
 * createAt defaults to construction time, and mainToken and extraToken default to empty strings
 * rather than null.
 */
class UserEntity constructor(
    @field:Expose @field:SerializedName("token") var token: String,
    @field:Expose @field:SerializedName("userID") var userID: Int,
    @field:Expose @field:SerializedName("userType") var userType: Int,
    @field:Expose @field:SerializedName("urlAvatar") var urlAvatar: String? = null,
    @field:Expose @field:SerializedName("collegeID") var collegeID: Int? = null,
    @field:Expose @field:SerializedName("organizationName") var organizationName: String? = null,
    @field:Expose @field:SerializedName("email") var email: String? = null,
    @field:Expose @field:SerializedName("gender") var gender: String? = null,
    @field:Expose @field:SerializedName("collegeName") var collegeName: String? = null,
    @field:Expose @field:SerializedName("sportID") var sportID: Int? = null,
    @field:Expose @field:SerializedName("sportName") var sportName: Int? = null,
    @field:Expose @field:SerializedName("firstName") var firstName: String? = null,
    @field:Expose @field:SerializedName("lastName") var lastName: String? = null,
    @Expose
    @field:SerializedName("createAt")
    var createAt: Long = System.currentTimeMillis(),
    @field:Expose @field:SerializedName("mainToken") var mainToken: String = "",
    @Expose
    @field:SerializedName("extraToken")
    var extraToken: String = "",
    @Expose
    @field:SerializedName("isShowHintAthlete")
    var isShowHintAthlete: Boolean? = null,
    @Expose
    @field:SerializedName("timeLogin")
    var timeLogin: Long? = null,
    @Expose
    @field:SerializedName("isShowWellCome")
    var isShowWellCome: Boolean? = null,
    @Expose
    @SerializedName("birthday")
    var birthday: String? = null,
    @Expose
    @field:SerializedName("numberOpenApp")
    var numberOpenApp: Int? = 0,
    @Expose
    @field:SerializedName("isShowReviewApp")
    var isShowReviewApp: Int? = 0
) : CacheEntity {

    // Keeps userID, birthday, the hint and welcome flags and the open and review counters. With
    // userType -1 and createAt 0 the object stays usable but carries no session.
    fun clearDataWhenLogout() {
        token = ""
        userType = -1
        urlAvatar = null
        collegeID = null
        organizationName = null
        email = null
        gender = null
        collegeName = null
        sportID = null
        sportName = null
        firstName = null
        lastName = null
        createAt = 0
        timeLogin = null
        mainToken = ""
        extraToken = ""
    }

    /**
     * Copy một vài chỗ cần thiết
     */
    fun copyData(data: UserProfileData?) {
        // A null data sets every copied field to null, while sportName and all three tokens are
        // never touched here.
        urlAvatar = data?.avatarURL
        collegeID = data?.collegeID
        organizationName = data?.organizationName
        email = data?.email
        gender = data?.gender
        collegeName = data?.collegeName
        sportID = data?.sportID
        firstName = data?.firstName
        lastName = data?.lastName
        // Stamps the refresh time even when data is null.
        createAt = System.currentTimeMillis()
        birthday = data?.birthday
    }

    fun setExtToken(extraToken: String) {
        this.extraToken = extraToken
    }

    // Overwrites the active token but leaves mainToken unchanged, so useMainToken can switch back.
    fun useExtraToken() {
        token = extraToken
    }

    fun useMainToken() {
        token = mainToken
    }
}
