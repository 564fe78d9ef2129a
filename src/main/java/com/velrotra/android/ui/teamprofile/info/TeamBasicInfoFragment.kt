/*
 * Shows a member's basic team profile as a list. onViewCreated reads the member id from the
 * arguments, and the view model's fetchTeamProfile supplies a LiveData. On a successful result,
 * the response becomes a TeamBasicInfoItem followed by an AboutMeItem, which are handed to a new
 * BasicInfoAdapter. The fragment is that adapter's listener: profile taps open MemProfileActivity
 * for the same member, and value taps open a web intent built by the view model. onViewCreated
 * must run first, because it sets viewModel and memId, and loadData and the listener methods read
 * both.
 */
package com.velrotra.android.ui.teamprofile.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.teamprofile.basicinfo.BasicInfoAdapter
import com.velrotra.android.ui.teamprofile.basicinfo.item.AboutMeItem
import com.velrotra.android.ui.teamprofile.basicinfo.item.TeamBasicInfoItem
import com.velrotra.android.util.WebUrlValidator
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.AcademicData
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_team_basic_info.*

class TeamBasicInfoFragment: BaseFragment(), BasicInfoAdapter.Listener {
    // Supplied by injection before onViewCreated, which uses it to obtain viewModel; reading it
    // earlier throws because it is lateinit.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: TeamBasicInfoViewModel
    // Stays -1 until onViewCreated reads the argument, and also when the fragment was created
    // without EXTRA_MEM_ID; it is passed unchanged to fetchTeamProfile and MemProfileActivity.
    private var memId: Int = -1
    private lateinit var adatapter: BasicInfoAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_team_basic_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[TeamBasicInfoViewModel::class.java]
        // The key must match the one written by newInstance; a missing bundle and a missing key
        // both give -1.
        memId = arguments?.getInt("com.velrotra.android.ui.EXTRA_MEM_ID", -1) ?: -1
        arguments?.getInt("com.velrotra.android.ui.EXTRA_PROFILE_ID", -1)

        loadData()
    }

    fun loadData() {
        observeTeamData()
    }

    // Runs on every successful load, so each result replaces the layout manager and the adapter
    // instead of updating the existing list.
    private fun setupAdapter(dataList: List<Item>) {
        basicInfoRecycler.layoutManager = LinearLayoutManager(requireContext())
        adatapter = BasicInfoAdapter(dataList)
        adatapter.setItemListener(this)
        basicInfoRecycler.adapter = adatapter
    }


    private fun observeTeamData() {
        val teamPackageInfo = viewModel.fetchTeamProfile(memId)
        teamPackageInfo.observeUntilLoaded(viewLifecycleOwner) {
            // Only SUCCESS results build the list; other statuses leave the screen as it is, and a
            // success whose data is null also skips setupAdapter.
            if (it.status == Status.SUCCESS) {
                val basicList: MutableList<Item> = ArrayList()
                it.data?.data?.let { data ->
                    // Without academic data an empty info item is shown
                    (data.academics as? AcademicData)?.let { academics ->
                        basicList.add(TeamBasicInfoItem(
                            academics.gpa ?: "", academics.gpaUpdatedAt ?: "", academics.act ?: "",
                            academics.actUpdatedAt ?: "", academics.sat ?: "", academics.satUpdatedAt ?: "",
                            academics.file, academics.fileGameAcademic, academics.isCandidate?.let{
                                    // The member counts as a candidate only when isCandidate()
                                    // is 1. Null counts as false, and missing text fields
                                    // become "".
                                    it == 1 } ?: false, data.user?.ncaaIdNumber ?: ""))
                    } ?: basicList.add(TeamBasicInfoItem())
                    // The about-me row always follows the info row, with an empty string when the
                    // user or its text is missing.
                    basicList.add(AboutMeItem(data.user?.aboutMe ?: ""))
                    setupAdapter(basicList)
                }

            }
        }
    }

    override fun onOpenProfile() {
        requireActivity().startActivityForResult(MemProfileActivity.createIntent(requireContext(),
            memId
        )
            .apply {
                putExtra("com.velrotra.android.ui.EXTRA_FROM_SCREEN", "SportProfileFragment")
            }, 2)
    }

    // Validation uses the trimmed, lower-cased URL, but the intent gets the trimmed URL with its
    // case kept; an invalid URL, or any exception thrown here, leaves the tap without effect.
    override fun onValueSelected(url: String) {
        try {
            if (WebUrlValidator.isValidUrl(url.toLowerCase().trim())) {
                startActivity(viewModel.createWebIntent(url.trim()))
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        fun newInstance(memId: Int, profileId: Int) =
            TeamBasicInfoFragment().apply {
                arguments = Bundle().apply {
                    putInt("com.velrotra.android.ui.EXTRA_MEM_ID", memId)
                    putInt("com.velrotra.android.ui.EXTRA_PROFILE_ID", profileId)
                }
            }
    }
}
