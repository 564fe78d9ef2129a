package com.velrotra.android.sportprofile

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import com.velrotra.android.widget.sportprofile.SPInputViewDateTime
import com.velrotra.android.widget.sportprofile.SPInputViewEditText
import com.velrotra.android.widget.sportprofile.SPOptionInputView2Component
import com.velrotra.android.widget.sportprofile.picker.KeyedPickerItem
import com.velrotra.backend.TeamProfileRoutes
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * The athlete edits the basic step of a saved profile (height, weight, names, the
 * graduation year picked by touch, birthday).
 * A birthday under 13 years ago is refused with the reason; with an older one the step sends the basic profile after
 * reading the academics, the server keeps it, and the step closes.
 */
@RunWith(RobolectricTestRunner::class)
class BasicInfoStepTest {
    @Test
    fun underThirteenIsRefusedThenTheBasicInfoIsSaved() {
        val backend = AppRun.backend
        val athlete = backend.addUser("bea.basic@example.com", "secret1", "Bea", "Basic", 1)
        val profileId = TeamProfileRoutes.of(backend).addSportProfile(athlete.id, 1, "Basketball", "Lincoln High", "Coach Dale", "dale@example.com")
        ProfileTestUsers.signIn(athlete)
        val app = RuntimeEnvironment.getApplication()
        // The dashboard, as at the app's start, keeps the signed-in member the wizard reads.
        ProfileTestUsers.openDashboard()
        val callsBefore = backend.calls().size

        val activity = AppRun.launch(AddSportProfileForAthleteActivity.createEditIntent(app, profileId, "AddSportBasicInfoFragment")) as AppCompatActivity
        val list = { activity.findViewById<RecyclerView>(R.id.recyclerView) }
        ProfileTestUsers.waitFor { (list()?.adapter?.itemCount ?: 0) > 0 }
        list().measure(0, 0)
        list().layout(0, 0, 1080, 6000)
        val form = list().findViewHolderForAdapterPosition(0)!!.itemView
        // the step's back arrow and its upload buttons show
        AppRun.assertShown(form.findViewById(R.id.btnBack))
        AppRun.assertShown(form.findViewById<View>(R.id.tvUploadTrans).findViewById(R.id.btnFile), "Upload")

        // Typed fields are kept when they lose focus; the height comes from its two-column picker.
        fun type(id: Int, text: String) {
            val field = form.findViewById<SPInputViewEditText>(id)
            field.setText4(text)
            field.lostFocus!!.invoke(id)
        }
        // A height left at 0'0'' is refused first.
        activity.findViewById<View>(R.id.btnNext).performClick()
        AppRun.idle()
        assertEquals(activity.getString(R.string.add_sport_height_require),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        form.findViewById<SPOptionInputView2Component>(R.id.tvHeight).setValues(KeyedPickerItem("5", "5"), KeyedPickerItem("11", "11"))
        type(R.id.etWeight, "150")
        type(R.id.tvFirstName, "Bea")
        type(R.id.tvLastName, "Jones")
        // The graduation year, picked from its list by touch.
        Finger.pick(form.findViewById<View>(R.id.tvGradYear).findViewById(R.id.data), "2023")
        fun pickBirthday(year: Int) {
            form.findViewById<SPInputViewDateTime>(R.id.tvBirthday).findViewById<View>(R.id.data).performClick()
            AppRun.idle()
            val picker = activity.supportFragmentManager.fragments.filterIsInstance<DatePickerDialog>().last()
            picker.onDateSetListener.onDateSet(picker, year, 4, 10)
            picker.dismiss()
            AppRun.idle()
        }

        pickBirthday(Calendar.getInstance().get(Calendar.YEAR) - 5)
        activity.findViewById<View>(R.id.btnNext).performClick()
        AppRun.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.add_sport_birthday_less_13), dialog.findViewById<TextView>(android.R.id.message).text.toString())
        dialog.dismiss()

        pickBirthday(2005)
        activity.findViewById<View>(R.id.btnNext).performClick()
        ProfileTestUsers.waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val calls = backend.calls().drop(callsBefore)
        // read when the wizard opens, and again before the save
        assertEquals(2, calls.count { it.path == "v1/users/${athlete.id}/academics" })
        assertEquals(1, calls.count { it.method == "POST" && it.path == "v2/users" })
        assertEquals("Jones", athlete.profile.get("lastName").asString)
        assertEquals("05/10/2005", athlete.profile.get("birthday").asString)
        assertEquals(150.0, athlete.profile.get("weight").asDouble, 0.0)
        assertEquals(71.0, athlete.profile.get("height").asDouble, 0.0)
        assertEquals(2023.0, athlete.profile.get("classOf").asDouble, 0.0)
    }
}
