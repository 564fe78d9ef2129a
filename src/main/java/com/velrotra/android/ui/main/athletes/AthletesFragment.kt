/*
 * Shows a paged, filterable list of athletes with a banner ad, where the user can open a profile
 * or toggle fan status on a row. Filter parameters are loaded first, and only once they arrive is
 * the title count set and the paged list observed. A result from the filter screen reloads the
 * list. A result from the profile screen updates the fan flag of the row that was opened. Fan
 * toggles go through the view model and change the row only after a successful response.
 */
package com.velrotra.android.ui.main.athletes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.althletefilter.AthleteFilterActivity
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.main.athletes.listfilterathletes.AthletesDataItem
import com.velrotra.android.ui.main.athletes.listfilterathletes.AthletesPagedAdapter
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.AthleteListFilterParamResponse
import javax.inject.Inject

class AthletesFragment : BaseFragment() {

    private lateinit var viewModel: AthleteListViewModel
    private lateinit var athletesPagedAdapter: AthletesPagedAdapter
    /**
     * The row last opened for a profile, which the profile result updates.
     */
    private var selectedItem: AthletesDataItem? = null
    private val adapterObserver = AdapterObserver()

    class AdapterObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
        }
    }

    companion object {
        fun newInstance(): AthletesFragment {
            return AthletesFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Request code 10002 comes from onFilterClick and 10003 from openMemberProfile. Any other
     * code, or a result that is not RESULT_OK, changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            //update filter title
            val param = viewModel.getFilterParam()
            // Recounts the active filters after the filter screen, then empties the adapter before
            // observing the list again, so old rows are dropped before the new list arrives.
            updateTitleCount(param?.countActiveFilters() ?: 0)
            //clear athletes
            athletesPagedAdapter.clearItems()
            //load filtered athletes
            observeAthleteList()


        } else if (10003 == requestCode && resultCode == Activity.RESULT_OK) {
            //check i_am_fan status
            val isImFan = data?.getBooleanExtra("result_i_am_fan", false) ?: false
            //update item based on the response.
            selectedItem?.imFan = isImFan
            // A missing extra or missing intent counts as not a fan. The whole list is redrawn
            // because only the item object is known, not its position.
            athletesPagedAdapter.notifyDataSetChanged()

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_athletes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AthleteListViewModel::class.java)
        // The adapter must exist before observeFilterResource, since a successful filter load
        // submits pages to it. viewModel is assigned first because the later steps use it.
        setupRecyclerView()
        observeFilterResource()
        setupAds()
        viewModel.trackAnalytics()
    }

    override fun onDestroyView() {
        // Pairs with the registration in setupRecyclerView. Each new view builds a new adapter and
        // registers the observer again.
        athletesPagedAdapter.unregisterAdapterDataObserver(adapterObserver)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun onFilterClick(view: View) {
        // The current filter parameters are saved before the filter screen opens, and its result
        // comes back under 10002.
        viewModel.saveFilterParam()
        val intent = AthleteFilterActivity.newIntent(requireContext())
        startActivityForResult(intent, 10002)
    }

    private fun setupAds() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        requireView().findViewById<AdView>(R.id.bannerAdView).loadAd(adRequest);
    }

    private fun openMemberProfile(userId: Int, profileId: Int) {

        // The result comes back under 10003, and onActivityResult reads the fan flag from it.
        val intent = MemProfileActivity.createIntent(requireContext(), userId, "AthletesFragment")
        startActivityForResult(intent, 10003)

    }

    /**
     * A count of 0 keeps the plain title and 1 uses the singular text. A count such as 4 uses the
     * plural text formatted with 4.
     */
    private fun updateTitleCount(count: Int) {
        var title = getString(R.string.athletes_filter_athletes)
        if (count > 1) {
            title = getString(R.string.athletes_filter_athletes_few, count)
        } else if (count == 1) {
            title = getString(R.string.athletes_filter_athletes_one, count)
        }

        val titleView: TextView = requireView().findViewById<TextView>(R.id.txtGoTo)
        titleView.text = title
    }

    /**
     * A null item or a userId of -1 does nothing. A row already marked as fan calls
     * setFollowStatus and clears the flag on success; otherwise setFanStatus is called and sets
     * the flag. Both callbacks are tied to viewLifecycleOwner.
     */
    private fun observeAthleteItem(item:AthletesDataItem?) {
        val userId: Int = item?.userId ?: -1
        if (item != null && userId != -1) {
            if (item.imFan) {
                viewModel.setFollowStatus(userId)
                        .observeUntilLoaded(viewLifecycleOwner, { clearFanStatus(item, it) })
            } else {
                viewModel.setFanStatus(userId)
                        .observeUntilLoaded(viewLifecycleOwner, { setFanStatus(item, it) })
            }
        }
    }

    private fun clearFanStatus(item: AthletesDataItem, resource: Resource<*>) {
        // Only SUCCESS changes the row, so loading and error leave the fan flag as it was, here
        // and in setFanStatus.
        if (resource.status == Status.SUCCESS) {
            athletesPagedAdapter.setFanForUser(item, false)
        }
    }

    private fun setFanStatus(item: AthletesDataItem, resource: Resource<*>) {
        if (resource.status == Status.SUCCESS) {
            athletesPagedAdapter.setFanForUser(item, true)
        }
    }

    private fun observeFilterResource() {
        viewModel.loadFilterParams()
                .observeUntilLoaded(viewLifecycleOwner, Observer { handleFilterResource(it) })
    }

    private fun handleFilterResource(resource: Resource<AthleteListFilterParamResponse>) {

        // On SUCCESS with null data, only the loading state is hidden and no list is loaded.
        // Otherwise the params are built from the response before they are read back, so the count
        // reflects this response.
        when (resource.status) {
            Status.LOADING -> showLoading()
            Status.SUCCESS -> {
                hideLoading()
                resource.data?.let { response ->
                    viewModel.buildFilterParams(response)
                    val param = viewModel.getFilterParam()
                    updateTitleCount(param?.countActiveFilters() ?: 0)
                    observeAthleteList()
                }
            }
            Status.ERROR -> {
                hideLoading()
            }
            else -> {
            }
        }
    }

    private fun observeAthleteList() {
        // Paged lists go to the adapter, and the Boolean from getLoading2 drives the empty state.
        viewModel.getAthletes().observe(viewLifecycleOwner, Observer { submitPagedList(it) })
        viewModel.getLoading2().observe(viewLifecycleOwner, Observer { updateEmptyState(it) })
    }

    private fun submitPagedList(list: PagedList<AthletesDataItem>) {
        athletesPagedAdapter.submitList(list)
    }

    /**
     * True shows the list and hides the empty text, and false does the reverse.
     */
    private fun updateEmptyState(isNotEmpty: Boolean) {
        if (isNotEmpty) {
            requireView().findViewById<TextView>(R.id.txtEmptyEvent).visibility = View.GONE

            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.txtEmptyEvent).visibility = View.VISIBLE

            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        }
    }

    /**
     * Null when the fragment is hosted by any other activity. requireActivity throws if the
     * fragment is not attached.
     */
    private fun getDashboardActivity(): DashboardActivity? {
        (requireActivity() as? DashboardActivity)?.let {
            return it
        }
        return null
    }

    /**
     * Sets the action bar title only under DashboardActivity and wires the filter button. It then
     * builds the adapter with a click listener for profiles and observeAthleteItem as its second
     * callback.
     */
    fun setupRecyclerView() {
        val dashboardActivity = getDashboardActivity()
        dashboardActivity?.supportActionBar?.title = getString(R.string.main_athletes)
        requireView().findViewById<View>(R.id.filterCtn).setOnClickListener(::onFilterClick)
        val onItemClickListener = object : AthletesPagedAdapter.OnAthleteClickListener {
            override fun onItemClick(item: AthletesDataItem) {
                // Remembered so that the profile result in onActivityResult can update this row.
                selectedItem = item
                openMemberProfile(item.userId, item.profileId)
            }
        }
        athletesPagedAdapter = AthletesPagedAdapter(onItemClickListener, ::observeAthleteItem)
        athletesPagedAdapter.registerAdapterDataObserver(adapterObserver)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = athletesPagedAdapter
        }
    }
}
