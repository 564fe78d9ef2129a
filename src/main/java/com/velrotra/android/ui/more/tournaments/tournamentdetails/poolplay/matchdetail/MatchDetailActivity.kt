/*
 * Shows one tournament match as a list of detail rows and lets the user edit its score, notes,
 * team filter and follow state, then hands the updated match back to the caller as JSON. Callers
 * build the intent with the companion factories. onCreate reads those extras, binds the match into
 * the view model and starts a load chain: players first, then criteria, which first fills the
 * RecyclerView. Dialogs and the picker report back through the listener interfaces this class
 * implements, and each handler updates view model state before redrawing through showMatches.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.handlers.EditScoreDialogFragment
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.injection.AddNoteDialogFragment
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.MatchDetailAdapter
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.NoteItem
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.PlayerItem
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.EditScoreResponseV3
import com.velrotra.android.vo.response.Match
import com.velrotra.android.widget.picker.RollingPickerDialog

class MatchDetailActivity : BaseActivity(), MatchDetailAdapter.MatchDetailListener,
    EditScoreDialogFragment.OnScoreEditedListener,
    AddNoteDialogFragment.Listener {

    /**
     * Assigned in onCreate before any observer or listener runs. Every handler and
     * TeamPickerListener read and write match state only through it.
     */
    private lateinit var viewModel: MatchDetailViewModel
    /**
     * Read once from the intent in onCreate before setupViews, so it is already set when
     * showMatches builds the adapter and when onAttendClick picks a score dialog.
     */
    private var fromBracket = false

    /**
     * A null list is ignored. The first non-null call builds the adapter with that list. Later
     * calls only notify, so the adapter keeps showing the first list object, and new content
     * appears only if the view model changes that same list in place.
     */
    private fun showMatches(items: List<MatchDetailAdapter.DetailItem>?) {
        if (items == null) {
            return
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            recyclerView.adapter = MatchDetailAdapter(items, this, fromBracket)
            recyclerView.setHasFixedSize(true)
        } else {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Runs after the player load in observeNotes has finished, whether it succeeded or not. It
     * dismisses the loading dialog that observeNotes opened.
     */
    private fun observeMatches() {
        observeUntilLoaded(
            viewModel.loadCriteria(),
            this
        ) { resource: Resource<List<MatchDetailAdapter.DetailItem>?> ->
            if (resource.status == Status.SUCCESS) {
                // A null payload becomes an empty list, so showMatches still gets a list and
                // builds the adapter.
                viewModel.setCriteriaList(resource.data ?: ArrayList())
                showMatches(viewModel.getSelectedCriteria())
            }
            if (resource.status != Status.LOADING) {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * First step of the load chain started from setupViews. It shows the loading dialog and stores
     * the players. On any non-loading status, including an error, it moves on to observeMatches,
     * so the screen still loads its criteria when the player load fails.
     */
    private fun observeNotes() {
        observeUntilLoaded(
            viewModel.loadMatchList(),
            this
        ) { resource ->
            if (resource.status == Status.LOADING) {
                showLoadingDialog()
            }
            if (resource.status == Status.SUCCESS) {
                viewModel.setPlayers(resource.data ?: ArrayList<PlayerItem>())
            }
            if (resource.status != Status.LOADING) {
                observeMatches()
            }
        }
    }

    private fun loadAd() {
        val build = AdRequest.Builder().build()
        val adView = findViewById<AdView>(R.id.adView)
        adView.loadAd(build)
    }

    /**
     * Used by onAttendClick outside the knockout stage. A null attendance value on success is
     * stored as false before the list is redrawn.
     */
    private fun observeFlags() {
        observeUntilLoaded(viewModel.getAttendanceState(), this) { resource ->
            if (resource.status == Status.LOADING) {
                showLoadingDialog()
            }
            if (resource.status == Status.SUCCESS) {
                viewModel.setAttending(resource.data ?: false)
                showMatches(viewModel.getSelectedCriteria())
            }
            if (resource.status != Status.LOADING) {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Sets RESULT_OK only when the view model holds a match. With no match, no result is set and
     * the caller gets the activity's default cancelled result. The key is the same extra onCreate
     * parsed, so the caller reads it back as Match JSON.
     */
    private fun returnMatchResult() {
        val returnIntent = Intent()
        viewModel.getMatch()?.let { match ->
            returnIntent.putExtra("com.velrotra.android.ui.EXTRA_MATCH_DETAIL", Gson().toJson(match))
            setResult(Activity.RESULT_OK, returnIntent)
        }
    }

    /**
     * Passes the current match state, including the status, into the score dialog. Its callback
     * arrives in onScoreEdited.
     */
    private fun showNoteDialog() {
        EditScoreDialogFragment.newInstance(
            viewModel.getMatchId(),
            viewModel.getOpponent1Id(),
            viewModel.getOpponent2Id(),
            viewModel.getWinnerId(),
            viewModel.getOpponent1Label(),
            viewModel.getOpponent2Label(),
            viewModel.buildOpponent1Record(),
            viewModel.buildOpponent2Record(),
            viewModel.getOpponent1ScoreText(),
            viewModel.getOpponent2ScoreText(),
            viewModel.getStatus()
        ).show(supportFragmentManager, "AddNoteDialogFragment")
    }

    /**
     * Same as showNoteDialog but uses the bracket factory, which takes no status argument.
     */
    private fun showBracketNoteDialog() {
        EditScoreDialogFragment.newInstanceForBracket(
            viewModel.getMatchId(),
            viewModel.getOpponent1Id(),
            viewModel.getOpponent2Id(),
            viewModel.getWinnerId(),
            viewModel.getOpponent1Label(),
            viewModel.getOpponent2Label(),
            viewModel.buildOpponent1Record(),
            viewModel.buildOpponent2Record(),
            viewModel.getOpponent1ScoreText(),
            viewModel.getOpponent2ScoreText()
        ).show(supportFragmentManager, "AddNoteDialogFragment")
    }

    /**
     * A new TeamPickerListener captures the options, and the chosen item comes back through its
     * onItemPicked. With null options the picker gets an empty list.
     */
    private fun showPicker(title: String, subTitle: String, items: List<RollingPickerDialog.PickerItem>?) {
        val rollingPickerDialog = RollingPickerDialog.newInstance(title, subTitle)
        rollingPickerDialog.setListener(TeamPickerListener(items, this))
        rollingPickerDialog.setLayoutRes(R.layout.dialog_fragmnet_red_style_name_picker)
        rollingPickerDialog.show(supportFragmentManager, "RollingPickerDialog")
    }

    /**
     * Dismisses the dialog first, then copies the server response into the view model. A null
     * response clears the winner, scores, wins and losses to null but sets ties to 0. Records and
     * the score summary are rebuilt from these values before the redraw, so the setters must run
     * first.
     */
    override fun onScoreEdited(response: EditScoreResponseV3?, dialog: DialogFragment) {
        dialog.dismiss()
        viewModel.setWinnerId(response?.winnerId?.toString())
        viewModel.setOpponent1Scores(response?.team1?.scores)
        viewModel.setOpponent2Scores(response?.team2?.scores)
        viewModel.setOpponent1Wins(response?.team1?.wins)
        viewModel.setOpponent2Wins(response?.team2?.wins)
        viewModel.setOpponent1Losses(response?.team1?.losses)
        viewModel.setOpponent2Losses(response?.team2?.losses)
        viewModel.setOpponent1Ties(response?.team1?.ties ?: 0)
        viewModel.setOpponent2Ties(response?.team2?.ties ?: 0)
        viewModel.updateRecords()
        viewModel.updateScoreSummary()
        showMatches(viewModel.getSelectedCriteria())
    }

    private fun onRecyclerClick(view: View?) {
    }

    /**
     * Public entry point called at the end of onCreate. It starts the observeNotes →
     * observeMatches chain and the banner ad load.
     */
    fun setupViews() {
        findViewById<RecyclerView>(R.id.recyclerView).setOnClickListener { view ->
            this@MatchDetailActivity.onRecyclerClick(view)
        }
        observeNotes()
        loadAd()
    }

    override fun shouldFillCache(): Boolean {
        return true
    }

    // The cache is filled through this screen's view model; isKnockoutStage reads the cached user's type.
    override fun provideViewModel(): MatchDetailViewModel = viewModel

    override fun onAddNoteClick() {
        AddNoteDialogFragment.newAddInstance(viewModel.getMatchId(), "").show(supportFragmentManager, "AddNoteDialogFragment")
    }

    override fun onFilterChanged(text: String) {
        val subTitle = getString(R.string.detail_match_team)
        showPicker(text, subTitle, viewModel.buildPickerOptions())
    }

    /**
     * Request code 6 ties this launch to the check in onActivityResult, which syncs the follow
     * flag back from the profile screen.
     */
    override fun onPlayerLayerClick(item: PlayerItem) {
        startActivityForResult(
            TeamProfileActivity.createIntentWithScreen(item.playerId, item.ranking, this, "match_detail_screen"),
            6
        )
    }

    /**
     * Picks the request from the current follow flag: a followed row calls loadMatchDetails and an
     * unfollowed row calls loadMatchInfo. The flag is flipped only on SUCCESS, so a failed call
     * leaves the row as it was.
     */
    override fun onPlayerRowClick(item: PlayerItem) {
        if (item.followed) {
            observeUntilLoaded(viewModel.loadMatchDetails(item.playerId), this) { resource ->
                if (resource.status == Status.LOADING) {
                    showLoadingDialog()
                }
                if (resource.status == Status.SUCCESS) {
                    item.followed = false
                    showMatches(viewModel.getSelectedCriteria())
                }
                if (resource.status != Status.LOADING) {
                    dismissLoadingDialog()
                }
            }
        } else {
            observeUntilLoaded(viewModel.loadMatchInfo(item.playerId), this) { resource ->
                if (resource.status == Status.LOADING) {
                    showLoadingDialog()
                }
                if (resource.status == Status.SUCCESS) {
                    item.followed = true
                    showMatches(viewModel.getSelectedCriteria())
                }
                if (resource.status != Status.LOADING) {
                    dismissLoadingDialog()
                }
            }
        }
    }

    /**
     * Edit callback from AddNoteDialogFragment: the returned item is passed to deselectCriteria
     * before redrawing.
     */
    override fun onNoteUpdated(item: MatchDetailAdapter.DetailItem?, dialog: DialogFragment) {
        dialog.dismiss()
        viewModel.deselectCriteria(item)
        showMatches(viewModel.getSelectedCriteria())
    }

    /**
     * Add callback: the returned item is passed to selectCriteria, then the list is redrawn.
     */
    override fun onNoteAdded(item: MatchDetailAdapter.DetailItem?, dialog: DialogFragment) {
        dialog.dismiss()
        viewModel.selectCriteria(item)
        showMatches(viewModel.getSelectedCriteria())
    }

    /**
     * A member id of 0, which is also the default when the extra is missing, is skipped. The row
     * is looked up in the view model's options, and the list is redrawn only when the returned
     * follow state differs from the row's.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 6 && resultCode == Activity.RESULT_OK && data != null) {
            val memId = data.getIntExtra("com.velrotra.android.ui.EXTRA_MEM_ID", 0)
            val isFollow = data.getBooleanExtra("com.velrotra.android.ui.EXTRA_IS_WATCH_LIST", false)
            if (memId != 0) {
                val item = viewModel.getUiState().options.firstOrNull { it.playerId == memId }
                if (item != null && item.followed != isFollow) {
                    item.followed = isFollow
                    showMatches(viewModel.getSelectedCriteria())
                }
            }
        }
    }

    /**
     * Sets the result before super finishes the activity, so the caller receives the updated
     * match.
     */
    override fun onBackPressed() {
        returnMatchResult()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate but before setContentView, so the inflated layout uses this
        // theme.
        this.setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.fragment_detail_matches)

        viewModel = getViewModel(MatchDetailViewModel::class.java)

        val title = intent.getStringExtra("com.velrotra.android.ui.EXTRA_TITLE")
        val subTitle = intent.getStringExtra("com.velrotra.android.ui.EXTRA_SUB_TITLE")
        val divisionName = intent.getStringExtra("com.velrotra.android.ui.EXTRA_DIVISION_NAME") ?: ""
        // Gson returns null when the extra is missing, so bindMatch can receive a null match.
        val match = Gson().fromJson<Match>(
            intent.getStringExtra("com.velrotra.android.ui.EXTRA_MATCH_DETAIL"),
            Match::class.java
        )
        fromBracket = intent.getBooleanExtra("com.velrotra.android.ui.EXTRA_MATCH_DETAIL_FROM_BRACKET", false)

        supportActionBar?.title = title
        supportActionBar?.subtitle = subTitle
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel.setDivisionName(divisionName)
        viewModel.bindMatch(match)

        setupViews()
    }

    /**
     * The up arrow goes through onBackPressed, so it also returns the match result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only NoteItem rows open the edit dialog. Its position and content are passed so the dialog
     * can edit that note, and other row types are ignored.
     */
    override fun onEditClick(item: MatchDetailAdapter.DetailItem) {
        if (item is NoteItem) {
            AddNoteDialogFragment.newEditInstance(viewModel.getMatchId(), item.position, item.content)
                .show(supportFragmentManager, "AddNoteDialogFragment")
        }
    }

    /**
     * Sets the listener again whenever one of these dialogs attaches, including dialogs the
     * fragment manager restores after recreation, so their callbacks still reach this activity.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is AddNoteDialogFragment) {
            childFragment.setListener(this)
        }
        if (childFragment is EditScoreDialogFragment) {
            childFragment.setListener(this)
        }
    }

    /**
     * In the knockout stage the score dialog opens only when both teams are present, using the
     * bracket variant when fromBracket is set. Otherwise it loads the attendance state instead.
     */
    override fun onAttendClick() {
        if (viewModel.isKnockoutStage()) {
            if (viewModel.hasBothTeams()) {
                if (fromBracket) showBracketNoteDialog() else showNoteDialog()
            }
        } else {
            observeFlags()
        }
    }

    /**
     * Holds the activity so the picker can update its view model and redraw the list.
     */
    class TeamPickerListener(
        private val items: List<RollingPickerDialog.PickerItem>?,
        private val activity: MatchDetailActivity
    ) : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerItem> {

        override fun getItems(): List<RollingPickerDialog.PickerItem> {
            return items ?: ArrayList()
        }

        /**
         * A pick that is not a PickerOptionItem, or whose id is not numeric (for example "abc"
         * rather than "12"), filters with a null team id and labels the criteria "All". The
         * filtered players are stored before the criteria label, then the list is redrawn.
         */
        override fun onItemPicked(item: RollingPickerDialog.PickerItem?) {
            val teamItem = item as? PickerOptionItem
            val teamId = teamItem?.id?.toIntOrNull()
            val filtered = activity.viewModel.filterItemsByTeam(teamId)
            activity.viewModel.setPlayers(filtered)
            val criteria = teamItem?.name ?: "All"
            activity.viewModel.setCriteria(criteria)
            activity.showMatches(activity.viewModel.getSelectedCriteria())
        }
    }

    companion object {
        /**
         * Serializes the match to JSON under the key onCreate parses. No bracket flag is set, so
         * the screen opens in pool-play mode.
         */
        fun createIntent(title: String, subTitle: String, divisionName: String, match: Match, context: Context): Intent {
            val intent = Intent(context, MatchDetailActivity::class.java)
            val json = Gson().toJson(match)
            intent.putExtra("com.velrotra.android.ui.EXTRA_TITLE", title)
            intent.putExtra("com.velrotra.android.ui.EXTRA_SUB_TITLE", subTitle)
            intent.putExtra("com.velrotra.android.ui.EXTRA_DIVISION_NAME", divisionName)
            intent.putExtra("com.velrotra.android.ui.EXTRA_MATCH_DETAIL", json)
            return intent
        }

        /**
         * Identical to createIntent except that it sets the bracket flag, which switches the
         * adapter and score dialog to their bracket variants.
         */
        fun createBracketIntent(title: String, subTitle: String, divisionName: String, match: Match, context: Context): Intent {
            val intent = Intent(context, MatchDetailActivity::class.java)
            val json = Gson().toJson(match)
            intent.putExtra("com.velrotra.android.ui.EXTRA_TITLE", title)
            intent.putExtra("com.velrotra.android.ui.EXTRA_SUB_TITLE", subTitle)
            intent.putExtra("com.velrotra.android.ui.EXTRA_DIVISION_NAME", divisionName)
            intent.putExtra("com.velrotra.android.ui.EXTRA_MATCH_DETAIL", json)
            intent.putExtra("com.velrotra.android.ui.EXTRA_MATCH_DETAIL_FROM_BRACKET", true)
            return intent
        }
    }
}
