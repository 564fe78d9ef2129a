/*
 * Shows the tournaments tabs. Once its view exists, the fragment gets TournamentViewModel from the
 * injected factory, observes the watch list against the view lifecycle, and then calls refresh.
 * Each emission that carries a response rebuilds the ViewPager adapter with three pages, the last
 * titled with the watch-list total. Every emission links the TabLayout to the pager. Views are
 * reached through findViewCached, and onDestroyView empties its cache so views from a destroyed
 * hierarchy are not handed out later.
 */
package com.velrotra.android.ui.more.tournaments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.di.Injectable
import com.velrotra.android.ui.main.event.EventsPagerAdapter
import com.velrotra.android.ui.more.tournaments.injection.WatchlistEventsFragment
import com.velrotra.android.ui.more.tournaments.schedule.ScheduleFragment
import com.velrotra.android.ui.more.tournaments.upcoming.UpComingFragment
import javax.inject.Inject

class TournamentFragment : BaseFragment(), Injectable {

    /**
     * Filled by injection, because the class implements Injectable. It must be set before
     * onViewCreated reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: TournamentViewModel

    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment through the factory, so the same instance is
        // returned on later lookups for this fragment.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TournamentViewModel::class.java)

        viewModel
            .getWatchList()
            .observe(
                viewLifecycleOwner,
                Observer {
                    // When either the resource's data or the inner data is null, setupPager is
                    // skipped, but setupTabs still runs.
                    it.data?.data?.let { response ->
                        setupPager(response.total)
                    }
                    setupTabs()
                }
            )

        // refresh only records the tournaments-open analytics event. The watch list comes from the
        // observation above.
        viewModel.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_tournament, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    // Looks up a view inside the fragment's view and remembers it for later lookups
    fun findViewCached(id: Int): View? {
        var found = viewCache[id]
        if (found == null) {
            // When the fragment has no view, null is returned and nothing is cached, so a later
            // call tries again.
            found = view?.findViewById<View>(id) ?: return null
            viewCache[id] = found
        }
        return found
    }

    companion object {
        fun newInstance() = TournamentFragment().apply { arguments = Bundle() }
    }

    private fun setupTabs() {
        (findViewCached(R.id.tabLayout) as TabLayout).apply {
            // The tabs are filled from the adapter of the pager that setupPager built.
            setupWithViewPager(findViewCached(R.id.viewPager) as ViewPager)
            addOnTabSelectedListener(TabListener())
        }
    }

    private fun setupPager(watchListCount: Int) {
        (findViewCached(R.id.viewPager) as ViewPager).apply {
            // The pages live in the child fragment manager because they are nested in this
            // fragment. The order of addFragment calls sets the tab order: upcoming, schedule,
            // then watch list.
            adapter = EventsPagerAdapter(childFragmentManager).apply {
                addFragment(UpComingFragment.newInstance(), getString(R.string.tournament_upcoming_title))
                addFragment(ScheduleFragment.newInstance(), getString(R.string.tournament_schedule_title))
                addFragment(
                    WatchlistEventsFragment.newInstance(),
                    getString(R.string.tournament_watchlist_title, watchListCount)
                )
            }
        }
    }

    /**
     * All three callbacks are empty, so selecting a tab does nothing beyond what TabLayout already
     * does.
     */
    class TabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
}
