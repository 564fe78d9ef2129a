package com.velrotra.android.ui.schoolsportdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.injection.viewmodels.second.CreatePostDialog
import com.velrotra.android.di.GlideProviders
import com.velrotra.android.ui.main.event.EventsPagerAdapter
import com.velrotra.android.ui.schoolsportdetail.info.SchoolSportInfoFragment
import com.velrotra.android.ui.schoolsportdetail.presenter.RatingFragment
import com.velrotra.android.ui.schoolsportdetail.repository.SchoolSportReviewsFragment
import com.velrotra.android.ui.schoolsportdetail.sportinfo.SchoolSportInfoFragment2
import com.velrotra.android.ui.schoolsportdetail.video.SchoolSportVideoFragment
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.SportDetailsData

/**
 * hasActiveAthlete can be read from outside but is written only from the launching intent's extras
 * in onCreate.
 */
class SchoolSportDetailActivity : BaseActivity() {

    var hasActiveAthlete = false
        private set
    private var schoolId: Int = -1
    private lateinit var schoolName: String
    private var sportId: Int = -1
    private lateinit var gender: String
    private var toScreen: String = ""

    companion object FACTORY {
        /**
         * hasActiveAthlete is nullable. No EXTRA_TO_SCREEN is written here, so onCreate reads ""
         * and the info feed tab stays first.
         */
        fun createIntent(
            context: Context,
            schoolId: Int,
            schoolName: String,
            sportId: Int,
            gender: String,
            hasActiveAthlete: Boolean? = false
        ): Intent {
            return Intent(context, SchoolSportDetailActivity::class.java).apply {
                putExtra("com.velrotra.android.ui.EXTRA_SCHOOL_ID", schoolId)
                putExtra("com.velrotra.android.ui.EXTRA_SCHOOL_NAME", schoolName)
                putExtra("com.velrotra.android.ui.EXTRA_SPORT_ID", sportId)
                putExtra("com.velrotra.android.ui.EXTRA_GENDER", gender)
                putExtra("com.velrotra.android.ui.EXTRA_HAS_ACTIVE_ATHLETE", hasActiveAthlete)
            }
        }
        /**
         * Sets EXTRA_TO_SCREEN to "video", which makes setupToolbarAndTabs select the video tab.
         * It sets no active-athlete extra, so onCreate reads false.
         */
        fun createVideoIntent(
            context: Context,
            schoolId: Int,
            schoolName: String,
            sportId: Int,
            gender: String
        ): Intent {
            return Intent(context, SchoolSportDetailActivity::class.java).apply {
                putExtra("com.velrotra.android.ui.EXTRA_SCHOOL_ID", schoolId)
                putExtra("com.velrotra.android.ui.EXTRA_SCHOOL_NAME", schoolName)
                putExtra("com.velrotra.android.ui.EXTRA_SPORT_ID", sportId)
                putExtra("com.velrotra.android.ui.EXTRA_TO_SCREEN", "video")
                putExtra("com.velrotra.android.ui.EXTRA_GENDER", gender)
            }
        }
    }

    /**
     * Assigned in onCreate. Reading it through provideViewModel before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SchoolSportViewModel


    override fun provideViewModel(): BaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.DynamicTheme_Light_NoActionBar)
        setContentView(R.layout.activity_school_sport_details)

        // The view model must exist before loadSportDetails runs below.
        viewModel = getViewModel(SchoolSportViewModel::class.java)

        // Extract intent data
        intent.extras?.let { extras ->
            schoolId = extras.getInt("com.velrotra.android.ui.EXTRA_SCHOOL_ID")
            schoolName = extras.getString("com.velrotra.android.ui.EXTRA_SCHOOL_NAME", getString(R.string.school_profile_title))
            sportId = extras.getInt("com.velrotra.android.ui.EXTRA_SPORT_ID")
            gender = extras.getString("com.velrotra.android.ui.EXTRA_GENDER", "")
            toScreen = extras.getString("com.velrotra.android.ui.EXTRA_TO_SCREEN", "")
            hasActiveAthlete = extras.getBoolean("com.velrotra.android.ui.EXTRA_HAS_ACTIVE_ATHLETE", false)
        }

        // Load sport details
        loadSportDetails()

        // Must run after the extras are read, because each fragment is created with these IDs. It
        // must also run before setupToolbarAndTabs, which binds the tabs to this adapter.
        setupViewPager()
        setupToolbarAndTabs()

        // Setup FAB
        findViewById<FloatingActionButton>(R.id.fabEditSportProfile).setOnClickListener {
            // Nothing happens unless the pager holds an EventsPagerAdapter with a video fragment
            // whose athlete is active.
            val adapter = findViewById<ViewPager>(R.id.viewPager).adapter as? EventsPagerAdapter
            val videoFragment = adapter?.findVideoFragment()
            if (videoFragment?.isActiveAthlete() == true) {
                videoFragment.showUploadDialog()
            }
        }
    }

    private fun loadSportDetails() {
        viewModel.getSportDetails(schoolId, sportId, gender)
            .observeUntilLoaded(this) { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        // A SUCCESS result without a nested data payload binds nothing.
                        resource.data?.data?.let { data ->
                            bindSchoolDetails(data)
                        }
                    }
                    Status.LOADING -> {
                    }
                    Status.ERROR -> {
                    }
                    else -> {}
                }
            }
    }

    private fun bindSchoolDetails(data: SportDetailsData) {
        // Load banner
        GlideProviders.withContext(this)
            .load(data.bannerImagePath)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(findViewById<ImageView>(R.id.schoolBanner))
        //Football Image
        GlideProviders.withContext(this)
            .load(data.imageFilePath)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(findViewById<ImageView>(R.id.football_image_view))

        // Two lines, e.g. schoolName "Central High" and label "Football" give "Central
        // High\nFootball".
        findViewById<TextView>(R.id.title).text = "$schoolName\n${data.label}"

        findViewById<ConstraintLayout>(R.id.team_view).setOnClickListener {

            // Uses the label from the loaded details, so the click handler is only attached after
            // a successful load.
            val dialogFragment = CreatePostDialog.FACTORY.newInstance(schoolId, sportId, gender, data.label)
            dialogFragment.show(supportFragmentManager, "PostDialogFragment")
        }
    }



    /**
     * Tab order follows insertion order: feed, info, video, reviews, rating.
     */
    private fun setupViewPager() {
        val adapter = EventsPagerAdapter(supportFragmentManager)

        adapter.addFragment(SchoolSportInfoFragment2.newInstance(schoolId, schoolName, sportId, gender), getString(R.string.school_sport_detail_info_feed))
        adapter.addFragment(SchoolSportInfoFragment.newInstance(schoolId, schoolName, sportId, gender), getString(R.string.school_sport_detail_info_title))
        adapter.addFragment(SchoolSportVideoFragment.newInstance(schoolId, schoolName, sportId, gender), getString(R.string.school_sport_detail_info_video))
        adapter.addFragment(SchoolSportReviewsFragment.newInstance(schoolId, schoolName, sportId, gender), getString(R.string.school_sport_detail_info_reviews))
        adapter.addFragment(RatingFragment.newInstance(schoolId, schoolName, sportId, gender), getString(R.string.school_sport_detail_info_rating))

        findViewById<ViewPager>(R.id.viewPager).setAdapter(adapter)
    }

    private fun setupToolbarAndTabs() {
        setSupportActionBar(findViewById(R.id.toolbar))

        // Handle status bar
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = this.getColor(R.color.colorPrimaryDark)

        // Setup action bar
        supportActionBar?.elevation = 0f
        supportActionBar?.title = schoolName
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Setup TabLayout with ViewPager
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        // The tab titles come from the adapter's page titles, so the adapter must already be set.
        tabLayout.setupWithViewPager(viewPager)

        // Handle tab selection changes for FAB
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The video tab is recognised by its page title, not its position, so page titles must
            // stay unique. A null tab is treated as position 0.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val videoTitle = getString(R.string.school_sport_detail_info_video)
                val position = tab?.position ?: 0
                val adapter = findViewById<ViewPager>(R.id.viewPager).adapter
                if (adapter != null && adapter.getPageTitle(position) == videoTitle) {
                    findViewById<FloatingActionButton>(R.id.fabEditSportProfile).show()
                } else {
                    findViewById<FloatingActionButton>(R.id.fabEditSportProfile).hide()
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Navigate to video tab if specified
        if (toScreen == "video") {
            val adapter = viewPager.adapter as? EventsPagerAdapter
            adapter?.indexOfVideoFragment()?.let { index ->
                val tab = tabLayout.getTabAt(index)
                tab?.select()
                findViewById<FloatingActionButton>(R.id.fabEditSportProfile).show()
            }
        } else {
            findViewById<FloatingActionButton>(R.id.fabEditSportProfile).hide()
        }
    }




    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // After finishing on the home button, the event is still passed to super.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDataReady() {
        // No initialization needed
    }

    override fun shouldFillCache(): Boolean = true
}
