package com.velrotra.android.more

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.sportprofile.Finger
import com.velrotra.android.ui.more.myathletes.MyAthletesActivity
import com.velrotra.android.ui.more.myathletes.editmyacount.EditAccountActivity
import com.velrotra.backend.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A parent's athletes and the parent editing an athlete's account. */
@RunWith(RobolectricTestRunner::class)
class MyAthletesTest {
    /** A parent and a child account (no e-mail, its parentID the parent's), kept by the stand-in backend. */
    private fun family(): Pair<StandInBackend.User, StandInBackend.User> {
        val backend = AppRun.backend
        // The parent is created with a different account type from the child; the child becomes
        // the parent's athlete through the parentID set below.
        val parent = backend.addUser("rosa@example.com", "secret1", "Rosa", "Diaz", 3)
        val child = backend.addUser("tomdiaz", "secret1", "Tom", "Diaz", 1)
        child.profile.remove("email")
        child.profile.addProperty("parentID", parent.id)
        // Signing in happens here, so every caller acts as the parent.
        ProfileTestUsers.signIn(parent)
        return parent to child
    }

    /** The list shows the parent's athlete; the fan toggle reaches the server; edit opens the athlete's account. */
    @Test
    fun listsMyAthletesWithFanToggleAndEdit() {
        val (_, child) = family()
        val activity = AppRun.launch(MyAthletesActivity.createIntent(RuntimeEnvironment.getApplication()))
        val list = activity.findViewById<RecyclerView>(R.id.rvAthletes)
        // The adapter fills after the athletes request returns; exactly one row is expected, the
        // child.
        ProfileTestUsers.waitFor { (list.adapter?.itemCount ?: 0) == 1 }

        val row = MoreScreens.row(list, "Tom Diaz")
        AppRun.assertShown(row.findViewById(R.id.ivFan))
        // the star is grey for an athlete not followed; a touch follows (amber), a second unfollows (grey again)
        val star = { (MoreScreens.row(list, "Tom Diaz").findViewById<ImageView>(R.id.ivFan).drawable.current as GradientDrawable).color!!.defaultColor }
        assertEquals(0xFF757575.toInt(), star())
        Finger.tap(row.findViewById(R.id.ivFan))
        // Both the request and the recoloured star are awaited, so the second tap starts from a
        // settled followed state.
        ProfileTestUsers.waitFor { "POST v1/users/${child.id}/fans" in MoreScreens.paths() && star() == 0xFFFFC107.toInt() }
        Finger.tap(MoreScreens.row(list, "Tom Diaz").findViewById(R.id.ivFan))
        ProfileTestUsers.waitFor { "DELETE v1/users/${child.id}/fans" in MoreScreens.paths() && star() == 0xFF757575.toInt() }

        MoreScreens.row(list, "Tom Diaz").findViewById<View>(R.id.tvEdit).performClick()
        val next = AppRun.nextStarted()!!
        assertEquals(EditAccountActivity::class.java.name, next.component!!.className)
        // The edit intent carries the child's id, not the parent's; -1 is only the missing-extra
        // default.
        assertEquals(child.id, next.getIntExtra("com.velrotra.android.ui.EXTRA_USER_ID", -1))
    }

    /** From my athletes' edit: the athlete's account (user name, no e-mail) is fetched by id; unequal passwords are refused; a new one is sent for the athlete. */
    @Test
    fun editsMyAthletesPassword() {
        val (parent, child) = family()
        val athletes = AppRun.launch(MyAthletesActivity.createIntent(RuntimeEnvironment.getApplication()))
        val list = athletes.findViewById<RecyclerView>(R.id.rvAthletes)
        ProfileTestUsers.waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        MoreScreens.row(list, "Tom Diaz").findViewById<View>(R.id.tvEdit).performClick()
        // The intent the edit tap started is launched for real here, so the edit screen sees
        // exactly what My athletes built.
        val activity = AppRun.launch(AppRun.nextStarted()!!)
        val userName = activity.findViewById<TextView>(R.id.tvUserName)
        ProfileTestUsers.waitFor { userName.text.toString() == "tomdiaz" }
        // The athlete's account is fetched by passing the child's id as the userID query
        // parameter.
        assertTrue(AppRun.backend.calls().any { it.path == "v2/users/profile" && it.query["userID"] == child.id.toString() })

        activity.findViewById<View>(R.id.btnChangePassword).performClick()
        activity.findViewById<EditText>(R.id.etPassword).setText("kidSecret1")
        activity.findViewById<EditText>(R.id.etRetypePassword).setText("kidSecret9")
        shadowOf(activity).clickMenuItem(R.id.actionUpdate)
        assertEquals(activity.getString(R.string.my_account_error_passwords_not_equal), MoreScreens.latestToast())

        activity.findViewById<EditText>(R.id.etRetypePassword).setText("kidSecret1")
        shadowOf(activity).clickMenuItem(R.id.actionUpdate)
        ProfileTestUsers.waitFor { activity.isFinishing }
        val update = AppRun.backend.calls().last { it.method == "POST" && it.path == "v2/users" }
        // The update is authorised with the parent's token, since the child is not signed in.
        assertEquals(parent.token, update.authorization)
        assertTrue(update.body.contains("kidSecret1"))
        // The body is multipart form data: the pattern finds the part named userID and requires
        // its value, after the blank line ending the part headers, to be the child's id, without
        // crossing into the next part's boundary.
        assertTrue(Regex("name=\"userID\"(?:(?!\\r\\n--)[\\s\\S])*?\\r?\\n\\r?\\n${child.id}\\r?\\n").containsMatchIn(update.body))
    }
}
