/*
 * Holds the team profile tabs as two parallel lists, one of fragments and one of their titles, and
 * serves them to a view pager by index. Callers fill it through addFragment, then look up
 * particular tabs by type or call refreshFragments to reload the ones already attached.
 */
package com.velrotra.android.ui.teamprofile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.velrotra.android.ui.teamprofile.academics.AcademicsFragment
import com.velrotra.android.ui.teamprofile.videos.TeamVideosFragment
import java.util.ArrayList

/**
 * Behavior 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on
 * screen is moved to the resumed state.
 */
class TeamProfilePagerAdapter(supportFragmentManager: FragmentManager) : FragmentPagerAdapter(supportFragmentManager,1){
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()


    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * Appends to both lists together so each title stays at the same index as its fragment, which
     * getPageTitle relies on.
     */
    fun addFragment(fragment:Fragment,title:String){
        fragments.add(fragment)
        titles.add(title)
    }
    /**
     * Returns the first matching tab, or null when no academics tab was added.
     */
    fun getAcademicsFragment(): AcademicsFragment? =
        fragments.find { it is AcademicsFragment } as? AcademicsFragment

    override fun getPageTitle(position: Int): String = titles[position]

    fun getVideosFragment(): TeamVideosFragment? =
        fragments.find { it is TeamVideosFragment } as? TeamVideosFragment
    
    /**
     * Refreshes only the three listed fragment types, and each only when it is added; other
     * fragments are left alone.
     */
    fun refreshFragments() {
        fragments.forEach { fragment ->
            when (fragment) {
                is com.velrotra.android.ui.teamprofile.info.TeamBasicInfoFragment -> {
                    if (fragment.isAdded) {
                        fragment.loadData()
                    }
                }
                is com.velrotra.android.ui.teamprofile.stats.StatsFragment -> {
                    if (fragment.isAdded) {
                        fragment.readProfileIdArg()
                    }
                }
                is com.velrotra.android.ui.teamprofile.coachtab.CoachDetailFragment -> {
                    if (fragment.isAdded) {
                        fragment.bindData()
                    }
                }
            }
        }
    }
}
