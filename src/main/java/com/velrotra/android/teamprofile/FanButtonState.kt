/*
 * Works out the button's label, background drawable, text color and visibility once, in init, from
 * the profile type, the fan flag and the own-profile and editing flags. The setters are private,
 * so a change in any of these inputs needs a new instance.
 */
package com.velrotra.android.teamprofile

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.velrotra.android.R

class FanButtonState(
    profileType: Int,
    isFan: Boolean?,
    isOwnProfile: Boolean,
    isEditing: Boolean,
    context: Context
) : FanButtonModel {
    override var text: String = ""
        private set
    override var backgroundRes: Int = -1
        private set
    /**
     * Holds a resolved color value from ContextCompat.getColor, not a resource ID, whereas
     * backgroundRes holds a drawable resource ID.
     */
    override var textColor: Int = -1
        private set
    /**
     * Every branch of init assigns it; the initial value is only a placeholder.
     */
    override var visibility: Int = View.VISIBLE
        private set

    init {
        // Own profile or edit mode takes precedence: the button shows the edit label on the filled
        // background, whatever profileType and isFan are.
        if (isOwnProfile || isEditing) {
            text = context.getString(R.string.edit)
            backgroundRes = R.drawable.ripple_red_bg
            textColor = ContextCompat.getColor(context, R.color.white)
            visibility = View.VISIBLE
        } else {
            visibility = View.VISIBLE
            // Profile type 2 uses the watchlist labels, every other type the fan labels
            when (profileType) {
                2 -> {
                    // A null isFan counts as not a fan, so an unknown fan state gets the add label
                    // with the bordered background.
                    if (isFan == true) {
                        text = context.getString(R.string.thread_fan_minus_watchlist)
                        backgroundRes = R.drawable.ripple_red_bg
                        textColor = ContextCompat.getColor(context, R.color.white)
                    } else {
                        text = context.getString(R.string.thread_fan_plus_watchlist)
                        backgroundRes = R.drawable.ripple_red_border
                        textColor = ContextCompat.getColor(context, R.color.colorPrimary)
                    }
                }
                else -> {
                    // This branch uses the same pairing as the watchlist branch, filled with white
                    // text for fans and bordered with primary-colored text otherwise; only the
                    // label strings differ.
                    if (isFan == true) {
                        text = context.getString(R.string.team_profile_i_am_a_fan)
                        backgroundRes = R.drawable.ripple_red_bg
                        textColor = ContextCompat.getColor(context, R.color.white)
                    } else {
                        text = context.getString(R.string.team_profile_become_a_fan)
                        backgroundRes = R.drawable.ripple_red_border
                        textColor = ContextCompat.getColor(context, R.color.colorPrimary)
                    }
                }
            }

        }
    }
}
