package com.velrotra.android.ui.ticket

import com.google.gson.reflect.TypeToken
import com.velrotra.android.vo.response.UserProfileResponse

/**
 * A [TypeToken] of [UserProfileResponse] class
 * Used to parse it from JSON
 */
class UserProfileTypeToken : TypeToken<UserProfileResponse>()
