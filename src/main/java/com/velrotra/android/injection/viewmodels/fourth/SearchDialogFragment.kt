/*
 * Runs one search screen inside a dialog. onViewCreated gets SearchDialogViewModel from the
 * injected factory, configures it from the fragment arguments, wires up the list and the text
 * field, and starts the first load. The view model decides the mode: a remote search sends each
 * non-blank text as a query, while a list search loads once and then narrows the loaded items with
 * filterItems as the user types. load numbers each request in loads, so only the newest request
 * updates the list or the progress bar. The companion's builders store the type, text and parent
 * id as arguments, and the screen reads them back every time its view is created.
 */
package com.velrotra.android.injection.viewmodels.fourth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.di.Injectable
import com.velrotra.android.search.adapter.ItemClickListener
import com.velrotra.android.search.adapter.SearchAdapter
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.ui.searchdialog.SearchDialogViewModel
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import javax.inject.Inject

/**
 * Full-screen picker of a state, city, college, school, club or event city. The pick goes to the
 * listener set with setListener, else to the target fragment, else to the host activity, whichever
 * is an ItemClickListener; the caller dismisses the dialog.
 */
class SearchDialogFragment : AppCompatDialogFragment(), Injectable, ItemClickListener {

    /**
     * Must be injected before onViewCreated reads it; otherwise the lateinit access throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: SearchDialogViewModel

    /**
     * A plain field, not an argument, so a fragment that the framework recreates comes back
     * without it. onItemClick then falls through to the target fragment or the activity.
     */
    private var listener: ItemClickListener? = null
    private val adapter = SearchAdapter(ArrayList())
    /** Counts the loads, so that an earlier load's late answer doesn't replace a later search's items. */
    private var loads = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate because a dialog fragment's style only takes effect if it is set
        // before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.DialogDarkThemeHasToolBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_search_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SearchDialogViewModel::class.java)
        val args = arguments ?: Bundle()
        // A missing type reads as 0. The parent id is null for state and college searches.
        viewModel.setSearch(args.getInt(ARG_TYPE), args.getString(ARG_PARENT_ID))

        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        adapter.setItemClickListener(this)
        view.findViewById<ImageView>(R.id.closeButton).setOnClickListener { dismiss() }

        val input = view.findViewById<EditText>(R.id.etSearch)
        val text = args.getString(ARG_TEXT) ?: ""
        // Set before the watcher is added, so the initial text does not trigger a second load.
        input.setText(text)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onSearchTextChanged(s?.toString() ?: "")
            }
        })
        // A list search loads the whole list once and narrows it as the user types; the field's
        // current text is only a first filter.
        load(if (viewModel.isRemoteSearch()) text else "", text)
    }

    private fun onSearchTextChanged(text: String) {
        if (viewModel.isRemoteSearch()) {
            // Blank text sends no query and leaves the last results on screen.
            if (text.isNotBlank()) load(text, text)
        } else {
            showItems(viewModel.filterItems(text))
        }
    }

    private fun load(query: String, filter: String) {
        // If search returns no LiveData, nothing loads and the progress bar stays as it was.
        val data = viewModel.search(query) ?: return
        val progress = requireView().findViewById<ProgressBar>(R.id.progressBar)
        progress.visibility = View.VISIBLE
        // Example: typing "a" starts load 1 and then "ab" starts load 2. If load 1 answers late, 1
        // != 2 and its answer is dropped, including its progress-bar update, so the bar stays
        // visible until load 2 finishes.
        val load = ++loads
        data.observeUntilLoaded(viewLifecycleOwner) { resource ->
            if (load != loads) return@observeUntilLoaded
            if (resource.status == Status.SUCCESS) {
                // A list search filters by the field's text when the answer arrives, not by the
                // text given when the load began, so typing during the load still counts.
                showItems(if (viewModel.isRemoteSearch()) resource.data ?: emptyList() else viewModel.filterItems(requireView().findViewById<EditText>(R.id.etSearch).text?.toString() ?: filter))
            }
            // Hides the bar on error as well as on success.
            if (resource.status != Status.LOADING) {
                progress.visibility = View.GONE
            }
        }
    }

    private fun showItems(items: List<SearchItem>) {
        adapter.updateItems(items)
        adapter.notifyDataSetChanged()
    }

    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    override fun onItemClick(item: SearchItem) {
        // The first non-null of the listener, the target fragment and the activity gets the click.
        // If none of them is an ItemClickListener, the click is dropped.
        val target = listener ?: targetFragment as? ItemClickListener ?: activity as? ItemClickListener
        target?.onItemClick(item)
    }

    companion object FACTORY {
        private const val ARG_TYPE = "search_type"
        private const val ARG_TEXT = "search_text"
        private const val ARG_PARENT_ID = "search_parent_id"

        /**
         * Fragment arguments survive recreation, so every builder goes through here instead of
         * setting fields.
         */
        private fun create(type: Int, text: String?, parentId: String?): SearchDialogFragment =
            SearchDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TYPE, type)
                    putString(ARG_TEXT, text)
                    putString(ARG_PARENT_ID, parentId)
                }
            }

        /**
         * The cities of a state that hold events (the events filter).
         */
        fun newInstance(stateId: String): SearchDialogFragment =
            create(SearchDialogViewModel.TYPE_EVENT_CITY, "", stateId)

        fun newStateSearch(text: String?): SearchDialogFragment =
            create(SearchDialogViewModel.TYPE_STATE, text, null)

        fun newCitySearch(text: String?, stateId: String?): SearchDialogFragment =
            create(SearchDialogViewModel.TYPE_CITY, text, stateId)

        fun newCollegeSearch(text: String?): SearchDialogFragment =
            create(SearchDialogViewModel.TYPE_COLLEGE, text, null)

        /**
         * High school, junior high and club searches are scoped by a city id, while the city
         * search is scoped by a state id.
         */
        fun newHighSchoolSearch(text: String?, cityId: String?): SearchDialogFragment =
            create(SearchDialogViewModel.TYPE_HIGH_SCHOOL, text, cityId)

        fun newJrHighSchoolSearch(text: String?, cityId: String?): SearchDialogFragment =
            create(SearchDialogViewModel.TYPE_JR_HIGH_SCHOOL, text, cityId)

        fun newClubSearch(text: String?, cityId: String?): SearchDialogFragment =
            create(SearchDialogViewModel.TYPE_CLUB, text, cityId)
    }
}
