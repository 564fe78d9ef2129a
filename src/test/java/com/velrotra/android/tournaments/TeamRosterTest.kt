/*
 * Robolectric tests of the tournament team detail activity and the add/edit member form it starts.
 * Each test signs a user in, registers a team for a named tournament through routes, adds members
 * or JSON fields as needed, and launches the detail screen with createIntent. Intents the screens
 * start are caught with AppRun.awaitStarted and launched as separate activities, so the form runs
 * on its own. What was saved is then read back from the roster JSON that routes keeps. Refusals
 * are shown by the latest dialog message or a field error, together with the absence of the PUT or
 * POST call.
 */
package com.velrotra.android.tournaments

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.sportprofile.Finger
import com.velrotra.android.tournaments.TournamentTestSupport.backend
import com.velrotra.android.tournaments.TournamentTestSupport.called
import com.velrotra.android.tournaments.TournamentTestSupport.routes
import com.velrotra.android.tournaments.TournamentTestSupport.rowWith
import com.velrotra.android.tournaments.TournamentTestSupport.signIn
import com.velrotra.android.tournaments.TournamentTestSupport.tournament
import com.velrotra.android.ui.addmemteam.AddNewMemTeamActivity
import com.velrotra.android.ui.tournamentteamdetail.TournamentTeamDetailActivity
import com.velrotra.android.widget.picker.RollingPickerInput
import com.velrotra.backend.ConversationRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * A registered team's screen, opened with the intent the coach's team list builds: its
 * roster with the add/edit member form, and its team info.
 */
@RunWith(RobolectricTestRunner::class)
class TeamRosterTest {
    /**
     * A getter rather than a stored value, so every use reads RuntimeEnvironment's current
     * application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Reads the text of the EditText inside a TextInputLayout. The !! fails the test at once if
     * the layout has no edit text.
     */
    private fun text(activity: android.app.Activity, id: Int) =
        activity.findViewById<TextInputLayout>(id).editText!!.text.toString()

    /** A member of the roster opens the edit form filled from the roster; an empty name is refused; a fix is saved. */
    @Test
    fun editsARosterMember() {
        val coach = signIn("tia.roster@example.com", 2)
        val id = tournament("Roster Bay Cup")
        val team = routes.registerTeam(coach.id, id, "Bay Herons", "free", 1)
        val member = routes.addMember(team, "Ana", "Ruiz")
        // The member just added is the roster's only entry, index 0. Extra fields go onto its JSON
        // before launch so the form's prefill can be checked field by field.
        routes.rosterOf(team)[0].asJsonObject.apply {
            addProperty("birthday", "2000-05-01")
            addProperty("endYear", 2022)
            addProperty("jerseyNumber", 9)
            addProperty("gender", "f")
            addProperty("email", "ana.ruiz@example.com")
            addProperty("phone", "5125550111")
            add("parent", JsonObject().apply {
                addProperty("name", "Rosa Ruiz")
                addProperty("email", "rosa.ruiz@example.com")
                addProperty("phone", "5125550122")
            })
        }

        val detail = AppRun.launch(TournamentTeamDetailActivity.createIntent(id, team, "Bay Herons", app))
        val roster = detail.findViewById<RecyclerView>(R.id.athleteRecycler)
        waitFor { rowWith(roster, "Ana Ruiz") != null }
        // A click on the row's container starts a new activity instead of editing in place;
        // awaitStarted returns that intent.
        rowWith(roster, "Ana Ruiz")!!.findViewById<android.view.View>(R.id.memberItemContainer).performClick()
        val editIntent = AppRun.awaitStarted()!!
        assertEquals(AddNewMemTeamActivity::class.java.name, editIntent.component!!.className)

        // The caught intent is launched on its own, so the form runs with exactly the extras the
        // roster put in.
        val form = AppRun.launch(editIntent)
        assertEquals("Ana", text(form, R.id.inputFirstName))
        assertEquals("Ruiz", text(form, R.id.inputLastName))
        assertEquals("9", text(form, R.id.inputJerseyNumber))
        // The stored gender "f" is expected to check the female radio button.
        assertTrue(form.findViewById<RadioButton>(R.id.rbFemale).isChecked)
        assertEquals("ana.ruiz@example.com", text(form, R.id.inputEmail))
        assertEquals("Rosa Ruiz", text(form, R.id.inputParentName))
        assertEquals("rosa.ruiz@example.com", text(form, R.id.inputParentEmail))
        // No birth certificate on file: no link to open one.
        assertEquals(android.view.View.GONE, form.findViewById<android.view.View>(R.id.tvOpen).visibility)

        // An empty first name triggers the required-field refusal.
        form.findViewById<TextInputLayout>(R.id.inputFirstName).editText!!.setText("")
        shadowOf(form).clickMenuItem(R.id.menuCheck)
        AppRun.idle()
        assertEquals(form.getString(R.string.sign_up_input_require_field), latestDialogMessage())
        // No PUT on the member's path shows that the refusal came before any request was sent.
        assertFalse(called("PUT", "v3/tournaments/$id/teams/$team/members/$member"))

        form.findViewById<TextInputLayout>(R.id.inputFirstName).editText!!.setText("Anita")
        shadowOf(form).clickMenuItem(R.id.menuCheck)
        // The form finishing is the sign that the save went through. Only after that is the roster
        // read back.
        waitFor { form.isFinishing }
        val kept = routes.rosterOf(team)[0].asJsonObject
        assertEquals("Anita", kept.get("firstName").asString)
        // The parent's email is unchanged, so the save kept the nested parent object while
        // changing the first name.
        assertEquals("rosa.ruiz@example.com", kept.getAsJsonObject("parent").get("email").asString)
    }

    /**
     * The rule for a minor: a member under 13 is refused without a parent's contact, and added with one; the form
     * opens from the item the Athletes tab shows, and the member shows in the roster on return.
     */
    @Test
    fun addsAMinorOnlyWithAParentContact() {
        val coach = signIn("tia.minor@example.com", 2)
        val id = tournament("Roster Minor Cup")
        val team = routes.registerTeam(coach.id, id, "Minor Larks", "free", 1)

        // Built through a Robolectric controller so the test can pause and resume this same screen
        // later, after the form closes.
        val screen = Robolectric.buildActivity(TournamentTeamDetailActivity::class.java,
            TournamentTeamDetailActivity.createIntent(id, team, "Minor Larks", app)).setup()
        AppRun.idle()
        // menuSave on the detail screen starts the add-member form, which is the next intent
        // awaitStarted returns.
        Finger.tap(screen.get().findViewById(R.id.menuSave))
        val addIntent = AppRun.awaitStarted()!!
        val form = AppRun.launch(addIntent)
        fun type(field: Int, value: String) = form.findViewById<TextInputLayout>(field).editText!!.setText(value)
        type(R.id.inputFirstName, "Leo")
        type(R.id.inputLastName, "Park")
        // The birthday is computed relative to today, so the member is nine years old whenever the
        // test runs and always falls under the age-13 rule.
        type(R.id.inputBirthday, org.joda.time.LocalDate.now().minusYears(9).toString("yyyy-MM-dd"))
        type(R.id.inputYear, "2030")
        type(R.id.inputJerseyNumber, "7")

        shadowOf(form).clickMenuItem(R.id.menuCheck)
        AppRun.idle()
        // Without parent name, email and phone, the save is refused with the under-13 message and
        // no POST is sent.
        assertEquals(form.getString(R.string.tournament_team_athlete_age_is_under_13), latestDialogMessage())
        assertFalse(called("POST", "v3/tournaments/$id/teams/$team/members"))

        type(R.id.inputParentName, "Mina Park")
        type(R.id.inputParentEmail, "mina.park@example.com")
        type(R.id.inputParentPhone, "5125550133")
        shadowOf(form).clickMenuItem(R.id.menuCheck)
        waitFor { form.isFinishing }
        val kept = routes.rosterOf(team)[0].asJsonObject
        assertEquals("mina.park@example.com", kept.getAsJsonObject("parent").get("email").asString)
        // Pausing and resuming the detail screen stands for coming back from the form. The roster
        // must then show the new member.
        screen.pause().resume()
        waitFor { rowWith(screen.get().findViewById(R.id.athleteRecycler), "Leo Park") != null }
    }

    /**
     * The team info tab shows the team; an empty name is refused with a field error; a new name typed by touch
     * and a level the tournament offers, picked by touch from the level picker titled "Level" (the column scrolled to
     * it), are saved and show when the team is opened again.
     */
    @Test
    fun renamesTheTeam() {
        val coach = signIn("tia.teaminfo@example.com", 2)
        val id = tournament("Team Info Cup")
        val team = routes.registerTeam(coach.id, id, "Pines Hawks", "free", 1)
        // The tournament is made to verify ages; the existing comment below ties the copy-URL
        // button to this.
        routes.verifyAge(id)

        // Each open selects tab index 1, the team info tab, and idles so the tab's content is in
        // place before fields are read.
        fun open(): Activity = AppRun.launch(TournamentTeamDetailActivity.createIntent(id, team, "Pines Hawks", app)).also {
            it.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
            AppRun.idle()
        }
        val detail = open()
        val name = detail.findViewById<TextInputLayout>(R.id.fullNameLayout)
        waitFor { name.editText!!.text.toString() == "Pines Hawks" }
        // the tournament verifies ages: a touch on "Copy URL" copies the team's sign-up link
        AppRun.assertShown(detail.findViewById(R.id.copyUrlBtn), "Copy URL")
        Finger.tap(detail.findViewById(R.id.copyUrlBtn))
        // The first item of the clipboard's primary clip holds the copied link.
        val copied = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        // The link must end with the team id after "team"; team 42 would give a link ending
        // "/signup-rosters/team42".
        assertTrue(copied, copied.endsWith("/signup-rosters/team$team"))

        name.editText!!.setText("")
        Finger.tap(detail.findViewById(R.id.menuSave))
        // An empty name shows the field error on the layout itself, and no PUT to the team is
        // made.
        assertEquals(detail.getString(R.string.error_field_text), name.error?.toString())
        assertFalse(called("PUT", "v3/teams/$team"))

        // The keyboard types into the field a touch focused.
        Finger.tap(name.editText!!)
        assertTrue(name.editText!!.isFocused)
        name.editText!!.setText("Pines Owls")
        val level = detail.findViewById<RollingPickerInput>(R.id.levelPicker)
        (level.parent.parent as View).scrollTo(0, level.top)
        Finger.tap(level.editText!!)
        // The level list opens as a dialog fragment tagged "RollingPickerInput", found through the
        // activity's fragment manager.
        val picker = (detail as FragmentActivity).supportFragmentManager.findFragmentByTag("RollingPickerInput")!!.requireView()
        assertEquals("Level", picker.findViewById<TextView>(R.id.tvTitle).text.toString())
        val levels = picker.findViewById<RecyclerView>(R.id.rcvNameRolling)
        // The level rows load after the picker opens, so the test waits for the row before
        // clicking it.
        waitFor { rowWith(levels, "Junior varsity") != null }
        rowWith(levels, "Junior varsity")!!.performClick()
        picker.findViewById<View>(R.id.tvOk).performClick()
        Finger.tap(detail.findViewById(R.id.menuSave))
        // Saving closes the detail screen. Opening it again reads the name and level back.
        waitFor { detail.isFinishing }
        val again = open()
        waitFor { text(again, R.id.fullNameLayout) == "Pines Owls" }
        assertEquals("Junior varsity", again.findViewById<RollingPickerInput>(R.id.levelPicker).editText!!.text.toString())
    }

    /** The delete: a roster row swiped left (the roster's own swipe callback) and confirmed leaves the team. */
    @Test
    fun swipesAMemberOffTheRoster() {
        val coach = signIn("tia.swipe@example.com", 2)
        val id = tournament("Roster Swipe Cup")
        val team = routes.registerTeam(coach.id, id, "Swipe Wrens", "free", 1)
        routes.addMember(team, "Ivy", "Stone")
        routes.addMember(team, "Joe", "Stone")

        val detail = AppRun.launch(TournamentTeamDetailActivity.createIntent(id, team, "Swipe Wrens", app))
        val roster = detail.findViewById<RecyclerView>(R.id.athleteRecycler)
        waitFor { rowWith(roster, "Ivy Stone") != null }
        // The ItemTouchHelper attached to the list hands a finished swipe to its callback, as here.
        val helper = (0 until roster.itemDecorationCount).map { roster.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The private callback is read by reflection, and onSwiped is called with the row's view
        // holder and LEFT, in place of a real drag gesture.
        ReflectionHelpers.getField<ItemTouchHelper.Callback>(helper, "mCallback")
            .onSwiped(roster.getChildViewHolder(rowWith(roster, "Ivy Stone")!!), ItemTouchHelper.LEFT)
        // The swipe asks for confirmation first; the positive button confirms it.
        assertEquals(detail.getString(R.string.tournament_details_are_you_sure), latestDialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Both conditions are needed: the swiped row is gone and the other member is still listed,
        // so only one row was removed.
        waitFor(detail) { rowWith(roster, "Ivy Stone") == null && rowWith(roster, "Joe Stone") != null }
        // The backend roster keeps only the member who was not swiped.
        assertEquals(listOf("Joe"), routes.rosterOf(team).map { it.asJsonObject.get("firstName").asString })
    }

    /** The birth certificate: a photo picked from the gallery goes up to the stand-in and is kept with the new member. */
    @Test
    fun uploadsABirthCertificate() {
        val coach = signIn("tia.certificate@example.com", 2)
        val id = tournament("Roster Certificate Cup")
        val team = routes.registerTeam(coach.id, id, "Cert Finches", "free", 1)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val detail = AppRun.launch(TournamentTeamDetailActivity.createIntent(id, team, "Cert Finches", app))
        shadowOf(detail).clickMenuItem(R.id.menuSave)
        val form = AppRun.launch(AppRun.awaitStarted()!!)

        form.findViewById<View>(R.id.btnUpload).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ctlGallery).performClick()
        AppRun.idle()
        // The gallery request is captured with its intent, so the result can be delivered back
        // against it.
        val pick = shadowOf(form).nextStartedActivityForResult
        // An 8 by 8 PNG written to a temp file serves as the picked photo; its length is compared
        // after the upload.
        val photo = java.io.File.createTempFile("certificate", ".png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The result carries a file URI to the photo, delivered as RESULT_OK for the captured
        // gallery request.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The open link becomes visible once a certificate is attached; without one, the edit test
        // above finds it GONE.
        waitFor(form) { form.findViewById<View>(R.id.tvOpen).visibility == View.VISIBLE }

        fun type(field: Int, value: String) = form.findViewById<TextInputLayout>(field).editText!!.setText(value)
        type(R.id.inputFirstName, "Eva")
        type(R.id.inputLastName, "Lund")
        // A birthday twenty years back keeps the member clear of the under-13 parent rule, so the
        // save needs no parent contact.
        type(R.id.inputBirthday, org.joda.time.LocalDate.now().minusYears(20).toString("yyyy-MM-dd"))
        type(R.id.inputYear, "2030")
        type(R.id.inputJerseyNumber, "4")
        type(R.id.inputEmail, "eva.lund@example.com")
        shadowOf(form).clickMenuItem(R.id.menuCheck)
        waitFor(form) { form.isFinishing }
        // The member's birthCertificate field holds the upload's URL. The uploaded size kept for
        // that URL must equal the photo's byte length.
        val url = routes.rosterOf(team)[0].asJsonObject.get("birthCertificate").asString
        assertEquals(photo.length().toInt(), ConversationRoutes.of(backend).uploadedSize(url))
    }
}
