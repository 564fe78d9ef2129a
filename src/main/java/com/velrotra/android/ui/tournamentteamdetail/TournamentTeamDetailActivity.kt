/*
 * Shows one team of a tournament in two tabs, athletes first and team info second, with a banner
 * ad below. createIntent puts the title, team id and tournament id into extras. onCreate copies
 * the ids into the view model, and the rest of the screen reads them back from there. Tab
 * selection sets the view model's isEditable flag, and the single save menu item acts on that
 * flag: it adds a member on the athletes tab and saves the team on the info tab.
 */
package com.velrotra.android.ui.tournamentteamdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.addmemteam.AddNewMemTeamActivity
import com.velrotra.android.ui.tournamentteamdetail.athletes.AthleteInfoFragment
import com.velrotra.android.ui.tournamentteamdetail.teaminfo.TeamInfoFragment

class TournamentTeamDetailActivity :
    BaseActivity() {

    companion object {
        /**
         * The extra keys here must match those read in onCreate; a missing id is read back as -1.
         */
        fun createIntent(tournamentId: Int, teamId: Int, title: String, context: Context): Intent {
            val intent = Intent(context, TournamentTeamDetailActivity::class.java)
            intent.putExtra("com.velrotra.android.ui.EXTRA_TITLE", title)
            intent.putExtra("com.velrotra.android.ui.EXTRA_TEAM_ID", teamId)
            intent.putExtra("com.velrotra.android.ui.EXTRA_TOURNAMENT_ID", tournamentId)

            return intent
        }
    }

    lateinit var menuAdd: MenuItem
    lateinit var viewModel: TournamentTeamViewModel

    /**
     * These getters read through the lateinit viewModel, so they throw if used before onCreate
     * assigns it.
     */
    val teamId: Int
        get() = viewModel.teamId

    val tournamentId: Int
        get() = viewModel.tournamentId

    val isEditable: Boolean
        get() = viewModel.isEditable

    /**
     * Whether the team's tournament verifies athletes' ages; the team info tab sets it once the tournament has loaded.
     */
    private var verifyAgeEnabled = false

    fun setVerifyAgeEnabled(enabled: Boolean) {
        verifyAgeEnabled = enabled
    }

    fun refreshOptionsMenu(editable: Boolean) {
        invalidateOptionsMenu()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView so the inflated layout uses this theme.
        setTheme(R.style.DynamicTheme_Dark)

        setContentView(R.layout.activity_tournament_team_detail)

        viewModel = getViewModel(TournamentTeamViewModel::class.java)

        val title = intent.getStringExtra("com.velrotra.android.ui.EXTRA_TITLE")
        // Both ids fall back to -1 when the extra is absent, the same value the view model starts
        // with.
        val tournamentId = intent.getIntExtra("com.velrotra.android.ui.EXTRA_TOURNAMENT_ID", -1)
        val teamId = intent.getIntExtra("com.velrotra.android.ui.EXTRA_TEAM_ID", -1)

        viewModel.teamId = teamId
        viewModel.tournamentId = tournamentId

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(title)

        // Runs after the view model has its ids, so they are already set when the tab fragments
        // are created.
        setupViews()
    }

    override fun provideViewModel(): TournamentTeamViewModel {
        return viewModel
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_tournament_detail_team, menu)
        // menuAdd is assigned only here, so it stays uninitialized until the framework first
        // builds the menu.
        menuAdd = menu.findItem(R.id.menuSave)
        menuAdd.setIcon(R.drawable.ic_check_red)
        // The item shows on both tabs: onOptionsItemSelected saves the team info, or on the athletes
        // tab (isEditable) opens the add-member form.

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.menuSave -> {
                // On the info tab (not editable) the save goes to the pager's info fragment; if
                // the adapter or fragment is missing, the safe casts make it a no-op.
                if (!isEditable) {
                    val adapter = findViewById<ViewPager>(R.id.viewPager).adapter

                    (adapter as? TournamentTeamPagerAdapter)?.infoFragment?.saveTeam()
                } else {
                    startActivity(AddNewMemTeamActivity.createIntent(tournamentId, teamId, this))
                }
            }
        }
        // Returns true for every item, so unhandled items are consumed here and never passed to
        // super.
        return true
    }

    private fun initAds() {
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView)
            .loadAd(adRequest)
    }

    fun setupViews() {
        setupTabs()
        initAds()
    }

    override fun shouldFillCache(): Boolean {
        return true
    }

    private fun setupTabs() {
        val adapter = TournamentTeamPagerAdapter(supportFragmentManager)
        adapter.addFragment(
            AthleteInfoFragment.newInstance(),
            getString(R.string.tournament_team_athlete_info)
        )
        adapter.addFragment(
            TeamInfoFragment.newInstance(),
            getString(R.string.tournament_team_info)
        )

        findViewById<ViewPager>(R.id.viewPager)
            .adapter = adapter
        // setupWithViewPager runs before the listener below is added, so the first tab's initial
        // selection does not fire it; isEditable starts true in the view model to match that tab.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(
            findViewById<ViewPager>(R.id.viewPager)
        )

        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab maps to position 0 and so counts as the athletes tab.
                val index = tab?.position ?: 0
                invalidateOptionsMenu()
                // Only the first tab (athletes) is editable
                if (index == 0) {
                    viewModel.isEditable = true
                } else {
                    viewModel.isEditable = false
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }
}
