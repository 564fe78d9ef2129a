/*
 * A tab adapter that holds fragments and their titles in two parallel lists filled by addFragment.
 * The pager reads from those lists by index, and callers can look up the first tab of a given
 * fragment type.
 */
package com.velrotra.android.ui.memprofile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.velrotra.android.ui.memprofile.memprof.MemProfTeamFragment
import com.velrotra.android.ui.memprofile.session.AboutMeFragment

// Behavior 1: only the current fragment is resumed.
class MemProfPagerAdapter(manger: FragmentManager) :
    FragmentPagerAdapter(manger, 1) {
    
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    
    override fun getCount(): Int {
        return fragments.size
    }
    
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
    
    override fun getPageTitle(position: Int): String {
        return titles[position]
    }
    
    /**
     * Adding to both lists together keeps each title at the same index as its fragment, which
     * getPageTitle relies on.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }
    
    /**
     * Returns the first AboutMeFragment added, or null if none has been added.
     */
    fun findInfoFragment(): AboutMeFragment? {
        return fragments.filterIsInstance<AboutMeFragment>().firstOrNull()
    }
    
    fun findTeamFragment(): MemProfTeamFragment? {
        return fragments.filterIsInstance<MemProfTeamFragment>().firstOrNull()
    }
    
    fun getFragmentCount(): Int = fragments.size
}
