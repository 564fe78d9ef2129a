/*
 * Checks both fan lists reached from another member's profile, using real HTTP calls to the test
 * backend for setup. Four users are created: the signed-in viewer, the profiled member, one fan of
 * that member, and one user the profiled member is a fan of. Each list should therefore hold
 * exactly one matching row. becomeFan builds the fan links before sign-in, row lays a list out so
 * its first holder exists, and the backend's call log proves the viewer's tap sent a fan request.
 */
package com.velrotra.android.memprofile

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.ui.fanmember.FanMemberActivity
import com.velrotra.android.ui.fanofmem.FanOfMemberActivity
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.backend.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

/**
 * The profile's fan counts open the member's fans (where the viewer becomes a fan of
 * one of them) and the members it is a fan of.
 */
@RunWith(RobolectricTestRunner::class)
class FansTest {
    /** Another member's own "become a fan" call, straight to the stand-in backend. */
    private fun becomeFan(fan: StandInBackend.User, of: StandInBackend.User) {
        // POSTing to a member's fans route with another user's token makes that user a fan.
        val connection = URL(AppRun.backend.baseUrl() + "v1/users/${of.id}/fans").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", fan.token)
        connection.doOutput = true
        // Opening and closing the output stream sends the POST with an empty body. The 200 check
        // stops the test here if a setup call fails, rather than letting it surface later as a
        // missing row.
        connection.outputStream.close()
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }

    private fun row(list: RecyclerView, position: Int): View {
        // The test never lays lists out on its own, so findViewHolderForAdapterPosition would
        // return null. Measuring and laying out at a fixed 1080x1920 binds the rows that fit
        // first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun fansListLetsTheViewerFollowAFanAndFansOfListsWhomTheMemberFollows() {
        val backend = AppRun.backend
        val viewer = backend.addUser("vera.lane@example.com", "secret1", "Vera", "Lane", 3)
        val member = backend.addUser("max.ode@example.com", "secret2", "Max", "Ode", 1)
        val fan = backend.addUser("fay.fan@example.com", "secret3", "Fay", "Fan", 3)
        val idol = backend.addUser("ida.star@example.com", "secret4", "Ida", "Star", 1)
        becomeFan(fan, member)
        becomeFan(member, idol)
        ProfileTestUsers.signIn(viewer)

        val app = RuntimeEnvironment.getApplication()
        val profile = AppRun.launch(MemProfileActivity.createIntent(app, member.id))
        ProfileTestUsers.waitFor { profile.findViewById<TextView>(R.id.tvUserName).text.toString() == "Max Ode" }
        // Only one fan link points at this member, so the count reads 1. The member's own link to
        // another user belongs to the other list.
        assertEquals("1", profile.findViewById<TextView>(R.id.tvCountFans).text.toString())

        profile.findViewById<View>(R.id.layoutFans).performClick()
        val fansIntent = AppRun.awaitStarted()!!
        assertEquals(FanMemberActivity::class.java.name, fansIntent.component!!.className)
        val fans = AppRun.launch(fansIntent)
        val fansList = fans.findViewById<RecyclerView>(R.id.recycler)
        ProfileTestUsers.waitFor { (fansList.adapter?.itemCount ?: 0) >= 1 }
        val fanRow = row(fansList, 0)
        assertEquals("Fay Fan", fanRow.findViewById<TextView>(R.id.tvName).text.toString())
        // The follow icon on the fan's row makes the viewer a fan of that fan. The wait therefore
        // looks for a POST on the fan's route carrying the viewer's token.
        fanRow.findViewById<View>(R.id.ivFollowStatus).performClick()
        ProfileTestUsers.waitFor {
            backend.calls().any { it.method == "POST" && it.path == "v1/users/${fan.id}/fans" && it.authorization == viewer.token }
        }

        profile.findViewById<View>(R.id.layoutFansOf).performClick()
        val fansOfIntent = AppRun.awaitStarted()!!
        assertEquals(FanOfMemberActivity::class.java.name, fansOfIntent.component!!.className)
        val fansOf = AppRun.launch(fansOfIntent)
        val fansOfList = fansOf.findViewById<RecyclerView>(R.id.recyclerView)
        ProfileTestUsers.waitFor { (fansOfList.adapter?.itemCount ?: 0) >= 1 }
        // The list is laid out only so its rows bind and their texts become visible. The assertion
        // message lists every visible text if the followed user's name is missing.
        row(fansOfList, 0)
        assertTrue(AppRun.visibleTexts(fansOf).toString(), AppRun.visibleTexts(fansOf).contains("Ida Star"))
    }
}
