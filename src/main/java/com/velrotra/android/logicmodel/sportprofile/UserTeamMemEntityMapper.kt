/*
 * Copies a user's personal details from a team membership response into a BasicSportProfileEntity.
 * Height is formatted with formatFeetInches, weight is rounded to a whole number, and absent
 * values become empty strings.
 */
package com.velrotra.android.logicmodel.sportprofile

import com.velrotra.android.util.formatFeetInches
import com.velrotra.android.vo.entity.BasicSportProfileEntity
import com.velrotra.android.vo.entity.SportProfileEntity
import com.velrotra.android.vo.response.UserTeamMemResponse
import kotlin.math.roundToInt

class UserTeamMemEntityMapper : DataCollector<UserTeamMemResponse, BasicSportProfileEntity, SportProfileEntity> {
    override fun collectData(source: UserTeamMemResponse, entity1: BasicSportProfileEntity?, entity2: SportProfileEntity?) {
        // Returns without change when entity1, data or user is null; entity2 is never read.
        if (entity1 == null) return
        source.data?.let {
            it.user?.let { user ->
                entity1.apply {
                    height = user.height?.let { h ->
                        formatFeetInches(h)
                    } ?: ""
                    // roundToInt rounds to the nearest integer with halves going up, so 150.5
                    // stores "151" and 150.4 stores "150"; a NaN weight throws
                    // IllegalArgumentException.
                    weight = user.weight?.let { w ->
                        w.roundToInt().toString()
                    } ?: ""
                    aboutMe = user.aboutMe ?: ""
                    // gradYear is filled from classOf as its decimal text, or "" when absent.
                    gradYear = user.classOf?.toString() ?: ""
                    orgAvatar = user.avatarURL ?: ""
                    firstName = user.firstName ?: ""
                    lastName = user.lastName ?: ""
                    ncaaIdNumber = user.ncaaIdNumber ?: ""
                    birthday = user.birthday ?: ""
                }
            }
        }
    }
}
