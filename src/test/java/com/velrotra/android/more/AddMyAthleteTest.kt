package com.velrotra.android.more

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.account.AccountScreens
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.more.myathletes.addmyathlete.AddMyAthleteActivity
import com.velrotra.android.widget.picker.PickerInput
import com.velrotra.android.widget.textinput.TextInputRequire
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface

/** A parent adds an athlete, picking the athlete's college from the search dialog. */
@RunWith(RobolectricTestRunner::class)
class AddMyAthleteTest {
    private fun openAsParent(): AppCompatActivity {
        val parent = AppRun.backend.addUser("nina@example.com", "secret1", "Nina", "Park", 3)
        ProfileTestUsers.signIn(parent)
        return AppRun.launch(AddMyAthleteActivity.createIntent(RuntimeEnvironment.getApplication())) as AppCompatActivity
    }

    /** Focusing a picker field opens its picker, as a tap does. */
    private fun tap(picker: PickerInput) {
        picker.findViewById<EditText>(R.id.tiet).requestFocus()
        AppRun.idle()
    }

    /** Opens the college search, types the name and picks the row that shows it. */
    private fun pickCollege(activity: AppCompatActivity, typed: String, name: String): DialogFragment {
        tap(activity.findViewById(R.id.org_name))
        val dialog = activity.supportFragmentManager.findFragmentByTag("SearchDialogFragment") as DialogFragment
        dialog.requireView().findViewById<EditText>(R.id.etSearch).setText(typed)
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        ProfileTestUsers.waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        MoreScreens.row(list, name).performClick()
        AppRun.idle()
        return dialog
    }

    private fun type(activity: Activity, id: Int, text: String) =
        activity.findViewById<TextInputLayout>(id).editText!!.setText(text)

    /** The college is searched on the server by the typed name; the picked row fills the field and closes the dialog. */
    @Test
    fun picksACollegeFromTheSearchDialog() {
        val activity = openAsParent()
        val dialog = pickCollege(activity, "lake", "Lakeside University")
        assertEquals("lake", AppRun.backend.calls().last { it.path == "v1/colleges" }.query["kwd"])
        assertEquals("Lakeside University", activity.findViewById<PickerInput>(R.id.org_name).text)
        assertFalse(dialog.isAdded)
    }

    /** An empty form is refused field by field; a child (under 13, a user name, no e-mail) is signed up under the parent. */
    @Test
    fun addsAChildAthleteUnderTheParent() {
        val start = AppRun.backend.calls().size
        val activity = openAsParent()
        shadowOf(activity).clickMenuItem(R.id.menuCheck)
        assertEquals(activity.getString(R.string.error_field_text), activity.findViewById<TextInputRequire>(R.id.first_name).error)

        type(activity, R.id.first_name, "Leo")
        type(activity, R.id.last_name, "Park")
        activity.findViewById<PickerInput>(R.id.birthday).text = "2016-03-04"
        type(activity, R.id.email, "leopark")
        type(activity, R.id.password, "kidSecret1")
        type(activity, R.id.confirm_password, "kidSecret1")
        pickCollege(activity, "hill", "Hill State College")
        activity.findViewById<PickerInput>(R.id.end_year).text = "2034"
        ProfileTestUsers.waitFor { AppRun.backend.calls().drop(start).any { it.path == "v1/lookup/sports" } }
        AppRun.idle(200)
        tap(activity.findViewById(R.id.sport))
        val sports = activity.supportFragmentManager.findFragmentByTag("RollingPickerInput") as DialogFragment
        sports.requireView().findViewById<View>(R.id.tvOk).performClick()
        AppRun.idle()

        val callsBefore = AppRun.backend.calls().size
        shadowOf(activity).clickMenuItem(R.id.menuCheck)
        // Earlier tests sign up too, and the sports picker was the latest dialog: wait for this sign-up and its answer.
        assertTrue(AccountScreens.awaitUntil {
            AppRun.backend.calls().drop(callsBefore).any { it.path == "v2/signup" } &&
                (AccountScreens.latestDialog() as? AlertDialog)?.isShowing == true
        })
        val signUp = AppRun.backend.calls().drop(callsBefore).single { it.path == "v2/signup" }
        assertTrue(signUp.body, signUp.body.contains("leopark") && signUp.body.contains("302"))
        (AccountScreens.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getIntExtra("com.velrotra.android.ui.EXTRA_USER_ID", -1) > 0)
    }
}
