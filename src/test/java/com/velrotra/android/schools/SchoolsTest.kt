package com.velrotra.android.schools

import android.app.Activity
import android.content.Intent
import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The schools screens and the coach's registration, each opened with the intent its caller
 * builds, against the stand-in backend's schools (SchoolRoutes).
 */
@RunWith(RobolectricTestRunner::class)
class SchoolsTest {
    private val ui = "com.velrotra.android.ui"

    private fun open(screen: String, extras: Intent.() -> Unit = {}): Activity {
        return AppRun.launch(Intent().setClassName(RuntimeEnvironment.getApplication(), screen).apply(extras))
    }

    private fun signIn() = ProfileTestUsers.signIn(AppRun.backend.addUser("fan.ray@example.com", "secret1", "Ray", "Fan", 3))

    private fun paths() = AppRun.backend.calls().map { it.method + " " + it.path }

    private fun rows(list: RecyclerView) = list.adapter?.itemCount ?: 0

    /** Theme mode 1, the default, is the dark theme, as on the other screens. */
    private fun assertDarkByDefault(activity: Activity) {
        val light = TypedValue()
        assertEquals(true, activity.theme.resolveAttribute(R.attr.isLightTheme, light, true))
        assertEquals(0, light.data)
    }

    /** A sport's schools are counted and listed; a school opens its program for that sport. */
    @Test
    fun listsTheSchoolsOfASportAndOpensOne() {
        signIn()
        val activity = open("$ui.schools.SchoolsActivity") { putExtra("$ui.EXTRA_SPORT_ID", 1) }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        ProfileTestUsers.waitFor { rows(list) == 3 }
        assertEquals("3 results", activity.findViewById<TextView>(R.id.tv_colleges_count).text.toString())
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = AppRun.awaitStarted()!!
        assertEquals("$ui.schoolsportdetail.SchoolSportDetailActivity", next.component!!.className)
        assertEquals(301, next.getIntExtra("$ui.EXTRA_SCHOOL_ID", -1))
    }

    /** A school's sports come from its sports list, narrowed to no gender at first. */
    @Test
    fun listsASchoolsSports() {
        signIn()
        val activity = open("$ui.more.schoolprofile.SchoolProfileActivity") { putExtra("$ui.EXTRA_SCHOOL_ID", 302) }
        val list = activity.findViewById<RecyclerView>(R.id.sportList)
        ProfileTestUsers.waitFor { rows(list) == 3 }
        assertEquals("3 results", activity.findViewById<TextView>(R.id.resultsCount).text.toString())
        assertEquals(true, "GET v1/search/college/302" in paths())
        assertDarkByDefault(activity)
    }

    /** The rankings list every school, best rating first, under "all divisions". */
    @Test
    fun ranksTheSchools() {
        signIn()
        val activity = open("$ui.more.schoolranking.SchoolRankingActivity")
        val list = activity.findViewById<RecyclerView>(R.id.rankingList)
        ProfileTestUsers.waitFor { rows(list) == 3 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Lakeside University", first.findViewById<TextView>(R.id.schoolName).text.toString())
        assertDarkByDefault(activity)
    }

    /** A program shows the school and sport and its five tabs, the rating tab among them. */
    @Test
    fun showsAProgramWithItsTabs() {
        signIn()
        val activity = open("$ui.schoolsportdetail.SchoolSportDetailActivity") {
            putExtra("$ui.EXTRA_SCHOOL_ID", 301)
            putExtra("$ui.EXTRA_SCHOOL_NAME", "Lakeside University")
            putExtra("$ui.EXTRA_SPORT_ID", 1)
            putExtra("$ui.EXTRA_GENDER", "m")
        }
        val title = activity.findViewById<TextView>(R.id.title)
        ProfileTestUsers.waitFor { title.text.toString() == "Lakeside University\nFootball" }
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(5, tabs.tabCount)
        assertEquals("Rating", tabs.getTabAt(4)!!.text.toString())
    }

    /** A coach signs up with the form; the server gets the sign-up with the primary sport once. */
    @Test
    fun registersACoach() {
        val activity = open("$ui.coach.CoachActivity")
        fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)
        type(R.id.edtFirstName, "Dana")
        type(R.id.edtLastName, "Cole")
        type(R.id.edtEmail, "dana.cole@example.com")
        type(R.id.edtPhone, "5125550100")
        type(R.id.edtPassword, "Secret123")
        type(R.id.edtRetypePassword, "Secret123")
        type(R.id.edtBirthday, "1985-04-12")
        activity.findViewById<android.widget.CheckBox>(R.id.checkboxTerm).isChecked = true
        ProfileTestUsers.waitFor { (activity.findViewById<android.widget.Spinner>(R.id.spPrimarySport).adapter?.count ?: 0) > 0 }
        activity.findViewById<android.widget.Button>(R.id.btnSignUp).performClick()
        ProfileTestUsers.waitFor { "POST v2/signup" in paths() }
        // the primary sport goes once, as sports[0]
        val sent = AppRun.backend.calls().last { it.path == "v2/signup" }.body
        assertEquals(listOf("sports[0][sportId]"), Regex("sports\\[\\d+]\\[sportId]").findAll(sent).map { it.value }.toList())
        // The sign-up is done once the app opens the sign-in with the new credentials
        assertEquals("$ui.login.LoginActivity", AppRun.awaitStarted()!!.component!!.className)
    }
}
