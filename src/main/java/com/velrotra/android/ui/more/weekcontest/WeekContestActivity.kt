/*
 * Hosts the weekly contest screen as a two-tab pager. onCreate applies the saved theme, inflates
 * the layout, obtains the view model and reads the starting tab from the intent extras. initUi
 * then sets up the action bar, binds the tab strip to the pager, fills the pager with the picture
 * and video contest fragments, and loads a banner ad. Callers open the screen through
 * createIntent, which stores the tab index that onCreate later reads.
 */
package com.velrotra.android.ui.more.weekcontest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.viewpager.widget.ViewPager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.ui.main.MainPagerAdapter
import com.velrotra.android.ui.more.weekcontest.picture.PictureContestFragment
import com.velrotra.android.ui.more.weekcontest.detail.WeekContestFragment

class WeekContestActivity : BaseActivity() {

    /**
     * This is the index of the pager page shown on open. It stays 0 unless the launching intent
     * carries EXTRA_SELECT_POSITION, and getInt also yields 0 when that key is absent.
     */
    private var selectedPosition: Int = 0

    /**
     * Assigned in onCreate, so reading it earlier, including through provideViewModel, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: WeekContestViewModel

    override fun provideViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onDataReady() {

    }

    override fun shouldFillCache(): Boolean {
        return true
    }

    private fun initUi() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.week_contest_title)
        supportActionBar?.elevation = 0F

        // Tabs are bound before the pager gets its adapter. setupWithViewPager listens for adapter
        // changes and builds the tab titles once setupPager attaches the adapter.
        setupTabs()
        setupPager()
        loadAd()
    }

    private fun loadAd() {
        val request = AdRequest.Builder()
                .build()
        findViewById<AdView>(R.id.adView).loadAd(request)
    }

    private fun setupTabs() {
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))
    }

    private fun setupPager() {

        val adapter = MainPagerAdapter(supportFragmentManager)
        adapter.addFragment(PictureContestFragment.newInstance(), getString(R.string.picture_contest_title))
        adapter.addFragment(WeekContestFragment.newInstance(), getString(R.string.video_contest_title))

        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // Page 0 is the picture contest and page 1 the video contest, matching the addFragment
        // order above. For example, createIntent(context, 1) opens on the video tab.
        findViewById<ViewPager>(R.id.viewPager).currentItem = selectedPosition
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setTheme must run before setContentView, or the layout inflates with the default theme.
        // A themeMode of 1 selects the dark theme.
        if (readThemeConfig().themeMode == 1) {
            setTheme(R.style.DynamicTheme_Dark)
        }

        setContentView(R.layout.activity_week_contest)
        viewModel = getViewModel(WeekContestViewModel::class.java)

        val extras = intent.extras
        if (extras != null) {
            selectedPosition = extras.getInt(EXTRA_SELECT_POSITION)
        }

        initUi()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        // The Up arrow closes the screen, and the item is still passed on to the superclass
        // handling.
        return super.onOptionsItemSelected(item)
    }

    companion object {

        private const val EXTRA_SELECT_POSITION = "extra_select_position"

        fun createIntent(context: Context, position: Int): Intent {
            return Intent(context, WeekContestActivity::class.java)
                    .putExtra(EXTRA_SELECT_POSITION, position)
        }
    }
}
