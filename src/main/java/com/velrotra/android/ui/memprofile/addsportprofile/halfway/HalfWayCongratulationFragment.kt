/*
 * Shows a static halfway-congratulation layout as one step of the add-sport-profile flow. When its
 * host is the add-sport-profile activity, `setLoading` writes the current screen tag and the
 * progress percentage onto that activity's sport profile. It has no input of its own, so it always
 * reports itself as valid.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.halfway

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileView
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.MeasureStatsFragment

class HalfWayCongratulationFragment : BaseFragment(), AddSportProfileView {

    override fun getGender(): String {
        // Returns the companion `TAG` constant, not a gender value.
        val gender = TAG
        return gender
    }

    /**
     * `requireActivity` throws if the fragment is not attached. The safe cast yields null for any
     * other host, which makes every write in `setLoading` a no-op.
     */
    private val sportProfileActivity: AddSportProfileForAthleteActivity?
        get() = requireActivity() as? AddSportProfileForAthleteActivity

    override fun getSportName(): String = ""
    /**
     * Stores the current screen and the progress percentage on the sport profile.
     * */
    override fun setLoading(calledFromMeasureStats: Boolean) {
        // A true flag records the measure-stats step as the current screen; false records this
        // fragment's tag.
        sportProfileActivity?.getSportProfile()?.screenAt =
            if (calledFromMeasureStats) MeasureStatsFragment.fragmentTag else TAG
        // Uses the `computeProgress(true)` variant only for the measure-stats case. The stored
        // percent is an empty string when the activity, profile or progress value is null.
        sportProfileActivity?.getSportProfile()?.percent =
            (if (calledFromMeasureStats) sportProfileActivity?.computeProgress(true) else sportProfileActivity?.computeProgress())
                ?.toString() ?: ""
    }

    /**
     * By calling this method, we will know that the fragment is being created and its UI is setup.
     * */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * By calling this method, we will know that the fragment is being destroyed.
     * */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_halfway_congratulation, container, false)
    }

    /**
     * Always true, since this screen collects no input.
     */
    override fun isValid(): Boolean = true

    companion object {
        /**
         * Kept in the companion object so `getTag` can expose it without an instance.
         */
        private val TAG = "HaftWayCongratulationFragment"
        fun getTag(): String {
            return TAG
        }

        fun newInstance(): HalfWayCongratulationFragment {
            return HalfWayCongratulationFragment()
        }
    }
}
