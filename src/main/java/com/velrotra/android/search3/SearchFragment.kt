/*
 * Builds a search filter form of four drop-down spinners, a keyword field and three category
 * checkboxes, and writes each choice into the view model's filter params. onViewCreated gets the
 * view model, saves the filter params and calls setupViews, which wires the listeners and starts
 * the loads for sports and schools. Each load is observed through observeUntilLoaded and fills its
 * spinner on success. Picking a school resets and disables the sport spinner, then reloads and
 * re-enables it. The search button either opens a SearchDialogFragment, whose row clicks come back
 * through onItemClick, or shows an error dialog.
 */
package com.velrotra.android.search3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.injection.viewmodels.third.nested.SearchDialogFragment
import com.velrotra.android.paging.Item
import com.velrotra.android.search.results.SearchAdapter
import com.velrotra.android.search.results.SearchItem
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.more.schoolprofile.SchoolProfileActivity
import com.velrotra.android.ui.more.toptrending.trendinghashtags.TrendingHashtagsActivity
import com.velrotra.android.ui.schools.SchoolsActivity
import com.velrotra.android.ui.viewnews.ViewNewsActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.nullIfEmpty
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.SportResponse
import com.velrotra.android.widget.spiner.DropBoxCallback
import com.velrotra.android.widget.spiner.DropDownSearchSingleSelSpinner
import com.velrotra.android.widget.spiner.DropDownSingleSelSpinner
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

import io.reactivex.disposables.Disposable

import javax.inject.Inject

/**
 * Acts as SearchAdapter.OnItemClickListener so that the child result dialog can hand clicked rows
 * back to this fragment.
 */
class SearchFragment : BaseFragment(), SearchAdapter.OnItemClickListener {

    /**
     * Must be injected before onViewCreated, which is the only place it is used to build the view
     * model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onViewCreated. onDestroy also uses it to clear the filter params.
     */
    private lateinit var viewModel: SearchViewModel

    /**
     * Disposables returned by the spinners' subscribe calls. onDestroyView disposes them, and
     * onDestroy disposes any that are still live.
     */
    private var schoolSpinnerSubscription: Disposable? = null
    private var searchSpinnerSubscription: Disposable? = null
    private var filterSpinnerSubscription: Disposable? = null
    /**
     * Holds the last result dialog shown. Each valid search tap replaces it with a new instance.
     */
    private var resultDialog: SearchDialogFragment? = null

    /**
     * Maps view ids to views found in the current layout. onDestroyView clears it so a recreated
     * view is never served views from the old one.
     */
    private val findViewCache: MutableMap<Int, View> = LinkedHashMap()

    companion object {
        // Returns a new instance with no arguments bundle.
        fun create(): SearchFragment {
            return SearchFragment()
        }

        // The dashboard opens the screen as core.search.SearchFragmentV2.newInstance()
        fun newInstance(): SearchFragment = create()
    }

    /**
     * Whenever a SearchDialogFragment attaches as a child, this fragment is set as its result
     * listener, so its clicks reach onItemClick.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is SearchDialogFragment) {
            childFragment.setResultListener(this)
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_searchv2, container, false)
    }

    /**
     * Disposes only the subscriptions that are set and still live, then clears the filter params
     * that onViewCreated saved, before the superclass teardown.
     */
    override fun onDestroy() {
        if (schoolSpinnerSubscription != null && !schoolSpinnerSubscription!!.isDisposed) {
            schoolSpinnerSubscription!!.dispose()
        }

        if (searchSpinnerSubscription != null && !searchSpinnerSubscription!!.isDisposed) {
            searchSpinnerSubscription!!.dispose()
        }

        if (filterSpinnerSubscription != null && !filterSpinnerSubscription!!.isDisposed) {
            filterSpinnerSubscription!!.dispose()
        }

        viewModel.clearFilterParams()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment through the injected factory, so every view creation gets the
        // view model tied to this fragment.
        viewModel = ViewModelProviders
                .of(this, viewModelFactory)
                .get(SearchViewModel::class.java)

        // With resize mode the window shrinks when the keyboard opens, instead of the keyboard
        // covering the form.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Runs before setupViews, whose listeners write into the filter params.
        viewModel.saveFilterParams()
        setupViews()
    }

    // Looks a view of the layout up once and keeps it until the view is destroyed
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedViewById(id: Int): T {
        // On a cache miss the id is looked up in the current view. A view is cached only when
        // found, so a miss before the view exists is retried on the next call.
        var cached = findViewCache[id]
        if (cached == null) {
            cached = view?.findViewById(id)
            if (cached != null) {
                findViewCache[id] = cached
            }
        }
        return cached as T
    }

    /**
     * Only a SUCCESS with data fills the sport-name spinner, after filtering by gender. Any other
     * status is ignored.
     */
    private fun onSportResponseLoaded(resource: Resource<SportResponse>) {
        val data = resource.data
        if (resource.status === Status.SUCCESS && data != null) {
            setupDropDownList(viewModel.filterSportsByGender(data))
        }
    }

    /**
     * The result of loadSportCategories is what fills the school spinner, through onSchoolsLoaded.
     */
    private fun observeSchools() {
        viewModel.loadSportCategories().observeUntilLoaded(viewLifecycleOwner) {
            onSchoolsLoaded(it)
        }
    }

    private fun onSchoolsLoaded(resource: Resource<List<Item>>) {
        val data = resource.data
        if (resource.status === Status.SUCCESS && data != null) {
            setupSchoolSpinner(data)
        }
    }

    /**
     * Returns null when the host is any other activity, so setupViews then skips setting the
     * toolbar title.
     */
    private fun getDashboardActivity(): DashboardActivity? {
        return if (activity is DashboardActivity) {
            activity as DashboardActivity
        } else null
    }

    /**
     * Clears the view cache and disposes all three spinner subscriptions each time the view goes
     * away. onDestroy disposes them again only if they are still live.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        findViewCache.clear()
        schoolSpinnerSubscription?.dispose()
        searchSpinnerSubscription?.dispose()
        filterSpinnerSubscription?.dispose()
    }

    private fun setupViews() {
        val activity = getDashboardActivity()
        val toolbar = activity?.toolbar
        toolbar?.title = getString(R.string.main_search_filter)
        // Touching the background hides the keyboard. Returning false leaves the touch event
        // unconsumed.
        findCachedViewById<ConstraintLayout>(R.id.layoutRoot).setOnTouchListener { touchedView, _ ->
            hideKeyboard(touchedView)
            false
        }
        findCachedViewById<TextView>(R.id.tvSearch).setOnClickListener {
            // Copies the form into the filter params on each tap. The categories are cleared and
            // rebuilt from the checkboxes, so checking boxes 1 and 3 gives exactly ["1", "3"], and
            // unchecked boxes drop out.
            val state = viewModel.getFilterParams()
            state.setKeyword(findCachedViewById<AppCompatEditText>(R.id.edtKeyword).text?.toString()?.trim())
            state.categories().clear()
            if (findCachedViewById<AppCompatCheckBox>(R.id.cbCategory1).isChecked) state.categories().add("1")
            if (findCachedViewById<AppCompatCheckBox>(R.id.cbCategory2).isChecked) state.categories().add("2")
            if (findCachedViewById<AppCompatCheckBox>(R.id.cbCategory3).isChecked) state.categories().add("3")
            // An empty message opens the result dialog. Any other text is shown in a confirm
            // dialog titled with the app name.
            val errorMessage = viewModel.getErrorMessage()
            if (errorMessage == "") {
                resultDialog = SearchDialogFragment.newInstance()
                // Showing it through childFragmentManager attaches it as a child, which triggers
                // onAttachFragment and hooks up the result listener.
                resultDialog?.show(childFragmentManager, "ResultSearchDialogFragment")
            } else {
                DialogHelper.showConfirmDialog(requireContext(), R.string.app_name, errorMessage)
            }
        }
        // Sets up the sport spinner first, left disabled, then starts the sport and school loads,
        // and finally sets up the category spinner.
        setupSearchSpinner()
        observeStatus()
        observeSchools()
        setupFilterSpinner()
    }

    /**
     * Uses the touched view's window token to hide the keyboard. Clearing focus on the root takes
     * focus away from the keyword field.
     */
    private fun hideKeyboard(touchedView: View) {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(touchedView.windowToken, 0)
        findCachedViewById<ConstraintLayout>(R.id.layoutRoot).clearFocus()
    }

    private fun openSchoolProfile(teamId: Int) {
        startActivity(SchoolProfileActivity.createIntent(requireContext(), teamId))
    }

    /**
     * Removes every '#' from the keyword, so "#goal" is passed as "goal".
     */
    private fun openTrendingHashtags(keyword: String) {
        startActivity(TrendingHashtagsActivity.createIntent(requireContext(),
                keyword.replace("#", "")))
    }

    private fun openViewNews(postId: Int) {
        startActivity(ViewNewsActivity
                .createIntent(postId, requireContext()))
    }

    private fun openSchools(id: Int) {
        startActivity(SchoolsActivity.createIntent(requireContext(), id))
    }

    private fun openMemProfile(id: Int) {
        startActivity(MemProfileActivity.createIntent(requireContext(), id))
    }

    /**
     * Runs a server search for the text typed into the category spinner and hands each result to
     * onSearchResultsLoaded together with that text.
     */
    private fun observeSearchResults(text: String) {
        viewModel.searchWithQuery(text).observeUntilLoaded(viewLifecycleOwner) {
            onSearchResultsLoaded(text, it)
        }
    }

    /**
     * Results without SUCCESS are ignored. When the category input has lost focus, the first
     * result is selected only if it is a DropboxItem whose trimmed text equals the trimmed query.
     * For example, the query " Soccer " selects a first item "Soccer". Otherwise, including for a
     * null or empty list, the selection and text are cleared.
     */
    private fun onSearchResultsLoaded(text: String, resource: Resource<List<Item>>) {
        if (resource.status === Status.SUCCESS) {
            val list = resource.data
            val item = list?.firstOrNull() as? DropboxItem
            if (!findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerCategory).isInputFocused()) {
                if (list == null) {
                    findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerCategory).clearSelection()
                    findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerCategory).setTextNoHasEventChange("")
                } else {
                    if ((list.size ?: 0) >= 1) {
                        if (item?.text?.trim() == text.trim()) {
                            findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerCategory).setItemSelected(item)
                        } else {
                            findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerCategory).clearSelection()
                            findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerCategory).setTextNoHasEventChange("")
                        }
                    } else {
                        findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerCategory).clearSelection()
                        findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerCategory).setTextNoHasEventChange("")
                    }
                }
            } else {
                // While the input still has focus, a non-null list is shown as suggestions and a
                // null list clears the spinner.
                if (list == null) {
                    findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerCategory).clearSelection()
                    findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerCategory).setTextNoHasEventChange("")
                } else {
                    findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerCategory).setListAfterSearchFromServer(list)
                }
            }
        }
    }

    private fun setupSearchSpinner() {
        // The sport spinner's search is subscribed on the app executor. Selecting an item stores
        // its key3, or "" when it is not a DropboxItem. A data request clears the sport key to
        // null.
        searchSpinnerSubscription = findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSport).subscribeSearch(viewModel.getAppExecutor())
        findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSport).setEndDrawable(R.drawable.ic_red_close)
        findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSport).setFilter(viewModel.getSportFilterState())
        findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSport).setDropDownListener(object : DropBoxCallback {
            override fun onSelected(item: Item) {
                viewModel.getFilterParams().setSportKey((item as? DropboxItem)?.key3 ?: "")
            }
        })
        findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSport).setRequestDataListener(object : DropDownSearchSingleSelSpinner.RequestDataListener {
            override fun onRequestData() {
                viewModel.getFilterParams().setSportKey(null)
            }
        })
        // Stays disabled until a school is chosen and onOptionsLoaded enables it.
        findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSport).setEnabled(false)
    }

    private fun setupFilterSpinner() {
        // The category spinner subscribes its requests on getExecutor. Typed text arrives in
        // onSearchText, which starts a server search.
        filterSpinnerSubscription = findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerCategory).subscribeRequests(viewModel.getExecutor())
        findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerCategory).setFilter(viewModel.getSportFilterState())
        findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerCategory).setEndDrawable(R.drawable.ic_red_close)
        findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerCategory).setDropDownListener(object : DropBoxCallback {
            override fun onSelected(item: Item) {
                (item as? DropboxItem)?.let { dropboxItem ->
                    if (dropboxItem.payload is String) {
                        val filterParams = viewModel.getFilterParams()
                        filterParams.setCategory(dropboxItem.key3)
                        filterParams.setCategoryValue(dropboxItem.payload?.toString())
                    }
                }
            }
        })
        findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerCategory).setRequestDataListener(object : DropDownSearchSingleSelSpinner.RequestDataListener {
            override fun onRequestData() {
                // A new data request resets both category fields to null together.
                viewModel.getFilterParams().setCategory(null)
                viewModel.getFilterParams().setCategoryValue(null)
            }

            override fun onSearchText(text: String) {
                observeSearchResults(text)
            }
        })
    }

    /**
     * Inserts an "all" entry at the top only when the list is an ArrayList at runtime. This
     * changes the caller's list in place. Other list types are used unchanged.
     */
    private fun setupDropDownList(list: List<Item>) {
        (list as? ArrayList<Item>)?.add(0, DropboxItem(key = DROPBOX_ITEM_SINGLE_VIEW_TYPE, text = getString(R.string.criteria_all), keyText = ""))
        findCachedViewById<DropDownSingleSelSpinner>(R.id.spinnerSportName).setInitList(list)
        findCachedViewById<DropDownSingleSelSpinner>(R.id.spinnerSportName).setDropBoxAdapter(object : DropBoxCallback {
            override fun onSelected(item: Item) {
                if (item is DropboxItem) {
                    // The selected item's key3 is passed through nullIfEmpty before it is stored
                    // as the sport name.
                    viewModel.getFilterParams().setSportName(item.key3.nullIfEmpty())
                }
            }
        })
    }

    /**
     * Subscribes the school spinner's search and fills it with the loaded list.
     */
    private fun setupSchoolSpinner(list: List<Item>) {
        schoolSpinnerSubscription = findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSchool).subscribeSearch(viewModel.getAppExecutor())
        findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSchool).setEndDrawable(R.drawable.ic_red_close)
        findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSchool).setFilter(viewModel.getSportFilterState())
        findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSchool).setInitList(list)
        findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSchool).setDropDownListener(object : DropBoxCallback {
            override fun onSelected(item: Item) {
                // Picking a school empties, blanks and disables the sport spinner. It then stores
                // the school key, clears the sport key and reloads the sport options.
                findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSport).clearSelection()
                findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSport).setInitList(ArrayList())
                findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSport).setTextNoHasEventChange("")
                findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSport).setEnabled(false)
                val filterParams = viewModel.getFilterParams()
                filterParams.setSchoolKey((item as? DropboxItem)?.key3 ?: "")
                filterParams.setSportKey(null)
                // Called after the school key is stored, and onOptionsLoaded re-enables the sport
                // spinner.
                observeOptions()
            }
        })
        findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSchool).setRequestDataListener(object : DropDownSearchSingleSelSpinner.RequestDataListener {
            // A new school request clears both keys and blanks and disables the sport spinner,
            // leaving it in the same state as before any school was picked.
            override fun onRequestData() {
                viewModel.getFilterParams().setSportKey(null)
                viewModel.getFilterParams().setSchoolKey(null)
                findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSport).setTextNoHasEventChange("")
                findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSport).setEnabled(false)
            }
        })
    }

    private fun observeOptions() {
        viewModel.searchByKeyword().observeUntilLoaded(viewLifecycleOwner) {
            onOptionsLoaded(it)
        }
    }

    /**
     * On SUCCESS with data, fills the sport spinner and enables it. If the data is not an
     * ArrayList, an empty list is used instead. Other statuses keep the spinner disabled.
     */
    private fun onOptionsLoaded(resource: Resource<List<Item>>) {
        if (resource.status === Status.SUCCESS && resource.data != null) {
            findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSport).setInitList(resource.data as? ArrayList<Item> ?: ArrayList())
            findCachedViewById<DropDownSearchSingleSelSpinner>(R.id.spinnerSport).setEnabled(true)
        }
    }

    private fun observeStatus() {
        // Feeds the loaded sports into the sport-name spinner through onSportResponseLoaded.
        viewModel.loadSports().observeUntilLoaded(viewLifecycleOwner) {
            onSportResponseLoaded(it)
        }
    }

    /**
     * Rows that are not SearchItems are ignored. Position 0 opens a school profile and 1 opens
     * schools, both using itemId. Position 2 opens trending hashtags with the label, or "" if it
     * is null. Position 4 opens a member profile using the badge, or -1 if it is null. Every other
     * position, 3 included, opens the news view with itemId.
     */
    override fun onItemClick(item: Item?) {
        val searchItem = item as? SearchItem ?: return
        when (searchItem.position) {
            0 -> openSchoolProfile(searchItem.itemId)
            1 -> openSchools(searchItem.itemId)
            2 -> openTrendingHashtags(searchItem.label ?: "")
            4 -> openMemProfile(searchItem.badge ?: -1)
            else -> openViewNews(searchItem.itemId)
        }
    }
}
