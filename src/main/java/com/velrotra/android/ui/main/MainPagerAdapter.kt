/*
 * Keeps the view pager's pages as two parallel lists, fragments and their titles, filled in order
 * through addFragment. The pager reads the count, the items and the titles by position. Callers
 * find a page's position or instance by its fragment type, and those lookups always return the
 * first fragment of that type.
 */
package com.velrotra.android.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.velrotra.android.ui.main.newsfeed.NewsFeedFragment
import com.velrotra.android.ui.main.selfpromo.SelfPromoFragment
import com.velrotra.android.ui.main.thread.ThreadFragment
import com.velrotra.android.ui.main.yourthread.YourThreadFragment
import com.velrotra.android.ui.more.tournaments.TournamentFragment
import com.velrotra.android.ui.main.event.EventsFragment

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches RESUMED, and the
 * other pages stay at most STARTED.
 */
class MainPagerAdapter(aManger: FragmentManager) : FragmentPagerAdapter(aManger, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getItem(aPosition: Int) = fragments[aPosition]

    /**
     * Adds to both lists together so that position n gives the nth fragment and the nth title,
     * which getPageTitle relies on.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    /**
     * Returns null for an index at or past the end, for example index 3 when three pages were
     * added.
     */
    fun getFragment(index: Int): Fragment? {
        if (index < fragments.size) {
            return fragments[index]
        }
        return null
    }

    /**
     * Each indexOf method returns the position of the first fragment of that type, or -1 when none
     * was added.
     */
    fun indexOfNewsFeedFragment(): Int {
        val index: Int = fragments.indexOfFirst { it is NewsFeedFragment }
        return index
    }

    fun indexOfSelfPromoFragment(): Int {
        return fragments.indexOfFirst { it is SelfPromoFragment }
    }

    fun indexOfEventsFragment(): Int {
        return fragments.indexOfFirst { it is EventsFragment }
    }

    fun indexOfYourThreadFragment(): Int {
        return fragments.indexOfFirst { it is YourThreadFragment }
    }

    fun indexOfThreadFragment(): Int {
        return fragments.indexOfFirst { it is ThreadFragment }
    }

    fun indexOfTournamentFragment(): Int {
        return fragments.indexOfFirst { it is TournamentFragment }
    }

    /**
     * find returns the first match or null, so the safe cast yields null when no such page exists.
     */
    fun getNewsFeedFragment(): NewsFeedFragment? {
        return fragments.find { it is NewsFeedFragment } as? NewsFeedFragment
    }

    fun getThreadFragment(): ThreadFragment? {
        return fragments.find { it is ThreadFragment } as? ThreadFragment
    }
}
