/*
 * Shows a school's info sections as a tappable list and opens a dialog fragment with that
 * section's data when a row is tapped. onViewCreated reads the bundle written by newInstance, then
 * builds the adapter in initUI before observeSchoolInfo starts loading, so the adapter exists when
 * a result arrives. On success, the result's "details" map is stored in the details field and each
 * of its keys becomes a row, after an extra coach row when sportId is nonzero. Tapping a row
 * matches its name against string resources and passes the matching details entry, serialized to
 * JSON, to the chosen fragment.
 */
package com.velrotra.android.ui.schoolsportdetail.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.schoolsportdetail.SchoolSportDetailActivity
import com.velrotra.android.ui.schoolsportdetail.info.coachesinformation.CoachesInfoFragment
import com.velrotra.android.ui.schoolsportdetail.info.infodetails.FinancialInfoDetailsFragment
import com.velrotra.android.ui.schoolsportdetail.info.infodetails.GroupedInfoDetailsFragment
import com.velrotra.android.ui.schoolsportdetail.info.infodetails.NestedInfoDetailsFragment
import com.velrotra.android.ui.schoolsportdetail.info.infodetails.ProgramsInfoDetailsFragment
import com.velrotra.android.ui.schoolsportdetail.info.infodetails.TuitionDetailsFragment
import com.velrotra.android.ui.schoolsportdetail.info.infodetails.UniversityDetailsFragment
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import javax.inject.Inject

class SchoolSportInfoFragment : BaseFragment() {

    private lateinit var schoolName: String
    private lateinit var gender: String
    /**
     * Stays -1 until onViewCreated reads the argument; getInt gives 0 when the key is absent,
     * which leaves out the coach row.
     */
    private var sportId: Int = -1

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SchoolSportInfoViewModel
    /**
     * Keyed by section name, which is also the row title, so the click handler can find a row's
     * data from item.name. It is empty until the first successful load.
     */
    private var details: Map<String, Map<String, Map<String, Any>>> = mapOf()

    private fun observeSchoolInfo() {
        viewModel.loadSchoolInfo(schoolName).observeUntilLoaded(viewLifecycleOwner) { onResourceChanged(it) }
    }

    /**
     * Every status other than SUCCESS is ignored, so loading and error states leave the list as it
     * is.
     */
    private fun onResourceChanged(resource: Resource<Any?>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // The coach row is added before the section rows so it comes first. Its highlight
                // comes from the host activity and is false when the host is any other activity.
                if (sportId != 0) {
                    adapter?.add(
                            InfoItem(
                                    getString(R.string.school_sport_detail_info_coach_info),
                                    isHighlighted = (requireActivity() as? SchoolSportDetailActivity)?.hasActiveAthlete
                                            ?: false
                            )
                    )
                }
                // When the data is not a map or has no "details" entry, details becomes empty and
                // only the coach row, if any, is listed.
                details = (resource.data as? Map<*, *>)?.let {
                    @Suppress("UNCHECKED_CAST")
                    it["details"] as Map<String, Map<String, Map<String, Any>>>?
                }.orEmpty()
                // Rows follow the key iteration order of the details map.
                adapter?.add(details.keys.map { InfoItem(it) })
            }
            else -> {}
        }
    }

    /**
     * Null until initUI runs; the safe calls skip adding rows if that has not happened yet.
     */
    private var adapter: ItemAdapter<InfoItem>? = null

    private fun initUI() {
        adapter = ItemAdapter<InfoItem>()
        // The fast adapter wraps the item adapter; it is what the RecyclerView displays and what
        // dispatches clicks.
        val fastAdapter: FastAdapter<InfoItem> = FastAdapter.with(adapter!!)

        requireView().findViewById<RecyclerView>(R.id.infoList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = fastAdapter
        }

        // Dispatch depends on row titles equalling these localized strings, so a section key from
        // the data opens a dialog only when it matches one of them; other rows do nothing.
        // Returning true marks the click as consumed.
        adapter?.fastAdapter?.onClickListener = { _, _, item, _ ->
            when {
                item.name == getString(R.string.school_sport_detail_info_university_details) -> {
                    // Gson turns the section's nested map back into a JSON string; a missing key
                    // gives the JSON literal null.
                    val data = Gson().toJson(details[item.name])
                    // This newInstance returns a nullable value, and the safe call shows nothing
                    // when it is null.
                    UniversityDetailsFragment.newInstance(data)?.show(childFragmentManager, "UniversityInfoDetailsFragment")
                }
                item.name == getString(R.string.school_sport_detail_info_admissions) -> {
                    val data = Gson().toJson(details[item.name])
                    NestedInfoDetailsFragment.newInstance(data, item.name).show(childFragmentManager, "AdmissionsInfoDetailsFragment")
                }
                item.name == getString(R.string.school_sport_detail_info_financial_aid) -> {
                    val data = Gson().toJson(details[item.name])
                    FinancialInfoDetailsFragment.newInstance(data, item.name)?.show(childFragmentManager, "FinancialInfoDetailsFragment")
                }
                item.name == getString(R.string.school_sport_detail_info_tuition) -> {
                    val data = Gson().toJson(details[item.name])
                    TuitionDetailsFragment.newInstance(data)?.show(childFragmentManager, "TuitionInfoDetailsFragment")
                }
                item.name == getString(R.string.school_sport_detail_info_campus_security) -> {
                    val data = Gson().toJson(details[item.name])
                    GroupedInfoDetailsFragment.newInstance(data, item.name).show(childFragmentManager, "CampusInfoDetailsFragment")
                }
                item.name == getString(R.string.school_sport_detail_info_coach_info) -> {
                    // The coach row needs no details entry and passes the identifiers taken from
                    // the arguments instead.
                    CoachesInfoFragment.newInstance(sportId, schoolName, gender).show(childFragmentManager, "CoachesInfoFragment")
                }
                item.name == getString(R.string.school_sport_detail_info_programs) -> {
                    val data = Gson().toJson(details[item.name])
                    ProgramsInfoDetailsFragment.newInstance(data, item.name, true).show(childFragmentManager, "FinancialInfoDetailsFragment")
                }
            }
            true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_school_sport_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The injected factory must already be set when this runs.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SchoolSportInfoViewModel::class.java)

        arguments?.let {
            // The school id argument is read but not used here.
            it.getInt("com.velrotra.android.ui.ARG_SCHOOL_ID")
            // A missing school name falls back to the profile title string, and that string is
            // then the name loadSchoolInfo queries.
            schoolName = it.getString("com.velrotra.android.ui.ARG_SCHOOL_NAME", getString(R.string.school_profile_title))
            sportId = it.getInt("com.velrotra.android.ui.ARG_SPORT_ID")
            gender = it.getString("com.velrotra.android.ui.ARG_GENDER", "")
        }

        // initUI must run first so the adapter is in place before any load result is handled.
        initUI()
        observeSchoolInfo()
    }

    companion object {
        /**
         * These keys must match the ones read in onViewCreated, or the fields keep their defaults.
         */
        fun newInstance(schoolId: Int, schoolName: String, sportId: Int, gender: String) =
                SchoolSportInfoFragment().apply {
                    arguments = Bundle().apply {
                        putInt("com.velrotra.android.ui.ARG_SCHOOL_ID", schoolId)
                        putString("com.velrotra.android.ui.ARG_SCHOOL_NAME", schoolName)
                        putInt("com.velrotra.android.ui.ARG_SPORT_ID", sportId)
                        putString("com.velrotra.android.ui.ARG_GENDER", gender)
                    }
                }
    }
}
