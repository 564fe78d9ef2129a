/*
 * Shows the measurement stats of a sport profile in a RecyclerView, lets the user set values
 * through a multi-column picker dialog, and validates, saves and submits them for the host
 * AddSportProfileForAthleteActivity. On view creation the fragment copies the host's sport profile
 * into its ViewModel and shows the host's loading container. Once storage has loaded it loads the
 * stats and builds the adapter. Validation results are kept in errorMessage, which getSportName
 * returns. setLoading saves the list, and observeProfileStats submits it and moves the host to its
 * next step.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileView
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.MeasureStatsAdapter
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.holders.TextItemHolder
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MultiCompoMeasureItemData
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.SeasonCareerStatsFragment
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.widget.sportprofile.picker.MultiPickerDialogFragment
import com.velrotra.android.widget.sportprofile.picker.PickerSource
import javax.inject.Inject

class MeasureStatsFragment : BaseFragment(), AddSportProfileView, MeasureStatsAdapter.Listener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onViewCreated, so any member that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: AddMeasureStatsViewModel
    /**
     * Stays null until stats load with SUCCESS; until then, callers read an empty item list.
     */
    private var adapter: MeasureStatsAdapter? = null
    /**
     * Written by setLoading and read in observeProfileStats to decide whether screenAt is changed.
     */
    private var seasonMode = false
    /**
     * Maps a view id to the found view; cleared in onDestroyView so views from a destroyed layout
     * are not handed out.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the same constant as fragmentTag.
     */
    override fun getGender(): String = TAG

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_measurestats, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(AddMeasureStatsViewModel::class.java)
        // Overwrites sportEntity only when the host is AddSportProfileForAthleteActivity and
        // returns a non-null profile.
        getProfileActivity()?.getSportProfile()?.let {
            viewModel.sportEntity = it
        }
        // The container shown here is hidden by observeStats once the stats result is no longer
        // LOADING.
        getProfileActivity()?.showContainer()
        viewModel.loadStorageAsync { refreshStats() }
    }

    private fun refreshStats() {
        observeStats()
    }

    override fun onItemClick(pick: MeasureItem, position: Int) {
        showStatPicker(pick, position)
    }

    private fun showStatPicker(item: MeasureItem, position: Int) {
        // Only MultiCompoMeasureItemData rows open a picker; taps on other item types are ignored.
        val scoreItem = item as? MultiCompoMeasureItemData ?: return
        val localPicker = MultiPickerDialogFragment.newInstance()
        localPicker.adapter = (
            StatPickerCallbackImpl(
                item = scoreItem,
                fragment = this,
                position = position
            )
        )
        localPicker.show(parentFragmentManager, MultiPickerDialogFragment.tag)
    }

    /**
     * Rebinds the row at position and then scrolls to it in a callback posted 200 ms later.
     */
    private fun notifyStatChanged(position: Int) {
        adapter?.notifyItemChanged(position)
        (findViewCached(R.id.recycler_view) as RecyclerView).postDelayed({
            (findViewCached(R.id.recycler_view) as RecyclerView).scrollToPosition(position)
        }, 200)
    }

    /**
     * Any result except an empty string fails, including null, which leaves errorMessage empty;
     * the callback gets each position to refresh.
     */
    private fun validateMinMax(): Boolean {
        val items = adapter?.getItems() ?: mutableListOf()
        val error = viewModel.toJsonWithCallback(items) { position ->
            notifyStatChanged(position)
        }
        return if (error != "") {
            errorMessage = error ?: ""
            false
        } else {
            true
        }
    }

    private fun validateRegex(): Boolean {
        val items = adapter?.getItems() ?: mutableListOf()
        val error = viewModel.toJsonWithValidation(items) { position ->
            notifyStatChanged(position)
        }
        return if (error != "") {
            errorMessage = error ?: ""
            false
        } else {
            true
        }
    }

    /**
     * The third argument is TAG outside season mode and null in season mode; a missing host gives
     * an empty progress string.
     */
    override fun setLoading(seasonMode: Boolean) {
        this.seasonMode = seasonMode
        val list = adapter?.getItems() ?: mutableListOf()
        val hasMap = getProfileActivity()?.computeProgress(seasonMode)?.toString() ?: ""
        viewModel.saveMeasureStats(list, hasMap, if (seasonMode) null else TAG)
    }

    /**
     * Scrolls to the last row, where a newly added item would appear.
     */
    override fun onLinkItemAdded() {
        adapter?.let {
            val recyclerView = findViewCached(R.id.recycler_view) as RecyclerView
            recyclerView.smoothScrollToPosition(it.itemCount - 1)
        }
    }

    /**
     * Holds the message of the first failing check in isValid; empty means no message.
     */
    private var errorMessage = ""

    /**
     * Checks run in order and stop at the first failure because && short-circuits. If isListValid
     * is false, the message is "Please enter at least 2 stats". A non-empty serializeList result
     * is itself used as the message. Only when that result is empty do validateMinMax and then
     * validateRegex run.
     */
    override fun isValid(): Boolean {
        val list = adapter?.getItems() ?: mutableListOf()
        val measureStat = viewModel.serializeList(list)
        val hasMap = viewModel.isListValid(list)
        val jsonHasValue = when {
            !hasMap -> {
                errorMessage = "Please enter at least 2 stats"
                false
            }
            measureStat.isEmpty() -> {
                errorMessage = ""
                true
            }
            else -> {
                errorMessage = measureStat
                false
            }
        }
        return jsonHasValue && validateMinMax() && validateRegex()
    }

    override fun getSportName(): String {
        return errorMessage
    }

    /**
     * Builds a fresh adapter on each successful load, registers this fragment for item clicks, and
     * attaches it with a vertical linear layout.
     */
    private fun setupAdapter(stats: List<MeasureItem>) {
        adapter = MeasureStatsAdapter(
            stats,
            viewModel.sportEntity.filterStatsByPosition,
            viewModel.sportEntity.sportName
        )
        adapter?.setListener(this)
        (findViewCached(R.id.recycler_view) as RecyclerView).run {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified this is needed because inside run, a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@MeasureStatsFragment.adapter
        }
    }

    /**
     * The container is hidden for every status except LOADING, including errors; a SUCCESS with
     * null data builds an empty list.
     */
    private fun observeStats() {
        viewModel.loadMeasureStats().observeUntilLoaded(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                setupAdapter(it.data ?: mutableListOf())
            }
            if (it.status != Status.LOADING) {
                getProfileActivity()?.hideContainer()
            }
        }
    }

    /**
     * A profileID that is not an integer skips submission and only hides the container. EMPTY is
     * handled as completion: when editing, the host goes to the next step. Otherwise, in season
     * mode screenAt is set to the season/career stats screen, and then the host commits and
     * advances. SUCCESS and any other status fall into the branch that does nothing.
     */
    fun observeProfileStats() {
        viewModel.sportEntity.profileID.toIntOrNull()?.let {
            viewModel.submitMeasureStats(it).observeUntilLoaded(viewLifecycleOwner) {
                when (it.status) {
                    Status.EMPTY -> {
                        getProfileActivity()?.hideContainer()
                        when {
                            getProfileActivity()?.isEditing() == true -> {
                                getProfileActivity()?.onStepNext()
                            }
                            else -> {
                                if (seasonMode) {
                                    viewModel.sportEntity.screenAt = SeasonCareerStatsFragment.tagName()
                                }
                                getProfileActivity()?.commitToDbAndNextStep()
                            }
                        }
                    }
                    Status.ERROR -> {
                        getProfileActivity()?.hideContainer()
                    }
                    Status.LOADING -> {
                        getProfileActivity()?.showContainer()
                    }
                    else -> {
                    }
                }
            }
        } ?: getProfileActivity()?.hideContainer()
    }

    /**
     * Null when hosted by another activity, so every call through it becomes a no-op.
     */
    private fun getProfileActivity() = activity as? AddSportProfileForAthleteActivity

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    fun clearViews() {
        viewCache.clear()
    }

    /**
     * Looks up a view of the fragment's layout by id, caching it once found.
     */
    fun findViewCached(id: Int): View? {
        // A lookup that finds nothing, for example when there is no view yet, is not cached, so a
        // later call searches again.
        return viewCache[id] ?: run {
            val view = view?.findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
            view
        }
    }

    companion object {

        private const val TAG = "MeasureStatsFragment"

        fun newInstance() = MeasureStatsFragment()

        val fragmentTag: String
            get() = TAG

    }

    /**
     * Adapts one picker-type item to PickerSource; it reads the item's current text, title,
     * columns and units, and joins column values with a space.
     */
    class StatPickerCallbackImpl(
        private val item: MultiCompoMeasureItemData,
        private val fragment: MeasureStatsFragment,
        private val position: Int
    ) : PickerSource {

        override val rawValue get() = item.textShow

        override val title get() = item.title

        override val columns get() = item.dataSource

        override val units: List<String>
            get() = item.units

        /**
         * Updates the visible row directly when a TextItemHolder is bound at position. It also
         * stores the text on the item, so an off-screen row shows the value when it is rebound.
         */
        override fun setResult(textShow: String) {
            ((fragment.findViewCached(R.id.recycler_view) as RecyclerView)
                .findViewHolderForAdapterPosition(position) as? TextItemHolder)
                ?.setValueText(textShow)
            item.textShow = textShow
        }

        override val separator get() = " "
    }

}
