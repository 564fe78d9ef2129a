/*
 * Keeps the detail screen's pages and tab titles in two parallel lists, filled by addFragment in
 * tab order before the adapter is attached. The behaviour flag 1 resumes only the visible page's
 * fragment. instantiateItem stores the fragment the FragmentManager actually returned, which after
 * a recreation can be a restored instance, so infoFragment reaches the live page.
 */
package com.velrotra.android.ui.tournamentteamdetail

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.velrotra.android.ui.tournamentteamdetail.teaminfo.TeamInfoFragment

class TournamentTeamPagerAdapter(
    manger: FragmentManager
) : FragmentPagerAdapter(manger, 1) {
    private val fragments = arrayListOf<Fragment>()
    private val titles = arrayListOf<String>()

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(i: Int): Fragment {
        return fragments[i]
    }

    override fun getPageTitle(position: Int): String {
        return titles[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        if (fragment is Fragment) fragments[position] = fragment
        return fragment
    }

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    // The team info page is the second tab
    val infoFragment: TeamInfoFragment?
        get() = fragments[1] as? TeamInfoFragment
}
