/*
 * Keeps pages and their tab titles in two parallel lists filled by addFragment, so index i in one
 * list matches index i in the other. The pager reads its count, items and titles from these lists.
 * Helper methods return neighbouring pages, locate a SchoolSportVideoFragment or rename the last
 * tab.
 */
package com.velrotra.android.ui.main.event

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.velrotra.android.ui.schoolsportdetail.video.SchoolSportVideoFragment

// 1: only the current fragment is resumed
class EventsPagerAdapter(aManger: FragmentManager) :
    FragmentPagerAdapter(aManger, 1) {

    /**
     * Pages are created up front and held here, and getItem hands back these same instances
     * instead of building new ones.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    /**
     * Returns the page at position first, then its neighbours. With five pages, 0 gives [0, 1], 4
     * gives [4, 3] and 2 gives [2, 1, 3]. An out-of-range position gives an empty list, and a
     * single page gives just [0].
     */
    fun getAdjacentFragments(position: Int): ArrayList<Fragment> {
        val range = fragments.size
        val list = ArrayList<Fragment>()
        if (position >= 0 && position < range) {
            if (position == 0) {
                list.add(fragments[position])
                if (position + 1 < range) {
                    list.add(fragments[position + 1])
                }
            } else if (position == range - 1) {
                list.add(fragments[position])
                if (position - 1 >= 0) {
                    list.add(fragments[position-1])
                }
            } else if (position >= 1) {
                list.add(fragments[position])
                list.add(fragments[position-1])
                if (position + 1 < range) {
                    list.add(fragments[position+1])
                }
            }
        }
        return list
    }

    fun findVideoFragment(): SchoolSportVideoFragment? = fragments.firstOrNull { it is SchoolSportVideoFragment } as? SchoolSportVideoFragment

    /**
     * Index of the first video fragment, or null when there is none.
     */
    fun indexOfVideoFragment(): Int? = fragments.mapIndexedNotNull { index, fragment -> if (fragment is SchoolSportVideoFragment) index else null  }.firstOrNull()

    /**
     * Needs at least one title, since lastIndex is -1 on an empty list. notifyDataSetChanged makes
     * the pager, and any TabLayout bound to it, pick up the new label.
     */
    fun setLastTitle(title: String) {
        titles[titles.lastIndex] = title
        notifyDataSetChanged()
    }
}
