/*
 * Shows the matches for one date of a pool-play event in a RecyclerView and opens a detail screen
 * when one is tapped. newInstance packs the arguments, and onViewCreated reads the time stamp
 * back. setupMatches then takes that date's matches from the hosting PoolPlayActivity and wraps
 * each one in a MatchItem. A tap records the adapter position in PoolPlayViewModel and starts
 * MatchDetailActivity for a result. onActivityResult then applies the returned match to the item
 * at that position and refreshes only that row.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matches

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.PoolPlayActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.MatchDetailActivity
import com.velrotra.android.vo.response.DivisionData
import com.velrotra.android.vo.response.Match
import org.joda.time.DateTime
import javax.inject.Inject

class PoolPlayFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: PoolPlayViewModel
    /**
     * Selects which date group of matches this fragment shows; it is 0 when the argument is
     * absent.
     */
    private var timeStamp: Long = 0
    private val itemList = ItemAdapter<MatchItem>()
    /**
     * Used only to turn a match's divisionID into a name for the detail screen; while it stays
     * empty, every division name passed on is an empty string.
     */
    var divisionData: List<DivisionData> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v = inflater
            .inflate(
                R.layout.fragment_matches,
                container,
                false
            )

        return v
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Up navigation finishes the host activity, and the call still falls through to super.
            android.R.id.home -> requireActivity().finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PoolPlayViewModel::class.java)

        // These keys must match the ones written in newInstance; the date comes back as the
        // Serializable DateTime stored there.
        val bundle = arguments
        bundle?.let {
            val eventId = it.getInt("com.velrotra.android.ui.ARG_EVENT_ID")
            val eventTime = DateTime(it.getSerializable("com.velrotra.android.ui.ARG_DATE"))
            val gender = it.getString("com.velrotra.android.ui.ARG_GENDER", "")
            val divisionId = it.getString("com.velrotra.android.ui.ARG_DIVISION_ID", "")
            val poolId = it.getString("com.velrotra.android.ui.ARG_POOL_ID", "")
            val query = it.getString("com.velrotra.android.ui.ARG_QUERY", "")
            timeStamp = it.getLong("com.velrotra.android.ui.ARG_TIME_STAMP", 0)
        }

        setupMatches()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupMatches() {

        val layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMatches).layoutManager = layoutManager

        // Picks the first date group whose date equals timeStamp exactly. If there is no
        // PoolPlayActivity host or no group matches, the adapter stays empty but is still
        // attached.
        val matches = poolPlayActivity()?.getMatchDates()?.firstOrNull {
            it.date == timeStamp
        }

        matches?.let {

            val matchItems = it.matches.map {
                return@map MatchItem(it)
            }

            itemList.set(matchItems)

        }

        requireView().findViewById<RecyclerView>(R.id.recyclerViewMatches).adapter = FastAdapter.with(itemList)

        // On a tap, the match is handed to the activity and its position is kept in the view
        // model, so the result can be matched back to the row after the detail screen closes.
        // Returning true marks the click as handled.
        itemList.fastAdapter?.onClickListener = { _, _, item, pos ->

            poolPlayActivity()?.selectMatch(
                match = item.match
            )

            val eventName = poolPlayActivity()?.getEventName() ?: ""
            val subTitle = poolPlayActivity()?.getTimeZoneTitle() ?: ""
            viewModel.position = pos

            openMatchDetail(
                eventName = eventName,
                subTitle = subTitle,
                divisionName = divisionData.firstOrNull { it.id == item.match.divisionID }?.name ?: "",
                match = item.match
            )

            true
        }

    }

    /**
     * Returns null when the fragment is hosted by another activity, which turns every activity
     * call in this class into a no-op.
     */
    private fun poolPlayActivity(): PoolPlayActivity? {
        val poolPlayActivity = requireActivity()
        return poolPlayActivity as? PoolPlayActivity
    }

    private fun openMatchDetail(eventName: String, subTitle: String, divisionName: String, match: Match) {

        val matchDetailIntent = MatchDetailActivity.createIntent(eventName, subTitle, divisionName, match, requireContext())
        // Request code 10 is the code onActivityResult checks for.
        startActivityForResult(
            matchDetailIntent,
            10
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {

                // The detail screen returns the updated match as JSON
                val dataString = data?.getStringExtra("com.velrotra.android.ui.EXTRA_MATCH_DETAIL")
                val mTeam = Gson().fromJson(dataString, Match::class.java)

                val adapterPosition = viewModel.position

                // The bounds check skips the update when the position is still -1 or the list has
                // shrunk since the tap; for example, position 2 with three items updates the third
                // row.
                if (adapterPosition < itemList.adapterItems.size && adapterPosition >= 0) {
                    val itemPos = itemList.adapterItems[adapterPosition]
                    // Passes the returned match to setMatch on the item's existing Match, and
                    // notifyItemChanged then rebinds only that row.
                    itemPos.match.setMatch(mTeam)
                    requireView().findViewById<RecyclerView>(R.id.recyclerViewMatches).let { recyclerView ->

                        if (adapterPosition >= 0) {
                            recyclerView.adapter?.notifyItemChanged(adapterPosition)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Creates a new instance of this fragment with the given arguments.
         */
        fun newInstance(eventId: Int, time: DateTime, timeStamp: Long, gender: String, divisionId: String, poolId: String, query: String) : PoolPlayFragment {
            // Each argument is stored under the key that onViewCreated reads, and time is stored
            // as a Serializable.
            val poolPlayFragment = PoolPlayFragment()
            val args = Bundle()
            args.putInt("com.velrotra.android.ui.ARG_EVENT_ID", eventId)
            args.putString("com.velrotra.android.ui.ARG_GENDER", gender)
            args.putString("com.velrotra.android.ui.ARG_DIVISION_ID", divisionId)
            args.putString("com.velrotra.android.ui.ARG_POOL_ID", poolId)
            args.putString("com.velrotra.android.ui.ARG_QUERY", query)
            args.putLong("com.velrotra.android.ui.ARG_TIME_STAMP", timeStamp)
            args.putSerializable("com.velrotra.android.ui.ARG_DATE", time)
            poolPlayFragment.arguments = args
            return poolPlayFragment
        }
    }
}
