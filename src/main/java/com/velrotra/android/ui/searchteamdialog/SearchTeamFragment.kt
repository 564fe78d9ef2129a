/*
 * Searches teams by name and lists them: the preset filter starts one search when the view is
 * created, and each later text change starts another through SearchTeamViewModel with the
 * organization type, organization and sport ids from the arguments. A counter numbers the searches
 * so only the newest may update the list and progress bar. Tapping a row, or the keyboard done
 * action with non-blank text, hands a TeamInfo to the listener that pick finds.
 */
package com.velrotra.android.ui.searchteamdialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.di.Injectable
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import javax.inject.Inject

/**
 * Dialog that looks a team up by name within the organization and sport chosen in the form. A
 * found team, or the typed name as a new team (keyboard action), goes to the target fragment
 * through TeamPickListener; the target dismisses the dialog.
 */
class SearchTeamFragment : AppCompatDialogFragment(), Injectable {

    /**
     * The implementing fragment is looked up at pick time, not stored here.
     */
    interface TeamPickListener {
        fun onTeamSelected(team: TeamInfo)
    }

    /**
     * lateinit, so it must be injected before onViewCreated reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SearchTeamViewModel

    private val adapter = TeamAdapter()

    /**
     * Raised by each load; a callback whose captured value no longer matches belongs to a
     * superseded search.
     */
    private var searchGeneration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogDarkThemeHasToolBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_search_team, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SearchTeamViewModel::class.java)

        val recyclerView = view.findViewById<RecyclerView>(R.id.rcvTeams)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        view.findViewById<ImageView>(R.id.closeButton).setOnClickListener { dismiss() }

        val search = view.findViewById<EditText>(R.id.etSearchTeam)
        // The preset filter is set before the TextWatcher is added, so it fires no search by
        // itself; the explicit load below covers it.
        search.setText(arguments?.getString(ARG_FILTER).orEmpty())
        // The typed name is taken as a new team when no listed team fits.
        search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && !search.text.isNullOrBlank()) {
                // Only the trimmed name is set, so "  Hawks " is passed on as "Hawks"; returning
                // true consumes the action, while other actions or blank text fall through.
                pick(TeamInfo(name = search.text.toString().trim()))
                true
            } else false
        }
        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                load(s?.toString().orEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Initial search for the preset text; viewModel and the view must already exist, since
        // load uses both.
        load(search.text.toString())
    }

    private fun load(name: String) {
        val args = arguments ?: Bundle()
        // Example: typing "ab" then "abc" gives generations 1 and 2; a late reply for "ab" then
        // sees 1 != 2 and is dropped.
        val generation = ++searchGeneration
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        viewModel.searchTeams(
            name,
            args.getString(ARG_ORGANIZATION_TYPE_ID),
            args.getString(ARG_ORGANIZATION_ID),
            args.getString(ARG_SPORT_ID)
        ).observeUntilLoaded(viewLifecycleOwner) { resource ->
            if (generation != searchGeneration) return@observeUntilLoaded
            // Only success replaces the list, with null data as empty; an error keeps the previous
            // rows.
            if (resource.status == Status.SUCCESS) {
                adapter.setTeams(resource.data.orEmpty())
            }
            // Success and error both end the spinner, but only for the current search, so an older
            // reply cannot hide it early.
            if (resource.status != Status.LOADING) {
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            }
        }
    }

    /**
     * The target fragment wins over the parent; if neither implements the listener, nothing
     * happens.
     */
    private fun pick(team: TeamInfo) {
        (targetFragment as? TeamPickListener ?: parentFragment as? TeamPickListener)?.onTeamSelected(team)
    }

    private inner class TeamAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val teams = ArrayList<TeamInfo>()

        /**
         * The whole list is replaced and redrawn, so rows from the previous search never mix with
         * new ones.
         */
        fun setTeams(list: List<TeamInfo>) {
            teams.clear()
            teams.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_team, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun getItemCount(): Int = teams.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val team = teams[position]
            holder.itemView.findViewById<TextView>(R.id.tvTeamName).text = team.name
            // The listener is reset on each bind, so a recycled row always picks the team it
            // currently shows.
            holder.itemView.setOnClickListener { pick(team) }
        }
    }

    companion object {
        private const val ARG_FILTER = "com.velrotra.android.ui.ARG_FILTER"
        private const val ARG_IS_COLLEGE = "com.velrotra.android.ui.ARG_IS_COLLEGE"
        private const val ARG_IS_HIGH = "com.velrotra.android.ui.ARG_IS_HIGH"
        private const val ARG_ORGANIZATION_TYPE_ID = "com.velrotra.android.ui.ARG_ORGANIZATION_TYPE_ID"
        private const val ARG_ORGANIZATION_ID = "com.velrotra.android.ui.ARG_ORGANIZATION_ID"
        private const val ARG_SPORT_ID = "com.velrotra.android.ui.ARG_SPORT_ID"

        /**
         * isCollege and isHigh tell which of the form's division and level pickers are shown.
         */
        fun newInstance(
            filter: String,
            isCollege: Boolean,
            isHigh: Boolean,
            organizationTypeId: String?,
            organizationId: String?,
            sportId: String?
        ): SearchTeamFragment = SearchTeamFragment().apply {
            arguments = bundleOf(
                ARG_FILTER to filter,
                ARG_IS_COLLEGE to isCollege,
                ARG_IS_HIGH to isHigh,
                ARG_ORGANIZATION_TYPE_ID to organizationTypeId,
                ARG_ORGANIZATION_ID to organizationId,
                ARG_SPORT_ID to sportId
            )
        }
    }
}
