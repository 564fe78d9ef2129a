/*
 * Shows a step in the sport-profile flow hosted by AddSportProfileForAthleteActivity, where an
 * athlete picks season and career stat values per measure. On view creation the view model gets
 * the host's sport and basic profiles, storage is prepared, and only then are stats loaded into a
 * MeasureSeasonAdapter. Picker dialogs write chosen text back into the items. The host calls
 * setLoading, isValid and addOrUpdateMeasureStats. isValid leaves its message in errorMessage,
 * which getSportName returns. The save result then drives the host to its next step. The adapter,
 * errorMessage and isFinalStep are the state shared across these calls.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileView
import com.velrotra.android.ui.memprofile.addsportprofile.laststep.LastStepFragment
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.MeasureSeasonAdapter
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MeasureSeasonItem
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MultiCompoMeasureSeasonItemData
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.viewholder.SeasonCareerTextHolder
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.widget.sportprofile.picker.MultiPickerDialogFragment
import com.velrotra.android.widget.sportprofile.picker.PickerSource
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_season_career_stats.*

class SeasonCareerStatsFragment : BaseFragment(), AddSportProfileView,
    MeasureSeasonAdapter.ActionListener {

    // Must be injected before onViewCreated; reading this lateinit field earlier throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Assigned in onViewCreated; isValid and addOrUpdateMeasureStats use it unguarded, so they
    // need the view to have been created.
    private lateinit var viewModel: SeasonCareerStatsViewModel
    // Stays null until the first SUCCESS load; every use is null-safe, treating null as nothing
    // loaded.
    private var adapter: MeasureSeasonAdapter? = null
    // Holds the last isLoading value given to setLoading; the EMPTY save branch reads it to mark
    // the profile as at the last step.
    private var isFinalStep = false

    companion object {
        private val TAG = SeasonCareerStatsFragment::class.java.simpleName
        fun tagName() = TAG

        fun newInstance(): SeasonCareerStatsFragment {
            return SeasonCareerStatsFragment()
        }
    }

    // Null when the activity is another type, which silently skips every host call;
    // requireActivity throws if the fragment is detached.
    private val hostActivity get() = requireActivity() as? AddSportProfileForAthleteActivity
    // Returns the message left by the most recent isValid call, empty before any call.
    override fun getSportName(): String = errorMessage

    private var errorMessage = ""
    override fun getGender(): String {
        return TAG
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_season_career_stats, container, false)
    }

    override fun onNotPlayChecked(isChecked: Boolean) {
        // Ticking not-play disables every item; unticking enables them again.
        adapter?.setAllEnabled(!isChecked)
    }

    override fun setLoading(isLoading: Boolean) {
        // Recorded before the adapter check, so the flag updates even when no stats have loaded.
        isFinalStep = isLoading
        // Without the adapter from a successful stats load, the stored stats are left as they are.
        // Progress and TAG are sent only when isLoading is false, and null otherwise.
        val adapter = adapter ?: return
        viewModel.updateSeasonStats(
            adapter.isNotPlayChecked(),
            adapter.items,
            if (!isLoading) hostActivity?.computeProgress()?.toString() else null,
            if (!isLoading) TAG else null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model survives configuration changes of this
        // fragment.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SeasonCareerStatsViewModel::class.java)
        // Both profiles are copied before prepareSeasonStorage runs, so storage preparation starts
        // with them in place.
        hostActivity?.getSportProfile()?.let { viewModel.sportEntity = it }
        hostActivity?.getBasicProfile()?.let { viewModel.setBasicEntity(it) }

        // Shown here and hidden by observeStats once the load reaches a non-LOADING status.
        hostActivity?.showContainer()
        // Stats observation starts only from this callback, after storage preparation reports
        // back.
        viewModel.prepareSeasonStorage { refreshStats() }
    }

    private fun refreshStats() {
        observeStats()
    }

    // Each call builds a fresh layout manager and adapter, replacing any earlier adapter along
    // with edits made in it.
    private fun setupAdapter(data: List<MeasureSeasonItem>) {
        recyclerView.layoutManager =
            LinearLayoutManager(requireContext())

        adapter = MeasureSeasonAdapter(data).apply {
            setActionListener(this@SeasonCareerStatsFragment)
        }

        recyclerView.adapter = adapter
    }

    private fun observeStats() {
        viewModel.loadStats().observeUntilLoaded(viewLifecycleOwner) { resource ->

            if (resource.status == Status.SUCCESS) {
                // Null data becomes an empty list, so the adapter still exists and later checks
                // see zero items rather than null.
                setupAdapter(resource.data ?: arrayListOf())
            }

            // SUCCESS, ERROR and any other non-LOADING status all hide the container.
            if (resource.status != Status.LOADING) {
                hostActivity?.hideContainer()
            }
        }
    }

    override fun onItemAction(viewId: Int, pick: MeasureSeasonItem, position: Int) {
        // Only MultiCompoMeasureSeasonItemData items open a picker; other item types are ignored.
        val item = pick as? MultiCompoMeasureSeasonItemData ?: return

        MultiPickerDialogFragment.newInstance().apply {
            adapter = (object : PickerSource {

                // SELECT_SEASON_SPINNER selects the season fields; any other view id selects the
                // career fields.
                override val rawValue get() =
                    if (viewId == R.id.SELECT_SEASON_SPINNER)
                        item.textShowSeason
                    else item.textShowCareer

                override val title get() = item.itemTitle

                override val columns get() =
                    if (viewId == R.id.SELECT_SEASON_SPINNER)
                        item.dataSourceSeason
                    else item.dataSourceCareer

                override val units get() =
                    if (viewId == R.id.SELECT_SEASON_SPINNER)
                        item.unitsSeason
                    else item.unitsCareer

                override val separator: String get() = ""

                override fun setResult(content: String) {
                    // The position captured at click time is used to find the row's holder.
                    val holder = this@SeasonCareerStatsFragment.recyclerView
                        .findViewHolderForAdapterPosition(position)

                    // When the row is not laid out, findViewHolderForAdapterPosition returns null,
                    // and neither the row nor the item text is updated.
                    if (holder is SeasonCareerTextHolder) {
                        when (viewId) {
                            R.id.SELECT_SEASON_SPINNER -> {
                                holder.setSeasonText(content)
                                item.textShowSeason = content
                            }
                            else -> {
                                holder.setCareerText(content)
                                item.textShowCareer = content
                            }
                        }
                    }
                }
            })
        }.show(parentFragmentManager, MultiPickerDialogFragment.tag)
    }

    // ---------------------------------------------------------------- VALIDATION

    override fun isValid(): Boolean {

        // With not-play ticked the minimum count is skipped and the message cleared, but season
        // and career checks still run.
        if (adapter?.isNotPlayChecked() == true) {
            errorMessage = ""
        } else if (adapter?.let { !viewModel.hasMinimumFilledItems(it.items) } == true) {
            errorMessage = "Please enter at least 2 stats"
            return false
        }

        // -------------------------
        // SEASON VALIDATION
        // -------------------------
        val items = adapter?.items ?: arrayListOf()

        // The callback redraws the failing row and posts a scroll to it 200 ms later.
        var seasonError = viewModel.validateSeason(items) { position ->
            adapter?.notifyItemChanged(position)

            recyclerView.postDelayed({
                recyclerView.scrollToPosition(position)
            }, 200)
        }

        // Season must pass before career is checked, so only the first failing message is kept.
        if (seasonError != "") {
            errorMessage = seasonError ?: ""
            return false
        }

        // -------------------------
        // CAREER VALIDATION
        // -------------------------
        val careerError = viewModel.validateCareer(items) { position ->
            adapter?.notifyItemChanged(position)

            recyclerView.postDelayed({
                recyclerView.scrollToPosition(position)
            }, 200)
        }

        // A null or empty career result counts as passing.
        if (!careerError.isNullOrEmpty()) {
            errorMessage = careerError
            return false
        }


        return true
    }

    fun addOrUpdateMeasureStats() {
        // A numeric id such as "12" becomes 12; a value such as "abc" becomes null and nothing is
        // submitted.
        val profileId = viewModel.sportEntity.profileID.toIntOrNull()
        if (profileId != null) {
            viewModel.submitMeasureStats(
                profileId = profileId,
                checkNotPlaySeason = adapter?.isNotPlayChecked() == true
            )
                .observeUntilLoaded(viewLifecycleOwner) { handleSaveResource(it) }
        } else {
            hostActivity?.hideContainer()
        }
    }

    private fun handleSaveResource(resource: Resource<*>) {
        when (resource.status) {

            Status.LOADING -> {
                hostActivity?.showContainer()
            }

            // EMPTY is the branch that treats the save as finished and moves on.
            Status.EMPTY -> {
                hostActivity?.hideContainer()

                // While editing, the host advances at once, skipping the progress update and
                // saveAndComplete.
                if (hostActivity?.isEditing() == true) {
                    hostActivity?.onStepNext()
                    return
                }

                if (isFinalStep) {
                    viewModel.sportEntity.screenAt = LastStepFragment.TAG
                    // Progress is recomputed with true; with no host, percent becomes an empty
                    // string.
                    viewModel.sportEntity.percent = hostActivity?.computeProgress(true)?.toString() ?: ""
                }
                if (hostActivity?.isEditing() == true) {
                    hostActivity?.onStepNext()
                    return
                }

                // The host advances only from this callback, after saveAndComplete reports back.
                viewModel.saveAndComplete { hostActivity?.onStepNext() }
            }

            Status.ERROR -> {
                // On error the container is hidden and the fragment stays on this step.
                hostActivity?.hideContainer()
            }

            else -> Unit
        }
    }

}
