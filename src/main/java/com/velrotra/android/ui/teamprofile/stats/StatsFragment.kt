/*
 * Shows a team profile's measurable, season and career stats and its links in one list. The
 * profile id comes from the fragment arguments that newInstance sets. observeStats hands a fresh
 * SportProfileStatsParser to the view model, whose repository passes data to that parser while
 * loading. On a successful result, populateStats reads the parser's lists and builds the adapter.
 * Link clicks come back through onLinkClick, which validates the URL and opens it via an intent
 * from the view model.
 */
package com.velrotra.android.ui.teamprofile.stats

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
import com.velrotra.android.logicmodel.sportprofile.SportProfileStatsParser
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.ui.teamprofile.stats.adapter.TeamStatsAdapter
import com.velrotra.android.ui.teamprofile.stats.adapter.model.SeasonCareerTitleItem
import com.velrotra.android.ui.teamprofile.stats.adapter.model.StatusItem
import com.velrotra.android.ui.teamprofile.stats.adapter.model.TitleItem
import com.velrotra.android.util.WebUrlValidator
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.SportObject

import javax.inject.Inject

class StatsFragment : BaseFragment(), TeamStatsAdapter.OnLinkClickListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: StatsTeamProfViewModel
    /**
     * -1 stands for no id given in the arguments.
     */
    private var profileId = -1

    private lateinit var adapter: TeamStatsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_stats_teamprofile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(StatsTeamProfViewModel::class.java)

        val activity = activity

        if (activity is TeamProfileActivity) {
        }

        // Runs after the view model is assigned, because observeStats calls into it.
        readProfileIdArg()
    }

    fun readProfileIdArg() {
        val args = arguments
        // The key must match the one newInstance writes; a missing bundle yields -1.
        profileId = args?.getInt("com.velrotra.android.ui.EXTRA_PROFILE_ID") ?: -1

        observeStats()
    }

    private fun observeStats() {
        // The parser's lists are read only when a SUCCESS result arrives; other statuses leave the
        // screen untouched.
        val create = SportProfileStatsParser()
        val url = viewModel.fetchMeasureStatsObs(profileId, create)
        url.observeUntilLoaded(viewLifecycleOwner) { result ->
            if (result.status == Status.SUCCESS) {
                populateStats(create.urls, create.measures, create.sections)
            }
        }
    }

    private fun populateStats(
        urls: List<Item>,
        measures: List<Item>,
        sections: List<Item>
    ) {
        // Row order: status item, optional measurable header, measures, season header and its
        // title row, sections, then the link header and links.
        var teamStatsList = ArrayList<Item>()
        teamStatsList.add(StatusItem())

        val activity = activity
        var sportObj: SportObject? = null
        if (activity is TeamProfileActivity) {
            sportObj = activity.getSportProfileData()?.sport
        }

        // Worked cases: with no sport object the header shows, and a sport named Esports hides it.
        // Any other sport hides it when filterStatsByPosition is true and shows it when that flag
        // is false or null.
        if (sportObj?.name != "Esports" && (sportObj == null || sportObj?.filterStatsByPosition != true)) {
            teamStatsList.add(TitleItem("MEASURABLE STATS"))
        }

        teamStatsList.addAll(measures)
        teamStatsList.add(TitleItem("SEASON / CAREER STATS"))
        teamStatsList.add(SeasonCareerTitleItem())
        teamStatsList.addAll(sections)
        teamStatsList.add(TitleItem("Url Link"))
        teamStatsList.addAll(urls)

        // Each call sets a new layout manager and a new adapter, replacing any earlier list.
        requireView().findViewById<RecyclerView>(R.id.statsRecyclerView).layoutManager =
            LinearLayoutManager(requireContext())

        adapter = TeamStatsAdapter(teamStatsList)
        adapter.setListener(this)
        requireView().findViewById<RecyclerView>(R.id.statsRecyclerView).adapter = adapter
    }

    override fun onLinkClick(url: String) {
        // The URL is lowercased and trimmed for validation, and only trimmed for building the intent.
        val webImage = url.toLowerCase()
        if (WebUrlValidator.isValidUrl(webImage.trim())) {
            try {
                startActivity(viewModel.buildUrlIntent(url.trim()))
            } catch (e: Exception) {
                // the link could not be opened; ignore
            }
        }
    }

    companion object Factory {
        /**
         * Stores teamId under the key that readProfileIdArg reads back.
         */
        fun newInstance(teamId: Int) =
            StatsFragment().apply {
                arguments = (Bundle().apply {
                    putInt("com.velrotra.android.ui.EXTRA_PROFILE_ID", teamId)
                })
            }
    }
}
