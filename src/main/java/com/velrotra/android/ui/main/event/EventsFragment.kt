/*
 * Hosts a two-tab pager showing upcoming events and the user's watchlist, with a tab strip and a
 * banner ad. onViewCreated gets the view model, then builds the pager, binds the tabs to it and
 * loads the ad. The pages are child fragments, so the watchlist page can reach this fragment as
 * its parent. It then calls updateWatchlistTitle to rewrite its own tab label with a count.
 */
package com.velrotra.android.ui.main.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.main.event.detail.MyWatchlistEventFragment
import com.velrotra.android.ui.main.event.upcoming.UpcomingEventsFragment
import javax.inject.Inject

class EventsFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated, so getRoleTitle throws if it is called before the view exists.
     */
    private lateinit var viewModel: EventsViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    fun clearViews() {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_events, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(EventsViewModel::class.java)

        // The pager must be set up before the tabs, because setupWithViewPager builds its tabs
        // from the adapter's titles and needs the adapter already attached.
        setupViewPager()
        setupTabs()
        setupAds()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * Delegates to the view model, which picks the title from the cached user type.
     */
    fun getRoleTitle(): String = viewModel.getRoleTitle(requireContext())

    private fun setupViewPager() {
        // childFragmentManager makes both pages children of this fragment, which is what
        // MyWatchlistEventFragment relies on when it reads parentFragment.
        val adapter = EventsPagerAdapter(childFragmentManager)

        // Upcoming Events tab (always present)
        adapter.addFragment(
            UpcomingEventsFragment.newInstance(),
            getString(R.string.events_upcoming)
        )

        // My Watchlist tab (always present)
        adapter.addFragment(
            MyWatchlistEventFragment.newInstance(),
            String.format(getString(R.string.events_my_watchlist), 0)
        )

        // The watchlist tab is added last and starts with a count of 0. updateWatchlistTitle later
        // replaces the last title, so adding a tab after it would relabel the wrong page.
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
    }

    fun setupTabs() {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(EmptyTabListener())
    }

    fun updateWatchlistTitle(count: Int) {
        // The cast assumes setupViewPager has already installed an EventsPagerAdapter. For
        // example, count 7 formats the watchlist string with 7 and swaps the result in as the last
        // tab's title.
        val adapter = requireView().findViewById<ViewPager>(R.id.viewPager).adapter as EventsPagerAdapter
        val title = getString(R.string.events_my_watchlist)
        adapter.setLastTitle(String.format(title, count))
    }

    private fun setupAds() {
        // Builds a default request with no extra parameters each time the view is created.
        val adView = requireView().findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    internal class EmptyTabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {}
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
}
