/*
 * Converts dp to whole pixels with the system density, rounding: 10dp at density 2.75 gives 28.
 */
package com.velrotra.android.profile.role

import android.content.res.Resources
import kotlin.math.roundToInt

internal class DpConverter {
    fun dpToPx(dp: Float) = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
