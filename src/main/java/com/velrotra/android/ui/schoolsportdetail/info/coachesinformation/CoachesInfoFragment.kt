/*
 * Shows the coaching staff of one school sport as a dialog, with an email contact option when no
 * staff come back. newInstance stores sport id, school name and gender as fragment arguments.
 * onViewCreated reads them back, sets up the list, then calls CoachesViewModel.loadStaff and
 * passes the result to observeUntilLoaded. handleResource either fills the list or, for a null or
 * empty staff list, swaps the list for a description and contact button. initUI must run before
 * observing because handleResource needs the inflated view and the adapter.
 */
package com.velrotra.android.ui.schoolsportdetail.info.coachesinformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.velrotra.android.R
import com.velrotra.android.di.Injectable
import com.velrotra.android.util.EmailIntents
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.StaffResponse
import javax.inject.Inject

class CoachesInfoFragment : AppCompatDialogFragment(), Injectable {

    companion object {
        private const val ARG_SPORT_ID = "com.velrotra.android.ui.ARG_SPORT_ID"
        private const val ARG_SCHOOL_NAME = "com.velrotra.android.ui.ARG_SCHOOL_NAME"
        private const val ARG_GENDER = "com.velrotra.android.ui.ARG_GENDER"


        /**
         * The values go into the arguments bundle, which the fragment framework restores after
         * recreation, so they are not lost the way constructor fields would be.
         */
        fun newInstance(sportId: Int, schoolName: String, gender: String) =
                CoachesInfoFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_GENDER, gender)
                        putString(ARG_SCHOOL_NAME, schoolName)
                        putInt(ARG_SPORT_ID, sportId)
                    }
                }
    }

    private lateinit var viewModel: CoachesViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val adapter = ItemAdapter<StaffItem>()

    /**
     * These defaults stay in place only when the fragment has no arguments bundle.
     */
    private var sportId = -1
    private var schoolName = ""
    private var gender = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        // This changes the host activity's window, not the dialog's. setStyle must come before
        // super.onCreate so the frameless style applies when the dialog is built.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setStyle(STYLE_NO_FRAME, R.style.DialogThemeHasToolBar)

        super.onCreate(savedInstanceState)
    }

    fun initUI() {
        requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.school_sport_detail_info_coach_info)
        val fastAdapter = FastAdapter.with(adapter)
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = fastAdapter
        // Each tapped StaffItem is serialized to JSON for the detail dialog, with a null name
        // giving an empty title. Returning true marks the click as handled.
        adapter.fastAdapter?.onClickListener = { v, _, i, _ ->
            val json = Gson().toJson(i.staff)
            val title = i.staff.name ?: ""
            CoachDetailsDialogFragment.newInstance(json, title).show(childFragmentManager, "CoachDetailsFragment")
            true
        }
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClick(it) }
    }


    private fun onCloseClick(v: View) {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_coaches_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory)[CoachesViewModel::class.java]

        arguments?.let {
            gender = it.getString(ARG_GENDER, "")
            // The fallback string is used only when the key is absent, so an explicitly passed
            // empty name stays empty.
            schoolName = it.getString(ARG_SCHOOL_NAME, getString(R.string.school_profile_title))
            // A missing key gives 0 here, not the -1 field default.
            sportId = it.getInt(ARG_SPORT_ID)
        }

        initUI()

        observeCoaches()
    }

    private fun observeCoaches() {
        // A new load is requested each time the view is created, for example after the dialog's
        // view is rebuilt.
        val coaches = viewModel.loadStaff(sportId, gender, schoolName)
        observeUntilLoaded(coaches, viewLifecycleOwner, this::handleResource)
    }

    private fun handleResource(res: Resource<StaffResponse?>) {
        // Loading and error statuses change nothing, so the list keeps whatever it last showed.
        when (res.status) {
            Status.SUCCESS -> {
                val details = res.data?.details
                // A null details list becomes an empty list, which clears stale rows from an
                // earlier success.
                adapter.setNewList(details?.map { StaffItem(it) } ?: emptyList())
                // For example, details of [] or null hide the list and show the description plus a
                // contact button wired to email.
                if (details == null || details.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.tvDescription).visibility = View.VISIBLE
                    requireView().findViewById<Button>(R.id.btnContact).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rv).visibility = View.GONE
                    requireView().findViewById<Button>(R.id.btnContact).setOnClickListener { sendCoachesEmail(it) }
                } else {
                    requireView().findViewById<TextView>(R.id.tvDescription).visibility = View.GONE
                    requireView().findViewById<Button>(R.id.btnContact).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rv).visibility = View.VISIBLE
                    // Replacing the listener drops the email handler left over from an earlier
                    // empty result.
                    requireView().findViewById<Button>(R.id.btnContact).setOnClickListener { ignoreClick(it) }
                }
            }
            else -> {
            }
        }
    }

    private fun ignoreClick(it: View?) {
        // Do nothing
    }

    private fun sendCoachesEmail(view: View) {
        // The body string resource receives two format arguments, null first and then the school
        // name.
        startActivity(EmailIntents.buildEmailIntent(
                arrayOf(getString(R.string.coaches_info_delivery_address)),
                getString(R.string.coaches_info_subject_message),
                getString(R.string.coaches_info_body_message, null, schoolName)
        ))
    }

    override fun onStart() {
        super.onStart()
        // The dialog and its window exist by onStart, so the animations are set here rather than
        // in onCreate.
        dialog?.window?.setWindowAnimations(R.style.DialogThemeHasToolBar)
    }

}
