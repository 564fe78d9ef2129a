/*
 * Shows and edits a profile's game logs in a RecyclerView. When the view is created it loads stats
 * for the profile id from the arguments, turns each returned log into a GameLogItem and diffs them
 * into the adapter. Each item reports edits, removals, image taps and date taps through a
 * listener. The listener forwards changes to GameLogViewModel and records the tapped row in
 * selectedPosition. Image and date choices come back later, through the avatar sheet's callbacks
 * or onActivityResult, and are applied to that recorded row, so a tap must come before its result.
 */
package com.velrotra.android.ui.memprofile.stats.gamelog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.net.toFile
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil

import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.base.DatePickerFragment
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.util.parseDateTime
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.ProfileStatsResponse
import com.velrotra.android.vo.response.StatsGameLogData
import com.velrotra.android.widget.dialog.AvatarChangeSheet

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_edit_game_log.*

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

class GameLogsFragment : BaseFragment() {

    //region - Fields & Properties
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The list of rows shown by the FastAdapter; it is replaced at 240 with the result of the
     * diff.
     */
    private var items = ItemAdapter<GameLogItem>()
    /**
     * Built on the first showAvatarSheet call and reused after that.
     */
    private var avatarSheet: AvatarChangeSheet? = null
    private lateinit var viewModel: GameLogViewModel
    /**
     * Index of the row whose image or date is being picked. The listener sets it before opening a
     * picker, and the picker's result reads it later.
     */
    private var selectedPosition: Int = 0
    /**
     * Stays -1 when the fragment was created without the profile-id argument.
     */
    private var profileId = -1

    /**
     * Reads viewModel, so it can only be used after onViewCreated has assigned it; before that,
     * the lateinit throws.
     */
    val allGameLogsComplete: Boolean
        get() = viewModel.allGameLogsComplete

    val gameLogs: List<StatsGameLogData> get() = viewModel.gameLogs
    //endregion

    //region - Methods - (Public override)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_game_log, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment and built by the injected factory. It must be
        // set before the load at 127.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(GameLogViewModel::class.java)
        // This key must match the one written by newInstance at 320.
        profileId = arguments?.getInt("com.velrotra.android.ui.ARG_PROFILE_ID") ?: -1

        // setups
        setupRecyclerView()

        // api
        val source = viewModel.loadProfileStats(profileId)
        // Each update is handed to handleStatsResource and is tied to the view's lifecycle.
        source.observeUntilLoaded(viewLifecycleOwner, Observer {
            handleStatsResource(it)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results are ignored for both the date picker and the avatar sheet.
        if(resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                // Any other request code goes to the avatar sheet. If the sheet was never created,
                // the result is dropped.
                REQUEST_CODE_PICK_DATE -> applySelectedDate(data)
                else -> avatarSheet?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
    //endregion

    //region - Methods - (Private)
    private fun setupRecyclerView() {
        val adapter = FastAdapter.with(items)
        rvGameLogs.layoutManager = LinearLayoutManager(context)
        rvGameLogs.adapter = adapter

        btnAddGameLog.setOnClickListener(this::onAddClick)
    }

    private fun onAddClick(view: View) {
        // The new game's index equals the current count, so with 3 logs it gets index 3 and is
        // appended at the end.
        val position = viewModel.gameLogCount
        val game = StatsGameLogData(
            date = LocalDateTime.now().toString("MM/dd/yyyy"),
            position = position
        )

        // The log is registered with the view model before its row is added, so the model and the
        // adapter keep the same indexes.
        viewModel.updateGameLog(game.position, game)
        val m = GameLogItem(game).apply {
            setListener(object: GameLogItem.GameLogListener{
                override fun onItemChanged(position: Int, model: StatsGameLogData) {
                    viewModel.updateGameLog(position, model)
                }
                override fun onItemRemoved(position: Int, model: StatsGameLogData) {
                    // The log is removed from the model and the adapter at the same index. The
                    // rest are then renumbered so each position matches its adapter index;
                    // removing index 1 from [0,1,2] turns the old 2 into 1.
                    viewModel.removeGame(position)
                    items.remove(position)

                    // recalculate position
                    items.adapterItems.forEachIndexed { i, item ->
                        item.game.position = i
                    }
                }
                override fun onButtonClicked(position: Int) {
                    selectedPosition = position
                    this@GameLogsFragment.showAvatarSheet()
                }
                override fun onDateSelected(position: Int, date: LocalDateTime) {
                    this@GameLogsFragment.fragmentManager?.run {
                        this@GameLogsFragment.selectedPosition = position
                        // Joda months run from 1 to 12, so the picker receives the month of year
                        // as is.
                        DatePickerFragment.newInstance(date.year, date.monthOfYear, date.dayOfMonth)
                            .apply {
                                // Targeting this fragment with REQUEST_CODE_PICK_DATE sends the
                                // chosen date back through onActivityResult to applySelectedDate.
                                setTargetFragment(this@GameLogsFragment, REQUEST_CODE_PICK_DATE)
                                show(this@run, "5")
                            }
                    }
                }
            })
        }
        items.add(m)
    }

    private fun handleStatsResource(resource: Resource<ProfileStatsResponse>) {
        when(resource.status) {
            Status.SUCCESS -> {
                hideLoading()
                // A null response, data or list yields an empty list through orEmpty, which clears
                // the adapter.
                val newItems = resource.data?.data?.statsGameLogs?.mapIndexed { i, model ->
                    model.position = i
                    // Server dates in year-month-day form are rewritten as month/day/year to match
                    // new logs. A null date stays null.
                    model.date = model.date?.run {
                        parseDateTime("yyyy-MM-dd")}
                        ?.toString("MM/dd/yyyy")

                    // This listener matches the one in onAddClick, so loaded rows and added rows
                    // behave the same.
                    GameLogItem(model).apply {
                        setListener(object: GameLogItem.GameLogListener{
                            override fun onItemChanged(position: Int, model: StatsGameLogData) {
                                viewModel.updateGameLog(position, model)
                            }

                            override fun onItemRemoved(position: Int, model: StatsGameLogData) {
                                viewModel.removeGame(position)
                                items.remove(position)

                                // recalculate position
                                items.adapterItems.forEachIndexed { i, item ->
                                    item.game.position = i
                                }
                            }

                            override fun onButtonClicked(position: Int) {
                                selectedPosition = position
                                this@GameLogsFragment.showAvatarSheet()
                            }

                            override fun onDateSelected(position: Int, date: LocalDateTime) {
                                this@GameLogsFragment.selectedPosition = position
                                this@GameLogsFragment.fragmentManager?.run {
                                    DatePickerFragment.newInstance(date.year, date.monthOfYear, date.dayOfMonth)
                                        .apply {
                                            setTargetFragment(this@GameLogsFragment, REQUEST_CODE_PICK_DATE)
                                            show(this@run, "5")
                                        }
                                }
                            }
                        })
                    }
                }.orEmpty()

                // Only the rows that differ from the current items are updated.
                items = FastAdapterDiffUtil.set(items, newItems, GameLogItem.GameLogDiffCallback())
            }

            // An error only hides the loading indicator.
            Status.ERROR -> hideLoading()
            Status.LOADING -> showLoading()
            else -> {}
        }
    }

    private fun showAvatarSheet() {
        // The theme is chosen only when the sheet is first built, so later theme changes do not
        // affect an existing sheet.
        if(avatarSheet == null) {
            // theme mode 1 uses the dark bottom sheet style
            val theme = if( (requireActivity() as BaseActivity).readThemeConfig().themeMode == 1 )
                R.style.BaseDarkBottomSheetDialog
            else R.style.BaseBottomSheetDialog

            avatarSheet = AvatarChangeSheet(requireContext(), theme).apply {
                bindOptions(viewModel.cameraCaptureSource, viewModel.photoPicker)
                setListener(object: AvatarChangeSheet.AvatarListener {
                    override fun onImageReady(imageUri: Uri?) {
                        val path = imageUri?.path.toString()
                        // toFile requires a file-scheme Uri.
                        val name = imageUri?.toFile()?.name

                        // The view model is updated first. Then the row at the same index gets the
                        // file name, and only that row is redrawn.
                        viewModel.setGameImage(selectedPosition, path, name)

                        val item = items.adapterItems[selectedPosition]
                        item.setImageName(imageUri?.toFile()?.name)
                        items.fastAdapter?.notifyItemChanged(selectedPosition)
                    }

                    override fun onImageRemoved() {
                        // Removing the image clears both the path and the name in the model.
                        viewModel.setGameImage(selectedPosition, null, null)

                        val item = items.adapterItems[selectedPosition]
                        item.setImageName(null)
                        items.fastAdapter?.notifyItemChanged(selectedPosition)
                    }
                })
            }
        }
        avatarSheet?.show()
    }

    /**
     * Get selected date from Dialog
     */
    private fun selectedDateFrom(intent: Intent?): LocalDate? {
        // A null intent gives a null date.
        return intent?.let {
            LocalDate.now().run {
                // Each missing extra falls back to today's part. If only the year is sent, the
                // result is that year with today's month and day.
                val year = it.getIntExtra("KEY_SELECTED_YEAR", this.year)
                val month = it.getIntExtra("KEY_SELECTED_MONTH", this.monthOfYear)
                val day = it.getIntExtra("KEY_SELECTED_DAY", this.dayOfMonth)

                LocalDate(year, month, day)
            }
        }
    }

    private fun applySelectedDate(intent: Intent?) {
        intent?.let {
            // An intent with no extras is ignored, so the fallbacks above only fill in partly set
            // extras.
            if(it.extras != null) {
                selectedDateFrom(it)?.let { newDate ->
                    val date = newDate.toLocalDateTime(LocalTime()).toString("MM/dd/yyyy")

                    // The date is written to the row at selectedPosition, and only that row is
                    // redrawn.
                    val item = items.adapterItems[selectedPosition]
                    item.setDate(date)
                    items.fastAdapter?.notifyItemChanged(selectedPosition)
                }
            }
        }
    }
    //endregion

    //region - Methods - (Companion)
    companion object {
        /**
         * Tells the date picker's result apart from the requests passed on to the avatar sheet.
         */
        private const val REQUEST_CODE_PICK_DATE = 3

        /**
         * Builds the fragment with the profile id stored under the key that onViewCreated reads.
         */
        fun newInstance(profileId: Int): GameLogsFragment {
            return GameLogsFragment().also { f ->
                f.arguments = Bundle().also {
                    it.putInt("com.velrotra.android.ui.ARG_PROFILE_ID", profileId)
                }
            }
        }
    }
    //endregion
}
