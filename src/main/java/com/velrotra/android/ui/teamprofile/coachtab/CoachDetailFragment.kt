/*
 * Shows one sport profile taken from the hosting TeamProfileActivity: a sport-and-organization
 * headline, school and year details, team gender, position labels, scores, jersey number, coach
 * contact, and numbered lists of offer and commit schools. Once the layout is inflated,
 * onViewCreated calls bindData, which reads the profile, fills each TextView and wires click
 * listeners that pass the same profile to the email, website and phone handlers. Those handlers
 * build an intent, start it, and ignore any exception that starting it throws. The school lists
 * are rebuilt in place: each container keeps its first child as a header and gets one inflated row
 * per school.
 */
package com.velrotra.android.ui.teamprofile.coachtab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.h.intent.DialerIntent
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.util.buildEmailIntent
import com.velrotra.android.util.WebUrlValidator
import com.velrotra.android.vo.response.SportProfileData

/**
 * Takes no arguments; all data is pulled from the host activity at bind time, so nothing is shown
 * unless the host is a TeamProfileActivity that returns profile data.
 */
class CoachDetailFragment : BaseFragment() {
    //region Data Members

    lateinit var viewModelFactory: ViewModelProvider.Factory

    //endregion

    //region Life Cycle Methods
    companion object {
        fun newInstance(): CoachDetailFragment {
            return CoachDetailFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_coach_detail_team_profile,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindData calls requireView, so it can only run from here or later, once onCreateView has
        // returned the view.
        bindData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    //endregion

    private fun onEmailClick(
        coach: SportProfileData,
        view: View,
    ) {
        // The email intent carries only the coach address, with an empty subject and body; if
        // starting it throws, for example when no app can handle it, the tap does nothing.
        try {
            startActivity(
                buildEmailIntent(arrayOf(coach.coachEmail), "", "")
            )
        } catch (e: Exception) {
        }
    }

    private fun onWebsiteClick(
        coach: SportProfileData,
        view: View,
    ) {
        // The URL is trimmed before validation, keeping its case. A null or invalid URL opens
        // nothing.
        val url = coach.gameScheduleUrl?.trim()
        if (url != null && WebUrlValidator.isValidUrl(url)) {
            val webIntent = WebLinkIntent()
            webIntent.setUrl(url)
            try {
                // If starting the view intent throws, the exception is caught and the tap has no
                // effect.
                startActivity(webIntent.createViewIntent())
            } catch (e: Exception) {
            }
        }
    }

    private fun onPhoneClick(
        coach: SportProfileData,
        view: View,
    ) {
        // A null or empty phone number builds no intent, and this check is what makes the non-null
        // assertion on the next lines hold.
        if (!coach.coachPhone.isNullOrEmpty()) {
            try {
                val intent = DialerIntent()
                intent.setNumber(coach.coachPhone!!)
                startActivity(intent.createIntent())
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Binds nothing and sets no listeners when the host is not a TeamProfileActivity or returns
     * null. Calling it again re-fills every view, and the school containers are trimmed back to
     * their header first, so rows are not duplicated.
     */
    fun bindData() {
        (requireActivity() as? TeamProfileActivity)?.getSportProfileData()?.let { sport ->

            val sportOrgText = buildString {
                // The organization is appended only after a sport name: "Soccer" with "Central
                // High" gives "Soccer at Central High", "Soccer" alone gives "Soccer", and an
                // organization without a sport gives an empty string.
                if (sport.sportName.isNullOrEmpty().not()) {
                    append("${sport.sportName}")
                    if (sport.organizationName.isNullOrEmpty().not()) {
                        append(" at ${sport.organizationName}")
                    }
                }
            }
            requireView().findViewById<TextView>(R.id.tvSportAtOrganization).text =
                sportOrgText

            //school info
            requireView().findViewById<TextView>(R.id.tvOrganizationName).text =
                sport.sportName ?: ""
            requireView().findViewById<TextView>(R.id.tvOrganizationName).text =
                sport.organizationName ?: ""
            requireView().findViewById<TextView>(R.id.tvOrganizationCity).text =
                sport.organizationCityName ?: ""
            requireView().findViewById<TextView>(R.id.tvOrganizationState).text =
                sport.organizationStateName ?: ""

            requireView().findViewById<TextView>(R.id.tvStartYear).text =
                sport.startYear?.toString() ?: ""
            requireView().findViewById<TextView>(R.id.tvSportName).text =
                sport.sportName ?: ""
            // The year is compared as text, so 0 shows the "present" string, null shows an empty
            // string, and 2021 shows "2021".
            requireView().findViewById<TextView>(R.id.tvEndYear).text =
                if (sport.endYear?.toString() == "0") {
                    getString(R.string.present)
                } else {
                    sport.endYear?.toString()
                } ?: ""

            val gender = sport.team?.gender
            // Matching is exact and case-sensitive: only "m" and "f" pick the men's and women's
            // strings, while null, "M" or any other value shows co-ed.
            requireView().findViewById<TextView>(R.id.tvTeamGender).text = when {
                gender == "m" -> getString(R.string.school_profile_mens)
                gender == "f" -> getString(R.string.school_profile_womens)
                else -> getString(R.string.school_profile_coed)
            }

            //stats
            requireView().findViewById<TextView>(R.id.tvSecondaryPositionLabel).text =
                if (sport.sport?.secondaryPositionText.isNullOrEmpty()) {
                    getString(R.string.edit_sport_profile_secondary_position)
                } else {
                    sport.sport?.secondaryPositionText
                }
            requireView().findViewById<TextView>(R.id.tvPositionLabel).text =
                if (sport.sport?.positionText.isNullOrEmpty()) {
                    getString(R.string.team_profile_position)
                } else {
                    sport.sport?.positionText
                }
            requireView().findViewById<TextView>(R.id.tvLeagueScore).text =
                sport.schoolLeagueScore ?: ""
            requireView().findViewById<TextView>(R.id.tvOverallScore).text =
                sport.schoolOverallScore ?: ""

            //team info
            requireView().findViewById<TextView>(R.id.tvJerseyNumber).text =
                sport.jerseyNumber ?: ""
            requireView().findViewById<TextView>(R.id.tvPosition).text =
                sport.position ?: ""
            requireView().findViewById<TextView>(R.id.tvSecondaryPosition).text =
                sport.secondaryPosition ?: ""
            requireView().findViewById<TextView>(R.id.tvGameScheduleUrl).text =
                sport.gameScheduleUrl ?: ""
            requireView().findViewById<TextView>(R.id.tvCoachName).text =
                sport.coachName ?: ""

            requireView().findViewById<TextView>(R.id.tvCoachPhone).text =
                sport.coachPhone ?: ""
            requireView().findViewById<TextView>(R.id.tvCoachEmail).text =
                sport.coachEmail ?: ""
            // Only the email listener depends on the value being present; the website and phone
            // listeners are always set, and their handlers do their own null and validity checks.
            if (sport.coachEmail.isNullOrEmpty().not()) {
                requireView().findViewById<TextView>(R.id.tvCoachEmail).setOnClickListener { view ->
                    onEmailClick(sport, view)
                }
            }
            requireView().findViewById<TextView>(R.id.tvGameScheduleUrl).setOnClickListener { view ->
                onWebsiteClick(sport, view)
            }
            requireView().findViewById<TextView>(R.id.tvCoachPhone).setOnClickListener { view ->
                onPhoneClick(sport, view)
            }

            //schools
            sport.schools?.let {
                // Comparing with true treats a null flag as false, and a school with both flags
                // set appears in both lists.
                val offerSchools = it.filter { school -> school.isOffer == true }.toList()
                val commitSchools = it.filter { school -> school.isCommit == true }

                if (offerSchools.isNotEmpty()) {
                    val container = requireView().findViewById<LinearLayout>(R.id.llOfferSchools)
                    container.visibility = View.VISIBLE

                    // keep only the header row before adding the school rows again
                    if (container.childCount > 1) {
                        val firstView = container.getChildAt(0)
                        container.removeAllViews()
                        container.addView(firstView)
                    }

                    offerSchools.forEachIndexed { index, school ->
                        val inflater = LayoutInflater.from(requireContext())
                        // Passing the container as parent gives the row its layout params, while
                        // attachToRoot false leaves adding it to the explicit addView call below.
                        val itemView = inflater.inflate(
                            R.layout.item_basic_info_school_offer_team,
                            requireView().findViewById(R.id.llOfferSchools),
                            false
                        )

                        val tvSchoolName = itemView.findViewById<TextView>(R.id.tvSchoolName)
                        val vBgSchool = itemView.findViewById<View>(R.id.vBgSchool)
                        val tvNumber = itemView.findViewById<TextView>(R.id.tvNumber)
                        // Even indices show the background, so the first, third and fifth rows are
                        // striped and the rows in between are not.
                        if (index % 2 == 0) {
                            vBgSchool.visibility = View.VISIBLE
                        } else {
                            vBgSchool.visibility = View.INVISIBLE
                        }
                        // Row numbers start at 1, so index 0 is shown as "1".
                        tvNumber.text = (index + 1).toString()
                        tvSchoolName.text = school.name

                        requireView().findViewById<LinearLayout>(R.id.llOfferSchools).addView(itemView)
                    }
                } else {
                    // An empty offer list hides the whole section, header included. When schools
                    // is null, neither container's visibility is changed and the layout's own
                    // setting stays.
                    requireView().findViewById<LinearLayout>(R.id.llOfferSchools).visibility = View.GONE
                }

                // The commit section repeats the offer steps: header-only trim, one numbered,
                // striped row per school, and a hidden container when the list is empty.
                if (commitSchools.isNotEmpty()) {
                    val container = requireView().findViewById<LinearLayout>(R.id.llCommitSchools)
                    container.visibility = View.VISIBLE

                    // keep only the header row before adding the school rows again
                    if (container.childCount > 1) {
                        val firstView = container.getChildAt(0)
                        container.removeAllViews()
                        container.addView(firstView)
                    }

                    commitSchools.forEachIndexed { index, school ->
                        val inflater = LayoutInflater.from(requireContext())
                        val itemView = inflater.inflate(
                            R.layout.item_basic_info_school_offer_team,
                            requireView().findViewById(R.id.llCommitSchools),
                            false
                        )

                        val tvSchoolName = itemView.findViewById<TextView>(R.id.tvSchoolName)
                        val vBgSchool = itemView.findViewById<View>(R.id.vBgSchool)
                        val tvNumber = itemView.findViewById<TextView>(R.id.tvNumber)
                        if (index % 2 == 0) {
                            vBgSchool.visibility = View.VISIBLE
                        } else {
                            vBgSchool.visibility = View.INVISIBLE
                        }
                        tvNumber.text = (index + 1).toString()
                        tvSchoolName.text = school.name

                        // Each row is added after the header, so rows keep the order of the
                        // filtered list.
                        requireView().findViewById<LinearLayout>(R.id.llCommitSchools).addView(itemView)
                    }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llCommitSchools).visibility = View.GONE
                }
            }
        }
    }

}
