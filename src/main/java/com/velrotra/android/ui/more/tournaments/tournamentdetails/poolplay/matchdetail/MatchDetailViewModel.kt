/*
 * Holds the state of one match detail screen. bindMatch stores a Match and writes derived header
 * text into a NoteListBuilder, which the screen reads back through getUiState: scores,
 * win-loss-tie records, location, formatted times and ranked team names. Setters edit the stored
 * Match in place. Only the score and attendance setters also copy their value into that builder,
 * so records and the score summary change only when updateRecords or updateScoreSummary is called.
 * Loader methods pass the bound match id, or 0 before binding, to repositories that return
 * LiveData resources.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.data.date.DateFormatHelper
import com.velrotra.android.h.team3.FanTeamJoiner
import com.velrotra.android.h.team3.FanTeamLeaver
import com.velrotra.android.h.team3.FeetInchesFormatter
import com.velrotra.android.match.AttendRepository
import com.velrotra.android.match.NoteListBuilder
import com.velrotra.android.match.NoteListBuilderImpl
import com.velrotra.android.match.NotesRepository
import com.velrotra.android.match.PlayersRepository
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.MatchDetailAdapter
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.PlayerItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.Match
import com.velrotra.android.widget.picker.RollingPickerDialog
import java.util.ArrayList

/**
 * The context supplies string resources, and the cache supplies the current user entity whose type
 * feeds the builder and isKnockoutStage.
 */
class MatchDetailViewModel(private val context: Context,
                           private val api:ApiService,
                           private val cache: ModelCache<CacheEntity>, private val executor: AppExecutors,
                            db: AppDb)
    : BaseViewModel(cache,db){

    /**
     * Null until bindMatch runs; the getters then fall back to empty strings or 0.
     */
    private var match:Match? = null
    private val uiState: NoteListBuilder = NoteListBuilderImpl()
    private val attendanceRepository = AttendRepository()
    private val matchListRepository = PlayersRepository(FeetInchesFormatter())
    private val criteriaRepository = NotesRepository()
    /**
     * Filled only by bindMatch and returned by the label getters, so both stay empty before
     * binding.
     */
    private var opponent1FormattedName: String = ""
    private var opponent2FormattedName: String = ""

    /**
     * Call this before the loaders and setters, since they all read the stored match. Passing null
     * still fills the builder with fallback values.
     */
    fun bindMatch(match:Match?) {
        this.match = match

        val awayScoreForHeader = getOpponent1ScoreText()
        val homeScoreForHeader = getOpponent2ScoreText()
        // Example: scores 3 and 1 give "3 - 1". If either score is missing, the title is empty.
        val awayScoreForTitle = if (awayScoreForHeader.isNotEmpty() && homeScoreForHeader.isNotEmpty()) {
            "$awayScoreForHeader - $homeScoreForHeader"
        } else ""
        var court = match?.court?.trim()
        var venue = match?.location?.trim()
        // Venue and court are joined only when both are non-empty after trimming. " Hall A " and
        // "3" give "Hall A 3", while a missing court gives an empty location.
        val location = if (venue.isNullOrEmpty()) "" else if (court.isNullOrEmpty()) "" else "$venue $court"

        // The builder setters chain, so one pass fills every header field; a null match id becomes
        // position 0.
        uiState.setPosition(match?.iD ?: 0)
            .setPlayer(buildOpponent1Record())
            .setFilterKey(buildOpponent2Record())
            .setStage(awayScoreForTitle)
            .setSortOrder(getOpponent1ScoreText())
            .setSearchQuery(getOpponent2ScoreText())
            .setLabel(location)
            .setStatus(context.getString(R.string.criteria_all))
            .setLimit(getCurrentUserType())
            .setEnabled(match?.isAttending)
            .setPickerOptions(buildPickerOptions())
            .setCategory(getStartTimeText())
            .setTitle(getLastUpdatedText())

        var rank1 = match?.opponent1?.rank
        var team1 = match?.opponent1?.teamName
        var team2 = match?.opponent2?.teamName
        var rank2 = match?.opponent2?.rank
        var rankFormat = context.getString(R.string.detail_match_format_rank)
        // With a rank, the team name goes through the resource pattern with the rank first.
        // Without a rank it is the bare team name, or empty when that is null too.
        opponent1FormattedName = rank1?.let { String.format(rankFormat, it, team1) } ?: team1.orEmpty()
        opponent2FormattedName = rank2?.let { String.format(rankFormat, it, team2) } ?: team2.orEmpty()

        uiState.setFooter(opponent1FormattedName).setTeam(opponent2FormattedName)
    }

    private fun getCurrentUserType(): Int {
        // Returns 0 when no UserEntity is cached or the cached value is of another type.
        return (cache.get(UserEntity::class) as? UserEntity)?.userType ?: 0
    }

    // API functions
    fun loadMatchDetails(idTeam:Int) : LiveData<Resource<Boolean>>{
        return FanTeamLeaver().leaveFanTeam(idTeam,api,executor)
    }

    fun loadMatchInfo(idTeam:Int) : LiveData<Resource<Boolean>>{
        return FanTeamJoiner().joinFanTeam(idTeam,api,executor)
    }

    /**
     * This loader and the two below pass 0 as the match id if no match has been bound.
     */
    fun loadCriteria(): LiveData<Resource<List<MatchDetailAdapter.DetailItem>?>> {
        return criteriaRepository.fetchNotes(match?.iD ?: 0, api, executor)
    }

    fun loadMatchList() : LiveData<Resource<List<PlayerItem>?>>{
        return matchListRepository.fetchPlayers(match?.iD ?: 0,api,executor)
    }

    fun getAttendanceState() : LiveData<Resource<Boolean?>>{
        return attendanceRepository.fetchAttend(match?.iD ?: 0,api,executor)
    }

    fun buildPickerOptions() : List<RollingPickerDialog.PickerOption> {

        // The order is fixed: "All" with an empty id comes first, then opponent 1, then opponent
        // 2. Missing names or ids become empty strings.
        return ArrayList<RollingPickerDialog.PickerOption>().apply {
            add(PickerOptionItem("All", ""))
            add(PickerOptionItem(match?.opponent1?.teamName ?: "", match?.opponent1?.teamID ?: ""))
            add(PickerOptionItem(match?.opponent2?.teamName ?: "", match?.opponent2?.teamID?.toString() ?: ""))
        }
    }

    fun setOpponent1Scores(scores: Int?) {
        match?.opponent1?.scores = scores
        // Keeps the builder's sort order text in step with opponent 1's score; the combined
        // summary still needs updateScoreSummary.
        uiState.setSortOrder(scores?.toString())
    }

    fun setOpponent2Scores(scores: Int?) {
        match?.opponent2?.scores = scores
        uiState.setSearchQuery(scores?.toString())
    }

    /**
     * The wins, losses and ties setters change only the match, so call updateRecords afterwards to
     * refresh the record text.
     */
    fun setOpponent1Ties(ties: Int) {
        match?.opponent1?.ties = ties
    }

    fun setOpponent2Ties(ties: Int) {
        match?.opponent2?.ties = ties
    }

    fun setOpponent1Wins(wins: Int?) {
        match?.opponent1?.wins = wins
    }

    fun setOpponent2Wins(wins: Int?) {
        match?.opponent2?.wins = wins
    }

    fun setOpponent1Losses(losses: Int?) {
        match?.opponent1?.losses = losses
    }

    fun setOpponent2Losses(losses: Int?) {
        match?.opponent2?.losses = losses
    }

    fun setAttending(toggle: Boolean) {
        match?.isAttending = toggle
        uiState.setEnabled(toggle)
    }

    /**
     * The winner id is stored as text and parsed by getWinnerId, so a non-numeric id reads back as
     * 0.
     */
    fun setWinnerId(id: String?) {
        match?.winnerID = id
    }

    fun filterItemsByTeam(teamId: Int?): List<PlayerItem> {
        // A null team id returns the repository's full player list. Otherwise only items whose
        // fanCount equals the id are kept.
        return if (teamId == null) matchListRepository.getPlayerList()
        else matchListRepository.getPlayerList().filter { it.fanCount == teamId }
    }

    fun updateRecords() {
        uiState.setPlayer(buildOpponent1Record()).setFilterKey(buildOpponent2Record())
    }

    fun updateScoreSummary() {
        val t1Score = getOpponent1ScoreText()
        val t2Score = getOpponent2ScoreText()
        val summary = if (t1Score.isNotEmpty() && t2Score.isNotEmpty()) "$t1Score - $t2Score" else ""
        uiState.setStage(summary)
    }

    fun setCriteria(criteria: String) {
        uiState.setStatus(criteria)
    }

    fun setDivisionName(divisionName: String) {
        uiState.setHint(divisionName)
    }

    fun setCriteriaList(list: List<MatchDetailAdapter.DetailItem>) {
        uiState.addNotes(list)
    }

    fun setPlayers(list: List<PlayerItem>) {
        uiState.setOptions(list)
    }

    fun selectCriteria(obj: MatchDetailAdapter.DetailItem?) {
        // Null items are ignored, so the builder never receives a null note.
        obj?.let {
            uiState.addNote(obj)
        }
    }

    fun deselectCriteria(obj: MatchDetailAdapter.DetailItem?) {
        obj?.let {
            uiState.updateNote(obj)
        }
    }

    // Getters
    fun getSelectedCriteria(): List<MatchDetailAdapter.DetailItem> {
        return uiState.notes
    }

    fun getLastUpdatedText(): String {
        val df: DateFormatHelper = DateFormatHelper()
        val updatedAt = match?.updatedAt ?: 0
        // One timestamp is formatted twice, as a date and as a time, and both go into the
        // last-update string. A null match or timestamp passes 0.
        val date = df.formatDate(updatedAt, "MMM dd, yyyy")
        val time = df.formatDate(updatedAt, "hh:mm a")
        return context.getString(R.string.detail_match_last_update, date, time)
    }

    fun getStartTimeText(): String {
        val df: DateFormatHelper = DateFormatHelper()
        val startedTimeAt = match?.startAt ?: 0
        return df.formatDate(startedTimeAt, "EEE, MM/dd hh:mm a")
    }

    fun getOpponent1Id() : Int {
        // Opponent 1's id is parsed from text, so a missing or non-numeric id gives 0, the same
        // fallback as opponent 2's numeric id.
        return match?.opponent1?.iD?.toIntOrNull() ?: 0
    }

    fun getOpponent2Id() : Int {
        return match?.opponent2?.iD ?: 0
    }

    fun getWinnerId(): Int {
        return match?.winnerID?.toIntOrNull() ?: 0
    }

    fun getOpponent1ScoreText() : String {
        return match?.opponent1?.scores?.toString().orEmpty()
    }

    fun getOpponent2ScoreText() : String {
        return match?.opponent2?.scores?.toString().orEmpty()
    }

    fun getOpponent1Label() : String {
        return opponent1FormattedName
    }

    fun getOpponent2Label() : String {
        return opponent2FormattedName
    }

    fun buildOpponent1Record(): String {
        var wins = match?.opponent1?.wins?.toString().orEmpty()
        var losses = match?.opponent1?.losses?.toString().orEmpty()
        // Ties default to 0, but a record appears only when wins and losses are both set. Wins 3,
        // losses 1 and ties null give "(3 - 1 - 0)".
        var ties = (match?.opponent1?.ties ?: 0).toString()
        var record = ""
        if (wins.isNotEmpty() && losses.isNotEmpty()) {
            record = "($wins - $losses - $ties)"
        }
        return record
    }

    fun buildOpponent2Record(): String {
        var wins = match?.opponent2?.wins?.toString().orEmpty()
        var losses = match?.opponent2?.losses?.toString().orEmpty()
        var ties = (match?.opponent2?.ties ?: 0).toString()
        // Same rule as buildOpponent1Record, applied to opponent 2.
        var record = ""
        if (wins.isNotEmpty() && losses.isNotEmpty()) {
            record = "($wins - $losses - $ties)"
        }
        return record
    }

    fun hasBothTeams() : Boolean {
        // Opponent 1's team id is parsed from text. Null or unparsable ids count as 0, so the
        // check fails unless both ids are above zero.
        val team1 = match?.opponent1?.teamID?.toIntOrNull() ?: 0
        val team2 = match?.opponent2?.teamID ?: 0
        return (team1 > 0) && (team2 > 0)
    }

    fun isKnockoutStage() : Boolean {
        val userType = getCurrentUserType()
        // True only for cached user types 4 and 7. With no cached user the type is 0 and the
        // result is false.
        return userType == 4 ||
                userType == 7
    }

    fun getUiState() : NoteListBuilder {
        // Returns the same builder instance each time, so callers see later setter changes through
        // it.
        return uiState
    }

    fun getStatus(): String? {
        return match?.status
    }

    fun getMatchId() : Int {
        return match?.iD ?: 0
    }

    fun getMatch(): Match? {
        return match
    }
}
