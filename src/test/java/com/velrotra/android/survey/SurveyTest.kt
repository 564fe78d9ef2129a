/*
 * Launches the survey for a newly added athlete and works its three search fields by focus, typing
 * and touch, then checks the single answer request and the result the activity hands back. Each
 * field's rows arrive asynchronously, so waitFor pumps the app until a row count or visibility
 * holds. It fails after 15 seconds with a message built from the state at that moment.
 */
package com.velrotra.android.survey

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.more.MoreScreens
import com.velrotra.android.ui.survey.SurveyActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** : "how did you hear about us": an event, one of its teams and a social medium are picked and sent. */
@RunWith(RobolectricTestRunner::class)
class SurveyTest {
    /**
     * Zero while the list has no adapter yet, so a wait can poll a list that is not set up.
     */
    private fun rows(list: RecyclerView) = list.adapter?.itemCount ?: 0

    /** Lets the app, its debounced searches and the backend work until the condition holds (up to 15 s). */
    private fun waitFor(what: () -> String, condition: () -> Boolean) {
        // The deadline is fixed before the first check; `what` is evaluated only when it is
        // passed, so the failure message shows the state at timeout.
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("not in time: " + what())
            // Idling runs posted work; the short sleep gives background threads, such as debounced
            // searches and backend replies, time to post more.
            AppRun.idle(100)
            Thread.sleep(50)
        }
    }

    /** Focuses the field; Robolectric's activity reports as its current focus only the view a test names. */
    private fun focus(activity: Activity, field: EditText) {
        field.requestFocus()
        shadowOf(activity).setCurrentFocus(field)
    }

    @Test
    fun answersAreSentAndTheSurveyReturnsTheAthlete() {
        val athlete = AppRun.backend.addUser("max.survey@example.com", "secret1", "Max", "Ford", 1)
        val activity = AppRun.launch(SurveyActivity.newIntent(athlete.id, athlete.token, "AddMyAthleteActivity",
            RuntimeEnvironment.getApplication()))
        // Calls made before this index are dropped below, so single() sees only the survey's
        // requests.
        val callsBefore = AppRun.backend.calls().size

        val events = activity.findViewById<RecyclerView>(R.id.rvEventsBySport)
        focus(activity, activity.findViewById(R.id.tietEvents))
        activity.findViewById<EditText>(R.id.tietEvents).setText("summer")
        // Typing "summer" in the focused field must narrow the event list to exactly one row.
        waitFor({ "event rows ${rows(events)}" }) { events.visibility == View.VISIBLE && rows(events) == 1 }
        MoreScreens.row(events, "Summer Classic").performClick()

        val teams = activity.findViewById<RecyclerView>(R.id.rvFans)
        // The team field shows only after an event row is picked.
        waitFor({ "team field ${activity.findViewById<View>(R.id.tilTeamName).visibility}" }) {
            activity.findViewById<View>(R.id.tilTeamName).visibility == View.VISIBLE }
        focus(activity, activity.findViewById(R.id.tietFans))
        // Focus alone lists the event's two teams; typing "haw" then narrows them to one.
        waitFor({ "team rows ${rows(teams)}" }) { teams.visibility == View.VISIBLE && rows(teams) == 2 }
        activity.findViewById<EditText>(R.id.tietFans).setText("haw")
        waitFor({ "team rows ${rows(teams)}" }) { teams.visibility == View.VISIBLE && rows(teams) == 1 }
        MoreScreens.row(teams, "Hawks").performClick()
        assertEquals("Hawks", activity.findViewById<EditText>(R.id.tietFans).text.toString())

        val social = activity.findViewById<RecyclerView>(R.id.rvSocialMedia)
        // A synthetic ACTION_UP at (1, 1) on the social field opens its list of three media.
        activity.findViewById<EditText>(R.id.tietSocial)
            .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        waitFor({ "social rows ${rows(social)}" }) { social.visibility == View.VISIBLE && rows(social) == 3 }
        MoreScreens.row(social, "Instagram").performClick()

        // The check menu item submits the answers.
        shadowOf(activity).clickMenuItem(R.id.menuCheck)
        waitFor({ "survey still open" }) { activity.isFinishing }
        // single() fails if the answer was sent zero times or more than once.
        val answer = AppRun.backend.calls().drop(callsBefore).single { it.path == "v3/users/informed" }
        assertEquals(athlete.token, answer.authorization)
        val body = JsonParser.parseString(answer.body).asJsonObject
        // The three ids are read as ints in key order and compared as one list, so a mismatch
        // shows all of them.
        assertEquals(listOf(72, 802, 2), listOf("partnerId", "teamId", "mediaChannelId").map { body.get(it).asInt })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The -1 default makes a missing user-id extra fail the comparison.
        assertEquals(athlete.id, shadowOf(activity).resultIntent.getIntExtra("com.velrotra.android.ui.EXTRA_USER_ID", -1))
    }
}
