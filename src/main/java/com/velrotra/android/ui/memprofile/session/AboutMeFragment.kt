/*
 * Shows the profile's about-me text, or an empty-state message when there is none. Both the text
 * and the own-profile flag are read from the host MemProfileActivity. refreshContent runs once the
 * view exists and is public so it can be called again later. Both it and getSearchText need the
 * view to exist.
 */
package com.velrotra.android.ui.memprofile.session

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.memprofile.MemProfileActivity
import javax.inject.Inject

class AboutMeFragment : BaseFragment(){

    private var memProfileActivity: MemProfileActivity? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        fun newInstance(): AboutMeFragment {
            return AboutMeFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_aboutme_memprofile, container, false) 

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewModelProviders.of(this, viewModelFactory).get(AboutMeViewModel::class.java)

        // Stays null if the host is a different activity; refreshContent then treats that as no
        // text and not the user's own profile.
        memProfileActivity = activity as? MemProfileActivity

        refreshContent()
    }

    /**
     * Returns the about-me view's current text. While the empty state is shown, that view is
     * hidden but keeps whatever text it held before.
     */
    fun getSearchText(): String {
        return requireView().findViewById<TextView>(R.id.tv_aboutme_memprofile).text.toString()
    }

    fun refreshContent() {
        // The empty message depends on who is viewing: the owner is prompted about their own info,
        // while visitors are told there is none.
        if(memProfileActivity?.getAboutMe().isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_empty_aboutme_memprofile).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_aboutme_memprofile).visibility = View.GONE

            if (memProfileActivity?.isOwnProfile() == true){
                requireView().findViewById<TextView>(R.id.tv_empty_aboutme_memprofile).text =
                    getString(R.string.member_profile_looks_like_information_about_you)
            } else {
                requireView().findViewById<TextView>(R.id.tv_empty_aboutme_memprofile).text =
                    getString(R.string.member_profile_looks_like_there_is_no_info)
            }
        }
        else {
            requireView().findViewById<TextView>(R.id.tv_empty_aboutme_memprofile).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_aboutme_memprofile).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_aboutme_memprofile).text =
                memProfileActivity?.getAboutMe()

            // Scrolling movement lets a long text scroll inside the view.
            requireView().findViewById<TextView>(R.id.tv_aboutme_memprofile).movementMethod = ScrollingMovementMethod()
        } 
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
