/*
 * A fragment that only inflates the team profile reports layout; it declares an injected
 * view-model factory, but creates no view model, sets no listeners and loads no data.
 */
package com.velrotra.android.ui.teamprofile.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import javax.inject.Inject

class TeamProfileReportFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory


    /**
     * Inflates the same layout as TeamProfileReportsFragment, passing false so the fragment
     * manager attaches the view to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_reports_teamprofile, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
