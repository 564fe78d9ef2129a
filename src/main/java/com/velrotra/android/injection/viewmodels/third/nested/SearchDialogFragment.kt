/*
 * Shows search results in a dialog and pages through them. onViewCreated reads cached filter
 * params through the view model, applies them and their keyword, and wires the list, close button
 * and scroll listener. It then observes the first page. Reaching the last item calls loadNextPage
 * to request another page. The isLoading flag is set while a request is pending and cleared on any
 * result that is not LOADING, so page requests from scrolling never overlap.
 */
package com.velrotra.android.injection.viewmodels.third.nested

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.di.Injectable
import com.velrotra.android.paging.Item
import com.velrotra.android.search.results.SearchAdapter
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import javax.inject.Inject

/**
 * Dialog listing search results; the next page is loaded when the list is scrolled to its end.
 */
class SearchDialogFragment : AppCompatDialogFragment(),
    Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: SearchDialogViewModel

    private val adapter: SearchAdapter
    /**
     * Starts true so loadNextPage does nothing until the first page's result has arrived.
     */
    private var isLoading = true
    /**
     * While true, successful next-page results are dropped instead of shown, though isLoading is
     * still cleared.
     */
    private var isFiltering = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(
            STYLE_NO_FRAME, R.style.DialogDarkThemeHasToolBar
        )
    }

    /**
     * Creating the adapter at construction lets setResultListener be called before the view
     * exists, for example right after newInstance.
     */
    init {
        adapter = SearchAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val resultDialogFragmentView: View?
        resultDialogFragmentView =
            inflater.inflate(
                R.layout.dialog_fragment_result_dialog,
                container, false
            )
        return resultDialogFragmentView
    }

    fun setResultListener(listener: SearchAdapter.OnItemClickListener) {
        adapter.setListener(listener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(SearchDialogViewModel::class.java)
        // Without cached params the method stops here, so the list is not wired and no search is
        // started.
        val params = viewModel.getFilterParams() ?: return
        // The repository behind loadInitial holds the same filter and keyword objects these calls
        // write to, so both must run before observeInitialData. A null keyword becomes an empty
        // query.
        viewModel.applyFilterParams(params)
        viewModel.setKeyword(params.getKeyword() ?: "")
        val layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(
            R.id.recyclerView
        ).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(
            R.id.recyclerView
        ).adapter = adapter
        val item_divider4 = DividerItemDecoration(
            requireContext(),
            layoutManager.orientation
        )
        item_divider4.setDrawable(
            ColorDrawable(
                requireContext().getColor(
                    R.color.white_10_percent_trans
                )
            )
        )
        requireView().findViewById<RecyclerView>(
            R.id.recyclerView
        ).addItemDecoration(item_divider4)
        // Every change in scroll position re-checks the bottom, and the offsets passed along are
        // not used.
        requireView().findViewById<RecyclerView>(
            R.id.recyclerView
        ).setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(
                v,
                scrollX,
                scrollY,
                oldScrollX,
                oldScrollY
            )
        }
        requireView().findViewById<ImageView>(
            R.id.closeButton
        ).setOnClickListener { v -> onCloseClicked(v) }

        requireView().findViewById<ProgressBar>(
            R.id.progressBar
        ).visibility = View.VISIBLE
        observeInitialData()
    }

    private fun observeInitialData() {
        // If loadInitial returns null nothing is observed, so isLoading stays true and scrolling
        // never requests more pages.
        viewModel.loadInitial()?.observeUntilLoaded(viewLifecycleOwner) { resource ->
            onInitialResult(resource)
        }
    }

    private fun onInitialResult(resource: Resource<List<Item>>) {
        if (resource.status == Status.SUCCESS) {
            // A success with null data clears the list by setting an empty one.
            adapter.setItems(resource.data ?: ArrayList())
            adapter.notifyDataSetChanged()
            if (isAtBottom())
                loadNextPage()
        }
        // Any finished result, including an error, ends the initial load so that scroll paging can
        // start.
        if (resource.status != Status.LOADING) {
            isLoading = false
            requireView().findViewById<ProgressBar>(
                R.id.progressBar
            ).visibility =
                View.GONE
        }
    }

    private fun isAtBottom(): Boolean {
        val manager = requireView().findViewById<RecyclerView>(
            R.id.recyclerView
        ).layoutManager as LinearLayoutManager
        // This is RecyclerView.NO_POSITION (-1) when no row is fully visible, which never equals
        // the last index once there are more than 17 items.
        val lastVisibleItem: Int = manager.findLastCompletelyVisibleItemPosition()
        val totalItemCount = adapter.itemCount
        // This counts as the bottom only when more than 17 items are loaded and manager.findLastCompletelyVisibleItemPosition()
        // equals the last index. For example, with 20 items k2() must return 19.
        return totalItemCount > 17 && lastVisibleItem == totalItemCount - 1
    }

    private fun loadNextPage() {
        // Blocks a second request while one is pending or before the first page has arrived.
        if (isLoading)
            return
        // isLoading is set only when a LiveData comes back. On null it stays false, so the next
        // scroll at the bottom asks again.
        viewModel.loadMore()?.let {
            isLoading = true
            it.observeUntilLoaded(viewLifecycleOwner) { resource ->
                onNextPageResult(resource)
            }
        }
    }

    private fun onNextPageResult(resource: Resource<List<Item>>) {
        if (resource.status == Status.SUCCESS) {
            if (!isFiltering
                && resource.data != null
                && resource.data!!.isNotEmpty()
            ) {
                // The page's list replaces the adapter's list, while an empty or null page leaves
                // the current items in place.
                adapter.setItems(resource.data!!)
                adapter.notifyDataSetChanged()
            }
        }
        // Errors clear the flag too, so reaching the bottom again retries.
        if (resource.status != Status.LOADING) {
            isLoading = false
        }
    }

    private fun onScrollChanged(
        v: View?,
        scrollX: Int,
        scrollY: Int, oldScrollX: Int, oldScrollY: Int
    ) {
        if (isAtBottom()) {
            loadNextPage()
        }
    }

    private fun onCloseClicked(v: View?) {
        dismiss()
    }

    companion object {
        fun newInstance(): SearchDialogFragment {
            return SearchDialogFragment()
        }
    }
}
