/*
 * Fills the athlete and fan sign-up forms reached from the account type screen and checks what the
 * backend receives. openForm lays each form out at 1080x1920 so its views have sizes before taps
 * and drop-downs. pick and the sport loop repeat focus changes or taps until lists loaded from the
 * server show. signUps counts v2/signup calls, so each test compares against its own starting
 * count. Each form is first refused with one thing wrong and then accepted.
 */
package com.velrotra.android.account

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.athlete.AthleteActivity
import com.velrotra.android.ui.fanregister.FanRegisterActivity
import com.velrotra.android.ui.invitefriend.InviteFriendActivity
import com.velrotra.android.ui.selectaccount.SelectAccTypeActivity
import com.velrotra.android.widget.picker.PickerInput
import com.velrotra.android.widget.spiner.DropDownSearchSingleSelSpinner
import com.velrotra.android.widget.spiner.DropDownSingleSelSpinner
import com.velrotra.android.widget.spiner.dropbox.DropboxAdapter
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import com.velrotra.android.widget.textinput.TextInputRequire
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Registering from the account type screen: as an athlete and as a fan. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    /** The account type screen's card opens the form. */
    private fun openForm(card: Int): AppCompatActivity {
        // Starts the backend and sets the API URL before the screens make any request.
        AppRun.backend
        val select = AppRun.launch(SelectAccTypeActivity.createIntent(RuntimeEnvironment.getApplication()))
        select.findViewById<View>(card).performClick()
        // The card click only records the next intent; the form is launched from it by hand, and
        // !! fails if the card started nothing.
        val form = AppRun.launch(AppRun.nextStarted()!!) as AppCompatActivity
        val root = form.window.decorView
        // An exact measure and layout at 1080x1920 gives the form's views sizes and positions
        // before they are tapped.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return form
    }

    /**
     * Goes through TextInputRequire.setText rather than a plain TextView, the field type these
     * forms use.
     */
    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<TextInputRequire>(id).setText(text)

    /** The alert now showing (the loading dialog, shown and dismissed around the request, is not one). */
    private fun shownAlert(): AlertDialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it is AlertDialog } as AlertDialog?

    /** Sign-ups the stand-in backend has taken so far (it serves every test of the run). */
    private fun signUps() = AppRun.backend.calls().count { it.path == "v2/signup" }

    /** The rows of the drop-down list now showing. */
    private fun shownRows(): List<DropboxItem> {
        // Looks at the application's latest popup; an absent or closed popup counts as an empty
        // list.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        if (popup == null || !popup.isShowing) return emptyList()
        // Header or other non-DropboxItem entries in the adapter are dropped, so only pickable
        // rows are returned.
        return ((popup.contentView as RecyclerView).adapter as DropboxAdapter).getItems().filterIsInstance<DropboxItem>()
    }

    /** Focuses the search spinner until its list (loaded from the server) shows the text, then picks that row. */
    private fun pick(activity: Activity, spinner: DropDownSearchSingleSelSpinner, text: String) {
        // The first-name field is etFirstName on the fan form and edtFirstName on the athlete
        // form; moving focus there and back to the spinner repeats the focus change that opens its
        // list.
        val elsewhere = activity.findViewById<TextInputRequire>(R.id.etFirstName.takeIf { activity is FanRegisterActivity } ?: R.id.edtFirstName).editText!!
        val end = System.currentTimeMillis() + 10000
        while (shownRows().none { it.text == text }) {
            // After ten seconds the test fails with the text that never appeared.
            if (System.currentTimeMillis() > end) throw AssertionError("the list never showed \"$text\"")
            elsewhere.requestFocus()
            spinner.requestFocus()
            // The sleep gives the backend's thread time to answer, and idle(200) runs what it
            // posted to the main looper.
            Thread.sleep(200)
            AppRun.idle(200)
        }
        val rows = shownRows()
        // Selects through onClickItem with the matching row and its index, with no view passed.
        spinner.onClickItem(rows.first { it.text == text }, rows.indexOfFirst { it.text == text }, null)
        AppRun.idle()
    }

    /** Without the terms ticked nothing is sent; the full form signs an athlete up and leads to inviting friends. */
    @Test
    fun registersAnAthlete() {
        // nanoTime keeps the email unique across tests, since the backend keeps its accounts for
        // the whole run.
        val email = "ava.stone.${System.nanoTime()}@example.com"
        val activity = openForm(R.id.accountTypeAthlete)
        assertTrue(activity is AthleteActivity)
        type(activity, R.id.edtFirstName, "Ava")
        type(activity, R.id.edtLastName, "Stone")
        // The birthday is set as text here rather than through the date picker that pickDate uses.
        activity.findViewById<PickerInput>(R.id.edtBirthday).text = "2005-04-12"
        activity.findViewById<View>(R.id.rbFemale).performClick()
        type(activity, R.id.edtEmail, email)
        type(activity, R.id.edtPhone, "5125550101")
        type(activity, R.id.edtPassword, "Secret123")
        type(activity, R.id.edtRetypePassword, "Secret123")
        val primary = activity.findViewById<DropDownSingleSelSpinner>(R.id.spPrimarySport)
        ProfileTestUsers.waitFor {
            // A tap opens the list (or closes an empty one) until the sports have loaded.
            if (shownRows().isEmpty()) primary.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
            shownRows().isNotEmpty()
        }
        // The first sport is taken, and its keyText must later appear in the sign-up body.
        val sport = shownRows().first()
        primary.onClickItem(sport, 0, null)
        pick(activity, activity.findViewById(R.id.spState), "Texas")
        pick(activity, activity.findViewById(R.id.spCity), "Austin")

        val before = signUps()
        // Submitting without the terms ticked must send nothing: after 200 ms the count is
        // unchanged.
        shadowOf(activity).clickMenuItem(R.id.menuCheck)
        AppRun.idle(200)
        assertEquals(before, signUps())

        activity.findViewById<CheckBox>(R.id.cbTerm).isChecked = true
        shadowOf(activity).clickMenuItem(R.id.menuCheck)
        // The failure message reports the extra sign-ups and every dialog with its showing state.
        assertTrue("sign-ups ${signUps() - before}, dialogs ${ShadowDialog.getShownDialogs().map { it.javaClass.simpleName + ":" + it.isShowing }}",
            AccountScreens.awaitUntil(15000) { shownAlert() != null && signUps() == before + 1 })
        val signUp = AppRun.backend.calls().last { it.path == "v2/signup" }
        assertTrue(signUp.body, signUp.body.contains(email) && signUp.body.contains(sport.keyText))
        // The alert's positive button leads on to the invite screen.
        shownAlert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val next = AppRun.nextStarted()!!
        assertEquals(InviteFriendActivity::class.java.name, next.component!!.className)
        assertEquals("Ava Stone", next.getStringExtra("com.velrotra.android.ui.EXTRA_FULL_NAME"))
    }

    /** With the terms ticked and the form empty, each required field shows its own error; nothing is sent. */
    @Test
    fun emptyRequiredFieldsGetTheirOwnErrors() {
        val activity = openForm(R.id.accountTypeAthlete)
        activity.findViewById<CheckBox>(R.id.cbTerm).isChecked = true
        val before = signUps()
        shadowOf(activity).clickMenuItem(R.id.menuCheck)
        AppRun.idle(200)
        // The same required-field error is expected on both the text field and the birthday
        // picker.
        val required = activity.getString(R.string.error_field_text)
        assertEquals(required, activity.findViewById<TextInputRequire>(R.id.edtFirstName).error?.toString())
        assertEquals(required, activity.findViewById<PickerInput>(R.id.edtBirthday).error?.toString())
        // The errors come from a local check, so no sign-up call is made.
        assertEquals(before, signUps())
    }

    /** The avatar's "Take a photo" hands the camera a file of the app through its file provider. */
    @Test
    fun takeAPhotoGivesTheCameraAFileOfTheApp() {
        val activity = openForm(R.id.accountTypeAthlete)
        // CAMERA is granted so the photo choice goes straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        activity.findViewById<View>(R.id.ivAvatar).performClick()
        AppRun.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ctlTakeAPhoto).performClick()
        AppRun.idle()
        // The camera is started for a result, so the intent is read from the activity's for-result
        // starts.
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The output file must be offered through the app's own file-provider authority.
        assertEquals("com.velrotra.android.provider", capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.authority)
    }

    /** Picks the date in the birthday field's date picker. */
    private fun pickDate(activity: AppCompatActivity, field: PickerInput, date: Calendar) {
        // Focus moves to first name and then into the field's tiet, which opens the picker; the
        // idle lets the picker fragment be added before it is found by tag.
        activity.findViewById<TextInputRequire>(R.id.etFirstName).editText!!.requestFocus()
        field.findViewById<View>(R.id.tiet).requestFocus()
        AppRun.idle()
        val picker = activity.supportFragmentManager.findFragmentByTag("DatePickerInput") as DatePickerDialog
        // The Calendar's year, month and day are passed to the picker as they are.
        picker.onDayOfMonthSelected(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        picker.notifyOnDateListener()
        // The picker is dismissed once the date has been delivered.
        picker.dismiss()
        AppRun.idle()
    }

    /** A birth date under 13 years is refused; an adult fan is signed up and goes on to invite friends. */
    @Test
    fun registersAFanAndRefusesUnderThirteen() {
        val email = "ben.cruz.${System.nanoTime()}@example.com"
        val activity = openForm(R.id.accountTypeFan)
        assertTrue(activity is FanRegisterActivity)
        type(activity, R.id.etFirstName, "Ben")
        type(activity, R.id.etLastName, "Cruz")
        val birthday = activity.findViewById<PickerInput>(R.id.etDate)
        // Ten years back is under 13, so the field must show the under-13 error.
        pickDate(activity, birthday, Calendar.getInstance().apply { add(Calendar.YEAR, -10) })
        assertEquals(activity.getString(R.string.athlete_not_available_for_under_13), birthday.error)

        type(activity, R.id.etEmail, email)
        type(activity, R.id.etPhone, "5125550102")
        type(activity, R.id.etPassword, "Secret123")
        type(activity, R.id.passwordCheck, "Secret123")
        // Dallas is picked from the city list loaded after Texas is chosen.
        pick(activity, activity.findViewById(R.id.spinnerStates), "Texas")
        pick(activity, activity.findViewById(R.id.spinnerCities), "Dallas")
        activity.findViewById<CheckBox>(R.id.checkboxTerm).isChecked = true
        val before = signUps()
        shadowOf(activity).clickMenuItem(R.id.menuCheck)
        AppRun.idle(200)
        // The under-13 birthday still blocks the submit even with the terms ticked.
        assertEquals(before, signUps())

        // Thirty years back is old enough, so the same form is now accepted.
        pickDate(activity, birthday, Calendar.getInstance().apply { add(Calendar.YEAR, -30) })
        shadowOf(activity).clickMenuItem(R.id.menuCheck)
        assertTrue("sign-ups ${signUps() - before}, dialogs ${ShadowDialog.getShownDialogs().map { it.javaClass.simpleName + ":" + it.isShowing }}",
            AccountScreens.awaitUntil(15000) { shownAlert() != null && signUps() == before + 1 })
        val signUp = AppRun.backend.calls().last { it.path == "v2/signup" }
        // The body is multipart: the regex finds the part named userTypeID and, without crossing a
        // line starting with a boundary (\r\n--), requires a blank line and then the value 3 alone
        // on its line.
        assertTrue(signUp.body, signUp.body.contains(email) && Regex("name=\"userTypeID\"(?:(?!\\r\\n--)[\\s\\S])*?\\r?\\n\\r?\\n3\\r?\\n").containsMatchIn(signUp.body))
        shownAlert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val next = AppRun.nextStarted()!!
        assertEquals(InviteFriendActivity::class.java.name, next.component!!.className)
        // The fan path passes only the first name as an extra, not the full name.
        assertEquals("Ben", next.getStringExtra("com.velrotra.android.ui.EXTRA_FIRST_NAME"))
    }
}
