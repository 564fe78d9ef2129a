/*
 * Shows the teams of one event in a paged, pull-to-refresh list, with three picker filters, a
 * banner ad and a screen for team members. onCreate builds the view model and wires every
 * listener. Each load is a view model call whose LiveData result the activity observes, and lists
 * are drawn through showTeams. The isLoadingMore and isRefreshing flags keep a page load and a
 * refresh from overwriting each other. A picker choice writes into the view model's selectionStore
 * and reloads the teams with it, and tapping a team passes its members to TeamMemberFragment.
 */
package com.velrotra.android.ui.eventteams

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.eventteams.teamitem.EventTeamItem
import com.velrotra.android.ui.eventteams.teammember.TeamMemberFragment
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.MemberEventTeams
import com.velrotra.android.widget.picker.RollingPickerDialog
import com.velrotra.android.widget.picker.RollingPickerDialog.PickerOption
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter

class EventTeamsActivity : BaseActivity() {

	/**
	 * Set in onCreate before setupListeners runs. PickerCallback reaches it from outside this
	 * instance, so it is not private.
	 */
	lateinit var viewModel: EventTeamsViewModel
	/**
	 * Backs the RecyclerView, so showTeams can swap its list without building a new adapter.
	 */
	private val teamAdapterSource = ItemAdapter<EventTeamItem>()
	/**
	 * Cache used by rootView, keyed by view id. Only views that were found are stored.
	 */
	private val viewCache = LinkedHashMap<Int, View>()
	/**
	 * True from the start of a next-page load until its result leaves LOADING. A pull-to-refresh
	 * is refused meanwhile.
	 */
	private var isLoadingMore = false
	/**
	 * True while a refresh runs. A next-page result that arrives then is not drawn, so it cannot
	 * replace the refreshed list.
	 */
	private var isRefreshing = false
	private var hasLoadedTeams = false
	/**
	 * Each of these is set once its option load reports any non-LOADING status, errors included.
	 * The observer that finishes second closes the loading dialog.
	 */
	private var isLevelOptionsLoaded = false
	private var isFilterOptionsLoaded = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setTheme(R.style.DynamicTheme_Dark)
		setContentView(R.layout.activity_event_teams)
		viewModel = getViewModel(EventTeamsViewModel::class.java)
		setupActionBar()
		setupListeners()
	}

	private fun setupListeners() {
		// A missing extra gives -1, which is passed on unchanged.
		val eventId = intent.getIntExtra("event_id", -1)
		viewModel.setEventId(eventId)

		// This load shares one loading dialog with the two option loads. Any non-LOADING result
		// here closes it, but only SUCCESS redraws, and null data is drawn as an empty list.
		viewModel.loadTeams().observe(this, Observer { result ->
			if (result.status == Status.LOADING) {
				showLoadingDialog()
				return@Observer
			}
			
			dismissLoadingDialog()

			if (result.status == Status.SUCCESS) {
				showTeams(result.data ?: arrayListOf())
			}
		})

		rootView<SwipeRefreshLayout>(R.id.srlEventTeams).setOnRefreshListener {
			// A refresh is refused while a next page loads, and the spinner is stopped at once so
			// it does not stay on screen.
			if (!isLoadingMore) {
				isRefreshing = true
				viewModel.refreshTeams()?.observe(this, Observer { result ->
					if (result.status == Status.SUCCESS) {
						showTeams(result.data ?: arrayListOf())
					}
					// Any finished status, an error too, stops the spinner and clears the flag.
					if (result.status != Status.LOADING) {
						rootView<SwipeRefreshLayout>(R.id.srlEventTeams).isRefreshing = false
						isRefreshing = false
					}
				})
			} else {
				rootView<SwipeRefreshLayout>(R.id.srlEventTeams).isRefreshing = false
			}
		}

		// Loads the next page once the last item of a full page becomes visible
		rootView<RecyclerView>(R.id.rvEventTeams).addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				super.onScrolled(recyclerView, dx, dy)
				val layoutManager = recyclerView.layoutManager!! as LinearLayoutManager
				val itemCount = viewModel.getTeams().size
				// Paging needs more than 13 teams. With 14 teams, a load starts when the last completely visible position is
				// 13. With 13 or fewer, scrolling never loads more.
				if (itemCount > 13 && layoutManager.findLastCompletelyVisibleItemPosition() == itemCount - 1) {
					loadNextPage()
				}
			}
		})

		rootView<TextView>(R.id.tvGender).setOnClickListener {
			val title = rootView<TextView>(R.id.tvGender).text.toString()
			val label = getString(R.string.event_teams_gender)
			val items = viewModel.getSelectedGenders()
			showPicker(title, label, items)
		}

		rootView<TextView>(R.id.tvLevel).setOnClickListener {
			val title = rootView<TextView>(R.id.tvLevel).text.toString()
			val label = getString(R.string.event_teams_level)
			val items = viewModel.getSelectedLevels()
			showPicker(title, label, items)
		}

		rootView<TextView>(R.id.tvDivision).setOnClickListener {
			val title = rootView<TextView>(R.id.tvDivision).text.toString()
			val label = getString(R.string.event_teams_division)
			// The division picker takes its list from getGenderOptions, the same source that
			// loadGenderOptions fetches.
			val items = viewModel.getGenderOptions()
			showPicker(title, label, items)
		}

		observeFilterOptions()
		observeLevelOptions()
		loadAd()
	}

	private fun observeFilterOptions() {
		viewModel.loadGenderOptions().observe(this, Observer { result ->
			if (result.status == Status.LOADING) {
				showLoadingDialog()
			} else {
				isFilterOptionsLoaded = true
				if (isLevelOptionsLoaded) {
					dismissLoadingDialog()
				}
			}
		})
	}

	private fun observeLevelOptions() {
		viewModel.loadLevelOptions().observe(this, Observer { result ->
			if (result.status == Status.LOADING) {
				showLoadingDialog()
			} else {
				isLevelOptionsLoaded = true
				if (isFilterOptionsLoaded) {
					dismissLoadingDialog()
				}
			}
		})
	}

	private fun loadAd() {
		val adView = rootView<AdView>(R.id.adView)
		val adRequest = AdRequest.Builder().build()
		adView.loadAd(adRequest)
	}

	fun loadNextPage() {
		if (!isLoadingMore) {
			val data = viewModel.loadMoreTeams() ?: return
			isLoadingMore = true
			// Results that arrive while a refresh runs are dropped, but the flag is still cleared
			// once the load succeeds or fails.
			data.observe(this, Observer { result ->
				if (result.status == Status.SUCCESS && !isRefreshing) {
					showTeams(result.data ?: arrayListOf())
				}
				if (result.status != Status.LOADING) {
					isLoadingMore = false
				}
			})
		}
	}

	fun getMemberTeams(): List<MemberEventTeams>? {
		// Returns the members stored by the last team tap. It is null until a team is tapped.
		return viewModel.memberTeams
	}

	fun openTeamMemberFragment() {
		val fragment = TeamMemberFragment.newInstance()
		// The class name is the tag that onBackPressed uses to find this fragment.
		val fragmentName = TeamMemberFragment::class.java.name
		pushFragment(fragment, R.id.rootEventTeam, fragmentName, true)
	}

	fun setActionBarTitle(title: String) {
		val toolbar = supportActionBar
		toolbar?.title = title
	}

	private fun setupActionBar() {
		val toolbar = supportActionBar
		toolbar?.setDisplayShowHomeEnabled(true)
		toolbar?.setDisplayHomeAsUpEnabled(true)
		val title = getString(R.string.event_teams)
		setActionBarTitle(title)
	}

	override fun onBackPressed() {
		// If the member fragment is present, the title is reset to the list title before the
		// default back handling runs.
		val fragment = supportFragmentManager.findFragmentByTag(TeamMemberFragment::class.java.name)
		if (fragment != null) {
			val title = fragment.getString(R.string.event_teams)
			setActionBarTitle(title)
		}
		super.onBackPressed()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			// Up is handled like Back, and the result of super is still returned.
			onBackPressed()
		}
		return super.onOptionsItemSelected(item)
	}

	// Looks up a view once and keeps it for later calls
	@Suppress("UNCHECKED_CAST")
	fun <T : View> rootView(id: Int): T {
		// A null from findViewById is not stored, so that id is searched again on every call.
		var view: View? = viewCache[id]
		if (view == null) {
			view = findViewById(id)
			if (view != null) {
				viewCache[id] = view
			}
		}
		return view as T
	}

	private fun showTeams(teams: List<EventTeamItem>) {
		// The first call attaches the layout manager, the adapter and the click listener. Later
		// calls only replace the item list and notify.
		val adapter = rootView<RecyclerView>(R.id.rvEventTeams).adapter
		if (adapter != null) {
			teamAdapterSource.setNewList(teams)
			teamAdapterSource.fastAdapter?.notifyDataSetChanged()
		} else {
			rootView<RecyclerView>(R.id.rvEventTeams).layoutManager = LinearLayoutManager(this)
			teamAdapterSource.set(teams)
			rootView<RecyclerView>(R.id.rvEventTeams).adapter = FastAdapter.with(teamAdapterSource)
			val fastAdapter = teamAdapterSource.fastAdapter
			// A tap saves the team's members in the view model for getMemberTeams, opens the
			// member fragment and returns true to mark the click handled.
			fastAdapter?.onClickListener = { view, itemAdapter, item, position ->
				viewModel.memberTeams = item.members
				openTeamMemberFragment()
				true
			}
		}
	}

	private fun showPicker(
		title: String,
		picker: String,
		list: List<PickerOption>
	) {
		val dialog = RollingPickerDialog.newInstance(title, picker)
		// Each picker gets its own callback, which holds that picker's list and this activity.
		dialog.setListener(PickerCallback(list, this))
		dialog.setLayoutRes(R.layout.dialog_fragmnet_red_style_name_picker)
		dialog.show(supportFragmentManager, "RollingPickerDialog")
	}

	class PickerCallback(
		private val items: List<PickerOption>,
		private val activity: EventTeamsActivity
	) : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerOption> {

		override fun getItems(): List<PickerOption> {
			return items
		}

		/**
		 * The item's type decides the field. Type 1 copies the id into query as it is. Types 2 and
		 * 3 parse the id into startIndex or endIndex, so "4" gives 4 and "x" gives null. A null
		 * item or any other type changes nothing, yet the teams are still reloaded.
		 */
		override fun onItemPicked(item: PickerOption?) {
			if (item?.type == 1) {
				activity.rootView<TextView>(R.id.tvGender).text = item.name
				activity.viewModel.selectionStore.query = item.id
			} else if (item?.type == 2) {
				activity.rootView<TextView>(R.id.tvLevel).text = item.name
				activity.viewModel.selectionStore.startIndex = item.id.toIntOrNull()
			} else if (item?.type == 3) {
				activity.rootView<TextView>(R.id.tvDivision).text = item.name
				activity.viewModel.selectionStore.endIndex = item.id.toIntOrNull()
			}

			activity.observeTeams()
		}
	}

	private fun observeTeams() {
		// Reloads with the current selectionStore. Each pick adds another observer, and only
		// SUCCESS results are drawn.
		viewModel.loadMemberTeams().observe(this, Observer { result ->
			if (result.status == Status.SUCCESS) {
				hasLoadedTeams = true
				showTeams(result.data ?: arrayListOf())
			}
		})
	}

	companion object Launcher {
		/**
		 * Puts the id under event_id, the key that setupListeners reads with -1 as its default.
		 */
		fun createIntent(id: Int?, context: Context): Intent {
			val intent = Intent(context, EventTeamsActivity::class.java)
			intent.putExtra("event_id", id)
			return intent
		}
	}


}
