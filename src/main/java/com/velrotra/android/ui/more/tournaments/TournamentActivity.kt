/*
 * Hosts the tournaments screen. onCreate applies the dark theme, inflates the layout, sets up the
 * action bar with a title, no shadow and an up arrow, and then requests a banner ad. The ad view
 * is reached through findViewCached, which keeps every view it finds by id in viewCache, so later
 * lookups skip findViewById.
 */
package com.velrotra.android.ui.more.tournaments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity

class TournamentActivity : BaseActivity() {

    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is set before setContentView so that the views inflated next use its
        // attributes.
        setTheme(R.style.DynamicTheme_Dark)

        setContentView(R.layout.activity_tournament)

        supportActionBar?.elevation = 0f
        supportActionBar?.title = getString(R.string.tournament_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        loadAd()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow reports android.R.id.home. It closes this activity, and the call still
            // falls through to super.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadAd() {
        (findViewCached(R.id.adView) as AdView)
            .apply {
                loadAd(AdRequest.Builder().build())
            }
    }

    // Looks up a view by id and remembers it for later lookups
    fun findViewCached(id: Int): View? {
        var found = viewCache[id]
        if (found == null) {
            found = findViewById<View>(id)
            // Only views that were found go into the cache, so a missing id is searched again on
            // every call.
            if (found != null) {
                viewCache[id] = found
            }
        }
        return found
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, TournamentActivity::class.java)
    }
}
