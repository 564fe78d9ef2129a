/*
 * Shows an editable list of URL entries for one profile, seeded from a profile stats load and
 * extended by an add button. onViewCreated gets the view model, reads the profile id from the
 * arguments, attaches the RecyclerView adapter and then observes the stats load, whose success
 * result replaces the rows through a diff. Every row gets a listener that sends edits and removals
 * to the view model, which owns the URL list the host reads back through getStatsUrls. After a
 * removal the stored position of each remaining StatsURLData is renumbered so it keeps matching
 * its adapter index.
 */
package com.velrotra.android.ui.memprofile.stats.editurls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.ProfileStatsResponse
import com.velrotra.android.vo.response.StatsURLData
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_edit_urls.*

class EditUrlsFragment : BaseFragment() {

    companion object {
        /**
         * Stores the profile id under the same key onViewCreated reads, so that key must stay
         * identical in both places.
         */
        fun newInstance(profileId: Int): EditUrlsFragment {
            return EditUrlsFragment().apply {
                setArguments(Bundle().also { bundle ->
                    bundle.putInt("com.velrotra.android.ui.ARG_PROFILE_ID", profileId)
                })
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: EditUrlsViewModel

    // Stays -1 when the fragment was created without the profile id argument.
    private var profileId: Int = -1

    // Reassigned on a successful load; the row listeners read this property when they fire, so
    // they act on whichever adapter is current.
    private var itemAdapter: ItemAdapter<UrlItem> = ItemAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_edit_urls, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be set before the load below and before any add click, since both go through
        // viewModel.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(EditUrlsViewModel::class.java)

        profileId = arguments?.getInt("com.velrotra.android.ui.ARG_PROFILE_ID") ?: -1

        // The adapter is attached before the load starts, so results arriving later have a list to
        // fill.
        setupRecyclerView()

        viewModel.loadProfileStats(profileId)
            .observeUntilLoaded(viewLifecycleOwner) { onProfileStatsLoaded(it) }
    }

    private fun setupRecyclerView() {
        val fastAdapter = FastAdapter.with(itemAdapter)

        rvUrls.layoutManager = LinearLayoutManager(activity)
        rvUrls.adapter = fastAdapter

        addUrlButton.setOnClickListener { addNewUrl(it) }
    }

    private fun addNewUrl(it: View) {
        // The new entry takes the size of the model's list as its position, so with three URLs it
        // gets position 3 and is registered in the model before its row is added.
        val url = StatsURLData(position = viewModel.getNextPosition())
        viewModel.updateUrl(url.position, url)

        var item = UrlItem(url).setListener(object : UrlItem.UrlListener {
            override fun onItemRemoved(position: Int, data: StatsURLData) {
                // The model entry is dropped first, then the row at the same index; the loop then
                // renumbers, so removing index 1 from positions 0, 1, 2 leaves 0, 1.
                viewModel.setSelectedPosition(position)
                itemAdapter.remove(position)
                // Positions of the remaining items follow their new order
                for ((i, v) in itemAdapter.adapterItems.withIndex()) {
                    v.url.position = i
                }
            }

            override fun onItemUpdated(position: Int, data: StatsURLData) {
                viewModel.updateUrl(position, data)
            }
        })

        itemAdapter.add(item)
    }

    private fun onProfileStatsLoaded(it: Resource<ProfileStatsResponse>) {
        when(it.status) {
            Status.LOADING -> showLoading()
            // A failed load only hides the spinner and leaves the current rows as they are.
            Status.ERROR -> hideLoading()
            Status.SUCCESS -> {
                hideLoading()
                // A null response, payload or URL list maps to an empty list, which clears every
                // row.
                itemAdapter = FastAdapterDiffUtil.set(
                    itemAdapter,
                    it.data?.data?.statsURLs?.mapIndexed { i, statsURLData ->
                        statsURLData.position = i
                        UrlItem(statsURLData).setListener(object : UrlItem.UrlListener {
                            override fun onItemRemoved(position: Int, data: StatsURLData) {
                                viewModel.setSelectedPosition(position)
                                itemAdapter.remove(position)
                                itemAdapter.adapterItems.forEachIndexed { index, urlItem ->
                                    urlItem.url.position = index
                                }
                            }

                            override fun onItemUpdated(position: Int, data: StatsURLData) {
                                viewModel.updateUrl(position, data)
                            }
                        })
                    } ?: listOf(),
                    UrlItem.UrlDiffCallback()
                )
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Returns the model's list, which row edits, adds and removals keep in step with the screen.
    fun getStatsUrls(): List<StatsURLData> = viewModel.getStatsUrls()

    fun getItemCount(): Int = viewModel.getUrlCount()

}
