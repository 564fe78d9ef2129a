/*
 * Hosts the stats editor. It picks a dark or light theme, inflates a bare container layout, adds
 * an EditStatsFragment for the profile id from the launching intent, and titles the action bar.
 * Results from launched screens are passed on to the fragment in the container.
 */
package com.velrotra.android.ui.memprofile.stats

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity

class EditStatsActivity : BaseActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Forwarded so the hosted EditStatsFragment can route the result on to its game log page.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.layoutContainer)
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme mode 1 selects the dark theme and any other value the light one. It is set before
        // setContentView so the layout inflates with it.
        when (readThemeConfig().themeMode) {
            1 -> setTheme(R.style.DynamicTheme_Dark)
            else -> setTheme(R.style.DynamicTheme_Light)
        }
        setContentView(R.layout.activity_container)
        // -1 stands for a missing extra and is handed on unchanged.
        val profileId = intent.getIntExtra("com.velrotra.android.ui.EXTRA_PROFILE_ID", -1)
        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // first creation avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().also { tx ->
                tx.add(R.id.layoutContainer, EditStatsFragment.newInstance(profileId))
                tx.commit()
            }
        }

        supportActionBar.also { actionBar ->
            actionBar?.setElevation(0f)
        }

        supportActionBar.also { actionBar ->
            actionBar?.setTitle(getString(R.string.edit_stats_title))
        }

    }

    companion object {
        /**
         * Opens the stats editor (links and game logs) of one sport profile.
         */
        fun createIntent(context: Context, profileId: Int): Intent =
            Intent(context, EditStatsActivity::class.java).putExtra("com.velrotra.android.ui.EXTRA_PROFILE_ID", profileId)
    }
}
