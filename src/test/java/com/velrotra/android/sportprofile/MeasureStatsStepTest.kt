package com.velrotra.android.sportprofile

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.SeasonCareerStatsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The athlete edits the measurable stats step of a saved profile. With fewer than two
 * stats the step is refused with "at least 2 stats"; with two typed and a drop-down stat picked by touch it sends them
 * to the server and goes on to the season and career step.
 */
@RunWith(RobolectricTestRunner::class)
class MeasureStatsStepTest {
    @Test
    fun twoStatsAreNeededThenReachTheServer() {
        val backend = AppRun.backend
        val user = backend.addUser("stats@example.com", "secret1", "Sam", "Stats", 1)
        ProfileTestUsers.signIn(user)

        val app = RuntimeEnvironment.getApplication()
        val activity = AppRun.launch(AddSportProfileForAthleteActivity.createEditIntent(app, 5, "MeasureStatsFragment"))
        val list = { activity.findViewById<RecyclerView>(R.id.recycler_view) }
        ProfileTestUsers.waitFor { (list()?.adapter?.itemCount ?: 0) > 3 }
        list().measure(0, 0)
        list().layout(0, 0, 1080, 4000)

        // Nothing filled in: refused, and the reason is shown.
        activity.findViewById<TextView>(R.id.btnNext).performClick()
        AppRun.idle()
        val dialog = ShadowDialog.getLatestDialog()
        val message = dialog.findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals("Please enter at least 2 stats", message)
        dialog.dismiss()

        // Two stats typed (each kept when its field loses focus), then Next.
        fun type(position: Int, value: String) {
            val field = list().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<AppCompatEditText>(R.id.numberET)
            field.setText(value)
            field.onFocusChangeListener.onFocusChange(field, false)
        }
        type(1, "30")
        type(2, "80")
        // The drop-down stat (the dominant hand), picked from its list by touch.
        val hand = list().findViewHolderForAdapterPosition(4)!!.itemView
        assertEquals("Dominant hand", hand.findViewById<TextView>(R.id.tvTitle).text.toString())
        Finger.pick(hand.findViewById(R.id.spinner), "Right")
        assertEquals("Right", hand.findViewById<TextView>(R.id.spinner).text.toString())
        activity.findViewById<TextView>(R.id.btnNext).performClick()
        ProfileTestUsers.waitFor { (activity as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.layoutContainer) is SeasonCareerStatsFragment }

        val sent = backend.calls().last { it.method == "PUT" && it.path == "v3/userprofiles/5/stats" }
        assertTrue(sent.body, sent.body.contains("\"30\"") && sent.body.contains("\"80\"") && sent.body.contains("\"Right\""))
    }
}
