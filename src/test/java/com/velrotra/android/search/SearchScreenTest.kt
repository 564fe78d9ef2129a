/*
 * Exercises the dashboard's search page. Each test adds users to the shared backend and opens the
 * dashboard on the search item as one of them. It then runs a keyword search through the search
 * helper and taps a row of the results dialog. The helper types the keyword, taps Search and waits
 * for the dialog's list, which it finds as a tagged child of the SearchFragment. Assertions check
 * the started intent's target class and extras, or the query the backend recorded.
 */
package com.velrotra.android.search

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.account.AccountScreens
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.more.MoreScreens
import com.velrotra.android.search3.SearchFragment
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.schools.SchoolsActivity
import com.velrotra.backend.TeamProfileRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer's Search; a keyword is required, the results come from the server and open a member. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    /**
     * An empty keyword is refused with an error dialog. A typed keyword reaches the server as kwd,
     * and a member among the results opens that member's profile.
     */
    @Test
    fun searchingAMemberOpensTheirProfile() {
        val backend = AppRun.backend
        // Two users: me searches, and found is the one looked up.
        val me = backend.addUser("sam@example.com", "secret1", "Sam", "Ortiz", 1)
        val found = backend.addUser("zelda.quinn@example.com", "secret1", "Zelda", "Quinn", 1)
        val activity = MoreScreens.dashboardAt(me, R.id.itSearch) as AppCompatActivity
        // single() fails if the dashboard holds no SearchFragment or more than one.
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()

        // Search is tapped with the keyword field still empty, so the error dialog shows instead
        // of results.
        activity.findViewById<android.view.View>(R.id.tvSearch).performClick()
        AppRun.idle()
        assertEquals(activity.getString(R.string.dialog_search_error),
            AccountScreens.dialogMessage(AccountScreens.latestDialog()))

        val list = search(activity, screen, "zelda")
        // The last v2/search call carries the typed keyword as its kwd query parameter.
        assertEquals("zelda", backend.calls().last { it.path == "v2/search" }.query["kwd"])

        MoreScreens.row(list, "Zelda Quinn").performClick()
        val next = AppRun.nextStarted()!!
        assertEquals(MemProfileActivity::class.java.name, next.component!!.className)
        // The profile intent must carry the found user's id; -1 is only the default for a missing
        // extra.
        assertEquals(found.id, next.getIntExtra("com.velrotra.android.ui.EXTRA_MEM_ID", -1))
    }

    /** A sport among the results opens that sport's schools. */
    @Test
    fun searchingASportOpensItsSchools() {
        val me = AppRun.backend.addUser("tess@example.com", "secret1", "Tess", "Lee", 1)
        val activity = MoreScreens.dashboardAt(me, R.id.itSearch) as AppCompatActivity
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
        // The keyword matches a sport's name, so a sport row appears among the results.
        val list = search(activity, screen, "volleyball")

        MoreScreens.row(list, "Volleyball").performClick()
        val next = AppRun.nextStarted()!!
        assertEquals(SchoolsActivity::class.java.name, next.component!!.className)
        // The sport row's intent carries that sport's id, 3, in the backend's data.
        assertEquals(3, next.getIntExtra("com.velrotra.android.ui.EXTRA_SPORT_ID", -1))
    }

    /** A school whose program a coach's sport profile names shows "Active"; a school no member is on shows none. */
    @Test
    fun aSchoolWithAMemberOnItsProgramShowsActive() {
        val coach = AppRun.backend.addUser("cole.active@example.com", "secret1", "Cole", "Active", 2)
        // Sport 2 and the school's name tie the coach's profile to Lakeside University's
        // basketball program.
        TeamProfileRoutes.of(AppRun.backend).addSportProfile(coach.id, 2, "Basketball", "Lakeside University", "", "")
        val activity = MoreScreens.dashboardAt(coach, R.id.itSearch) as AppCompatActivity
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
        // "ver": Lakeside University and Riverbend College
        val list = search(activity, screen, "ver")

        AppRun.assertShown(MoreScreens.row(list, "Lakeside University").findViewById(R.id.tvActive), "Active")
        // isShown is false whether the other school's tvActive itself or one of its parents is
        // hidden.
        assertFalse(MoreScreens.row(list, "Riverbend College").findViewById<View>(R.id.tvActive).isShown)
    }

    /** Types the keyword, taps Search and waits for the results dialog's list to fill. */
    private fun search(activity: AppCompatActivity, screen: SearchFragment, keyword: String): RecyclerView {
        activity.findViewById<EditText>(R.id.edtKeyword).setText(keyword)
        activity.findViewById<android.view.View>(R.id.tvSearch).performClick()
        AppRun.idle()
        // The results dialog is added as a child of the search fragment, so it is looked up there
        // after idle runs the pending transaction.
        val results = screen.childFragmentManager.findFragmentByTag("ResultSearchDialogFragment") as DialogFragment
        val list = results.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until the results adapter holds at least one item before the list is handed back.
        ProfileTestUsers.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }
}
