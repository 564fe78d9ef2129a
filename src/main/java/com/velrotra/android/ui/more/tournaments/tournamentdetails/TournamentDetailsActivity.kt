/*
 * Shows one tournament's details for the event id passed in the intent, and links to its
 * standings, pool play and bracket screens. onCreate reads the id and wires the views, and both
 * onStart and pull-to-refresh call loadDetails, which binds the first returned record on success.
 * bindDetails fills the text rows and stores the start date on the view model, where
 * openBracketPlay reads it, so the bracket screen gets 0 until a load has succeeded.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.BracketPlayActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.PoolPlayActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.StandingsActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.TournamentDetailsData
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class TournamentDetailsActivity : BaseActivity() {

    companion object {

        /**
         * The id is stored under this key as an Int and read back with getInt in onCreate, so both
         * sides must use the same key.
         */
        fun newIntent(context: Context, eventId: Int): Intent {
            val intent = Intent(context, TournamentDetailsActivity::class.java)
            intent.putExtra("com.velrotra.android.ui.EXTRA_EVENT_NAME", eventId)
            return intent
        }
    }

    /**
     * Stays -1 only when the intent has no extras; if extras exist without the key, getInt gives
     * 0.
     */
    private var eventId = -1
    lateinit var viewModel: TournamentDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that the inflated layout uses it.
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_tournament_details)
        viewModel = getViewModel(TournamentDetailsViewModel::class.java)

        intent.extras?.let {
            eventId = it.getInt("com.velrotra.android.ui.EXTRA_EVENT_NAME")
        }
        setupViews()
    }


    private fun setupViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.tournament_details_title))

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            loadDetails()
        }
        findViewById<CardView>(R.id.cardStandings).setOnClickListener {
            openStandings()
        }

        findViewById<CardView>(R.id.cardPoolPlay).setOnClickListener {
            openPoolPlay()
        }

        findViewById<CardView>(R.id.cardBracketPlay).setOnClickListener {
            openBracketPlay()
        }
        loadAds()
    }

    private fun loadAds() {
        val adRequest = AdRequest.Builder().build()
        // Loads the banner with a default request each time the views are set up.
        val adView = findViewById<AdView>(R.id.adView)
        adView.loadAd(adRequest)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow closes this screen; the item is still passed to the superclass.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Loading in onStart reloads each time the screen becomes visible again, not only when it
        // is created.
        loadDetails()
    }

    private fun loadDetails() {
        viewModel.getDetails(eventId).observeUntilLoaded(this) { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    // Success and error both stop the refresh spinner, while LOADING leaves it as
                    // it is. The data nested three levels deep is bound only when every level is
                    // non-null.
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    result.data?.data?.data?.let {
                        bindDetails(it)
                    }
                }
                Status.ERROR -> {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                }
                else -> {}
            }
        }
    }

    private fun bindDetails(data: List<TournamentDetailsData>) {
        // An empty list binds nothing and leaves the views as they were.
        data.firstOrNull()?.apply {
            name?.let {
                findViewById<TextView>(R.id.tvTournamentTitle).text = it
            }
            // Dates are epoch seconds, and multiplying by a Long gives milliseconds without Int
            // overflow. Example: a startDate of 86400 gives 86,400,000 ms, shown in UTC as
            // 01/02/70.
            findViewById<TextView>(R.id.tvTournamentSchedule).text = getString(R.string.tournament_schedule_week_range, DateTime(startDate * 1000L).withZone(DateTimeZone.UTC)
                    .toString("MM/dd/yy"), DateTime(endDate * 1000L).withZone(DateTimeZone.UTC)
                    .toString("MM/dd/yy"))
            timezone?.let {
                findViewById<TextView>(R.id.tvLastUpdate).text = getString(R.string.upcoming_item_description, it)
            }
            // Each optional row is shown only for a non-empty value; a null or empty value leaves
            // the row as the layout defines it.
            partner?.let {
                if (it.isNotEmpty()) {
                    findViewById<View>(R.id.tvPartnerTitle).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvPartner).text = it
                }
            }
            sport?.let {
                if (it.isNotEmpty()) {
                    findViewById<View>(R.id.tvSportTitle).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvSport).text = it
                }
            }
            scheduleCreator?.let {
                if (it.isNotEmpty()) {
                    findViewById<View>(R.id.tvAdminTitle).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAdmin).text = it
                }
            }
            format?.let {
                if (it.isNotEmpty()) {
                    findViewById<View>(R.id.tvStyleTitle).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvStyle).text = it
                }
            }
            // While the tournament is updating, the details block is hidden and the updating
            // notice is shown instead; otherwise the reverse.
            isUpdating.let {
                if (it) {
                    findViewById<ConstraintLayout>(R.id.clTournamentDetails).visibility = View.GONE
                    findViewById<TextView>(R.id.tvUpdating).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.clTournamentDetails).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvUpdating).visibility = View.GONE
                }
            }
            // This is set on every successful bind, so bracket play receives the most recently
            // loaded value.
            viewModel.startDate = startDate
        }
    }

    /**
     * Bracket play receives viewModel.startDate as well as the event id; pool play and standings
     * need only the event id.
     */
    private fun openBracketPlay(){
        startActivity(BracketPlayActivity.newIntent(this, eventId, viewModel.startDate))
    }
    private fun openPoolPlay(){
        startActivity(PoolPlayActivity.createIntent(this, eventId))
    }
    private fun openStandings(){
        startActivity(StandingsActivity.createIntent(this, eventId))
    }

}
