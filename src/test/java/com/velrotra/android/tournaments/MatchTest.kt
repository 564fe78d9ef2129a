package com.velrotra.android.tournaments

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.match.NoteListBuilderImpl
import com.velrotra.android.sportprofile.Finger
import com.velrotra.android.tournaments.TournamentTestSupport.backend
import com.velrotra.android.tournaments.TournamentTestSupport.called
import com.velrotra.android.tournaments.TournamentTestSupport.routes
import com.velrotra.android.tournaments.TournamentTestSupport.rowWith
import com.velrotra.android.tournaments.TournamentTestSupport.signIn
import com.velrotra.android.tournaments.TournamentTestSupport.tournament
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.MatchDetailActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.NoteItem
import com.velrotra.android.vo.response.Match
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A match's detail screen, opened with the intent pool play (or bracket play) builds for a
 * match the stand-in keeps: its players, attendance, the score dialog and notes.
 */
@RunWith(RobolectricTestRunner::class)
class MatchTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A pool match between Falcons and Ravens; returns its id. */
    private fun match(tournamentName: String, type: String = "Pool", round: String? = null): Int =
        routes.addMatch(tournament(tournamentName), type, round, "Falcons", "Ravens", DateTime.now().millis / 1000)

    private fun matchOf(id: Int): Match = Gson().fromJson(routes.match(id).toString(), Match::class.java)

    private fun open(id: Int): Activity =
        AppRun.launch(MatchDetailActivity.createIntent("Cup", "Times are in UTC", "Division A", matchOf(id), app))

    /** The match row of the detail list, once the players and notes have loaded. */
    private fun matchRow(activity: Activity): View {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rowWith(list, "Falcons") != null }
        return rowWith(list, "Falcons")!!
    }

    private fun noteDialog(activity: Activity) = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("AddNoteDialogFragment")

    /** Touches the control until the note dialog opens: the list may bind its row again while the row's parts load. */
    private fun tapForNoteDialog(activity: Activity, control: () -> View?): View {
        waitFor { control()?.let { Finger.tap(it) }; noteDialog(activity) != null }
        return dialogView(activity)
    }

    private fun dialogView(activity: Activity): View {
        AppRun.idle()
        return noteDialog(activity)!!.requireView()
    }

    /**
     * The players of both teams; the fan button follows a player, which the reopened match still shows; a
     * player's card opens the profile.
     */
    @Test
    fun showsThePlayersFollowsOneAndOpensAProfile() {
        val user = signIn("tia.match@example.com")
        val id = match("Match View Cup")
        val activity = open(id)
        val players = matchRow(activity).findViewById<RecyclerView>(R.id.rcvPlayers)
        waitFor { rowWith(players, "Alex Rivers") != null }
        assertEquals(2, players.adapter!!.itemCount)
        assertEquals("Fan", rowWith(players, "Alex Rivers")!!.findViewById<TextView>(R.id.tvFan).text.toString())
        assertTrue(called("GET", "v1/matches/$id/players"))

        val player = id * 10 + 5
        rowWith(players, "Alex Rivers")!!.findViewById<View>(R.id.tvFan).performClick()
        waitFor { backend.calls().any { it.method == "POST" && it.path == "v1/users/$player/fans" && it.authorization == user.token } }
        waitFor { rowWith(players, "Alex Rivers")!!.findViewById<TextView>(R.id.tvFan).text.toString() == "Following" }
        // reopened, the match still shows the player followed
        val reopened = matchRow(open(id)).findViewById<RecyclerView>(R.id.rcvPlayers)
        waitFor { rowWith(reopened, "Alex Rivers")?.findViewById<TextView>(R.id.tvFan)?.text?.toString() == "Following" }

        rowWith(players, "Alex Rivers")!!.findViewById<View>(R.id.cslPlayer).performClick()
        val next = AppRun.awaitStarted()!!
        assertEquals("com.velrotra.android.ui.teamprofile.TeamProfileActivity", next.component!!.className)
        assertEquals(player, next.getIntExtra("com.velrotra.android.ui.EXTRA_MEM_ID", -1))
    }

    /** A fan marks attendance at the match; the server keeps it and the button says so. */
    @Test
    fun marksAttendance() {
        signIn("tia.attend@example.com")
        val id = match("Match Attend Cup")
        val activity = open(id)
        matchRow(activity).findViewById<View>(R.id.tvAttending).performClick()
        waitFor { routes.match(id).get("isAttending").asBoolean }
        assertTrue(called("POST", "v1/matches/$id/attend-toggle"))
        waitFor {
            rowWith(activity.findViewById(R.id.recyclerView), activity.getString(R.string.detail_match_attending)) != null
        }
    }

    /** A scorer enters a bracket score: empty does nothing, a tie with no winner is refused, 5-3 is saved. */
    @Test
    fun entersABracketScore() {
        signIn("tia.scorer@example.com", 4)
        val id = match("Match Score Cup", "Bracket", "Final")
        val activity = AppRun.launch(
            MatchDetailActivity.createBracketIntent("Cup", "Times are in UTC", "Division A", matchOf(id), app))
        matchRow(activity).findViewById<View>(R.id.tvAttending).performClick()
        val dialog = dialogView(activity)
        // a match not yet scored opens with empty scores
        assertEquals("", dialog.findViewById<EditText>(R.id.etScore1).text.toString())

        AppRun.assertShown(dialog.findViewById(R.id.btnUpdate), "Update")
        Finger.tap(dialog.findViewById(R.id.btnUpdate))
        AppRun.idle(300)
        assertFalse(called("PUT", "v3/admin/matches/$id/score"))

        dialog.findViewById<EditText>(R.id.etScore1).setText("3")
        dialog.findViewById<EditText>(R.id.etScore2).setText("3")
        dialog.findViewById<View>(R.id.btnUpdate).performClick()
        AppRun.idle()
        assertEquals(activity.getString(R.string.pool_play_edit_score_error), latestDialogMessage())
        assertFalse(called("PUT", "v3/admin/matches/$id/score"))

        dialog.findViewById<EditText>(R.id.etScore1).setText("5")
        dialog.findViewById<View>(R.id.btnUpdate).performClick()
        waitFor { routes.match(id).has("winnerID") }
        val kept = routes.match(id)
        assertEquals(5, kept.getAsJsonObject("opponent1").get("scores").asInt)
        assertEquals(3, kept.getAsJsonObject("opponent2").get("scores").asInt)
        assertEquals(kept.getAsJsonObject("opponent1").get("teamID").asString, kept.get("winnerID").asString)
    }

    /** A note is added to the match, then edited (touches on the shown add-note and edit words); the server keeps the edited text. */
    @Test
    fun addsAndEditsANote() {
        signIn("tia.notes@example.com")
        val id = match("Match Notes Cup")
        val activity = open(id)
        AppRun.assertShown(matchRow(activity).findViewById(R.id.tvAddNote), "Add note")
        var dialog = tapForNoteDialog(activity) { matchRow(activity).findViewById(R.id.tvAddNote) }
        dialog.findViewById<EditText>(R.id.edtNote).setText("Falcons press high.")
        dialog.findViewById<View>(R.id.imgSave).performClick()
        waitFor { routes.notesOf(id).size() == 1 }
        assertEquals("Falcons press high.", routes.notesOf(id)[0].asJsonObject.get("content").asString)

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rowWith(list, "Falcons press high.") != null && noteDialog(activity) == null }
        AppRun.assertShown(rowWith(list, "Falcons press high.")!!.findViewById(R.id.tvEdit), "Edit")
        dialog = tapForNoteDialog(activity) { rowWith(list, "Falcons press high.")?.findViewById(R.id.tvEdit) }
        dialog.findViewById<EditText>(R.id.edtNote).setText("Falcons press high and late.")
        dialog.findViewById<View>(R.id.imgSave).performClick()
        waitFor { routes.notesOf(id)[0].asJsonObject.get("content").asString == "Falcons press high and late." }
        // the app takes the edited note in and closes the dialog
        waitFor { noteDialog(activity) == null }
    }

    /** An edited note that the match's list does not hold changes nothing; a held one takes the new text. */
    @Test
    fun anEditedNoteUpdatesOnlyAHeldNote() {
        val notes = NoteListBuilderImpl().addNote(NoteItem(7, "Old"))
        notes.updateNote(NoteItem(9, "Other"))
        notes.updateNote(NoteItem(7, "New"))
        assertEquals(listOf("New"), notes.notes.filterIsInstance<NoteItem>().map { it.content })
    }
}
