package com.velrotra.android.ui.memprofile.addsportprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.logicmodel.sportprofile.MeasureTextParser
import com.velrotra.android.logicmodel.sportprofile.SportProfileParser
import com.velrotra.android.ui.memprofile.addsportprofile.basic.AddSportBasicInfoFragment
import com.velrotra.android.ui.memprofile.addsportprofile.halfway.HalfWayCongratulationFragment
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.MeasureStatsFragment
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.SeasonCareerStatsFragment
import com.velrotra.android.ui.memprofile.addsportprofile.teamcoachdetail.TeamCoachDetailFragment
import com.velrotra.android.ui.memprofile.addsportprofile.teaminfo.AthleteTeamInfoFragment
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.entity.BasicSportProfileEntity
import com.velrotra.android.vo.entity.SportProfileEntity

/**
 * The athlete's sport-profile wizard. Each step is a fragment in layoutContainer, named by the tag
 * that the sport entity keeps in screenAt, so an unfinished profile continues at its stored step.
 *
 * Started new (createIntent), to continue the stored profile (createContinueIntent), or to edit
 * one step of a saved profile (createEditIntent, or createEditForMemberIntent when a parent edits
 * a member's profile); an edit goes on to the next steps of its part and finishes with RESULT_OK.
 */
class AddSportProfileForAthleteActivity : BaseActivity() {

    private lateinit var viewModel: AddSportProfileForAthleteViewModel

    private var editing = false

    private var parent = false

    private var memberId = -1

    /**
     * The saved sport profile's id while editing, null otherwise.
     */
    var profileId: Int? = null
        private set

    private var currentScreen: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Mode 1 selects the dark theme and any other value the light one.
        when (readThemeConfig().themeMode) {
            1 -> setTheme(R.style.DynamicTheme_Dark)
            else -> setTheme(R.style.DynamicTheme_Light)
        }
        setContentView(R.layout.activity_add_sport_profile_for_athlete)

        viewModel = getViewModel(AddSportProfileForAthleteViewModel::class.java)

        val mode = intent.getIntExtra(EXTRA_MODE, MODE_NEW)
        editing = mode == MODE_EDIT
        parent = intent.getBooleanExtra(EXTRA_IS_PARENT, false)
        memberId = intent.getIntExtra(EXTRA_MEM_ID, -1)
        profileId = intent.getIntExtra(EXTRA_PROFILE_ID, -1).takeIf { it != -1 }
        viewModel.setProfileId(profileId?.toString())

        val userId = if (memberId != -1) memberId else viewModel.getUserId()
        if (savedInstanceState != null) {
            currentScreen = savedInstanceState.getString(STATE_SCREEN) ?: ""
        }

        findViewById<View>(R.id.btnNext).setOnClickListener { onNextClicked() }

        showLoading()
        when (mode) {
            MODE_EDIT -> {
                viewModel.createProfile(userId, profileId?.toString() ?: "")
                // The saved profile, the member's profile and academics and the profile's stats fill the
                // entities, in turn, before the step to edit is shown.
                val stats = SportProfileParser(MeasureTextParser())
                fill(viewModel.fetchSportProfile(profileId ?: -1), viewModel::fillSportProfile) {
                    fill(viewModel.fetchUserTeamMem(userId), viewModel::fillUserTeamMem) {
                        fill(viewModel.fetchAcademics(userId), viewModel::fillAcademics) {
                            fill(viewModel.fetchMeasureStatsObs(profileId ?: -1, stats), { viewModel.fillMeasureStats(stats.seasonStorage, stats.statsStorage) }) {
                                startAt(intent.getStringExtra(EXTRA_TARGET) ?: STEPS.first().first, savedInstanceState)
                            }
                        }
                    }
                }
            }
            MODE_CONTINUE -> viewModel.loadProfile(userId) {
                startAt(viewModel.getSportProfile().screenAt, savedInstanceState)
            }
            else -> {
                viewModel.createProfile(userId, "")
                startAt(STEPS.first().first, savedInstanceState)
            }
        }
    }

    /** Fills from the source's data once it has loaded (or failed), then goes on. */
    private fun <T> fill(source: LiveData<Resource<T>>, fill: (T) -> Unit, then: () -> Unit) =
        source.observeUntilLoaded(this) { if (it.status != Status.LOADING) { it.data?.let(fill); then() } }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_SCREEN, currentScreen)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on to the step on screen.
        supportFragmentManager.findFragmentById(R.id.layoutContainer)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Shows the step named by screen (the first step when the name is unknown); after recreation
     * the fragment manager has restored the step already.
     */
    private fun startAt(screen: String, savedInstanceState: Bundle?) {
        hideLoading()
        if (savedInstanceState != null && supportFragmentManager.findFragmentById(R.id.layoutContainer) != null) {
            return
        }
        showStep(indexOf(screen).coerceAtLeast(0))
    }

    private fun showStep(index: Int) {
        val (tag, className) = STEPS[index]
        currentScreen = tag
        val fragment: Fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
        pushFragment(fragment, R.id.layoutContainer, tag, false)
    }

    /**
     * The step on screen is checked first: a refused step shows why; an accepted one saves what it
     * holds and moves on (the basic step sends the profile and academics, the team step the sport
     * profile, the team and coach step the team and coach, the stats steps their stats, before moving on).
     * The focused field is left first: its rows keep a typed value when it loses focus.
     */
    private fun onNextClicked() {
        window.decorView.findFocus()?.clearFocus()
        val step = supportFragmentManager.findFragmentById(R.id.layoutContainer) as? AddSportProfileView ?: return
        if (!step.isValid()) {
            showErrorDialog(step.getSportName())
            return
        }
        step.setLoading(true)
        when (step) {
            is AddSportBasicInfoFragment -> step.loadAthleteData()
            is AthleteTeamInfoFragment -> step.saveTeamInfo()
            is TeamCoachDetailFragment -> step.observeSubmitResult()
            is MeasureStatsFragment -> {
                showContainer()
                step.observeProfileStats()
            }
            is SeasonCareerStatsFragment -> {
                showContainer()
                step.addOrUpdateMeasureStats()
            }
            else -> onStepNext()
        }
    }

    private fun indexOf(screen: String): Int = STEPS.indexOfFirst { it.first == screen }

    fun getSportProfile(): SportProfileEntity = viewModel.getSportProfile()

    fun getBasicProfile(): BasicSportProfileEntity = viewModel.getBasicSportProfile()

    fun isEditing(): Boolean = editing

    fun isParent(): Boolean = parent

    /**
     * A member's profile opened by someone else (not as the parent) belongs to the member's team.
     */
    fun hasParentTeam(): Boolean = !parent && memberId != -1

    fun getMemberId(): Int = memberId

    fun getSportProfileId(): Int? = profileId

    /**
     * True when the stored profile has already gone past the first step.
     */
    fun isProfileComplete(): Boolean =
        !editing && indexOf(viewModel.getSportProfile().screenAt) > 0

    /**
     * Records the step the profile stands at.
     */
    fun setCurrentScreen(screen: String) {
        viewModel.getSportProfile().screenAt = screen
    }

    /**
     * The share of steps done, in percent; with next, the step on screen counts as done.
     */
    fun computeProgress(next: Boolean = false): Int {
        val index = indexOf(currentScreen).coerceAtLeast(0)
        val done = if (next) index + 1 else index
        return done * 100 / STEPS.size
    }

    fun getCompletionPercent(): Int = 100

    fun showContainer() {
        findViewById<View>(R.id.loadingContainer).visibility = View.VISIBLE
    }

    fun hideContainer() {
        findViewById<View>(R.id.loadingContainer).visibility = View.GONE
    }

    fun showLoading() = showContainer()

    fun hideLoading() = hideContainer()

    fun createResultIntent(): Intent = Intent().apply {
        putExtra(EXTRA_PROFILE_ID, profileId ?: -1)
    }

    /**
     * Moves to the step after the one on screen; the last one, or an edited step followed by the
     * halfway step (the end of the team part), closes the wizard with RESULT_OK.
     */
    fun onStepNext() {
        val next = indexOf(currentScreen) + 1
        if (next <= 0 || next >= STEPS.size || editing && STEPS[next].first == HalfWayCongratulationFragment.getTag()) {
            setResult(Activity.RESULT_OK, createResultIntent())
            finish()
            return
        }
        showStep(next)
    }

    /**
     * Stores both entities, then moves to the next step.
     */
    fun commitToDbAndNextStep() {
        showLoading()
        viewModel.updateIfNeeded {
            hideLoading()
            onStepNext()
        }
    }

    companion object {
        private const val EXTRA_MODE = "com.velrotra.android.ui.EXTRA_ADD_SPORT_MODE"
        private const val EXTRA_TARGET = "com.velrotra.android.ui.EXTRA_TARGET_FRAGMENT"
        private const val EXTRA_MEM_ID = "com.velrotra.android.ui.EXTRA_MEM_ID"
        private const val EXTRA_PROFILE_ID = "com.velrotra.android.ui.EXTRA_PROFILE_ID"
        private const val EXTRA_IS_PARENT = "com.velrotra.android.ui.EXTRA_IS_PARENT"
        private const val STATE_SCREEN = "screen"

        private const val MODE_NEW = 0
        private const val MODE_CONTINUE = 1
        private const val MODE_EDIT = 2

        private const val PACKAGE = "com.velrotra.android.ui.memprofile.addsportprofile"

        /**
         * The wizard's steps in order: the tag each keeps in screenAt, and its fragment.
         */
        private val STEPS = listOf(
            "AddSportBasicInfoFragment" to "$PACKAGE.basic.AddSportBasicInfoFragment",
            "AthleteTeamInfoFragment" to "$PACKAGE.teaminfo.AthleteTeamInfoFragment",
            "TeamCoachDetailFragment" to "$PACKAGE.teamcoachdetail.TeamCoachDetailFragment",
            "HaftWayCongratulationFragment" to "$PACKAGE.halfway.HalfWayCongratulationFragment",
            "MeasureStatsFragment" to "$PACKAGE.measurestats.MeasureStatsFragment",
            "SeasonCareerStatsFragment" to "$PACKAGE.seasoncareerstats.SeasonCareerStatsFragment",
            "LastStepFragment" to "$PACKAGE.laststep.LastStepFragment"
        )

        fun createIntent(context: Context): Intent = create(context, MODE_NEW)

        fun createContinueIntent(context: Context): Intent = create(context, MODE_CONTINUE)

        fun createEditIntent(context: Context, sportProfileId: Int, targetFragment: String): Intent =
            create(context, MODE_EDIT, sportProfileId, target = targetFragment)

        fun createEditForMemberIntent(context: Context, sportProfileId: Int, memberId: Int, targetFragment: String): Intent =
            create(context, MODE_EDIT, sportProfileId, memberId, true, targetFragment)

        /**
         * The one builder behind every intent form; unset values are left out.
         */
        private fun create(
            context: Context,
            mode: Int,
            sportProfileId: Int = -1,
            memberId: Int = -1,
            isParent: Boolean = false,
            target: String? = null
        ): Intent = Intent(context, AddSportProfileForAthleteActivity::class.java).apply {
            putExtra(EXTRA_MODE, mode)
            putExtra(EXTRA_PROFILE_ID, sportProfileId)
            putExtra(EXTRA_MEM_ID, memberId)
            putExtra(EXTRA_IS_PARENT, isParent)
            target?.let { putExtra(EXTRA_TARGET, it) }
        }
    }
}
