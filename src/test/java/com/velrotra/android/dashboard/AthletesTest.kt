/*
 * Tests the athletes list reached from the dashboard drawer against AppRun.backend: filtering by
 * gender through the filter activity, the city lookup after a state is picked, opening an
 * athlete's profile, and starring an athlete. Helpers open the list through the drawer menu and
 * lay a RecyclerView out at a fixed size so its rows exist before names are read. They also open
 * the filter screen from its container view and find a drop-down's list in the latest popup
 * window. The filter's result is handed back by hand with receiveResult. Server effects are
 * checked through the backend's recorded calls, by path, query and authorization.
 */
package com.velrotra.android.dashboard

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.main.athletes.AthletesFragment
import com.velrotra.android.widget.spiner.dropbox.DropboxAdapter
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/**
 * The athletes list from the drawer (the athlete list paging, a row's age from the birthday the member
 * signed up with), narrowed with the filter screen, an athlete opened, and the fan star on an athlete row.
 */
@RunWith(RobolectricTestRunner::class)
class AthletesTest {
    /**
     * A getter, so every use reads AppRun.backend as it is at that moment.
     */
    private val backend get() = AppRun.backend

    private fun names(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        // Only bound children are read, so names laid out below 6000 pixels would be missed. Rows
        // without a name view are skipped.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvNameAthletes)?.text?.toString() }
    }

    private fun rowOf(list: RecyclerView, name: String): View {
        // Called for its layout pass, so the children exist before the search; first throws if no
        // row has that name.
        names(list)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvNameAthletes)?.text?.toString() == name }
    }

    private fun athletes(activity: Activity): AthletesFragment {
        // Opens the athletes screen as the drawer item would. The idle call lets the fragment
        // transaction run before the fragment is looked up.
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.itAthlete, 0)
        AppRun.idle()
        return (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.rootMainFragment) as AthletesFragment
    }

    /** The filter screen, opened from the athletes list as the user does: its intent and the screen. */
    private fun openFilter(fragment: AthletesFragment): Pair<Intent, Activity> {
        fragment.requireView().findViewById<View>(R.id.filterCtn).performClick()
        val filterIntent = AppRun.awaitStarted()!!
        // Pins the started intent to the filter activity by class name before launching it.
        assertEquals("com.velrotra.android.ui.althletefilter.AthleteFilterActivity", filterIntent.component!!.className)
        return filterIntent to AppRun.launch(filterIntent)
    }

    /** The list of the drop-down now showing. */
    private fun popupList(): RecyclerView {
        // The drop-down shows its list in a popup, found through the application's latest popup
        // window. AT_MOST lets the list be as tall as its rows, up to 2000.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list
    }

    @Test
    fun filterTheAthletesAndOpenOne() {
        val me = backend.addUser("athletes.fan@example.com", "secret1", "Rae", "Fields", 3)
        val jade = backend.addUser("jade.athlete@example.com", "secret1", "Jade", "Quinn", 1)
        jade.profile.addProperty("gender", "f")
        // Her birthday as the app's sign-up sends it (the date picker's year-month-day), fifteen years ago yesterday.
        val born = LocalDate.now().minusYears(15).minusDays(1)
        // Month and day are written unpadded, so month 6 and day 9 give "-6-9". Being born fifteen
        // years and a day ago makes her 15 whether or not today's date has been counted, which is
        // what the "15 Age" check relies on.
        jade.profile.addProperty("birthday", "${born.year}-${born.monthValue}-${born.dayOfMonth}")
        ProfileTestUsers.signIn(me)
        val activity = AppRun.launch(DashboardActivity.createIntent(RuntimeEnvironment.getApplication()))
        val fragment = athletes(activity)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The list is waited on until Liam Carter shows. Filtering must then drop him while
        // keeping Jade.
        ProfileTestUsers.waitFor { "Liam Carter" in names(list) }

        val (filterIntent, filter) = openFilter(fragment)
        filter.findViewById<CheckBox>(R.id.cbxFemale).performClick()
        filter.findViewById<View>(R.id.btnFilterSearch).performClick()
        assertTrue(filter.isFinishing)
        // The filter finished with a result, but Robolectric does not deliver it, so it is handed
        // to the dashboard by hand with the filter's result intent.
        shadowOf(activity).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).resultIntent)

        ProfileTestUsers.waitFor { "Jade Quinn" in names(list) && "Liam Carter" !in names(list) }
        // The refetch carries gender=f, the value stored on Jade's profile.
        assertTrue(backend.calls().any { it.path == "v1/athletes" && it.query["gender"] == "f" })
        assertTrue(rowOf(list, "Jade Quinn").findViewById<TextView>(R.id.tvDescription).text.contains("15 Age"))

        rowOf(list, "Jade Quinn").findViewById<View>(R.id.rootItem).performClick()
        val profile = AppRun.awaitStarted()!!
        assertEquals("com.velrotra.android.ui.memprofile.MemProfileActivity", profile.component!!.className)
        // -1 is the default if the extra is missing, so a missing id fails the comparison.
        assertEquals(jade.id, profile.getIntExtra("com.velrotra.android.ui.EXTRA_MEM_ID", -1))
    }

    /** The filter's state picker: with a state picked, the city field finds that state's cities (fetchCity) and lists them. */
    @Test
    fun aPickedStateLetsTheCityFieldFindItsCities() {
        val me = backend.addUser("athletes.cities@example.com", "secret1", "Cy", "Towns", 3)
        ProfileTestUsers.signIn(me)
        val activity = AppRun.launch(DashboardActivity.createIntent(RuntimeEnvironment.getApplication()))
        val fragment = athletes(activity)
        ProfileTestUsers.waitFor { "Liam Carter" in names(fragment.requireView().findViewById(R.id.recyclerView)) }
        val filter = openFilter(fragment).second
        AppRun.idle()

        // An ACTION_UP touch opens the state drop-down, as a tap would.
        filter.findViewById<View>(R.id.dropDownState).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Ticks the first state in the list. The city request below is expected to carry CA as
        // state[].
        popupList().getChildAt(0).findViewById<CompoundButton>(R.id.checkBox).performClick()
        filter.findViewById<View>(R.id.piCity).requestFocus()
        // After focus moves to the city field, the drop-down's items are polled until they equal
        // exactly those two cities in that order.
        ProfileTestUsers.waitFor { (popupList().adapter as DropboxAdapter).getItems().map { (it as DropboxItem).text } == listOf("Fresno", "San Diego") }
        // The lookup must send the picked state as state[] together with my token.
        assertTrue(backend.calls().any { it.path == "v1/cityList" && it.query["state[]"] == "CA" && it.authorization == me.token })
    }

    /** On an athlete row: the star makes me a fan of the athlete on the server. */
    @Test
    fun becomeAFanFromAnAthleteRow() {
        val me = backend.addUser("athletes.star@example.com", "secret1", "Sam", "Star", 3)
        ProfileTestUsers.signIn(me)
        val activity = AppRun.launch(DashboardActivity.createIntent(RuntimeEnvironment.getApplication()))
        val list = athletes(activity).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        ProfileTestUsers.waitFor { "Mia Diaz" in names(list) }

        // The fan request is sent in the background, so the recorded calls are polled for a POST
        // to v1/users/<digits>/fans with my token.
        rowOf(list, "Mia Diaz").findViewById<View>(R.id.ivStar).performClick()
        ProfileTestUsers.waitFor {
            backend.calls().any { it.method == "POST" && it.path.matches(Regex("v1/users/\\d+/fans")) && it.authorization == me.token }
        }
    }
}
