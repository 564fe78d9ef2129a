/*
 * Shows one sport profile inside the team profile screen, taking its data from the hosting
 * TeamProfileActivity and not from fragment arguments or the view model. Once the layout exists,
 * onViewCreated resolves the host and calls bindSportProfile. bindSportProfile fills each section
 * from the SportProfileData, or hides it, and wires the click handlers. Those handlers open the
 * schedule in the photo viewer, open the member profile through the host, or ask the host to show
 * coach details.
 */
package com.velrotra.android.ui.teamprofile.sportprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.pictureviewer.PhotoViewerActivity
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.util.loadImageWithFallback
import com.velrotra.android.vo.response.SportProfileData
import javax.inject.Inject

class SportProfileFragment : BaseFragment() {
    /**
     * Must be injected before onViewCreated, which reads it; a lateinit property read while unset
     * throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Stays null when the fragment sits in any other activity; bindSportProfile then finds no data
     * and changes nothing.
     */
    private var teamProfileActivity: TeamProfileActivity? = null

    /**
     * Takes no arguments because all displayed data is pulled from the host activity at bind time.
     */
    companion object {
        fun newInstance() = SportProfileFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {

        // Passes attachToRoot false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sport_teamprofile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewModelProviders.of(this, viewModelFactory).get(SportProfileViewModel::class.java)
        // The safe cast yields null instead of throwing when the host is a different activity.
        teamProfileActivity = activity as? TeamProfileActivity

            // Runs only after the view exists, because bindSportProfile calls requireView(), which
            // throws while the fragment has no view.
            bindSportProfile()

    }

    /**
     * Reads fresh data from the host on each call and does nothing when the host or its data is
     * null. Empty text fields show "_" as a placeholder.
     */
    fun bindSportProfile() {
        val sportProfileData = teamProfileActivity?.getSportProfileData()

        if(sportProfileData !=null){
            view?.findViewById<ImageView>(R.id.ivTeamLogo)
                    ?.loadCircleImage(sportProfileData.team?.logoURL, R.drawable.ic_img_placeholder_small)
            // Season range appended to the sport name, e.g. " ('19 - '21)"
            var shortStartYear = if (sportProfileData?.startYear != null) (sportProfileData.startYear!! % 100).toString().padStart(2, '0') else ""
            // An endYear of 0 means the season is ongoing and shows the "present" string. Other
            // years keep two digits with an apostrophe, for example 2005 gives "'05".
            var shortEndYear = if (sportProfileData?.endYear != null) if (sportProfileData.endYear == 0) getString(R.string.present) else "'${(sportProfileData.endYear!! % 100).toString().padStart(2, '0')}" else ""
            // A startYear of 0 or null drops the whole range, even when endYear is set. The start
            // apostrophe is added here because shortStartYear has none.
            var teamYears = if (sportProfileData?.startYear ==0) "" else if (sportProfileData?.startYear != null) " ('${shortStartYear} - ${shortEndYear})" else ""
            // The outer trim removes the spare space when the team name or the sport name is
            // missing, for example a null team name with sport "Soccer" gives "Soccer".
            requireView().findViewById<TextView>(R.id.tvTeamName).text = "${(sportProfileData.team?.name ?: "").trim()} ${sportProfileData.sportName ?: ""}${teamYears}".trim()
            // Builds "City, State | Organization". A null city or state is left out together with
            // its separator.
            requireView().findViewById<TextView>(R.id.tvOrganization).text = ("${if (sportProfileData.organizationCityName != null)  "${sportProfileData.organizationCityName.trim()}, " else ""}" +
                    "${if (sportProfileData.organizationStateName != null) "${sportProfileData.organizationStateName.trim()} | " else ""}" +
                    "${sportProfileData.organizationName}").trim()

            // When the host reports selected sport profile id 2, the jersey and position rows are
            // hidden; otherwise each shows its value or "_".
            if(teamProfileActivity?.getSelectedSportProfileId() == 2) {
                requireView().findViewById<TextView>(R.id.tvJerseyNumberLabel).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvJerseyNumber).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvPositionLabel).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvPosition).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tvJerseyNumber).text =  if(sportProfileData.jerseyNumber.isNullOrEmpty()) "_" else sportProfileData.jerseyNumber
                requireView().findViewById<TextView>(R.id.tvPosition).text =  if(sportProfileData.position.isNullOrEmpty()) "_" else sportProfileData.position
            }
            // The type id is compared as a string. A null id gives null here and falls to the else
            // branch, which shows both level and division.
            when (sportProfileData?.organizationTypeID?.toString()) {
                "1","5" -> {
                    requireView().findViewById<TextView>(R.id.tvDivision).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvDivisionLabel).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvLevel).text = if(sportProfileData.team?.level.isNullOrEmpty()) "_" else sportProfileData.team?.level
                }
                "2" -> {
                    requireView().findViewById<TextView>(R.id.tvLevelLabel).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvLevel).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvDivision).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvDivisionLabel).visibility = View.GONE
                }
                else ->   {
                    requireView().findViewById<TextView>(R.id.tvLevel).text = if(sportProfileData.team?.level.isNullOrEmpty()) "_" else sportProfileData.team?.level
                    requireView().findViewById<TextView>(R.id.tvDivision).text = if(sportProfileData.team?.division.isNullOrEmpty()) "_" else sportProfileData.team?.division
                }
            }
            // Both scores are shown as given, with "_" when empty.
            requireView().findViewById<TextView>(R.id.tvOverallScore).text = if(sportProfileData.schoolOverallScore.isNullOrEmpty()) "_" else sportProfileData.schoolOverallScore
            requireView().findViewById<TextView>(R.id.tvLeagueScore).text = if(sportProfileData.schoolLeagueScore.isNullOrEmpty()) "_" else sportProfileData.schoolLeagueScore

            // A null aboutMe hides both the label and the text. An empty string keeps the label
            // but hides the text through the check below.
            if(sportProfileData?.aboutMe == null) {
                requireView().findViewById<TextView>(R.id.tvAboutMe).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvAboutMeLabel).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tvAboutMe).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvAboutMeLabel).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvAboutMe).text = sportProfileData?.aboutMe
                if(sportProfileData?.aboutMe.isNullOrEmpty()) requireView().findViewById<TextView>(R.id.tvAboutMe).visibility = View.GONE
            }
            // The coach block is hidden only when name, phone and email are all empty. Otherwise
            // each line is shown or hidden on its own.
            if(sportProfileData?.coachName.isNullOrEmpty() && sportProfileData?.coachPhone.isNullOrEmpty() && sportProfileData?.coachEmail.isNullOrEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.clCoachDetails).visibility = View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.clCoachDetails).let {
                            it.visibility = View.VISIBLE
                            if (sportProfileData?.coachName.isNullOrEmpty()) requireView().findViewById<TextView>(R.id.tvCoachName).visibility = View.GONE else {
                                requireView().findViewById<TextView>(R.id.tvCoachName).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.tvCoachName).text = sportProfileData?.coachName
                            }
                            if (sportProfileData?.coachPhone.isNullOrEmpty()) requireView().findViewById<TextView>(R.id.tvCoachPhone).visibility = View.GONE else {
                                requireView().findViewById<TextView>(R.id.tvCoachPhone).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.tvCoachPhone).text = sportProfileData?.coachPhone
                            }
                            if (sportProfileData?.coachEmail.isNullOrEmpty()) requireView().findViewById<TextView>(R.id.tvCoachEmail).visibility = View.GONE else {
                                requireView().findViewById<TextView>(R.id.tvCoachEmail).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.tvCoachEmail).text = sportProfileData?.coachEmail
                            }
                            // Tapping the coach block forwards to the host through onBackClick.
                            it.setOnClickListener { v -> onBackClick(v) }
                }
            }
            // The schedule block appears only when a URL exists. Its click handler captures this
            // same data object.
            if(sportProfileData?.gameScheduleUrl.isNullOrEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.clGameSchedule).visibility = View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.clGameSchedule).let {
                    it.visibility = View.VISIBLE
                    it.setOnClickListener { v -> onScheduleClick(sportProfileData,v) }
                }

            }
            // The member profile link is wired on every bind, whatever the data contains.
            requireView().findViewById<TextView>(R.id.tvViewMemberProfile).setOnClickListener { v -> onMemberClick(sportProfileData,v) }

            // The organization image is loaded only for a non-empty URL; otherwise the ImageView
            // keeps what the layout gives it.
            if(!sportProfileData?.organizationImgFileUrl.isNullOrEmpty())
                requireView().findViewById<ImageView>(R.id.ivOrgImg).loadImageWithFallback(sportProfileData?.organizationImgFileUrl, null)
        }
    }

    private fun onScheduleClick( sportProfileData: SportProfileData,  view: View){
        var url = sportProfileData.gameScheduleUrl
        // Checks the URL again before opening it in the photo viewer, so an empty value starts
        // nothing.
        if(!url.isNullOrEmpty()) startActivity(PhotoViewerActivity.createIntent(requireContext(),url))
    }

    private fun onMemberClick( sportProfileData: SportProfileData,  view: View){
        // A missing userID is sent as 0 to MemProfileActivity.
        val profileId = sportProfileData.userID ?: 0
        val intent = MemProfileActivity.createIntent(requireContext(), profileId)
        // Tells the member profile screen which screen opened it.
        intent.putExtra("com.velrotra.android.ui.EXTRA_FROM_SCREEN", "SportProfileFragment")
        // Started through the host activity, so the result for request code 2 reaches the
        // activity's onActivityResult and not this fragment. Nothing starts when there is no host.
        teamProfileActivity?.startActivityForResult(intent, 2)
    }


    private fun onBackClick(view:View) {
        // Does nothing when the fragment has no TeamProfileActivity host.
        teamProfileActivity?.showCoachDetails()
    }

}
