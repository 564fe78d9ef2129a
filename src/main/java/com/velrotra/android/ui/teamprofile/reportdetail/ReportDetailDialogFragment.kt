/*
 * Shows one team-profile report in a frameless dialog. newInstance stores the report as a
 * parcelable argument, onViewCreated hands it to the view model, and the view model's header text
 * and list items are then pushed into the header view and a RecyclerView. The activity's soft
 * input mode is saved in onCreate, forced hidden while the dialog lives, and restored in
 * onDestroy. Because setReport runs before setupListeners in onViewCreated, the header and items
 * are always built from the report that was passed in.
 */
package com.velrotra.android.ui.teamprofile.reportdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.di.Injectable
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.teamprofile.reportdetail.list.ReportDetailAdapter
import com.velrotra.android.ui.teamprofile.reports.list.ReportTeamProfItem
import javax.inject.Inject

class ReportDetailDialogFragment @Inject constructor() : AppCompatDialogFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: ReportDetailDialogViewModel

    /**
     * Null when there was no activity or window at creation; onDestroy restores the mode only when
     * this is non-null.
     */
    private var previousSoftInputMode: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be read before the next line overwrites the mode, or the original value would be
        // lost.
        previousSoftInputMode = activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN )
        // Theme mode 1 selects the dark dialog theme
        val theme = if ((requireActivity() as BaseActivity).readThemeConfig().themeMode == 1) R.style.DialogDarkThemeHasToolBar else R.style.DialogThemeHasToolBar
        // Style and theme take effect only if set here in onCreate, before the dialog itself is
        // created.
        setStyle( DialogFragment.STYLE_NO_FRAME, theme )
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View? {
        return inflater.inflate( R.layout.dialog_fragment_report_detail, container, false )
    }

    override fun onStart() {
        super.onStart()
        // Window animations always come from the light dialog style, whichever theme onCreate
        // chose.
        dialog?.window?.setWindowAnimations(R.style.DialogThemeHasToolBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of( this, viewModelFactory )[ReportDetailDialogViewModel::class.java]

        // The key must match the one newInstance writes; with no arguments the report is null and
        // the view model falls back to empty text and zero.
        val report = arguments?.getParcelable<ReportTeamProfItem>( "com.velrotra.android.ui.EXTRA_REPORT_DETAIL" )
        viewModel.setReport( report )

        requireView().findViewById<TextView>( R.id.headerText ).text = viewModel.getHeaderText()

        // This also fills the list, so it has to run after setReport.
        this.setupListeners()
    }

    override fun onDestroy() {
        previousSoftInputMode?.let { activity?.window?.setSoftInputMode(it) }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupListeners() {
        requireView().findViewById<ImageView>( R.id.closeButton ).setOnClickListener { onCloseClick( it ) }
        populateList(viewModel.buildItems() )
    }

    private fun onCloseClick( view: View ) {
        dismiss()
    }

    /**
     * A null list leaves the view as it is. The first call creates the adapter and layout manager;
     * later calls reuse the adapter, swap its items and refresh every row.
     */
    private fun populateList( items: List<Item>?){
        if (items == null){
            return
        }


        val contentList = requireView().findViewById<RecyclerView>( R.id.reportDetailList )

        if ( contentList.adapter == null ) {
            val reportDetailAdapter = ReportDetailAdapter()
            reportDetailAdapter.setItems( items )
            contentList.layoutManager = LinearLayoutManager( requireContext() )

            contentList.adapter = reportDetailAdapter
        } else{
            // The cast holds because only the branch above ever sets this list's adapter.
            val reportDetailAdapter = contentList.adapter as ReportDetailAdapter
            reportDetailAdapter.setItems( items )
            contentList.adapter?.notifyDataSetChanged()

        }
    }

    companion object Factory{
        /**
         * Builds the dialog with its report already in the arguments, so the report survives
         * fragment recreation.
         */
        fun newInstance(report: ReportTeamProfItem ): ReportDetailDialogFragment {
            val f = ReportDetailDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable( "com.velrotra.android.ui.EXTRA_REPORT_DETAIL", report)
            f.arguments = bundle
            return f
        }
    }

}
