/*
 * Shows a team profile's academic summary and lets the user download its transcript file. The host
 * TeamProfileActivity supplies the AcademicData, and bindAcademicData writes it into the layout's
 * text fields and transcript button. A click on that button passes the file URL to
 * AcademicsViewModel, which enqueues the download and keeps its handle. While the view exists, a
 * broadcast receiver registered on the activity compares each completed download's id with the
 * view model's id. On a match it shows a dialog whose confirm action opens the file through an
 * intent the view model builds.
 */
package com.velrotra.android.ui.teamprofile.academics

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.vo.response.AcademicData

import javax.inject.Inject

class AcademicsFragment : BaseFragment(){

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: AcademicsViewModel
    /**
     * Null when the host is not a TeamProfileActivity; then no data is bound and the download
     * receiver is never registered.
     */
    private var activity: TeamProfileActivity? = null

    /**
     * A single receiver instance is kept for the fragment's life, so the register and unregister
     * calls act on the same object.
     */
    private val downloadReceiver = DownloadReceiver()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_academics_teamprofile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before the receiver is registered, because onReceive reads this lateinit view model.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(AcademicsViewModel::class.java)

        activity = getActivity() as? TeamProfileActivity
        bindAcademicData()

        // register the receiver for file download
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        activity?.registerReceiver(downloadReceiver, filter)
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated, so a recreated view registers the
        // receiver once again; both use the same nullable activity, so both run or neither does.
        activity?.unregisterReceiver(downloadReceiver)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // onDestroy and onDetach both call cancelDownload, so teardown runs it twice; it does
        // nothing while no download handle exists.
        viewModel.cancelDownload()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.cancelDownload()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * receives download completion broadcasts and reacts to the one
     * for the file enqueued by this screen.
     */
    private inner class DownloadReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // -1 is the value when the broadcast carries no id extra, and a null intent gives
            // null.
            val downloadId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // Completions that arrive once the fragment is detached are ignored.
            if (!isDetached()) {
                val myDownloadId = viewModel.getDownloadId()
                // filter out completions that are not ours
                if (downloadId == myDownloadId) {
                    // startDownload calls deleteTempFile on the current handle before the dialog
                    // is offered.
                    viewModel.startDownload()
                    showDownloadSnackbar()
                }
            }
        }
    }

    /**
     * displays the dialog telling the user the download has finished.
     */
    private fun showDownloadSnackbar() {
        // Despite its name this shows a confirm dialog: the first callback opens the downloaded
        // file and the second goes to onSnackbarDismissed, which does nothing.
        DialogHelper.showConfirmDialog(
            requireContext(),
            R.string.app_name,
            getString(R.string.team_profile_download_success),
            { view -> openDownloadedFile(view) },
            { view -> onSnackbarDismissed(view) })

    }

    private fun onSnackbarDismissed(view: View) {
    }

    private fun openDownloadedFile(v: View) {
        // When the view model returns no intent, nothing is started.
        viewModel.createOpenFileIntent()?.let { intent ->
            startActivity(intent)
        }
    }

    /**
     * on user click download
     */
    private fun handleFileUrl(url: String) {
        // The prefix test accepts both http and https URLs; anything else, including an empty
        // string, is dropped without feedback.
        if (url.startsWith("http")) {
            // A false result shows the same dialog at once, without waiting for a completion
            // broadcast.
            if (!viewModel.enqueueDownload(url)) {
                showDownloadSnackbar()
            }
        }
    }

    private fun onCardClicked(view: View) {

    }

    /**
     * on file card clicked
     * allows users to download the academic file
     */
    private fun onFileClicked(attachment: AcademicData, view: View) {
        // A null file becomes an empty string, which handleFileUrl then drops.
        handleFileUrl(attachment.file ?: "")
    }

    fun reloadAcademicData() {
        bindAcademicData()
    }

    /**
     * Uses requireView, so it must only run while the view exists; reloadAcademicData calls it to
     * refresh from the activity's current data.
     */
    fun bindAcademicData() {
        val academics = activity?.getAcademicData()
        if (null != academics) {
            requireView().findViewById<TextView>(R.id.academicGpaText).
                text = if (academics.gpa.isNullOrEmpty()) getString(R.string.not_applicable) else academics.gpa
            // Date labels are made INVISIBLE rather than GONE, so they keep their layout space
            // when a date is missing.
            if (academics.gpaUpdatedAt.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.academicGpaDateText).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.academicGpaDateText).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.academicGpaDateText).text = academics.gpaUpdatedAt
            }
            requireView().findViewById<TextView>(R.id.academicActText).
                text = if (academics.act.isNullOrEmpty()) getString(R.string.not_applicable) else academics.act
            if (academics.actUpdatedAt.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.academicActDateText).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.academicActDateText).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.academicActDateText).text = academics.actUpdatedAt
            }
            requireView().findViewById<TextView>(R.id.academicSatText).
                text = if (academics.sat.isNullOrEmpty()) getString(R.string.not_applicable) else academics.sat
            if (academics.satUpdatedAt.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.academicSatDateText).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.academicSatDateText).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.academicSatDateText).text = academics.satUpdatedAt
            }

            // Any value other than 1, including null, shows no; only 1 shows yes.
            if (academics.isCandidate != 1) {
                requireView().findViewById<TextView>(R.id.academicCandidateText).text = getString(R.string.no)
            } else {
                requireView().findViewById<TextView>(R.id.academicCandidateText).text = getString(R.string.yes)
            }

            // Without a file the button gets the plain red background and a click handler that
            // does nothing; with one it gets the ripple background and starts the download.
            if (academics.file.isNullOrEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.transcriptButton).setBackgroundResource(R.drawable.bg_radius_50_percent_red_color)
                requireView().findViewById<ConstraintLayout>(R.id.transcriptButton).setOnClickListener {
                        view -> onCardClicked(view)
                }
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.transcriptButton).setBackgroundResource(R.drawable.ripple_red_bg)
                requireView().findViewById<ConstraintLayout>(R.id.transcriptButton).setOnClickListener {
                        // The lambda captures the academics object from this bind, so a click uses
                        // that data until the next bind replaces the listener.
                        view -> onFileClicked(academics, view)
                }
            }
        } else {
            // With no data the main values fall back to placeholders, while the date labels and
            // the transcript button keep whatever state they already had.
            requireView().findViewById<TextView>(R.id.academicGpaText).text = getString(R.string.not_applicable)
            requireView().findViewById<TextView>(R.id.academicActText).text = getString(R.string.not_applicable)
            requireView().findViewById<TextView>(R.id.academicCandidateText).text = getString(R.string.no)
            requireView().findViewById<TextView>(R.id.academicSatText).text = getString(R.string.not_applicable)
        }
    }
}
