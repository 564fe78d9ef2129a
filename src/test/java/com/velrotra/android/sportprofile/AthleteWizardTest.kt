package com.velrotra.android.sportprofile

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.injection.viewmodels.second.CreatePostDialog
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.teamprofile.TeamPage
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import com.velrotra.android.ui.memprofile.addsportprofile.basic.AddSportBasicInfoFragment
import com.velrotra.android.ui.memprofile.addsportprofile.halfway.HalfWayCongratulationFragment
import com.velrotra.android.ui.memprofile.addsportprofile.laststep.LastStepFragment
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.MeasureStatsFragment
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.SeasonCareerStatsFragment
import com.velrotra.android.ui.memprofile.addsportprofile.teamcoachdetail.TeamCoachDetailFragment
import com.velrotra.android.ui.memprofile.addsportprofile.teaminfo.AthleteTeamInfoFragment
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.widget.picker.YearPickerPresentInput
import com.velrotra.android.widget.picker.g.YearPickerDialog
import com.velrotra.android.widget.sportprofile.SPInputViewDateTime
import com.velrotra.backend.StandInBackend
import com.velrotra.backend.TeamProfileRoutes
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/**
 * The team profile opens the athlete's wizard at its last step; the athlete chooses to
 * keep adding, and the wizard closes telling the team profile to start a new one.
 */
@RunWith(RobolectricTestRunner::class)
class AthleteWizardTest {
    @Test
    fun lastStepKeepAddingClosesTheWizardAskingForAnother() {
        val user = AppRun.backend.addUser("ath@example.com", "secret1", "Ath", "Lete", 1)
        ProfileTestUsers.signIn(user)

        val app = RuntimeEnvironment.getApplication()
        val activity = AppRun.launch(AddSportProfileForAthleteActivity.createEditIntent(app, 7, "LastStepFragment"))
        AppRun.idle()
        ProfileTestUsers.waitFor { AppRun.visibleTexts(activity).contains("Keep adding") }
        val keepAdding = activity.findViewById<TextView>(R.id.continueAdding)

        keepAdding.performClick()
        ProfileTestUsers.waitFor { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("com.velrotra.android.CONT_ADD_SPORT_PROFILE", false))
    }

    /** The last step's "Post a highlight" closes the wizard, and the member profile that opened it shows the post composer. */
    @Test
    fun postAHighlightOpensThePostComposerOnTheProfile() {
        val user = AppRun.backend.addUser("high.light@example.com", "secret1", "High", "Light", 1)
        ProfileTestUsers.signIn(user)
        val profile = ProfileTestUsers.openMyProfileFromTheDashboard()
        ProfileTestUsers.waitFor { profile.findViewById<TextView>(R.id.tvUserName).text.toString() == "High Light" }
        profile.onMenuItemClick(RoboMenuItem(R.id.menuAddSportProfile))
        val opened = AppRun.awaitStarted()!!
        assertEquals(AddSportProfileForAthleteActivity::class.java.name, opened.component!!.className)

        val wizard = AppRun.launch(AddSportProfileForAthleteActivity.createEditIntent(RuntimeEnvironment.getApplication(), 7, "LastStepFragment"))
        ProfileTestUsers.waitFor { AppRun.visibleTexts(wizard).contains("Keep adding") }
        wizard.findViewById<TextView>(R.id.postHighlight).performClick()
        ProfileTestUsers.waitFor { wizard.isFinishing }
        shadowOf(profile).receiveResult(opened, shadowOf(wizard).resultCode, shadowOf(wizard).resultIntent)
        AppRun.idle()
        assertTrue(profile.supportFragmentManager.findFragmentByTag("PostDialogFragment") is CreatePostDialog)
    }

    /**
     * By touch alone, a new athlete goes from the member profile through every step of the wizard to its
     * last step, and the server keeps the profile with what was picked.
     */
    @Test
    fun aNewAthleteAddsASportProfileByTouch() {
        val backend = AppRun.backend
        kestrels("kit")
        val athlete = backend.addUser("nia.new@example.com", "secret1", "Nia", "New", 1)
        addBySteps(athlete, "28", "Left", "76")

        val kept = TeamProfileRoutes.of(backend).sportProfilesOf(athlete.id).single()
        assertEquals(listOf("1", "3", "405", "Austin Elite Club", "Shooting guard", "Center"),
            listOf("sportID", "organizationTypeID", "organizationID", "organizationName", "position", "secondaryPosition").map { kept.get(it).asString })
        val team = kept.getAsJsonObject("team")
        assertEquals(listOf("Austin Kestrels", "1", "3"), listOf("name", "levelID", "divisionID").map { team.get(it).asString })
        assertEquals(2024.0, athlete.profile.get("classOf").asDouble, 0.0)
        assertEquals(142.0, athlete.profile.get("weight").asDouble, 0.0)
        val sent = backend.calls().last { it.method == "PUT" && it.path == "v3/userprofiles/${kept.get("ID").asInt}/stats" }
        assertTrue(sent.body, listOf("\"28\"", "\"76\"", "\"Left\"").all { it in sent.body })
    }

    /**
     * The measurables, season stats and link an athlete enters in the wizard show by name on the team page's
     * Stats tab; another athlete's page shows none of them.
     */
    @Test
    fun theWizardsStatsShowOnTheTeamPage() {
        val backend = AppRun.backend
        val other = backend.addUser("kim.kestrel@example.com", "secret1", "Kim", "Kestrel", 1)
        val otherProfile = TeamProfileRoutes.of(backend).addSportProfile(other.id, 1, "Basketball", "Austin Kestrels", "", "")
        val athlete = backend.addUser("ona.oak@example.com", "secret1", "Ona", "Oak", 1)
        addBySteps(athlete, "31", "Right", "80", listOf("12.5", "6"), "Season reel" to "https://stats.example/ona")

        val profileId = TeamProfileRoutes.of(backend).sportProfilesOf(athlete.id).single().get("ID").asInt
        assertEquals(listOf("MEASURABLE STATS", "Vertical jump 31", "Wingspan 80", "Dominant hand Right", "SEASON / CAREER STATS",
            "Points per game 12.5", "Rebounds per game 6", "Url Link", "Season reel https://stats.example/ona"), statRows(athlete, profileId))
        assertEquals(listOf("MEASURABLE STATS", "SEASON / CAREER STATS", "Url Link"), statRows(other, otherProfile))
    }

    /**
     * On the athlete's own team page, each Edit item opens its step of the wizard showing what was saved; an
     * emptied weight is refused; a changed weight, level (team info going on to the team and coach step), wingspan
     * (the measurables going on to the season stats) and season stat are saved and shown on the page, the rest kept.
     */
    @Test
    fun theTeamPagesEditItemsShowAndSaveTheProfile() {
        val backend = AppRun.backend
        kestrels("kai")
        val athlete = backend.addUser("eve.edit@example.com", "secret1", "Eve", "Edit", 1)
        addBySteps(athlete, "31", "Right", "74", listOf("12.5", "6"), "Season reel" to "https://stats.example/eve")
        val kept = TeamProfileRoutes.of(backend).sportProfilesOf(athlete.id).single()
        TeamProfileRoutes.of(backend).keepAcademics(athlete.id, JsonObject().apply { addProperty("gpa", "3.8") })
        val page = teamPage(athlete, kept.get("ID").asInt)
        fun text(view: View, id: Int) = view.findViewById<View>(id).let { it.findViewById<TextView>(R.id.data) ?: it as TextView }.text.toString()

        var wizard = edit(page, "Edit basic sport profile")
        val form = rows(wizard, R.id.recyclerView)(0)
        shows(listOf("Eve", "Edit", "03/14/2006", "5'10''", "142", "2024", "3.8")) {
            listOf(R.id.tvFirstName, R.id.tvLastName, R.id.tvBirthday, R.id.tvHeight, R.id.etWeight, R.id.tvGradYear, R.id.tvGpa).map { text(form, it) }
        }
        Finger.type(form.findViewById<View>(R.id.etWeight).findViewById(R.id.data), "")
        Finger.tap(wizard.findViewById(R.id.btnNext))
        assertEquals(wizard.getString(R.string.add_sport_weight_require), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        Finger.type(form.findViewById<View>(R.id.etWeight).findViewById(R.id.data), "150")
        done(wizard, R.id.btnNext)

        wizard = edit(page, "Edit team and coach")
        shows(listOf("Club", "Texas", "Austin", "Austin Elite Club", "Basketball", kept.get("startYear").asString)) {
            listOf(R.id.spOrgType, R.id.spState, R.id.spCity, R.id.spOrganization, R.id.spSport).map { text(wizard.window.decorView, it) } +
                wizard.findViewById<YearPickerPresentInput>(R.id.xtvStartYear).getText()
        }
        next(wizard, TeamCoachDetailFragment::class.java)
        val teamCoach = listOf(R.id.tvTeamName, R.id.tvLevel, R.id.tvDivision, R.id.tvPosition, R.id.tvSecondaryPosition)
        shows(listOf("Austin Kestrels", "Varsity", "Division III", "Shooting guard", "Center")) { teamCoach.map { text(wizard.window.decorView, it) } }
        Finger.pick(field(wizard, R.id.tvLevel), "Junior varsity")
        done(wizard, R.id.btnNext)

        wizard = edit(page, "Edit measurables")
        val stat = rows(wizard, R.id.recycler_view)
        shows(listOf("31", "74", "Right", "https://stats.example/eve")) {
            listOf(1 to R.id.numberET, 2 to R.id.numberET, 4 to R.id.spinner, 9 to R.id.etUrlLink).map { (at, id) -> text(stat(at), id) }
        }
        Finger.type(stat(2).findViewById(R.id.numberET), "76")
        next(wizard, SeasonCareerStatsFragment::class.java)
        next(wizard, LastStepFragment::class.java)
        done(wizard, R.id.postHighlight)

        wizard = edit(page, "Edit season and career stats")
        val row = rows(wizard, R.id.recyclerView)
        shows(listOf("12.5", "6")) { (1..2).map { text(row(it), R.id.INPUT_SEASON_AT_CREATION) } }
        Finger.type(row(1).findViewById(R.id.INPUT_SEASON_AT_CREATION), "14")
        next(wizard, LastStepFragment::class.java)
        done(wizard, R.id.postHighlight)

        assertEquals(listOf("MEASURABLE STATS", "Vertical jump 31", "Wingspan 76", "Dominant hand Right", "SEASON / CAREER STATS",
            "Points per game 14", "Rebounds per game 6", "Url Link", "Season reel https://stats.example/eve"), statRows(athlete, kept.get("ID").asInt))
        // the team page's header, as the member profile (which reads the member afresh) opens it again
        val profile = ProfileTestUsers.openMyProfileFromTheDashboard()
        ProfileTestUsers.waitFor { profile.findViewById<TextView>(R.id.tvUserName).text.toString() == "Eve Edit" }
        val again = teamPage(athlete, kept.get("ID").asInt)
        assertEquals("5'10\" | 150 Ibs | Junior varsity | Division III | Class of '24", again.findViewById<TextView>(R.id.tvUserInfo).text.toString())
    }

    /**
     * On the basic step (from the team page's Edit item) the back arrow leaves the wizard and the close
     * finishes it; each Upload shows the file sheet and then the picked file's name; after Next the team page links
     * both kept files, served with the bytes picked, and its academics tab downloads the transcript from its link.
     */
    @Test
    fun theBasicStepsArrowsAndUploadsWork() {
        val athlete = AppRun.backend.addUser("una.upload@example.com", "secret1", "Una", "Upload", 1)
        listOf("height" to 70, "weight" to 140, "classOf" to 2024).forEach { (key, value) -> athlete.profile.addProperty(key, value) }
        listOf("birthday" to "03/14/2006", "gender" to "m").forEach { (key, value) -> athlete.profile.addProperty(key, value) }
        val profileId = TeamProfileRoutes.of(AppRun.backend).addSportProfile(athlete.id, 1, "Basketball", "Lincoln High", "", "")
        ProfileTestUsers.signIn(athlete)
        ProfileTestUsers.openDashboard()
        val page = teamPage(athlete, profileId)
        val app = RuntimeEnvironment.getApplication()
        var wizard = edit(page, "Edit basic sport profile")
        Finger.tap(rows(wizard, R.id.recyclerView)(0).findViewById(R.id.btnBack))
        ProfileTestUsers.waitFor { wizard.isFinishing }
        wizard = edit(page, "Edit basic sport profile")
        Finger.tap(rows(wizard, R.id.recyclerView)(0).findViewById(R.id.btnClose))
        ProfileTestUsers.waitFor { wizard.isFinishing }

        wizard = edit(page, "Edit basic sport profile")
        val form = rows(wizard, R.id.recyclerView)(0)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val files = listOf(R.id.tvUploadTrans to AppRun.png(Color.BLUE), R.id.tvUploadAcademic to AppRun.png(Color.GREEN))
        for ((upload, file) in files) {
            val input = form.findViewById<View>(upload)
            Finger.tap(input.findViewById(R.id.btnFile))
            Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ctlGallery))
            val pick = shadowOf(wizard).nextStartedActivityForResult
            shadowOf(wizard).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            ProfileTestUsers.waitFor { input.findViewById<TextView>(R.id.tvDescription).text.matches(Regex("unofficial_transcript_\\d+\\.png")) }
        }
        done(wizard, R.id.btnNext)

        // the team page as the member profile (which reads the member afresh) opens it again
        val profile = ProfileTestUsers.openMyProfileFromTheDashboard()
        ProfileTestUsers.waitFor { profile.findViewById<TextView>(R.id.tvUserName).text.toString() == "Una Upload" }
        val again = TeamPage(teamPage(athlete, profileId), athlete, athlete, profileId)
        val info = again.tab(0)
        val shown = { listOf(R.id.tvTransValue, R.id.tvOtherValue).map { info.findViewById<TextView>(it)?.text?.toString() ?: "" } }
        ProfileTestUsers.waitFor { shown().all { it.startsWith(AppRun.backend.baseUrl()) } }
        val links = shown()
        assertEquals(files.map { it.second.readBytes().contentHashCode() }, links.map { URL(it).readBytes().contentHashCode() })
        ProfileTestUsers.waitFor { again.activity.getAcademicData()?.file == links[0] }
        Finger.tap(again.tab(2).findViewById(R.id.transcriptButton))
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        val id = (0L..1000L).single { downloads.getRequest(it) != null }
        assertEquals(links[0], shadowOf(downloads.getRequest(id)).uri.toString())
    }

    /** Another athlete's basketball team (Austin Kestrels), which the team search finds. */
    private fun kestrels(name: String) {
        val other = AppRun.backend.addUser("$name.kestrel@example.com", "secret1", name, "Kestrel", 1)
        TeamProfileRoutes.of(AppRun.backend).addSportProfile(other.id, 1, "Basketball", "Austin Kestrels", "", "")
    }

    private fun step(wizard: AppCompatActivity) = wizard.supportFragmentManager.findFragmentById(R.id.layoutContainer)

    /** Waits for the wizard's step (of the class, when given) to be made and loaded. */
    private fun await(wizard: AppCompatActivity, at: Class<*> = Any::class.java) = ProfileTestUsers.waitFor {
        at.isInstance(step(wizard)) && step(wizard)!!.view != null && wizard.findViewById<View>(R.id.loadingContainer).visibility == View.GONE
    }

    private fun next(wizard: AppCompatActivity, to: Class<*>) {
        Finger.tap(wizard.findViewById(R.id.btnNext))
        await(wizard, to)
    }

    /** Taps the button and waits for the wizard to close. */
    private fun done(wizard: AppCompatActivity, button: Int) {
        Finger.tap(wizard.findViewById(button))
        ProfileTestUsers.waitFor { wizard.isFinishing }
    }

    private fun field(wizard: AppCompatActivity, picker: Int) = wizard.findViewById<View>(picker).findViewById<View>(R.id.data)

    /** The row at a position of the step's list, once the list shows (laid out tall enough to hold every row). */
    private fun rows(wizard: AppCompatActivity, list: Int): (Int) -> View {
        val rows = step(wizard)!!.requireView().findViewById<RecyclerView>(list)
        ProfileTestUsers.waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 6000)
        return { position -> rows.findViewHolderForAdapterPosition(position)!!.itemView }
    }

    /** Waits for the texts to be the ones expected; when they do not come, tells which differ. */
    private fun shows(expected: List<String>, texts: () -> List<String>) {
        runCatching { ProfileTestUsers.waitFor { texts() == expected } }
        assertEquals(expected, texts())
    }

    /** The member's team page as MemProfTeamFragment opens it, once its tabs are made. */
    private fun teamPage(member: StandInBackend.User, profileId: Int): TeamProfileActivity {
        val intent = TeamProfileActivity.createIntentWithScreen(member.id, profileId, RuntimeEnvironment.getApplication(), "MemProfTeamFragment")
        val page = AppRun.launch(intent) as TeamProfileActivity
        ProfileTestUsers.waitFor { (page.findViewById<ViewPager>(R.id.viewPager).adapter?.count ?: 0) > 0 }
        return page
    }

    /** Touches Edit on the member's own team page, then the popup's item; returns the wizard it opens, its step loaded. */
    private fun edit(page: TeamProfileActivity, item: String): AppCompatActivity {
        Finger.tap(page.findViewById(R.id.tvAddToWatchList))
        val items = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        items.measure(0, 0)
        items.layout(0, 0, 1080, 2000)
        val row = (0 until items.childCount).map { items.getChildAt(it) }.first { TeamPage.textView(it, item) != null }
        // the list takes the touch at the row's middle
        for ((time, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP)) {
            items.dispatchTouchEvent(MotionEvent.obtain(0, time, action, row.width / 2f, (row.top + row.bottom) / 2f, 0))
        }
        val wizard = AppRun.launch(AppRun.awaitStarted()!!) as AppCompatActivity
        await(wizard)
        return wizard
    }

    /** The texts of each row of the Stats tab of the member's team page, as the signed-in member sees them. */
    private fun statRows(member: StandInBackend.User, profileId: Int): List<String> {
        val list = TeamPage(teamPage(member, profileId), member, member, profileId).tab(1).findViewById<RecyclerView>(R.id.statsRecyclerView)
        ProfileTestUsers.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else listOfNotNull((view as? TextView)?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }.filter { it.isNotEmpty() }
    }

    /**
     * By touch alone, the athlete goes from the member profile through every step of the wizard to its last step, with
     * the measurables given; the season stats given (Points, then Rebounds per game) or no season played; a stats link.
     */
    private fun addBySteps(athlete: StandInBackend.User, jump: String, hand: String, wingspan: String,
                           perGame: List<String>? = null, link: Pair<String, String>? = null) {
        val name = listOf("firstName", "lastName").map { athlete.profile.get(it).asString }
        ProfileTestUsers.signIn(athlete)
        val profile = ProfileTestUsers.openMyProfileFromTheDashboard()
        ProfileTestUsers.waitFor { profile.findViewById<TextView>(R.id.tvUserName).text.toString() == name.joinToString(" ") }
        profile.onMenuItemClick(RoboMenuItem(R.id.menuAddSportProfile))
        val wizard = AppRun.launch(AppRun.awaitStarted()!!) as AppCompatActivity
        fun next(to: Class<*>) = next(wizard, to)
        fun field(picker: Int) = field(wizard, picker)

        // Basic info: the height from its two wheels, names and weight typed (the weight last), the graduation year picked, a birthday.
        await(wizard, AddSportBasicInfoFragment::class.java)
        val form = rows(wizard, R.id.recyclerView)(0)
        Finger.tap(form.findViewById<View>(R.id.tvHeight).findViewById(R.id.data))
        val wheels = (wizard.supportFragmentManager.findFragmentByTag("RollingPickerDialog") as DialogFragment).requireView()
        wheels.findViewById<NumberPicker>(R.id.pickerOne).value = 5
        wheels.findViewById<NumberPicker>(R.id.pickerTwo).value = 10
        Finger.tap(wheels.findViewById(R.id.confirm))
        for ((id, text) in listOf(R.id.tvFirstName to name[0], R.id.tvLastName to name[1], R.id.etWeight to "142")) {
            Finger.type(form.findViewById<View>(id).findViewById(R.id.data), text)
        }
        Finger.pick(form.findViewById<View>(R.id.tvGradYear).findViewById(R.id.data), "2024")
        form.findViewById<SPInputViewDateTime>(R.id.tvBirthday).findViewById<View>(R.id.data).performClick()
        AppRun.idle()
        val birthday = wizard.supportFragmentManager.fragments.filterIsInstance<DatePickerDialog>().last()
        birthday.onDateSetListener.onDateSet(birthday, 2006, 2, 14)
        birthday.dismiss()
        next(AthleteTeamInfoFragment::class.java)

        // Team info: a club of the picked state and city, the sport, the start year.
        Finger.search(wizard.findViewById(R.id.spOrgType), "Club")
        Finger.search(wizard.findViewById(R.id.spState), "Texas")
        Finger.search(wizard.findViewById(R.id.spCity), "Austin")
        Finger.search(wizard.findViewById(R.id.spOrganization), "Austin Elite Club", typed = "elite")
        Finger.search(wizard.findViewById(R.id.spSport), "Basketball")
        Finger.tap(wizard.findViewById<View>(R.id.xtvStartYear).findViewById(R.id.tiet))
        Finger.tap(wizard.supportFragmentManager.fragments.filterIsInstance<YearPickerDialog>().last().requireView().findViewById(R.id.confirmButton))
        next(TeamCoachDetailFragment::class.java)

        // Team and coach: the team found by part of its name, its level and division, the positions.
        val teamName = field(R.id.tvTeamName) as TextView
        Finger.tap(teamName)
        teamName.text = "Kestrel"
        ProfileTestUsers.waitFor { "Austin Kestrels" in Finger.shownRows() }
        Finger.tapRow("Austin Kestrels")
        Finger.pick(field(R.id.tvLevel), "Varsity")
        Finger.pick(field(R.id.tvDivision), "Division III")
        Finger.pick(field(R.id.tvPosition), "Shooting guard")
        Finger.pick(field(R.id.tvSecondaryPosition), "Center")
        next(HalfWayCongratulationFragment::class.java)
        next(MeasureStatsFragment::class.java)

        // Measurable stats: two typed, the wingspan last after the dominant hand is picked from its list.
        val stat = rows(wizard, R.id.recycler_view)
        Finger.type(stat(1).findViewById(R.id.numberET), jump)
        Finger.pick(stat(4).findViewById(R.id.spinner), hand)
        link?.let { Finger.type(stat(9).findViewById(R.id.etUrlName), it.first); Finger.type(stat(9).findViewById(R.id.etUrlLink), it.second) }
        assertEquals("Wingspan", stat(2).findViewById<TextView>(R.id.tvTitle).text.toString())
        Finger.type(stat(2).findViewById(R.id.numberET), wingspan)
        next(SeasonCareerStatsFragment::class.java)

        // Season and career stats: the ones given, or no season played yet.
        val row = rows(wizard, R.id.recyclerView)
        perGame?.forEachIndexed { i, value -> Finger.type(row(i + 1).findViewById(R.id.INPUT_SEASON_AT_CREATION), value) }
            ?: Finger.tap(row(0).findViewById(R.id.cbNotPlay))
        next(LastStepFragment::class.java)
        ProfileTestUsers.waitFor { AppRun.visibleTexts(wizard).contains("Keep adding") }
    }
}
