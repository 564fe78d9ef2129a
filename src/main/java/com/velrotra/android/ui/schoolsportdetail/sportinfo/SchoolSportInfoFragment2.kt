/*
 * Shows a Twitter timeline for one school sport. newInstance packs the school id, school name,
 * sport id and gender into the fragment arguments. onViewCreated reads them back and asks the view
 * model for sport details. The returned LiveData is observed for the view's lifetime. On a
 * successful resource, the first Twitter entry's id becomes the screen name of a user timeline,
 * which is shown in the tweets RecyclerView.
 */
package com.velrotra.android.ui.schoolsportdetail.sportinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.SportDetailsData
import com.velrotra.android.vo.response.SportDetailsResponse
import com.twitter.sdk.android.tweetui.TweetTimelineRecyclerViewAdapter
import com.twitter.sdk.android.tweetui.UserTimeline
import javax.inject.Inject

class SchoolSportInfoFragment2 : BaseFragment() {

    /**
     * This is a lateinit injected field, so it must be set before onViewCreated, which uses it to
     * get the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SchoolSportInfoViewModel
    /**
     * This stays 0 until read from the arguments, and Bundle.getInt also returns 0 when the key is
     * absent.
     */
    private var schoolId: Int = 0
    private var sportId: Int = 0
    /**
     * This is only assigned inside the arguments block, so the fragment must carry arguments, as
     * newInstance ensures, before loadSportDetails reads it.
     */
    private lateinit var gender: String

    companion object {
        /**
         * The keys written here must match the ones read in onViewCreated.
         */
        fun newInstance(schoolId: Int, schoolName: String, sportId: Int, gender: String): SchoolSportInfoFragment2 {
            val fragment = SchoolSportInfoFragment2()
            val bundle = Bundle()
            bundle.putInt("com.velrotra.android.ui.ARG_SCHOOL_ID", schoolId)
            bundle.putString("com.velrotra.android.ui.ARG_SCHOOL_NAME", schoolName)
            bundle.putInt("com.velrotra.android.ui.ARG_SPORT_ID", sportId)
            bundle.putString("com.velrotra.android.ui.ARG_GENDER", gender)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_school_sport_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SchoolSportInfoViewModel::class.java)

        arguments?.let {
            schoolId = it.getInt("com.velrotra.android.ui.ARG_SCHOOL_ID")
            val schoolName = it.getString("com.velrotra.android.ui.ARG_SCHOOL_NAME", getString(R.string.school_profile_title))
            sportId = it.getInt("com.velrotra.android.ui.ARG_SPORT_ID")
            // A missing or null gender becomes an empty string, so the lateinit field is still
            // set.
            gender = it.getString("com.velrotra.android.ui.ARG_GENDER", "")
        }

        // This must run after the arguments are read, because the request uses schoolId, sportId
        // and gender.
        loadSportDetails()
    }

    private fun loadSportDetails() {
        val data = viewModel.getSportDetails(schoolId, sportId, gender)
        // Observing with viewLifecycleOwner ties callbacks to this view rather than to the
        // fragment.
        data.observeUntilLoaded(viewLifecycleOwner) { handleResource(it) }
    }

    private fun handleResource(it: Resource<SportDetailsResponse>) {
        when (it.status) {
            Status.SUCCESS -> {
                // The resource data and its nested data can each be null, so the timeline is only
                // built when both are present.
                it.data?.data?.let { sportDetailsData -> showTwitterTimeline(sportDetailsData) }
            }
            Status.ERROR -> {

            }
            Status.LOADING -> {

            }
            else -> {}
        }
    }

    private fun showTwitterTimeline(sportDetailsData: SportDetailsData) {
        // With no Twitter entries, the RecyclerView is given no new adapter.
        if (!sportDetailsData.twitterdata.isEmpty()) {
            // Timeline for the first Twitter entry
            val userTimeline = UserTimeline.Builder()
                .screenName(sportDetailsData.twitterdata.first().twitter_id)
                .maxItemsPerRequest(10)
                .build()


            // The adapter uses the activity context and pulls tweets from the timeline, at most 10
            // per request as set above.
            val adapter = TweetTimelineRecyclerViewAdapter.Builder(requireActivity())
                .setTimeline(userTimeline)
                .setViewStyle(R.style.tw__TweetLightStyle)
                .build()
            // requireView throws if there is no view; the lifecycle-bound observer keeps this call
            // within the view's lifetime.
            val rvTweets = requireView().findViewById<RecyclerView>(R.id.tweetsRecyclerView)
            rvTweets.layoutManager = LinearLayoutManager(requireContext())
            rvTweets.adapter = adapter
        }
    }
}
