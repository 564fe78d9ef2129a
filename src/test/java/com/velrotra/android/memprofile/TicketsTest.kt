/*
 * Checks that the drawer's tickets entry lists the signed-in member's tickets as the profile
 * carries them. One ticket object is added to the backend profile's tickets array, the member
 * signs in, and the dashboard is opened directly. A tap on the header's tickets view swaps the
 * main container to TicketFragment. Its list must then hold exactly that ticket, and the call log
 * must show the profile request sent with the member's token.
 */
package com.velrotra.android.memprofile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.ticket.TicketFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The tickets line of the dashboard's drawer header shows the signed-in member's
 * tickets, the ones the member's profile carries.
 */
@RunWith(RobolectricTestRunner::class)
class TicketsTest {
    @Test
    fun theDrawerTicketsTapListsMyTickets() {
        val backend = AppRun.backend
        val user = backend.addUser("tia.go@example.com", "secret1", "Tia", "Go", 1)
        // The object carries the full set of ticket fields, but only the number of tickets is
        // asserted later.
        val ticket = JsonObject()
        ticket.addProperty("id", 1)
        ticket.addProperty("eventId", 31)
        ticket.addProperty("userId", user.id)
        ticket.addProperty("name", "General admission")
        ticket.addProperty("url", "")
        ticket.add("metadata", JsonObject())
        ticket.addProperty("createdAt", "2026-01-01")
        ticket.addProperty("updatedAt", "2026-01-01")
        ticket.addProperty("checkedInAt", "")
        ticket.addProperty("eventName", "Spring Showcase")
        ticket.addProperty("nTickets", 2)
        ticket.add("user", JsonObject())
        ticket.addProperty("isAgeVerified", true)
        val tickets = JsonArray()
        tickets.add(ticket)
        user.profile.add("tickets", tickets)
        ProfileTestUsers.signIn(user)

        val app = RuntimeEnvironment.getApplication()
        val activity = AppRun.launch(DashboardActivity.createIntent(app)) as DashboardActivity
        // Gives the dashboard time to run its start-up work before the header is inspected.
        AppRun.idle(500)
        val header = activity.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        val tap = header.findViewById<View>(R.id.tvProfileTickets)
        assertEquals(View.VISIBLE, tap.visibility)
        tap.performClick()

        // The fragment swap may not happen at once, so the test waits until the container holds
        // TicketFragment. It then idles again so the list binds.
        ProfileTestUsers.waitFor { activity.supportFragmentManager.findFragmentById(R.id.rootMainFragment) is TicketFragment }
        AppRun.idle()
        val list = activity.findViewById<RecyclerView>(R.id.ticketRecycler)
        // One ticket in the profile gives exactly one row.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(true, AppRun.backend.calls().any { it.path == "v2/users/profile" && it.authorization == user.token })
    }
}
